/*
 * A TimerTask that hides the keyboard through SoftKeyboardUtil.hideSoftKeyboard when the input
 * method is active; activity must be set before the task is scheduled.
 */
package com.brirovio.sina.dr.lib;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SoftKeyboardUtilHideTask extends TimerTask {
  Activity activity;

  public void run() {
    InputMethodManager inputMethodManager = (InputMethodManager)this.activity.getSystemService("input_method");

    if (null != inputMethodManager && inputMethodManager.isActive())
      SoftKeyboardUtil.hideSoftKeyboard(this.activity);
  }
}
