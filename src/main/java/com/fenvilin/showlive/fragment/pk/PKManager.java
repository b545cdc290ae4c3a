/*
 * Wraps the three PK view stubs, each in its own wrapper, and turns PK events from the look room
 * into calls on them. startPk shows the score bar and the PK view, setPkTime runs the countdown,
 * and the two coin methods move the bar. endPk stops the clock and shows the result. reset,
 * clearPk and both mic events hide the views, and release calls release or destroy on each
 * wrapper.
 */
package com.fenvilin.showlive.fragment.pk;

import android.view.ViewStub;

import com.brirovio.sina.libcommon.crs.CrsAnchorReciveCoin;
import com.brirovio.sina.libcommon.crs.CrsOthAnchorCoin;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.fenvilin.showlive.ui.PKAnimationWrap;
import com.fenvilin.showlive.ui.PKProgressWrap;
import com.fenvilin.showlive.ui.PKTimeWrap;

/**
 * The PK views of the look room: score bar, banner and countdown. This room's anchor is always
 * on the left; score is its total and destScore the other anchor's.
 */
public class PKManager {
    private final PKProgressWrap pkProgress;
    private final PKAnimationWrap pkAnimation;
    private final PKTimeWrap pkTime;

    public PKManager(ViewStub progressStub, ViewStub animationStub, ViewStub timeStub) {
        pkProgress = new PKProgressWrap(progressStub.getContext(), progressStub);
        pkAnimation = new PKAnimationWrap(animationStub.getContext(), animationStub);
        pkTime = new PKTimeWrap(timeStub.getContext(), timeStub);
    }

    public void initAnchors(ZhuboInfo.AnchorInfo anchor, ZhuboInfo.AnchorInfo other, boolean isStart, boolean invite) {
        pkAnimation.setPkInfo(anchor, other, isStart, false);
    }

    public void showMicInfo(ZhuboInfo.AnchorInfo anchor, ZhuboInfo.AnchorInfo other, boolean isStart, boolean invite) {
        initAnchors(anchor, other, isStart, invite);
        pkAnimation.showPkView();
    }

    public void onMicConnected() {
        reset();
    }

    public void onMicClosed() {
        reset();
    }

    /**
     * The bar is shown and given both totals before the PK view is set up with isStart true.
     */
    public void startPk(boolean invite, ZhuboInfo.AnchorInfo anchor, ZhuboInfo.AnchorInfo other, long score, long destScore) {
        pkProgress.setShown(true);
        pkProgress.setScores(true, score, destScore);
        showMicInfo(anchor, other, true, invite);
    }

    public void setPkTime(long seconds) {
        pkTime.start(seconds);
    }

    /**
     * The incoming exp is this anchor's new total, and the change shown is that total minus score:
     * with score 100 and exp 150 it shows +50. In this signature destScore comes before score.
     */
    public void onReceiveCoin(CrsAnchorReciveCoin coin, boolean invite, long destScore, long score) {
        pkProgress.setScores(true, coin.getExp(), destScore);
        pkProgress.showScoreChange(true, true, coin.getExp() - score, destScore);
    }

    /**
     * This mirrors onReceiveCoin for the other anchor: with score 80, destScore 200 and exp 260,
     * the bar is set to 80 against 260 and shows a change of 60.
     */
    public void updateOtherCoin(CrsOthAnchorCoin coin, boolean invite, long score, long destScore) {
        pkProgress.setScores(true, score, coin.getExp());
        pkProgress.showScoreChange(true, false, coin.getExp() - destScore, coin.getExp());
    }

    /**
     * The countdown stops, but the score bar stays visible alongside the result.
     */
    public void endPk(boolean winner, boolean invite) {
        pkTime.stop();
        pkProgress.setVisible(true);
        pkAnimation.showResult(winner, false);
    }

    public void startLuck() {
        pkAnimation.startLuck();
    }

    public void onVoteStart() {
        pkAnimation.startLuck();
    }

    public void onVoteEnd() {
        pkAnimation.stopLuck();
    }

    /**
     * Hides every PK view; the anchors' names stay for the next PK.
     */
    public void reset() {
        pkTime.reset();
        pkProgress.setVisible(false);
        pkAnimation.hidePk();
    }

    /**
     * Unlike reset, this also stops the luck animation started by startLuck or onVoteStart.
     */
    public void clearPk() {
        reset();
        pkAnimation.stopLuck();
    }

    public void release() {
        pkTime.release();
        pkProgress.release();
        pkAnimation.destroy();
    }
}
