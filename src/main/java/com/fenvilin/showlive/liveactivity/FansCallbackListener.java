/*
 * Forwards a follow-query result to FansActivity.applyFollowState with the user id fixed at
 * construction, so the activity knows which user it concerns.
 */
package com.fenvilin.showlive.liveactivity;

import com.brirovio.sina.libcommon.zhiboentity.Contants;

public final class FansCallbackListener implements Contants.ICallBack {
    public final FansActivity fansActivity;
    public final long userId;

    public FansCallbackListener(FansActivity fansActivity, long userId) {
        this.fansActivity = fansActivity;
        this.userId = userId;
    }

    @Override
    public final void OnCallback(Object result) {
        fansActivity.applyFollowState(userId, result);
    }
}
