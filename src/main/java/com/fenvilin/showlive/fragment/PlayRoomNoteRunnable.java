/*
 * Runnable that shows a CrsSystemNoteNew on the PlayRoomFloat when run. Each posted task keeps the
 * note it was built with, even if newer notes arrive before it runs.
 */
package com.fenvilin.showlive.fragment;

import com.brirovio.sina.libcommon.crs.CrsSystemNoteNew;

public final class PlayRoomNoteRunnable implements Runnable {
    public final PlayRoomFloat playRoomFloat;
    public final CrsSystemNoteNew note;

    public PlayRoomNoteRunnable(PlayRoomFloat playRoomFloat, CrsSystemNoteNew crsSystemNoteNew) {
        this.playRoomFloat = playRoomFloat;
        this.note = crsSystemNoteNew;
    }

    @Override
    public final void run() {
        this.playRoomFloat.showNote(this.note);
    }
}
