/*
 * Bridges WebView JavaScript calls to a native audio tester and a recording controller.
 * OpenMicrophone saves the device's audio mode and speakerphone state once. It then switches to
 * communication mode with the speaker on and starts recording. Recorded frames come back through
 * onAudioData and are pushed to the tester while the microphone flag is set. Close and
 * CloseMicrophone put the saved audio state back.
 */
package com.fenvilin.showlive.liveactivity.xiaoyouxi;

import android.content.Context;
import android.media.AudioManager;
import android.webkit.JavascriptInterface;

import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.audiodemo.audio.NormalAudioController;
import com.fenvilin.showlive.audiodemo.audio.OnAudioRecordListener;
import com.fenvilin.showlive.audiodemo.tester.NativeAudioTester;

class JSAudioInvoker implements OnAudioRecordListener {

  NativeAudioTester audioTester;
  private final NormalAudioController audioController;
  /**
   * Holds the result of the latest OpenMicrophone call and gates whether recorded data is
   * forwarded.
   */
  private boolean microphoneOpen;
  private int savedAudioMode;
  private boolean savedSpeakerphoneOn;
  /**
   * True from the first OpenMicrophone until the next restore, so repeated opens keep the state
   * from before the first one instead of overwriting it with communication mode.
   */
  private boolean audioStateSaved;

  public JSAudioInvoker(Context context) {
    audioTester = new NativeAudioTester(true);
    audioTester.initAudioObjserver(context);
    audioController = new NormalAudioController();
    audioController.setOnAudioRecordListener(this);
  }

  @JavascriptInterface
  public void Close() {
    audioTester.Close();
    restoreAudioState();
  }

  @JavascriptInterface
  public void CloseMicrophone() {
    audioController.stopRecord();
    audioTester.CloseMicrophone();
    restoreAudioState();
  }

  /**
   * Does nothing when no state was saved, so a close without an earlier open leaves the audio
   * settings untouched.
   */
  private void restoreAudioState() {
    if (!audioStateSaved) {
      return;
    }
    AudioManager am =
        (AudioManager) MyApp.application.getSystemService(Context.AUDIO_SERVICE);
    am.setMode(savedAudioMode);
    am.setSpeakerphoneOn(savedSpeakerphoneOn);
    audioStateSaved = false;
  }

  @JavascriptInterface
  public void CloseSpeaker() {
    audioTester.closePlayer();
    audioTester.CloseSpeaker();
  }

  @JavascriptInterface
  public boolean Open() {
    return audioTester.Open();
  }

  @JavascriptInterface
  public boolean OpenMicrophone() {
    AudioManager am =
        (AudioManager) MyApp.application.getSystemService(Context.AUDIO_SERVICE);
    // Only the first open after a restore takes the snapshot.
    if (!audioStateSaved) {
      savedAudioMode = am.getMode();
      savedSpeakerphoneOn = am.isSpeakerphoneOn();
      audioStateSaved = true;
    }
    am.setMode(AudioManager.MODE_IN_COMMUNICATION);
    am.setSpeakerphoneOn(true);
    audioController.startRecord();
    microphoneOpen = audioTester.OpenMicrophone();
    return microphoneOpen;
  }

  @JavascriptInterface
  public boolean OpenSpeaker() {
    audioTester.openPlayer();
    return audioTester.OpenSpeaker();
  }

  @JavascriptInterface
  public boolean QueryConnectAMS(long uid, String user_name, short instid, long channel_id) {
    return audioTester.QueryConnectAMS(uid, user_name, instid, channel_id);
  }

  @JavascriptInterface
  public void SetVerifyInfo(long channel_id, long uid, String app_key, long timestamp) {
    audioTester.SetVerifyInfo(channel_id, uid, app_key, timestamp);
  }

  @JavascriptInterface
  public void SwitchAudioDev(boolean enableSpeacker) {
    // The earpiece flag is the inverse of the speaker flag, and the player is opened only when the
    // speaker is on.
    audioController.setEarpiece(!enableSpeacker);
    if (enableSpeacker) {
      audioTester.openPlayer();
    } else {
      audioTester.closePlayer();
    }
  }

  @Override
  public void onAudioData(byte[] data) {
    if (microphoneOpen && audioTester != null) {
      // Pushes the whole buffer, using its full length and 0L as the last argument.
      audioTester.PushAudioData(data, data.length, 0L);
    }
  }
}
