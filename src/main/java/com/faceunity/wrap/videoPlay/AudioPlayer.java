package com.faceunity.wrap.videoPlay;

import android.media.MediaPlayer;

public class AudioPlayer {

    private MediaPlayer.OnPreparedListener userPreparedListener;
    MediaPlayer.OnSeekCompleteListener seekCompleteListener;

    //播放状态
    private int playState = 0;

    /**
     * Calls the user callback first, then starts playback as soon as preparation finishes.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (userPreparedListener != null){
                userPreparedListener.onPrepared(mp);
            }
            mp.start();


        }
    };

    /**
     * Instances cannot be created outside this class.
     */
    private AudioPlayer() {
    }
}
