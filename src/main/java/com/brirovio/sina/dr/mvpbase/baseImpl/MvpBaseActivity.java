/*
 * Activity base for the MVP screens: onCreate locks portrait orientation and runs initBase, which
 * hides the keyboard, sets up the immersive status and navigation bars, registers the activity
 * with ActivityManagerEx and builds the presenter. onDestroy undoes this in order: subclass
 * cleanup, removal from ActivityManagerEx, presenter detach and EventBus unregistration. The
 * activity also acts as the presenter's view by showing and hiding a shared progress dialog.
 */
package com.brirovio.sina.dr.mvpbase.baseImpl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.brirovio.sina.dr.lib.SoftKeyboardUtil;
import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.brirovio.sina.dr.mvpbase.BasePresenterView;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class MvpBaseActivity<P extends BasePresenter> extends AppCompatActivity
        implements BasePresenterView {

    private static final String TAG = MvpBaseActivity.class.getSimpleName();

    protected LiveProgressDialog progressDialog;
    protected P presenter;
    protected ImmersionBar immersionBar;
    public AppCompatActivity           mActivity;
    private boolean eventRegistered = false;



    public abstract P initPresenter();

    public void beforeDestroy() {
    }


    /**
     * Generic shortcut for findViewById, so the caller's view type is inferred without a cast.
     */
    public <T extends View> T $(@IdRes int idRes) {
        return super.findViewById(idRes);
    }

    /**
     * 是否使用沉浸式状态栏
     */
    protected boolean isImmersionEnabled() {
        return true;
    }

    /**
     * 初始化基础设置
     */
    protected void initBase() {

        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SoftKeyboardUtil.hideSoftKeyboardFromWindow(this);
        mActivity = this;
        immersionBar = ImmersionBar.with(this);
        // Subclasses return false from isImmersionEnabled to leave the system bars alone;
        // immersionBar is still assigned either way.
        if (isImmersionEnabled()) {
            immersionBar.navigationBarColor(R.color.white);
            immersionBar.statusBarDarkFont(true, 0.2f).init();
        }

        ActivityManagerEx.addActivity(this);

        // 初始化presenter
        presenter = initPresenter();
    }


    @Override
    public void dismissDialog() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {

        return this;
    }

    @Override
    public void onBackPressed() {
        SoftKeyboardUtil.hideSoftKeyboardFromWindow(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UtilLog.log(TAG, getClass().getSimpleName() + " : onCreate");
        // Orientation is requested before super.onCreate and again in initBase, which runs after
        // super.onCreate so the window already exists.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        initBase();
    }

    @Override
    protected void onDestroy() {

        UtilLog.log(TAG, getClass().getSimpleName() + " : onDestroy");
        beforeDestroy();
        ActivityManagerEx.removeActivity(this);
        if (presenter != null) {
            presenter.detachView();
            // Cleared so nothing reaches the detached presenter after destruction.
            presenter = null;
        }
        if (eventRegistered) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        if (SoftKeyboardUtil.isSoftKeyboardShowing(this)) {
            SoftKeyboardUtil.hideSoftKeyboard(this);
        }

        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        UtilLog.log(TAG, getClass().getSimpleName() + " : onRestoreInstanceState");
        // 状态恢复时关闭所有页面并重新启动应用
        ActivityManagerEx.finishAll();
        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        UtilLog.log(TAG, getClass().getSimpleName() + " : onStop");
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach the activity's onTouchEvent, so a tap on blank
        // space hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下时若软键盘显示则隐藏
            if (SoftKeyboardUtil.isSoftKeyboardShowing(this)) {
                SoftKeyboardUtil.hideSoftKeyboard(this);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void showDialog() {
        showDialog(true);
    }

    public void showDialog(boolean cancelable) {
        if (progressDialog == null) {
            // Uses mActivity, which initBase sets during onCreate, so the dialog can only be shown
            // after onCreate.
            progressDialog = new LiveProgressDialog(mActivity);
        }
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }



}
