/*
 * Settings screen with a gift-sound switch and a gift-secrete switch. Each state is saved in
 * ACache as the string "true" or "false" under a key prefix joined to the local user's
 * getAiUserId(), so every user keeps separate values. onCreate finds both switches. Each init
 * method then attaches a listener, reads the cached string, sets the switch and its background
 * color, and writes a default when nothing is cached. Later toggles go through the two listener
 * classes into the public onXxxCheckedChanged methods and on to the private handlers. Those
 * handlers recolor the switch and store the new value. The secrete switch cannot be turned on by
 * users without a noble identity.
 */
package com.fenvilin.showlive.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

public class SettingActivity extends FragmentActivityEx implements View.OnClickListener {

    private SwitchButton soundSwitch;
    private SwitchButton secreteSwitch;

    private void onSecreteChecked(CompoundButton buttonView, boolean isChecked) {
        // When a non-noble user turns the switch on, a toast is shown and the switch is set back
        // to false. If the switch reports that change through its listener, this method runs again
        // with isChecked false, takes the last branch, grays the switch and stores "false".
        if (isNotNobleUser() && isChecked) {
            LiveUIUtils.showShortToast(SettingActivity.this, "亲，贵族身份才可使用本特权哟！");
            secreteSwitch.setChecked(false);
        } else if (isChecked) {
            secreteSwitch.setBackColorRes(R.color.title);
            ACache.get(SettingActivity.this).put("GIFT_SECRETE" + AppKernelManager.localUser.getAiUserId(), "true");
        } else {
            secreteSwitch.setBackColorRes(R.color.gray);
            ACache.get(SettingActivity.this).put("GIFT_SECRETE" + AppKernelManager.localUser.getAiUserId(), "false");
        }
    }


    private void onSoundChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            soundSwitch.setBackColorRes(R.color.title);
            ACache.get(SettingActivity.this).put("GIFT_SOUND" + AppKernelManager.localUser.getAiUserId(), "true");
        } else {
            soundSwitch.setBackColorRes(R.color.gray);
            ACache.get(SettingActivity.this).put("GIFT_SOUND" + AppKernelManager.localUser.getAiUserId(), "false");
        }
    }

    /**
     * A user counts as noble only when GuizuUtil finds an identity for localUser.getIdentity(); a
     * null result means not noble.
     */
    private boolean isNotNobleUser() {
        return null == GuizuUtil.getInstance(SettingActivity.this).findGuizuIdentity(AppKernelManager.localUser.getIdentity());
    }

    /**
     * Starts this screen with an explicit Intent that carries no extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void hideKeyboard(View container) {
        KeyboardUtils2.hideKeyboard(this, container);
    }

    @Override
    public void showKeyboard(View container) {
        KeyboardUtils2.showKeyboard(this, container);
    }

    @Override
    public void toggleSoftInput(View container) {
        KeyboardUtils2.toggleSoftInput(this, container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_soecial_set;
    }

    /**
     * Any click routed here finishes the activity, whatever view was clicked.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        soundSwitch = findViewById(R.id.switch_btn_sound);
        secreteSwitch = findViewById(R.id.switch_btn_secrete);
        initSoundSwitch();
        initSecreteSwitch();
        // Runs after both init calls, so the secrete switch's cached state is still read and
        // applied even though this view is hidden.
        findViewById(R.id.set_gift_secrete).setVisibility(View.GONE);
    }

    private void initSecreteSwitch() {
        // The listener is attached before the cached state is applied. Any callback that
        // setChecked fires below therefore goes through the same noble check as a user toggle.
        secreteSwitch.setOnCheckedChangeListener(new SettingSecreteSwitchListener(this));
        String sg = ACache.get(SettingActivity.this).getAsString("GIFT_SECRETE" + AppKernelManager.localUser.getAiUserId());
        // TextUtils.isEmpty covers both a missing entry and an empty one. Either case is treated
        // as the first visit for this user: "false" is stored and the switch is shown off and
        // gray.
        if (TextUtils.isEmpty(sg)) {
            ACache.get(SettingActivity.this).put("GIFT_SECRETE" + AppKernelManager.localUser.getAiUserId(), "false");
            secreteSwitch.setChecked(false);
            secreteSwitch.setBackColorRes(R.color.gray);
        } else {
            // parseBoolean accepts only "true", ignoring case; for example, "TRUE" gives true and
            // "yes" gives false.
            boolean b = Boolean.parseBoolean(sg);
            secreteSwitch.setChecked(b);
            secreteSwitch.setBackColorRes(b ? R.color.title : R.color.gray);
        }
    }
    private void initSoundSwitch() {
        soundSwitch.setOnCheckedChangeListener(new SettingSoundSwitchListener(this));
        String sg = ACache.get(SettingActivity.this).getAsString("GIFT_SOUND" + AppKernelManager.localUser.getAiUserId());
        // The default here differs from the secrete switch: with no cached value, "true" is stored
        // and the switch is shown on.
        if (TextUtils.isEmpty(sg)) {
            ACache.get(SettingActivity.this).put("GIFT_SOUND" + AppKernelManager.localUser.getAiUserId(), "true");
            soundSwitch.setChecked(true);
            soundSwitch.setBackColorRes(R.color.title);
        } else {
            boolean b = Boolean.parseBoolean(sg);
            soundSwitch.setChecked(b);
            soundSwitch.setBackColorRes(b ? R.color.title : R.color.gray);
        }
    }

    /**
     * Called by SettingSoundSwitchListener on each toggle; it delegates to the private handler.
     */
    public void onSoundCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onSoundChecked(buttonView, isChecked);
    }

    /**
     * Called by SettingSecreteSwitchListener on each toggle, so the noble check always runs.
     */
    public void onSecreteCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onSecreteChecked(buttonView, isChecked);
    }

}
