/*
 * Keeps the current user's block list as a set of user-id strings, copied to MMKV under
 * "new_block_list". A lazily created singleton fetches the server list when it is constructed.
 * addBlock and removeBlock send a request and change the local set and storage immediately,
 * without waiting for the reply. They then refresh IM unread counts, and the server's answer
 * triggers a full reload. findBlock and getBlockList read the same set.
 */
package com.fenvilin.showlive.manager;

import android.content.Context;
import android.text.TextUtils;

import com.torvinor.im.IMService;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.model.BlockBean;
import com.fenvilin.showlive.model.BlockListResult;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class   BlockManager {

    /**
     * Holds ids as decimal strings; getBlockList turns each back into a long with Long.parseLong.
     */
    private final Set<String> mBlockSet;
    private static volatile BlockManager mInstance;
    private BlockManager(){
        mBlockSet =new HashSet<>();
        updateBlockList();
    }

    /**
     * Double-checked locking on the volatile field, so only one instance is built, together with
     * its first list fetch.
     */
    public static BlockManager get(){
        if(mInstance==null){
            synchronized (BlockManager.class){
                if(mInstance==null){
                    mInstance = new BlockManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns true once the request is queued. The local set and MMKV copy change at once, and the
     * reload triggered by the server reply later replaces the set with the server's list.
     */
    public boolean addBlock(String aiSelfId, Context context){
        if (TextUtils.isEmpty(aiSelfId)){
            return false;
        }
        if (mBlockSet == null){
            return false;
        }
        IHttpClient.create().setUrl(Contants.URL_BLOCK)
                .addLongParam("user_id", AppKernelManager.localUser.getAiUserId())
                .addStringParam("dest_id", aiSelfId)
                .addStringParam("pid", Contants.PID)
                .addStringParam("reg_mac", Contants.getMac())
                .addStringParam("version", Contants.getVersion(context))
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .addStringParam("qid", UtilManager.getInstance().getChannelInfo(context)
                        .getQid()).setListener(new URLListner<BlockBean>() {
            @Override
            public BlockBean parse(String json) {
                try {
                    return GsonTools.fromJson(json, BlockBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onData(BlockBean info) {
                //返回结果
                updateBlockList();

            }
        }).execute2();

        mBlockSet.add(aiSelfId);
        MMKV.defaultMMKV().encode("new_block_list",mBlockSet);
        IMService.getInstance().conversationUnread().refresh();
        return true;
    }


    /**
     * Exact string match; a null or empty id is never reported as blocked.
     */
    public boolean findBlock(String aiFrom){
        if (!TextUtils.isEmpty(aiFrom)){
            if (mBlockSet == null || mBlockSet.isEmpty()){
                return false;
            }
            if (mBlockSet.contains(aiFrom)){
                return true;
            }
        }
        return false;
    }

    /**
     * With isNotDeleteSysMsg true, ids from 90000000 to 99000000 inclusive are left out. For
     * example, 95000000 is skipped and 99000001 is kept.
     */
    public List<Long> getBlockList(boolean isNotDeleteSysMsg) {
        List<Long> list = new ArrayList<>();
        for (String str : mBlockSet) {
            if(isNotDeleteSysMsg){
                long id = Long.parseLong(str);
                if (id >= 90000000L && id <= 99000000L) {
                    continue;
                }
            }

            list.add(Long.parseLong(str));

        }
        return list;
    }


    /**
     * The set is replaced only on code 200, with Integer ids converted to strings. Any other code,
     * or a parse failure (parse returns null), leaves the current set and the MMKV copy unchanged.
     */
    public void updateBlockList() {
        IHttpClient.create().setUrl(Contants.URL_BLOCK_LIST)
                .addLongParam("user_id", AppKernelManager.localUser.getAiUserId())
                .addStringParam("pid", Contants.PID)
                .addStringParam("reg_mac", Contants.getMac())
                .addStringParam("version", Contants.getVersion(MyApp.application))
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application)
                        .getQid()).setListener(new URLListner<BlockListResult>() {
            @Override
            public BlockListResult parse(String json) {
                try {
                    return GsonTools.fromJson(json, BlockListResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onData(BlockListResult info) {
                //返回结果
                if (info != null && info.getCode() == 200) {
                    mBlockSet.clear();
                    for (Integer userId : info.getData().getBlack_list()) {
                        mBlockSet.add(userId.toString());
                    }
                    MMKV.defaultMMKV().encode("new_block_list",mBlockSet);
                }
            }
        }).execute2();
    }

    /**
     * Mirror of addBlock: removes the id locally and in MMKV right away, and the server reply
     * triggers a full reload.
     */
    public boolean removeBlock(String aiSelfId, Context context){
        if (TextUtils.isEmpty(aiSelfId)){
            return false;
        }
        if (mBlockSet == null){
            return false;
        }
        IHttpClient.create().setUrl(Contants.URL_CANCLE_BLOCK)
                .addLongParam("user_id", AppKernelManager.localUser.getAiUserId())
                .addStringParam("dest_id", aiSelfId)
                .addStringParam("pid", Contants.PID)
                .addStringParam("reg_mac", Contants.getMac())
                .addStringParam("version", Contants.getVersion(context))
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .addStringParam("qid", UtilManager.getInstance().getChannelInfo(context)
                        .getQid()).setListener(new URLListner<BlockBean>() {
            @Override
            public BlockBean parse(String json) {
                try {
                    return GsonTools.fromJson(json, BlockBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onData(BlockBean info) {
                //返回结果
                updateBlockList();
            }
        }).execute2();

        mBlockSet.remove(aiSelfId);
        MMKV.defaultMMKV().encode("new_block_list",mBlockSet);
        IMService.getInstance().conversationUnread().refresh();
        return true;
    }
}
