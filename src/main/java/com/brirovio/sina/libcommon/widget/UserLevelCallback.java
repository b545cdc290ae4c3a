package com.brirovio.sina.libcommon.widget;

import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;

/**
 * The local user's level for the gift panel, with whether the hint should be refreshed.
 */
final class UserLevelCallback implements UserSet.IUserLevellisnter {
    private final GiftDialog dialog;
    private final boolean needUpdateHint;

    UserLevelCallback(GiftDialog dialog, boolean needUpdateHint) {
        this.dialog = dialog;
        this.needUpdateHint = needUpdateHint;
    }

    @Override
    public void onSuc(UserLevelInfo info) {
        dialog.onUserLevelLoaded(needUpdateHint, info);
    }
}
