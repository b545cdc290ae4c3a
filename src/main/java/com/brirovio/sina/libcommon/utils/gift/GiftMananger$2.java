package com.brirovio.sina.libcommon.utils.gift;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeiBao;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeibaoBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

class GiftMananger$2 extends URLListner<String> {
    GiftMananger manager;

    @Override
    public void onData(String s) {
        UtilLog.e("beibao", "beibao=" + s);
        try {
            // The map is replaced before parsing, so a rejected or failing response leaves it
            // empty rather than holding the previous items.
            manager.backpackItemsById = new HashMap<>();
            manager.backpack = GsonTools.fromJson(s, GiftBeiBao.class);
            if (manager.backpack != null && manager.backpack.getE_code() == 0) {
                // Accepted only with e_code 0, plamid 1 and the logged-in user's id. An empty
                // gifts list fills nothing and posts no event.
                if (manager.backpack.getPlamid() == 1
                        && manager.backpack.getUser_id() == AppKernelManager.localUser.getAiUserId()) {
                    if (manager.backpack.getGifts().size() > 0) {
                        for (GiftBeibaoBean giftBeibaoBean : manager.backpack.getGifts()) {
                            manager.backpackItemsById.put(giftBeibaoBean.getGift_id(), giftBeibaoBean);
                        }
                        EventBus.getDefault().post(manager.backpack);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String parse(String s) {
        return s;
    }
}
