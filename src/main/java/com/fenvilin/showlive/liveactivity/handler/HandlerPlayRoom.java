/*
 * Message handler for the play room that holds the activity only weakly and runs three delayed
 * jobs. These are reconnect retries (888) with a progress dialog, one-second time updates (11) and
 * a speak check (889) posted 10 ms ahead. After ten retries the activity is finished. Any
 * exception during handling, such as from a cleared activity reference, is caught and dropped.
 */
package com.fenvilin.showlive.liveactivity.handler;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;

import java.lang.ref.WeakReference;

/**
 * @desc:  播放房间处理事件
 */
public class HandlerPlayRoom extends Handler {

    /**
     * Shows the retry count while the network is down; replaced on each offline retry and cleared
     * by dismissReconnectDialog.
     */
    LiveProgressDialog reconnectDialog;
    WeakReference<PlayRoomActivity> activityRef;
    private int retryCount = 0;

    public HandlerPlayRoom(PlayRoomActivity activity) {
        this.activityRef = new WeakReference<PlayRoomActivity>(activity);
    }

    public void sendCheckSpeak() {
        this.sendEmptyMessageDelayed(889, 10);
    }

    public void scheduleReconnect() {
        if (hasMessages(888)) {
            // Removes queued retries first, so right after this call exactly one 888 is pending.
            removeMessages(888);
        }
        sendEmptyMessageDelayed(888, 3000);
    }

    public boolean dismissReconnectDialog() {
        Dialog dialog = this.reconnectDialog;
        // Only a dialog still showing counts: dismissing it also resets the retry count and
        // returns true. Otherwise nothing changes and false is returned.
        if (dialog != null && dialog.isShowing()) {
            reconnectDialog.dismiss();
            reconnectDialog = null;
            setRetryCount(0);
            return true;
        }
        return false;
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

    public void sendTimeUpdate(final long timeStamps) {
        // Drops any pending update, so repeated calls within a second deliver only the latest
        // timestamp.
        if (hasMessages(11)) {
            removeMessages(11);
        }
        Message msg = Message.obtain();
        msg.obj = timeStamps;
        msg.what = 11;
        sendMessageDelayed(msg, 1000);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                case 888:
                    if (retryCount >= 10) {
                        String resourceString = activityRef.get().getResources().getString(R.string.net_error);
                        LiveUIUtils.showShortToast(MyApp.application, resourceString);
                        dismissReconnectDialog();
                        activityRef.get().finish();
                    } else {
                        retryCount++;
                        Dialog dialog = this.reconnectDialog;
                        // While offline, an open dialog is closed and a new one is built with the
                        // updated count, so the third retry formats 3 into the tip.
                        if (dialog != null && dialog.isShowing() && !UtilNet.isNetworkConnected(activityRef.get())) {
                            reconnectDialog.dismiss();
                        }
                        if (!UtilNet.isNetworkConnected(activityRef.get())) {
                            String messageTip = String.format(activityRef.get().getResources().getString(R.string.reconnect_tip),
                                    retryCount);
                            reconnectDialog = new LiveProgressDialog(activityRef.get(), messageTip, false);
                            reconnectDialog.show();
                        }
                        // This availability check is separate from the connected check above. If
                        // the network is unavailable, it waits three more seconds; otherwise the
                        // activity reconnects.
                        if (!SNetworkInfo.getInstance().checkNetworkAvailable(activityRef.get())) {
                            sendEmptyMessageDelayed(888, 3000);
                        } else {
                            activityRef.get().reConnect();
                        }
                    }
                    break;
                case 11:
                    long aid = (Long) msg.obj;
                    activityRef.get().setTime(aid);
                    break;
                case 889:
                    activityRef.get().checkStartSpeak();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }
}
