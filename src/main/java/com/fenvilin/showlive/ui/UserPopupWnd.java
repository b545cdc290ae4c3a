/*
 * Shows a user's profile card as a popup dialog inside live rooms and elsewhere, with avatar,
 * nickname, id, levels, badges, follow and fan counts, signature and a row of actions (follow,
 * gift, chat, @-mention, report, block, room management). Callers first call setup (or
 * showForRoomUser, which calls it) so that hostActivity is set, then showWithUser, which stores
 * userInfo and shows the dialog. onCreate wires every widget through bindViews, and onCloseDialog
 * renders through bindUserInfo(userInfo, true) before loadUserInfo replaces userInfo with the full
 * server profile and renders again without refetching. The click handlers all read the shared
 * userInfo field at click time, so whichever user was bound last is the one acted on. Gifts either
 * go through a mic seat's avatar click, an EventBus event to the room, or a lazily built
 * GiftDialog that sends a JSON request through the native adapter.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.EventReceiver;
import com.fenvilin.showlive.eventbus.EventUserPopShow;
import com.fenvilin.showlive.eventbus.GuestTipsEvent;
import com.fenvilin.showlive.eventbus.TabRefresh;
import com.fenvilin.showlive.eventbus.TalkEvent;
import com.fenvilin.showlive.fragment.LookRoomFloatWnd;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.im.ui.ChatDialog;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import com.fenvilin.showlive.main.homepage.tabcontent.data.GiftShowResult;
import com.fenvilin.showlive.manager.BlockManager;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.util.AnchorTitleUtil;
import com.fenvilin.showlive.util.ClipboardMgr;
import com.fenvilin.showlive.util.RedPacketUtil;
import com.fenvilin.showlive.util.UserFollow;
import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.dr.lib.json.JsonUtils;
import com.brirovio.sina.libcommon.crs.CrsLoadPwdRQ;
import com.brirovio.sina.libcommon.crs.req.CrsGiftBeibaoNewRQ;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.BaseActivity;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.DateTimeUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import norvitec.info.UserLiveInRoom;

/**
 * Reused dialog: bindUserInfo resets badges, crown, rank and clickable states on every call,
 * because the same widgets may still show a previous user. dismiss and onDialogDismiss undo the
 * per-show rank image and status animation.
 */
public class UserPopupWnd extends UserDialog {
    /**
     * Used only by the gift dialog listener to serialise the gift request; that listener recreates
     * it if it is ever null.
     */
    Gson gson = new Gson();

    /**
     * bindViews assigns this the same view as topHeadView, so the Fresco path and the Glide path
     * in bindUserInfo both draw into one avatar widget.
     */
    private SimpleDraweeView avatarView;
    private SimpleDraweeView topHeadView;
    private ImageView guizuImage;
    private ImageView coinLevelImage;
    private ImageView manageImage;
    private ImageView salesImage;
    private ImageView lianghaoImage;
    private TextView nicknameView;
    private TextView idView;
    private TextView attentionView;
    private TextView giftTextView;
    private LinearLayout followLayout;
    private ImageView sexImageView;
    private RelativeLayout receiveLayout;
    private RelativeLayout sendLayout;
    private TextView followCountView;
    private TextView fansCountView;
    private RelativeLayout reportLayout;
    private TextView intimacyView;
    private TextView reportView;
    private TextView signatureView;
    private TextView realNameView;
    private TextView kickView;
    private TextView muteView;
    private TextView unmuteView;
    private LinearLayout roomPermissionLayout;
    private LinearLayout userLayout;
    private LinearLayout giftLayout;
    private FragmentActivity hostActivity;
    private LinearLayout manageLayout;
    private TextView followTextView;
    private LinearLayout talkLayout;
    private TextView talkTextView;
    private TextView sendLevelView;
    private TextView receiveLevelView;
    private LinearLayout moreLayout;
    private TextView moreTextView;
    private TextView giftButtonView;
    private TextView chatView;
    private ImageView topRankImage;
    private LinearLayout badgeLayout;
    private LinearLayout chatLayout;
    /**
     * Created on the first click on the manage layout and then reused; the mic flag is copied into
     * it only at creation, so a later setMicEnabled does not reach an existing wrapper.
     */
    private UserManagerWrap managerWrap;
    private TextView blockView;
    private ImageView crownView;
    private ImageView crownBgView;
    private TextView giftShowCountView;
    private LinearLayout competitionLevelLayout;

    private SimpleDraweeView rankImageView;
    private ImageView rankBgImageView;
    /**
     * Non-null only while the status animation runs on the allocated user's own card;
     * stopAnimation stops it and clears it, so the next bind can start a fresh one.
     */
    private AnimationDrawablePlay anchorStatusAnimation;
    private ImageView anchorStatusImage;
    private ImageView reportImage;
    /**
     * The in-room record passed to showForRoomUser; after a block in LookRoomActivity it is posted
     * on EventBus as the event payload.
     */
    private UserLiveInRoom roomUserInfo;

    public UserPopupWnd(@NonNull Context context) {
        super(context);
    }

    /**
     * Only constructs the dialog; setup or showForRoomUser must still run before it is shown,
     * because the view binding reads hostActivity.
     */
    public static UserPopupWnd newInstance(Context context) {
        UserPopupWnd fragment = new UserPopupWnd(context);
        return fragment;
    }

    /**
     * Runs from onCreate, so once per dialog creation. It finds each widget in the window's decor
     * view and attaches click handlers that read the userInfo field when clicked, not when bound.
     * hostActivity must already be set, since the clipboard binding below and several handlers
     * dereference it.
     */
    public void bindViews(View view) {
        topHeadView = (SimpleDraweeView) view.findViewById(R.id.ImageView_top_head);
        // Alias of topHeadView, kept so both avatar loading paths target the same view.
        avatarView = topHeadView;
        guizuImage = (ImageView) view.findViewById(R.id.zhibo_guizu);
        coinLevelImage = (ImageView) view.findViewById(R.id.zhibo_coin_level);
        manageImage = (ImageView) view.findViewById(R.id.zhibo_guanli);
        salesImage = (ImageView) view.findViewById(R.id.zhibo_xiaoshou);
        lianghaoImage = (ImageView) view.findViewById(R.id.zhibo_lianghao);
        nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
        idView = (TextView) view.findViewById(R.id.geren_id);
        attentionView = (TextView) view.findViewById(R.id.tv_attention);
        giftTextView = (TextView) view.findViewById(R.id.tv_liwu);
        followLayout = (LinearLayout) view.findViewById(R.id.ll_follow);
        sexImageView = (ImageView) view.findViewById(R.id.zhibo_sex);
        receiveLayout = (RelativeLayout) view.findViewById(R.id.iv_receive);
        sendLayout = (RelativeLayout) view.findViewById(R.id.iv_send);
        sendLevelView = (TextView) view.findViewById(R.id.image_level_send);
        receiveLevelView = (TextView) view.findViewById(R.id.image_level_recive);
        followCountView = (TextView) view.findViewById(R.id.tv_follow);

        fansCountView = (TextView) view.findViewById(R.id.tv_fensi);
        reportLayout = (RelativeLayout) view.findViewById(R.id.ll_report);

        intimacyView = (TextView) view.findViewById(R.id.tv_intimacy);
        reportView = (TextView) view.findViewById(R.id.tv_report);
        signatureView = (TextView) view.findViewById(R.id.tv_qianming_dia);
        realNameView = (TextView) view.findViewById(R.id.renming);
        kickView = (TextView) view.findViewById(R.id.tiren);
        muteView = (TextView) view.findViewById(R.id.baomai);
        unmuteView = (TextView) view.findViewById(R.id.chamai);
        roomPermissionLayout = (LinearLayout) view.findViewById(R.id.ll_room_quanxian);
        userLayout = (LinearLayout) view.findViewById(R.id.linear_user);
        giftLayout = (LinearLayout) view.findViewById(R.id.ll_liwu);
        manageLayout = (LinearLayout) view.findViewById(R.id.ll_guan_li);

        realNameDivider = view.findViewById(R.id.view_renming);
        kickDivider = view.findViewById(R.id.view_tiren);
        muteDivider = view.findViewById(R.id.view_baomai);
        followTextView = (TextView) view.findViewById(R.id.tv_guanzhu2);

        talkLayout = (LinearLayout) view.findViewById(R.id.ll_talktohe);
        talkTextView = (TextView) view.findViewById(R.id.tv_talktohe);

        moreLayout = (LinearLayout) view.findViewById(R.id.ll_more);
        moreTextView = (TextView) view.findViewById(R.id.tv_more);
        giftButtonView = (TextView) view.findViewById(R.id.tv_liwu2);

        reportImage = (ImageView) view.findViewById(R.id.iv_report);
        // Hidden at bind time; bindUserInfo only hides it again for the AI user and never makes it
        // visible.
        reportImage.setVisibility(View.GONE);
        topRankImage = (ImageView) view.findViewById(R.id.iv_user_top_rank);
        badgeLayout = (LinearLayout) view.findViewById(R.id.lly_user_tubiao);

        anchorStatusImage = (ImageView) view.findViewById(R.id.iv_anchor_status);
        extraLayout = (LinearLayout) view.findViewById(R.id.ll_anchor_top);

        giftButtonView.setClickable(true);
        followTextView.setClickable(true);
        // Both follow controls work out the new state as the inverse of followLayout's selected
        // flag, so followLayout is the single source of the current follow state.
        view.findViewById(R.id.ll_follow).setOnClickListener(v -> onFollowClick());
        view.findViewById(R.id.tv_guanzhu2).setOnClickListener(v -> onFollowTextClick());
        closeContainer = (FrameLayout) view.findViewById(R.id.image_close);
        // closeContainer is also passed to UserManagerWrap as its anchor when the manage menu is
        // first built.
        closeContainer.setOnClickListener(new UserPopupWndActionClickListener(this));
        view.findViewById(R.id.ll_report).setOnClickListener(v -> showReportDialog());

        // Sends manageUser with action byte 10 and no reason text for the displayed user; the null
        // guard covers a click before any user is bound.
        view.findViewById(R.id.renming).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null && userInfo.data != null) {
                    LogicCenter.getInstance().getJniAdapter().manageUser(Long.parseLong(userInfo.data.user_id), (byte) 10, 0, null);
                }
            }
        });

        kickView.setOnClickListener(new UserPopupKickClickListener(this));

        view.findViewById(R.id.baomai).setOnClickListener(new UserPopupMuteClickListener(this));

        view.findViewById(R.id.chamai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null && userInfo.data != null)
                    LogicCenter.getInstance().getJniAdapter().insertMic(Long.parseLong(userInfo.data.user_id), (byte) 1);
            }
        });

        // Order matters here: event logging, then the guest check (an unset sign-in type posts
        // GuestTipsEvent and stops), then the popup is dismissed, then any open right-side panel
        // is closed, and only then is the gift path chosen.
        view.findViewById(R.id.ll_liwu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtils.logAppsFlyerEvent(hostActivity, "send_gift", null, ChannelUtil.isChannelFeatureE(hostActivity.getApplicationContext()));
                if (SignInOut.getInstance().isSignTypeUnset()) {
                    EventBus.getDefault().post(new GuestTipsEvent(0));
                    return;
                }
                if (isDialogShowing()) {
                    dismiss();
                }
                // In LookRoomActivity, the fragment tagged "RIGHTSHOW.DIALOG" is dismissed only
                // when it really is a RightShowDialog.
                if (hostActivity instanceof LookRoomActivity) {
                    Fragment fragment = ((LookRoomActivity) hostActivity).getSupportFragmentManager().findFragmentByTag("RIGHTSHOW.DIALOG");
                    if (fragment != null && fragment instanceof RightShowDialog) {
                        ((RightShowDialog) fragment).dismiss();
                    }
                }

                // The mic path needs mic mode on, a bound user and the target currently on a mic
                // seat. Example: mic mode on, user 123 seated, host LookRoomActivity →
                // sendGiftFromLookRoom; the same user not seated → openGiftDialog.
                if (isMicEnabled() && userInfo != null && userInfo.data != null
                        && AudioMicUserList.getInstance().isOnMic(Long.parseLong(userInfo.data.user_id))) {
                    if (hostActivity instanceof LookRoomActivity) {
                        sendGiftFromLookRoom();
                    } else if (hostActivity instanceof PlayRoomActivity) {
                        sendGiftFromPlayRoom();
                    }
                } else {
                    openGiftDialog();
                }
            }
        });

        // Second gift button, ignored for the AI user. Unlike ll_liwu it dismisses before logging
        // and does no guest check or right-panel lookup; the mic-seat routing is otherwise the
        // same.
        view.findViewById(R.id.tv_liwu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAiUser) {
                    if (isDialogShowing()) {
                        dismiss();
                    }
                    TrackUtils.logAppsFlyerEvent(hostActivity, "send_gift", null, ChannelUtil.isChannelFeatureE(hostActivity.getApplicationContext()));
                    if (isMicEnabled() && AudioMicUserList.getInstance().isOnMic(Long.parseLong(userInfo.data.user_id))) {
                        if (hostActivity instanceof LookRoomActivity) {
                            sendGiftFromLookRoom();
                        } else if (hostActivity instanceof PlayRoomActivity) {
                            sendGiftFromPlayRoom();
                        }
                    } else {
                        openGiftDialog();
                    }
                }
            }
        });

        chatView = (TextView) view.findViewById(R.id.tv_chat);
        chatLayout = (LinearLayout) view.findViewById(R.id.ll_chat);
        // Long-pressing the id text copies it.
        ClipboardMgr.bindLongClickCopy(hostActivity, idView, "");

        // Looked up through the dialog rather than the passed view; both search the same window,
        // and dismiss and updateRankIcon test these two for null before use.
        rankImageView = (SimpleDraweeView) findViewById(R.id.iv_user_rank);
        rankBgImageView = (ImageView) findViewById(R.id.iv_bang_bg);

        competitionLevelLayout = (LinearLayout) view.findViewById(R.id.lly_competition_level);

        blockView = (TextView) view.findViewById(R.id.tvBlock);
        crownView = (ImageView) view.findViewById(R.id.ivCrown);
        crownBgView = (ImageView) view.findViewById(R.id.ivCrownBg);

        // Opens the gift-show dialog for the displayed user id under the tag "giftshowdialog",
        // then closes this popup.
        view.findViewById(R.id.ll_gift_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftShowDialog.newInstance(userInfo.data.user_id).show(hostActivity.getSupportFragmentManager(), "giftshowdialog");
                dismiss();
            }
        });

        giftShowCountView = (TextView) view.findViewById(R.id.tv_gift_show);
    }

    private String sourceTag;
    private final String defaultValue = "";
    /**
     * Set through setMicEnabled; it chooses between mic-seat gifting and the gift dialog, and is
     * passed to the gift dialog and the manager wrapper.
     */
    private boolean micEnabled;
    /**
     * Defaults to true. When false, openGiftDialog does nothing outside room activities, chat is
     * disabled, and bindUserInfo's final gift step locks the gift layout.
     */
    private boolean giftEnabled = true;
    private UserInfo userInfo;
    private UserFollowCallBack followCallback;
    /**
     * Copied from the showBadge argument; when true, bindUserInfo skips the forbid label and the
     * own-card report hiding.
     */
    private boolean isCompactMode;
    private boolean isGuestView;
    private boolean isSelf;
    /**
     * Passed into EventReceiver and GiftDialog.setRoomInfo; a value of 1 also greys out the "more"
     * action in bindUserInfo.
     */
    private int roomType;
    private boolean talkDisabled = false;
    /**
     * Built once on first use outside room activities and reused; its target is reset before each
     * show.
     */
    private GiftDialog giftDialog;
    /**
     * Worked out again on each bind: true only when the user has no type-64 identity and their id
     * equals the local AI user id.
     */
    private boolean isAiUser;
    private boolean hasIdentity;
    private View realNameDivider;
    private View kickDivider;
    private View muteDivider;
    /**
     * Indexed by consumerank - 1, so only ranks 1 to 3 have an icon; rankBgIcons below follows the
     * same order.
     */
    int[] rankIcons = new int[]{R.mipmap.ranking_list_big_1, R.mipmap.ranking_list_big_2, R.mipmap.ranking_list_big_3};

    private String pendingText = "";
    int[] rankBgIcons = new int[]{R.mipmap.icon_bang_bg1, R.mipmap.icon_bang_bg2, R.mipmap.icon_bang_bg3};
    private LinearLayout extraLayout;
    private FrameLayout closeContainer;

    public boolean isMicEnabled() {
        return micEnabled;
    }

    /**
     * Cleared at the start of every bind and added to under its own lock by each follow-status
     * callback.
     */
    private final List<Object> callbackResults = new ArrayList<>();

    public boolean canShowGift() {
        return giftEnabled;
    }

    /**
     * Returns true for exactly the ids "8001", "8002" and "8003", compared as strings, and false
     * for any other id; targetUserId must be non-null because equals is called on it.
     */
    public boolean isSpecialUser(String targetUserId) {
        if (targetUserId.equals("8001") || targetUserId.equals("8002") || targetUserId.equals("8003")) {
            return true;
        }
        LogicCenter.getInstance().getAllocUserId();
        return false;
    }

    /**
     * Renders follow state. For the local AI user's own card both follow controls are greyed and
     * made unclickable, and the method returns before setSelected, so followLayout keeps its
     * earlier state. Otherwise followLayout's selected flag and both labels follow isFollowed, and
     * the text colour changes only for users without a type-64 identity.
     */
    private void updateFollowButton(boolean isFollowed) {
        if (userInfo != null && Long.parseLong(userInfo.data.user_id) == AppKernelManager.localUser.getAiUserId()) {
            attentionView.setTextColor(hostActivity.getResources().getColor(R.color.shen));
            attentionView.setClickable(false);
            followLayout.setClickable(false);
            return;
        }
        followLayout.setSelected(isFollowed);
        if (isAiUser) {
            attentionView.setTextColor(hostActivity.getResources().getColor(R.color.shen));
            attentionView.setText(R.string.ZhiBo_User_Follow);
        } else {
            attentionView.setText(isFollowed ? R.string.ZhiBo_User_Following : R.string.ZhiBo_User_Follow);
            if (!isAiUser && !hasIdentity)
                attentionView.setTextColor(isFollowed ? hostActivity.getResources().getColor(R.color.shen) : hostActivity.getResources().getColor(R.color.user_popup));
            followTextView.setText(isFollowed ? R.string.ZhiBo_User_Following : R.string.ZhiBo_User_Follow);
            followTextView.setSelected(isFollowed);
        }
    }


    /**
     * Fetches the user's lit-gift statistics. The request signs with an MD5 of user id + token +
     * current millis + a fixed suffix, sends the same millis as "time", and sends the month (year
     * then month, as "yyyyMM") as dataKey. A result of 3 lit and 7 unlit shows "3/10"; a null
     * result leaves the text unchanged.
     */
    private void loadGiftShowCount(String userId) {
        long nowDate = System.currentTimeMillis();
        String key = DateTimeUtil.formatDate(nowDate, "yyyyMM");
        String sign = MD5.digestString(userId + AppKernelManager.localUser.getToken() + nowDate + "GIFT_SHOW_SIGN_SALT");
        IHttpClient.create()
                .setUrl(Contants.URL_GIFT_SHOW)
                .addStringParam("uid", userId)
                .addStringParam("pid", Contants.PID)
                .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).getQid())
                .addStringParam("language", MultiLanguageUtil.getInstance().getLocaleTag())
                .addStringParam("ver", Contants.getVersion(MyApp.application))
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .addStringParam("country", MultiLanguageUtil.getInstance().getCountryCode())
                .addStringParam("dataKey", key)
                .addLongParam("time", nowDate)
                .addStringParam("sign", sign)
                .setListener(new URLListner<GiftShowResult>() {
                    @Override
                    public void onData(GiftShowResult data) {
                        if(data != null){
                            giftShowCountView.setText(data.getLightUpNum() + "/" + (data.getNotLitNUm() + data.getLightUpNum()));
                        }
                    }

                    @Override
                    public GiftShowResult parse(String json) {
                        return JsonUtils.fromJson2(json, GiftShowResult.class);
                    }
                }).execute2();
    }

    /**
     * The dialog's result goes to onBlockResult along with the same id, so the follow-up works on
     * the user that was blocked.
     */
    private void showBlockChatDialog(String userId) {
        BlockChatDialog dialog = new BlockChatDialog(getContext(), userId, result -> onBlockResult(userId, result));
        dialog.show();
    }

    // 拉黑对话框的结果：1 表示已拉黑
    private void onBlockResult(String userId, int result) {
        // The label is refreshed from BlockManager for any result, so a cancelled dialog still
        // shows the current block state.
        blockView.setText(getContext().getString(BlockManager.get().findBlock(userId) ? R.string.remove_block : R.string.block));
        if (result == 1) {
            // Blocking also unfollows; toggleFollow reads the userInfo field, not the userId
            // argument.
            toggleFollow(false);
            // If the blocked user is the allocated user (and the H channel feature is off), a
            // LookRoomActivity posts TabRefresh and finishes. Any other blocked user is removed
            // from view: LookRoomActivity posts the stored room record, and PlayRoomActivity fires
            // the kick button.
            if (userInfo.data.user_id.equals("" + LogicCenter.getInstance().getAllocUserId()) && !ChannelUtil.isChannelFeatureH(hostActivity)) {
                if (hostActivity instanceof LookRoomActivity) {
                    EventBus.getDefault().post(new TabRefresh());
                    hostActivity.finish();
                }
            } else {
                if (hostActivity instanceof LookRoomActivity && roomUserInfo != null) {
                    EventBus.getDefault().post(roomUserInfo);
                }
                if (hostActivity instanceof PlayRoomActivity) {
                    kickView.performClick();
                }
            }
        }
    }

    /**
     * Uses the id from the passed info rather than the userInfo field.
     */
    void onBlockClick(UserInfo info, View v) {
        showBlockChatDialog(info.data.user_id);
    }

    void onDismissClick(View v) {
        if (isDialogShowing()) {
            dismiss();
        }
    }

    /**
     * Sends manageUser with action byte 15 and the localised R.string.beiti2 text as the message,
     * for the bound user only.
     */
    void onKickClick(View v) {
        if (userInfo != null && userInfo.data != null) {
            LogicCenter.getInstance().getJniAdapter().manageUser(Long.parseLong(userInfo.data.user_id), (byte) 15, 0, hostActivity.getString(R.string.beiti2));
        }
    }

    /**
     * Sends manageMic with bytes 3 and 1 for the bound user; nothing is sent if no user is bound.
     */
    void onMuteClick(View v) {
        if (userInfo != null && userInfo.data != null) {
            LogicCenter.getInstance().getJniAdapter().manageMic(Long.parseLong(userInfo.data.user_id), (byte) 3, (byte) 1);
        }
    }

    void onChatClick(View v) {
        openChat();
    }

    /**
     * Guests only get the GuestTipsEvent prompt. Otherwise a full-screen ReportDialog is built for
     * the bound user, and the immersion bar tied to that dialog sets a white navigation bar before
     * showReport.
     */
    private void showReportDialog() {
        if (SignInOut.getInstance().isSignTypeUnset()) {
            EventBus.getDefault().post(new GuestTipsEvent(0));
            return;
        }
        ReportDialog dialog = new ReportDialog(hostActivity, android.R.style.Theme_NoTitleBar_Fullscreen, userInfo, this);
        ImmersionBar.with(hostActivity, dialog).navigationBarColor(R.color.white).init();
        dialog.showReport();
    }

    /**
     * Needs a bound userInfo because the id is parsed directly; the chat dialog is shown first and
     * this popup is closed afterwards.
     */
    private void openChat() {
        ChatDialog dialog = new ChatDialog(Long.parseLong(userInfo.data.user_id), true);
        dialog.show(hostActivity.getSupportFragmentManager(), "chat");
        dismiss();
    }

    /**
     * The notification prompt is informational only: the follow request still goes ahead whichever
     * button the user picks.
     */
    private void onFollowClick() {
        if (!isAiUser) {
            if (SignInOut.getInstance().isSignTypeUnset()) {
                EventBus.getDefault().post(new GuestTipsEvent(0));
                return;
            }
            if (!NotificationsUtils.areNotificationsEnabled(hostActivity)) {
                Activity activity = hostActivity;
                CustomDialogUtil.showDialog(activity, activity.getString(R.string.tishi),
                        hostActivity.getString(R.string.jToast),
                        hostActivity.getString(R.string.goto_set),
                        hostActivity.getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                            @Override
                            public void OnClick(boolean isCancel) {
                                if (!isCancel) {
                                    NotificationsUtils.openNotificationSettings(hostActivity, 0);
                                }
                            }
                        }, true);
            }
            // The target state is the inverse of the current selection. Robots are toggled locally
            // with no request; everyone else goes through UserFollow.followUser, along with the
            // allocated user id, the anchor's phid and both nicknames.
            final boolean follow = !followLayout.isSelected();
            if (userInfo.data.isRobot()) {
                updateFollowButton(follow);
                // Relies on the fans text holding a plain integer, as written by getFansCount.
                // Example: "12" becomes "13" on follow and "11" on unfollow.
                int followedCount = Integer.parseInt(fansCountView.getText().toString()) + (follow ? 1 : -1);
                fansCountView.setText("" + followedCount);
            } else {
                UserFollow.followUser(hostActivity, Long.valueOf(userInfo.data.user_id), follow, new Contants.ICallBack() {
                    @Override
                    public void OnCallback(Object resultData) {
                        // resultData is an Object array whose first element is 0 on success; on
                        // any other code the UI is left as it was.
                        if (((Integer) ((Object[]) resultData)[0]).intValue() == 0) {
                            updateFollowButton(follow);
                            int followedCount = Integer.parseInt(fansCountView.getText().toString()) + (follow ? 1 : -1);
                            fansCountView.setText("" + followedCount);
                            // The callback fires only when the displayed user is the allocated
                            // user (isSelfUser), not for every follow.
                            if (followCallback != null && isSelfUser()) {
                                followCallback.onFollowChanged(follow);
                            }
                            // A new follow, made from LookRoomActivity, of a user present in the
                            // room's live map, is also announced in the floating window's chat
                            // view.
                            if (follow && hostActivity instanceof LookRoomActivity && AppKernelManager.localUser.getInfoRoom()
                                    .getUserLiveMap().containsKey(Long.valueOf(userInfo.data.user_id))) {
                                UserFollow.notifyFollowed(((LookRoomActivity) hostActivity).getLookFloat().getChatView(),
                                        Long.valueOf(userInfo.data.user_id));
                            }
                        }
                    }
                }, LogicCenter.getInstance().getAllocUserId(), LogicCenter.getInstance().getAnchorInfo().phid,
                        userInfo.data.nick_nm, AppKernelManager.localUser.getApszNickName());
            }
        }
    }

    /**
     * Same toggle as onFollowClick but with no guest check, no notification prompt and no in-room
     * chat announcement; robots are still toggled locally.
     */
    private void onFollowTextClick() {
        if (!isAiUser) {
            final boolean follow = !followLayout.isSelected();
            if (userInfo.data.isRobot()) {
                updateFollowButton(follow);
                int followedCount = Integer.parseInt(fansCountView.getText().toString()) + (follow ? 1 : -1);
                fansCountView.setText("" + followedCount);
            } else if (userInfo != null && userInfo.data != null) {
                UserFollow.followUser(hostActivity, Long.valueOf(userInfo.data.user_id), follow, new Contants.ICallBack() {
                    @Override
                    public void OnCallback(Object resultData) {
                        if (((Integer) ((Object[]) resultData)[0]).intValue() == 0) {
                            updateFollowButton(follow);
                            int followedCount = Integer.parseInt(fansCountView.getText().toString()) + (follow ? 1 : -1);
                            fansCountView.setText("" + followedCount);
                            if (followCallback != null && isSelfUser()) {
                                followCallback.onFollowChanged(follow);
                            }
                        }
                    }
                }, LogicCenter.getInstance().getAllocUserId(), LogicCenter.getInstance().getAnchorInfo().phid,
                        userInfo.data.nick_nm, AppKernelManager.localUser.getApszNickName());
            }
        }
    }

    private void recordUserLoad(UserInfo userInfo) {
        if (isSpecialUser(userInfo.data.user_id)) {
            callbackResults.size();
        } else {
            callbackResults.size();
        }
    }

    /**
     * Shows both level badges, with backgrounds chosen from the base levels. Levels 0 to 9 get a
     * leading space (7 → " 7"), negatives show " 0", and 10 and above show as is (15 → "15"). A
     * base level equal to Constant.SERVER_DUANWEI switches the text to the level-7 colour instead
     * of white.
     */
    private void showUserLevel(UserLevelInfo userLevelInfo) {
        sendLayout.setVisibility(View.VISIBLE);
        receiveLayout.setVisibility(View.VISIBLE);
        int sendBaseLevel = userLevelInfo.consumebase;
        int receiveBaseLevel = userLevelInfo.incomebase;
        sendLayout.setBackgroundResource(UtilUserLevel.getUserDialogSendIcon(sendBaseLevel));

        if (userLevelInfo.consumelevle >= 0 && userLevelInfo.consumelevle <= 9) {
            sendLevelView.setText(" " + userLevelInfo.consumelevle);
        } else if (userLevelInfo.consumelevle <= 9) {
            sendLevelView.setText(" 0");
        } else {
            sendLevelView.setText("" + userLevelInfo.consumelevle);
        }
        sendLevelView.setTextColor((sendBaseLevel == Constant.SERVER_DUANWEI) ? hostActivity.getResources().getColor(R.color.user_level_7_text) : hostActivity.getResources().getColor(R.color.white));
        sendLevelView.setVisibility(View.VISIBLE);

        receiveLayout.setBackgroundResource(UtilUserLevel.getAnchorDialogSendIcon(receiveBaseLevel));

        if (userLevelInfo.incomelevle >= 0 && userLevelInfo.incomelevle <= 9) {
            receiveLevelView.setText(" " + userLevelInfo.incomelevle);
        } else if (userLevelInfo.incomelevle <= 9) {
            receiveLevelView.setText(" 0");
        } else {
            receiveLevelView.setText("" + userLevelInfo.incomelevle);
        }
        receiveLevelView.setTextColor((receiveBaseLevel == Constant.SERVER_DUANWEI) ? hostActivity.getResources().getColor(R.color.user_level_7_text) : hostActivity.getResources().getColor(R.color.white));
        receiveLevelView.setVisibility(View.VISIBLE);
    }

    /**
     * Static, so shared by every popup instance. showForRoomUser writes them, and bindUserInfo
     * reads them only for robots; a later showForRoomUser for another user overwrites them.
     */
    static int userLevel;
    static int anchorLevel;

    /**
     * On success the full profile replaces userInfo and is rendered with needFetchFollow false, so
     * the avatar, follow status and counts from the first pass are kept. Errors are ignored and
     * the partial card stays.
     */
    private void loadUserInfo(String userId) {
        UserSet.instatnce().getUserInfo(userId, true, new UserSet.IUserlisnter() {
            @Override
            public void onStateError(String result) {

            }

            @Override
            public void onSuc(UserInfo userInfo) {
                UserPopupWnd.this.userInfo = userInfo;
                bindUserInfo(UserPopupWnd.this.userInfo, false);
            }
        });
    }

    /**
     * In room activities the room's own gift UI is reached by posting EventReceiver (id, nickname,
     * roomType) on EventBus. Elsewhere, and only while gifts are enabled, the local GiftDialog is
     * built once, its target is set and it is shown.
     */
    public void openGiftDialog() {
        if (hostActivity instanceof LookRoomActivity || hostActivity instanceof PlayRoomActivity) {
            if (userInfo != null && userInfo.data != null) {
                EventBus.getDefault().post(new EventReceiver(Long.valueOf(userInfo.data.user_id), userInfo.data.nick_nm, roomType));
            }
        } else if (canShowGift()) {
            if (giftDialog == null) {
                giftDialog = new GiftDialog(hostActivity);
                giftDialog.setListener(new GiftDialog.OnGiftDialogListener() {

                    @Override
                    public void onGiftSent(ZhiboGift zhiboGift, long userId, int giftCount) {
                        // The balance is read as a string and parsed as a long below, so it must
                        // be numeric.
                        String coin = UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(hostActivity, null, false);
                        if (zhiboGift == null) {
                            return;
                        }
                        if (userId <= 0) {
                            LiveUIUtils.showShortToast(hostActivity, hostActivity.getString(R.string.liwu_p));
                            return;
                        }
                        // A recipient absent from the room's live map may only get a single gift.
                        if (!AppKernelManager.localUser.getInfoRoom().getUserLiveMap().containsKey(userId) && giftCount != 1) {
                            LiveUIUtils.showShortToast(hostActivity, hostActivity.getString(R.string.liwu_p1));
                            return;
                        }
                        // A gift with property 61 opens the red packet dialog instead and closes
                        // the gift dialog.
                        if (zhiboGift.getGift_property() == 61) {
                            RedPacketUtil.showSendRedPacketDialog(hostActivity);
                            giftDialog.dismiss();
                            return;
                        }
                        // Identity-1 gifts need the local AI user's in-room entry to be guizu; if
                        // that entry is missing, the check is skipped.
                        if (zhiboGift.getIdentity() == 1) {
                            UserLiveInRoom liveInRoomRobot = AppKernelManager.localUser.getInfoRoom()
                                    .getUserLiveMap().get(AppKernelManager.localUser.getAiUserId());
                            if (liveInRoomRobot != null) {
                                if (!liveInRoomRobot.isGuiZu()) {
                                    LiveUIUtils.showShortToast(hostActivity, hostActivity.getString(R.string.liwu_p2));
                                    return;
                                }
                            }
                        }
                        // Goes ahead when the gift is neither a property-63 nor a bag gift, or
                        // when the bag holds enough. Example: a bag gift with beibaoNum 2 and
                        // giftNum 3 falls through to the "free gift insufficient" toast; a paid
                        // gift with price 100 × 6 against a balance of "500" gets the recharge
                        // prompt.
                        if ((!zhiboGift.isProperty63() && !zhiboGift.isBeibao()) || zhiboGift.getBeibaoNum() >= zhiboGift.getGiftNum()) {
                            if (!zhiboGift.isBeibao() && Long.parseLong(coin) < (zhiboGift.getGift_price() * zhiboGift.getGiftNum())) {
                                GiftDialog.showRechargeOrPrompt(hostActivity);
                            } else {
                                if (gson == null) {
                                    gson = new Gson();
                                }
                                // Sender is the local AI user. The bag flag is 1 or 0, and the
                                // type is 2 for property-63, 1 for gesture gifts and 0 otherwise;
                                // the request is sent as JSON through sendCrsJson with code 5690.
                                CrsGiftBeibaoNewRQ rq = new CrsGiftBeibaoNewRQ(AppKernelManager.localUser.getAiUserId(), userId, zhiboGift.getGift_id(),
                                        zhiboGift.getGift_name(), zhiboGift.getGiftNum(), zhiboGift.isBeibao() ? 1 : 0, zhiboGift.isProperty63() ? 2 : (zhiboGift.isGestureGift() ? 1 : 0),
                                        zhiboGift.getExpire_ts());
                                UtilLog.e("rqString", gson.toJson(rq));
                                LogicCenter.getInstance().getJniAdapter().sendCrsJson(5690, gson.toJson(rq));
                            }
                            return;
                        }
                        LiveUIUtils.showShortToast(hostActivity, hostActivity.getString(R.string.free_gift_insufficiency));
                    }

                    @Override
                    public void onGiftDialogShow(DialogInterface dialog) {
                    }

                    @Override
                    public void onGiftDialogDismiss(DialogInterface dialog, ZhiboGift zhiboGift) {
                    }
                });
            }
            // The target is reset before every show so a reused dialog follows the current user;
            // with no bound user the previous target stays.
            if (userInfo != null && userInfo.data != null) {
                giftDialog.setRoomInfo(Long.valueOf(userInfo.data.user_id), userInfo.data.nick_nm, roomType);
                giftDialog.setGiftParams(0, userInfo.data.country_code, isMicEnabled());
            }
            giftDialog.show();
        }
    }

    public void setGiftEnabled(boolean giftEnabled) {
        this.giftEnabled = giftEnabled;
    }

    /**
     * Builds a minimal UserInfo from the in-room record: numeric fields are cast to int and turned
     * into strings, so a sex byte of 1 becomes "1", which bindUserInfo maps to the women icon.
     * setup receives the roomType already held, so this path never changes it.
     */
    public void showForRoomUser(BaseActivity activity, UserLiveInRoom userInfo, boolean showBadge, UserFollowCallBack followCallBack, boolean isGuest) {
        // A call while the popup is showing is ignored, like showWithUser, so actions keep the
        // displayed user.
        if (isDialogShowing()) {
            return;
        }
        // Cached statically for the robot branch of bindUserInfo, which has no other level source.
        userLevel = userInfo.getUserLevel();
        anchorLevel = userInfo.getAnchorLevel();

        this.userInfo = new UserInfo();
        this.userInfo.data = this.userInfo.new Result();
        this.userInfo.data.user_id = "" + userInfo.getUserId();
        this.userInfo.data.nick_nm = "" + userInfo.getUserNickName();
        this.userInfo.data.photo_num = "" + (int) userInfo.getPhotoNum();
        this.userInfo.data.user_sex = "" + (int) userInfo.getSex();
        this.userInfo.data.isRobot = userInfo.isRobot();
        this.userInfo.data.isForbidTalk = userInfo.isForbit();

        setup(activity, this.userInfo, showBadge, followCallBack, isGuest, roomType);
        showWithUser(showBadge, this.userInfo);

        // Assigned only after showWithUser returns; it is read later by onBlockResult.
        roomUserInfo = userInfo;
    }

    /**
     * Only stores state and binds nothing. It has to run before the dialog is first created,
     * because bindViews and bindUserInfo dereference hostActivity.
     */
    public void setup(BaseActivity activity, UserInfo userinfo, boolean showBadge, UserFollowCallBack followCallBack, boolean isGuest, int type) {
        hostActivity = activity;
        userInfo = userinfo;
        followCallback = followCallBack;
        isCompactMode = showBadge;
        isGuestView = isGuest;
        roomType = type;
    }


    public void setTalkDisabled(boolean talkDisabled) {
        this.talkDisabled = talkDisabled;
    }

    /**
     * Renders the whole card from info. With needFetchFollow true it also loads the avatar, the
     * follow status and the following and fan counts; with false those stay as they are. Returns
     * at once for null info or data, and expects user_id and photo_num to be numeric strings.
     */
    public void bindUserInfo(final UserInfo info, boolean needFetchFollow) {
        if (info == null || info.data == null) {
            return;
        }

        crownView.setVisibility(View.GONE);
        crownBgView.setVisibility(View.GONE);

        final long userID = Long.parseLong(info.data.user_id);
        final int iPhotoNum = Integer.parseInt(info.data.photo_num);
        UtilLog.e("photonum", "photoNum=" + iPhotoNum);

        // Reset so that follow-status callbacks from this bind add to an empty list.
        callbackResults.clear();

        // Gifting is disabled during the game guide, and always for the three ids that
        // isSpecialUser matches.
        giftLayout.setEnabled(!AppKernelManager.localUser.isGameGuide);

        if (isSpecialUser(info.data.user_id)) {
            giftLayout.setSelected(true);
            giftLayout.setEnabled(false);
        }
        // "1" selects the women icon; any other value, including an empty one, selects the men
        // icon.
        sexImageView.setImageResource(info.data.user_sex.compareTo("1") == 0 ? R.drawable.zhibo_women : R.drawable.zhibo_men);

        idView.setText(info.data.user_id);
        blockView.setText(getContext().getString(BlockManager.get().findBlock(info.data.user_id) ? R.string.remove_block : R.string.block));
        blockView.setOnClickListener(new UserPopupWndUserClickListener(this, info));
        UserLiveInRoom userLiveInRoom = null;
        // Any exception from the live-map lookup leaves userLiveInRoom null, which sends the level
        // display to the server or robot branch.
        try {
            userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(Long.valueOf(info.data.user_id));
        }catch (Exception e){

        }

        // Three level sources: an in-room record for anyone but the allocated user (with base
        // levels), a server load for non-robots, and the static cached levels for robots, whose
        // base levels keep the UserLevelInfo defaults.
        if (userLiveInRoom != null && userLiveInRoom.getUserId() != LogicCenter.getInstance().getAllocUserId()) {
            UserLevelInfo userLevelInfo = new UserLevelInfo();
            userLevelInfo.consumelevle = userLiveInRoom.getUserLevel();
            userLevelInfo.consumebase = userLiveInRoom.getUserBaseLevel();
            userLevelInfo.incomelevle = userLiveInRoom.getAnchorLevel();
            userLevelInfo.incomebase = userLiveInRoom.getAnchorBaseLevel();
            showUserLevel(userLevelInfo);
        } else if (!info.data.isRobot()) {
            UserSet.instatnce().loadUserLevel(hostActivity, Long.valueOf(info.data.user_id), new UserSet.IUserLevellisnter() {
                @Override
                public void onSuc(UserLevelInfo userLevelInfo) {
                    showUserLevel(userLevelInfo);
                }
            }, true);
        } else {
            UserLevelInfo userLevelInfo = new UserLevelInfo();
            userLevelInfo.consumelevle = userLevel;
            userLevelInfo.incomelevle = anchorLevel;
            showUserLevel(userLevelInfo);
        }

        // Closes the popup and posts a TalkEvent with an @-prefix built from the userInfo field at
        // click time, e.g. nickname "Amy" gives "@Amy:".
        talkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (userInfo != null && userInfo.data != null) {
                    EventBus.getDefault().post(new TalkEvent(Long.parseLong(userInfo.data.user_id), "@" + userInfo.data.nick_nm + ":"));
                }
            }
        });

        // Mentioning is off for the local AI user's own card or when setTalkDisabled(true) was
        // called.
        if (Long.parseLong(userInfo.data.user_id) == AppKernelManager.localUser.getAiUserId() || talkDisabled) {
            talkLayout.setClickable(false);
            talkTextView.setTextColor(hostActivity.getResources().getColor(R.color.huise));
        } else {
            talkLayout.setClickable(true);
            talkTextView.setTextColor(hostActivity.getResources().getColor(R.color.user_popup));
        }

        // Chat is enabled only for users other than the local AI user, and only while gifts are
        // enabled.
        if (Long.parseLong(userInfo.data.user_id) != AppKernelManager.localUser.getAiUserId() && giftEnabled) {
            chatLayout.setClickable(true);
            chatLayout.setEnabled(true);
            chatView.setTextColor(getContext().getResources().getColor(R.color.user_popup));
        } else {
            chatLayout.setClickable(false);
            chatLayout.setEnabled(false);
            chatView.setTextColor(getContext().getResources().getColor(R.color.shen));
        }
        chatLayout.setOnClickListener(new UserPopupChatClickListener(this));

        //管理功能
        final long robotId = AppKernelManager.localUser.getAiUserId();
        final long targetId = Long.valueOf(info.data.user_id);
        final long hostId = LogicCenter.getInstance().getAllocUserId();
        int hostLevel = GuizuUtil.getInstance(hostActivity).getRoomManageLevel(robotId);

        UserLiveInRoom robotLive = AppKernelManager.localUser.getInfoRoom() != null ? AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(Long.valueOf(robotId)) : null;

        manageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerWrap == null) {
                    managerWrap = new UserManagerWrap(hostActivity, closeContainer);
                    managerWrap.setMicOn(isMicEnabled());
                }
                int hostLevel = GuizuUtil.getInstance(hostActivity).getRoomManageLevel(robotId);
                int targetLevel = GuizuUtil.getInstance(hostActivity).getRoomManageLevel(targetId);
                managerWrap.showUserMenu(hostActivity, hostLevel, targetLevel, targetId, hostId);
                managerWrap.showMenu();
            }
        });

        // Visibility of the manage action: LookRoomActivity needs a non-robot target and a level
        // of at least 80, PlayRoomActivity needs only a non-robot target, and any other activity
        // hides it.
        boolean showManage = false;
        if (hostActivity instanceof LookRoomActivity) {
            if (!info.data.isRobot() && hostLevel >= 80) {
                showManage = true;
            }
        } else if (hostActivity instanceof PlayRoomActivity) {
            if (!info.data.isRobot()) {
                showManage = true;
            }
        }
        // Level 80 also hides it when the target is the AI user itself or the AI user is the
        // allocated user; level 90 hides it only for the AI user's own card. Example: level 90, AI
        // user 100, target 555 → shown.
        if (showManage) {
            switch (hostLevel) {
                case 80:
                    showManage = (robotId == targetId || robotId == hostId) ? false : true;
                    break;
                case 90:
                    showManage = (robotId == targetId) ? false : true;
                    break;
                default:
                    break;
            }
        }
        // roomType 1 always greys out the action. When the AI user is not the allocated user, a
        // load request for it is sent first.
        if (showManage && roomType != 1) {
            if (AppKernelManager.localUser.getAiUserId() != LogicCenter.getInstance().getAllocUserId())
                requestAiUserInfo();
            moreTextView.setTextColor(hostActivity.getResources().getColor(R.color.user_popup));
            moreLayout.setClickable(true);
        } else {
            moreTextView.setTextColor(hostActivity.getResources().getColor(R.color.huise));
            moreLayout.setClickable(false);
        }

        String nickName = info.data.nick_nm;
        if (nickName.length() > 6) {
            nickName.substring(0, 6);
        }
        // The full nickname is shown; its width is limited further down by the badge-width check.
        nicknameView.setText(info.data.nick_nm);

        String defaultSgn = getContext().getString(R.string.defualt_signature);
        signatureView.setText(defaultSgn);
        if (!TextUtils.isEmpty(info.data.user_intro)) {
            String signature = info.data.user_intro;
            try {
                // Decoded twice, e.g. "%2520" → "%20" → " ". If either pass throws, the undecoded
                // text is shown.
                signature = URLDecoder.decode(URLDecoder.decode(signature));
            } catch (Exception e) {
                e.printStackTrace();
            }
            signatureView.setText(signature);
        } else if (!needFetchFollow) {
            signatureView.setText(defaultSgn);
        }


        // Compares against LogicCenter's allocated user id, the same test used by isSelfUser and
        // the anchor status animation.
        isSelf = userID == LogicCenter.getInstance().getAllocUserId();

        // Outside compact mode the forbid label follows isForbidTalk, and the allocated user's own
        // card hides report and locks follow.
        if (!isCompactMode) {
            reportView.setText(info.data.isForbidTalk ? R.string.userpop_unforbid : R.string.userpop_forbid);
            if (isSelf) {
                reportLayout.setVisibility(View.INVISIBLE);
                reportView.setVisibility(View.INVISIBLE);

                followLayout.setVisibility(View.VISIBLE);
                attentionView.setTextColor(hostActivity.getResources().getColor(R.color.shen));
                followLayout.setClickable(false);
            }
        }

        // A type-64 identity marks the user as not the AI user and replaces the shown id with that
        // identity's extra data; without one the crown, if any, comes from the guizu identity.
        hasIdentity = GuizuUtil.getInstance(hostActivity).hasType64Identity(info.data.identity);
        if (hasIdentity) {
            isAiUser = false;

            if (userID == AppKernelManager.localUser.getAiUserId()) {
                attentionView.setTextColor(hostActivity.getResources().getColor(R.color.shen));
                followLayout.setClickable(false);

                giftLayout.setClickable(true);
                giftTextView.setTextColor(hostActivity.getResources().getColor(R.color.user_popup));
            }

            IdentityInfo type64 = GuizuUtil.getInstance(hostActivity).findType64Identity(info.data.identity);
            if (type64 != null) {
                crownView.setVisibility(View.VISIBLE);
                crownView.setImageDrawable(GuizuUtil.getInstance(hostActivity).getNobleDrawable(type64));
                crownBgView.setVisibility(View.VISIBLE);
                crownBgView.setImageDrawable(GuizuUtil.getInstance(hostActivity).getNobleBgDrawable(type64));
                idView.setText(type64.getMiExData());
            } else {
                idView.setText(info.data.user_id);
            }
        } else {
            isAiUser = userID == AppKernelManager.localUser.getAiUserId();

            IdentityInfo identity = GuizuUtil.getInstance(hostActivity).findGuizuIdentity(info.data.identity);
            if (identity != null) {
                crownView.setVisibility(View.VISIBLE);
                crownView.setImageDrawable(GuizuUtil.getInstance(hostActivity).getCrownDrawable(identity));
                crownBgView.setVisibility(View.VISIBLE);
                crownBgView.setImageDrawable(GuizuUtil.getInstance(hostActivity).getCrownBgDrawable(identity));
            }
        }

        // The AI user's own card hides reporting and follow, and in guest view also swaps the
        // permission row for the user row.
        if (isAiUser) {
            if (isGuestView) {
                roomPermissionLayout.setVisibility(View.GONE);
                userLayout.setVisibility(View.VISIBLE);
            }
            reportView.setVisibility(View.INVISIBLE);
            reportImage.setVisibility(View.GONE);
            reportLayout.setVisibility(View.INVISIBLE);
            followLayout.setClickable(false);

            attentionView.setTextColor(hostActivity.getResources().getColor(R.color.shen));
        } else {
            followLayout.setClickable(true);
            reportView.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(userInfo.data.user_id.equals(String.valueOf(AppKernelManager.localUser.getAiUserId())) ? View.INVISIBLE : View.VISIBLE);

            giftTextView.setTextColor(hostActivity.getResources().getColor(R.color.user_popup));
        }

        // Applied after the identity branches, so talkDisabled overrides the gift clickable state
        // set above.
        if (talkDisabled) {
            giftLayout.setClickable(false);
            giftTextView.setTextColor(hostActivity.getResources().getColor(R.color.shen));
        } else {
            giftLayout.setClickable(true);
            giftTextView.setTextColor(hostActivity.getResources().getColor(R.color.user_popup));
        }

        // Avatars load only when needFetchFollow is true. In the H channel feature, robots use
        // ImageLoader with sex 0 and others use Fresco with autoplay; otherwise Glide loads a
        // circle crop, using the real sex for robots. A failed avatar audit shows avatar_lose in
        // both.
        boolean isGuest = false;
        if (ChannelUtil.isChannelFeatureH(MyApp.application)) {
            if (needFetchFollow) {
                if (info.data.isRobot()) {
                    String photoUrl = Contants.URL_REBOTAVATOR_IMAGE(getContext(), userID, 0);
                    ImageLoader.getInstance().displayImage(photoUrl, avatarView);
                } else {
                    String photoUrl = BitmapUtil.getAvatarUrl(userID, iPhotoNum);
                    if (info.data.isAvatarAuditFailed()) {
                        avatarView.setImageResource(R.mipmap.avatar_lose);
                    } else {
                        avatarView.setImageURI(Uri.parse(photoUrl));
                        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(photoUrl).setAutoPlayAnimations(true).build();
                        avatarView.setController(draweeController);
                    }
                }
            }
        } else {
            if (needFetchFollow) {
                String photoUrl = "";
                if (info.data.isRobot()) {
                    photoUrl = Contants.URL_REBOTAVATOR_IMAGE(getContext(), userID, Integer.parseInt(info.data.user_sex));
                    GlideApp.with(getContext())
                            .load(photoUrl)
                            .circleCrop()
                            .error(R.mipmap.default_cover)
                            .placeholder(R.mipmap.default_cover)
                            .into(topHeadView);
                } else {
                    photoUrl = BitmapUtil.getBigPhotoUrl(userID, iPhotoNum);
                    if (info.data.isAvatarAuditFailed()) {
                        FrescoUtil.loadResourceInto(R.mipmap.avatar_lose, topHeadView, false);
                    } else {
                        GlideApp.with(getContext())
                                .load(photoUrl)
                                .circleCrop()
                                .error(R.mipmap.default_cover)
                                .placeholder(R.mipmap.default_cover)
                                .into(topHeadView);

                    }
                }
            }

        }
        // In guest view the three special ids get a locked card: follow, gift and report are
        // disabled, and isGuest skips the follow-status query below.
        if (isGuestView && (userID == 8001 || userID == 8002 || userID == 8003)) {
            userLayout.setVisibility(View.VISIBLE);
            roomPermissionLayout.setVisibility(View.GONE);
            isGuest = true;

            followLayout.setSelected(true);
            giftLayout.setSelected(true);
            followLayout.setEnabled(false);
            giftLayout.setEnabled(false);

            reportView.setVisibility(View.INVISIBLE);
            reportView.setEnabled(false);
            reportLayout.setEnabled(false);

            followLayout.setClickable(false);
            giftLayout.setClickable(false);
            attentionView.setTextColor(hostActivity.getResources().getColor(R.color.shen));
        }

        if (!isGuest && needFetchFollow) {
            UserFollow.isFollowing(hostActivity, Long.valueOf(info.data.user_id), new Contants.ICallBack() {
                @Override
                public void OnCallback(Object resultData) {
                    Object[] objs = (Object[]) resultData;
                    int iResult = ((Integer) objs[0]).intValue();
                    // objs[1] equal to 1 means currently following.
                    if (iResult == 0) { // 查询状态成功
                        updateFollowButton((Integer) objs[1] == 1 ? true : false);
                    }

                    // The list is changed under its own lock, matching the clear at the start of
                    // the bind.
                    synchronized (callbackResults) {
                        callbackResults.add(1);
                        recordUserLoad(info);
                    }
                }
            });
        }
        if (needFetchFollow) {
            UserFollow.getFollowingCount(hostActivity, Long.valueOf(info.data.user_id), new Contants.ICountListner() {
                @Override
                public void onCallBack(int result) {
                    followCountView.setText("" + result);
                }
            });

            UserFollow.getFansCount(hostActivity, Long.valueOf(info.data.user_id), new Contants.ICountListner() {
                @Override
                public void onCallBack(int result) {
                    fansCountView.setText("" + result);
                }
            });
        }
        // Runs after every other gift step so that disabled gifts always win.
        if (!canShowGift()) {
            giftLayout.setSelected(true);
            giftLayout.setEnabled(false);
            giftLayout.setClickable(false);
        }

        // Badges are reset before the identity list is read, because the dialog's widgets may
        // still show the previous user.
        topRankImage.setVisibility(View.INVISIBLE);
        salesImage.setVisibility(View.GONE);
        guizuImage.setVisibility(View.GONE);

        lianghaoImage.setVisibility(View.GONE);
        List<IdentityInfo> identityList = info.data.identity;
        if (identityList != null && identityList.size() != 0) {  //勋章
            Drawable drawable = GuizuUtil.getInstance(hostActivity).getGuizuBadgeDrawable(info.data.identity);
            if (drawable != null) {
                guizuImage.setVisibility(View.VISIBLE);
                guizuImage.setImageDrawable(drawable);
            }

            Drawable prettyDrawable = GuizuUtil.getInstance(hostActivity).getPrettyIdentityDrawable(info.data.identity);
            if (prettyDrawable != null) {
                lianghaoImage.setVisibility(View.VISIBLE);
                lianghaoImage.setImageDrawable(prettyDrawable);
                lianghaoImage.setBackground(getContext().getDrawable(R.drawable.pretty_icon_bg));
            }


            Drawable saleDrawable = GuizuUtil.getInstance(hostActivity).getSalesIconDrawable(info.data.identity);
            if (saleDrawable != null) {
                salesImage.setVisibility(View.VISIBLE);
                salesImage.setBackground(saleDrawable);
            }

            Drawable rankDrawable = GuizuUtil.getInstance(hostActivity).getIdentityDrawable(info.data.identity);   //这里判断排行
            if (!ChannelUtil.isChannelFeatureH(MyApp.application) && !ChannelUtil.isChannelFeatureI(MyApp.application) && rankDrawable != null) {
                topRankImage.setVisibility(View.VISIBLE);
                topRankImage.setImageDrawable(rankDrawable);
            }
        }
        // When the local AI user's room entry is not in the showing state, gift and follow are
        // disabled whatever was set earlier.
        if (robotLive != null && !robotLive.isShow()) {
            attentionView.setTextColor(hostActivity.getResources().getColor(R.color.shen));
            giftLayout.setEnabled(false);
            followLayout.setEnabled(false);
        }

        updateManageIcon(userLiveInRoom);

        // Measured with no constraints. If nickname plus badges exceed the dialog width minus 4dp,
        // the nickname is narrowed. Example: width 300px, 4dp = 8px, badges 100px, nickname 250px
        // → 350 > 292, so the nickname width becomes 192px.
        nicknameView.measure(0, 0);
        badgeLayout.measure(0, 0);
        int nickNameViewWidth = nicknameView.getMeasuredWidth();
        int badgeViewWidth = badgeLayout.getMeasuredWidth();
        int mainLayoutWidth = hostActivity.getResources().getDimensionPixelOffset(R.dimen.userinfo_dialog_width);
        if (nickNameViewWidth + badgeViewWidth > mainLayoutWidth - LiveUIUtils.dipToPx(hostActivity, 4.0F)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nicknameView.getLayoutParams();
            layoutParams.width = mainLayoutWidth - LiveUIUtils.dipToPx(hostActivity, 4.0F) - badgeViewWidth;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            nicknameView.setLayoutParams(layoutParams);
        }

        // The status animation runs only on the allocated user's own card outside the H channel
        // feature, and is built once until stopAnimation clears it.
        if (userInfo.data.user_id.equals("" + LogicCenter.getInstance().getAllocUserId()) && !ChannelUtil.isChannelFeatureH(hostActivity)) {
            if (anchorStatusAnimation == null) {
                anchorStatusAnimation = AnimationDrawablePlay.create().setTarget(anchorStatusImage).play(R.drawable.zhibo_anchor_status);
            }
        } else {
            if (ChannelUtil.isChannelFeatureH(MyApp.application)) {
                extraLayout.setVisibility(View.GONE);
            }
        }

        updateRankIcon(userLiveInRoom);

        // Competition level shows as an anchor only when is_anchor equals 1.
        AnchorTitleUtil.bindCompetitionLevel(info.data.is_anchor == 1,
                competitionLevelLayout, info.data.getAnchor_title());

        updateReportButton(userInfo.data.user_id);
    }

    /**
     * Maps manage levels 80, 220, 230 and 240 to their icons; any other level, or a null record,
     * hides the icon.
     */
    public void updateManageIcon(UserLiveInRoom userLiveInRoom) {
        int showIcon = 0;

        if (userLiveInRoom != null) {
            switch (userLiveInRoom.getMiManageLevel()) {
                case 80:
                    showIcon = R.mipmap.icon_kong;
                    break;
                case 220:
                    showIcon = R.mipmap.icon_xun;
                    break;
                case 230:
                    showIcon = R.mipmap.icon_guan;
                    break;
                case 240:
                    showIcon = R.mipmap.icon_chaoji;
                    break;
                default:
            }
        }

        if (showIcon != 0) {
            manageImage.setVisibility(View.VISIBLE);
            manageImage.setBackgroundResource(showIcon);
        } else {
            manageImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDialogDismiss() {
        // The animation is stopped here as well as in dismiss, so it ends on either path.
        stopAnimation();
        EventBusManager.unregister(this);
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Renders right away with fetching, then starts the full profile and gift-count loads; the
     * profile result re-renders with needFetchFollow false, so avatar and counts are not fetched
     * twice.
     */
    @Override
    public void onCloseDialog() {
        bindUserInfo(userInfo, true);

        if (userInfo != null && userInfo.data != null) {
            loadUserInfo("" + userInfo.data.user_id);
            loadGiftShowCount("" + userInfo.data.user_id);
        }
        EventBus.getDefault().post(new EventUserPopShow());
    }


    @Override
    public void dismiss() {
        // Clearing the tag makes the next updateRankIcon rebuild the controller instead of
        // skipping it as unchanged.
        if (rankImageView != null) {
            rankImageView.setTag(null);
            rankImageView.setVisibility(View.GONE);
            rankImageView.setController(null);
        }
        if (rankBgImageView != null) {
            rankBgImageView.setVisibility(View.GONE);
            rankBgImageView.setImageResource(0);
        }
        stopAnimation();
        super.dismiss();
    }

    private void stopAnimation() {
        if (anchorStatusAnimation != null) {
            anchorStatusAnimation.stop();
            anchorStatusAnimation = null;
        }
    }

    public void setMicEnabled(boolean micEnabled) {
        this.micEnabled = micEnabled;
    }

    public boolean isSelfUser() {
		// True only when a user is bound and its id equals the allocated user id; user_id must
		// parse as a long.
		return !(userInfo == null || userInfo.data == null || LogicCenter.getInstance().getAllocUserId() != Long.parseLong(userInfo.data.user_id));
	}

    /**
     * Uses UserFollow.follow rather than followUser; on success it updates the button and changes
     * the fan count by one, just like the follow clicks.
     */
    public void toggleFollow(final boolean follow) {
    	UserFollow.follow(hostActivity, Long.valueOf(userInfo.data.user_id), follow,
    	        new Contants.ICallBack() {
				@Override
				public void OnCallback(Object resultData) {
					int result = ((Integer) ((Object[]) resultData)[0]).intValue();
					if(result == 0) {
						updateFollowButton(follow);
						int followingCount = Integer.parseInt(fansCountView.getText().toString());
						followingCount += (follow ? 1 : -1);
						fansCountView.setText("" + followingCount);
					}
				}
    		});
    }

    private void requestAiUserInfo() {
        // Asks for the local AI user's data with a CrsLoadPwdRQ sent as JSON under code 5481.
        CrsLoadPwdRQ crsLoadPwdRQ = new CrsLoadPwdRQ(AppKernelManager.localUser.getAiUserId());
        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5481, GsonTools.toJson(crsLoadPwdRQ, CrsLoadPwdRQ.class));
    }

    /**
     * Gifts a seated user by clicking the avatar of their mic seat, after setting
     * CircleGiftUtil.visible. Position 0 is used when the target is the allocated user. The seat
     * must be attached, because findViewByPosition only returns laid-out children.
     */
    private void sendGiftFromLookRoom() {
        RecyclerView.LayoutManager lm = ((LookRoomFloatWnd) ((LookRoomActivity) hostActivity).getLookFloat()).getAudioLayoutManager();
        int position = 0;
        if (userInfo != null && userInfo.data != null && Long.parseLong(userInfo.data.user_id) != LogicCenter.getInstance().getAllocUserId()) {
            position = AudioMicUserList.getInstance().getMicUser(Long.valueOf(userInfo.data.user_id)).getPosition();
        }

        if (lm != null) {
            CircleGiftUtil.visible = true;
            ((ViewGroup) lm.findViewByPosition(position)).findViewById(R.id.iv_audio_tou).performClick();
        }
    }

    /**
     * For the allocated user's own card this opens the gift dialog instead; other users are gifted
     * through their seat's avatar, as in the LookRoom path.
     */
    private void sendGiftFromPlayRoom() {
        RecyclerView.LayoutManager lm = ((PlayRoomActivity) hostActivity).getmPlayRoom().getAudioLayoutManager();
        int position = 0;

        if (userInfo != null && userInfo.data != null) {
            if (Long.parseLong(userInfo.data.user_id) == LogicCenter.getInstance().getAllocUserId()) {
                if (hostActivity instanceof PlayRoomActivity) {
                    openGiftDialog();
                }
                return;
            } else {
                position = AudioMicUserList.getInstance().getMicUser(Long.parseLong(userInfo.data.user_id)).getPosition();
            }
        }

        if (lm != null) {
            CircleGiftUtil.visible = true;
            ((ViewGroup) lm.findViewByPosition(position)).findViewById(R.id.iv_audio_tou).performClick();
        }
    }

    /**
     * Synchronised on this popup, and a no-op while it is already showing, so a second call cannot
     * swap the user under an open card. The video-chat info block is hidden if the layout has one.
     */
    public void showWithUser(boolean showBadge, UserInfo user) {
        synchronized (this) {
			if (!isDialogShowing()) {
    			userInfo = user;
    			isCompactMode = showBadge;
                View vRankInfo = findViewById(R.id.cl_video_chat_info);
                if(vRankInfo != null) {
                    vRankInfo.setVisibility(View.GONE);
                }
    			show();
			}
		}
	}

    /**
     * Views are bound only after super.onCreate has set up the window, since they are found
     * through its decor view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getWindow().getDecorView();
        bindViews(view);
    }

    private void updateRankIcon(UserLiveInRoom info) {
        if(info != null && info.getConsumerank() > 0 && info.getConsumerank() <= 3) {
            if (rankImageView == null) {
                return;
            }
            rankImageView.setVisibility(View.VISIBLE);
            String resUrl = "res://" + AppUtils.getPackageName(getContext()) + "/" + rankIcons[info.getConsumerank() - 1];
            Object tag = rankImageView.getTag();
            if (tag == null || !resUrl.equals(tag)) {
                Uri uri = Uri.parse(resUrl);
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(uri)
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {
                            }
                        }).setAutoPlayAnimations(true).build();
                if (rankImageView != null) {
                    rankImageView.setController(draweeController);
                    rankImageView.setTag(resUrl);
                }
                if(rankBgImageView != null) {
                    rankBgImageView.setVisibility(View.VISIBLE);
                    rankBgImageView.setImageResource(rankBgIcons[info.getConsumerank() - 1]);
                }
            }
            topRankImage.setVisibility(View.INVISIBLE);
        } else {
            if(rankImageView != null) {
                rankImageView.setTag(null);
                rankImageView.setVisibility(View.GONE);
                rankImageView.setController(null);
            }

            if(rankBgImageView != null) {
                rankBgImageView.setVisibility(View.GONE);
                rankBgImageView.setImageResource(0);
            }
        }
    }

    /**
     * Called after a successful follow change, and only when the displayed user is the allocated
     * user.
     */
    public interface UserFollowCallBack {
        public void onFollowChanged(boolean isFollowed);
    }
}
