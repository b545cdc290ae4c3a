/*
 * Forwards an edit-completion callback from UserSet to SetViewModel.notifyLoginResult, passing the
 * flag and view model captured at construction together with the result code, user string and
 * login info it receives.
 */
package com.fenvilin.showlive.setting.vm;

import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;

public final class SetViewModelEditCallback implements UserSet.IOnEditSuc {

    public final boolean notifyOnSuccess;
    public final SetViewModel viewModel;

    public SetViewModelEditCallback(boolean notifyOnSuccess, SetViewModel viewModel) {
        this.notifyOnSuccess = notifyOnSuccess;
        this.viewModel = viewModel;
    }

    @Override
    public final void onSuc(int resule, String user, ShowLoginInfo Setuser) {
        SetViewModel.notifyLoginResult(notifyOnSuccess, viewModel, resule, user, Setuser);
    }
}
