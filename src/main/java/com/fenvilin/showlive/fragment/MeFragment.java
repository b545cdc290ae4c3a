/*
 * Shows the signed-in user's profile page and sends its taps on to other screens and web pages.
 * onCreateView inflates the layout, creates the message handler, binds views in initViews and
 * fills them through refreshUserInfo. refreshUserInfo reads the local user from AppKernelManager,
 * requests levels and the full user record from UserSet, and formats the balance; onResume and
 * onHiddenChanged repeat this refresh. Avatar and header-background work goes through a weakly
 * held handler so it can be delayed or cancelled. An avatar change runs camera or album pick, then
 * crop, then upload, linked by request codes in onActivityResult.
 */
package com.fenvilin.showlive.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.glide.Transformation.BlurTransformation;
import com.fenvilin.showlive.info.GameShowBean;
import com.fenvilin.showlive.liveactivity.ContributionActivity;
import com.fenvilin.showlive.liveactivity.FansActivity;
import com.fenvilin.showlive.liveactivity.FollowActivity;
import com.fenvilin.showlive.liveactivity.GradeActivity;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.liveactivity.ZhiboExchangeActivity;
import com.fenvilin.showlive.main.viewmodel.MainViewModel;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.manager.GameManager;
import com.fenvilin.showlive.model.Rank;
import com.fenvilin.showlive.pay.GooglePayActivity;
import com.fenvilin.showlive.setting.SetActivity;
import com.fenvilin.showlive.ui.SignDialog;
import com.fenvilin.showlive.ui.ToastTextDialog;
import com.fenvilin.showlive.util.AnchorTitleUtil;
import com.fenvilin.showlive.util.AvatarCheckTipUtil;
import com.fenvilin.showlive.util.ClipboardMgr;
import com.fenvilin.showlive.util.GlideUtils;
import com.fenvilin.showlive.util.UserFollow;
import com.brirovio.sina.libcommon.event.EventNewMsgNotify;
import com.brirovio.sina.libcommon.event.EventShowFragment;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.message.SystemMessageActivity;
import com.brirovio.sina.libcommon.shopping.ShoppingWrap;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.DomainCheckGame;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.GetKikatUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.PhotoDialog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so every clickable row registered in initViews goes to the single
 * onClick switch on view id. View fields are assigned in initViews, so any method that touches
 * them needs onCreateView to have run first.
 */
public class MeFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    /**
     * Obtained in the activity scope in onCreateView. initViews observes its ranking list and
     * refreshUserInfo asks it to reload, so it must be set before both run.
     */
    private MainViewModel mainViewModel;

    /**
     * Created on the first sign-in tap and reused afterwards; each tap calls init again.
     */
    SignDialog signDialog;
    /**
     * Replaced by a new dialog on each avatar tap, unless the avatar state is 3. onActivityResult
     * uploads a cropped image only while this is non-null.
     */
    PhotoDialog photoDialog;
    /**
     * An ImageSetHander created in onCreateView. It must exist before refreshUserInfo runs,
     * because loadUserInfo posts message 0 to it.
     */
    Handler handler;

    /**
     * Header background decoded in showBgBitmap and recycled on message 1; null means it has to be
     * decoded again before it can be shown.
     */
    private Bitmap bgBitmap;

    /**
     * Last record delivered by UserSet. refreshAvatar and the avatar tap read its data.avatar
     * state; it stays null until the first reply arrives.
     */
    UserInfo userInfo;

    /**
     * True from the moment a photo source is chosen until the photo dialog is dismissed. While it
     * is true, loadUserInfo and applyUserInfo post no avatar refresh through the handler.
     */
    private boolean photoDialogShowing;

    boolean needsRefresh = true;
    /**
     * Camera output file path, set by refreshUserInfo. The capture intent writes to it, and
     * request code 1 in onActivityResult reads the same path back, so both depend on this one
     * value.
     */
    private String photoPath;

    Intent lastIntent;
    /**
     * Raw signature as stored, before the URL decoding done for display in onResume.
     */
    private String signature;
    /**
     * Set from the cached record in loadUserInfo and by the edit-info tap, and cleared again at
     * the end of loadUserInfo.
     */
    private boolean userInfoChanged;

    private LinearLayout titleAvatarLayout;

    private LinearLayout itemLayout;

    private RelativeLayout contributionLayout, receiveLevelLayout, levelSendLayout, familyManagerLayout, titleLayout, gradeLayout, gameFriendsLayout, setLayout, mountLayout, joinInLayout;

    private LinearLayout competitionLevelLayout;

    private RelativeLayout userInfoBgLayout;

    private TextView balanceText;

    private ImageView bgHeadImage, firstRankImage, secondRankImage, thirdRankImage;

    ImageView avatarImage, avatarCircleImage;

    private TextView idText, followCountText, fansCountText, nicknameText, nameTitleText, intimacyText;

    private TextView changeInfoText;

    private ImageView sexImage;

    private LinearLayout followLayout, fansLayout, rechargeLayout;

    private LinearLayout signLayout;

    private RelativeLayout anchorInfoLayout, prettyLayout;

    private ImageView topRankImage, guizuImage, manageImage, lianghaoImage, xiaoshouImage;

    private TextView receiveLevelText, sendLevelText, signatureText;

    private LinearLayout meInfoLayout;
    private RelativeLayout memberLayout;
    private RelativeLayout gameHotLayout;
    private View gameFriendsLine;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;

    // Badge with the number of unread system messages
    private TextView systemMessageCountText;

    // Message 0 refreshes the avatar, message 1 releases the header background
    private static class ImageSetHander extends Handler {
        /**
         * Held weakly so a pending delayed message (up to 10 seconds for message 1) does not keep
         * a finished fragment reachable. Once the fragment is collected, the null check below
         * drops every message.
         */
        WeakReference<MeFragment> fragmentWeak;

        public ImageSetHander(MeFragment fragment) {
            this.fragmentWeak = new WeakReference<MeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (fragmentWeak.get() == null) {
                return;
            }
            // Messages with any other what value fall through and do nothing.
            switch (msg.what) {
                case 0:
                    fragmentWeak.get().refreshAvatar();
                    break;
                case 1:
                    fragmentWeak.get().recycleBgBitmap();
                    break;
            }
        }
    }

    /**
     * Releases the header background bitmap.
     */
    private void recycleBgBitmap() {
        // The guard makes repeated calls harmless: a second message 1, or one that arrives after
        // the bitmap was already released, does nothing. The background is cleared after the
        // recycle because a view must not draw a recycled bitmap; showBgBitmap decodes a fresh one
        // when bgBitmap is null.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
            bgBitmap = null;
            if (userInfoBgLayout != null) {
                userInfoBgLayout.setBackground(null);
            }
        }
    }

    /**
     * Hands the image to PhotoDialog's crop step, started from this fragment. onActivityResult
     * handles the outcome under UCrop.REQUEST_CROP.
     */
    private void cropPhoto(Uri path) {
        PhotoDialog.cropFromFragment(path, this);
    }

    /**
     * Decodes the whole stream at full size. Returns null when the uri cannot be opened, and
     * BitmapFactory also gives null for data it cannot decode. Any other IOException, for example
     * one thrown while closing the stream, is only logged, and whatever was decoded is still
     * returned.
     */
    private Bitmap decodeUri(Uri uri) {
        Bitmap bitmap = null;
        // try-with-resources closes the stream on the success path and on both exception paths.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds a new options object on each call: no memory caching, stretched to the exact view
     * size, RGB_565 pixels (half the memory of ARGB_8888, with no alpha), and drawn clipped to a
     * circle. Both avatar views and the failure fallback in loadAvatar use it.
     */
    private DisplayImageOptions buildAvatarOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(false).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0).resetViewBeforeLoading(false).displayer(new CircleBitmapDisplayer()).build();
    }

    /**
     * The userid parameter is used only for the network request; the cached lookup always uses the
     * local user id. The avatar is first refreshed from the record already held, unless the photo
     * dialog is open, and then a fresh record is requested, which applyUserInfo receives on
     * success.
     */
    private void loadUserInfo(String userid) {

        if (!photoDialogShowing) {
            // Posted rather than called directly, so the refresh runs in a later turn of the
            // handler's message loop. applyUserInfo re-posts it if the reply arrives while this
            // message is still pending.
            handler.sendEmptyMessage(0);
        }
        UserInfo userInfo = UserSet.instatnce().getUserInfo(AppKernelManager.localUser.getAiUserId());

        if (userInfo != null) {

            // A cached record that is not recent gives true. A recent one gives true only if its
            // isChanged flag is set, and applyUserInfo sets that flag on every record it receives.
            userInfoChanged = !userInfo.isRecentUpdate() || userInfo.isChanged;

        }
        UserSet.instatnce().getUserInfo(userid, true, new UserSet.IUserlisnter() {

            @Override
            public void onSuc(UserInfo userInfo) {

                applyUserInfo(userInfo);

            }

            @Override
            public void onStateError(String state) {

                // Failures are only logged, so the header keeps its previous values.
                Log.d("onStateError", "code=" + state);

            }
        });

        // Cleared right after the request is issued, while the reply may still be pending.
        userInfoChanged = false;

    }

    /**
     * Each level has a tier base (consumebase or incomebase), which picks the badge background,
     * and a level number shown as text. Both numbers use the same format: 0 to 9 get a leading
     * space, so 5 becomes " 5"; 10 and above are shown as they are, so 12 stays "12"; any negative
     * value shows " 0". The tier equal to Constant.SERVER_DUANWEI uses its own text colour, and
     * every other tier uses white.
     */
    private void showUserLevel(final UserLevelInfo info) {

        final int mSendLevel = info.consumebase;
        final int mRecieveLevel = info.incomebase;

        levelSendLayout.setBackgroundResource(UtilUserLevel.getSendLevelBg(mSendLevel));
        if (info.consumelevle >= 0 && info.consumelevle <= 9) {
            sendLevelText.setText(" " + info.consumelevle);
        } else if (info.consumelevle <= 9) {
            sendLevelText.setText(" 0");
        } else {
            sendLevelText.setText("" + info.consumelevle);
        }
        sendLevelText.setTextColor((mSendLevel == Constant.SERVER_DUANWEI
            ? getActivity().getResources().getColor(R.color.user_level_7_text)
            : getActivity().getResources().getColor(R.color.white)));
        sendLevelText.setVisibility(View.VISIBLE);

        receiveLevelLayout.setBackgroundResource(UtilUserLevel.getReceiveLevelBg(mRecieveLevel));
        if (info.incomelevle >= 0 && info.incomelevle <= 9) {
            receiveLevelText.setText(" " + info.incomelevle);
        } else if (info.incomelevle <= 9) {
            receiveLevelText.setText(" 0");
        } else {
            receiveLevelText.setText("" + info.incomelevle);
        }
        receiveLevelText.setTextColor((mRecieveLevel == Constant.SERVER_DUANWEI
            ? getResources().getColor(R.color.user_level_7_text)
            : getResources().getColor(R.color.white)));

        receiveLevelText.setVisibility(View.VISIBLE);

    }

    public void scheduleBgRelease() {
        if (!ChannelUtil.isChannelFeatureF(getContext())
            && !ChannelUtil.isChannelFeatureG(getContext()) && !ChannelUtil.isChannelFeatureH(getContext())
            && !ChannelUtil.isChannelFeatureI(getContext())) {
            handler.sendEmptyMessageDelayed(1, 10 * 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the page starts the countdown. Coming back within 10 seconds through onResume or
        // onHiddenChanged cancels it in showBgBitmap and reuses the same bitmap.
        scheduleBgRelease();

    }

    @Override
    public void onResume() {
        super.onResume();

        String qianMing = AppKernelManager.localUser.getQianMing();
        signature = qianMing;
        if (qianMing != null) {
            try {
                // Decoded twice, so a stored "%2520" ends up as a space: the first pass gives
                // "%20" and the second gives " ". If either pass throws, qianMing keeps its raw
                // value, because it is assigned only after both passes succeed.
                qianMing = URLDecoder.decode(URLDecoder.decode(qianMing));
            } catch (Exception e) {
                e.printStackTrace();
            }
            signatureText.setText(qianMing);
        } else {
            // A null signature shows the default signature string resource.
            signatureText.setText(R.string.defualt_signature);
        }
        loadFollowCounts();

        UtilLog.e("mac", Contants.getMac());

        // Clears Universal Image Loader's memory cache before refreshUserInfo, so the avatar views
        // are refilled rather than served from bitmaps already in memory.
        ImageLoader.getInstance().clearMemoryCache();

        // User data is refreshed first and the background afterwards, the same order
        // onHiddenChanged uses.
        refreshUserInfo();

        showBgBitmap();

        UtilLog.e("bmp", "onResume");

    }

    /**
     * Two independent requests. Each reply goes to its own TextView through a CountListner, in
     * whatever order the replies arrive.
     */
    private void loadFollowCounts() {

        UserFollow.getFollowingCount(getActivity(), AppKernelManager.localUser.getAiUserId(),
            new CountListner(followCountText));
        UserFollow.getFansCount(getActivity(), AppKernelManager.localUser.getAiUserId(), new CountListner(fansCountText));

    }

    /**
     * Holds the target view weakly, so a reply that arrives after the view is gone writes nothing.
     * The count is shown as a plain decimal, for example 1500 as "1500", with no digit grouping,
     * unlike the balance.
     */
    public static class CountListner implements Contants.ICountListner {
        WeakReference<TextView> viewRef;

        public CountListner(TextView view) {
            this.viewRef = new WeakReference<TextView>(view);
        }

        @Override
        public void onCallBack(int vitualRmainR) {
            if (viewRef.get() != null) {
                viewRef.get().setText(vitualRmainR+"");
            }
        }
    }

    /**
     * Fragments switched by show and hide get no onResume or onPause for that switch. Becoming
     * visible therefore repeats the onResume refresh here, and hiding schedules the background
     * release.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        UtilLog.e("bmp", "onHiddenChanged" + hidden);

        if (!hidden) {

            loadFollowCounts();
            refreshUserInfo();

            showBgBitmap();
            resetState();

        } else {
            scheduleBgRelease();
        }

    }

    private void resetState() {
    }

    /**
     * Fills the header with the current user's name, id, level, sex and balance.
     */
    private void refreshUserInfo() {
        // Everything here comes from AppKernelManager.localUser, except the levels and the full
        // record, which arrive later through UserSet callbacks.
        long userid = AppKernelManager.localUser.getAiUserId();

        AppKernelManager.localUser.getAusPhotoNumber();

        String nickname = AppKernelManager.localUser.getApszNickName();
        // Only channels with feature H shorten the name: a nine-character name "abcdefghi" becomes
        // "abcdef...", and names of six characters or fewer stay whole.
        if (ChannelUtil.isChannelFeatureH(getActivity()) && nickname.length() > 6) {
            nickname = nickname.substring(0, 6) + "...";
        }
        nicknameText.setText(nickname);
        // nameTitleText may be null after findViewById, so it is checked before use.
        if (nameTitleText != null) {
            nameTitleText.setText(nickname);
        }

        // When findType64Identity finds an entry, its extra data is shown in place of the numeric
        // id; otherwise the id is shown in decimal.
        IdentityInfo identityInfo = GuizuUtil.getInstance(getActivity()).findType64Identity(AppKernelManager.localUser.getIdentity());

        if (identityInfo != null) {

            idText.setText(identityInfo.getMiExData());
        } else {
            idText.setText(userid + "");
        }

        // The level reply is applied later through showUserLevel, separately from the user-record
        // request below.
        UserSet.instatnce().loadUserLevel(getActivity(), userid, new UserSet.IUserLevellisnter() {

            @Override
            public void onSuc(UserLevelInfo userInfo) {

                showUserLevel(userInfo);

            }
        }, true);

        // isMbSex true selects the women icon and false the men icon.
        int sexRes = AppKernelManager.localUser.isMbSex() ? R.drawable.zhibo_women : R.drawable.zhibo_men;
        sexImage.setImageResource(sexRes);

        // Read again on every refresh, so the camera flow always uses the path FileUtils currently
        // returns.
        photoPath = FileUtils.getPhotoPath(getContext());

        loadUserInfo(AppKernelManager.localUser.getAiUserId() + "");

        // The account total arrives as a string and is parsed as a long, so it must be a plain
        // integer. "1234567" is shown as "1,234,567", using the default locale's grouping
        // separator, and is placed into the saldo_akun format string.
        String mZuan = UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(MyApp.application, null, true);
        DecimalFormat df = new DecimalFormat("###,###");
        mZuan = df.format(Long.parseLong(mZuan));
        balanceText.setText(getResources().getString(R.string.saldo_akun, mZuan));
        // Asks the shared view model to reload the ranking list; the observer attached in
        // initViews receives the result.
        mainViewModel.loadFengcaiResult();
    }

    /**
     * Runs on each successful user-record reply. Manage, identity, bound phone and country code
     * are copied into the local user first, because every badge below reads localUser rather than
     * the record. isChanged is set to true, so the next loadUserInfo treats the cached copy as
     * changed.
     */
    private void applyUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null){
            userInfo.isChanged = true;
            {
                AppKernelManager.localUser.setManage(this.userInfo.data.manage);
                AppKernelManager.localUser.setIdentity(this.userInfo.data.identity);
                AppKernelManager.localUser.setBindPhone(this.userInfo.data.phonenumber);
                AppKernelManager.localUser.setCountryCode(this.userInfo.data.country_code);
            }

            // A result of 0 means there is no manage icon: the image is hidden and its old
            // drawable stays in place.
            int manageRes = GuizuUtil.getInstance(getActivity()).getManageIconRes(AppKernelManager.localUser.getManage());

            if (manageRes != 0) {
                manageImage.setImageResource(manageRes);
            }
            manageImage.setVisibility(manageRes != 0 ? View.VISIBLE : View.GONE);

            // The noble badge, pretty-number badge and sales badge follow the same rule: shown
            // with the drawable when GuizuUtil returns one, hidden when it returns null.
            Drawable guizuRes = GuizuUtil.getInstance(getActivity()).getGuizuBadgeDrawable(AppKernelManager.localUser.getIdentity());
            if (guizuRes != null) {
                guizuImage.setVisibility(View.VISIBLE);
                guizuImage.setBackground(guizuRes);
            } else {
                guizuImage.setVisibility(View.GONE);
            }

            Drawable lianghaoRes = GuizuUtil.getInstance(getActivity()).getPrettyIdentityDrawable(AppKernelManager.localUser.getIdentity());
            if (lianghaoRes != null) {
                lianghaoImage.setVisibility(View.VISIBLE);
                lianghaoImage.setBackground(lianghaoRes);
            } else {
                lianghaoImage.setVisibility(View.GONE);
            }

            Drawable xiaoshouRes = GuizuUtil.getInstance(getActivity()).getSalesIconDrawable(AppKernelManager.localUser.getIdentity());
            if (xiaoshouRes != null) {
                xiaoshouImage.setVisibility(View.VISIBLE);
                xiaoshouImage.setBackground(xiaoshouRes);
            } else {
                xiaoshouImage.setVisibility(View.GONE);
            }

            // When there is no identity drawable, the image keeps whatever visibility it had,
            // because this code only ever turns it on.
            Drawable identityRes = GuizuUtil.getInstance(getActivity()).getIdentityDrawable(AppKernelManager.localUser.getIdentity());

            if (identityRes != null) {
                topRankImage.setVisibility(View.VISIBLE);
                topRankImage.setImageDrawable(identityRes);
            }

            // The anchor info and family manager rows each need both a server switch and the
            // matching role on the local user.
            anchorInfoLayout.setVisibility(UtilSwitch.getInstance().isShowAnchorInfo() && AppKernelManager.localUser.isAnchor() ? View.VISIBLE : View.GONE);

            if (UtilSwitch.getInstance().isShowFamilyManager() && AppKernelManager.localUser.isFamilyLeader()) {
                familyManagerLayout.setVisibility(View.VISIBLE);
            } else {
                familyManagerLayout.setVisibility(View.GONE);
            }

            // is_anchor equal to 1 passes true; any other value passes false, with the same title
            // data.
            if (userInfo.data.is_anchor == 1) {

                AnchorTitleUtil.bindCompetitionLevel(true, competitionLevelLayout, userInfo.data.getAnchor_title());

            } else {

                AnchorTitleUtil.bindCompetitionLevel(false, competitionLevelLayout, userInfo.data.getAnchor_title());
            }
            // If the avatar refresh queued by loadUserInfo has not run yet, it is removed and
            // posted again. refreshAvatar also runs immediately below with the new record.
            if (!photoDialogShowing) {
                if (handler.hasMessages(0)) {
                    handler.removeMessages(0);
                    handler.sendEmptyMessage(0);
                }

            }

            refreshAvatar();
        }

    }

    /**
     * Avatar state 0 or 1 puts placeholder drawables in both avatar views and a blurred fixed
     * image in the header, then lets AvatarCheckTipUtil show its tip. Any other state, or no
     * record yet, loads the real avatar URL into both views and a blurred copy of the same URL
     * into the header.
     */
    private void refreshAvatar() {
        if (userInfo != null && userInfo.data != null && (userInfo.data.avatar == 1
                || userInfo.data.avatar == 0)) {
            loadBlurredAvatar(avatarImage);
            loadBlurredAvatar(avatarCircleImage);
            AvatarCheckTipUtil.checkAvatarAndTip(getActivity(), userInfo);
        } else {
            loadAvatar(avatarImage);
            loadAvatar(avatarCircleImage);
            String url = BitmapUtil.getAvatarUrl(AppKernelManager.localUser.getAiUserId(),
                AppKernelManager.localUser.getAusPhotoNumber());
            GlideUtils.loadBlurred(bgHeadImage, url, 22, 10);
        }
    }

    /**
     * Placeholder path: the round view gets a bundled drawable through Image Loader's drawable
     * scheme, and the header gets avatar_lose blurred through Glide. refreshAvatar calls this once
     * for each avatar view, so the header load runs twice per refresh.
     */
    private void loadBlurredAvatar(final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        DisplayImageOptions options = buildAvatarOptions();
        ImageLoader.getInstance().displayImage("drawable://2131624012", imageView, options);
        GlideApp.with(bgHeadImage)
            .load(R.mipmap.avatar_lose)
            .transform(new BlurTransformation(10, 22))
            .into(bgHeadImage);
    }

    /**
     * The URL is built from the user id and the photo number, so a new photo number yields a new
     * URL. On failure, a different bundled drawable is shown with the same circle options; the
     * other callbacks do nothing.
     */
    private void loadAvatar(final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        String url = BitmapUtil.getAvatarUrl(AppKernelManager.localUser.getAiUserId(),
            AppKernelManager.localUser.getAusPhotoNumber());
        DisplayImageOptions options = buildAvatarOptions();
        ImageLoader.getInstance().displayImage(url, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                ImageLoader.getInstance().displayImage("drawable://2131624167", imageView,
                    buildAvatarOptions());
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus so events stop reaching this fragment, then queues the release
        // message. Any exception, including one from super.onDestroy, is swallowed, and the steps
        // after the one that failed are skipped.
        try {
            super.onDestroy();
            EventBusManager.unregister(this);
            scheduleBgRelease();
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode 0 equals Activity.RESULT_CANCELED, so a cancelled camera, album or crop does
        // nothing.
        if (resultCode == 0) {
            return;
        }
        // Request code 1 is the camera started from the photo dialog, which wrote the photo to
        // photoPath. This branch comes before the null-data check because a capture with
        // EXTRA_OUTPUT may return no data intent.
        if (requestCode == 1) {

            File picture = new File(photoPath);

            // On API 23 and above the file is wrapped in a content uri through the app's
            // ".fileprovider" authority; older versions use a plain file uri. The capture intent
            // in onClick makes the same choice at Build.VERSION_CODES.N.
            Uri imageUri = Build.VERSION.SDK_INT > 22
                ? FileProvider.getUriForFile(getActivity(), AppUtils.getPackageName(getContext()) + ".fileprovider", picture)
                : Uri.fromFile(picture);

            cropPhoto(imageUri);
        }
        if (data == null) {
            return;
        }
        // Picked from the album
        if (requestCode == 2) {
            // Request code 2 is the album pick; GetKikatUtil copies the picked content to a
            // FileProvider uri before cropping.
            cropPhoto(GetKikatUtil.copyToFileProviderUri(getActivity(), data.getData()));

        }
        // Crop result
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            // The crop output is read from PhotoDialog's static photoUri, decoded at full size and
            // uploaded through the dialog held in photoDialog. If decoding fails or no dialog
            // instance exists, nothing is uploaded. HeadNeadToReload is set to false before the
            // upload starts.
            if (PhotoDialog.photoUri != null) {
                Bitmap getBitmap = decodeUri(PhotoDialog.photoUri);
                if (getBitmap == null) {
                    return;
                }
                if (photoDialog != null) {
                    photoDialog.dismiss();
                    AppKernelManager.localUser.setHeadNeadToReload(false);
                    photoDialog.compressAndUpload(avatarImage, getBitmap, AppKernelManager.localUser.getAiUserId() + "",
                        AppKernelManager.localUser.getToken());
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error is only logged, with the Throwable taken from the result intent.
            final Throwable cropError = UCrop.getError(data);

            Log.e("curop", "errr", cropError);
        }
        // super is called last, on every path that did not return early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        Intent intent = null;

        switch (v.getId()) {
            case R.id.zhibo_rl_safe_box:
                // The safe-box address carries the user id (the long fills %d), MAC and token as
                // query parameters; channel feature E adds country and language codes.
                String safeBoxUrl = String.format("https://live.streamhost.example/safeBox/index.html?user_id=%d&reg_mac=%s&token=%s", AppKernelManager.localUser.getAiUserId(), Contants.getMac(), AppKernelManager.localUser.getToken());
                Intent intentSafe = new Intent(getActivity(), WebActivity.class);
                if (ChannelUtil.isChannelFeatureE(getContext())) {
                    safeBoxUrl = safeBoxUrl + "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code=" + MultiLanguageUtil.getInstance().getLanguageCode();
                }
                intentSafe.putExtra("href", safeBoxUrl);
                getActivity().startActivity(intentSafe);
                break;
            case R.id.iv_change_info:
                // Marks the user record as changed before opening settings with setTpye 0; the
                // settings row opens the same screen with setTpye 1.
                userInfoChanged = true;
                lastIntent = new Intent(getActivity(), SetActivity.class);
                lastIntent.putExtra("setTpye", 0);
                startActivity(lastIntent);

                break;
            case R.id.iv_zhibo_me_tou:
                if (userInfo != null && userInfo.data != null) {
                    // Avatar state 3 shows a text dialog instead of the photo chooser, and any
                    // other state opens a new PhotoDialog. With no record yet, the tap does
                    // nothing.
                    if (userInfo.data.avatar == 3) {
                        ToastTextDialog dialog = new ToastTextDialog(getActivity(), R.style.MyDialog2);
                        dialog.setText(getString(R.string.shenhe7));
                        dialog.show();
                    } else {

                        photoDialog = new PhotoDialog(getActivity(), userInfo.data.avatar,
                            new PhotoDialog.PhotoDialogListener() {

                                @Override
                                public void onPhotoSourceChosen(View view) {
                                    photoDialogShowing = true;
                                    switch (view.getId()) {
                                        case R.id.ll_dia_camera:

                                            // The camera writes to photoPath, and request code 1
                                            // picks it up in onActivityResult.
                                            File picture = new File(photoPath);
                                            Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                                ? FileProvider.getUriForFile(getActivity(),
                                                AppUtils.getPackageName(getContext()) + ".fileprovider", picture)
                                                : Uri.fromFile(picture);

                                            Intent intent = new Intent(
                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                                            startActivityForResult(intent, 1);
                                            break;
                                        case R.id.ll_dia_album:
                                            Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                            albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                            albumIntent.setType("image/*");

                                            startActivityForResult(albumIntent, 2);
                                            break;
                                    }
                                }

                            });
                        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Reset on every dismiss, including the one before a crop upload,
                                // so avatar refreshes through the handler start again.
                                photoDialogShowing = false;
                            }
                        });
                        photoDialog.show();
                    }
                }
                break;
            case R.id.zhibo_rl_ti:

                intent = new Intent(getActivity(), ZhiboExchangeActivity.class);

                lastIntent = intent;
                startActivity(intent);

                break;
            case R.id.zhibo_rl_grade:
            case R.id.image_level_recive:
            case R.id.image_level_send:
            case R.id.rela_level_recive:
            case R.id.rela_level_send:

                intent = new Intent(getActivity(), GradeActivity.class);

                lastIntent = intent;
                startActivity(intent);

                break;
            case R.id.zhibo_rl_mount:

                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("href", ShoppingWrap.buildMallUrl(getContext()));
                getActivity().startActivity(intent);

                break;
            case R.id.zhibo_rl_gongxianbang:

                intent = new Intent(getActivity(), ContributionActivity.class);

                lastIntent = intent;
                startActivity(intent);

                break;
            case R.id.zhibo_rl_chong:
                GooglePayActivity.Companion companion = GooglePayActivity.Companion;
                // Opens the Google Pay screen with the companion's default source and a last
                // argument of 0.
                companion.start(getActivity(), companion.getDefaultSource(), 0);
                break;
            case R.id.zhibo_rl_chong_ex:
                lastIntent = new Intent(getActivity(), WebActivity.class);
                String walletUrl;
                // Channel feature E uses another wallet page whose MAC parameter is named reg_mac,
                // while other channels use mac. Both then append the token, PID, and country and
                // language codes.
                if (ChannelUtil.isChannelFeatureE(MyApp.application)) {
                    walletUrl = "https://live.streamhost.example/over_wallet/index.html?user_id="
                        + AppKernelManager.localUser.getAiUserId() + "&reg_mac=";
                } else {
                    walletUrl = "https://live.streamhost.example/wallet/index.html?user_id="
                        + AppKernelManager.localUser.getAiUserId() + "&mac=";
                }
                walletUrl += Contants.getMac() + "&token=" + AppKernelManager.localUser.getToken() + "&pid="
                    + Contants.PID + "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode()
                    + "&language_code=" + MultiLanguageUtil.getInstance().getLanguageCode();
                lastIntent.putExtra("href", walletUrl);
                getActivity().startActivity(lastIntent);
                break;
            case R.id.rl_shopping:

                intent = new Intent(getActivity(), WebActivity.class);
                lastIntent = intent;
                intent.putExtra("href", ShoppingWrap.buildMallUrl(getContext()));
                getActivity().startActivity(lastIntent);

                break;
            case R.id.ll_fans:

                intent = new Intent(getActivity(), FansActivity.class);

                lastIntent = intent;
                startActivity(intent);

                break;
            case R.id.ll_zhibo_me_guanzhu:

                intent = new Intent(getActivity(), FollowActivity.class);
                lastIntent = intent;
                startActivity(intent);

                break;
            case R.id.zhibo_rl_set:

                lastIntent = new Intent(getActivity(), SetActivity.class);

                lastIntent.putExtra("setTpye", 1);
                startActivity(lastIntent);

                break;

            case R.id.rl_game_hot:
                // The game page address carries the app version, country and language codes. It
                // passes through DomainCheckGame.replaceDomain before use, and checkdomain false
                // is handed to WebActivity.
                String hot = "https://game.streamhost.example/index_id.php?hot=1&version="+AppUtils.getVersionName(getActivity())+"&country_code="+
                        MultiLanguageUtil.getInstance().getCountryCode()+"&language_code="+MultiLanguageUtil.getInstance().getLanguageCode();

                Intent intentWeb = new Intent(getActivity(), WebActivity.class);
                intentWeb.putExtra("href", DomainCheckGame.replaceDomain(hot));
                intentWeb.putExtra("checkdomain", false);
                getActivity().startActivity(intentWeb);

                break;

            case R.id.ll_noble:
            case R.id.zhibo_rl_huiyuan:

                intent = new Intent(getActivity(), WebActivity.class);
                // The membership page gets the user id, token, MAC and PID; channel feature E
                // appends country and language codes.
                String url = "https://live.crownhost.example/active/huangguan/index.html?user_id="
                    + AppKernelManager.localUser.getAiUserId() + "&token=" + AppKernelManager.localUser.getToken() + "&reg_mac="
                    + Contants.getMac() + "&pid=" + Contants.PID;
                if (ChannelUtil.isChannelFeatureE(getContext())) {
                    url = url + "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code="
                        + MultiLanguageUtil.getInstance().getLanguageCode();
                }

                intent.putExtra("href", url);
                getActivity().startActivity(intent);

                break;

            case R.id.zhibo_rl_game_friends:

                // Posts EventShowFragment with 13 for any subscriber that handles screen
                // switching.
                EventBus.getDefault().post(new EventShowFragment(13));

                break;

            case R.id.ll_sign:

                // The dialog is created once and reused, while init runs on every tap.
                if (signDialog == null) {
                    signDialog = new SignDialog(getActivity(), true);
                }

                signDialog.init();

                break;

            case R.id.rly_sys_msg:
                SystemMessageActivity.startActivity(getContext());
                break;

            case R.id.rly_join_in:
                intent = new Intent(getActivity(), WebActivity.class);
                String joinurl = "https://live.streamhost.example/authentication/index.html";
                // Channel feature E switches to another page with country and language as its
                // query; other channels use the page with no query string. The showShare flag and
                // the share_anchor text go along as extras.
                if (ChannelUtil.isChannelFeatureE(getContext())) {
                    joinurl = "https://live.streamhost.example/overanthent/index.html" + "?"
                        + "country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code="
                        + MultiLanguageUtil.getInstance().getLanguageCode();

                }

                intent.putExtra("showShare", true);
                intent.putExtra("href", joinurl);
                intent.putExtra("description", getString(R.string.share_anchor));
                getActivity().startActivity(intent);
                break;

            case R.id.rly_jiazu_manager:
                intent = new Intent(getActivity(), WebActivity.class);
                String authurl = "https://live.streamhost.example/user/family/index.html";
                // Same channel rule as the join-in page: feature E uses another path plus the
                // country and language query.
                if (ChannelUtil.isChannelFeatureE(getContext())) {
                    authurl = "https://live.streamhost.example/overuser/family/index.html";
                    authurl += "?country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code="
                        + MultiLanguageUtil.getInstance().getLanguageCode();
                }
                intent.putExtra("href", authurl);
                getActivity().startActivity(intent);
                break;

            case R.id.rly_anchor_info:
                intent = new Intent(getActivity(), WebActivity.class);
                String anchorUrl = "https://live.streamhost.example/user/anchor/index.html";
                // Same channel rule again, for the anchor info page.
                if (ChannelUtil.isChannelFeatureE(getContext())) {
                    anchorUrl = "https://live.streamhost.example/overuser/anchor/index.html";
                    anchorUrl += "?country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code="
                        + MultiLanguageUtil.getInstance().getLanguageCode();
                }
                intent.putExtra("href", anchorUrl);
                getActivity().startActivity(intent);
                break;

            case R.id.ll_account:
            case R.id.zhibo_rl_pretty:

                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("href", ShoppingWrap.buildLianghaoUrl(getContext()));
                getActivity().startActivity(intent);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: the view model and the handler must exist before initViews and
        // refreshUserInfo, because initViews observes the view model and refreshUserInfo posts
        // through the handler.
        rootView = inflater.inflate(R.layout.fragment_me, container, false);

        mainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);

        handler = new ImageSetHander(this);

        initViews();

        refreshUserInfo();

        // The check avoids registering the same subscriber twice. initViews has already run, so
        // systemMessageCountText is bound when an EventNewMsgNotify arrives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusManager.register(this);
        }

        SGameShowWrap.static_fun.checkSameShowState();

        // The hot-game entry stays hidden until onGameShowRet decides
        if (gameHotLayout != null) {
            gameHotLayout.setVisibility(View.GONE);
            gameHotLayout.setOnClickListener(this);
        }

        {
            UtilLog.e("zhibome", "isShowSignInMine=" + UtilSwitch.getInstance().isShowSignInMine() + "    isShowSignLogin=" + UtilSwitch.getInstance().isShowSignLogin());
            // The sign-in row shows only when both sign switches are on and the channel lacks
            // feature E.
            if (UtilSwitch.getInstance().isShowSignInMine() && UtilSwitch.getInstance().isShowSignLogin() && ! ChannelUtil.isChannelFeatureE(getContext())) {
                signLayout.setVisibility(View.VISIBLE);
            } else {
                signLayout.setVisibility(View.GONE);
            }
        }

        MultiLanguageUtil.getInstance().getCountryCode();

        return rootView;
    }

    /**
     * The offset is 0 when the app bar is fully expanded and grows more negative as it collapses,
     * down to minus the total scroll range.
     */
    public void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        updateToolbarOnScroll(appBarLayout, verticalOffset);
    }

    /**
     * Binds views and registers click handling. Views used through rootView.findViewById without a
     * null check must exist in fragment_me; the ones wrapped in try or null checks may be absent.
     */
    private void initViews() {

        titleAvatarLayout = (LinearLayout) rootView.findViewById(R.id.lly_title_avatar);
        itemLayout = (LinearLayout) rootView.findViewById(R.id.ll_item);
        bgHeadImage = (ImageView) rootView.findViewById(R.id.iv_bg_head);
        firstRankImage = (ImageView) rootView.findViewById(R.id.iv_first);
        secondRankImage = (ImageView) rootView.findViewById(R.id.iv_second);
        thirdRankImage = (ImageView) rootView.findViewById(R.id.iv_third);
        avatarCircleImage = (ImageView) rootView.findViewById(R.id.riv_avatar);
        followLayout = (LinearLayout) rootView.findViewById(R.id.ll_zhibo_me_guanzhu);
        fansLayout = (LinearLayout) rootView.findViewById(R.id.ll_fans);
        rechargeLayout = (LinearLayout) rootView.findViewById(R.id.zhibo_rl_chong);
        balanceText = (TextView) rootView.findViewById(R.id.tv_balance);
        meInfoLayout = (LinearLayout) rootView.findViewById(R.id.lly_me_info);

        setClickListenerById(R.id.zhibo_rl_chong_ex);

        try{
            // A missing safe-box or shopping view throws inside the try and is ignored. Once a
            // line throws, the later lines in the block are skipped.
            rootView.findViewById(R.id.zhibo_rl_safe_box).setVisibility(ChannelUtil.isChannelFeatureE(getContext())?(View.GONE):(View.VISIBLE));
            rootView.findViewById(R.id.zhibo_rl_safe_box).setOnClickListener(this);

            rootView.findViewById(R.id.rl_shopping).setOnClickListener(this);
        } catch (Exception e){

        }

        titleLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_rl_ti);
        avatarImage = (ImageView) rootView.findViewById(R.id.iv_zhibo_me_tou);
        idText = (TextView) rootView.findViewById(R.id.tv_zhibo_me_id);
        nicknameText = (TextView) rootView.findViewById(R.id.tv_zhibo_me_name);
        gradeLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_rl_grade);
        gameHotLayout = (RelativeLayout) rootView.findViewById(R.id.rl_game_hot);
        gameFriendsLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_rl_game_friends);
        signLayout = (LinearLayout) rootView.findViewById(R.id.ll_sign);
        contributionLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_rl_gongxianbang);
        setLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_rl_set);
        followCountText = (TextView) rootView.findViewById(R.id.tv_zhibo_me_guanzhu);
        fansCountText = (TextView) rootView.findViewById(R.id.tv_zhibo_me_fance);
        intimacyText = (TextView) rootView.findViewById(R.id.tv_zhibo_me_qinmidu);
        receiveLevelText = (TextView) rootView.findViewById(R.id.image_level_recive);
        receiveLevelLayout = (RelativeLayout) rootView.findViewById(R.id.rela_level_recive);
        levelSendLayout = (RelativeLayout) rootView.findViewById(R.id.rela_level_send);
        sendLevelText = (TextView) rootView.findViewById(R.id.image_level_send);
        sexImage = (ImageView) rootView.findViewById(R.id.zhibo_me_sex);
        changeInfoText = (TextView) rootView.findViewById(R.id.iv_change_info);
        guizuImage = (ImageView) rootView.findViewById(R.id.zhibo_me_guizu);
        manageImage = (ImageView) rootView.findViewById(R.id.zhibo_guanli);
        lianghaoImage = (ImageView) rootView.findViewById(R.id.zhibo_me_lianghao);
        xiaoshouImage = (ImageView) rootView.findViewById(R.id.zhibo_me_xiaoshou);
        signatureText = (TextView) rootView.findViewById(R.id.tv_qianming);

        memberLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_rl_huiyuan);

        prettyLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_rl_pretty);

        mountLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_rl_mount);

        rootView.findViewById(R.id.ll_noble).setOnClickListener(this);
        rootView.findViewById(R.id.ll_account).setOnClickListener(this);

        // Channel names containing that code hide the membership row.
        if(ChannelUtil.getChannel(MyApp.application).contains("25016")){
            memberLayout.setVisibility(View.GONE);
        }

        gameFriendsLine = rootView.findViewById(R.id.line_game_friends);

        joinInLayout = (RelativeLayout) rootView.findViewById(R.id.rly_join_in);
        if (joinInLayout != null) {
            joinInLayout.setVisibility(UtilSwitch.getInstance().isShowJoinIn() ? View.VISIBLE : View.GONE);
        }

        familyManagerLayout = (RelativeLayout) rootView.findViewById(R.id.rly_jiazu_manager);
        anchorInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rly_anchor_info);

        nameTitleText = (TextView) rootView.findViewById(R.id.tv_zhibo_me_name_title);

        topRankImage = (ImageView) rootView.findViewById(R.id.iv_user_top_rank);

        competitionLevelLayout = (LinearLayout) rootView.findViewById(R.id.lly_competition_level);
        systemMessageCountText = (TextView) rootView.findViewById(R.id.tv_system_message_count);

        toolbar = (Toolbar) rootView.findViewById(R.id.personal_center_toolbar);

        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbarlayout);

        // Top padding equal to the status bar height keeps the app bar's content clear of the
        // status bar.
        appBarLayout.setPadding(0, ImmersionBar.getStatusBarHeight(this),0,0);

        appBarLayout.addOnOffsetChangedListener(new InternalAppBarOffsetListener(this));
        userInfoBgLayout = (RelativeLayout) rootView.findViewById(R.id.rl_user_info_bg);

        memberLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        changeInfoText.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        contributionLayout.setOnClickListener(this);
        setLayout.setOnClickListener(this);
        receiveLevelText.setOnClickListener(this);
        receiveLevelLayout.setOnClickListener(this);
        sendLevelText.setOnClickListener(this);
        levelSendLayout.setOnClickListener(this);

        followLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        prettyLayout.setOnClickListener(this);
        mountLayout.setOnClickListener(this);

        rootView.findViewById(R.id.rly_sys_msg).setOnClickListener(this);

        if (ChannelUtil.isChannelFeatureE(getContext())) {
            rootView.findViewById(R.id.rly_sys_msg).setVisibility(View.GONE);
        }

        if (gameFriendsLayout != null) {
            gameFriendsLayout.setOnClickListener(this);
        }
        signLayout.setOnClickListener(this);

        if (joinInLayout != null) {
            joinInLayout.setOnClickListener(this);
        }
        if (familyManagerLayout != null) {
            familyManagerLayout.setOnClickListener(this);
        }

        if (anchorInfoLayout != null) {
            anchorInfoLayout.setOnClickListener(this);
        }
        ClipboardMgr.bindCopy(getActivity(), idText, "");
        // Observing with the view lifecycle owner stops updates once the view is destroyed, and a
        // recreated view gets a fresh observation.
        mainViewModel.getFengcaiListData().observe(getViewLifecycleOwner(), new TopRanksObserver(this));
    }
    /**
     * Slides the small title avatar up as the header collapses, and changes the toolbar style at
     * full collapse. Example at density 3 with a 60px title avatar and a 162px toolbar:
     * maxTranslationY = (162 - 60) / 2 + 60 = 111, and currentTranslationY = |offset| - (510 -
     * 162) = |offset| - 348. Movement starts once |offset| passes 495 - 162 = 333; at 400 the
     * layout moves up 52px, and from 459 on it is held at 111.
     */
    private void updateToolbarOnScroll(AppBarLayout appBarLayout, int verticalOffset) {
        int offsetRange = appBarLayout.getTotalScrollRange();
        int maxTranslationY = (LiveUIUtils.dipToPx(getContext(), 54) - titleAvatarLayout.getHeight()) / 2 + titleAvatarLayout.getHeight();
        int currentTranslationY = Math.abs(verticalOffset) - (LiveUIUtils.dipToPx(getContext(), 170) - toolbar.getHeight());
        Log.i("zhibomefragment", "currentTranslationY = " + currentTranslationY);
        if(currentTranslationY > maxTranslationY){
            currentTranslationY = maxTranslationY;
        }
        if(Math.abs(verticalOffset) > LiveUIUtils.dipToPx(getContext(), 165) - toolbar.getHeight()){
            titleAvatarLayout.setTranslationY(-currentTranslationY);
        }
        // The two ends are pinned whatever the steps above did: full collapse gives exactly
        // -maxTranslationY, and full expansion resets to 0.
        if (Math.abs(verticalOffset) == offsetRange){
            titleAvatarLayout.setTranslationY(-maxTranslationY);
        } else if(verticalOffset == 0){
            titleAvatarLayout.setTranslationY(0);
        }

        // Fade factor reaches 1 after 20dp of scrolling
        float alpha = Math.abs(verticalOffset * 1.0f / LiveUIUtils.dipToPx(getContext(), 20));
        if (alpha > 1) {
            alpha = 1;
        }
        int topleftColor = getActivity().getResources().getColor(R.color.top_left);
        int toprightColor = getActivity().getResources().getColor(R.color.top_right);
        int topColorRight = Color.argb((int) (alpha * 255), Color.red(toprightColor), Color.green(toprightColor),
                Color.blue(toprightColor));

        int topColorLeft = Color.argb((int) (alpha * 255), Color.red(topleftColor), Color.green(topleftColor),
                Color.blue(topleftColor));

        GradientDrawable GradientDrawableTop = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{topColorRight, topColorLeft});

        // At full collapse the toolbar turns white, and the info block and edit-info link become
        // INVISIBLE, keeping their space. Otherwise the toolbar is transparent and both are shown.
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            toolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            meInfoLayout.setVisibility(View.INVISIBLE);
            changeInfoText.setVisibility(View.INVISIBLE);
        } else {
            toolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
            meInfoLayout.setVisibility(View.VISIBLE);
            changeInfoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a new ranking list and passes it to showTopRanks.
     */
    public void onTopRanksChanged(List<Rank> ranks) {
        showTopRanks(ranks);
    }

    /**
     * Fills up to three rank images in order. A null list is ignored, entries after the third are
     * not shown, and when there are fewer than three, the unused images keep what they showed
     * before.
     */
    private void showTopRanks(List<Rank> ranks) {
        if (ranks == null) {
            return;
        }
        if (ranks.size() >= 3) {
            GlideUtils.loadRankAvatar(firstRankImage, ranks.get(0));
            GlideUtils.loadRankAvatar(secondRankImage, ranks.get(1));
            GlideUtils.loadRankAvatar(thirdRankImage, ranks.get(2));
        } else if (ranks.size() == 2) {
            GlideUtils.loadRankAvatar(firstRankImage, ranks.get(0));
            GlideUtils.loadRankAvatar(secondRankImage, ranks.get(1));
        } else if (ranks.size() == 1) {
            GlideUtils.loadRankAvatar(firstRankImage, ranks.get(0));
        }
    }

    public void showBgBitmap() {
        if (!ChannelUtil.isChannelFeatureF(getContext())
            && !ChannelUtil.isChannelFeatureG(getContext()) && !ChannelUtil.isChannelFeatureH(getContext())
            && !ChannelUtil.isChannelFeatureI(getContext())) {

            // Cancels any pending release first, so a bitmap that is still held is reused instead
            // of being recycled under the view.
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }

            // inSampleSize 4 keeps a quarter of each dimension, which is a sixteenth of the
            // pixels, and RGB_565 uses 2 bytes per pixel. A 1080×1920 source, before any density
            // scaling, becomes 270×480, or 259 200 bytes.
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = 4;
            option.inPreferredConfig = Bitmap.Config.RGB_565;
            if (bgBitmap == null) {
                bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.new_my_bg, option);
            }
            if (userInfoBgLayout != null) {
                // A new drawable wraps the same bitmap on each call.
                userInfoBgLayout.setBackground(new BitmapDrawable(bgBitmap));
            }
        }
    }

    /**
     * Shows the view outside channel feature E and sends its clicks here; a missing view is ignored.
     * @param i view id
     */
    public void setClickListenerById(int i) {
        try {
            rootView.findViewById(i).setVisibility(ChannelUtil.isChannelFeatureE(getContext()) ? (View.GONE) : (View.VISIBLE));
            rootView.findViewById(i).setOnClickListener(this);

        } catch (Exception e) {

        }

    }

    /**
     * The game entry is visible only when the event allows it, the global game switch is on and
     * GameManager reports the entrance enabled. The second check reads the visibility set by the
     * first, so together they act as one AND of all three conditions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameShowRet(GameShowBean gameShowBean) {
        if (gameShowBean.isShowGame() && UtilSwitch.getInstance().isShowGame()) {
            gameHotLayout.setVisibility(View.VISIBLE);
        } else {
            gameHotLayout.setVisibility(View.GONE);
        }
        if (gameHotLayout.getVisibility() == View.VISIBLE && GameManager.get().isShowEnter()) {
            gameHotLayout.setVisibility(View.VISIBLE);
        } else {
            gameHotLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the unread system message count and consumes the sticky event.
     * @param eventNewMsgNotify
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventNewMsgNotify(EventNewMsgNotify eventNewMsgNotify) {
        if (eventNewMsgNotify == null) {
            return;
        }
        // Removing the sticky event stops the same count from being delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(eventNewMsgNotify);

        if (systemMessageCountText != null) {
            // A count of 0 or less hides the badge, but its text is still updated.
            systemMessageCountText.setVisibility(eventNewMsgNotify.getCount() > 0 ? View.VISIBLE : View.GONE);
            systemMessageCountText.setText(String.valueOf(eventNewMsgNotify.getCount()));
        }
    }
}
