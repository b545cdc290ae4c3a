/*
 * Lets a super administrator request the stream details for a room and see the replies.
 * requestStreamInfo clears the text and sends one or two SuperUtilRQ requests. Each SuperUtilRS
 * that arrives on the main thread while the dialog is started is appended to a shared
 * StringBuilder. The text view shows the whole builder after every change.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.crs.SuperUtilRS;
import com.brirovio.sina.libcommon.crs.req.SuperUtilRQ;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Super administrator tool of the room: asks the room server (5695) for the room's pull url and
 * the anchor's node list, and lists the answers (types 2, 4 and 7) as they arrive.
 */
public class SuperUtilDialog extends Dialog {
    private TextView infoView;
    /**
     * Kept across showings; only requestStreamInfo clears it. Replies that arrive before the view
     * exists are still collected and are shown once onCreate runs.
     */
    private final StringBuilder info = new StringBuilder();

    public SuperUtilDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_super_util);
        infoView = findViewById(R.id.tv_super_info);
        infoView.setText(info);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration follows the start/stop pair, so replies are received only while the dialog
        // is showing.
        EventBusManager.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusManager.unregister(this);
    }

    /** Type 1 asks for the pull url of the room of duid; with nodes, type 6 asks for its node list too. */
    public void requestStreamInfo(long duid, boolean nodes) {
        info.setLength(0);
        if (infoView != null) infoView.setText(info);
        // Each request carries the local user's id together with the target user's id.
        long suid = AppKernelManager.localUser.getAiUserId();
        LogicCenter.getInstance().getJniAdapter().sendCrs(new SuperUtilRQ(suid, duid, 1));
        if (nodes) {
            // The node-list request is sent after the url request; each reply is appended as it
            // arrives.
            LogicCenter.getInstance().getJniAdapter().sendCrs(new SuperUtilRQ(suid, duid, 6));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerForCrs(SuperUtilRS rs) {
        // A reply may carry any mix of the url, the data block and the node list. Each part is
        // appended only when it is present.
        if (rs.result1 != null && rs.result1.url != null) {
            info.append("url: ").append(rs.result1.url).append('\n');
        }
        if (rs.result1 != null && rs.result1.data != null) {
            SuperUtilRS.Result1.ResultForUtil data = rs.result1.data;
            info.append("roomip: ").append(data.roomip).append('\n')
                    .append("nettype: ").append(data.nettype).append('\n')
                    .append("ngburl: ").append(data.ngburl).append('\n')
                    .append("drop: ").append(data.drop).append('\n')
                    .append("appinfo: ").append(data.appinfo).append('\n');
        }
        if (rs.result2 != null && rs.result2.data != null) {
            info.append("nodes: ").append(rs.result2.data).append('\n');
        }
        // The view may be null before onCreate; the text is then shown when onCreate sets it.
        if (infoView != null) infoView.setText(info);
    }
}
