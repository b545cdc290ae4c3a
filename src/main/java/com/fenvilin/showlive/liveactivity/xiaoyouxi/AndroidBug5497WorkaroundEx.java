/*
 * Resizes an activity's root content view when the soft keyboard appears or hides, judging
 * keyboard visibility from how much of the window is still visible. install builds an instance
 * that attaches itself as a global layout listener on the first child of android.R.id.content. On
 * every layout pass resizeForKeyboard compares the visible height with the last one seen. Only
 * when it changes does it rewrite the child's layout height and request a new layout.
 */
package com.fenvilin.showlive.liveactivity.xiaoyouxi;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class AndroidBug5497WorkaroundEx {
  private FrameLayout.LayoutParams contentLayoutParams;
  private View rootView;
  private int visibleHeight;

  /**
   * Keeps no reference of its own; the bound method reference registered with the view tree
   * observer keeps the instance alive.
   */
  public static void install(Activity activity) {
    new AndroidBug5497WorkaroundEx(activity);
  }

  private AndroidBug5497WorkaroundEx(Activity activity) {
    FrameLayout content = activity.findViewById(android.R.id.content);
    this.rootView = content.getChildAt(0);
    this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeForKeyboard);
    // The cast relies on the root view being a direct child of the content FrameLayout, so its
    // params are FrameLayout.LayoutParams.
    this.contentLayoutParams = (FrameLayout.LayoutParams) this.rootView.getLayoutParams();
  }

  private int computeVisibleHeight() {
    Rect r = new Rect();
    // The visible display frame shrinks when the keyboard covers part of the window, so its height
    // is the space left for content.
    this.rootView.getWindowVisibleDisplayFrame(r);
    return r.bottom - r.top;
  }

  /**
   * 当键盘弹出隐藏的时候会 调用此方法称动webview的高度
   */
  final void resizeForKeyboard() {
    int useableHeight = this.computeVisibleHeight();
    // visibleHeight starts at 0, so the first layout pass with a non-zero frame always applies a
    // height.
    if (useableHeight != this.visibleHeight) {
      int heightDifference = this.rootView.getRootView().getHeight() - useableHeight;
      // A gap over a quarter of the root height is taken as an open keyboard; for example, a root
      // of 2000 with 1200 visible gives 800 > 500, so the height becomes 1200.
      if (heightDifference > this.rootView.getRootView().getHeight() / 4) {
        this.contentLayoutParams.height =
        this.rootView.getRootView().getHeight() - heightDifference;
      } else {
        // A smaller gap, such as a status bar, restores the full root height.
        this.contentLayoutParams.height = this.rootView.getRootView().getHeight();
      }
      this.rootView.requestLayout();
      this.visibleHeight = useableHeight;
    }

  }
}
