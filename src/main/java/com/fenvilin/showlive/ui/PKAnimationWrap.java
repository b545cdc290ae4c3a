/*
 * Keeps the PK banner's three parts (the names line, the score text and the lucky mark) as fields,
 * and rewrites one TextView from all of them on each change. The TextView is created lazily on
 * first use and takes the stub's place in its parent.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

/**
 * The PK banner: both anchors' names, the result and the lucky-draw mark.
 */
public class PKAnimationWrap {
    private final Context context;
    private final ViewStub stub;
    private TextView pkView;
    private String names = "";
    private String result = "";
    private boolean luck;

    public PKAnimationWrap(Context context, ViewStub stub) {
        this.context = context;
        this.stub = stub;
    }

    /**
     * Inserted at the stub's index with its layout params before the stub is removed, so it keeps
     * the stub's position; later calls reuse it.
     */
    private TextView getView() {
        if (pkView == null) {
            ViewGroup parent = (ViewGroup) stub.getParent();
            pkView = new TextView(context);
            parent.addView(pkView, parent.indexOfChild(stub), stub.getLayoutParams());
            parent.removeView(stub);
        }
        return pkView;
    }

    private void refresh() {
        getView().setText(names + result + (luck ? " \u2605" : ""));
    }

    /**
     * isAnchor is true on the anchor's own screen, where left is always the local anchor.
     */
    public void setPkInfo(ZhuboInfo.AnchorInfo left, ZhuboInfo.AnchorInfo right, boolean isStart, boolean isAnchor) {
        // A missing side shows as an empty name, e.g. "A VS ".
        names = (left != null ? left.name : "") + " VS " + (right != null ? right.name : "");
        // Only a new PK clears the old score; other updates keep it.
        if (isStart) {
            result = "";
        }
        refresh();
    }

    public void showPkView() {
        getView().setVisibility(View.VISIBLE);
    }

    public void hidePk() {
        // Does not create the view when it was never shown.
        if (pkView != null) {
            pkView.setVisibility(View.GONE);
        }
    }

    /**
     * winner is the result for the left side.
     */
    public void showResult(boolean winner, boolean isAnchor) {
        // true gives "  1 : 0", false gives "  0 : 1".
        result = winner ? "  1 : 0" : "  0 : 1";
        refresh();
        showPkView();
    }

    public void startLuck() {
        luck = true;
        refresh();
    }

    public void stopLuck() {
        luck = false;
        refresh();
    }

    public void destroy() {
        hidePk();
    }
}
