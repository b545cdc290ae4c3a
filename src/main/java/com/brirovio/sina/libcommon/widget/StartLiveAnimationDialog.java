/*
 * Shows the dialog_live_animation layout in a square window as wide as the screen, with dimming
 * set to zero and no way to cancel it. show() schedules animationDrawable to start half a second
 * later. dismiss() stops it, drops it, and clears the image's background before closing.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

import ru.oleg543.utils.Window;

public class StartLiveAnimationDialog extends Dialog {
    ImageView mainView;
    private AnimationDrawablePlay animationDrawable;

    public interface IPlayListner {

    }

    private IPlayListner playListener;

    /**
     * Stops the frames, if any, and drops the background before dismissing; nulling
     * animationDrawable makes a pending start from show() do nothing.
     */
    @Override
    public void dismiss() {
        playListener = null;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        animationDrawable = null;
        findViewById(R.id.mainview).setBackground(null);
        super.dismiss();
    }

    protected StartLiveAnimationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_animation);
        mainView = (ImageView) findViewById(R.id.mainview);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.f;
        lp.dimAmount = 0.f;
        // Width and height both take the screen width, which makes the window square.
        lp.height = lp.width = LiveUIUtils.getScreenWidth(getContext());
        getWindow().setAttributes(lp);
        Window.addFlags(getWindow(), WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallows the first back press; setCancelable(false) already keeps back from
                // dismissing the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The Handler is created on the calling thread, so show() must run on a thread with a
        // Looper, normally the main one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
            }
        }, 500);
    }
}
