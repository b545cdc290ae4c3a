/*
 * Forwards a tap on an item in the gift-choice list to CircleGiftUtil so it can select a gift
 * count, passing along the popup that holds the list.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift;

import android.view.View;
import android.widget.PopupWindow;

public final class CircleGiftItemClickListener implements GiftChooseAdapter.OnItemClick {
    public final CircleGiftUtil util;
    public final PopupWindow popupWindow;

    public CircleGiftItemClickListener(CircleGiftUtil util, PopupWindow popupWindow) {
        this.util = util;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onItemClick(View view, int position) {
    // The popup is passed through with the view and position so selectGiftNum can act on the same
    // window the list sits in.
    util.selectGiftNum(popupWindow,view,position);
    }
}
