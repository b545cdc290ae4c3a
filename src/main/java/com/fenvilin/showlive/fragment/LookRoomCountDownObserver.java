/*
 * Observer that casts each emitted value to LookRoomViewModel.CountDownState and passes it, with
 * the text view fixed at construction, to lookRoomFloatWnd.setCountDown.
 */
package com.fenvilin.showlive.fragment;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.liveactivity.viewmodel.LookRoomViewModel;

public final class LookRoomCountDownObserver implements Observer {
    public final LookRoomFloatWnd lookRoomFloatWnd;
    /**
     * Fixed for the life of the observer, so each instance always updates the same label.
     */
    public final TextView textView;

    public LookRoomCountDownObserver(LookRoomFloatWnd lookRoomFloatWnd, TextView textView) {
        this.lookRoomFloatWnd = lookRoomFloatWnd;
        this.textView = textView;
    }

    @Override
    public final void onChanged(Object obj) {
        this.lookRoomFloatWnd.setCountDown(this.textView, (LookRoomViewModel.CountDownState) obj);
    }
}
