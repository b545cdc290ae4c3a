package com.fenvilin.showlive.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

/**
 * The PK score bar: this side's score against the other anchor's, with the last change.
 */
public class PKProgressWrap {
    private final Context context;
    private final ViewStub stub;
    private TextView scoreView;
    private long score;
    private long destScore;

    public PKProgressWrap(Context context, ViewStub stub) {
        this.context = context;
        this.stub = stub;
    }

    private TextView getView() {
        if (scoreView == null) {
            ViewGroup parent = (ViewGroup) stub.getParent();
            scoreView = new TextView(context);
            parent.addView(scoreView, parent.indexOfChild(stub), stub.getLayoutParams());
            parent.removeView(stub);
        }
        return scoreView;
    }

    public void setShown(boolean shown) {
        setVisible(shown);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            getView().setVisibility(View.VISIBLE);
        } else if (scoreView != null) {
            scoreView.setVisibility(View.GONE);
        }
    }

    /**
     * left is true when this side's score is shown on the left.
     */
    public void setScores(boolean left, long score, long destScore) {
        this.score = score;
        this.destScore = destScore;
        getView().setText(left ? score + " : " + destScore : destScore + " : " + score);
    }

    /**
     * self tells whose score rose by change: this side's or the other anchor's.
     */
    public void showScoreChange(boolean left, boolean self, long change, long destScore) {
        setScores(left, score, this.destScore);
        scoreView.append(self ? "  +" + change : "  (+" + change + ")");
    }

    public void release() {
        setVisible(false);
    }
}
