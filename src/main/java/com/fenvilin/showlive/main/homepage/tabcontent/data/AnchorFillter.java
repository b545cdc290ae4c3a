/*
 * Process-wide filter that strips anchors from fetched lists before display. It keeps two id
 * lists: a block list filled by addToForbbit, and a white list loaded from a remote URL by
 * initWhiteList. removeForbbitToShow drops non-ad entries missing from the white list while that
 * list is active, and drops blocked ids. isNeadUpdate reports once whether anything was blocked
 * since the last check.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data;

import com.lzy.okgo.model.Response;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnchorFillter {
    /**
     * Ids blocked locally; duplicates are allowed, and lookups scan the list linearly.
     */
    private List<Long> mCannotShow = new ArrayList<>();

    /**
     * Ids allowed while the white list is active. It is filled only by initWhiteList and never
     * cleared, so a second successful load appends duplicates.
     */
    private List<Long> mWhiteList = new ArrayList<>();
    private boolean isNeadUpdate;
    static AnchorFillter fillter;

    private AnchorFillter() {
    }

    /**
     * Lazily creates the shared instance on the first call; later calls return the same object.
     */
    public static AnchorFillter getInstance() {
        if (fillter == null) {
            fillter = new AnchorFillter();
        }
        return fillter;
    }

    /**
     * White-list filtering applies only when UtilSwitch reports it open and at least one id has
     * loaded. While the list is empty, e.g. before initWhiteList returns, every anchor passes this
     * check.
     */
    private boolean isWhiteOpen() {
        return UtilSwitch.getInstance().isWhiteListOpen() && mWhiteList.size() != 0;
    }

    /**
     * Only local blocks are recorded; calls with isLocal false do nothing.
     */
    public void addToForbbit(long anchorId, boolean isLocal) {
        if (isLocal) {
            try {
                mCannotShow.add(anchorId);
                isNeadUpdate = true;
            } catch (Exception e) {
                UtilLog.log("anchor", e.toString());
            }
        }
    }


    public void initWhiteList() {
        // The current time in milliseconds is appended as the query string, so each request URL
        // differs.
        IHttpClient.create().setUrl(Contants.URL_WHITE_LIST + "?" + System.currentTimeMillis()).setListener(new URLListner<String>() {
            @Override
            public String parse(String json) {
                return json;
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onData(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Ids are added only when the response's code field is 200; a missing list or
                    // a parse failure throws inside the try and is only printed.
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray array = jsonObject.optJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            long id = array.optLong(i);
                            mWhiteList.add(id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute2();
    }

    /**
     * Removes entries in place through the iterator and returns true if any were removed; a null
     * list returns false. Ads are always kept, and every other entry is cast to AnchorInfo.
     * Example: white list active with [5], block list [7], entries 5, 6, 7; 6 and 7 fail the white
     * list, leaving only 5.
     */
    public boolean removeForbbitToShow(List<AbsInfo> listData) {
        boolean isRemoved = false;
        if (listData != null) {
            Iterator<AbsInfo> iterator = listData.iterator();
            while (true) {
                try {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    AbsInfo absInfo = iterator.next();
                    if (absInfo.isAD()) continue;
                    ZhuboInfo.AnchorInfo anchorInfo = (ZhuboInfo.AnchorInfo) absInfo;
                    if (isWhiteOpen() && !mWhiteList.contains(anchorInfo.id)) {
                        try {
                            iterator.remove();
                            isRemoved = true;
                        } catch (Exception e) {
                            // a failed removal still reports the list as changed
                            return true;
                        }
                        // An entry already removed by the white list skips the block-list check.
                        continue;
                    }
                    if (isFobbitToShow(anchorInfo.id)) {
                        try {
                            iterator.remove();
                            isRemoved = true;
                        } catch (Exception e) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // Any other exception, such as a failed cast or a failing iterator, stops
                    // filtering and returns what was removed so far.
                    break;
                }
            }
        }
        return isRemoved;
    }

    public boolean isFobbitToShow(long listid) {
        boolean canNotShow = false;
        for (long id : mCannotShow) {
            if (listid == id) {
                canNotShow = true;
                break;
            }
        }
        return canNotShow;
    }

    /**
     * Read-and-clear: the first call after a block returns true, and later calls return false
     * until addToForbbit records another id.
     */
    public boolean isNeadUpdate() {
        boolean ret = isNeadUpdate;
        isNeadUpdate = false;
        return ret;
    }

}
