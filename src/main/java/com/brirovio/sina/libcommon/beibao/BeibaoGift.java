/*
 * Runs the backpack-gift panel, which reads and edits the gift list shared through BeibaoManger.
 * loadData checks that list against the local gift config, splits it into pages of four-column
 * grids inside the ViewPager and selects the first gift. Taps step the chosen gift's send count,
 * and applyEffect posts the chosen bean on EventBus. Send results arrive as CrsGiftBeibaoNewResult
 * and update or remove entries before the pages are rebuilt. A free-gift countdown runs alongside:
 * requestFreeProp sends request 5446 and turns each reply into handler message 100, and
 * handleCountDown and handleFreePropResult redraw the free gift's cell through freePropAdapter and
 * freePropPosition.
 */
package com.brirovio.sina.libcommon.beibao;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoGiftGridAdapter;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoInnerPagerAdapter;
import com.brirovio.sina.libcommon.crs.CrsAddFreepropResult;
import com.brirovio.sina.libcommon.crs.CrsGiftBeibaoNewResult;
import com.brirovio.sina.libcommon.crs.CrsUserFreepropTime;
import com.brirovio.sina.libcommon.crs.req.CrsRequestFreeProp;
import com.brirovio.sina.libcommon.info.GiftCount;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.CircleIndicator;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeibaoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 背包礼物
 */
public class BeibaoGift extends Beibao {
    private ViewPager viewPager;
    private CircleIndicator circleIndicator;
    private ImageView emptyView;
    /**
     * The selected bean; with selectedPosition and gridAdapter it must name the same item, because
     * deselecting notifies gridAdapter at selectedPosition.
     */
    private GiftBeibaoBean selectedBean;
    /**
     * Index within the selected gift's own page, not within the whole gift list.
     */
    private int selectedPosition;
    /**
     * Adapter of the page that holds selectedBean; it changes whenever the selection moves to
     * another page.
     */
    private BeibaoGiftGridAdapter gridAdapter;
    /**
     * Page adapter that holds the property-63 free gift, so countdown and count updates can redraw
     * only that cell.
     */
    private BeibaoGiftGridAdapter freePropAdapter;
    /**
     * Index of the free gift within freePropAdapter's page; it is -1 until loadData finds one.
     */
    private int freePropPosition = -1;


    /**
     * Registered here, unregistered in onStop and registered again in onResume, so events arrive
     * while the panel is not stopped.
     */
    public BeibaoGift(Context context, View parent) {
        super(context, parent);
        EventBus.getDefault().register(this);
    }


    /**
     * Moves the selection to the tapped item and advances its send count. The count only ever
     * changes for the bean that is being selected. A previous selection on any page is cleared and
     * its count is reset to 0.
     */
    private void selectGift(final BeibaoGiftGridAdapter adapter, BaseQuickAdapter baseQuickAdapter,  View view, int position) {

        // position is relative to this page's sub-list, not to the full backpack list.
        GiftBeibaoBean current = adapter.getData().get(position);
        //之前选中的礼物，数量归0
        if (selectedBean != null && selectedBean != current) {
            selectedBean.setChecked(false);
            selectedBean.setGiftCountEnum(GiftCount._0);
            gridAdapter.notifyItemChanged(selectedPosition);
        }

        //否则选中当前的，默认将礼物数目设置为1 礼物数目动画效果
        current.setChecked(true);
        current.setShowAnim(true);
        GiftCount countEnum = current.getGiftCountEnum();

        if (!current.isBigGift() && !current.isNO1Gift()
                && !current.isFaceGift() && !current.isGestureGift()&& current.getGift_property()!=61
                && countEnum != null) {
            // Cycles through the counts 1, 9, 99, 199, 520, 1314, 9999 and then back to 1. For
            // example, a bean at 99 goes to 199 on the next tap, and one at 9999 goes back to 1. A
            // count not listed here is left unchanged.
            switch (countEnum.getGiftCount()) {
                case 0:
                    countEnum = GiftCount._1;
                    break;
                case 1:
                    countEnum = GiftCount._9;
                    break;
                case 9:
                    countEnum = GiftCount._99;
                    break;
                case 99:
                    countEnum = GiftCount._199;
                    break;
                case 199:
                    countEnum = GiftCount._520;
                    break;
                case 520:
                    countEnum = GiftCount._1314;
                    break;
                case 1314:
                    countEnum = GiftCount._9999;
                    break;
                case 9999:
                    countEnum = GiftCount._1;
                    break;
            }
        } else {
            // Big, NO1, face and gesture gifts, property 61 and a null count always go to 1, so
            // these gifts can only be sent one at a time.
            countEnum = GiftCount._1;
        }
        current.setGiftCountEnum(countEnum);

        adapter.notifyItemChanged(position);
        selectedPosition = position;
        selectedBean = current;
        // From here on, the clicked page's adapter is the one used to clear this selection later.
        gridAdapter = (BeibaoGiftGridAdapter) baseQuickAdapter;
        showPeriodValidity(current.periodValidity());
        // The remark is shown only when the local gift config knows the id.
        if (selectedBean != null && GiftMananger.getInstance().getGiftById(selectedBean.getGift_id()) != null) {
            showRemark(selectedBean.getRemark());
        }

    }


    /**
     * 用本地礼物配置同步背包礼物属性，并移除本地不存在的礼物
     */
    private void syncGiftProperties() {
        // Edits BeibaoManger's list in place, so dropped entries disappear for every holder of
        // that list.
        List<GiftBeibaoBean> giftList = BeibaoManger.getInstance().getGiftBeibaoList();
        if (giftList != null && !giftList.isEmpty()) {
            Iterator<GiftBeibaoBean> it = giftList.iterator();
            while (it.hasNext()) {
                GiftBeibaoBean bean = it.next();
                ZhiboGift gift = GiftMananger.getInstance().getGiftById(bean.getGift_id());
                // Only gift_property is copied over; other fields keep the server's values.
                if (gift != null) {
                    //同步礼物属性
                    bean.setGift_property(gift.getGift_property());

                } else {
                    //清除异常礼物
                    it.remove();
                }

            }
        }
    }

    /**
     * 请求免费礼物倒计时，并监听服务器返回
     */
    private void requestFreeProp() {
        // Channel feature E, or a local user who is the current anchor, gets no countdown request
        // and no listener.
        if (ChannelUtil.isChannelFeatureE(context)) {
            return;
        }
        if (AppKernelManager.localUser.getAiUserId() == LogicCenter.getInstance().getAnchorInfo().id) {
            return;
        }
        CrsUserFreepropTime crsUserFreepropTime = new CrsUserFreepropTime(AppKernelManager.localUser.getAiUserId());
        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5446, GsonTools.toJson(crsUserFreepropTime));
        // Clears every pending handler message, including any running countdown tick, before
        // message 102 is posted.
        handler.removeCallbacksAndMessages(null);
        Message message = handler.obtainMessage(102);
        handler.sendMessage(message);
        // Each 5446 reply drops any queued message 100 and queues a new one carrying the reply, so
        // only the latest countdown state is kept.
        LogicCenter.getInstance().getCallBackManager().register(5446, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object result) {
                LogUtil.debugWithTag("BeibaoGift", GsonTools.toJson(result));
                BeibaoGift.this.handler.removeMessages(100);
                Message msg = BeibaoGift.this.handler.obtainMessage(100);
                msg.obj = result;
                BeibaoGift.this.handler.sendMessage(msg);
            }
        });
    }

    /**
     * Removes the 5446 listener registered by requestFreeProp.
     */
    private void stopListening() {
        LogicCenter.getInstance().getCallBackManager().unregister(5446);
    }


    @Override
    public String getTitle() {
        return context.getString(R.string.beibao_gift);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void loadData() {
        syncGiftProperties();
        //有数据
        List<GiftBeibaoBean> giftList = BeibaoManger.getInstance().getGiftBeibaoList();
        if (giftList != null && giftList.size() != 0) {
            // Pages round up; for example, 9 gifts with a pageSize of 8 give ceil(1.125) = 2
            // pages, the second holding items 8 to 9.
            int pageCount = (int) Math.ceil(giftList.size() * 1.0 / pageSize);
            ArrayList<View> viewPagerItems = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                View viewPagerItem = View.inflate(this.context, R.layout.item_gift_vp, null);

                int startIndex = i * pageSize;
                int endIndex = (i * pageSize + pageSize) > giftList.size() ? giftList.size() : i * pageSize + pageSize;
                // subList returns a view over the shared list, so the adapters work on the same
                // beans the manager holds. A structural change to that list leaves old views
                // unusable, which is why every removal is followed by loadData.
                List<GiftBeibaoBean> subGiftList = giftList.subList(startIndex, endIndex);

                final BeibaoGiftGridAdapter adapter = new BeibaoGiftGridAdapter(BeibaoGift.this.context, 0, subGiftList);
                // The first page takes the default selection with count 1 after the earlier
                // selection is cleared.
                if (i == 0) {
                    if (gridAdapter != null && selectedBean != null) {
                        selectedBean.setChecked(false);
                        selectedBean.setGiftCountEnum(GiftCount._0);
                        gridAdapter.notifyItemChanged(selectedPosition);
                    }
                    selectedBean = subGiftList.get(0);
                    selectedBean.setChecked(true);
                    selectedBean.setGiftCountEnum(GiftCount._1);
                    selectedPosition = 0;
                    gridAdapter = adapter;
                    showPeriodValidity(selectedBean.periodValidity());
                }

                RecyclerView recyclerView = (RecyclerView) viewPagerItem.findViewById(R.id.recyclerview);

                recyclerView.bringToFront();
                recyclerView.setAnimation(null);
                // With no item animator, payload notifications such as "countDown" redraw the cell
                // without a change animation.
                recyclerView.setItemAnimator(null);
                recyclerView.setClipChildren(false);

                GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);

                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                // Only taps on cly_gift reach selectGift; the rest of the cell does not respond.
                adapter.addChildClickViewIds(R.id.cly_gift);
                adapter.setOnItemChildClickListener((baseQuickAdapter, itemView, position) ->
                        onGiftItemChildClick(adapter, baseQuickAdapter, itemView, position));
                viewPagerItems.add(viewPagerItem);

                // When one page holds several property-63 gifts, the last one wins; the position
                // is relative to that page.
                for (int j = 0; j < subGiftList.size(); j++) {
                    GiftBeibaoBean giftProperty63Bean = subGiftList.get(j);
                    if (giftProperty63Bean.isProperty63()) {
                        freePropPosition = j;
                        freePropAdapter = adapter;
                    }
                }

            }

            BeibaoInnerPagerAdapter viewPagerAdapter = new BeibaoInnerPagerAdapter(viewPagerItems);
            viewPager.setAdapter(viewPagerAdapter);
            // ViewPager treats limits below 1 as 1, so neighbouring pages stay built.
            viewPager.setOffscreenPageLimit(0);
            circleIndicator.setViewPager(viewPager, false);

            updateEmptyState(false);
        } else {
            updateEmptyState(true);

        }
        // Runs even when the backpack is empty, so the countdown request does not depend on the
        // list.
        requestFreeProp();
    }


    @Override
    public View createView() {
        // Must run before loadData, which uses viewPager, circleIndicator and emptyView.
        rootView = View.inflate(context, R.layout.layout_beibao_gift, null);
        viewPager = rootView.findViewById(R.id.viewpager);
        circleIndicator = rootView.findViewById(R.id.circleIndicator);
        emptyView = rootView.findViewById(R.id.iv_empty);
        return rootView;
    }

    @Override
    public void applyEffect() {
        // Nothing is posted while no gift is selected, for example when the backpack is empty.
        if (selectedBean != null){
            // The send button: the selection goes to the gift dialog (onEventSendBeibaoGift), which sends it.
            EventBus.getDefault().post(selectedBean);
        }
    }

    @Override
    public void onDestroy() {
        // Stops queued countdown ticks so none fire after the panel is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        stopListening();
    }

    @Override
    public void onResume() {
        // EventBus rejects a second registration of the same subscriber, and the constructor has
        // already registered it, so it is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The countdown is requested again whenever the panel resumes.
        requestFreeProp();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }


    public void onGiftItemChildClick( BeibaoGiftGridAdapter adapter, BaseQuickAdapter baseQuickAdapter,  View view, int position){
        selectGift(adapter,baseQuickAdapter,view,position);
    }

    /**
     * 来自于免费礼物的点击和事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFreepropResult(CrsAddFreepropResult crsAddFreepropResult) {
        // The result is handed to the handler as message 101. The period shown is refreshed only
        // while the selected gift is an empty free gift.
        if (crsAddFreepropResult == null) {
            return;
        }

        Message msg = handler.obtainMessage(101);
        msg.obj = crsAddFreepropResult;
        handler.sendMessage(msg);
        if (selectedBean != null && selectedBean.isProperty63() && selectedBean.getGift_num() <= 0) {
            showPeriodValidity(crsAddFreepropResult.periodValidity());
        }

    }


    /**
     * 背包礼物发送结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBeibaoUpdate(CrsGiftBeibaoNewResult event) {
        if (event == null) {
            return;
        }
        try {
            //礼物发送成功后
            if (event.getRet() == 1) {
                // The sent gift is the selected one, so its cell can be updated in place without a
                // rebuild.
                if (selectedBean != null && selectedBean.getGift_id() == event.getPropid()) {
                    if (event.getBagremain() > 0) {
                        selectedBean.setGift_num(event.getBagremain());
                        gridAdapter.notifyItemChanged(selectedPosition);
                    } else {
                        // The free gift stays in the list at count 0 with expire_ts -1, so its
                        // cell can still show the countdown.
                        if (selectedBean.isProperty63()) {
                            //免费礼物用完后不移除，只设置礼物数量为0
                            selectedBean.setGift_num(0);
                            selectedBean.setExpire_ts(-1);
                            gridAdapter.notifyItemChanged(selectedPosition);
                        } else {
                            //移除选中礼物，重设置为0
                            if (gridAdapter.getData() == null) return;
                            // Removing the bean invalidates the page sub-lists, so loadData
                            // rebuilds them and returns at once.
                            BeibaoManger.getInstance().getGiftBeibaoList().remove(selectedBean);
                            // After a removal the pages are rebuilt, which selects the first gift.
                            selectedBean = null;
                            selectedPosition = 0;
                            showRemark(null);
                            loadData();
                            return;
                        }
                        // Only the free-gift path reaches here, and it clears the displayed
                        // period.
                        showPeriodValidity(-1);

                    }


                } else {

                    // The sent gift was not the selected one, so every entry with that id is
                    // updated or removed, then all pages are rebuilt.
                    List<GiftBeibaoBean> giftBeibaoList = BeibaoManger.getInstance().getGiftBeibaoList();
                    if (giftBeibaoList!=null){
                        Iterator<GiftBeibaoBean> it = giftBeibaoList.iterator();
                        while (it.hasNext()) {
                            GiftBeibaoBean bean = it.next();
                            if (bean.getGift_id() == event.getPropid()) {
                                if (event.getBagremain() > 0) {
                                    bean.setGift_num(event.getBagremain());
                                } else {
                                    if (bean.isProperty63()) {
                                        //免费礼物用完后不移除，只设置礼物数量为0
                                        bean.setGift_num(0);
                                        bean.setExpire_ts(-1);
                                        showPeriodValidity(-1);
                                    } else {
                                        it.remove();
                                    }
                                }

                            }

                        }
                    }

                    // Rebuilds even when only counts changed, which also moves the selection back
                    // to the first gift.
                    loadData();
                }


            } else {
                // The server's ret code is appended to the failure text, for example the
                // send_failed text followed by -2.
                LiveUIUtils.showShortToast(context, context.getString(R.string.send_failed) +""+ event.getRet());
            }
        } catch (Exception e) {
            // Any exception while updating is printed and dropped, which can leave the pages
            // showing old data.
            e.printStackTrace();
        }

    }



    /**
     * 礼物背包为空时，改变UI状态
     */
    protected void updateEmptyState(boolean isEmpty) {
        // INVISIBLE keeps layout space for the pager and indicator, while the empty image uses
        // GONE when hidden.
        viewPager.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        circleIndicator.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);

        //空空如也
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        //我要充值
        rechargeView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        //礼物价格
        priceView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        //购买
        buyView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);

        //我的猪猪币
        balanceView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        if (selectedBean != null && GiftMananger.getInstance().getGiftById(selectedBean.getGift_id()) != null) {
            //礼物备注
            showRemark(selectedBean.getRemark());
        }


    }

    /**
     * Handles a CrsUserFreepropTime reply; a null result only hides the countdown. While time
     * remains, it shows the remaining seconds on the free cell and queues message 100 again one
     * second later with one second less. For example, 3 shows 3 and queues 2. At 0, it cancels
     * messages 100 and 101, sends request 5453 and asks 5446 for a new time.
     */
    public void handleCountDown(Object result) {
        if (result instanceof CrsUserFreepropTime) {
            CrsUserFreepropTime crsUserFreepropTime = (CrsUserFreepropTime) result;
            if (!crsUserFreepropTime.isPropFull()) {
                if (crsUserFreepropTime.getCoutDownTime() > 0) {
                    if (freePropAdapter != null && freePropPosition > -1) {
                        GiftBeibaoBean giftBeibaoBean = freePropAdapter.getItem(freePropPosition);
                        if (giftBeibaoBean != null) {
                            giftBeibaoBean.setCountDownTime(crsUserFreepropTime.getCoutDownTime());
                            giftBeibaoBean.setPropFull(crsUserFreepropTime.isPropFull());
                            freePropAdapter.notifyItemChanged(freePropPosition, "countDown");
                        }
                    }
                    //准备倒计时的下一条消息
                    crsUserFreepropTime.setCoutDownTime(crsUserFreepropTime.getCoutDownTime() - 1);
                    Message message = handler.obtainMessage(100);
                    message.obj = crsUserFreepropTime;
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    handler.removeMessages(100);
                    handler.removeMessages(101);

                    CrsRequestFreeProp crsRequestFreeProp = new CrsRequestFreeProp(AppKernelManager.localUser.getAiUserId());
                    LogicCenter.getInstance().getJniAdapter().sendCrsJson(5453, GsonTools.toJson(crsRequestFreeProp));
                    if (freePropAdapter != null) {
                        freePropAdapter.notifyItemChanged(freePropPosition, "countDownGone");
                    }


                    CrsUserFreepropTime freepropTimeRequest = new CrsUserFreepropTime(AppKernelManager.localUser.getAiUserId());
                    // The reply comes back through the 5446 listener registered in
                    // requestFreeProp, which restarts the countdown.
                    LogicCenter.getInstance().getJniAdapter().sendCrsJson(5446, GsonTools.toJson(freepropTimeRequest));

                }
            } else {
                // A full free gift stops the countdown and hides it.
                handler.removeMessages(100);
                handler.removeMessages(101);
                if (freePropAdapter != null) {
                    freePropAdapter.notifyItemChanged(freePropPosition, "countDownGone");
                }
            }
        } else if (result == null) {
            if (freePropAdapter != null) {
                freePropAdapter.notifyItemChanged(freePropPosition, "countDownGone");
            }
        }


    }

    /**
     * Handles a CrsAddFreepropResult. Code 0 updates the free gift's count and expiry, and also
     * stops the countdown when remain equals max_num; for example, remain 3 and max 3 stops it and
     * shows 3. Code -3 only stops and hides the countdown, and other codes are ignored.
     */
    public void  handleFreePropResult(Object result) {
        if (result instanceof CrsAddFreepropResult) {
            CrsAddFreepropResult crsAddFreepropResult = (CrsAddFreepropResult) result;
            if (crsAddFreepropResult.getCode() == 0) {
                if (crsAddFreepropResult.getRemain() == crsAddFreepropResult.getMax_num()) {//礼物已满
                    handler.removeMessages(100);
                    handler.removeMessages(101);
                    if (freePropAdapter != null) {
                        freePropAdapter.notifyItemChanged(freePropPosition, "countDownGone");
                    }

                }
                GiftBeibaoBean giftBeibaoBean = freePropAdapter == null ? null : freePropAdapter.getItem(freePropPosition);
                if (giftBeibaoBean != null) {
                    giftBeibaoBean.setGift_num(crsAddFreepropResult.getRemain());
                    giftBeibaoBean.setExpire_ts(crsAddFreepropResult.getExpire_ts());
                    freePropAdapter.notifyItemChanged(freePropPosition, "updateFreeGiftCount");
                }
            } else if (crsAddFreepropResult.getCode() == -3) {
                handler.removeMessages(100);
                handler.removeMessages(101);
                if (freePropAdapter != null) {
                    freePropAdapter.notifyItemChanged(freePropPosition, "countDownGone");
                }
            }
        }
    }
}
