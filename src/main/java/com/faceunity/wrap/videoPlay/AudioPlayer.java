/*
 * Holds listener objects for a MediaPlayer: preparedListener passes the prepared event to an
 * optional user listener and then starts playback, while the nested classes ignore buffering and
 * info events or forward seek completion to the owner's listener.
 */
package com.faceunity.wrap.videoPlay;

import android.media.MediaPlayer;

public class AudioPlayer {

    private MediaPlayer.OnPreparedListener userPreparedListener;
    MediaPlayer.OnSeekCompleteListener seekCompleteListener;

    //播放状态
    private int playState = 0;

    /**
     * The user listener runs before start, so it sees the player prepared but not yet playing.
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

    private AudioPlayer() {
    }

    static class NoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }
    }

    /**
     * Reads its owner's seekCompleteListener on each event, so owner must be set before the player
     * delivers one.
     */
    static class SeekCompleteForwarder implements MediaPlayer.OnSeekCompleteListener {
        AudioPlayer owner;

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (owner.seekCompleteListener != null) {
                owner.seekCompleteListener.onSeekComplete(mp);
            }
        }
    }

    /**
     * Returning false tells MediaPlayer the info event was not handled.
     */
    static class NoInfoListener implements MediaPlayer.OnInfoListener {
        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            return false;
        }
    }
}
