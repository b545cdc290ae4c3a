/*
 * Shows a profile popup dialog for a chosen user. setUserInfo or setUserFromSearch stores the id,
 * nickname and photo number, and onCreate binds the views. refreshView then fills those views and
 * starts asynchronous loads for user details, levels, follow state and counts, the gift show tally
 * and anchor info, each writing back into its own views from its callback. The callbacks share
 * fields such as userInfo, anchorInfo and lastAnchorCheckTime. Click handlers toggle follow or
 * block state, open report, chat and gift show dialogs, or enter the anchor's room, and follow
 * changes are reported through an optional UserFollowCallBack.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.EventUserPopShow;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.im.ui.ChatDialog;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.main.homepage.tabcontent.data.GiftShowResult;
import com.fenvilin.showlive.manager.BlockManager;
import com.fenvilin.showlive.util.AnchorTitleUtil;
import com.fenvilin.showlive.util.ClipboardMgr;
import com.fenvilin.showlive.util.UserFollow;
import com.brirovio.sina.dr.lib.json.JsonUtils;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.DateTimeUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ILoadAnchorListener;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.SearchInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserPopupWndOut extends UserDialog {
    /**
     * Anchor info fetched less than 5000 ms ago is reused when entering the room. Older info is
     * fetched again first, so a room that has since closed or locked is noticed.
     */
    private static final int ANCHOR_ROOM_CHECK_EXPIRE = 5 * 1000;
    /**
     * 主播状态动画
     */
    private ImageView anchorStatusIcon;
    /**
     * 锁标记
     */
    private View roomLockedView;
    /**
     * 上次获取主播状态时间
     */
    private long lastAnchorCheckTime;
    /**
     * 主播信息
     */
    private ZhuboInfo.AnchorInfo anchorInfo;
    /**
     * 主播信息加载器
     */
    private OpAnchorInfo anchorInfoLoader;

    private List<Object> callbackResults = new ArrayList<>();

    private void updateCallbackCount() {
        callbackResults.size();
    }

    /**
     * 用户信息
     */
    private UserInfo userInfo;
    //名称
    private TextView nicknameText;
    //展示id
    private TextView idText;
    //私聊按钮
    private LinearLayout talkToHeLayout;
    //更多按钮
    private LinearLayout moreLayout;
    //私聊文本
    private TextView talkToHeText;
    //更多文本
    private TextView moreText;
    //排行榜/其他王冠
    private ImageView topRankIcon;
    //贵族，靓号，销售图标
    private ImageView guizuIcon, liangHaoIcon, salesIcon, sexIcon;
    //图标父布局
    private LinearLayout identityIconLayout;
    //竞赛等级布局
    private LinearLayout competitionLevelLayout;
    //签名文本
    private TextView signatureText;
    //头像
    private SimpleDraweeView avatarView;
    //顶部头像
    private SimpleDraweeView topHeadView;
    //拉黑、举报文本
    private TextView blockText, reportText;
    //礼物展示文本
    private TextView giftShowText;
    //关注数量
    private TextView followText;
    //粉丝数量
    private TextView fansText;
    //关注按钮外层
    private LinearLayout followLayout;
    //关注文本
    private TextView attentionText;
    //送礼物文本
    private TextView giftText;
    //好感度文本
    private TextView intimacyText;
    //房间权限布局
    private LinearLayout roomPermissionLayout;
    //用户信息展示布局
    private LinearLayout userLayout;
    //举报
    private RelativeLayout reportLayout;
    //收到、送出等级布局
    private RelativeLayout receiveLevelLayout, sendLevelLayout;
    //赠送礼物外层
    private LinearLayout giftLayout;
    //王冠图标及背景
    private ImageView crownIcon, crownBgIcon;
    //主播背景布局
    private LinearLayout anchorBgLayout;
    //是否为自己
    boolean isSelf;
    //送出等级、收到等级数值
    private TextView sendLevelText, receiveLevelText;
    /**
     * Set by setUserInfo or setUserFromSearch. It supplies resources, the fragment manager for
     * child dialogs, and the context for room launches, so one of those setters must run before
     * refreshView or any click handler.
     */
    private FragmentActivity activity;
    private SearchInfo.UserInfo searchUserInfo;
    private String nickName;
    private String photoNum;
    private String userId;
    private String signature;
    private Gson gson;
    private String defaultText = "";
    private String defaultTitle = "";

    //聊天布局
    private LinearLayout chatLayout;
    //聊天文本
    private TextView chatText;

    public UserPopupWndOut(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Fetches the full anchor record for userId into anchorInfo. With enterDirectly true, a
     * successful load goes straight into the room, which is how a stale avatar click works. With
     * false, it only updates the lock marker and the live status animation shown in the popup.
     */
    private void loadAnchorInfo(String userId, final boolean enterDirectly) {
        if (anchorInfoLoader == null) {
            anchorInfoLoader = new OpAnchorInfo();
        }
        anchorInfoLoader.loadFullInfo(userId, new ILoadAnchorListener() {
            @Override
            public void onData(ZhuboInfo.AnchorInfo info) {
                anchorInfo = info;
                // A null record means the user has no anchor data. On channel type 7 the anchor
                // background strip is hidden, and anchorInfo stays null, so enterRoom does
                // nothing.
                if(info == null) {
                    if(ChannelUtil.getChannelType(MyApp.application) == 7) {
                        anchorBgLayout.setVisibility(View.GONE);//无主播信息时隐藏背景
                    }
                } else{
                    // A record the anchor list forbids is dropped. lastAnchorCheckTime is left
                    // unchanged, so the next avatar click still counts as stale and loads again.
                    if(AnchorListInfo.getInstance().isFobbitToShow(anchorInfo.id)) {
                        anchorInfo = null;
                        return;
                    }
                    // Stamped only for usable records, so the 5 s reuse window in onAnchorClick
                    // starts from the last good load.
                    lastAnchorCheckTime = System.currentTimeMillis();
                    if (enterDirectly) {
                        enterRoom();
                    } else {
                        if(roomLockedView != null) {
                            roomLockedView.setVisibility(info.isRoomLocked() ? View.VISIBLE : View.GONE);
                        }

                        if(anchorStatusIcon != null) {
                            // The animation list must be set as the background before the next
                            // statement casts getBackground to AnimationDrawable and starts it.
                            anchorStatusIcon.setBackgroundResource(R.drawable.zhibo_anchor_status);
                        }
                        if(anchorStatusIcon != null) {
                            ((AnimationDrawable)anchorStatusIcon.getBackground()).start();
                        }
                    }
                }
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * Requests the user's gift show counts for the current month. The sign parameter is the MD5 of
     * userid, then the local token, then the same millisecond timestamp sent as time, then the
     * literal "giftPavilion", all concatenated in that order. The time value and the yyyyMM
     * dataKey are both taken from one currentTimeMillis reading, so they always agree.
     */
    private void loadGiftShow(String userid) {
        long currentTimeMillis = System.currentTimeMillis();
        String key = MD5.digestString(userid + AppKernelManager.localUser.getToken() + currentTimeMillis + "giftPavilion");
        IHttpClient.create().setUrl(Contants.URL_GIFT_SHOW)
                .addStringParam("uid", userid)
                .addStringParam("pid", Contants.PID)
                .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).getQid())
                .addStringParam("language", MultiLanguageUtil.getInstance().getLocaleTag())
                .addStringParam("ver", Contants.getVersion(MyApp.application))
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .addStringParam("country", MultiLanguageUtil.getInstance().getCountryCode())
                .addStringParam("dataKey", DateTimeUtil.formatDate(currentTimeMillis, "yyyyMM"))
                .addLongParam("time", currentTimeMillis)
                .addStringParam("sign", key)
                .setListener(new URLListner<GiftShowResult>() {
                    @Override
                    public void onData(GiftShowResult result) {
                        if (result != null) {
                            // Shows lit over total, for example 3 lit and 7 not lit gives "3/10".
                            // A null result leaves the previous text.
                            giftShowText.setText(result.getLightUpNum() + "/" + (result.getNotLitNUm() + result.getLightUpNum()));
                        }
                    }

                    @Override
                    public GiftShowResult parse(String json) {
                        // The response body is parsed here, and onData receives the parsed object.
                        return JsonUtils.fromJson2(json, GiftShowResult.class);
                    }
                })
                .execute2();

    }


    /**
     * Uses the dimDialog theme. createWithStyle lets the caller choose the theme instead.
     */
    public static UserPopupWndOut create(Activity activity) {
        UserPopupWndOut dialog = new UserPopupWndOut(activity, R.style.dimDialog);
        return dialog;
    }

    public static UserPopupWndOut createWithStyle(Activity activity, @StyleRes int style) {
        UserPopupWndOut dialog = new UserPopupWndOut(activity, style);
        return dialog;
    }

    private void loadUserInfo(final String id) {
        // Loads the full profile and then fills sex, signature, badges, crown, id text and chat
        // state. The result is also kept in userInfo, which openChat, showReportDialog and
        // updateFollowState read later.
        UserSet.instatnce().getUserInfo("" + id, false, new UserSet.IUserlisnter() {
            @Override
            public void onSuc(UserInfo info) {
                userInfo = info;
                sexIcon.setVisibility(View.VISIBLE);
                //展示男和女的图标，user_sex 为 "1" 时显示女
                sexIcon.setImageResource(userInfo.data.user_sex.compareTo("1") == 0 ? R.drawable.zhibo_women : R.drawable.zhibo_men);
                if (!TextUtils.isEmpty(userInfo.data.user_intro)) {
                    // The intro is URL-decoded twice. For example, "%2520" becomes "%20" after the
                    // first pass and a space after the second.
                    signatureText.setText(URLDecoder.decode(URLDecoder.decode(userInfo.data.user_intro)));
                }
                // All badge icons are hidden first and shown again only if the identity checks
                // below find a drawable, so a previous user's badges do not linger.
                topRankIcon.setVisibility(View.INVISIBLE);
                salesIcon.setVisibility(View.GONE);
                liangHaoIcon.setVisibility(View.GONE);
                guizuIcon.setVisibility(View.GONE);
                long delUserId = Long.parseLong(userInfo.data.user_id);
                long userId = AppKernelManager.localUser.getAiUserId();
                // Chat is disabled and greyed when the popup shows the local user's own profile,
                // and enabled in every other case.
                if (delUserId == userId) {
                    chatLayout.setClickable(false);
                    chatLayout.setEnabled(false);
                    chatText.setTextColor(getContext().getResources().getColor(R.color.shen));
                } else {
                    chatLayout.setClickable(true);
                    chatLayout.setEnabled(true);
                    chatText.setTextColor(getContext().getResources().getColor(R.color.user_popup));
                }
                // Everything in this block runs only when the identity list is non-empty. That
                // covers the badges, the crown, the id text, the nickname width cap, the
                // competition level and loadGiftShow.
                if (userInfo.data.identity != null && userInfo.data.identity.size() != 0) {
                    // Each badge has its own lookup over the same identity list, and any lookup
                    // that returns null leaves that icon hidden.
                    Drawable guizuBadgeDrawable = GuizuUtil.getInstance(activity).getGuizuBadgeDrawable(userInfo.data.identity);
                    //贵族
                    if (guizuBadgeDrawable != null) {
                        guizuIcon.setVisibility(View.VISIBLE);
                        guizuIcon.setImageDrawable(guizuBadgeDrawable);
                    }
                    //靓号
                    Drawable prettyIdentityDrawable = GuizuUtil.getInstance(activity).getPrettyIdentityDrawable(userInfo.data.identity);
                    if (prettyIdentityDrawable != null) {
                        liangHaoIcon.setVisibility(View.VISIBLE);
                        liangHaoIcon.setImageDrawable(prettyIdentityDrawable);
                        liangHaoIcon.setBackground(getContext().getDrawable(R.drawable.pretty_icon_bg));
                    }
                    //销售
                    Drawable salesIconDrawable = GuizuUtil.getInstance(activity).getSalesIconDrawable(userInfo.data.identity);
                    if (salesIconDrawable != null) {
                        salesIcon.setVisibility(View.VISIBLE);
                        salesIcon.setBackground(salesIconDrawable);
                    }
                    //排行榜，王冠
                    Drawable idcardDrawable = GuizuUtil.getInstance(activity).getIdentityDrawable(userInfo.data.identity);
                    // The rank or crown identity icon is never shown on channel type 7.
                    if (ChannelUtil.getChannelType(MyApp.application) != 7) {
                        if (idcardDrawable != null) {
                            topRankIcon.setVisibility(View.VISIBLE);
                            topRankIcon.setImageDrawable(idcardDrawable);
                        }
                    }
                    // An identity of type 64 takes priority. It supplies the noble crown images
                    // and replaces the id text with its extra data. Otherwise the guizu identity,
                    // if any, supplies the crown, and the id text falls back to the stored userId.
                    IdentityInfo identityInfo = GuizuUtil.getInstance(activity).findType64Identity(userInfo.data.identity);
                    if (identityInfo != null) {
                        crownIcon.setVisibility(View.VISIBLE);
                        crownIcon.setImageDrawable(GuizuUtil.getInstance(activity).getNobleDrawable(identityInfo));
                        crownBgIcon.setVisibility(View.VISIBLE);
                        crownBgIcon.setImageDrawable(GuizuUtil.getInstance(activity).getNobleBgDrawable(identityInfo));
                        idText.setText(identityInfo.getMiExData());
                    } else {
                        identityInfo = GuizuUtil.getInstance(activity).findGuizuIdentity(userInfo.data.identity);
                        if (identityInfo != null) {
                            crownIcon.setVisibility(View.VISIBLE);
                            crownIcon.setImageDrawable(GuizuUtil.getInstance(activity).getCrownDrawable(identityInfo));
                            crownBgIcon.setVisibility(View.VISIBLE);
                            crownBgIcon.setImageDrawable(GuizuUtil.getInstance(activity).getCrownBgDrawable(identityInfo));
                        }
                        idText.setText(UserPopupWndOut.this.userId);
                    }

                    // measure(0, 0) uses unspecified specs, so the measured widths are the natural
                    // content widths rather than the current layout widths.
                    nicknameText.measure(0, 0);
                    identityIconLayout.measure(0, 0);
                    int width = nicknameText.getMeasuredWidth();
                    int identityIconWidth = identityIconLayout.getMeasuredWidth();
                    int maxWidth = activity.getResources().getDimensionPixelOffset(R.dimen.userinfo_dialog_width);
                    int padding = LiveUIUtils.dipToPx(activity, 4.0F);
                    // The nickname is capped so that it and the icon row fit the dialog width less
                    // 4 dp. For example, a 200 px name with 80 px of icons, 260 px max width and 8
                    // px padding gives 280 > 252, so the name width becomes 252 - 80 = 172 px.
                    // Shorter names keep their existing layout params.
                    if(width + identityIconWidth > maxWidth - padding) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)nicknameText.getLayoutParams();
                        layoutParams.width = maxWidth- padding-identityIconWidth;
                        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        nicknameText.setLayoutParams(layoutParams);
                    }
                    // is_anchor == 1 decides whether the competition level is bound as an anchor's
                    // title.
                    AnchorTitleUtil.bindCompetitionLevel(info.data.is_anchor == 1, competitionLevelLayout, info.data.getAnchor_title());
                    // refreshView has already started loadGiftShow for the same id, so users with
                    // identities trigger a second request. Whichever reply arrives last sets the
                    // text.
                    loadGiftShow(userInfo.data.user_id);
                }
            }

            @Override
            public void onStateError(String desc) {

            }
        });
    }

    /**
     * Fills the send (consume) and receive (income) level badges. Each badge background is picked
     * from its base value, and its text colour comes from Constant.SERVER_DUANWEI.
     */
    private void showUserLevel(UserLevelInfo info) {
        sendLevelLayout.setVisibility(View.VISIBLE);
        receiveLevelLayout.setVisibility(View.VISIBLE);

        int type = info.consumebase;
        int incometype = info.incomebase;

        sendLevelLayout.setBackgroundResource(UtilUserLevel.getUserDialogSendIcon(info.consumebase));
        // Single-digit levels get a leading space, for example 5 becomes " 5". Negative levels
        // reach the second branch and show " 0", and levels of 10 or more are shown as is, for
        // example "12".
        if (info.consumelevle >= 0 && info.consumelevle <= 9) {
            sendLevelText.setText(" " + info.consumelevle);
        } else if (info.consumelevle <= 9) {
            sendLevelText.setText(" 0");
        } else {
            sendLevelText.setText(info.consumelevle + "");
        }

        // Bases equal to SERVER_DUANWEI use the level-7 text colour, and every other base uses
        // white.
        if (type == Constant.SERVER_DUANWEI) {
            sendLevelText.setTextColor(activity.getResources().getColor(R.color.user_level_7_text));
        } else {
            sendLevelText.setTextColor(activity.getResources().getColor(R.color.white));
        }
        sendLevelText.setVisibility(View.VISIBLE);

        receiveLevelLayout.setBackgroundResource(UtilUserLevel.getAnchorDialogSendIcon(info.incomebase));

        // Same formatting as the send level, applied to incomelevle.
        if (info.incomelevle >= 0 && info.incomelevle <= 9) {
            receiveLevelText.setText(" " + info.incomelevle);
        } else if (info.incomelevle <= 9) {
            receiveLevelText.setText(" 0");
        } else {
            receiveLevelText.setText(info.incomelevle + "");
        }

        if (incometype == Constant.SERVER_DUANWEI) {
            receiveLevelText.setTextColor(activity.getResources().getColor(R.color.user_level_7_text));
        } else {
            receiveLevelText.setTextColor(activity.getResources().getColor(R.color.white));
        }
        receiveLevelText.setVisibility(View.VISIBLE);

    }

    /**
     * Binds all views once from the dialog's decor view and attaches click listeners. Everything
     * set here is later read by refreshView and the loaders, so they fail if onCreate has not run.
     */
    private void initViews(View decorView) {
        // The same view id is bound as topHeadView on channel type 7 and as avatarView otherwise.
        // refreshView makes the same channel check to choose which one to load into.
        if(ChannelUtil.getChannelType(MyApp.application) == 7) {
            topHeadView = decorView.findViewById(R.id.ImageView_top_head);
            anchorBgLayout = decorView.findViewById(R.id.ll_anchor_bg);
        } else {
            avatarView = decorView.findViewById(R.id.ImageView_top_head);
        }
        // A shared listener on the content area consumes taps there.
        decorView.findViewById(R.id.pop_content).setOnClickListener(UserPopupWndOutDefaultClickListener.instance);
        nicknameText = decorView.findViewById(R.id.tv_nickname);
        idText = decorView.findViewById(R.id.geren_id);
        signatureText = decorView.findViewById(R.id.tv_qianming_dia);
        guizuIcon = decorView.findViewById(R.id.zhibo_guizu);
        liangHaoIcon = decorView.findViewById(R.id.zhibo_lianghao);
        salesIcon = decorView.findViewById(R.id.zhibo_xiaoshou);

        talkToHeLayout = decorView.findViewById(R.id.ll_talktohe);
        moreLayout = decorView.findViewById(R.id.ll_more);
        talkToHeText = decorView.findViewById(R.id.tv_talktohe);
        moreText = decorView.findViewById(R.id.tv_more);
        // The talk and more entries start unclickable and grey, and nothing in this class changes
        // them afterwards.
        moreText.setClickable(false);
        moreText.setTextColor(getContext().getResources().getColor(R.color.huise));
        talkToHeText.setClickable(false);
        talkToHeText.setTextColor(getContext().getResources().getColor(R.color.huise));
        talkToHeLayout.setClickable(false);
        moreLayout.setClickable(false);
        receiveLevelLayout = decorView.findViewById(R.id.iv_receive);
        sendLevelLayout = decorView.findViewById(R.id.iv_send);
        sendLevelText = decorView.findViewById(R.id.image_level_send);
        receiveLevelText = decorView.findViewById(R.id.image_level_recive);
        attentionText = decorView.findViewById(R.id.tv_attention);
        giftText = decorView.findViewById(R.id.tv_liwu);
        followLayout = decorView.findViewById(R.id.ll_follow);
        sexIcon = decorView.findViewById(R.id.zhibo_sex);
        sexIcon.setVisibility(View.GONE);
        followText = decorView.findViewById(R.id.tv_follow);
        fansText = decorView.findViewById(R.id.tv_fensi);
        reportLayout = decorView.findViewById(R.id.ll_report);
        intimacyText = decorView.findViewById(R.id.tv_intimacy);
        roomPermissionLayout = decorView.findViewById(R.id.ll_room_quanxian);
        userLayout = decorView.findViewById(R.id.linear_user);
        giftLayout = decorView.findViewById(R.id.ll_liwu);
        topRankIcon = decorView.findViewById(R.id.iv_user_top_rank);
        identityIconLayout = decorView.findViewById(R.id.lly_user_tubiao);
        // The room permission row is always hidden here, and the user info row is always shown.
        roomPermissionLayout.setVisibility(View.GONE);
        userLayout.setVisibility(View.VISIBLE);

        // The gift entry is visible but unclickable and drawn in the muted colour.
        giftLayout.setVisibility(View.VISIBLE);
        giftLayout.setClickable(false);
        giftText.setTextColor(getContext().getResources().getColor(R.color.shen));

        anchorStatusIcon = decorView.findViewById(R.id.iv_anchor_status);
        roomLockedView = decorView.findViewById(R.id.iv_room_locked);

        decorView.findViewById(R.id.image_close).setOnClickListener(new UserPopupWndOutThirdClickListener(this));

        //关注
        decorView.findViewById(R.id.ll_follow).setOnClickListener(new UserPopupWndOutClickListener2(this));

        decorView.findViewById(R.id.ll_report).setOnClickListener(new UserPopupWndOutFourthClickListener(this));

        // On channel type 7 the anchor top area repeats onAnchorClick's logic: it reloads anchor
        // info when stale and otherwise enters the room at once.
        if(ChannelUtil.getChannelType(activity) == 7) {
            decorView.findViewById(R.id.ll_anchor_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - lastAnchorCheckTime >= ANCHOR_ROOM_CHECK_EXPIRE) {
                        loadAnchorInfo(userId, true);
                    } else {
                        enterRoom();
                    }
                }
            });
        }

        // Layouts without a dedicated head click area fall back to the avatar view itself as the
        // tap target.
        View headClckArea = decorView.findViewById(R.id.v_head_click_area);
        if(headClckArea == null) {
            headClckArea = decorView.findViewById(R.id.ImageView_top_head);
        }
        headClckArea.setOnClickListener(new UserPopupWndOutClickListener(UserPopupWndOut.this));
        // Lets the user copy the id shown in idText.
        ClipboardMgr.bindCopy(getContext(), idText, "");

        competitionLevelLayout = decorView.findViewById(R.id.lly_competition_level);
        blockText = decorView.findViewById(R.id.tvBlock);
        reportText = decorView.findViewById(R.id.tv_report);
        crownIcon = decorView.findViewById(R.id.ivCrown);
        crownBgIcon = decorView.findViewById(R.id.ivCrownBg);

        chatLayout = decorView.findViewById(R.id.ll_chat);
        chatText = decorView.findViewById(R.id.tv_chat);

        chatLayout.setOnClickListener(new UserPopupWndOutFifthClickListener(this));

        // Opens the gift show dialog for the current userId and closes this popup.
        decorView.findViewById(R.id.ll_gift_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //礼物展示弹窗
                GiftShowDialog giftShowDialog = GiftShowDialog.newInstance(userId);
                giftShowDialog.show(activity.getSupportFragmentManager(), "giftshowdialog");
                dismiss();
            }
        });
        giftShowText = decorView.findViewById(R.id.tv_gift_show);
    }

    /**
     * Views are bound here, after super.onCreate, because the decor view is only available from
     * the created window.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        initViews(decorView);
        gson = new Gson();
    }

    /**
     * Does nothing until loadAnchorInfo has stored a usable anchorInfo. Otherwise it closes the
     * popup if it is showing and starts the room screen with entry type 3.
     */
    private void enterRoom() {
        if(anchorInfo != null) {
            if(isDialogShowing()) {
                dismiss();
            }
            // Users whose highest manage level is 240 or 220 get the LookRoomActivity.start
            // overload without the decor view. Every other user gets the overload that takes this
            // dialog's decor view.
            int role = GuizuUtil.getInstance(getContext()).getMaxManageLevel(AppKernelManager.localUser.getManage());
            boolean isManager = role == 240 || role == 220;

            if (isManager) {
                LookRoomActivity.start(activity, anchorInfo, 3, false, "");
            } else {
                LookRoomActivity.start(activity, getWindow().getDecorView(), anchorInfo, 3);
            }
        }
    }

    /**
     * Receives the list position passed to showWithCallback and the new follow state after each
     * successful follow or unfollow.
     */
    public static interface UserFollowCallBack {
        void onFollowChanged(int position, boolean isFollow);
    }

    /**
     * Both are set only by showWithCallback. Shown through plain show(), followCallback stays as
     * it was, null unless set earlier.
     */
    private UserFollowCallBack followCallback;
    private int callbackPosition;

    /**
     * Called from outside, for example after a block dialog, to refresh the block label and apply
     * the follow consequence of the new state.
     */
    public void updateBlockState(String user_id, int black_list) {
        updateBlockText(user_id, black_list);
    }

    /**
     * The label comes from BlockManager's record, not from block_state. A block_state of 1 also
     * unfollows the user through setFollow(false).
     */
    private void updateBlockText(String user_id, int block_state) {
        boolean isLoaded = BlockManager.get().findBlock(user_id);
        blockText.setText(getContext().getString(isLoaded ? R.string.remove_block : R.string.block));
        if (block_state == 1) {
            setFollow(false);
        }
    }

    /**
     * Ignored while the dialog is already showing, so the stored callback and position are not
     * overwritten mid-display.
     */
    public void showWithCallback(int position, UserFollowCallBack callback) {
        if(isDialogShowing()) {
            return;
        }
        followCallback = callback;
        callbackPosition = position;
        show();
    }

    /**
     * 开始私聊
     */
    public void onChatClick(View v) {
        openChat(v);
    }

    /**
     * 开始私聊
     */
    private void openChat(View v) {
        // Requires the profile loaded by loadUserInfo, and does nothing before it arrives. The
        // chat is opened with the parsed numeric user id.
        if (userInfo == null) {
            return;
        }
        ChatDialog chatDlg = new ChatDialog(Long.parseLong(userInfo.data.user_id), true);
        chatDlg.show(activity.getSupportFragmentManager(), "chat");
        dismiss();
    }

    /**
     * 拉黑
     */
    public void onBlockClick(View v) {
        showBlockDialog(userId);
    }

    public void onReportClick(View v) {
        showReportDialog(v);
    }

    private void showReportDialog(View v) {
        // The report dialog gets the loaded userInfo, which may still be null if the profile load
        // has not finished, and a full-screen theme with a white navigation bar.
        ReportDialog reportDialog = new ReportDialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen, userInfo, this);
        ImmersionBar.with(activity, reportDialog).navigationBarColor(R.color.white).init();
        reportDialog.showReport();
    }

    /**
     * 点击头像，进入主播房间
     */
    public void onAnchorClick(View v) {
        // lastAnchorCheckTime is 0 after each setter call, so the first click for a new user
        // always takes the reload path, for example now - 0 >= 5000.
        if (System.currentTimeMillis() - lastAnchorCheckTime >= ANCHOR_ROOM_CHECK_EXPIRE) {
            loadAnchorInfo(userId, true);
        } else {
            enterRoom();
        }
    }

    public void onFollowClick(View v) {
        // Follow clicks on the user's own profile are ignored.
        if (!isSelf) {
            if (!NotificationsUtils.areNotificationsEnabled(activity)) {
                CustomDialogUtil.showDialog(activity, activity.getString(R.string.tishi),
                        activity.getString(R.string.jToast), activity.getString(R.string.goto_set), activity.getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                            @Override
                            public void OnClick(boolean isPositive) {
                                // Notification settings are opened when the dialog callback
                                // reports isPositive false, and nothing happens otherwise.
                                if (!isPositive) {
                                    NotificationsUtils.openNotificationSettings(activity, 0);
                                }


                            }
                        }, true);
            }
            // The follow toggle runs whether or not the notification prompt was shown. The
            // selected state of the follow view, kept by updateFollowState, tells the current
            // state.
            setFollow(!v.isSelected());
        }
    }

    /**
     * 关闭弹框
     */
    public void onCloseClick(View v) {
        dismissIfShowing(v);
    }

    /**
     * 弹框显示时关闭
     */
    private void dismissIfShowing(View v) {
        // Guards dismiss so a close tap on a popup that is already hidden does nothing.
        if(isDialogShowing()){
            dismiss();
        }
    }

    private void showBlockDialog(final String userId) {
        // The block dialog's result goes to a listener that holds this popup and the same userId.
        BlockChatDialog dialog = new BlockChatDialog(getContext(), userId, new UserPopupWndBlockListener(this, userId));
        dialog.show();
    }

    /**
     * Stores only what refreshView needs, and resets the anchor check time so a new user's anchor
     * info is never reused from the previous one.
     */
    public void setUserFromSearch(FragmentActivity activity, SearchInfo.UserInfo userInfo) {
        this.activity = activity;
        this.searchUserInfo = userInfo;
        lastAnchorCheckTime = 0;
        nickName = userInfo.nick_nm;
        photoNum = userInfo.photo_num;
        userId = userInfo.user_id;
    }

    /**
     * Same as setUserFromSearch, but reads from a full UserInfo. The passed object is not kept in
     * the userInfo field, which loadUserInfo fills later.
     */
    public void setUserInfo(FragmentActivity activity, UserInfo userInfo){
        this.activity = activity;
        lastAnchorCheckTime = 0;
        nickName = userInfo.data.nick_nm;
        photoNum = userInfo.data.photo_num;
        userId = userInfo.data.user_id;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Rebuilds the whole popup for the stored user. It needs a setter to have supplied userId,
     * photoNum and activity, and onCreate to have bound the views. userId and photoNum must parse
     * as numbers, since the parse calls throw otherwise.
     */
    public void refreshView() {
        if (!TextUtils.isEmpty(signature)) {
            signatureText.setText(URLDecoder.decode(URLDecoder.decode(signature)));
        }
        idText.setText(userId);
        nicknameText.setText(nickName);
        crownIcon.setVisibility(View.GONE);
        crownBgIcon.setVisibility(View.GONE);
        long uid = Long.valueOf(userId);
        int pto = Integer.valueOf(photoNum);
        // isSelf controls the disabled follow and gift entries and the hidden block and report
        // labels here, and onFollowClick reads it later.
        isSelf = uid == AppKernelManager.localUser.getAiUserId();
        if (isSelf) {
            userLayout.setClickable(false);
            followLayout.setClickable(false);
            giftLayout.setClickable(false);
            attentionText.setTextColor(activity.getResources().getColor(R.color.shen));
            giftText.setTextColor(activity.getResources().getColor(R.color.shen));
            blockText.setVisibility(View.GONE);
            reportText.setVisibility(View.GONE);
        }
        // The block label reflects BlockManager's current record and is rebuilt on every refresh.
        boolean isLoaded = BlockManager.get().findBlock(userId);
        blockText.setText(getContext().getString(isLoaded ? R.string.remove_block : R.string.block));
        blockText.setOnClickListener(new UserPopupWndOutSecondClickListener(this));

        String userIcon;
        if(ChannelUtil.getChannelType(MyApp.application) == 7) {
            userIcon = BitmapUtil.getAvatarUrl(uid, pto);
            // A photo number of 1 shows the built-in lost-avatar image instead of loading a URL.
            if (pto == 1) {
                topHeadView.setImageResource(R.mipmap.avatar_lose);
            } else {
                topHeadView.setImageURI(Uri.parse(userIcon));
                // A Fresco controller with autoplay is set so animated avatars play in
                // topHeadView.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(userIcon)
                        .setAutoPlayAnimations(true)
                        .build();
                topHeadView.setController(controller);
            }
        } else {
            userIcon = BitmapUtil.getAvatarUrl(uid, pto);
            if (pto == 1) {
                FrescoUtil.loadResourceInto(R.mipmap.avatar_lose, avatarView, false);
            } else {
                // Off channel type 7 the avatar is loaded with Glide, circle-cropped, with
                // default_cover used both while loading and on error.
                GlideApp.with(getContext())
                        .load(userIcon)
                        .circleCrop()
                        .error(R.mipmap.default_cover)
                        .placeholder(R.mipmap.default_cover)
                        .into(avatarView);
            }
        }

        long userId = AppKernelManager.localUser.getAiUserId();
        int status = uid < userId ? -1 : (uid == userId ? 0 : 1);

        // This id is parsed as an int, while the other loaders parse it as a long.
        UserSet.instatnce().loadUserLevel(activity, Integer.valueOf(this.userId), new UserSet.IUserLevellisnter() {
            @Override
            public void onSuc(UserLevelInfo info) {
                showUserLevel(info);
            }
        }, true);

        // The follow state is applied only when the first result element is 0. The second element
        // then gives the flag, where 1 means following.
        UserFollow.isFollowing(activity, Long.valueOf(this.userId), new Contants.ICallBack() {
            @Override
            public void OnCallback(Object result) {
                Object[] results = (Object[])result;
                int follow = (int)results[0];
                if (follow == 0) {
                    int isFollow = (int)results[1];
                    updateFollowState(isFollow == 1);
                }
                callbackResults.add(1);
                updateCallbackCount();
            }
        });

        // Both counts overwrite their views when they arrive. setFollow later adjusts fansText by
        // parsing the text shown there.
        UserFollow.getFollowingCount(activity, Long.valueOf(this.userId), new Contants.ICountListner() {
            @Override
            public void onCallBack(int count) {
                followText.setText("" + count);
            }
        });

        UserFollow.getFansCount(activity, Long.valueOf(this.userId), new Contants.ICountListner() {
            @Override
            public void onCallBack(int count) {
                fansText.setText("" + count);
            }
        });

        // The profile and the gift show load run independently and can finish in either order.
        loadUserInfo(this.userId);
        loadGiftShow(this.userId);

        // The lock marker is hidden until the new anchor info says the room is locked.
        roomLockedView.setVisibility(View.GONE);
        loadAnchorInfo(this.userId, false);
    }



    /**
     * Sends the follow or unfollow request. Only on result code 0 does it update the button,
     * adjust the fan count shown, and notify followCallback.
     */
    public void setFollow(final boolean follow) {
        UserFollow.follow(activity, Long.valueOf(userId), follow, new Contants.ICallBack() {
            @Override
            public void OnCallback(Object hashAndFans) {
                Object[] _hashAndFans = (Object[])hashAndFans;
                if ((int)_hashAndFans[0] == 0) {
                    updateFollowState(follow);
                    // The fan count is read back from the text and moved by one. For example, "12"
                    // becomes "13" on follow and "11" on unfollow.
                    int currentFans = Integer.parseInt(fansText.getText().toString());
                    currentFans = currentFans + (follow ? 1 : -1);

                    fansText.setText("" + currentFans);

                    if(followCallback != null){
                        followCallback.onFollowChanged(callbackPosition, follow);
                    }
                }
            }
        });
    }

    /**
     * 更新关注状态显示
     */
    private void updateFollowState(boolean follow){
        // Once the loaded profile is the local user's own, the follow button is never changed.
        // Before the profile loads, userInfo is null and the update goes through.
        if(userInfo != null && Long.parseLong(userInfo.data.user_id) == AppKernelManager.localUser.getAiUserId()) {
            return;
        }
        // The selected state doubles as the stored follow flag that onFollowClick inverts.
        followLayout.setSelected(follow);
        attentionText.setText(follow ? R.string.ZhiBo_User_Following : R.string.ZhiBo_User_Follow);
        attentionText.setTextColor(follow ? activity.getResources().getColor(R.color.shen) : activity.getResources().getColor(R.color.user_popup));
    }

    @Override
    public void onDialogDismiss() {
        // The animation list is set again before the cast so the stop call works even if no
        // animation was started. The background is then cleared, and any exception, such as views
        // not yet bound, is ignored.
        try {
            anchorStatusIcon.setBackgroundResource(R.drawable.zhibo_anchor_status);
            ((AnimationDrawable) anchorStatusIcon.getBackground()).stop();
            anchorStatusIcon.setBackground(null);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCloseDialog() {
        // Refreshes the views for the stored user, then posts EventUserPopShow on the default
        // EventBus.
        refreshView();
        EventBus.getDefault().post(new EventUserPopShow());
    }
}
