package com.fenvilin.showlive.liveactivity.viewmodel;

import com.brirovio.sina.libcommon.zhiboentity.Contants;

/**
 * Forwards each follow result from the ICallBack interface to the held view model.
 */
public final class LookRoomCallback implements Contants.ICallBack {
  public final LookRoomViewModel viewModel;

  public LookRoomCallback(LookRoomViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void OnCallback(Object result) {
    this.viewModel.onFollowResult(result);
  }
}
