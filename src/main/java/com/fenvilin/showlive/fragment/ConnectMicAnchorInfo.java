package com.fenvilin.showlive.fragment;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.ui.UserPopupWndOut;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.lang.ref.WeakReference;

/**
 * Shows a user's details in a popup once a user lookup succeeds, holding the activity through a
 * weak reference. The popup is created on the first success and reused after that; lookup errors
 * are ignored.
 */
class ConnectMicAnchorInfo implements UserSet.IUserlisnter {
    /**
     * Weak, so this listener does not keep the activity alive.
     */
    WeakReference<LookRoomActivity> activityRef;
    UserPopupWndOut popupWindow;

    public ConnectMicAnchorInfo(WeakReference<LookRoomActivity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void onSuc(UserInfo userInfo) {
        if (popupWindow == null) {
            popupWindow = UserPopupWndOut.createWithStyle(this.activityRef.get(), R.style.MyDialog2);
        }
        popupWindow.setUserInfo(this.activityRef.get(), userInfo);
        // Shown at index 0 with a follow callback that does nothing.
        popupWindow.showWithCallback(0, new UserPopupWndOut.UserFollowCallBack() {
            @Override
            public void onFollowChanged(int index, boolean isFollow) {
            }
        });
    }

    @Override
    public void onStateError(String msg) {

    }
}
