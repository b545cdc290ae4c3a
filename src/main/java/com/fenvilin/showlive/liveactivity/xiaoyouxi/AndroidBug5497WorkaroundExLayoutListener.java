/*
 * Global layout listener that passes each layout pass on to the owner's resizeForKeyboard check.
 */
package com.fenvilin.showlive.liveactivity.xiaoyouxi;

import android.view.ViewTreeObserver;

class AndroidBug5497WorkaroundExLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   AndroidBug5497WorkaroundEx  owner;

   @Override
   public void onGlobalLayout() {
        this.owner.resizeForKeyboard();
    }
}
