/*
 * Contract for hiding the soft keyboard for a given view; callers pass themselves to
 * KeyboardUtils2.
 */
package com.brirovio.sina.libcommon.mananger;

import android.view.View;

public interface IKeyboard {
    void hideKeyboard(View view);
}
