/*
 * Shows the current top-ranked anchor of an hourly list in a container view and a companion extra
 * view, fed by EventBus events. The constructor always hides the container. Only when the
 * hour-list switch is on and a container exists does it look up the nick and avatar views and
 * register for events. onUpdateNo1Anchor stores an anchor and reapplies the last requested
 * visibility, and release unregisters and drops the view references.
 */
package com.fenvilin.showlive.cusactlayout;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.crs.hourlist.CrsCurPos;
import com.brirovio.sina.libcommon.crs.hourlist.CrsNo1Anchor;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.widget.TextViewEx;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HourListWrap {
    View container;
    TextViewEx nickView;
    private SimpleDraweeView avatarView;
    CrsNo1Anchor no1Anchor;
    View extraView;
    /**
     * The last value passed to updateVisibility, applied again when a new anchor with a non-zero
     * uid arrives.
     */
    private boolean shown;

    public boolean enabled;

    public HourListWrap(View container) {
        this.container = container;
        if (container != null) {
            container.setVisibility(View.GONE);
        }

        if (!UtilSwitch.getInstance().isHourListEnabled()) return;
        if (this.container == null) return;
        nickView = (TextViewEx) container.findViewById(R.id.tv_no1_anchor);
        avatarView = (SimpleDraweeView) container.findViewById(R.id.riv_no1_anchor);

        EventBusManager.register(this);
    }

    public void updateVisibility(boolean shown) {
        // Stored before the early returns, so a request made before an anchor or extra view exists
        // still takes effect once an anchor arrives.
        this.shown = shown;
        if (container == null) return;
        if (no1Anchor == null) return;
        if (extraView == null) return;
        if (no1Anchor == null) {
            container.setVisibility(View.GONE);
            extraView.setVisibility(View.GONE);
            return;
        }
        // Both views become visible only when the switch is on and shown is true; otherwise both
        // are set to GONE.
        int visibility = UtilSwitch.getInstance().isHourListEnabled() && shown ? View.VISIBLE : View.GONE;
        container.setVisibility(visibility);
        extraView.setVisibility(visibility);
    }

    public void release() {
        extraView = null;
        container = null;
        nickView = null;
        // The check is needed because the constructor registers only when the switch is on and a
        // container was given.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusManager.unregister(this);
        }
    }

    public void clearAnchor() {
        if (nickView == null) return;
        nickView.setText("");
        // Leaves the avatar image and the views' visibility as they were.
        no1Anchor = null;
    }

    public void setEnabled(boolean enb) {
    }

    public void setExtraView(View extraView) {
        this.extraView = extraView;
    }

    public void onVisibilityChanged(boolean visible) {
        if (container == null) return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCurAnchor(CrsCurPos curPos) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNo1Anchor(CrsNo1Anchor anchor) {
        // Cleared first, so an anchor with uid 0, or one that arrives without an avatar view,
        // leaves no anchor stored and hides both views.
        no1Anchor = null;
        if (nickView != null) {
            nickView.setText(anchor.getNick_nm());
        }
        if (avatarView != null && anchor.getU_id() != 0) {
            FrescoUtil.displayImage(anchor.getHeadUrl(), (avatarView));
            no1Anchor = anchor;
            updateVisibility(shown);
        } else {
            container.setVisibility(View.GONE);
            if (extraView != null) {
                extraView.setVisibility(View.GONE);
            }
        }
    }

}
