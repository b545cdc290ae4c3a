package com.brirovio.sina.libcommon.mananger;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: they take part in the soft keyboard calls (IKeyboard).
 */
public abstract class BaseActivity extends AppCompatActivity implements IKeyboard {

    /**
     * A click on the content outside the inputs hides the keyboard.
     */
    public static void onContentClick(BaseActivity activity, View view) {
        activity.hideKeyboard(view);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils2.hideKeyboard(this, view);
    }

    public void showKeyboard(View view) {
        KeyboardUtils2.showKeyboard(this, view);
    }

    public void toggleSoftInput(View view) {
        KeyboardUtils2.toggleSoftInput(this, view);
    }
}
