/*
 * Pauses app audio when the phone starts ringing and restores it after the call ends. Only
 * PHONE_STATE broadcasts are handled; onReceive routes them into handleCallState. The wasRinging
 * flag carries state from one broadcast to the next, so audio is closed once per ring and restored
 * only on the idle broadcast that follows that ring. With skipDialog set, audio reopens at once;
 * otherwise a PhoneDialog is shown on the weakly held activity and audio reopens when the dialog
 * is dismissed.
 */
package com.fenvilin.showlive.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.ui.PhoneDialog;
import com.player.AudioControl;
import com.brirovio.sina.libcommon.utils.UtilLog;

import java.lang.ref.WeakReference;

public class BroadcastReceiverMgr extends BroadcastReceiver {
    private final String tag = "MyBroadcastReceiver";
    private WeakReference<Activity> activityRef;
    private PhoneDialog phoneDialog;
    private boolean skipDialog = false;
    private boolean wasRinging = false;

    public BroadcastReceiverMgr(boolean skipDialog, Activity activity) {
        this.skipDialog = skipDialog;
        this.activityRef = new WeakReference<Activity>(activity);
    }

    public void handleCallState(final Context activity, Intent intent) {
        intent.getStringExtra("incoming_number");
        // The state comes from TelephonyManager rather than the intent: 0 is idle and 1 is
        // ringing. Any other value, such as off-hook, leaves everything unchanged.
        final int state = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getCallState();
        if (state != 0) {
            if (state == 1) {
                // Repeated ringing broadcasts during one ring close audio only the first time.
                if (!this.wasRinging)
                    AudioControl.getInstance(activity).closeAudio();
                this.wasRinging = true;
            }
        } else {
            if (wasRinging) {
                if (skipDialog) {
                    AudioControl.getInstance(activity).openAudio();
                } else if (this.activityRef.get() != null) {
                    this.phoneDialog = new PhoneDialog(this.activityRef.get(), R.style.MyDialog, new PhoneDialog.ChongDialogListener() {
                        @Override
                        public void onClick(View view) {
                            BroadcastReceiverMgr.this.phoneDialog.dismiss();
                        }
                    });
                    // Audio is reopened on dismissal, which covers the dialog's button and any
                    // other way the dialog closes.
                    this.phoneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            AudioControl.getInstance(activity).openAudio();
                        }
                    });
                    this.phoneDialog.show();
                }
                // The flag is cleared on every idle-after-ring path, so a later idle broadcast
                // does nothing.
                this.wasRinging = false;
            }
        }
    }

    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        UtilLog.e("MyBroadcastReceiver", "[Broadcast]" + action);
        if (action.equals("android.intent.action.PHONE_STATE")) {
            UtilLog.e("MyBroadcastReceiver", "[Broadcast]PHONE_STATE");
            handleCallState(context, intent);
        }
    }
}
