/*
 * Opens a recharge flow for the current user, choosing between a game recharge dialog and a point
 * recharge dialog by a global switch. The balance is read once up front. It is passed to
 * GiftDialog.showRechargeDialog when a game recharge succeeds or when the point dialog's first
 * option is selected.
 */
package com.fenvilin.showlive.util;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvilin.showlive.ui.GameRechargeDialog;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.UserPointRechargeDialog;

public class RechargeUtil {

    /**
     * The game dialog is dismissed whatever the outcome; the gift recharge dialog opens only when
     * success is true.
     */
    private static void handleRechargeResult(AppCompatActivity activity, String balance, boolean success, GameRechargeDialog dialog) {
        if (success) {
            GiftDialog.showRechargeDialog(activity, balance);
        }
        dialog.dismiss();
    }

    public static void showRecharge(AppCompatActivity activity) {
        // Captured before either dialog opens, so both callbacks show this value rather than
        // re-reading it.
        String balance = UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(activity, null, false);
        if (!UtilSwitch.getInstance().isPointRecharge()) {
            new GameRechargeDialog((success, dialog) -> handleRechargeResult(activity, balance, success, dialog))
                    .show(activity.getSupportFragmentManager(), "needRecharge");
        } else {
            UserPointRechargeDialog mDialog = new UserPointRechargeDialog(activity, new UserPointRechargeDialog.ISelectListner() {
                @Override
                public void onSelect1() {
                    GiftDialog.showRechargeDialog(activity, balance);
                }
            });
            mDialog.show();
        }
    }
}
