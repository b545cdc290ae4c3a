/*
 * Keeps the shared list of effect descriptions and passes each entry to an EffectDownloadManager,
 * which handles downloading and readiness. init creates the manager, then fetchEffectList first
 * replays the list cached under "effect_json_data" and then requests a fresh list over HTTP. On a
 * good response, parse writes the raw JSON back into that cache before onData registers each entry
 * with the manager. The loading flag is set when a fetch starts and cleared when cached data loads
 * or the request ends. A fetch called while it is set returns at once.
 */
package com.brirovio.sina.libcommon.shopping;

import android.content.Context;

import com.brirovio.sina.libcommon.beibao.BeibaoEffect;
import com.brirovio.sina.libcommon.beibao.IUserSelfEffectListner;
import com.brirovio.sina.libcommon.shopping.bean.EffectDetail;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.UserEffectRet;

import java.util.List;

/**
 * Process-wide holder, reached through getInstance, which creates the single instance on first
 * call.
 */
public class EffectDataWrap {

    private EffectDownloadManager downloadManager;

    /**
     * Latest list from the cache or the network; null until one loads, and getEffectName then
     * returns an empty string.
     */
    private List<EffectDetail> effectDetails;
    boolean loading;
    static EffectDataWrap instance;

    public static EffectDataWrap getInstance()
    {
        if(instance == null)
            instance = new EffectDataWrap();
        return instance;
    }

    /**
     * Parses the cached JSON and registers every entry; if the entry is absent or unparsable the
     * exception is swallowed, the old list stays and loading is left set until the network
     * callbacks clear it.
     */
    private void loadCachedData(){
        try{
            String ret = downloadManager.getCache().getAsString("effect_json_data");
            effectDetails = GsonTools.jsonToList(ret,EffectDetail.class);
            for (EffectDetail effectDetail : effectDetails) {
                downloadManager.addEffectDetail(effectDetail);
            }
            loading = false;
        }catch (Exception e){

        }
    }


    /**
     * 停止下载
     */
    public void stop(){
        if(downloadManager!=null)
            downloadManager.stop();
    }

    /**
     * 判断特效是否准备好
     */
    public boolean isEffectReady(int effectID){
        // Delegates to requestEffect, which also posts the ready event or queues the download, so
        // this call has side effects beyond the boolean.
        return downloadManager.requestEffect(effectID);
    }

    /**
     * 获取特效名称
     */
    public String getEffectName(int effectId){
        if(effectDetails == null)
            return "";
        // Linear scan; with duplicate ids the first match wins, and an unknown id yields an empty
        // string.
        for (EffectDetail effectDetail : effectDetails) {
            if(effectDetail.getEffect_id() == effectId)
                return effectDetail.getName();
        }
        return "";
    }

    /**
     *初始化特效数据
     */
    public void init(Context context){
        // The manager must exist before fetchEffectList, because cached entries are handed to it
        // straight away.
        downloadManager = new EffectDownloadManager();
        downloadManager.init(context);
        fetchEffectList();
        BeibaoEffect.checkUserEffects(context, new IUserSelfEffectListner() {
            @Override
            public void onCheckFailed() {

            }

            @Override
            public void onUserEffect(UserEffectRet ret) {
                if(ret == null || !ret.isResult())
                    return;
                // Moves the user's own effect ahead of the queue; if its detail has not arrived
                // yet the manager remembers the id and queues it when the entry is added.
                downloadManager.prioritize(ret.getEffect_id());
            }
        });
    }

    /**
     * 拉取特效列表
     */
    public void fetchEffectList(){
        if(loading)
            return;
        loading = true;
        loadCachedData();
        // The query string is the current time in whole seconds, so the requested URL changes
        // every second.
        IHttpClient.create().setUrl("http://live.example/list/json/effect_list_ver1.json?"+System.currentTimeMillis()/1000).setListener(new URLListner() {
            @Override
            public void onData(Object object) {
                loading = false;
                if(object == null){
                    UtilLog.log("effect","parse data error");
                    return;
                }
                // The object is the list returned by parse below; a parse failure arrives here as
                // null and is handled above.
                effectDetails = (List<EffectDetail>) object;
                for (EffectDetail effectDetail : effectDetails) {
                    downloadManager.addEffectDetail(effectDetail);
                }
            }

            @Override
            public void onError(String desc) {
                super.onError(desc);
                loading = false;
            }

            @Override
            public Object parse(String data) {
                try {
                    List<EffectDetail> effectDetails = GsonTools.jsonToList(data,EffectDetail.class);
                    // The cache is written only after parsing succeeded, so a malformed response
                    // never replaces the last good cached list.
                    downloadManager.getCache().put("effect_json_data",data);
                    return effectDetails;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).execute2();
    }

    /**
     * 判断特效是否已下载完成，未完成时加入下载.
     */
    public boolean isEffectDownloading(int effectID) {
        // Returns true only once the task has reached success; otherwise checkEffect queues the
        // task or refetches the list, as requestEffect does, but posts no event.
        return downloadManager.checkEffect(effectID);
    }


}
