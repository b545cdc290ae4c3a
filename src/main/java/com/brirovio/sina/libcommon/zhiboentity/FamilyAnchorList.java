/*
 * Keeps a list of family anchors and loads one anchor by id through a single OpAnchorInfo. Success
 * is reported together with the avatar view the caller passed in; a missing or blocked anchor is
 * reported as a failure.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchors of the current anchor's family, and loading one of them to switch rooms.
 */
public class FamilyAnchorList {

    public interface IOnAnchorListner {
        void onSuc(ZhuboInfo.AnchorInfo anchor, View avatar);

        void onFailed();
    }

    private final List<ZhuboInfo.AnchorInfo> lstFamily = new ArrayList<>();
    private final OpAnchorInfo loader = new OpAnchorInfo();

    public List<ZhuboInfo.AnchorInfo> getLstFamily() {
        return lstFamily;
    }

    public void loadAnchor(Context context, long anchorId, final IOnAnchorListner listener, final View avatar) {
        loader.loadInfo(anchorId, new ILoadAnchorListener() {
            @Override
            public void onData(ZhuboInfo.AnchorInfo anchorInfo) {
                // paresAnchor has already recorded this anchor's ret while parsing, so the blocked
                // check here sees the answer just received. A null anchor fails the same way.
                if (anchorInfo == null || AnchorListInfo.getInstance().isFobbitToShow(anchorInfo.id)) listener.onFailed();
                else listener.onSuc(anchorInfo, avatar);
            }

            @Override
            public void onError(String error) {
                listener.onFailed();
            }
        });
    }
}
