/*
 * Closes the NewGuanzhuAdapter popup on click and clears the adapter's shared popup reference; a
 * missing or hidden popup is ignored.
 */
package com.fenvilin.showlive.adapter;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    NewGuanzhuAdapter adapter;

    @Override
    public void onClick(View v) {
        if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
            // 关闭弹窗
            adapter.popupWindow.dismiss();
            adapter.popupWindow = null;
        }
    }

}
