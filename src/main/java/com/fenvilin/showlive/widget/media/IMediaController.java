/*
 * Lists the controller operations a video view calls on its media controller; the signatures match
 * the platform MediaController, which AndroidMediaController extends to satisfy it.
 */
package com.fenvilin.showlive.widget.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    public void hide();

    public boolean isShowing();

    public void setAnchorView(View view);


    public void setEnabled(boolean enabled);

    public void setMediaPlayer(MediaController.MediaPlayerControl player);

    public void show(int timeout);

    public void show();
}
