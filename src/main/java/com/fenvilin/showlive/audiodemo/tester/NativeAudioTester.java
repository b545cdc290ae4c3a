package com.fenvilin.showlive.audiodemo.tester;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.fenvilin.showlive.audiodemo.audio.NormalAudioController;

/**
 * The audio session the mini-game page drives: a microphone and a speaker that open once the
 * session is open. With loopback on, audio pushed from the microphone is played back on the
 * speaker. Joining an audio media server (AMS) needs its native client, which this build does not
 * have, so QueryConnectAMS reports that the server is not available.
 */
public class NativeAudioTester {
    private final boolean loopback;
    private AudioManager audioManager;
    private AudioTrack player;
    private boolean opened;
    private boolean microphoneOpen;
    private boolean speakerOpen;

    public NativeAudioTester(boolean loopback) {
        this.loopback = loopback;
    }

    public void initAudioObjserver(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The verify info is for the AMS login, which is not available here.
     */
    public void SetVerifyInfo(long channelId, long uid, String appKey, long timestamp) {
    }

    public boolean QueryConnectAMS(long uid, String userName, short instId, long channelId) {
        return false;
    }

    public boolean Open() {
        opened = true;
        return true;
    }

    public void Close() {
        CloseMicrophone();
        CloseSpeaker();
        closePlayer();
        opened = false;
    }

    public boolean OpenMicrophone() {
        microphoneOpen = opened;
        return microphoneOpen;
    }

    public void CloseMicrophone() {
        microphoneOpen = false;
    }

    public boolean OpenSpeaker() {
        speakerOpen = opened;
        if (speakerOpen && audioManager != null) {
            audioManager.setSpeakerphoneOn(true);
        }
        return speakerOpen;
    }

    public void CloseSpeaker() {
        speakerOpen = false;
    }

    public void openPlayer() {
        if (player != null) {
            return;
        }
        int bufferSize = AudioTrack.getMinBufferSize(NormalAudioController.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        player = new AudioTrack(AudioManager.STREAM_VOICE_CALL, NormalAudioController.SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        player.play();
    }

    public void closePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * length bytes of 16-bit PCM from the microphone; played back while loopback, the microphone,
     * the speaker and the player are all on.
     */
    public void PushAudioData(byte[] data, int length, long timestamp) {
        if (loopback && microphoneOpen && speakerOpen && player != null) {
            player.write(data, 0, length);
        }
    }
}
