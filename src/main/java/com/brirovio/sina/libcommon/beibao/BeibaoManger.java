/*
 * Holds a single shared copy of the backpack data: gifts, number cards and mount effects.
 * requestBagList fills these lists from the server, sorts them, then posts EventBeibao and the raw
 * bag array on EventBus. initGiftBeibaoList makes sure the gift list has one property-63 free gift
 * entry, or none in channel feature E. Getters hand out the live lists themselves, and these are
 * null until they are first filled, so callers that edit them change the state for everyone.
 */
package com.brirovio.sina.libcommon.beibao;

import android.content.Context;

import com.brirovio.sina.libcommon.beibao.event.EventBeibao;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.DateTimeUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeibaoBean;
import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;
import com.brirovio.sina.libcommon.zhiboentity.GiftEffectBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ClassName: BeibaoManger.
 * Function: 背包本地管理
 */
public class BeibaoManger {

    private static BeibaoManger instance;

    private List<GiftBeibaoBean> giftBeibaoList;
    private List<GiftEffectBean> giftEffectList;
    private List<GiftCardBean> giftCardList;

    private BeibaoManger() {

    }

    /**
     * Every call takes the class lock, so instance is created once even under concurrent first
     * calls.
     */
    public static BeibaoManger getInstance() {
        synchronized (BeibaoManger.class) {
            if (instance == null) {
                instance = new BeibaoManger();
            }
            return instance;
        }
    }

    /**
     * 礼物过期时间判断，是否是今天
     */
    private boolean isExpired(long expireTs) {
        return DateTimeUtil.isToday(1000L * expireTs);
    }

    /**
     * 初始化礼物背包列表数据
     */
    public void initGiftBeibaoList(Context context) {
        if (giftBeibaoList == null) {
            giftBeibaoList = new ArrayList<>();
        }

        // Any existing property-63 entry ends the method outside channel feature E, so a second
        // placeholder is never added. In channel feature E, every such entry is removed instead.
        ListIterator<GiftBeibaoBean> it = giftBeibaoList.listIterator();
        while (it.hasNext()) {
            if (it.next().isProperty63()) {
                if (ChannelUtil.isChannelFeatureE(context)) {
                    it.remove();
                } else {
                    return;
                }
            }
        }

        // Adds a placeholder built from the local config's property-63 gift, with count 0 and
        // expire_ts -1. Nothing is added when the config has no such gift.
        if (!ChannelUtil.isChannelFeatureE(context)) {
            ZhiboGift property63Gift = GiftMananger.getInstance().getProperty63Gift();
            if (property63Gift != null) {
                GiftBeibaoBean giftProperty63Bean = new GiftBeibaoBean();
                giftProperty63Bean.setGift_id(property63Gift.getGift_id());
                giftProperty63Bean.setExpire_ts(-1);
                giftProperty63Bean.setGift_name(property63Gift.getGift_name());
                giftProperty63Bean.setGift_num(0);
                giftProperty63Bean.setGift_property(property63Gift.getGift_property());
                giftBeibaoList.add(giftProperty63Bean);
            }
        }
    }

    /**
     * 从后台请求礼物bag
     */
    public void requestBagList(final Context context) {
        // Sends the user id, the current time in milliseconds, the token, pid and app version;
        // results arrive in onData.
        IHttpClient.create()
                .setUrl(Contants.URL_CHECK_BAG_LIST)
                .addLongParam("user_id", AppKernelManager.localUser.getAiUserId())
                .addLongParam("timestamp", System.currentTimeMillis())
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .addStringParam("pid", Contants.PID)
                .addStringParam("ver", Contants.getVersion(context))
                .setListener(new URLListner<String>() {
                    @Override
                    public String parse(String s) {
                        return s;
                    }

                    @Override
                    public void onData(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A reply without a true "result" changes nothing and posts no events.
                            // A missing "bag" array ends up in the catch below.
                            if (jsonObject.optBoolean("result")) {
                                JSONArray bagArray = jsonObject.optJSONArray("bag");
                                for (int i = 0; i < bagArray.length(); i++) {
                                    JSONObject bagObj = bagArray.optJSONObject(i);
                                    int type = bagObj.optInt("type");
                                    String listString = bagObj.optString("list");
                                    //1=道具 2=号码牌 3=坐骑特效
                                    switch (type) {
                                        case 1:
                                            //背包礼物列表
                                            giftBeibaoList = GsonTools.jsonToList(listString, GiftBeibaoBean.class);
                                            initGiftBeibaoList(context);
                                            break;
                                        case 2:
                                            //服务器端号码牌列表
                                            giftCardList = GsonTools.jsonToList(listString, GiftCardBean.class);
                                            break;
                                        case 3:
                                            //坐骑特效列表
                                            giftEffectList = GsonTools.jsonToList(listString, GiftEffectBean.class);
                                            break;

                                    }

                                }
                                // Sorts by each bean type's own ordering before any subscriber is
                                // told that the backpack has changed.
                                sortLists();
                                //背包变更
                                EventBus.getDefault().post(new EventBeibao());
                                // Subscribers that take a JSONArray receive the raw bag data.
                                EventBus.getDefault().post(bagArray);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .execute2();
    }

    /**
     * 将坐骑特效列表中符合条件的特效名拼接为逗号分隔的字符串
     */
    public String getEffectNames() {

        // Joins the names of effects whose expire_ts is today, each followed by a comma. For
        // example, A today and B on another day give "A,". An empty or null list gives an empty
        // string.
        StringBuffer sb = new StringBuffer();
        if (giftEffectList == null || giftEffectList.isEmpty()) {
            return sb.toString();
        }
        for (GiftEffectBean giftEffectBean : giftEffectList) {
            if (isExpired(giftEffectBean.getExpire_ts())) {
                sb.append(giftEffectBean.getEffect_name());
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 获取背包礼物列表数据
     */
    public List<GiftBeibaoBean> getGiftBeibaoList() {
        // This is the live list, not a copy; BeibaoGift removes entries from it directly.
        return giftBeibaoList;
    }

    /**
     * 获取号码牌列表数据
     */
    public List<GiftCardBean> getGiftCardList() {
        return giftCardList;
    }

    /**
     * 获取坐骑特效列表数据
     */
    public List<GiftEffectBean> getGiftEffectList() {
        return giftEffectList;
    }

    public void sortLists() {
        if (giftEffectList != null && !giftEffectList.isEmpty()) {
            Collections.sort(giftEffectList);
        }

        if (giftCardList != null && !giftCardList.isEmpty()) {
            Collections.sort(giftCardList);
        }

        if (giftBeibaoList != null && !giftBeibaoList.isEmpty()) {
            Collections.sort(giftBeibaoList);
        }

    }

}
