/*
 * Receives a user's level info once it has loaded and hands it to GameMicViewModel, tagged with
 * the user id captured when the listener was built.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.viewmodel;

import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;

public final class GameMicLevelListener implements UserSet.IUserLevellisnter {
    public final GameMicViewModel viewModel;
    public final long userId;

    public GameMicLevelListener(GameMicViewModel viewModel, long userId) {
        this.viewModel = viewModel;
        this.userId = userId;
    }

    @Override
    public final void onSuc(UserLevelInfo info) {
        // The static call gets the view model, the id and the info together, so each pending
        // request is matched to the user it was made for.
        GameMicViewModel.onUserLevelLoaded(viewModel, userId, info);
    }
}
