/*
 * Holds the login and register fragments in one container and keeps the header title in step with
 * the fragment back stack. onCreate builds both fragments with the AUTHORIZATION flag as an
 * argument and shows login or register depending on the islogin extra; the right header action
 * pushes register. initFragment and back keep titleStack, titleIndex and the fragment manager's
 * back stack aligned, so Back restores the title of the fragment that reappears.
 */
package com.fenvilin.showlive.liveactivity;

import android.content.Intent;
import java.util.Arrays;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.fragment.ZhiboLogFragment;
import com.fenvilin.showlive.fragment.ZhiboRegisterFragment;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;

public class ZhiboLoginActivity extends FragmentActivityEx {
    /**
     * False until the first fragment is shown; that first one is committed without a back-stack
     * entry, so Back never pops to an empty container.
     */
    boolean hasFragment = false;
    private ZhiboLogFragment logFragment;
    private ZhiboRegisterFragment registerFragment;

    private boolean authorization;

    /**
     * Titles of the shown fragments in order; titleIndex points at the current one and is -1
     * before any is shown.
     */
    private String[] titleStack = new String[5];

    private int titleIndex = -1;

    private FrameLayout titleRoot;


    /**
     * Both fragments get the same argument bundle, carrying AUTHORIZATION from the intent, false
     * when it is missing.
     */
    private void initVars() {
        Intent intent = getIntent();
        if (intent != null) {
            this.authorization = intent.getBooleanExtra("AUTHORIZATION", false);
        }
        titleRoot = findViewById(R.id.fly_title_root);
        Bundle bundle = new Bundle();
        bundle.putBoolean("AUTHORIZATION", authorization);
        if (logFragment == null) {
            logFragment = new ZhiboLogFragment();
            logFragment.setArguments(bundle);
        }
        if (registerFragment == null) {
            registerFragment = new ZhiboRegisterFragment();
            registerFragment.setArguments(bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zhibo_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
        String title = ((TextView) findViewById(R.id.tv_zhibo_log_title)).getText().toString();
        // islogin defaults to true, so an intent without it opens the login fragment with the
        // header's own text as title.
        if (getIntent().getBooleanExtra("islogin", true)) {
            this.initFragment(logFragment, title);
        } else {
            this.initFragment(registerFragment, getResources().getString(R.string.zhuce));
        }
    }

    @Override
    public void onRightClick(@NonNull View view) {
        super.onRightClick(view);
        initFragment(registerFragment, getResources().getString(R.string.zhuce));
    }

    /**
     * Pops one fragment and restores the previous title; e.g. after login (index 0) and register
     * (index 1), Back goes to index 0 and shows the login title, and a second Back returns false
     * so onBackPressed falls through to super.
     */
    public boolean back() {

        if (titleIndex > 0) {
            titleIndex--;
            getSupportFragmentManager().popBackStack();
            updateTitle(titleStack[titleIndex]);
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        if (!back()) {
            super.onBackPressed();
        }
    }

    public void initFragment(Fragment fragment, String title) {
        updateTitle(title);
        // The array doubles when full, e.g. with 5 slots and titleIndex 4 it grows to 10 before
        // the sixth title is stored.
        if (titleIndex + 1 >= titleStack.length) titleStack = Arrays.copyOf(titleStack, titleStack.length * 2);
        titleStack[++titleIndex] = title;
        if (hasFragment) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_zhibo_log, fragment).addToBackStack(null).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_zhibo_log, fragment).commit();
            hasFragment = true;
        }
    }

    void updateTitle(String title) {
        ((TextView) findViewById(R.id.tv_zhibo_log_title)).setText(title);
        // The title bar is hidden only while the title equals the ziliao string.
        titleRoot.setVisibility(getString(R.string.ziliao).equals(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils2.hideKeyboard(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils2.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils2.toggleSoftInput(this, view);
    }
}
