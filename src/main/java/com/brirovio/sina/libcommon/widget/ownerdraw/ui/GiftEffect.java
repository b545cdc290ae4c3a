/*
 * Drives one owner-drawn gift banner. The banner slides in with the sender's avatar, VIP badge,
 * name, recipient and gift image, then counts up combo numbers and fades out after a pause. attach
 * must run first: it posts init to the host view, which builds the node tree under mainView and
 * binds the animation listeners. show posts gift events to that view. When the effect is idle,
 * show starts the entry sequence; while a banner is up, it feeds counts into queue. The head,
 * combo and exit listeners then chain through the shared queue, idle, exiting and hasPending state
 * until the exit ends and onEnd marks the effect idle again.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.event.EventGiftMore;
import com.brirovio.sina.libcommon.event.EventGiftNead;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.ContextUtil;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.ownerdraw.BaseView;
import com.brirovio.sina.libcommon.widget.ownerdraw.GiftEffectViewEx;
import com.brirovio.sina.libcommon.widget.ownerdraw.IAnimationExListener;
import com.brirovio.sina.libcommon.widget.ownerdraw.ImageNodeView;
import com.brirovio.sina.libcommon.widget.ownerdraw.NumberViews;
import com.brirovio.sina.libcommon.widget.ownerdraw.OwnerDraw;
import com.brirovio.sina.libcommon.widget.ownerdraw.PropertyAnimationEx;
import com.brirovio.sina.libcommon.widget.ownerdraw.TextNodeView;
import com.brirovio.sina.libcommon.zhiboentity.GiftEffectInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import norvitec.info.UserLiveInRoom;

public class GiftEffect {
    /**
     * Width in draw units of the follow/intercept strip. initMoreViews sizes the strip with it,
     * and updateWidth adds it when checking against maxWidth.
     */
    private static int iconSize = 90;
    /**
     * Download callback that holds headView weakly, so a pending avatar download does not keep the
     * node alive. On success it points the node at the downloaded URL, but only if the node still
     * exists.
     */
    static class SelfUserHead implements ImageDownload.IDownloadListener {
        WeakReference<ImageNodeView> viewRef;

        public SelfUserHead(WeakReference<ImageNodeView> viewRef) {
            this.viewRef = viewRef;
        }

        @Override
        public void onSuc(String url) {
            if (viewRef.get() != null) {
                viewRef.get().setImagePath(url);
            }
        }
    }
    /**
     * One combo event as built by show. The combo listener reads its count to update the displayed
     * number.
     */
    public static class ScaleInfo {
        public ScaleInfo(long uid, long senderId, int giftId, String name, String destName, int count) {
            this.uid = uid;
            this.senderId = senderId;
            this.giftId = giftId;
            this.name = name;
            this.destName = destName;
            this.count = count;
        }

        long uid;
        long senderId;
        int giftId;
        String name;
        String destName;
        int count;
    }
    /**
     * Null until attach runs. postToView dereferences it, so attach must come before show,
     * clearQueue and release.
     */
    private WeakReference<GiftEffectViewEx> viewRef;
    ImageNodeView backgroundView;
    ImageNodeView headView;
    TextNodeView  titleText;
    TextNodeView  songLabel;
    TextNodeView  destText;
    ImageNodeView giftImageView;
    ImageNodeView xIcon;
    NumberViews   comboNumbers;
    ImageNodeView badgeView;   // Vip等级标志

    private MainGiftView          mainView;
    private PropertyAnimationEx   enterAnimator;
    private PropertyAnimationEx   exitAnimator;
    private ImageDownload         imageDownloader;
    private PropertyAnimationEx   headAnimator;
    private WeakReference<Context> contextRef;
    private int     startX;
    private int     startY;
    private float   width;
    private float   height;
    private int     padding;
    private boolean useUrlAvatar;
    /**
     * True when no banner is on screen. show takes its entry path only in this state, and onEnd
     * and clearQueue set it back.
     */
    boolean idle = true;
    /**
     * True from when an exit fade is scheduled until it ends. show uses it to cancel the fade and
     * reuse the banner that is still visible.
     */
    boolean exiting = false;
    /**
     * The event whose count the combo listener last dequeued and displayed. clearQueue resets it.
     */
    private ScaleInfo currentInfo;
    /**
     * Screen width converted to draw units in the constructor. updateWidth caps moreView so that
     * iconSize plus its width stays inside this.
     */
    private final float     maxWidth;
    /**
     * Combo events waiting for display, oldest first. In this class it is only touched inside
     * runnables posted to the view and in animation listeners.
     */
    private List<ScaleInfo> queue    = new ArrayList<>();
    /**
     * Receiver, gift and recipient of the latest show, recorded before any masking; isSameGift
     * reads it.
     */
    private GiftEffectInfo  lastInfo = new GiftEffectInfo();

    // 跟刷，截胡view
    ImageNodeView moreView;
    ImageNodeView giftIconView;
    TextNodeView  actionText;
    TextNodeView countText;
    /**
     * While true, show drops events without posting them.
     */
    private boolean paused;
    /**
     * True once a combo transition has been started and its end has not yet moved on. While it is
     * set, show enqueues instead of starting another transition.
     */
    private boolean hasPending;

    private ScaleInfo createScaleInfo(long uid, long senderId, int giftId, String name, String destName, int count) {
        return new ScaleInfo(uid, senderId, giftId, name, destName, count);
    }

    /**
     * Sets the head and badge for uid. A uid of 0 means a masked sender and gets the mystery
     * drawable with no badge. Otherwise the room level is passed straight to the badge as a
     * resource id, or the badge is hidden for 0. The head shows the default cover until the
     * download calls back. Users missing from the local room map are first fetched through
     * UserSet.
     */
    private void loadUserAvatar(long uid) {
        if (uid == 0) {
            headView.setResId(R.drawable.shenmiren);
            badgeView.setVisible(false);
            return;
        }

        int vipLevel = GuizuUtil.getInstance(OwnerDraw.getContext()).getRoomLevelDefault(uid);
        if (vipLevel != 0){
            badgeView.setVisible(true);
            badgeView.setResId(vipLevel);
        } else {
            badgeView.setVisible(false);
        }
        headView.setResId(R.mipmap.default_cover);
        SelfUserHead listener       = new SelfUserHead(new WeakReference<>(headView));
        UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(uid);
        if (userLiveInRoom == null) {
            UserSet.instatnce().loadUserInfo(OwnerDraw.getContext(), uid, new UserSet.IUserlisnter() {

                @Override
                public void onStateError(String errorStr) {

                }

                @Override
                public void onSuc(final UserInfo userInfo) {
                    // release nulls imageDownloader, so a user lookup that returns after release
                    // skips the download.
                    if (imageDownloader == null) {
                        return;
                    }
                    imageDownloader.downloadImage(OwnerDraw.getContext(), BitmapUtil.getAvatarUrl(Long.valueOf(userInfo.data.user_id), Integer.valueOf(userInfo.data.photo_num)), listener);
                }
            });
        } else {
            // Room members already carry their photo number, so the URL is built here without a
            // lookup.
            String avatarKey = BitmapUtil.getAvatarUrl(uid, userLiveInRoom.getPhotoNum());
            // For the anchor, LogicCenter's "room password" holds the avatar URL (LookRoomFloatWnd.showAnchor).
            if (uid == LogicCenter.getInstance().getAllocUserId()) {
                avatarKey = LogicCenter.getInstance().getRoomPassword();
            }
            imageDownloader.downloadImage(OwnerDraw.getContext(), avatarKey, listener);
        }

    }

    /**
     * Used instead of loadUserAvatar after setRaised(true). It builds the avatar URL directly from
     * uid and photoNum, with no room-map or user lookup.
     */
    private void loadAvatarUrl(long uid, int photoNum) {
        String avatarUrl = "http://media.avatar-cdn.example/pic/avatar/" + uid + "_" + photoNum + "_200*200.jpg";
        // Returns early when giftImageView's tag equals this URL string. Any exception from the
        // check, such as a ClassCastException, is swallowed and the load goes ahead.
        try {
            Object o = giftImageView.getTag();
            if (o != null && avatarUrl.compareTo((String) o) == 0) {
                return;
            }
        } catch (Exception e) {

        }

        headView.setResId(R.mipmap.default_cover);
        // The URL becomes headView's tag, and the default cover stays until SelfUserHead swaps in
        // the downloaded image.
        headView.setTag(avatarUrl);
        SelfUserHead listener = new SelfUserHead(new WeakReference<ImageNodeView>(headView));
        imageDownloader.downloadImage(OwnerDraw.getContext(), avatarUrl, listener);
    }

    /**
     * Builds the follow/intercept strip: moreView with a gift icon flush with its right edge at
     * iconSize, an action label, and a count badge raised above its top-right corner. For the
     * channel checked first it builds nothing and leaves moreView null, which updateWidth,
     * updateGiftInfo and onEnd each check for.
     */
    private void initMoreViews() {
        if (ChannelUtil.isChannelFeatureE(OwnerDraw.getContext())) {
            return;
        }

        float h = height - padding * 2;
        moreView = new ImageNodeView(0, padding, iconSize, h, R.mipmap.icon_gift_more, false);
        giftIconView = new ImageNodeView((int) (iconSize - h), 0, h, h, R.mipmap.icon_small_video_bg, false);
        moreView.setAlign(1);
        moreView.addChild(giftIconView);
        giftIconView.setAlign(1);
        OwnerDraw.addView(moreView);

        // Worked example: height 40 and padding 2 give h 36 and actionHeight 36 - 14 - 4 = 18, so
        // the action text sits at y 2 + 9 = 11.
        int actionHeight = (int) (h - 14 - padding * 2);
        actionText = new TextNodeView(padding + 10, padding + actionHeight / 2, iconSize, 14, 14, ContextUtil.typefaceNormal);
        actionText.setAlign(1);
        moreView.addChild(actionText);
        mainView.addChild(moreView);

        BaseView countIcon = new ImageNodeView(iconSize - 25, -padding, 25, 13, R.mipmap.icon_gift_more_count, false);
        countIcon.setAlign(1);
        countText = new TextNodeView(0, 0, 25, 14, 12, ContextUtil.typefaceNormal);
        countText.setAlign(1);
        countText.setTextAlign(2);
        // Placeholder until updateGiftInfo writes the follow or intercept number.
        countText.setText("11");
        countIcon.addChild(countText);

        moreView.addChild(countIcon);
    }

    /**
     * Decides whether the real sender, gift and count may be shown. If showSpecial is false,
     * everything is shown. Otherwise details are shown only when the local user is the uid or the
     * senderId, when the local user is the room's allocated user, or when the local user's highest
     * manage level is 240. show masks all other cases.
     */
    private boolean isVisibleGift(long uid, long senderId, boolean showSpecial) {
        if (!showSpecial) {
            return true;
        }
        long aiUserId = AppKernelManager.localUser.getAiUserId();
        boolean isUid =  aiUserId == uid;
        boolean isSenderId =  aiUserId == senderId;
        boolean isAllcId =  LogicCenter.getInstance().getAllocUserId() == aiUserId;

        int mangerlevel = GuizuUtil.getInstance(contextRef.get()).getMaxManageLevel(AppKernelManager.localUser.getManage());
        boolean manger = mangerlevel == 240;
        if (isUid || isSenderId || isAllcId || manger) {
            return true;
        }
        return false;
    }

    /**
     * Only records the context and geometry; no nodes exist until attach posts init.
     */
    public GiftEffect(Context context, int startX, int startY, float width, float height, int padding) {
        this.contextRef = new WeakReference<>(context);
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.padding = padding;
        maxWidth = OwnerDraw.toDrawWidth(LiveUIUtils.getScreenWidth(context));
    }

    /**
     * Runs when the exit fade ends. It frees the effect for the next show's entry path and hides
     * the strip.
     */
    private void onEnd() {
        setIdle(true);
        if (moreView != null) {
            moreView.setVisible(false);
        }

        exiting = false;
        UtilLog.log("number", "end is called");
    }

    /**
     * Hands the task to the host view's runSafely. If the view has been collected, the task is
     * dropped.
     */
    private void postToView(Runnable runnable) {
        if (viewRef.get() != null) {
            viewRef.get().runSafely(runnable);
        }
    }

    /**
     * Each bind method installs a listener only where none is set, so calling this again, as
     * setPaused does, keeps the existing listeners.
     */
    private void bindAnimations() {
        bindEnterListener();
        bindExitListener();
        bindComboListener();
    }

    /**
     * Widens a visible moreView by 18 per digit of count plus height. Example: width 200, height
     * 40 and count 123 give 200 + 54 + 40 = 294. If 90 + 294 exceeds maxWidth, the view is clamped
     * to maxWidth - 90 - 4 * padding instead.
     */
    private void updateWidth(long count) {
        if (moreView == null) {
            return;
        }

        if (!moreView.isVisible()) {
            return;
        }

        float newWidth = width + ((count + "").length() * 18) + height;
        if (iconSize + newWidth > maxWidth) {
            // 刷新宽度
            moreView.setWidth(maxWidth - iconSize - padding * 4);
        } else {
            moreView.setWidth(newWidth);
        }
    }

    /**
     * Configures the strip for one event. A giftId of 0 (masked) or a type of 0 hides it. Type 1
     * shows the follow label with the gift's follow number, and type 2 shows the intercept label
     * with its intercept number. Other nonzero types show the strip with its texts left unchanged.
     */
    private void updateGiftInfo(int type, int giftId) {

        if (moreView == null) {
            return;
        }

        if (giftId == 0) {
            moreView.setVisible(false);
        } else {
            moreView.setVisible(type != 0);
            ZhiboGift zhiboGift = GiftMananger.getInstance().getGiftById(giftId);
            if (type == 1) {
                actionText.setTextWithColor("跟刷", "#ffffff");
                countText.setText("x" + zhiboGift.getFollowNum());
            } else if (type == 2) {
                actionText.setTextWithColor("截胡", "#ffffff");
                countText.setText("x" + zhiboGift.getInterceptNum());
            }

            // The icon's tag caches the gift id, so a bitmap is fetched only when the gift
            // changes. If no bitmap is returned, both the image and the tag stay as they were.
            Object o = giftIconView.getTag();
            boolean needGetGifBitmap = false;
            if (o == null) {
                needGetGifBitmap = true;
            } else if (((Integer) o).intValue() != giftId) {
                needGetGifBitmap = true;
            }

            if (needGetGifBitmap) {
                Bitmap bitmap = GifUtil.getGiftBitmap(giftId);
                if (giftIconView != null && bitmap != null) {
                    giftIconView.setBitmap(bitmap);
                    giftIconView.setTag(giftId);
                }
            }
            // Rewritten on every call with a nonzero gift, so the tag reflects the latest such
            // event.
            moreView.setTag(new EventGiftMore(giftId, type));
        }

    }

    /**
     * Binds to the host view once and ignores later calls. The posted task builds the node tree
     * and then adds mainView to the view's root. init dereferences the context, so the context
     * must still be reachable when the task runs.
     */
    public void attach(final GiftEffectViewEx view) {
        if (viewRef != null) {
            return;
        }
        viewRef = new WeakReference<>(view);
        postToView(new Runnable() {
            @Override
            public void run() {
                init(contextRef.get(), startX, startY, width, height, padding);
                view.addViewToRoot(mainView);
            }
        });
    }
    /**
     * Resets the effect on the view thread. It drops queued events, stops a pending exit fade and
     * marks the effect idle. It also sets mainView's alpha and translation to 0, so the next show
     * starts a fresh entry.
     */
    public void clearQueue() {
        postToView(new Runnable() {
            @Override
            public void run() {
                queue.clear();
                exitAnimator.stop();
                if (currentInfo != null) {
                    currentInfo = null;
                }
                setIdle(true);
                exiting = false;
                if (mainView.getTransform() != null) {
                    mainView.getTransform().setAlpha(0f);
                    mainView.getTransform().setTranslationX(0f);
                }
            }
        });
    }

    /**
     * Lays out every node relative to mainView. endX = startX * 2 + width is the right edge that
     * places the combo numbers, gift image and x icon. backgroundwidth = height - 2 * padding is
     * the square size of the head and the gift image. Example: startX 10, width 200, height 40 and
     * padding 2 give endX 220 and backgroundwidth 36.
     */
    public void init(Context context, int startX, int startY, float width, float height, int padding) {
        imageDownloader = new ImageDownload();
        float endX = startX * 2 + width;
        float center = height / 2;
        float bigPadding = padding * 2;
        float backgroundwidth = height - bigPadding;
        mainView = new MainGiftView(startX, startY, width, height);
        mainView.getTransform().setAlpha(0);
        // The background starts at the head's horizontal centre (2 + 18 = 20 in the example), so
        // the head's right half overlaps it.
        backgroundView = new ImageNodeView((int) (padding + backgroundwidth / 2), padding, width - backgroundwidth / 2, backgroundwidth, R.mipmap.shape_gift_bg, false);
        backgroundView.setAlign(1);
        mainView.addChild(backgroundView);
        // Entry animation on mainView's property 4, running from toDrawX(-endX) to startX over 300
        // ms. show shortens it to 200 ms before each start.
        enterAnimator = PropertyAnimationEx.create(mainView, 4, OwnerDraw.toDrawX(0 - endX), startX, 300);
        enterAnimator.setInterpolator(new LinearInterpolator());
        // Exit animation on mainView's property 2, running from 1 to 0 over 150 ms. The end of
        // this animation is what returns the effect to idle.
        exitAnimator = PropertyAnimationEx.create(mainView, 2, 1, 0, 150);
        headView = new ImageNodeView(padding, padding, backgroundwidth, backgroundwidth, R.mipmap.default_cover, true);
        headView.setAlign(1);
        headView.setStroke(1, context.getResources().getColor(R.color.user_touxiang_stoken));
        OwnerDraw.addView(headView);
        mainView.addChild(headView);
        float w = 20f;
        float h = 18.5f;
        // Offset 3 left and 9 up from the head's corner so it overlaps the avatar's top-left. It
        // is created with resource id 0, and loadUserAvatar sets it.
        badgeView = new ImageNodeView(padding - 3, padding - 9, w, h,0, false);
        badgeView.setAlign(1);
        mainView.addChild(badgeView);
        comboNumbers = new NumberViews(endX - 4, 5 + bigPadding, 0, backgroundwidth);
        comboNumbers.setAlign(1);
        // With the example numbers this is 220 - 90 - 8 = 122.
        float titleWidth = endX - backgroundwidth * 5.0f / 2 - padding * 4;
        float titleHeight = height / 2;
        int labelWidth = (int) (center - 10);
        String locate = OwnerDraw.getContext().getResources().getConfiguration().locale.getCountry();
        // Only the country code CN counts as Chinese. The flag selects the title rect's left
        // padding and the song label's position, width and alignment.
        boolean isChinese = locate.equals("CN");
        float paddingWidth = isChinese ? padding * 3 : padding * 6;
        RectF titleRect = new RectF(paddingWidth + backgroundwidth, padding, paddingWidth + backgroundwidth + titleWidth, titleHeight);
        LiveUIUtils.dipToPx(context, 5);
        titleText = new TextNodeView(backgroundwidth + padding * 3, this.padding, titleWidth, titleHeight, 14, ContextUtil.typefaceBold);
        titleText.setAlign(1);
        mainView.addChild(titleText);

        // The title rect is reused for the second row. It is moved down by titleHeight and first
        // cut to labelWidth for the song label. It then spans from half a label past that to the
        // original right edge for destText. With height 40, labelWidth is 10, so destText starts
        // 10 + 5 = 15 after the rect's left.
        float originRight = titleRect.right;
        titleRect.offset(0, titleHeight);
        titleRect.right = titleRect.left + labelWidth;

        // For non-CN locales the song label moves left by labelWidth, widens by the same amount
        // and uses text alignment 1 instead of 0.
        songLabel = new TextNodeView(titleRect.left - (isChinese ? 0 : labelWidth), titleRect.top, labelWidth + 3 + (isChinese ? 0 : labelWidth), labelWidth, 10, ContextUtil.typefaceNormal);
        songLabel.setAlign(1);
        songLabel.setTextAlign(isChinese ? 0 : 1);
        mainView.addChild(songLabel);
        songLabel.setTextWithColor(OwnerDraw.getContext().getResources().getString(R.string.song), "#FFFFE4BF");

        titleRect.left = titleRect.right + labelWidth / 2;
        titleRect.right = originRight;
        destText = new TextNodeView(titleRect.left, titleRect.top, titleRect.right - titleRect.left, labelWidth, 10, ContextUtil.typefaceNormal);
        destText.setAlign(1);
        mainView.addChild(destText);

        float giftIconSize = backgroundwidth;

        //礼物
        giftImageView = new ImageNodeView((int) (endX - backgroundwidth * 3 / 2.0f - padding), padding, giftIconSize, giftIconSize, R.mipmap.icon_small_video_bg, false);
        giftImageView.setAlign(1);

        mainView.addChild(giftImageView);

        // Moves giftImageView's property 4 from a quarter of the entry offset back to 0. show sets
        // its duration to 200 ms and starts it 100 ms after the entry. Its end decides between
        // combo counting and the exit.
        headAnimator = PropertyAnimationEx.create(giftImageView, 4, OwnerDraw.toDrawX((0 - endX) / 4), 0, 50);
        headAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // The x icon is a third of the height tall and nine tenths of that wide. Height 40 gives
        // about 13.3 tall and (int) 12.0 = 12 wide, placed 18 left of endX and vertically centred
        // plus 2.
        float xHeight = height / 3;
        int xWidth = (int) (xHeight * 9 / 10);
        xIcon = new ImageNodeView((int) endX - xWidth * 3 / 2, (int) (center - xHeight / 2) + 2, xWidth, xHeight, R.mipmap.number_x, false);
        xIcon.setAlign(1);
        mainView.addChild(xIcon);

        initMoreViews();

        mainView.addChild(comboNumbers);
        comboNumbers.setVisible(false);
        // The listeners refer to the animators and comboNumbers created above, so binding must
        // come last.
        bindAnimations();
    }

    public boolean isIdle() {
        return idle;
    }

    public boolean isBusy(){
        return !idle;
    }

    /**
     * Compares against values recorded by the latest show task that has already run, using the uid
     * and gift id from before masking.
     */
    public boolean isSameGift(long luid, int igid, String destName) {
        return lastInfo.luid == luid && lastInfo.igid == igid && lastInfo.destName.equals(destName);
    }

    /**
     * Pausing only blocks new show calls. Animations already running are not affected.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            bindAnimations();
        }
    }

    /**
     * Does all its work in a task posted to the view. Narrowing count to int wraps values above
     * Integer.MAX_VALUE. photoNum is used only after setRaised(true). When isVisibleGift refuses,
     * the event is masked to uid 0, the mystery name, count 0 and gift 0, which loadUserAvatar and
     * updateGiftInfo treat as hidden.
     */
    public void show(final Context context, final long uid, final int photoNum, final long senderId, final int giftId, final String name, final String destName, final long count, final int type, final boolean isVisible) {
        if (paused) {
            return;
        }

        postToView(new Runnable() {
            @Override
            public void run() {
                OwnerDraw.prepare();

                long   vuid = uid;
                String vname = name;
                int    vcount = (int) count;
                int    vgiftId = giftId;

                // Recorded before masking, so isSameGift matches on the real sender and gift.
                lastInfo.luid = vuid;
                lastInfo.igid = vgiftId;
                lastInfo.destName = destName;
                boolean showGift = isVisibleGift(vuid, senderId, isVisible);
                if (!showGift) {
                    vuid = 0;
                    vname = "神秘人";
                    vcount = 0;
                    vgiftId = 0;
                }

                headView.setTag(showGift ? new EventGiftNead(vuid) : null);
                comboNumbers.setVisible(showGift);
                xIcon.setVisible(showGift);

                ScaleInfo scaleInfo = createScaleInfo(vuid, senderId, vgiftId, vname, destName, vcount);
                updateGiftInfo(type, vgiftId);
                // Idle path. It builds a fresh banner and starts the entry and head animations. It
                // also enqueues an unmasked event, so the head animator's end finds it and starts
                // the first combo transition.
                if (idle) {
                    if (useUrlAvatar) {
                        loadAvatarUrl(vuid, photoNum);
                    } else {
                        loadUserAvatar(vuid);
                    }
                    boolean reloadGiftImage = false;

                    // The image tag caches the shown gift id. Gift 0 shows the mystery image. A
                    // missing bitmap shows the placeholder with tag null, so the next show retries
                    // the load.
                    Object o = giftImageView.getTag();
                    if (o == null) {
                        reloadGiftImage = true;
                    } else if (((Integer) o).intValue() != vgiftId) {
                        reloadGiftImage = true;
                    }

                    if (reloadGiftImage) {
                        if (vgiftId == 0) {
                            giftImageView.setResId(R.drawable.shenmilw);
                            giftImageView.setTag(vgiftId);
                        } else {
                            Bitmap bitmap = GifUtil.getGiftBitmap(vgiftId);
                            if (bitmap == null) {
                                giftImageView.setBitmap(BitmapFactory.decodeResource(contextRef.get().getResources(), R.mipmap.icon_small_video_bg));
                                giftImageView.setTag(null);

                            } else {
                                giftImageView.setBitmap(bitmap);
                                giftImageView.setTag(vgiftId);
                            }
                        }
                    }

                    titleText.setTextWithColor(vname, "#ffffff");
                    destText.setTextWithColor(destName, "#FFFFE4BF");
                    // When senderId equals the local user's id, destText shows the R.string.you
                    // text instead of destName. Otherwise the colour is cleared, so MainGiftView
                    // draws no fill.
                    if (senderId == AppKernelManager.localUser.getAiUserId()) {
                        destText.setTextWithColor(context.getString(R.string.you), "#FFFFE4BF");
                    } else {
                        mainView.setColorRes(0);
                    }

                    enterAnimator.setDuration(200);
                    headAnimator.setDuration(200);
                    enterAnimator.start();
                    headAnimator.startDelayed(100);
                    if (showGift) {
                        queue.add(scaleInfo);
                    }
                    comboNumbers.setNumber(vcount);
                    updateWidth(vcount);
                    mainView.getTransform().setAlpha(1);
                    // From here on, later events take the busy branch until onEnd or clearQueue.
                    setIdle(false);
                } else {
                    // Busy path with a pending fade: the fade is cancelled and the new count is
                    // shown at once on the banner that is still visible.
                    if (exiting) { // 显示动画
                        exitAnimator.cancel();

                        mainView.getTransform().setAlpha(1);
                        comboNumbers.setNumber(vcount);
                        updateWidth(vcount);
                        comboNumbers.startTransition();
                        hasPending = true;
                        exiting = false;
                    } else {

                        // With no transition running and nothing queued, the count is shown
                        // straight away. Otherwise it waits in the queue for the combo listener.
                        if (!hasPending && queue.isEmpty()) {
                            comboNumbers.setNumber(vcount);
                            updateWidth(vcount);
                            comboNumbers.startTransition();
                            hasPending = true;
                        } else {
                            queue.add(scaleInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * clearQueue only posts its reset, while destroy and the downloader teardown run immediately
     * on the calling thread.
     */
    public void release() {
        clearQueue();
        mainView.destroy();
        if (imageDownloader != null) {
            imageDownloader.clearListener();
            imageDownloader = null;
        }
    }

    /**
     * True makes show load the avatar through loadAvatarUrl from uid and photoNum, instead of the
     * room-map lookup.
     */
    public void setRaised(boolean value) {
        this.useUrlAvatar = value;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    /**
     * The entry listener only restores mainView's alpha when the entry starts.
     */
    public void bindEnterListener() {
        if (enterAnimator.getListener() == null) {
            enterAnimator.setListener(new IAnimationExListener() {
                @Override
                public void onAnimationEnd(PropertyAnimationEx animatorEx) {

                }

                @Override
                public void onAnimationUpdate(float progress) {

                }

                @Override
                public void onAnimationStart(PropertyAnimationEx animatorEx) {
                    animatorEx.getTarget().getTransform().setAlpha(1);
                }
            });
        }
        // When the gift image settles and mainView is still visible, the oldest queued event is
        // removed and a combo transition starts on the count already set by show. Otherwise the
        // banner waits 1200 ms and fades out.
        if (headAnimator.getListener() == null) {
            headAnimator.setListener(new IAnimationExListener() {
                @Override
                public void onAnimationEnd(PropertyAnimationEx animatorEx) {
                    if (queue.size() > 0 && GiftEffect.this.mainView.getTransform().getAlpha() > 0) {
                        final ScaleInfo info = queue.get(0);
                        queue.remove(0);
                        comboNumbers.setVisible(true);
                        comboNumbers.startTransition();
                        hasPending = true;
                    } else {
                        hasPending = false;
                        exitAnimator.startDelayed(1200);
                        exiting = true;
                    }
                }

                @Override
                public void onAnimationUpdate(float progress) {

                }

                @Override
                public void onAnimationStart(PropertyAnimationEx animatorEx) {

                }
            });
        }
    }

    /**
     * The end of the exit marks the effect idle and hides the combo numbers, closing the cycle
     * begun by show's idle path.
     */
    void bindExitListener() {
        if (exitAnimator.getListener() == null) {
            exitAnimator.setListener(new IAnimationExListener() {
                @Override
                public void onAnimationEnd(PropertyAnimationEx animatorEx) {
                    onEnd();
                    comboNumbers.setVisible(false);
                }

                @Override
                public void onAnimationUpdate(float progress) {

                }

                @Override
                public void onAnimationStart(PropertyAnimationEx animatorEx) {

                }
            });
        }
    }

    /**
     * Each finished combo transition takes the next queued count. When none is left, the banner
     * fades out after 500 ms, sooner than the 1200 ms used when no combo follows the entry.
     */
    public void bindComboListener() {
        if (comboNumbers.getListener() == null) {
            comboNumbers.setListener(new IAnimationExListener() {
                @Override
                public void onAnimationEnd(PropertyAnimationEx animatorEx) {

                    if (queue.size() > 0) {
                        // When more than two events wait, the two oldest are dropped and the third
                        // is shown. For example, 5 queued leaves 2 after
                        // this step.
                        if (queue.size() > 2){//就快播报完毕了。但是，队列中还有还多的消息
                            queue.remove(0);//移除队列
                            queue.remove(0);

                            // Both branches then show the oldest remaining event; they differ only
                            // in the two items dropped before it.
                            currentInfo = queue.get(0);
                            queue.remove(0);
                            comboNumbers.setNumber(currentInfo.count);
                            updateWidth(currentInfo.count);
                            comboNumbers.startTransition();
                        } else {
                            currentInfo = queue.get(0);
                            queue.remove(0);
                            comboNumbers.setNumber(currentInfo.count);
                            updateWidth(currentInfo.count);
                            comboNumbers.startTransition();
                        }
                    } else {
                        hasPending = false;
                        exitAnimator.startDelayed(500);
                        exiting = true;
                    }
                }

                @Override
                public void onAnimationUpdate(float progress) {

                }

                @Override
                public void onAnimationStart(PropertyAnimationEx animatorEx) {

                }
            });
        }
    }
}
