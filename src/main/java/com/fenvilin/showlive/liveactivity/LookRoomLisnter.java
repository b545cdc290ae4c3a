package com.fenvilin.showlive.liveactivity;

import android.app.Activity;

import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.fragment.BaseRoomFloatWnd;

import java.lang.ref.WeakReference;

/**
 * Listeners of the audience room's float window.
 */
public final class LookRoomLisnter {

    private LookRoomLisnter() {
    }

    /**
     * When one of the activity column's lists opens, the chat input of the room is closed so the
     * two do not overlap.
     */
    public static class MyonOpenStateChangedListener implements CusActLayout.OnOpenStateChangedListener {
        private final WeakReference<Activity> activityRef;

        public MyonOpenStateChangedListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onOpenStateChanged(boolean open) {
            Activity activity = activityRef.get();
            if (!open || !(activity instanceof LookRoomActivity)) {
                return;
            }
            BaseRoomFloatWnd floatWnd = ((LookRoomActivity) activity).getLookFloat();
            if (floatWnd != null && floatWnd.getChatView() != null) {
                floatWnd.getChatView().hideInput();
            }
        }
    }
}
