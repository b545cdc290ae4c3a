/*
 * Keeps three on/off shield states, for danmu, gift and system messages, in step with three check
 * boxes in a supplied content view. The constructor finds the boxes and listens for their changes.
 * onClick on a row flips the matching box, which fires onCheckedChanged to store the new state
 * and, when callBack is set, update MsgShieldInfo and notify the callback.
 */
package com.brirovio.sina.libcommon.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.zhiboentity.MsgShieldInfo;

public class MsgShieldPopupWnd implements CompoundButton.OnCheckedChangeListener ,View.OnClickListener{



    public interface MsgSheldCallBack {

        abstract public void onDismiss();

        abstract public void onShieldChanged(boolean danmuShield, boolean giftShield, boolean systemShield);
    }

    /**
     * These flags start false whatever the boxes show and follow the boxes only after a change
     * event.
     */
    private boolean danmuShielded;
    private boolean giftShielded;
    private boolean systemShielded;
    private CheckBox systemCheckBox;
    private CheckBox giftCheckBox;
    private CheckBox danmuCheckBox;

    /**
     * Package-private so MsgShieldDismissListener can reach it; while it is null, changes update
     * only the local flags, not MsgShieldInfo.
     */
    MsgSheldCallBack callBack;

    /**
     * The view must contain all three box ids; a missing one makes findViewById return null and
     * the listener call throw.
     */
    public MsgShieldPopupWnd(View contentView) {
        danmuCheckBox = (CheckBox) contentView.findViewById(R.id.chkb_shield_danmu);
        giftCheckBox = (CheckBox) contentView.findViewById(R.id.chkb_shield_gift);
        systemCheckBox = (CheckBox) contentView.findViewById(R.id.chkb_shield_system);
        danmuCheckBox.setOnCheckedChangeListener(this);
        giftCheckBox.setOnCheckedChangeListener(this);
        systemCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.chkb_shield_danmu) {
            danmuShielded = isChecked;
        } else if (buttonView.getId() == R.id.chkb_shield_gift) {
            giftShielded = isChecked;

        } else if (buttonView.getId() == R.id.chkb_shield_system) {
            systemShielded = isChecked;
        }
        // The shared MsgShieldInfo state is updated before the callback, and only when a callback
        // exists.
        if (null != callBack) {
            MsgShieldInfo.getInstance().updateState(danmuShielded, giftShielded, systemShielded);
            callBack.onShieldChanged(danmuShielded,giftShielded,systemShielded);
        }
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = null;
        boolean shield =false;
        // Each row id selects its box and flag; any other view returns early, so checkBox is never
        // null below.
        if (v.getId() == R.id.rly_shield_danmu) {
            checkBox = danmuCheckBox;
            shield = danmuShielded;
        } else if (v.getId() == R.id.rly_shield_gift) {
            checkBox = giftCheckBox;
            shield = giftShielded;

        } else if (v.getId() == R.id.rly_shield_system) {
            checkBox = systemCheckBox;
            shield = systemShielded;
        }else{
            return;
        }
        // Setting the opposite of the stored flag fires onCheckedChanged, e.g. giftShielded false
        // checks the gift box, which sets giftShielded to true.
        checkBox.setChecked(!shield);

    }
}
