/*
 * Parses anchor JSON into ZhuboInfo.AnchorInfo objects through GsonTools and, for every anchor
 * parsed, updates one process-wide set of anchor ids whose ret was non-zero. Both parse paths go
 * through note(), so the set holds the last verdict seen for each id. isFobbitToShow reads that
 * set, and the two Bundle methods carry it across state saving.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import android.os.Bundle;

import com.brirovio.sina.libcommon.utils.GsonTools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Parses anchor lists ({"info":[anchor,...]}, the ZhuboInfo shape) and remembers the anchors that
 * came back with a non-zero ret (blocked), which must not be shown or entered.
 */
public class AnchorListInfo {
    private static AnchorListInfo instance;
    /**
     * Guarded by this object's lock. It holds ids only, so an anchor seen twice keeps just its
     * latest verdict.
     */
    private final Set<Long> forbidden = new HashSet<>();

    public static synchronized AnchorListInfo getInstance() {
        if (instance == null) instance = new AnchorListInfo();
        return instance;
    }

    public static ZhuboInfo.AnchorInfo paresAnchor(JSONObject jo) throws JSONException {
        ZhuboInfo.AnchorInfo anchor = GsonTools.fromJson(jo.toString(), ZhuboInfo.AnchorInfo.class);
        getInstance().note(anchor);
        return anchor;
    }

    /**
     * Null when the text is not an anchor list; callers treat that as a failed load.
     */
    public static List<AbsInfo> parseAnchorAndAdsList(String json) {
        ZhuboInfo info;
        try {
            info = GsonTools.fromJson(json, ZhuboInfo.class);
        } catch (JSONException e) {
            return null;
        }
        // A null list counts as a failure, but an empty list yields an empty result, not null.
        if (info == null || info.info == null) return null;
        List<AbsInfo> list = new ArrayList<>();
        // Null entries skip note() but are still added to the result.
        for (ZhuboInfo.AnchorInfo anchor : info.info) {
            getInstance().note(anchor);
            list.add(anchor);
        }
        return list;
    }

    private synchronized void note(ZhuboInfo.AnchorInfo anchor) {
        if (anchor == null) return;
        // Example: ret 3 adds the id, and a later ret 0 for the same id removes it again.
        if (anchor.ret != 0) forbidden.add(anchor.id);
        else forbidden.remove(anchor.id);
    }

    public synchronized boolean isFobbitToShow(long anchorId) {
        return forbidden.contains(anchorId);
    }

    public synchronized void onSaveInstanceState(Bundle outState) {
        long[] ids = new long[forbidden.size()];
        int i = 0;
        for (Long id : forbidden) ids[i++] = id;
        outState.putLongArray("forbiddenAnchors", ids);
    }

    public synchronized void onRestoreInstanceState(Bundle state) {
        long[] ids = state.getLongArray("forbiddenAnchors");
        // Adds to whatever the set already holds instead of replacing it; a missing key leaves the
        // set unchanged.
        if (ids != null) for (long id : ids) forbidden.add(id);
    }
}
