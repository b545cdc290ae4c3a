package com.fenvilin.showlive.game.platform.beans;

/**
 * End of the new-user game guide: the chips it cost and the chips it gave back.
 */
public class GameGuideResult {
    private final int costChip;
    private final int rewardChip;

    public GameGuideResult(int costChip, int rewardChip) {
        this.costChip = costChip;
        this.rewardChip = rewardChip;
    }

    public int getCostChip() {
        return costChip;
    }

    public int getRewardChip() {
        return rewardChip;
    }

    /**
     * 1 when the guide game paid out chips, 0 when it did not.
     */
    public int getType() {
        return rewardChip > 0 ? 1 : 0;
    }
}
