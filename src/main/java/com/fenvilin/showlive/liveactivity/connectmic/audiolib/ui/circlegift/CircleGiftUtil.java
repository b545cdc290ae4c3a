/*
 * Builds and runs a circular gift picker inside a RelativeLayout that the caller has already
 * inflated. It fills a looping horizontal gallery from EventBus gift data, tracks the selected
 * gift and count, shows the balance and posts tab-switch events. show() registers for events,
 * loads gifts when the target changes and reveals the layout. hide() removes the highlight ring
 * and line, resets room and count state, and unregisters. The Point fields carry the selection
 * geometry: originPoint is the centre of the pointer image and clickPoint the centre of the chosen
 * view. calcAngle and calcLinePoint derive targetPoint and linePoint from these, and updateLine
 * draws between those two points.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.event.EventSwitchGiftDialog;
import com.brirovio.sina.libcommon.event.UpdateUserAcount;
import com.brirovio.sina.libcommon.info.GiftBeans;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.GiftDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the check listener for the sort RadioGroup and as the click listener for the recharge
 * label and the count selector, both wired in initViews.
 */
public class CircleGiftUtil implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private GalleryRecyclerView galleryView;
    /**
     * Stays true until onGetGiftData first scrolls the gallery to its middle start position. Later
     * refreshes therefore keep the user's current scroll.
     */
    boolean firstLoad = true;
    private TextView moneyText;
    private TextView rechargeText;
    /**
     * Set by calcClickPoint to half the selected view's width. calcAngle subtracts it so the line
     * stops at the view's edge, and uses it as the downward offset when the view is directly above
     * or below the origin.
     */
    private int halfWidth = 0;
    /**
     * Half of 86dp, set in initOriginPoint. It is used both as the offset from the pointer image's
     * corner to its centre and as the distance from that centre to where the line starts.
     */
    private int radius = 0;
    private GiftLineView lineView;
    private SampleAdapter giftAdapter;
    /**
     * Shared with SampleAdapter and changed in place with clear and addAll, so the adapter always
     * sees the current contents.
     */
    private ArrayList<ZhiboGift> giftList = new ArrayList<ZhiboGift>();
    private TurnLayoutManager turnLayoutManager;

    private RecyclerView.OnScrollListener scrollListener;
    private RelativeLayout rootLayout;
    /**
     * Centre of the view being highlighted, in window coordinates. updateLightPosition overwrites
     * it with the ring's centre on each animation frame.
     */
    private Point clickPoint = new Point();
    /**
     * Centre of the pointer image, computed once by initOriginPoint and reused until a coordinate
     * reads 0.
     */
    private Point originPoint = new Point();
    /**
     * End of the connecting line, written by calcAngle.
     */
    private Point targetPoint = new Point();
    /**
     * Start of the connecting line on the circle around originPoint, written by calcLinePoint.
     */
    private Point linePoint = new Point();

    private ImageView pointImage;
    private ImageView lightImage;
    private long roomId;
    private int liveType;
    /**
     * Reset to -1,-1 by hide and handed out by reference through getIndexPair.
     */
    private int[] indexPair = {-1, -1};

    /**
     * Count applied to every gift the user selects or clicks; hide resets it to 1.
     */
    private int giftNum = 1;
    private TextView selectNumText;
    private RelativeLayout giftNumSelLayout;
    private RadioButton hotRadio;
    private ZhiboGift selectedGift;
    /**
     * Raw adapter position of the last selected view, before the modulo. It is used to notify the
     * old item so its checked state is redrawn.
     */
    private int selectedPosition;
    public static boolean visible = false;
    private Context context;
    /**
     * Last result of calcAngle in whole degrees. calcLinePoint and the rotations in updateLine
     * read it.
     */
    private int angle;
    private OnCircleGiftListener listener;
    private String targetUid;
    private String roomCode;

    ArrayList<GiftChooseAdapter.GiftNum> giftNumList;
    private GiftChooseAdapter numAdapter;
    private RecyclerView numRecyclerView;
    /**
     * Holds "0" + targetUid from the last gift load. show compares against it and skips the reload
     * when the target is unchanged; hide does not clear it.
     */
    private String lastGiftKey;

    public interface OnCircleGiftListener {
        /**
         * Called from show only when gifts are already loaded.
         */
        public void onReady();

        /**
         * Receives the clicked gift, the current room and a count argument of 0; the chosen count
         * is stamped on the gift itself.
         */
        public void onGiftSelected(ZhiboGift selectedGift, long roomId, int num);

        public void onDismiss();
    }

    /**
     * The layout must already contain every id that initViews looks up. The context is taken from
     * it, and construction also starts a balance request.
     */
    public CircleGiftUtil(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
        context = rootLayout.getContext();
        initViews();
    }

    private Point calcClickPoint(View selectedView) {
        if (clickPoint == null) {
            clickPoint = new Point();
        }
        // Treats the view as square: halfWidth is added to both x and y to reach its centre. For
        // example, a view at (100,400) that is 60px wide gives halfWidth 30 and a clickPoint of
        // (130,430).
        halfWidth = selectedView.getWidth() / 2;
        int[] ivLocation1 = new int[2];
        selectedView.getLocationInWindow(ivLocation1);
        ivLocation1[1] = (ivLocation1[1]- LiveUIUtils.dipToPx(selectedView.getContext(),0));
        Log.d("itemClick", "iv_mai2" + " x=" + ivLocation1[0] + ",y=" + ivLocation1[1]);
        int x = ivLocation1[0] + halfWidth;
        int y = ivLocation1[1] + halfWidth;

        if (lightImage == null) {
            y -= LiveUIUtils.dipToPx(selectedView.getContext(), 0);
        }

        // Writes into the shared clickPoint rather than returning a new Point, so calcAngle,
        // showGiftLight and playGiftFly all see the update.
        clickPoint.set(x, y);

        return clickPoint;
    }

    /**
     * Removes gifts in place from the caller's list, here the list taken from GiftBeans. An empty
     * list returns at once.
     */
    private void filterGifts(List<ZhiboGift> giftList1) {
        if (giftList1.isEmpty()) {
            return;
        }
        // Removal goes through the Iterator so the loop can delete while it walks the list.
        Iterator<ZhiboGift> is = giftList1.iterator();
        while (is.hasNext()) {
            ZhiboGift zhiboGift = is.next();
            UtilManager manager = UtilManager.getInstance();
            String hideIdStr = manager.getChannelInfo(context).getHideKey();
            String hileIds = zhiboGift.getGift_hide();
            // A non-empty gift_hide is a comma-separated id list. For example, "a,b" with channel
            // hide key "b" drops the gift. The crown rule below runs only when gift_hide is empty.
            if (!TextUtils.isEmpty(hileIds)) {
                String[] hileIdArr = hileIds.split(",");
                for (String id : hileIdArr) {
                    if (hideIdStr.equals(id)) {
                        is.remove();
                        break;
                    }
                }
            } else {
                boolean isGuizu = AppKernelManager.localUser.isGuizu();
                // Gifts with gift_crown 1 are kept only when the local user reports isGuizu.
                if (zhiboGift.getGift_crown() == 1) {
                    if (!isGuizu) {
                        is.remove();
                    }
                }
            }

        }
    }

    private void initViews() {
        // Views are looked up first because initGiftList needs galleryView, and requestBalance
        // later updates moneyText through its callback.
        galleryView = rootLayout.findViewById(R.id.recycler_view_circle);

        pointImage = rootLayout.findViewById(R.id.iv_point);

        giftNumSelLayout = rootLayout.findViewById(R.id.rela_gift_num_sel);

        moneyText = rootLayout.findViewById(R.id.tv_money);
        rechargeText = rootLayout.findViewById(R.id.tv_recharge);
        selectNumText = rootLayout.findViewById(R.id.tv_select_num);
        RadioGroup radioGroup = rootLayout.findViewById(R.id.rdogp_gift_sort);
        radioGroup.setOnCheckedChangeListener(this);

        hotRadio = rootLayout.findViewById(R.id.rdobtn_gift_hot);

        giftNumSelLayout.setOnClickListener(this);
        rechargeText.setOnClickListener(this);

        initGiftList();

        requestBalance(context);

        View personalizedRdbtn = rootLayout.findViewById(R.id.rdobtn_gift_personalized);
        // The personalized tab is hidden for channels where isChannelFeatureE is true and shown
        // otherwise.
        if (ChannelUtil.isChannelFeatureE(context)) {
            personalizedRdbtn.setVisibility(View.GONE);
        } else {
            personalizedRdbtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public entry for CircleGiftItemClickListener, which is built with this instance and the
     * popup in showNumPopup, to forward a count-row click.
     */
    public void selectGiftNum(PopupWindow popupWindow, View view, int position) {
        applyGiftNum(popupWindow, view, position);
    }

    public void setListener(OnCircleGiftListener listener) {
        this.listener = listener;
    }

    public void show(int liveType, long roomId, String roomCode, String targetUid) {
        this.roomId = roomId;
        this.liveType = liveType;
        this.targetUid = targetUid;
        this.roomCode = roomCode;

        // Checks the default bus first so repeated show calls do not register twice; hide
        // unregisters the same way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusManager.register(this);
        }

        // Starts a gift load only when the target user differs from the last load. onGetGiftData
        // handles GiftBeans events.
        if (TextUtils.isEmpty(lastGiftKey) || !lastGiftKey.equals("0" + targetUid)) {
            lastGiftKey = "0" + targetUid;
            GiftMananger.getInstance().loadGifts(context.getApplicationContext(), 0, targetUid);
        }

        galleryView.setBackgroundResource(R.mipmap.circle_gift_bg);
        rootLayout.setVisibility(View.VISIBLE);

        // With gifts already present, the count label is refreshed, onReady fires and the hot tab
        // is re-checked. Checking hot posts nothing, because onCheckedChanged returns early for
        // that id.
        if (giftList != null && giftList.size() > 0) {
            selectNumText.setText("" + giftNum);
            if (listener != null) {
                listener.onReady();
            }

            hotRadio.setChecked(true);
        }
    }

    public void showPopupAt(PopupWindow popupWindow, View contentView, View showAt) {
        // Measures with unspecified specs (0), so the content reports its natural size.
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();

        int[] location = new int[2];
        showAt.getLocationInWindow(location);

        // Places the popup at the bottom centre of showAt's window, raised by 60dp.
        popupWindow.showAtLocation(showAt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, LiveUIUtils.dipToPx(context, 60));
    }

    /**
     * Returns without animating when the layout is missing or not visible.
     */
    public void playGiftFly(final ZhiboGift selectedGift) {
        if (rootLayout == null
                || rootLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        // The flying icon is a new 60dp view aligned to the top of the gallery and centred
        // horizontally. It is added to rootLayout for this one animation.
        final SimpleDraweeView giftView = new SimpleDraweeView(context);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LiveUIUtils.dipToPx(context, 60), LiveUIUtils.dipToPx(context, 60));
        rlp.addRule(RelativeLayout.ALIGN_TOP, R.id.recycler_view_circle);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        giftView.setLayoutParams(rlp);
        FrescoUtil.displayUrlImage(context, selectedGift.getWholePngUrl(), giftView, ScalingUtils.ScaleType.CENTER_CROP);
        giftView.setVisibility(View.VISIBLE);
        rootLayout.addView(giftView);
        // First stage: 100ms pop-in of alpha and scale from 0.5 to 1.
        AnimatorSet start = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(giftView, "alpha", 0.5f, 1);
        alpha.setDuration(100);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(giftView, "scaleX", 0.5f, 1);
        scaleX.setDuration(100);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(giftView, "scaleY", 0.5f, 1);
        scaleY.setDuration(100);
        start.playTogether(alpha, scaleX, scaleY);

        final AnimatorSet moveAll = new AnimatorSet();
        // Second stage: 600ms move by clickPoint minus originPoint. For example, origin (540,1500)
        // and click (400,1300) translate the icon by (-140,-200).
        ObjectAnimator moveX = ObjectAnimator.ofFloat(giftView, "translationX", giftView.getTranslationX(), clickPoint.x - originPoint.x);
        moveX.setDuration(600);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(giftView, "translationY", giftView.getTranslationY(), clickPoint.y - originPoint.y);
        moveY.setDuration(600);

        moveAll.playTogether(moveX, moveY);

        // Third stage: 300ms fade to 0. The stages are chained through the listeners below.
        final AnimatorSet exit = new AnimatorSet();
        ObjectAnimator exitAlpha = ObjectAnimator.ofFloat(giftView, "alpha", 1, 0);
        exitAlpha.setDuration(300);
        exit.playTogether(exitAlpha);

        start.start();
        // The start set's end launches moveAll, and a cancel removes the icon instead.
        start.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (giftView != null) {
                    giftView.setVisibility(View.GONE);
                }

                if (rootLayout != null) {
                    rootLayout.removeView(giftView);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (moveAll != null) {
                    moveAll.start();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (giftView != null) {
                    giftView.setVisibility(View.VISIBLE);
                }
            }
        });

        // moveAll's end launches exit, and a cancel removes the icon so no stray view stays in
        // rootLayout.
        moveAll.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (exit != null) {
                    exit.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (giftView != null) {
                    giftView.setVisibility(View.GONE);
                }

                if (rootLayout != null) {
                    rootLayout.removeView(giftView);
                }
            }
        });

        // The icon is removed from rootLayout whether the fade ends or is cancelled.
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (giftView != null) {
                    giftView.setVisibility(View.GONE);
                }

                if (rootLayout != null) {
                    rootLayout.removeView(giftView);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (giftView != null) {
                    giftView.setVisibility(View.GONE);
                }

                if (rootLayout != null) {
                    rootLayout.removeView(giftView);
                }
            }
        });

    }

    public void refreshMoney() {
        try {
            // Reads the balance string with no callback and parses it as a long. Any failure is
            // swallowed and leaves the label unchanged.
            long res = Long.parseLong(UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(context, null, false));
            String fm = ZhiboCustomUtil.formatCount(context, res);

            moneyText.setText(fm);
            moneyText.invalidate();
        } catch (Exception e) {

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The hot tab stays inside this picker. Every other tab posts EventSwitchGiftDialog with
        // the current room and target: 10 for personalized, 11 for backpack and 12 for shop. An
        // unknown id posts 0.
        if (group.getId() == R.id.rdogp_gift_sort) { // 礼物筛选
            if (checkedId == R.id.rdobtn_gift_hot) { // 热门礼物
                return;
            }

            int type = 0;
            if (checkedId == R.id.rdobtn_gift_personalized) { // 个性礼物
                type = 10;
            } else if (checkedId == R.id.rdobtn_gift_beibao) { // 背包礼物
                type = 11;
            } else if (checkedId == R.id.rdobtn_gift_shop) { // 商店礼物
                type = 12;
            }
            EventSwitchGiftDialog switchEvent = new EventSwitchGiftDialog(roomId, roomCode, targetUid, liveType, false, type);
            EventBus.getDefault().post(switchEvent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the recharge dialog with the current balance string.
        if (id == R.id.tv_recharge) {
            GiftDialog.showRechargeDialog(context, UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(context, null, false));
        } else if (id == R.id.rela_gift_num_sel) {
            // The count popup opens only for a selected gift that is not big, NO1 or face, and
            // whose gift_property is not 61.
            if (selectedGift != null && !selectedGift.isBigGift() && !selectedGift.isNO1Gift() && !selectedGift.isFaceGift() && selectedGift.getGift_property() != 61) {
                showNumPopup();

            }
        }
    }

    private void showNumPopup() {
        // Rebuilds the count list on every opening; the assigned empty list is immediately
        // replaced by loadGiftNums.
        giftNumList = new ArrayList<>();
        giftNumList = loadGiftNums();
        RelativeLayout contentView = null;
        PopupWindow popupWindow;
        // An empty list, for example from a missing or unparsable asset, shows nothing.
        if (giftNumList != null && giftNumList.size() > 0) {
            contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_ciclre_gift_list, null, false);
            numRecyclerView = contentView.findViewById(R.id.recy_list);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) numRecyclerView.getLayoutParams();
            // The list is 95dp wide for Chinese and 160dp for any other language.
            if (MultiLanguageUtil.getInstance().isChinese()) {
                layoutParams.width= LiveUIUtils.dipToPx(context,95);
            }else {
                layoutParams.width= LiveUIUtils.dipToPx(context,160);
            }
            numAdapter = new GiftChooseAdapter(R.layout.item_text, giftNumList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            numRecyclerView.setLayoutManager(linearLayoutManager);
            numRecyclerView.setAdapter(numAdapter);

            // Creating the popup as focusable with a transparent background lets outside touches
            // dismiss it.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setContentView(contentView);

            showPopupAt(popupWindow, contentView, giftNumSelLayout);
            // The item listener is attached after showing. Clicks return here through
            // selectGiftNum and then applyGiftNum.
            numAdapter.setOnItemClickListener(new CircleGiftItemClickListener(CircleGiftUtil.this, popupWindow));
        }
    }

    private void applyGiftNum(PopupWindow popupWindow, View view, int position) {
        // Only rows with id rela_num count. position indexes giftNumList, which showNumPopup
        // rebuilt for this popup.
        if (view.getId() == R.id.rela_num) {
            giftNum = giftNumList.get(position).getNum();
            selectNumText.setText("" + giftNum);
            if (selectedGift != null) {
                // Also stamps the new count on the currently selected gift, so a later
                // onGiftSelected carries it.
                selectedGift.setGiftNum(giftNum);
            }
            // The popup is dismissed only after a valid row click; other views inside it leave it
            // open.
            popupWindow.dismiss();
        }
    }

    /**
     * Runs on the main thread because it touches the adapter and the layout manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGiftData(GiftBeans beans) {
        if (beans != null && beans.getGifts() != null
                && beans.getGifts().size() > 0) {
            giftList.clear();

            // Only the first group's items are used; they are filtered and then copied into
            // giftList.
            ArrayList<ZhiboGift> giftList1 = beans.getGifts().get(0).getGift_item();
            filterGifts(giftList1);
            giftList.addAll(giftList1);

            // Selection resets to the first gift, or to null when filtering removed everything.
            selectedGift = giftList.isEmpty() ? null : giftList.get(0);

            giftAdapter.notifyDataSetChanged();

            if (firstLoad && !giftList.isEmpty()) { // 第一次加载
                // 从中间位置开始，便于无限循环滚动
                int mi = Integer.MAX_VALUE / 2 % giftList.size();
                // Example: with 10 gifts, Integer.MAX_VALUE/2 is 1073741823, mi is 3 and pos is
                // 1073741820. pos modulo 10 is 0, so the gallery starts on the first gift with
                // room to scroll both ways.
                int pos = Integer.MAX_VALUE / 2 - mi;

                // The -30dp offset is applied to the start position only.
                turnLayoutManager.scrollToPositionWithOffset(pos, -LiveUIUtils.dipToPx(context, 30));

                firstLoad = false;

            }
        }
    }

    private void initGiftList() {

        // Fixed 265x75 dp dimensions are handed to TurnLayoutManager together with Gravity.END and
        // horizontal orientation.
        int totalW = LiveUIUtils.dipToPx(context, 265);
        int totalH = LiveUIUtils.dipToPx(context, 75);

        giftAdapter = new SampleAdapter(context, giftList);
        giftAdapter.setOnChildClickListener(new SampleAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, int position, ZhiboGift gift) {
                // Clicks on an empty list are ignored.
                if (giftList == null || giftList.size() <= 0) {
                    return;
                }

                if (gift != null) {
                    // Stamps the current count on the gift, then reports it with 0 as the count
                    // argument.
                    gift.setGiftNum(giftNum);
                }

                if (listener != null) {
                    listener.onGiftSelected(gift, roomId, 0);
                }
            }
        });

        turnLayoutManager = new TurnLayoutManager(context, Gravity.END,
                RecyclerView.HORIZONTAL, totalW, totalH,
                false);
        galleryView.setOnViewSelectedListener(new GalleryRecyclerView.OnViewSelectedListener() {
            @Override
            public void onViewSelected(View view, int position) {
                if (giftList == null || giftList.size() <= 0) {
                    return;
                }

                // Adapter positions run far past the list size, so the modulo maps them back. For
                // example, position 1073741823 with 10 gifts gives index 3.
                int realPosition = position % giftList.size();

                // Unchecks the previous gift and redraws it at its old raw position before moving
                // the selection.
                if (selectedGift != null) {
                    selectedGift.setChecked(false);
                    giftAdapter.notifyItemChanged(selectedPosition);
                }

                if (giftList != null && giftList.size() > realPosition) {
                    selectedGift = giftList.get(realPosition);
                    selectedGift.setChecked(true);
                    selectedGift.setShowAnim(true);
                    selectedGift.setGiftNum(giftNum);

                    if (selectNumText != null) {
                        selectNumText.setText("" + giftNum);
                    }
                }

                // Stores the raw position, not realPosition, because notifyItemChanged needs the
                // adapter's own index.
                selectedPosition = position;
                giftAdapter.notifyItemChanged(selectedPosition);

                Log.d("realPosition", realPosition + "");

            }
        });
        galleryView.setLayoutManager(turnLayoutManager);
        galleryView.setAdapter(giftAdapter);

        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };

        // Disables the gallery's alpha and scale effects and turns on its enlarge mode.
        galleryView.setCanAlpha(false);
        galleryView.setCanScale(false);
        galleryView.setToBig(true);
        galleryView.addOnScrollListener(scrollListener);
        // Removing the item animator makes notifyItemChanged redraw items without animation.
        galleryView.setItemAnimator(null);
        giftAdapter.notifyDataSetChanged();

        if (giftList != null && giftList.size() > 0) {
            // 从中间位置开始，便于无限循环滚动
            int mi = Integer.MAX_VALUE / 2 % giftList.size();
            int pos = Integer.MAX_VALUE / 2 - mi;

            turnLayoutManager.scrollToPositionWithOffset(pos, -LiveUIUtils.dipToPx(context, 30));

            firstLoad = false;
        }
    }

    public void requestBalance(Context context) {
        UtilLog.e("useraccount", "getUserBalance");
        // One callback is created and reused for every balance request.
        if (balanceCallBack == null) {
            balanceCallBack = new AcountCallBack(CircleGiftUtil.this);
        }
        // The true flag goes with a callback, which runs refreshMoney through AcountCallBack.
        UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(context, balanceCallBack, true);
    }

    private AcountCallBack balanceCallBack;

    /**
     * Holds this picker weakly, so a pending balance request does not keep it alive. If the picker
     * has been collected, the null dereference is caught and ignored.
     */
    private static class AcountCallBack implements Runnable {
        WeakReference<CircleGiftUtil> ref;

        public AcountCallBack(CircleGiftUtil view) {
            ref = new WeakReference<>(view);
        }

        @Override
        public void run() {
            try {
                ref.get().refreshMoney();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Receives account updates only while registered, that is between show and hide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserAcount(UpdateUserAcount acount) {
        // Null events are ignored; any other update re-reads the balance.
        if (acount == null) {
            return;
        }

        refreshMoney();
    }

    public boolean isShowing() {
        return rootLayout != null && rootLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Does not clear lastGiftKey, targetUid or roomCode, so reopening for the same target skips
     * the gift reload.
     */
    public void hide() {
        visible = false;

        if (rootLayout != null) {
            // Removes the ring and the line and nulls them, so the next showGiftLight rebuilds
            // both from scratch.
            rootLayout.removeView(lineView);
            rootLayout.removeView(lightImage);
            lightImage = null;
            lineView = null;
        }

        rootLayout.setVisibility(View.GONE);
        galleryView.setBackgroundResource(0);

        if (indexPair != null) {
            indexPair[0] = -1;
            indexPair[1] = -1;
        }

        roomId = 0;
        liveType = 0;
        giftNum = 1;

        // Unregisters from the bus, so gift and account events stop arriving until the next show.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusManager.unregister(this);
        }

        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void showAt(final View view) {
        // Makes the layout visible, then waits 200ms before reading view positions for the ring
        // and the line.
        rootLayout.setVisibility(View.VISIBLE);
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGiftLight(view);
            }
        }, 200);
    }

    /**
     * 显示礼物光圈
     *
     * @param selectedView
     */
    private void showGiftLight(View selectedView) {
        // A null ring means first use since construction or hide: the ring is created at once.
        // Otherwise the existing ring animates to the new view.
        ImageView lightView = lightImage;
        updateTargetPoints(selectedView);
        if (lightView == null) {
            if (rootLayout != null && lineView != null) {
                rootLayout.removeView(lineView);
            }

            lightView = new ImageView(context);
            final int oldWidth = selectedView.getWidth();
            final int oldHeight = selectedView.getHeight();
            // The ring is 5/4 the view's size and centred on clickPoint through its margins. For
            // example, an 80x80 view centred at (300,500) gives a 100x100 ring with margins
            // (250,450).
            final int dwidth = (int) (oldWidth * 5 / 4f);
            final int dheight = (int) (oldHeight * 5 / 4f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dwidth, dheight);
            lp.setMargins(clickPoint.x - dwidth / 2, clickPoint.y - dheight / 2, 0, 0);
            lightView.setLayoutParams(lp);
            lightView.setImageResource(R.mipmap.circle_gift_light);
            rootLayout.addView(lightView);

            lightImage = lightView;

            // updateLine draws the line right after the ring is first placed, using the points
            // from updateTargetPoints.
            updateLine();
        } else {
            final int oldWidth = selectedView.getWidth();
            final int oldHeight = selectedView.getHeight();
            // 5/8 of the width is half of the 5/4 ring size, so newX and newY are the ring's
            // target top-left. For example, clickPoint.x 300 and width 80 give newX 250.
            final int newX = clickPoint.x - oldWidth * 5 / 8;
            final int oldX = (int) lightView.getX();
            final int newY = clickPoint.y - oldHeight * 5 / 8 - LiveUIUtils.dipToPx(selectedView.getContext(),0);
            final int oldY = (int) lightView.getY();
            final int offWidth = newX - oldX;
            final int offHeight = newY - oldY;
            final int dwidth = (int) (oldWidth * 5 / 4f);
            final int dheight = (int) (oldHeight * 5 / 4f);
            // Animates over 300ms. x follows the animated value from 0 to offWidth, while y and
            // size follow the animated fraction.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, offWidth);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The ring may be removed by hide while the animation still runs, so each
                    // frame first checks it still exists.
                    if (lightImage == null) {
                        return;
                    }
                    float value = (float) animation.getAnimatedValue();
                    float percent = animation.getAnimatedFraction();
                    Log.d("ValueAnimator", "animatedValue=" + value + "/" + "animatedFraction=" + percent);
                    lightImage.setX(oldX + value);
                    lightImage.setY(oldY + percent * offHeight);

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lightImage.getLayoutParams();
                    if (lp != null) {
                        // Each frame moves the laid-out size a fraction of the way toward the
                        // target size.
                        lp.width = (int) (lightImage.getWidth() + (dwidth - lightImage.getWidth()) * percent);
                        lp.height = (int) (lightImage.getHeight() + (dheight - lightImage.getHeight()) * percent);
                        lightImage.setLayoutParams(lp);
                    }
                    // Each frame recomputes the line from the ring's current centre, so the line
                    // follows the ring.
                    updateLightPosition(percent);
                    lightImage.setClickable(true);
                }
            });
            // The ring is not clickable until the first animation frame runs.
            lightImage.setClickable(false);
            animator.start();
        }
    }

    private void updateLightPosition(final Float percent) {

        // Uses the ring's current laid-out width and height, and getX/getY, which include any
        // translation.
        int lightWidth = lightImage.getWidth();
        int lightHeight = lightImage.getHeight();
        float startX = lightImage.getX();
        float startY = lightImage.getY();

        int newCenterX = (int) (startX + lightWidth / 2);
        int newCenterY = (int) (startY + lightHeight / 2);

        if (clickPoint == null) {
            clickPoint = new Point();
        }
        // Overwrites the shared clickPoint with the ring's centre, so angle, targetPoint and
        // linePoint follow the moving ring.
        clickPoint.set(newCenterX, newCenterY);

        calcAngle(clickPoint.x, clickPoint.y, originPoint.x, originPoint.y);
        calcLinePoint(angle);
        updateLine();
    }

    private void updateLine() {
        // The line view is created lazily and added to rootLayout once. Later calls only update
        // its endpoints, from linePoint to targetPoint.
        if (lineView == null) {
            lineView = new GiftLineView(context);
            lineView.setxyab(linePoint.x, linePoint.y, targetPoint.x, targetPoint.y);
            rootLayout.addView(lineView);
        } else {
            lineView.setxyab(linePoint.x, linePoint.y, targetPoint.x, targetPoint.y);
        }

        if (pointImage != null) {
            // Each call starts a fresh 50ms rotation from 0 to angle on the pointer image, and on
            // the ring when it exists.
            ObjectAnimator va = ObjectAnimator.ofFloat(pointImage, "rotation", 0, angle);
            va.setDuration(50);
            va.start();
        }

        if (lightImage != null) {
            ObjectAnimator va = ObjectAnimator.ofFloat(lightImage, "rotation", 0, angle);
            va.setDuration(50);
            va.start();
        }
    }

    private void updateTargetPoints(View selectedView) {
        // Order matters: calcClickPoint sets halfWidth and clickPoint, and initOriginPoint sets
        // radius and originPoint. calcAngle needs all of these, and calcLinePoint needs the angle
        // it produces.
        initOriginPoint();
        calcClickPoint(selectedView);
        calcAngle(clickPoint.x, clickPoint.y, originPoint.x, originPoint.y);
        calcLinePoint(angle);
    }

    private ArrayList<GiftChooseAdapter.GiftNum> loadGiftNums() {
        ArrayList<GiftChooseAdapter.GiftNum> list = new ArrayList<>();

        try {
            InputStream inputStream = null;
            AssetManager assets = context.getAssets();
            boolean isChinese = MultiLanguageUtil.getInstance().isChinese();
            // The asset is chosen by language: the Chinese list when isChinese, the English one
            // otherwise.
            if (isChinese) {
                inputStream = assets.open("giftchooselist.json");
            } else {
                inputStream = assets.open("giftchooselist-en.json");
            }

            InputStreamReader in = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader reader = new BufferedReader(in);
            String result = "";
            String line = "";
            StringBuilder sb = new StringBuilder();

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            in.close();
            result = sb.toString();

            // Expects an object whose giftchoose array holds entries with an int num and a string
            // content. Any failure is printed and returns the entries parsed so far, which may be
            // none.
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("giftchoose");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                GiftChooseAdapter.GiftNum num = new GiftChooseAdapter.GiftNum();
                int giftN = object.getInt("num");
                num.setNum(giftN);
                String content = object.getString("content");
                num.setContent(content);

                list.add(num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    private void initOriginPoint() {
        // radius is recomputed on every call, while originPoint is computed only while a
        // coordinate is still 0.
        radius = LiveUIUtils.dipToPx(context, 86) / 2;
        if (originPoint == null) {
            originPoint = new Point();
        }

        if (originPoint.x == 0 || originPoint.y == 0) {

            int[] ivLocation = new int[2];
            pointImage.getLocationInWindow(ivLocation);
            ivLocation[1] = (ivLocation[1]-LiveUIUtils.dipToPx(pointImage.getContext(),0));

            // Adds radius to the pointer image's window location to reach its centre. For example,
            // location (497,1400) with a radius of 43px gives an origin of (540,1443).
            int tempX = ivLocation[0] + radius;
            int tempY = ivLocation[1] + radius;
            originPoint.x = tempX;
            originPoint.y = tempY;
        }
    }

    /**
     * 计算点击位置相对中心点的角度，并求出连线终点
     */
    public int calcAngle(int tempX, int tempY, int initX, int initY) {
        // Returns the angle in whole degrees between straight up and the direction to the click,
        // also stored in angle. The result is truncated toward zero and lies between -90 and 90.
        // targetPoint is set at distance D minus halfWidth from the origin along that angle,
        // always above the origin.
        if (targetPoint == null) {
            targetPoint = new Point();
        }

        int dx = tempX - initX;
        int dy = tempY - initY;
        double D = Math.sqrt(dx * dx + dy * dy);
        double d = D - halfWidth;// 只截取边缘
        Log.d("itemClick", "d2=" + d);
        double sin = 0d;
        double dstX = 0d;
        double dstY = 0d;
        // Example: origin (540,1443), click (640,1243) and halfWidth 30 give D 223.6 and d 193.6.
        // sin is 0.447, so dstX is 626.58 and dstY is 1443 - 173.15. targetPoint becomes
        // (626,1269) and the angle is 26.
        if (tempX > initX) { // 点击位置在右侧
            sin = Math.abs(dx) / D; // 点击点x偏初始点右方x距离的占比=目标点x偏初始点x的占比
            dstX = initX + sin * d;
            double newdx = dstX - initX;
            double newdy = Math.sqrt(d * d - newdx * newdx);
            dstY = initY - newdy;
        } else if (tempX < initX) { // 点击位置在左侧
            double dgAbs = Math.abs(initX - tempX); // 弧度为正
            sin = -dgAbs / D;
            dstX = initX + sin * d;
            double newdx = dstX - initX;
            double newdy = Math.sqrt(d * d - newdx * newdx);
            dstY = initY - newdy;
        } else { // 点击位置与中心点垂直对齐
            sin = -0f;
            dstX = initX;
            dstY = tempY + halfWidth; // 正下方
        }

        double rad = Math.asin(sin);
        double dg = Math.toDegrees(rad);
        angle = (int) dg;
        targetPoint.x = (int) dstX;
        targetPoint.y = (int) dstY;
        return angle;
    }

    /**
     * 按角度所在区域,计算出起始点坐标
     */
    private Point calcLinePoint(int angle) {
        // Puts the line start on a circle of radius around originPoint, always in the upper half.
        // A positive angle goes right of centre, a negative one left, and 0 is straight up.
        if (linePoint == null) {
            linePoint = new Point();
        }

        double rad = Math.toRadians(angle);

        int xT;
        int yT;
        if (rad > 0) { // 象第一象限（0-90）
            // Example: angle 26 and radius 43 give 18 across and 38 up after truncation. With
            // origin (540,1443) that is linePoint (558,1405).
            xT = (int) (Math.abs(Math.sin(rad)) * radius + originPoint.x);
            yT = originPoint.y - (int) (Math.abs(Math.cos(rad)) * radius);
        } else if (rad < 0) { // 象第四象限（270-360）
            xT = originPoint.x - (int) (Math.abs(Math.sin(rad)) * radius);
            yT = originPoint.y - (int) (Math.abs(Math.cos(rad)) * radius);
        } else {
            xT = originPoint.x;
            yT = originPoint.y - radius;
        }

        linePoint.x = xT;
        linePoint.y = yT;

        return linePoint;
    }

    public GalleryRecyclerView getGalleryView() {
        return galleryView;
    }

    /**
     * Returns the live array, so a caller sees the reset that hide applies.
     */
    public int[] getIndexPair() {
        return indexPair;
    }

}
