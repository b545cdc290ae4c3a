/*
 * Shows a centred dialog with the user's exchangeable score and the points it converts to, driven
 * by EventBus events while it is open. It registers in initViews and unregisters on dismiss; a
 * sticky UserPoint event fills the texts and enables the exchange button, and a UserPointRet event
 * reports the exchange result and closes the dialog. Exchange first needs a bound mobile number
 * unless the channel check passes, else a phone-binding dialog opens. The charge button hands off
 * to the caller's listener and closes.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.brirovio.sina.libcommon.info.UserPoint;
import com.brirovio.sina.libcommon.info.UserPointRet;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.PhoneUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserPointRechargeDialog extends BaseShowDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Weak so the dialog does not keep the activity reachable; it is read only to host the
     * phone-binding dialog.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Cleared on close and after onSelect1, so the callback fires at most once.
     */
    private ISelectListner listener;
    private TextView curPointText;
    private TextView canChargeText;
    private PhoneBindNewDialog phoneBindDialog;

    public UserPointRechargeDialog(@NonNull Activity activity, @NonNull ISelectListner listener) {
        super(activity);
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_point;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_btn_go_charge).setOnClickListener(this);
        findViewById(R.id.tv_btn_go).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        curPointText = findViewById(R.id.tv_cur_point);
        canChargeText = findViewById(R.id.tv_can_charge);
        // Registering can deliver a stored sticky UserPoint during this call, so the text views
        // must be found first.
        EventBus.getDefault().register(this);
        // Every way of dismissing reaches onDismiss, which unregisters from the bus.
        setOnDismissListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            listener = null;
            dismiss();
        } else if (v.getId() == R.id.tv_btn_go) {
            if (checkBindPhone()) {
                // onRechargePoint shows the outcome when a UserPointRet event is posted.
                UserSet.instatnce().getCurUserAcount().reChargeUserPoint();
            }
        } else if (v.getId() == R.id.tv_btn_go_charge) {
            if (listener != null) {
                listener.onSelect1();
            }
            listener = null;
            dismiss();
        }
    }


    /**
     * True when exchange may go ahead: the channel check passes or the stored bound phone is a
     * valid mobile number. Otherwise it shows a toast, opens the binding dialog and returns false,
     * so this tap does nothing more.
     */
    private boolean checkBindPhone() {
        if (ChannelUtil.isChannelFeatureH(getContext())) {
            return true;
        }
        if (PhoneUtils.isMobileNumber(AppKernelManager.localUser.getBindPhone())) {
            return true;
        }
        LiveUIUtils.showShortToast(getContext(), "绑定手机号才可以进行兑换");
        phoneBindDialog = new PhoneBindNewDialog(activityRef.get());
        // When the binding dialog closes, a valid returned number is saved on the local user, so
        // the next tap passes the check.
        phoneBindDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String bindPhone = phoneBindDialog.getBoundPhone();
                if (PhoneUtils.isMobileNumber(bindPhone)) {
                    AppKernelManager.localUser.setBindPhone(bindPhone);
                }
            }
        });
        phoneBindDialog.openPhoneBindPage();
        return false;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoadUserPoint(UserPoint userPoint) {
        // Only a positive score enables the exchange button; zero or less disables it.
        boolean charge = userPoint.getData().getEx_score_complete() > 0;
        findViewById(R.id.tv_btn_go).setEnabled(charge);
        curPointText.setText(String.format(getContext().getString(R.string.score_can_charge), "" + userPoint.getData().getEx_score_complete()));
        // Score times ratio, with any fraction dropped by the cast; e.g. 150 at ratio 2 shows 300.
        long can = (long) (userPoint.getData().getEx_score_complete() * userPoint.getData().getEx_ratio());
        canChargeText.setText(String.format(getContext().getString(R.string.score_can_recharge_to_point), "" + can));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargePoint(UserPointRet userPointRet) {
        LiveUIUtils.showShortResToast(getContext(), userPointRet.getCode() == 0 ? R.string.recharge_suc : R.string.recharge_failed);
        // Closes on success and failure alike, which also unregisters from the bus.
        dismiss();
    }

    public interface ISelectListner {
        void onSelect1();
    }
}
