/*
 * Ignores the button result, so it can stand wherever a non-null CustomDlgOnClick is required.
 */
package com.brirovio.sina.libcommon.utils;

class NoOpCustomDlgOnClick implements CustomDialogUtil.CustomDlgOnClick {
    @Override public void OnClick(boolean ok) {}
}
