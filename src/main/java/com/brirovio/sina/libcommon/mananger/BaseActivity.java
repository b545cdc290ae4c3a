package com.brirovio.sina.libcommon.mananger;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brirovio.sina.libcommon.R;
import com.draromex.widget.toolBar.OnToolBarListener;
import com.draromex.widget.toolBar.ToolBar;

/**
 * Base of the app's activities: they set their getLayoutId() layout, if any, with its title bar
 * (left goes back, right calls onRightClick), and take part in the soft keyboard calls (IKeyboard).
 */
public abstract class BaseActivity extends AppCompatActivity implements IKeyboard, OnToolBarListener {

    /**
     * The content layout set on create; 0 (the default) for an activity that sets its own.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            ToolBar titleBar = getTitleBar();
            if (titleBar != null) {
                titleBar.setOnToolBarListener(this);
            }
        }
    }

    /**
     * The layout's title bar (id toolbar), or null when it has none.
     */
    public ToolBar getTitleBar() {
        return findViewById(R.id.toolbar);
    }

    public ToolBar getToolBar2() {
        return getTitleBar();
    }

    /**
     * The title bar's left button goes back.
     */
    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }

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
