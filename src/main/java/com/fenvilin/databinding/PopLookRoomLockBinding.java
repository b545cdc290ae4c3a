/*
 * A ViewBinding whose getRoot returns the rootView field typed as ConstraintLayout rather than
 * plain View, sparing callers a cast.
 */
package com.fenvilin.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * <p>房间锁定-查看密码</p>
 */
public final class PopLookRoomLockBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
