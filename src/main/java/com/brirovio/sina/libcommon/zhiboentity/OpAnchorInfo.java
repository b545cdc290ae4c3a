/*
 * Sends one HTTP request per load for an anchor's live info and parses the first entry of the info
 * array through AnchorListInfo.paresAnchor. The result goes to an ILoadAnchorListener. All four
 * public load methods reach the same private load, so the long and String forms, and the full and
 * plain forms, behave alike. One released flag per object silences callbacks, and each new load
 * clears it again.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up one anchor's live info (URL_FULL_ANCHOR_LIVE_INFO, answer {"info":[anchor]}). After
 * release() a late answer is dropped.
 */
public class OpAnchorInfo {
    private boolean released;

    public void loadInfo(long anchorId, ILoadAnchorListener listener) {
        load(String.valueOf(anchorId), listener);
    }

    public void loadInfo(String anchorId, ILoadAnchorListener listener) {
        load(anchorId, listener);
    }

    public void loadFullInfo(long anchorId, ILoadAnchorListener listener) {
        load(String.valueOf(anchorId), listener);
    }

    public void loadFullInfo(String anchorId, ILoadAnchorListener listener) {
        load(anchorId, listener);
    }

    public void release() {
        released = true;
    }

    private void load(String anchorId, final ILoadAnchorListener listener) {
        released = false;
        IHttpClient.Params params = new IHttpClient.Params();
        params.add("anchor_id", anchorId);
        // Without a local user, uid is sent as "0".
        params.add("uid", AppKernelManager.localUser == null ? "0" : String.valueOf(AppKernelManager.localUser.getAiUserId()));
        IHttpClient.create().setUrl(Contants.URL_FULL_ANCHOR_LIVE_INFO).setParams(params)
                .setListener(new URLListner<ZhuboInfo.AnchorInfo>() {
                    // Carries a parse failure from parse to onData. It is volatile so that a value
                    // written in parse is visible to onData if the two run on different threads.
                    private volatile String parseError;

                    @Override
                    public ZhuboInfo.AnchorInfo parse(String json) {
                        try {
                            JSONArray info = new JSONObject(json).optJSONArray("info");
                            // A missing or empty info array gives null, which onData passes on as
                            // "not found" rather than as an error.
                            return info == null || info.length() == 0 ? null : AnchorListInfo.paresAnchor(info.getJSONObject(0));
                        } catch (Exception e) {
                            // Any exception here, including one from a malformed body, becomes an
                            // error text. onData then reports it through the listener's onError.
                            parseError = String.valueOf(e);
                            return null;
                        }
                    }

                    @Override
                    public void onData(ZhuboInfo.AnchorInfo data) {
                        // Checked first, so a released owner receives neither data nor an error.
                        if (released) return;
                        if (parseError != null) listener.onError(parseError);
                        else listener.onData(data);
                    }

                    @Override
                    public void onError(String error) {
                        if (!released) listener.onError(error);
                    }
                }).execute2();
    }
}
