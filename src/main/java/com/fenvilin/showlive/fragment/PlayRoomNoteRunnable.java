package com.fenvilin.showlive.fragment;

import com.brirovio.sina.libcommon.crs.CrsSystemNoteNew;

public final class PlayRoomNoteRunnable implements Runnable {
    public final PlayRoomFloat$13 listener;
    public final CrsSystemNoteNew note;

    public PlayRoomNoteRunnable(PlayRoomFloat$13 listener, CrsSystemNoteNew crsSystemNoteNew) {
        this.listener = listener;
        // The note is fixed at construction, so each posted runnable shows its own note.
        this.note = crsSystemNoteNew;
    }

    @Override
    public final void run() {
        this.listener.showNote(this.note);
    }
}
