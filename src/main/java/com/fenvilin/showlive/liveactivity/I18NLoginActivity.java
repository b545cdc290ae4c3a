/*
 * Runs the international sign-in flow inside one container, R.id.cly_root, starting with
 * SignIUFragment and then swapping fragments when a LoginEvent arrives on the main thread. A type
 * 1 event drops the verification-code entry and pushes the password fragment onto the back stack.
 * A type 2 event clears the whole back stack, logs AppsFlyer and Facebook registration-complete
 * events, and replaces the root with OnleFragment without a back-stack entry. Bus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.fenvilin.showlive.liveactivity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.LoginEvent;
import com.fenvilin.showlive.fragment.InputPswI18NFragment;
import com.fenvilin.showlive.fragment.OnleFragment;
import com.fenvilin.showlive.fragment.SignIUFragment;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class I18NLoginActivity extends FragmentActivityEx {

    public static final String PARAMS_PHONE = "PARAMS_PHONE";
    public static final String PARAMS_PHONE_CODE = "PARAMS_PHONE_CODE";
    public static final String PARAMS_GEETEST = "PARAMS_GEETEST";
    public static final String PARAMS_REGION = "PARAMS_REGION";

    public static final String PARAMS_IS_SIGN_UP = "PARAMS_IS_SIGN_UP";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_i18n;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
        Fragment fragment = SignIUFragment.newInstance();
        // The first fragment goes in through initFragment with no back-stack entry, so Back on it
        // falls through to the activity's own back handling.
        initFragment(fragment, "SignIUFragment");
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the bus from holding a reference to the
        // destroyed activity and delivering events to it.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    /**
     * A plain replace records no back-stack entry, so the replaced fragment cannot be returned to
     * with Back.
     */
    public void initFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.cly_root, fragment, tag).commit();
    }

    /**
     * Same as initFragment except that the tag is also passed to addToBackStack(), so the same string is the
     * name popBackStack uses later.
     */
    public void initFragmentAddback(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.cly_root, fragment, tag).addToBackStack(tag).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateGiftReceiver(LoginEvent event) {
        if (event == null) {
            return;
        }
        // An event type other than 1 or 2 is ignored.
        switch (event.getType()) {
            case 1://跳转到输入密码界面
                //清除掉验证码界面堆栈
                popBackStack("VerificationCodeI18NFragment");
                //跳转到输入密码界面
                Fragment inputPswI18NFragment = InputPswI18NFragment.newInstance(event.getData());
                // The pop and this commit are both queued on the support FragmentManager and run
                // in call order, so the code entry is already gone when the password fragment is
                // added.
                initFragmentAddback(inputPswI18NFragment, "InputPswI18NFragment");

                break;
            case 2:// 完善信息
                Fragment onleFragment = new OnleFragment();
                onleFragment.setArguments(event.getData());
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so OnleFragment,
                // added below without a back-stack entry, is left as the only screen.
                popBackStack(null); // 清空回退栈
                // 逻辑打点
                TrackUtils.logAppsFlyerEvent(this, "COMPLETED_REGISTR", null, ChannelUtil.isChannelFeatureE(this.getApplicationContext()));
                Bundle bundle = new Bundle();
                bundle.putString("fb_registration_method", "phone_registration");
                TrackUtils.logFacebookEvent(this, "fb_mobile_complete_registration", bundle, ChannelUtil.isChannelFeatureE(this.getApplicationContext()));

                initFragment(onleFragment, "OnleFragment");
                break;
            default:
                break;
        }
    }

    @Override
    public void hideKeyboard(View v) {
        KeyboardUtils2.hideKeyboard(this, v);
    }

    @Override
    public void showKeyboard(View v) {
        KeyboardUtils2.showKeyboard(this, v);
    }

    @Override
    public void toggleSoftInput(View v) {
        KeyboardUtils2.toggleSoftInput(this, v);
    }

    /**
     * The inclusive flag removes the named entry and everything above it; with a null name the
     * whole stack is cleared.
     */
    public void popBackStack(String name) {
        getSupportFragmentManager().popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStack(String name, int flags) {
        getSupportFragmentManager().popBackStack(name, flags);
    }

    @Override
    public void onBackPressed() {
        if(getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        }else {
            super.onBackPressed();
        }
    }
}
