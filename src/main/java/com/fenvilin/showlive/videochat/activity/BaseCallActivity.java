/*
 * Base screen for a live video call. It wakes and unlocks the display, inflates the subclass
 * layout through data binding, and listens for headset plug events. It also unpacks both parties
 * of the call from the launching intent into static fields. Those statics are shared by every
 * instance and overwritten in each onCreate, so subclasses read the values of the most recent
 * call. getIntent builds the launching intent with the data under the "bundle" key that onCreate
 * reads back. Peer join and leave callbacks are posted to the UI thread before dispatch.
 */
package com.fenvilin.showlive.videochat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.fenvilin.databinding.VideoCallActivityBinding;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.zalveren.miaolive.ui.videochat.model.CallFromData;
import com.ws.lib_websocket.module.bean.CallBean;
import com.ws.lib_websocket.module.bean.QueryUserBean;

import org.jetbrains.annotations.NotNull;

public abstract class BaseCallActivity extends MobileActivity {

    protected VideoCallActivityBinding binding;
    protected static CallFromData callFromData;
    protected static QueryUserBean anchorData;
    protected static CallBean callBean;
    protected static Boolean isAnchorUnknown = false, isRobotAnchor = false;
    private HeadsetReceiver headsetReceiver;
    protected static boolean isAiCall = false;
    protected static boolean isFromPush = false;

    public static long CALL_OFF_TIME; //挂断时间点
    /**
     * The intent always targets VideoCallActivity, whatever the caller; onCreate reads the bundle
     * back under "bundle" and calls getFromIdx on its callFromData, so both must be present.
     */
    public static Intent getIntent(Context context, Bundle data){
        Intent intent = new Intent(context,VideoCallActivity.class);
        intent.putExtra("bundle",data);
        return intent;
    }

    public class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra("state")) {//耳机插拔广播
                // hasExtra above guarantees the value is present, so the default of 0 (unplugged)
                // is not used here.
                int inState = intent.getIntExtra("state", 0); //插入的状态，0 表示未插入，1 表示已插入
                BaseCallActivity.this.onHeadsetPlug(inState);
            }
        }
    }

    /**
     * Empty hook that subclasses override to react to state 0 (unplugged) or 1 (plugged).
     */
    protected  void onHeadsetPlug(int inState){

    }

    private static void onPeerJoined() {

    }
    private static void onPeerOffline() {

    }

    /**
     * 监听耳机状态广播
     */
    private void registerHeadsetReceiver() {
        IntentFilter filter = new IntentFilter();
        // Kept in a field so onDestroy unregisters the same instance that was registered.
        headsetReceiver = new HeadsetReceiver();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(headsetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(headsetReceiver, filter);

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources of this activity then resolve in the language the user selected in the app.
        super.attachBaseContext(MultiLanguageUtil.getInstance().wrapWithSelectedLocale(newBase));
    }

    protected abstract int getLayoutId();

    @NotNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, ahead of the content view being set.
        setTranslucentStatus(getWindow());
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Inflated without a parent and then set as the content view, so binding refers to the
        // views actually shown.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), null, false);
        setContentView(binding.getRoot());
        //首先加入耳机监听广播，用以监听耳机插拔事件
        registerHeadsetReceiver();
        // The keys read here match the ones CallingActivity puts when it starts this call.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        callFromData = bundle.getParcelable("callFromData");
        anchorData = bundle.getParcelable("anchorData");
        callBean = bundle.getParcelable("userData");
        isFromPush = bundle.getBoolean("isPush");
        // The static flags are set only when true below, so each call starts with them clear.
        isAnchorUnknown = isRobotAnchor = false;
        // isRobotAnchor was just reset, so this marks the anchor unknown whenever no anchor data
        // came in and the call did not come from a push.
        if (anchorData == null && !isRobotAnchor && !isFromPush) {
            isAnchorUnknown = true;
        }
        // callBean's getD() is dereferenced without a check, so it must be non-null whenever
        // callBean is.
        if(callBean != null && callBean.getD().getRobotAnchorInfo() != null){
            isRobotAnchor = true;
        }
        // For example, fromIdx 42 with an AI user id of 42 and no robot info gives true; with
        // robot info it gives false.
        isAiCall = callFromData.getFromIdx() == AppKernelManager.localUser.getAiUserId() && !isRobotAnchor;
        // A pushed AI call that has anchor data but no call payload is still treated as an unknown
        // anchor.
        if(isAiCall && anchorData != null && callBean == null && isFromPush) {
            isAnchorUnknown = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //记得取消监听
        unregisterReceiver(headsetReceiver);
    }

    /**
     * 接收对方加入
     */
    public  void onOppJoinSuccess(int uid) {
        // runOnUiThread makes the handler run on the main thread whatever thread reports the join;
        // uid is not used.
        runOnUiThread(() -> {
            onPeerJoined();
        });
    }

    /**
     * 接收对方退出
     */
    public void onUserOffline(final int uid, int reason) {
        // As with joins, uid and reason are not passed on to the handler.
        runOnUiThread(()->{
            onPeerOffline();
        });
    }
}
