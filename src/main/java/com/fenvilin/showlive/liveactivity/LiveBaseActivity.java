/*
 * Shared base for live-room screens: it styles the status bar through ImmersionBar using the
 * overridable isStatusBarDarkFont hook, sends keyboard calls to KeyboardUtils2, and posts
 * EventLeaveRoom on the default EventBus each time finish() is called.
 */
package com.fenvilin.showlive.liveactivity;

import android.os.Bundle;
import android.view.View;

import com.brirovio.sina.libcommon.internatianal.EventLeaveRoom;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import com.syvavan.stmobile.engine.glutils.Accelerometer;

/**
 * Base for live-room screens; each activity creates its own Accelerometer, calls its start() on
 * resume and its stop() on pause.
 */
public abstract class LiveBaseActivity extends FragmentActivityEx {

    private Accelerometer accelerometer;


    @Override
    public void finish() {
        super.finish();
        // The event is posted after super.finish() on every call, so calling finish twice posts it
        // twice.
        EventBus.getDefault().post(new EventLeaveRoom()); //离开房间
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The accelerometer is built from the application context in onCreate, which always runs
        // before the onResume that starts it.
        accelerometer = new Accelerometer(getApplicationContext());
        // The hook is read during this onCreate, so an override must not rely on fields a subclass
        // sets only after super.onCreate returns.
        ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont()).init();
    }

    /**
     * Rooms choose dark or light status-bar text.
     */
    public boolean isStatusBarDarkFont() {
        // Returns true, which asks for dark status-bar text, unless a subclass overrides it.
        return true;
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

    @Override
    protected void onResume() {
        super.onResume();
        accelerometer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        accelerometer.stop();

    }
}
