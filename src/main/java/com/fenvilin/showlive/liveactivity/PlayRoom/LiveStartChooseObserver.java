/*
 * Passes each observed value to the dialog as a Boolean that sets whether its button is visible; a
 * non-Boolean value throws ClassCastException.
 */
package com.fenvilin.showlive.liveactivity.PlayRoom;

import androidx.lifecycle.Observer;

public final class LiveStartChooseObserver implements Observer {

    public final LiveStartChooseDialog dialog;

    public LiveStartChooseObserver(LiveStartChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object t) {
        dialog.setButtonVisible((Boolean) t);
    }
}
