/*
 * Answers the server's keep-live check. It registers for message 5425, shows a TimeCheckDialog
 * with the request's cycle and period, and sends the user's choice back as message 5426 with the
 * local user id. Construction starts the check at once, except on channels where isChannelFeatureH
 * is true.
 */
package com.fenvilin.showlive.liveactivity.PlayRoom;

import android.app.Activity;

import com.brirovio.sina.libcommon.crs.CrsKeepLiveingCheckingRQ;
import com.brirovio.sina.libcommon.crs.CrsKeepLiveingCheckingRS;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

import java.lang.ref.WeakReference;

public class LiveTimeCheckWrap implements TimeCheckDialog.ICheckResult {
    public LiveTimeCheckWrap(WeakReference<Activity> reference) {
        activityRef = reference;
        startCheck();
    }

    WeakReference<Activity> activityRef;



    // 5425: keep-living check request from the server
    private void requestCheck() {
        LogicCenter.getInstance().getCallBackManager().register(5425,
                new JNICallBackManager.IJNIListner() {
                    @Override
                    public void onMessage(boolean success, Object obj) {

                        CrsKeepLiveingCheckingRQ rq = (CrsKeepLiveingCheckingRQ) obj;
                        // The dialog reports back through onCheckResult on this wrapper.
                        // activityRef.get() returns null once the activity has been collected.
                        new TimeCheckDialog(activityRef.get()).showCheck(rq.getLiveCycle(), rq.getPeriod(), LiveTimeCheckWrap.this);

                    }

                });
    }

    // 5426: reply to the keep-living check
    @Override
    public void onCheckResult(boolean keepLiving) {

        CrsKeepLiveingCheckingRS rs = new CrsKeepLiveingCheckingRS(AppKernelManager.localUser.getAiUserId(), keepLiving);
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5426, rs);

    }

    public void startCheck(){
        // On those channels no listener is registered, so this wrapper shows no dialog.
        if(ChannelUtil.isChannelFeatureH(this.activityRef.get())){
            return;
        }
        requestCheck();
    }
}
