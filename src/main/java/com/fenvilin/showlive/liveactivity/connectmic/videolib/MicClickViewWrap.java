/*
 * Lays out the clickable overlay for video mic slots over the stream. bind looks up the container
 * and three slot views and registers on the event bus; EventVideoState events then call showMics,
 * which sets which slots are visible and sizes and places the container using MicPositionUtil.
 * bind must run before any event or showMics call, because the view fields are null until then,
 * and unbind removes the bus registration.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.util.MicPositionUtil;
import com.fenvilin.showlive.manager.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicClickViewWrap {
    private LinearLayout layout;
    private View mic2View;
    private View mic1View;
    private View mic3View;

    /**
     * Registration comes first, so an event posted during the lookups below would reach onUpdateUI
     * while later fields are still null.
     */
    public void bind(View view) {
        EventBusManager.register(this);
        layout = view.findViewById(R.id.lly_mic);
        mic1View = view.findViewById(R.id.mic1);
        mic2View = view.findViewById(R.id.mic2);
        mic3View = view.findViewById(R.id.mic3);
    }

    public void unbind() {
        EventBusManager.unregister(this);
    }

    /**
     * 2 shows the container with mic1 only, 3 shows all three slots, and -1 hides the container
     * without a relayout. Any other value returns at once and leaves visibility and layout as they
     * were.
     */
    public void showMics(int mics) {
        layout.getLayoutParams();

        if (mics == 2) {
            layout.setVisibility(View.VISIBLE);
            mic2View.setVisibility(View.GONE);
            mic3View.setVisibility(View.GONE);
        } else if (mics == 3) {
            layout.setVisibility(View.VISIBLE);
            mic2View.setVisibility(View.VISIBLE);
            mic3View.setVisibility(View.VISIBLE);
        } else if (mics == -1) {
            layout.setVisibility(View.GONE);
            return;
        } else {
            return;
        }

        updateLayout(mics);
    }

    /**
     * The cast requires the container's context to be an Activity and its layout params to be
     * FrameLayout params. The top-left margin comes from getMicPosition for the given slot count.
     */
    private void updateLayout(int mics) {
        PointF screenSize = MicPositionUtil.getScreenSize((Activity) layout.getContext());
        Point video912 = MicPositionUtil.getPreviewPoint(screenSize.x, screenSize.y);
        Point video11 = MicPositionUtil.scaledPoint((int) screenSize.x);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        Point micPosition = MicPositionUtil.getMicPosition((Activity) layout.getContext(), mics);
        layoutParams.setMargins(micPosition.x, micPosition.y, 0, 0);
        // Three slots are stacked in one column of preview cells, so with a preview point of 120
        // by 160 the container becomes 120 wide and 480 tall. Two slots use the single size from
        // scaledPoint.
        if (mics == 3) {
            layoutParams.width = video912.x;
            layoutParams.height = video912.y * 3;
        } else {
            layoutParams.width = video11.x;
            layoutParams.height = video11.y;
        }
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Delivered on the main thread, so showMics can change views directly; a null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUI(EventVideoState event) {
        if (event == null) {
            return;
        }
        // The event's state is used as the slot count, so only 2, 3 and -1 have any effect.
        showMics(event.getState());
    }
}
