/*
 * Passes a count from the library callback to FansActivity.updateFansCount, tagged with the user
 * id captured when this listener was created.
 */
package com.fenvilin.showlive.liveactivity;

import com.brirovio.sina.libcommon.zhiboentity.Contants;

public final class FansCountListener implements Contants.ICountListner {
    public final FansActivity fansActivity;
    public final long userId;

    public FansCountListener(FansActivity fansActivity, long userId) {
        this.fansActivity = fansActivity;
        this.userId = userId;
    }

    @Override
    public final void onCallBack(int count) {
        fansActivity.updateFansCount(userId, count);
    }
}
