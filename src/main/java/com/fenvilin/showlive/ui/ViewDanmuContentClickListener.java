/*
 * Forwards a click to ViewDanmuContent.onGameItemClick with the game id bound at construction and
 * the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class ViewDanmuContentClickListener implements View.OnClickListener {
    public final ViewDanmuContent danmuContent;
    /**
     * Each listener carries its own id, so a click reports this stored value rather than anything
     * read from the view.
     */
    public final int gameId;

    public ViewDanmuContentClickListener(ViewDanmuContent viewDanmuContent, int gameId) {
        this.danmuContent = viewDanmuContent;
        this.gameId = gameId;
    }

    @Override
    public final void onClick(View view) {
        this.danmuContent.onGameItemClick(this.gameId, view);
    }
}
