/*
 * Receives the video gift view's playback-end notice and passes the end code, together with the
 * captured BlindBoxDialog, to BlindBoxDialog.handlePlayEnd.
 */
package com.fenvilin.showlive.ui;

import com.fenvilin.showlive.widget.VideoGiftPlayView;

public final class BlindBoxPlayCompletionListener implements VideoGiftPlayView.IPlayCompleton {
    public final BlindBoxDialog dialog;

    public BlindBoxPlayCompletionListener(BlindBoxDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onEnd(int code) {
        BlindBoxDialog.handlePlayEnd(this.dialog, code);
    }
}
