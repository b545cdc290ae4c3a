/*
 * Unfollows userInfo through the adapter when its popup is showing, then dismisses that popup and
 * clears the shared reference; adapter and userInfo must be set before a click.
 */
package com.fenvilin.showlive.adapter;

import android.view.View;

import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

class UnfollowPopupClickListener implements View.OnClickListener {
    UserInfo userInfo;
    int position;
    NewGuanzhuAdapter adapter;

    @Override
    public void onClick(View v) {
        if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
            adapter.unfollowUser(userInfo, position);
            adapter.popupWindow.dismiss();
            adapter.popupWindow = null;
        }
    }

}
