package com.brirovio.sina.dr.lib;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Tracks the visible frame height of owner.rootView across layout passes.
 */
class SoftKeyboardUtilLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  SoftKeyboardUtil owner;

  public void onGlobalLayout() {
    Rect r = new Rect();
    this.owner.rootView.getWindowVisibleDisplayFrame(r);
    int screenHeight = r.height();
    System.out.println("" + screenHeight);
    if (this.owner.previousHeight == 0) {
      this.owner.previousHeight = screenHeight;
      return;
    }
    if (this.owner.previousHeight == screenHeight) {
      return;
    }
    // Example: stored 1800, now 1000, a drop of 800 > 200, so onKeyboardShown(800) runs and 1000
    // is stored. Returning to 1800 then calls onKeyboardHidden(800).
    if (this.owner.previousHeight - screenHeight > 200) {
      if (this.owner.listener != null)
        this.owner.listener.onKeyboardShown(this.owner.previousHeight - screenHeight);
    } else {
      // Small changes are ignored and do not update the stored height
      if (screenHeight - this.owner.previousHeight <= 200) {
        return;
      }
      if (this.owner.listener != null) {
        this.owner.listener.onKeyboardHidden(screenHeight - this.owner.previousHeight);
      }
    }
    this.owner.previousHeight = screenHeight;
  }
}
