/*
 * Hosts the streamer verification flow in one container. It opens on VerifiedFirstFragment, and
 * that fragment pushes VerifiedFragment onto the back stack through initFragmentAddback. The title
 * bar's right action pops that back stack, or finishes the activity when the stack is empty.
 * Keyboard calls are delegated to KeyboardUtils2.
 */
package com.fenvilin.showlive.verified;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;

/**
 * 主播认证
 */
public class VerifiedActivity extends FragmentActivityEx implements View.OnClickListener {
    private VerifiedFirstFragment firstFragment;
    private VerifiedFragment certFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initVars must run first because switchFragment uses the fragment fields it creates.
        initVars();
        switchFragment(0);
    }

    private void initVars() {
        getTitleBar().setTitle(R.string.moresetting_txt_auth);
        if (firstFragment == null) {
            firstFragment = new VerifiedFirstFragment();
        }
        if (certFragment==null){
            certFragment=new VerifiedFragment();
        }
    }

    /**
     * Replaces the container and records the step on the back stack, so Back or onRightClick
     * returns to the previous fragment.
     */
    public void initFragmentAddback(Fragment fragment) {
        this.getSupportFragmentManager().beginTransaction()
           .replace(R.id.fl_zhibo_set, fragment)
           .addToBackStack(null)
           .commit();
    }

    private void switchFragment(int position) {
        FragmentTransaction ft = null;
        // Any position other than 1 shows the first fragment, and 1 shows certFragment; neither
        // case adds to the back stack.
        switch (position) {
            default:
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fl_zhibo_set, firstFragment);

                break;
            case 1:
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fl_zhibo_set, certFragment);
                break;
        }
        ft.commit();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRightClick(@NonNull View view) {
        super.onRightClick(view);
        // popBackStackImmediate runs synchronously, so the previous fragment is already showing
        // when it returns.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            finish();
        }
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
