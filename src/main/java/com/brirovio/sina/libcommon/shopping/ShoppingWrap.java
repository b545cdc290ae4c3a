/*
 * Drives an embedded goods strip: a horizontal list of GoodsDetail items, a price label for the
 * selected item, a buy button and a more link. setShowing(true) fills the list from the cached
 * goodsList or fetches it from the effect endpoint, and setShowing(false) empties the adapter but
 * keeps the cache. Buying opens GoodsDetailDialog for the item at selectedIndex. The JiageDetail
 * that this dialog posts comes back through onJiageSelect, which sends the order request and
 * reports the result code. The instance registers with EventBus on construction, and
 * unregisterEvents is the only call here that ends that subscription.
 */
package com.brirovio.sina.libcommon.shopping;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.event.EventShowBlanceDialog;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.Event.EventOpenShopping;
import com.brirovio.sina.libcommon.shopping.bean.GoodsDetail;
import com.brirovio.sina.libcommon.shopping.bean.GoodsInfo;
import com.brirovio.sina.libcommon.shopping.bean.JiageDetail;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingWrap implements View.OnClickListener, OnItemClickListener {
    private final View rootView;
    private final RecyclerView goodsListView;
    private final TextView priceView;
    private final FrameLayout buyButton;
    private final GoodsAdapter goodsAdapter;
    /**
     * Cache of the parsed goods. It is null until the first successful fetch; after that,
     * loadGoods reuses it instead of sending another request.
     */
    List<GoodsDetail> goodsList;
    /**
     * Index of the selected goods in both goodsList and the adapter. It starts at 0 and nothing
     * here resets it when the list is shown again.
     */
    private int selectedIndex;

    public ShoppingWrap(View rootView) {
        this.rootView = rootView;
        goodsListView = (RecyclerView) rootView.findViewById(R.id.tv_goods_list);
        buyButton = (FrameLayout) rootView.findViewById(R.id.fly_goumai);
        buyButton.setOnClickListener(this);
        rootView.findViewById(R.id.tv_goods_more).setOnClickListener(this);
        priceView = (TextView) rootView.findViewById(R.id.tv_goods_jiage);

        goodsAdapter = new GoodsAdapter(R.layout.item_goods_detail);
        goodsListView.setAdapter(goodsAdapter);
        goodsListView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        goodsAdapter.setOnItemClickListener(this);
        // Registration lets onJiageSelect receive the prices posted by GoodsDetailDialog.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the mall page URL from the channel qid and version, the device mac and the local
     * user's id and token. sqid is fixed at 0, and the language code goes in the language
     * parameter. This needs AppKernelManager.localUser to be set.
     */
    public static String buildMallUrl(Context context) {
        String qid = UtilManager.getInstance().getChannelInfo(context.getApplicationContext()).getQid();
        String mac = Contants.getMac();
        String v = UtilManager.getInstance().getChannelInfo(context.getApplicationContext()).getVersion();
        return new StringBuffer().append("https://www.shop-a.example/mall/index.html?")
              .append("user_id=").append(AppKernelManager.localUser.getAiUserId())
              .append("&token=").append(AppKernelManager.localUser.getToken())
              .append("&mac=").append(mac)
              .append("&pid=").append(Contants.PID)
              .append("&version=").append(v)
              .append("&qid=" + qid).append("&sqid=0")
              .append("&language=").append(MultiLanguageUtil.getInstance().getLanguageCode()).toString();
    }

    /**
     * Uses the same query as buildMallUrl but targets the lianghao page, and it sends the language
     * code as language_code instead of language.
     */
    public static String buildLianghaoUrl(Context context) {
        String qid = UtilManager.getInstance().getChannelInfo(context.getApplicationContext()).getQid();
        String mac = Contants.getMac();
        String v = UtilManager.getInstance().getChannelInfo(context.getApplicationContext()).getVersion();
        return new StringBuffer().append("https://www.shop-a.example/active/lianghao/index.html?")
              .append("user_id=").append(AppKernelManager.localUser.getAiUserId())
              .append("&token=").append(AppKernelManager.localUser.getToken())
              .append("&mac=").append(mac)
              .append("&pid=").append(Contants.PID)
              .append("&version=").append(v)
              .append("&qid=").append(qid).append("&sqid=0")
              .append("&language_code=").append(MultiLanguageUtil.getInstance().getLanguageCode()).toString();
    }

    /**
     * Identical to buildMallUrl except for the host; this is the URL the more link opens.
     */
    public static String buildFallbackMallUrl(Context context) {
        String qid = UtilManager.getInstance().getChannelInfo(context.getApplicationContext()).getQid();
        String mac = Contants.getMac();
        String v = UtilManager.getInstance().getChannelInfo(context.getApplicationContext()).getVersion();
        return new StringBuffer().append("https://www.shop-b.example/mall/index.html?")
              .append("user_id=").append(AppKernelManager.localUser.getAiUserId())
              .append("&token=").append(AppKernelManager.localUser.getToken())
              .append("&mac=").append(mac)
              .append("&pid=").append(Contants.PID)
              .append("&version=").append(v)
              .append("&qid=" + qid).append("&sqid=0")
              .append("&language=").append(MultiLanguageUtil.getInstance().getLanguageCode()).toString();
    }

    private void loadGoods() {
        if (goodsList != null) {
            // With a cached list, the adapter is rebound without a request, and the selection
            // flags set earlier on the same GoodsDetail objects are kept.
            goodsAdapter.setNewData(goodsList);
        } else {
            String qid = UtilManager.getInstance().getChannelInfo(rootView.getContext().getApplicationContext()).getQid();
            String version = UtilManager.getInstance().getChannelInfo(rootView.getContext().getApplicationContext()).getVersion();

            // Every call sends from as 2 and sqid as 0. The listener below turns the response text
            // into GoodsInfo with GsonTools.
            IHttpClient.getInstance()
                  .url("https://api.shop-b.example/userinfo/effect.html").addLongParam("user_id", AppKernelManager.localUser.getAiUserId())
                  .addParam("reg_mac", Contants.getMac())
                  .addParam("token", AppKernelManager.localUser.getToken())
                  .addIntParam("from", 2)
                  .addParam("cpid", Contants.PID)
                  .addParam("version", version)
                  .addParam("qid", qid)
                  .addIntParam("sqid", 0)
                  .addParam("callback", "").setListener(new URLListner<GoodsInfo>() {
                @Override
                public GoodsInfo parse(String response) {
                    try {
                        return GsonTools.fromJson(response, GoodsInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null result reaches onData, which logs it and stops.
                    return null;
                }

                @Override
                public void onData(GoodsInfo response) {
                    if (response == null) {
                        UtilLog.log("shopping", "data parse failed!");
                        return;
                    }
                    // The cache is filled only from the first response with code 0 and a non-empty
                    // data list. The goodsList null check stops a second overlapping response from
                    // adding the items twice. Any other response leaves the list empty and
                    // goodsList null, so the next show requests again.
                    if (goodsList == null && response.getCode() == 0
                          && response.getData() != null && response.getData().size() != 0) {
                        goodsList = new ArrayList<>();
                        for (GoodsInfo.DataBean dataBean : response.getData()) {
                            GoodsDetail goodsDetail = new GoodsDetail(dataBean.getEffect_id(), dataBean.getType(), dataBean.getG_pic(), dataBean.getG_gif(),
                                  dataBean.getEffect_name(), dataBean.getTc_name(), dataBean.getEn_name(), dataBean.getPrice_list());
                            goodsList.add(goodsDetail);
                        }
                        // The item at selectedIndex is flagged and its price is shown before the
                        // list reaches the adapter, so the first bind already draws the highlight.
                        goodsList.get(selectedIndex).setSelect(true);
                        showSelectedPrice();
                        goodsAdapter.addData(goodsList);
                    }
                }
            }).execute();
        }
    }

    private void showSelectedPrice() {
        // Shows the first price option of the selected goods, so each goods item needs at least
        // one JiageDetail.
        JiageDetail jiageDetail = goodsList.get(selectedIndex).getJiageList().get(0);
        String price = jiageDetail.getJiageByCilp();
        priceView.setText(price);
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    public void setShowing(boolean showing) {
        if (showing) {
            loadGoods();
        } else {
            // Only the adapter is emptied; goodsList stays cached for the next show.
            goodsAdapter.setNewData(null);
        }
        rootView.setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fly_goumai) {
            // The buy button does nothing until items are loaded.
            if (goodsAdapter.getData().size() != 0) {
                GoodsDetailDialog detailDialog = new GoodsDetailDialog(rootView.getContext(), goodsAdapter.getItem(selectedIndex));
                detailDialog.show();
            }
        } else if (v.getId() == R.id.tv_goods_more) {
            String url = buildFallbackMallUrl(rootView.getContext());
            // Opening the page is left to whichever subscriber handles EventOpenShopping.
            EventBus.getDefault().post(new EventOpenShopping(url));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The old item's flag is cleared and the new item's flag is set, with each position
        // notified so that only those two cells rebind. setShowAnim is set after the notify and
        // marks only the newly picked item.
        GoodsDetail goodsDetail = goodsAdapter.getItem(selectedIndex);
        goodsDetail.setSelect(false);
        goodsAdapter.notifyItemChanged(selectedIndex);

        goodsDetail = goodsAdapter.getItem(position);
        goodsDetail.setSelect(true);
        goodsAdapter.notifyItemChanged(position);
        goodsDetail.setShowAnim(true);

        selectedIndex = position;
        // Updates the price label to the first option of the newly picked item.
        showSelectedPrice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJiageSelect(JiageDetail jiageDetail) {
        // Orders the goods currently at selectedIndex, using the picked price's time as the
        // duration. goodsDetail is final so that the callback can use its name in the success
        // toast.
        final GoodsDetail goodsDetail = goodsAdapter.getItem(selectedIndex);
        String qid = UtilManager.getInstance().getChannelInfo(rootView.getContext().getApplicationContext()).getQid();
        String version = UtilManager.getInstance().getChannelInfo(rootView.getContext().getApplicationContext()).getVersion();

        IHttpClient.getInstance().url("https://api.shop-b.example/userinfo/effect/order.html").addLongParam("user_id", AppKernelManager.localUser.getAiUserId())
              .addParam("reg_mac", Contants.getMac()).addParam("token", AppKernelManager.localUser.getToken())
              .addParam("effect_id", goodsDetail.getEffect_id())
              .addIntParam("duration", jiageDetail.getTime())
              .addIntParam("from", 2)
              .addParam("cpid", Contants.PID)
              .addParam("version", version)
              .addParam("qid", qid)
              .addIntParam("sqid", 0)
              .addParam("callback", "")
              .setListener(new URLListner<JSONObject>() {
                  @Override
                  public JSONObject parse(String response) {
                      try {
                          return new JSONObject(response);
                      } catch (JSONException e) {
                          e.printStackTrace();
                      }
                      return null;
                  }

                  @Override
                  public void onData(JSONObject jsonObject) {
                      if (jsonObject != null) {
                          // A missing code maps to -1 and falls into the default branch. Code 0
                          // shows the success message with the goods name, and 1103 shows the
                          // only_guizu_can_mai message. 1104 posts EventShowBlanceDialog for a
                          // subscriber to handle, and any other code is shown raw in a toast. A
                          // null object from a failed parse shows nothing.
                          switch (jsonObject.optInt("code", -1)) {
                              case 0:
                                  LiveUIUtils.showShortToast(rootView.getContext(), String.format(rootView.getContext().getString(R.string.goods_mai_suc), goodsDetail.getName()));
                                  break;
                              case 1103:
                                  LiveUIUtils.showShortResToast(rootView.getContext(), R.string.only_guizu_can_mai);
                                  break;
                              case 1104:
                                  EventBus.getDefault().post(new EventShowBlanceDialog());
                                  break;
                              default:
                                  LiveUIUtils.showShortToast(rootView.getContext(), "code : " + jsonObject.optInt("code"));
                                  break;
                          }
                      }
                  }
              }).execute();
    }
}
