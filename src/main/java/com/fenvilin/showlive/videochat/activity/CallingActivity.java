/*
 * Hosts the screen shown before a call connects. A CallingDF fragment displays the outgoing or
 * incoming call, while the activity reacts to socket events from LiveDataSocket channels and
 * clears each channel after handling it. When the call is ready, startVideoCall passes caller and
 * callee ids to BaseCallActivity's intent and finishes. Rejections, cancels, network errors,
 * chat-over events and room info with code -1 also finish the screen. Choosing a recommended
 * anchor cancels the current call and swaps the callee shown in the fragment, coordinated through
 * the static Content.isCallingRecommendAnchor flag, which onDestroy resets.
 */
package com.fenvilin.showlive.videochat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.LoginActivity;
import com.fenvilin.showlive.ui.RecommendCallAnchorDialog;
import com.fenvilin.showlive.videochat.fragment.CallingDF;
import com.fenvilin.showlive.videochat.service.LiveDataSocket;
import com.fenvilin.showlive.videochat.ui.Tip;
import com.zalveren.miaolive.ui.videochat.model.CallFromData;
import com.ws.lib_websocket.Content;
import com.ws.lib_websocket.WebSocketUtils;
import com.ws.lib_websocket.module.bean.CallBean;
import com.ws.lib_websocket.module.bean.CallFeedBack;
import com.ws.lib_websocket.module.bean.ChatOverBean;
import com.ws.lib_websocket.module.bean.QueryUserBean;
import com.ws.lib_websocket.module.bean.RoomInfoBean;
import com.ws.lib_websocket.module.bean.RoomNetMSGBean;
import com.ws.lib_websocket.sp.SpUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

/**
 * Call dialog before connect.
 */
public class CallingActivity extends MobileActivity {

    /**
     * Used both as the broadcast action and as the extra key that carries the ChatOverBean.
     */
    public static final String ACTION = "com.ws.call.chatOver";
    private QueryUserBean queryUserBean;
    private BroadcastReceiver chatOverReceiver;
    private boolean isVideo;
    boolean isIn;
    private CallingDF callingFragment;
    private CallBean callBean;
    private QueryUserBean recommendAnchorData; // 推荐主播
    /**
     * Lets the error tip and delayed finish run once even when both the disconnect and net-error
     * channels fire.
     */
    private Boolean shouldShowNetError = true;
    private RecommendCallAnchorDialog recommendDialog;

    private void showRecommendAnchor(QueryUserBean anchor) {
        // Only an anchor flagged with recommend value 1 gets the dialog; null data or any other
        // value is ignored.
        if(anchor == null || anchor.getD()==null || anchor.getD().isRecommend() != 1){
            return;
        }
        recommendDialog = new RecommendCallAnchorDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("callBean", anchor);
        recommendDialog.setArguments(bundle);
        recommendDialog.show(getSupportFragmentManager());
        // Agreeing cancels the current call and stores this anchor so onCallError and onChatOver
        // can switch to it.
        recommendDialog.setAgreeListener(() -> {
            cancelRecommendCall(anchor);
        });
        LiveDataSocket.INSTANCE.getRecommendRoom().clear();
    }

    /**
     * A non-null callBean means an incoming call, so the remote user is the caller and the local
     * UID (0 if unset) is the callee. Otherwise this side called queryUserBean's anchor, and it
     * moves on only if the fragment has not flagged the call as cancelled.
     */
    private void startVideoCall(Boolean localSuccess) {
        if(callBean != null) {
            CallFromData fromData = new CallFromData(callBean.getD().getFrom().getUid(), SpUtil.getInstance().getInt(MyApp.application, "UID", 0));
            Bundle bundle = new Bundle();
            bundle.putParcelable("callFromData", fromData);
            bundle.putParcelable("userData", callBean);
            startActivity(BaseCallActivity.getIntent(CallingActivity.this, bundle));
            finish();
        }
        else{
            if (!CallingDF.callCancelled) {
                // Closes a recommendation that is still showing before this screen finishes.
                if(recommendDialog!=null && recommendDialog.isShowingDialog()){
                    recommendDialog.dismiss();
                }
                // The local user is the caller here, the reverse of the incoming branch above.
                CallFromData fromData = new CallFromData(SpUtil.getInstance().getInt(MyApp.application, "UID", 0), queryUserBean.getD().getUid());
                Bundle bundle = new Bundle();
                bundle.putParcelable("callFromData", fromData);
                bundle.putParcelable("anchorData", queryUserBean);
                startActivity(BaseCallActivity.getIntent(CallingActivity.this, bundle));
                finish();
            }
        }
        // Cleared in both branches, including when a cancelled call leaves this screen open.
        LiveDataSocket.INSTANCE.getChatReady().clear();
    }

    private void observeLiveData() {
        LiveDataSocket liveData = LiveDataSocket.INSTANCE;
        // The disconnect and net-error channels below lead to the same one-time error path.
        liveData.getCallRespond().observe(this, this::onCallFeedBack);
        liveData.getCallCancel().observe(this, this::onCallError);
        liveData.getDisconnect().observe(this, this::onVideoNetError);
        liveData.getNetError().observe(this, this::onAudioNetError);
        liveData.getRoomNetMsg().observe(this, CallingActivity::onRoomNetMessage);
        liveData.getChatOver().observe(this, this::onChatOver);
        liveData.getLoginError().observe(this, this::onLoginRequired);
        liveData.getRecommendRoom().observe(this, this::showRecommendAnchor);
        liveData.getChatReady().observe(this, this::startVideoCall);
        liveData.getRoomInfo().observe(this, this::onRoomInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeLiveData();
        setupWindowFlags();
        initData();
        registerChatOverReceiver();
    }

    private void initData() {
        // Defaults to a video call when the extra is absent.
        isVideo = getIntent().getBooleanExtra("isVideo", true);
        // This key is "Bundle", unlike the "bundle" key that BaseCallActivity reads.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without a bundle the fragment receives null beans and isIn stays false.
        if(null!=bundle){
            queryUserBean= bundle.getParcelable("queryUserBean");
            isIn = bundle.getBoolean("isIn", false);
            callBean = bundle.getParcelable("callBean");
        }
        callingFragment = CallingDF.newInstance(isVideo,isIn, callBean, queryUserBean);
        // The fragment is added over android.R.id.content, so it supplies the calling UI.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, callingFragment).commit();
    }

    private void registerChatOverReceiver() {
        chatOverReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The chat-over flag is set before finishing, and the bean is forwarded on the
                // heartbeat channel, matching onChatOver's non-recommend path.
                Content.isChatOver = true;
                ChatOverBean chatOverBean = intent.getParcelableExtra(ACTION);
                finish();
                LiveDataSocket.INSTANCE.getHeartbeat().setValue(chatOverBean);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(chatOverReceiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(chatOverReceiver, new IntentFilter(ACTION));
        }
    }

    private void setupWindowFlags() {
        Window window = getWindow();
        setTranslucentStatus(window);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    private void onCallFeedBack(CallFeedBack callFeedBack) {
        callResponse(callFeedBack);
    }

    private void onCallError(String message) {
        // While switching to a recommended anchor, the cancel of the old call shows the new callee
        // in the fragment instead of hanging up.
        if (Content.isCallingRecommendAnchor) {
            queryUserBean = recommendAnchorData;
            callingFragment.showCallee(queryUserBean);
            LiveDataSocket.INSTANCE.getCallCancel().clear();
        } else {
            Tip.showMessage(message);
            LiveDataSocket.INSTANCE.getCallCancel().clear();
            hangUp();
        }
    }

    private void onRoomInfo(RoomInfoBean roomInfoBean) {
        // Code -1 closes the screen; any other code is just consumed.
        if(roomInfoBean.getCode() == -1) {
            finish();
        }
        LiveDataSocket.INSTANCE.getRoomInfo().clear();
    }

    private void onVideoNetError(Boolean error) {
        // For example, a disconnect followed by a net error shows one tip and one finish,
        // scheduled 2000 ms later on a Timer thread.
        if (shouldShowNetError) {
            shouldShowNetError = false;
            Tip.showResMessage(R.string.net_error);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    finish();
                    cancel();
                }
            };
            new Timer().schedule(timerTask, 2000);
        }
        LiveDataSocket.INSTANCE.getDisconnect().clear();
    }

    private void onAudioNetError(Boolean error) {
        // Same guard as onVideoNetError, since both handlers share the flag.
        if (shouldShowNetError) {
            shouldShowNetError = false;
            Tip.showResMessage(R.string.net_error);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    finish();
                    cancel();
                }
            };
            new Timer().schedule(timerTask, 2000);
        }
        LiveDataSocket.INSTANCE.getNetError().clear();
    }

    private static void onRoomNetMessage(RoomNetMSGBean roomNetBean) {
        // Only code 1 shows the server message; the method is static because it uses no instance
        // state.
        if(roomNetBean.getCode() == 1) {
            Tip.showMessage(roomNetBean.getMsg());
        }
        LiveDataSocket.INSTANCE.getRoomNetMsg().clear();
    }

    private void onChatOver(ChatOverBean chatOverBean) {
        // The chat-over caused by cancelling for a recommended anchor is consumed once and resets
        // the flag; any other chat-over ends the call and closes this screen.
        if (Content.isCallingRecommendAnchor) {
            Content.isCallingRecommendAnchor = false;
            LiveDataSocket.INSTANCE.getChatOver().clear();
        } else {
            Content.isChatOver = true;
            finish();
            LiveDataSocket.INSTANCE.getHeartbeat().setValue(chatOverBean);
            LiveDataSocket.INSTANCE.getChatOver().clear();
        }
    }

    private void onLoginRequired(String message) {
        Tip.showMessage(message);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        LiveDataSocket.INSTANCE.getLoginError().clear();
    }

    private void cancelRecommendCall(QueryUserBean anchor) {
        // Set before callCancel so the cancel and chat-over events it triggers take the
        // recommendation path.
        Content.isCallingRecommendAnchor = true;
        recommendAnchorData = anchor;
        WebSocketUtils.Companion.getInstance().callCancel();
    }

    /**
     * 接收对方回应信息
     */
    public void callResponse(CallFeedBack callFeedBack) {
        // Codes 2, 3 and 4 show the server message and close the screen; any other code is ignored
        // here.
        switch (callFeedBack.getCode()) {
            case 2:
                Tip.showMessage(callFeedBack.getMsg());
                finish();
                break;
            case 3:
                Tip.showMessage(callFeedBack.getMsg());
                finish();
                break;
            case 4:
                Tip.showMessage(callFeedBack.getMsg());
                finish();
                break;
        }
    }
    @NotNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * Only finishes; shared state is reset in onDestroy.
     */
    public void hangUp() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy(); 
        // Static flags outlive this activity, so they are reset here for the next calling screen.
        Content.isCallingRecommendAnchor = false;
        removeFragment(RecommendCallAnchorDialog.class);
        // A later calling screen would otherwise find the call still marked as cancelled and skip
        // startVideoCall.
        CallingDF.callCancelled = false; // Reset the static variable
        LiveDataSocket liveData = LiveDataSocket.INSTANCE;
        liveData.getDisconnect().clear();
        liveData.getNetError().clear();
        liveData.getHeartbeat().clear();
        if (null!=chatOverReceiver){
            unregisterReceiver(chatOverReceiver);
        }
        Content.isChatOver = false;
        removeFragment(CallingDF.class);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming the back key release stops super.onKeyUp from running the default back
        // handling, so back cannot leave this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
