/*
 * Stateless callback that stores each successfully received UserLevelInfo on
 * AppKernelManager.localUser. Its private constructor leaves INSTANCE as the only way to obtain
 * one.
 */
package com.fenvilin.showlive.main;

import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.info.UserSet;

public final class UserLevelListener implements UserSet.IUserLevellisnter {
    public static final UserLevelListener INSTANCE = new UserLevelListener();

    private UserLevelListener() {
    }

    @Override
    public final void onSuc(UserLevelInfo userLevelInfo) {
        AppKernelManager.localUser.setUserLevelInfo(userLevelInfo);
    }
}
