/*
 * Bottom-anchored, full-width tool menu for the live-room host. It is built with the audio-link
 * and VIP-room flags. showToolBar then binds it to the room activity and to the bar that opened
 * it, wires each item's click to onClick, and shows or hides items by channel, game-room, filter
 * and switch settings. onClick hands each tap to the activity or its stream publisher and redraws
 * that item's icon and label from the returned state. The activity and bar are held only through
 * weak references, so showToolBar must run before any click or dismiss handling. The VIP-room
 * state lives in the switch's label text and is read back from it when toggling.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.PlayRoom.StreamLiveWrap;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.brirovio.sina.libcommon.crs.CrsAnchorSetNobilityRoom;
import com.brirovio.sina.libcommon.crs.CrsLoadPwdRQ;
import com.brirovio.sina.libcommon.event.OpenLimitEvent;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class PlayToolBarDialog extends Dialog implements View.OnClickListener {
    /**
     * Bar that opened the dialog, set only in showToolBar. In rooms without game info it is hidden
     * while the dialog shows and made visible again on dismiss.
     */
    WeakReference<LinearLayout> toolBarRef;
    /**
     * Room activity that does the actual switching. It is held weakly so an open dialog does not
     * keep a finished activity alive, and it stays null until showToolBar runs.
     */
    WeakReference<PlayRoomActivity> activityRef;
    private ImageView cameraIcon;
    /**
     * Camera preview state kept locally. It starts true and is flipped only by the camera-switch
     * case; it is never read back from the publisher.
     */
    private boolean cameraOn = true;
    /**
     * When true, showToolBar shows the audio item, hides the video row and reads the mute state
     * from the audio-link logic.
     */
    private boolean audioConnect;
    /**
     * Initial VIP-room state, used only to draw the switch in showToolBar. Later toggles change
     * the label, not this field.
     */
    private boolean vipRoomOpen;
    private TextView cameraText;
    private ImageView vipRoomIcon;
    private TextView vipRoomText;

    /**
     * Sets the layout and window right away, so findViewById works before show(). The context must
     * be an Activity, because setupWindow casts it to reach the display.
     */
    public PlayToolBarDialog(Context context, int theme) {
        super(context, theme);
        setupWindow(context);
    }

    /**
     * Uses the transparent dialog theme and stores the two flags that showToolBar reads later.
     */
    public PlayToolBarDialog(Context context, boolean audioConnect, boolean vipRoomOpen) {
        this(context, R.style.TransDialog);
        this.audioConnect = audioConnect;
        this.vipRoomOpen = vipRoomOpen;
    }

    private void setupWindow(Context context) {
        setContentView(R.layout.play_toolbar_dialog);
        setCanceledOnTouchOutside(true);

        Window w = getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.mystyle);
        // The width comes from the activity's default display, so the dialog spans the full screen
        // width.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = w.getAttributes();
        p.width = d.getWidth();
        p.alpha = 1.0f;
        w.setAttributes(p);
    }

    /**
     * The dialog argument is not used. Going through the weak reference skips a bar that has
     * already been collected.
     */
    private void restoreToolBarVisibility(DialogInterface dialog) {
        if (toolBarRef.get() != null) {
            toolBarRef.get().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for the local user's room password by sending the request as JSON with command 5481.
     * Nothing here waits for a reply.
     */
    private void sendLoadPwdRequest() {
        CrsLoadPwdRQ req = new CrsLoadPwdRQ(AppKernelManager.localUser.getAiUserId());
        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5481, GsonTools.toJson(req, CrsLoadPwdRQ.class));
    }

    /**
     * The flag is shown inverted: true gives the closed-mic icon with the open-mic label, and
     * false gives the opposite. The views are looked up on each call rather than cached.
     */
    private void updateMicIcon(boolean microphoneOn) {
        ImageView iv = (ImageView) findViewById(R.id.iv_mic);
        iv.setImageResource(microphoneOn ? R.mipmap.icon_mic_is_close
                : R.mipmap.icon_mic_is_open);
        TextView tv = ((TextView) findViewById(R.id.tv_mic_text));
        tv.setText(microphoneOn ? R.string.open_mic : R.string.close_mic);
    }

    /**
     * The label offers the opposite action: while cameraOn is true it reads close camera.
     */
    private void updateCameraIcon() {
        cameraIcon.setImageResource(cameraOn ? R.mipmap.icon_camera_siwtch_c
                : R.mipmap.icon_camera_siwtch_o);
        cameraText.setText(cameraOn ? R.string.close_camera : R.string.open_camera);
    }

    public void onDialogDismissed(DialogInterface dialog) {
        restoreToolBarVisibility(dialog);
    }

    /**
     * The current state comes from the label. If it shows room_set_vip_room_on, the room is off,
     * so roomOn means it is being switched on. Example: that label gives roomOn true, so the icon
     * becomes open, the label becomes the off text, and value 1 is sent. With needInverse true
     * only the views flip and no request is sent. The method returns quietly if showToolBar has
     * not yet looked up the views.
     */
    public void toggleVipRoom(boolean needInverse) {
        if (vipRoomIcon == null || vipRoomText == null) {
            return;
        }
        boolean roomOn = getContext().getString(R.string.room_set_vip_room_on)
                .equals(vipRoomText.getText().toString());

        vipRoomIcon.setImageResource(roomOn ? R.drawable.ic_vip_room_open : R.drawable.ic_vip_room_close);
        vipRoomText.setText(roomOn ? R.string.room_set_vip_room_off : R.string.room_set_vip_room_on);
        if (needInverse) {
            return;
        }
        // Sends 1 to open the room or 0 to close it, for the local user, with command 5490.
        CrsAnchorSetNobilityRoom req = new CrsAnchorSetNobilityRoom(
                AppKernelManager.localUser.getAiUserId(), roomOn ? 1 : 0);
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5490, req);
    }

    /**
     * Call this instead of show() alone: it stores the weak references that onClick and the
     * dismiss path read, then binds the views. The isMicAnchor argument is overwritten before use,
     * either from the audio-link mute state or from the activity's silence flag.
     */
    public void showToolBar(LinearLayout toolBar, PlayRoomActivity activity,
                            boolean isMicAnchor) {
        toolBarRef = new WeakReference<>(toolBar);
        activityRef = new WeakReference<>(activity);
        show();

        // The opener bar is hidden, with a listener attached to restore it on dismiss, only when
        // the activity has no game info.
        if (activity.getGameInfo() == null) {
            toolBarRef.get().setVisibility(View.INVISIBLE);
            setOnDismissListener(new PlayToolBarDismissListener(this));
        }

        vipRoomIcon = (ImageView) findViewById(R.id.iv_set_vip_room);
        vipRoomText = (TextView) findViewById(R.id.tv_set_vip_room);
        findViewById(R.id.item_ligth).setOnClickListener(this);
        findViewById(R.id.item_beauty).setOnClickListener(this);
        findViewById(R.id.item_mengyan).setOnClickListener(this);
        findViewById(R.id.item_tiezhi).setOnClickListener(this);
        findViewById(R.id.item_camera).setOnClickListener(this);
        findViewById(R.id.item_mirror).setOnClickListener(this);
        findViewById(R.id.item_luckBag).setOnClickListener(this);
        findViewById(R.id.itemTask).setOnClickListener(this);
        // The task item is always wired but becomes visible only in game rooms, where the tiezhi
        // item is hidden instead.
        boolean isGameRoom = activityRef.get().isGameRoom;
        if (isGameRoom) {
            findViewById(R.id.itemTask).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.item_catatan).setOnClickListener(this);
        // The password item is hidden in both branches. The VIP-room switch is shown, and drawn
        // from vipRoomOpen with the label offering the opposite action, only when the channel
        // lacks feature E.
        if (ChannelUtil.isChannelFeatureE(getContext())) {
            findViewById(R.id.item_password).setVisibility(View.GONE);
            findViewById(R.id.item_password).setOnClickListener(this);
        } else {
            findViewById(R.id.item_password).setVisibility(View.GONE);
            findViewById(R.id.item_vip_room_switch).setVisibility(View.VISIBLE);
            findViewById(R.id.item_vip_room_switch).setOnClickListener(this);
            vipRoomIcon.setImageResource(vipRoomOpen
                    ? R.drawable.ic_vip_room_open : R.drawable.ic_vip_room_close);
            vipRoomText.setText(vipRoomOpen
                    ? R.string.room_set_vip_room_off : R.string.room_set_vip_room_on);
        }
        findViewById(R.id.item_audio).setOnClickListener(this);
        // In audio-link mode the mic item takes the place of the video row.
        if (audioConnect) {
            isMicAnchor = activityRef.get().getAudioConnectLogic().isMute();
            findViewById(R.id.item_audio).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_video_bar).setVisibility(View.GONE);
        } else {
            isMicAnchor = activityRef.get().isSilence();
        }
        updateMicIcon(isMicAnchor);

        // The mengyan item shows only with mIsNewFilter. The tiezhi item needs mIsNewFilter too
        // and also stays hidden in game rooms.
        findViewById(R.id.item_mengyan).setVisibility(
                activityRef.get().mIsNewFilter ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_tiezhi).setVisibility(
                isGameRoom ? View.GONE : (activityRef.get().mIsNewFilter ? View.VISIBLE : View.GONE));
        // The limiting-room item appears when the limit-room switch is on, or when tickets are
        // enabled both globally and for the local user.
        if (UtilSwitch.getInstance().isLimitRoomEnabled() ||
                (UtilSwitch.getInstance().isTicketEnabled() && AppKernelManager.localUser.openTicketEnable())) {
            View itemLay = findViewById(R.id.item_limiting_room);
            itemLay.setVisibility(View.VISIBLE);
            itemLay.setOnClickListener(this);
        }
    }

    /**
     * Reads the same label as toggleVipRoom to pick the title; roomOpen true means the room is
     * about to be opened. Nothing is sent until the user answers the confirmation.
     */
    public void confirmVipRoomChange() {
        final boolean roomOpen = getContext().getString(R.string.room_set_vip_room_on)
                .equals(vipRoomText.getText().toString());
        String title = getContext().getString(roomOpen ?
                R.string.guizu_room_tip_open : R.string.guizu_room_tip_close);
        String content = getContext().getString(R.string.guizu_room_tip_content);
        CustomDialogUtil.showDialog(getContext(), title, content,
                getContext().getString(R.string.confirm),
                getContext().getString(R.string.cancel),
                new CustomDialogUtil.CustomDlgOnClick() {

                    @Override
                    public void OnClick(boolean leftOrrightBtn) {
                        // Only a false answer applies the change: toggleVipRoom(false) redraws the
                        // switch and sends the request. A true answer leaves everything as it was.
                        if (!leftOrrightBtn) {
                            toggleVipRoom(false);
                            return;
                        }
                    }
                }, true);
    }

    /**
     * Every branch reads activityRef, so this relies on showToolBar having run. Any exception,
     * including one from a collected activity, is logged and swallowed, and the dialog stays open.
     */
    @Override
    public void onClick(View v) {
        try {
            StreamLiveWrap publisher = activityRef.get().getPublisher();
            switch (v.getId()) {
                case R.id.item_audio:
                    // swichtVolumn returns the new mic state, which goes straight to
                    // updateMicIcon.
                    updateMicIcon(activityRef.get().swichtVolumn());
                    break;
                case R.id.item_catatan:
                    new CatatanDialog().show(activityRef.get().getSupportFragmentManager(),
                            "catatanDialog");
                    dismiss();
                    break;
                case R.id.item_mirror:
                    // The activity flips mirroring and returns the new state. The publisher is
                    // then set to match, and a toast reports the result.
                    boolean isMirror = activityRef.get().swichMirror();
                    ((ImageView) findViewById(R.id.iv_icon_mirror))
                            .setImageResource(isMirror ? R.drawable.mirror_open : R.drawable.mirror_close);
                    ((TextView) findViewById(R.id.tv_zhibo_mirror))
                            .setText(isMirror ? R.string.room_set_mirror_off
                                    : R.string.room_set_mirror_open);
                    publisher.setFrontMirror(isMirror);
                    LiveUIUtils.showShortResToast(getContext(), !isMirror ?
                            R.string.room_set_mirror_off_tip : R.string.room_set_mirror_open_tip);
                    break;
                case R.id.item_ligth:
                    // The flash works only on the rear camera. On the front camera a toast is
                    // shown and nothing changes.
                    if (!activityRef.get().isFontCamera()) {
                        boolean isLightOpen = activityRef.get().switchLight();
                        ((ImageView) findViewById(R.id.iv_set_flash))
                                .setImageResource(isLightOpen ? R.drawable.room_set_flash_on
                                        : R.drawable.room_set_flash_off);
                        ((TextView) findViewById(R.id.tv_zhibo_flash))
                                .setText(isLightOpen ? R.string.room_set_flash_off
                                        : R.string.room_set_flash_on);
                    } else {
                        LiveUIUtils.showShortResToast(MyApp.application,
                                R.string.room_set_flash_invalid);
                    }
                    break;
                case R.id.item_camera_switch:
                    // The flag is flipped first, so the icon and the publisher both get the new
                    // state.
                    cameraOn = !cameraOn;
                    updateCameraIcon();
                    publisher.setCameraPreviewOn(cameraOn);
                    break;
                case R.id.item_camera:
                    // After a camera flip the flash is shown as off, and the mirror item is
                    // visible only while the publisher faces front.
                    activityRef.get().switchCamera();
                    ((TextView) findViewById(R.id.tv_zhibo_flash)).setText(R.string.room_set_flash_on);
                    ((ImageView) findViewById(R.id.iv_set_flash))
                            .setImageResource(R.drawable.room_set_flash_off);
                    findViewById(R.id.item_mirror)
                            .setVisibility(publisher.isFrontFacing() ? View.VISIBLE : View.GONE);
                    break;
                case R.id.item_password:
                    // The password, beauty and catatan cases close the toolbar after handing off.
                    // The mengyan, tiezhi and VIP-switch cases leave it open.
                    sendLoadPwdRequest();
                    dismiss();
                    break;
                case R.id.item_beauty:
                    activityRef.get().switchFilter();
                    dismiss();
                    break;
                case R.id.item_mengyan:
                    activityRef.get().showMengYan();
                    break;
                case R.id.item_tiezhi:
                    activityRef.get().showTiezhi();
                    break;
                case R.id.item_vip_room_switch:
                    // Opens a confirmation dialog; the switch changes only after the user
                    // confirms.
                    confirmVipRoomChange();
                    break;
                case R.id.item_limiting_room:
                    // Posted on the default EventBus for any registered subscriber; the toolbar
                    // stays open.
                    EventBus.getDefault().post(new OpenLimitEvent());
                    break;
                case R.id.item_luckBag:
                    DialogFragment dialogFragment = new LuckBagSendDialog();
                    dialogFragment.show(activityRef.get().getSupportFragmentManager(),
                            "sendDialog");
                    break;
                case R.id.itemTask:
                    // Loads a fixed task page in a web dialog shown over the activity.
                    String url ="https://live.app.example/active/MissionSystem2/index.html";
                    DialogFragment webDlgFragment = new WebDialogFragment(url);
                    webDlgFragment.show(activityRef.get().getSupportFragmentManager(),
                            "WebDialogFragment");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("PlayToolBarDialog", "onClick failed", e);
        }
    }
}
