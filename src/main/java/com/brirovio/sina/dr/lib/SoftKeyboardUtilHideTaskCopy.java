package com.brirovio.sina.dr.lib;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Same as SoftKeyboardUtilHideTask: runs on the Timer thread and hides only when input is active.
 */
class SoftKeyboardUtilHideTaskCopy extends TimerTask {
  Activity activity;

  public void run() {
    InputMethodManager inputMethodManager = (InputMethodManager)this.activity.getSystemService("input_method");

    if (null != inputMethodManager && inputMethodManager.isActive())
      SoftKeyboardUtil.hideSoftKeyboard(this.activity);
  }
}
