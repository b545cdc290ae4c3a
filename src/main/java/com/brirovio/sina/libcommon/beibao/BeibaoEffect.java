/*
 * Shows the effects from BeibaoManger as pages of a four-column grid in a ViewPager, keeps one
 * item checked, and lets the action button turn the checked effect on or off on the server.
 * loadData builds one grid adapter per page and checks the first item of page one. It then asks
 * the server which effect is in use, and the answer comes back through onUserEffect. selectedGift,
 * selectedPosition and gridAdapter describe the checked item on its page, while effectId holds the
 * effect in use, with 0 meaning none. createView must run before loadData, since loadData reaches
 * the views it caches.
 */
package com.brirovio.sina.libcommon.beibao;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoEffectGridAdapter;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoInnerPagerAdapter;
import com.brirovio.sina.libcommon.info.GiftCount;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.bean.SetEffectRet;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.CircleIndicator;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.GiftEffectBean;
import com.brirovio.sina.libcommon.zhiboentity.UserEffectRet;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户特效界面
 */

public class BeibaoEffect extends Beibao implements IUserSelfEffectListner{

    private ViewPager viewPager;
    private CircleIndicator circleIndicator;
    private GiftEffectBean selectedGift;
    /**
     * Adapter of the page that holds selectedGift; selectedPosition is an index within this page,
     * not within the whole list.
     */
    private BeibaoEffectGridAdapter gridAdapter;
    /**
     * One adapter per page, in page order; rebuilt on each loadData and searched by setEffectUsing
     * to find the in-use item on any page.
     */
    private final List<BeibaoEffectGridAdapter> pageAdapters = new ArrayList<>();
    private int selectedPosition;
    /**
     * Id of the effect the server reports as in use; 0 means none, and onUserEffect skips marking
     * for 0.
     */
    private int effectId;
    private ImageView emptyView;

    public BeibaoEffect(Context context, View viewBeibaoAdvance) {
        super(context, viewBeibaoAdvance);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.beibao_effect);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void loadData() {
        List<GiftEffectBean> results = BeibaoManger.getInstance().getGiftEffectList();
        // Cleared first so adapters from an earlier load are no longer searched when the in-use
        // marker moves.
        pageAdapters.clear();
        if (results == null || results.size() == 0) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
            // The page count is rounded up so the remainder gets its own page; e.g. 10 items with
            // a pageSize of 8 give 2 pages.
            int pageCount = (int) Math.ceil(results.size() * 1.0 / pageSize);
            ArrayList<View> views = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                View page = View.inflate(context, R.layout.item_gift_vp, null);
                int beginIndex = i * pageSize;
                // The end is capped at the list size, so with 10 items and pageSize 8 the second
                // page covers indexes 8 to 10, two items.
                int endIndex = i * pageSize + pageSize > results.size() ? results.size() : i * pageSize + pageSize;
                // subList is a view over results, so each page works on the same beans as the
                // manager's list.
                List<GiftEffectBean> pageData = results.subList(beginIndex, endIndex);
                BeibaoEffectGridAdapter gridAdapter = new BeibaoEffectGridAdapter(context, 0, pageData);
                pageAdapters.add(gridAdapter);
                if (i == 0) {
                    // On a reload the item checked before is unchecked through its old adapter
                    // before page one's first item takes over the selection.
                    if (this.gridAdapter != null && selectedGift != null) {
                        selectedGift.setChecked(false);
                        selectedGift.setGiftCountEnum(GiftCount._0);
                        this.gridAdapter.notifyItemChanged(selectedPosition);
                    }
                    // Page one always has at least one item here, since beginIndex is 0 and the
                    // list is not empty.
                    this.selectedGift = pageData.get(0);
                    selectedGift.setChecked(true);
                    selectedGift.setGiftCountEnum(GiftCount._1);
                    this.gridAdapter = gridAdapter;
                    selectedPosition = 0;
                    showPeriodValidity(selectedGift.periodValidity());
                }
                RecyclerView recyclerView = page.findViewById(R.id.recyclerview);
                recyclerView.bringToFront();
                recyclerView.setAnimation(null);
                recyclerView.setItemAnimator(null);
                recyclerView.setClipChildren(false);
                GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(gridAdapter);
                gridAdapter.addChildClickViewIds(R.id.cly_gift);
                // Each page gets its own listener bound to that page's adapter.
                gridAdapter.setOnItemChildClickListener(new BeibaoEffectClickListener(this, gridAdapter));
                views.add(page);
            }

            BeibaoInnerPagerAdapter adapter = new BeibaoInnerPagerAdapter(views);
            viewPager.setAdapter(adapter);
            // ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept.
            viewPager.setOffscreenPageLimit(0);
            circleIndicator.setViewPager(viewPager, false);
        }
        // Runs for an empty list too; onUserEffect only acts once a grid adapter has been set.
        checkUserEffects(context, this);
    }

    @Override
    public View createView() {
        // Caches the views that loadData and setEmptyState use; optionView and optionExtraView
        // come from the base class and are hidden here.
        rootView = View.inflate(context, R.layout.layout_beibao_gift, null);
        viewPager = rootView.findViewById(R.id.viewpager);
        circleIndicator = rootView.findViewById(R.id.circleIndicator);
        emptyView = rootView.findViewById(R.id.iv_empty);
        optionView.setVisibility(View.GONE);
        optionExtraView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void applyEffect() {
        if (selectedGift == null)
            return;
        // An off request is sent only when the checked item sits at the in-use item's index on the
        // checked page; e.g. effectId 5 found at index 2 with selectedPosition 2 sends action 0,
        // while an in-use item on another page gives -1 and sends action 1.
        int pos = findPositionByEffectId(effectId);
        boolean use = pos != selectedPosition;
        setUserEffect(context, selectedGift, use);
    }

    @Override
    public void onPause() {
        if (handler != null) {
            // Drops pending messages with the what code 10 from the inherited handler.
            handler.removeMessages(10);
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }


    /**
     * Entry point for item clicks on any page; adapter is the page the click came from.
     */
    public void onGiftItemClick(BeibaoEffectGridAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        selectGift(adapter, baseQuickAdapter, view, position);
    }

    private void selectGift(BeibaoEffectGridAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        GiftEffectBean giftEffectBean = adapter.getData().get(position);
        // Clicking the checked item again skips the uncheck, so it stays checked and is only
        // redrawn with its animation flag set.
        if (selectedGift != null && selectedGift != giftEffectBean) {
            selectedGift.setChecked(false);
            selectedGift.setGiftCountEnum(GiftCount._0);
            // The old item is redrawn through its own page's adapter, since it may sit on another
            // page.
            gridAdapter.notifyItemChanged(selectedPosition);
        }
        giftEffectBean.setChecked(true);
        giftEffectBean.setShowAnim(true);
        giftEffectBean.setGiftCountEnum(GiftCount._1);
        adapter.notifyItemChanged(position);
        this.selectedPosition = position;
        this.selectedGift = giftEffectBean;
        this.gridAdapter = (BeibaoEffectGridAdapter) baseQuickAdapter;
        showPeriodValidity(selectedGift.periodValidity());
        // The button now reads un_using if the new selection is the in-use effect, else
        // beibao_use.
        updateButtonText();
    }

    private void setUserEffect(final Context context, final GiftEffectBean gift, final boolean use) {
        Context applicationContext = context.getApplicationContext();
        String ver = UtilManager.getInstance().getChannelInfo(applicationContext).getVersion();
        // The timestamp is in seconds; action 1 turns the effect on and 0 turns it off.
        IHttpClient.create()
                .url("https://giftbag.example/cgi-bin/set_user_effect.fcgi")
                .addLongParam("user_id", AppKernelManager.localUser.getAiUserId()).addParam("plamid", Contants.PID).
                addLongParam("timestamp", System.currentTimeMillis() / 1000).addParam("token", AppKernelManager.localUser.getToken()).
                addParam("pid", Contants.PID).
                addIntParam("effect_id", gift.getEffect_id()).
                addParam("ver", ver).
                addIntParam("action", use ? 1 : 0).
                setListener(new URLListner<SetEffectRet>() {
                    @Override
                    public SetEffectRet parse(String response) {
                        // A parse failure yields null, and onData ignores null or unsuccessful
                        // results, so local state stays as it was.
                        SetEffectRet effectRet = null;
                        try {
                            effectRet = GsonTools.fromJson(response, SetEffectRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return effectRet;
                    }

                    @Override
                    public void onData(SetEffectRet setEffectRet) {
                        if (setEffectRet != null && setEffectRet.isResult()) {
                            LiveUIUtils.showShortResToast(context, R.string.set_suc);
                            // Same effect as the one in use: mark or unmark it, and turning it off
                            // resets effectId to 0. The button is refreshed here because
                            // setEffectUsing only updates it when marking.
                            if (effectId == gift.getEffect_id()) {
                                setEffectUsing(effectId, use);
                                effectId = use ? effectId : 0;
                                updateButtonText();
                            } else {
                                setEffectUsing(effectId, false);
                                effectId = gift.getEffect_id();
                                setEffectUsing(effectId, true);
                            }
                        }

                    }


                }).execute();
    }

    /**
     * Sets or clears the using flag on every item whose id equals the field effectId and redraws
     * each. Callers pass that field as the argument, unmarking before effectId changes and marking
     * after.
     */
    private void setEffectUsing(int effectId, boolean use) {
        // Every page is searched, so the in-use item is marked whichever page holds it.
        for (BeibaoEffectGridAdapter pageAdapter : pageAdapters) {
            for (int i = 0; i < pageAdapter.getItemCount(); i++) {
                GiftEffectBean gift = pageAdapter.getItem(i);
                if (gift != null && gift.getEffect_id() == this.effectId) {
                    gift.setUsing(use);
                    pageAdapter.notifyItemChanged(i);
                }
            }
        }
        // Only marking updates the button; unmarking leaves the text to the caller.
        if (use) {
            int pos = findPositionByEffectId(effectId);
            actionButton.setText(pos == selectedPosition ? R.string.un_using : R.string.beibao_use);
        }
    }

    /**
     * Searches only the page of the current selection and returns the first matching index. It
     * returns -1 when no page is loaded, the in-use item lies on another page, or effectId is 0
     * and no item has that id.
     */
    public int findPositionByEffectId(int effectId) {
        if (gridAdapter == null) {
            return -1;
        }
        // matches against the effect currently in use
        for (int i = 0; i < gridAdapter.getItemCount(); i++) {
            if (gridAdapter.getItem(i).getEffect_id() == this.effectId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hides or shows the grid, indicator, button and details together; the empty image uses GONE
     * when hidden, while the others use INVISIBLE, and both option views stay hidden in either
     * state.
     */
    protected void setEmptyState(boolean isEmpty) {
        viewPager.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        circleIndicator.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        actionButton.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        detailView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        optionView.setVisibility(View.INVISIBLE);
        optionExtraView.setVisibility(View.INVISIBLE);
        // Clears the validity text; for a non-empty list loadData shows the first item's validity
        // right after.
        updateSelectedInfo(null);
    }

    /**
     * Shows the validity of the selected effect; null hides it.
     */
    private void updateSelectedInfo(GiftEffectBean selected) {
        showPeriodValidity(selected == null ? -1 : selected.periodValidity());
    }

    /**
     * Same rule as the end of setEffectUsing: un_using when the selection is the in-use item on
     * its page, else beibao_use.
     */
    private void updateButtonText() {
        int pos = findPositionByEffectId(effectId);
        actionButton.setText(pos == selectedPosition ? R.string.un_using : R.string.beibao_use);
    }

    /**
     * Asks the server for the user's effect state; a non-empty effectId is sent as effect_id. Only
     * a parsed, successful result reaches onUserEffect. onError reports to onCheckFailed, while a
     * parse failure or a false result calls neither.
     */
    public static void checkUserEffect(Context context, final IUserSelfEffectListner listener, String effectId) {
        Context applicationContext = context.getApplicationContext();
        String ver = UtilManager.getInstance().getChannelInfo(applicationContext).getVersion();
        IHttpClient httpClient = IHttpClient.create()
                .url("https://giftbag.example/cgi-bin/check_user_effect.fcgi")
                .addLongParam("user_id", AppKernelManager.localUser.getAiUserId())
                .addParam("plamid", Contants.PID)
                .addLongParam("timestamp", System.currentTimeMillis() / 1000)
                .addParam("token", AppKernelManager.localUser.getToken())
                .addParam("pid", Contants.PID)
                .addParam("ver", ver)
                .setListener(new URLListner<UserEffectRet>() {
                    @Override
                    public UserEffectRet parse(String response) {
                        UserEffectRet giftEffectRet = null;
                        try {
                            giftEffectRet = GsonTools.fromJson(response, UserEffectRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return giftEffectRet;
                    }

                    @Override
                    public void onData(UserEffectRet result) {
                        if (result != null && result.isResult()) {
                            if (listener != null) {
                                listener.onUserEffect(result);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        if (listener != null) {
                            listener.onCheckFailed();
                        }
                    }

                });
        // Added after the listener is set but before execute, so the optional parameter still goes
        // out with the request.
        if (!TextUtils.isEmpty(effectId)) {
            httpClient.addParam("effect_id", effectId);
        }
        httpClient.execute();
    }

    /**
     * 查询当前用户拥有的特效
     */
    public static void checkUserEffects(final Context context, final IUserSelfEffectListner listener) {
        // Passes null, so no effect_id is sent.
        checkUserEffect(context, listener, null);
    }

    /**
     * Moves the in-use marker to the effect the server reports: the old item is unmarked, effectId
     * takes the result, and the new item is marked. A result of 0 leaves no item marked, and
     * before any page is loaded the result is dropped.
     */
    @Override
    public void onUserEffect(UserEffectRet result) {
        if (gridAdapter == null) {
            return;
        }
        if (effectId != 0) {
            setEffectUsing(effectId, false);
        }
        effectId = result.getEffect_id();
        if (effectId != 0) {
            setEffectUsing(effectId, true);
        }
    }

    /**
     * A failed check leaves effectId and the current marker unchanged.
     */
    @Override
    public void onCheckFailed() {

    }
}
