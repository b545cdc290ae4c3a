/*
 * Keeps a pull-stream key fresh in the background. onCreate starts a "pull" HandlerThread whose
 * Handler sends message 1 through ClientInfoCallback into handlePullMessage, which requests the
 * key and schedules the next request. The response handler stores the key and type in the public
 * static fields sParamKey and sType. A successful login, delivered as a sticky EventBus event,
 * clears those fields and forces an immediate pull; it then initialises effect data and requests
 * the bag list unless the sign type is unset. onDestroy ends the loop by quitting the thread and
 * nulling the handler.
 */
package com.fenvilin.showlive.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.beibao.BeibaoManger;
import com.brirovio.sina.libcommon.event.EventLoginStats;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.EffectDataWrap;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.UserReport;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfoService extends Service {
    /**
     * The key stays null until a response with code 0 arrives; handlePullMessage uses null to
     * choose the fast retry.
     */
    public static String sParamKey = null;

    public static int sType = 0;

    private Handler handler;

    private void loadBeibao() {
        if (SignInOut.getInstance().isSignTypeUnset())
            return;
        BeibaoManger.getInstance().requestBagList(this);
    }

    /**
     * flag only records whether sending the request threw an exception. The reply arrives later,
     * so a true flag does not mean sParamKey was set. The next delay is 600000 ms (10 minutes)
     * after a send. If the send threw, it is 5000 ms while no key is held, or 60000 ms once a key
     * is held.
     */
    private boolean handlePullMessage(Message message) {
        boolean flag;
        int i;
        try {
            onGetPullParam();
            flag = true;
        } catch (Exception exception) {
            flag = false;
        }
        if (flag) {
            i = 600000;
        } else if (sParamKey == null) {
            i = 5000;
        } else {
            i = 60000;
        }
        // The handler is read into a local because onDestroy nulls the field; a null handler ends
        // the loop.
        Handler h = this.handler;
        if (h != null)
            h.sendEmptyMessageDelayed(1, i);
        // Returning false lets the Handler's own handleMessage run, which does nothing for a plain
        // Handler.
        return false;
    }

    public static void intentToStart(Context context) {
        context.startService(newIntent(context));
    }

    public static void intentToStop(Context context) {
        context.stopService(newIntent(context));
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ClientInfoService.class);
    }

    public boolean dispatchPullMessage(Message message) {
        return handlePullMessage(message);
    }

    public Notification getNotification(String content, String channelId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder((Context) this, channelId);
        // Empty content yields a notification that has only its channel set.
        if (TextUtils.isEmpty(content)) {
            return builder.build();
        } else {
            builder.setContentTitle(getString(R.string.app_name)).setContentText(content).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_launch_alpha).build();
        }
        return builder.build();
    }

    // Binding is not supported by this service.
    public IBinder onBind(Intent intent) {
        throw null;
    }

    public void onCreate() {
        super.onCreate();
        UserReport.qid = UtilManager.getInstance().getChannelInfo(MyApp.application).getQid();
        UserReport.init(this);
        EventBusManager.register(this);
        HandlerThread handlerThread = new HandlerThread("pull");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper(), new ClientInfoCallback(this));
        // The first pull runs immediately; handlePullMessage schedules every later one.
        this.handler.sendEmptyMessage(1);
        SNetworkInfo.getInstance().register(this);
    }

    public void onDestroy() {
        // Pending pulls are removed before the looper quits. The field is nulled so that a pull
        // still running on the thread does not schedule another.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.getLooper().quit();
        this.handler = null;
        SNetworkInfo.getInstance().unregister(this);
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    public void onGetPullParam() {
        StringBuffer stringBuffer = new StringBuffer();
        long l = System.currentTimeMillis() / 1000L;
        // The signature is the lowercase hex MD5 of the literal prefix, user id, timestamp in
        // seconds and token, joined with no separators. The same values are sent as query
        // parameters so the server can recompute the signature.
        String signSource = "get_pull_stream_key" + AppKernelManager.localUser.getAiUserId() + l + AppKernelManager.localUser.getToken();
        String sign = MD5.digestHex(signSource.getBytes());
        String url = stringBuffer.append(Contants.URL_PULL_CHECK_KEY)
                .append("?user_id=").append(AppKernelManager.localUser.getAiUserId())
                .append("&timeStamp=").append(l)
                .append("&token=").append(AppKernelManager.localUser.getToken())
                .append("&sign=").append(sign.toLowerCase()).toString();
        Contants.request(this, url, null, false, new Contants.ISUrlLisnter() {
            public void onFailed(String message) {
            }

            public void onSuc(boolean success, String response, String extra) {
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    int i = jSONObject.optInt("code");
                    // Other codes, failed requests and unparsable bodies leave the previous key
                    // and type in place.
                    if (i == 0) {
                        sParamKey = jSONObject.optString("key");
                        sType = jSONObject.optInt("type");
                    }
                } catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginState(EventLoginStats loginStats) {
        if (loginStats.getSuccess()) {
            // Removing the sticky event stops it from being delivered again to a later
            // registration.
            EventBus.getDefault().removeStickyEvent(loginStats);
            sParamKey = null;
            sType = 0;
            if (this.handler != null) {
                // The scheduled pull is dropped before a new one is sent, so only one pull message
                // is pending.
                this.handler.removeMessages(1);
                this.handler.sendEmptyMessage(1);
            }
            EffectDataWrap.getInstance().init(this);
            loadBeibao();
        }
    }
}
