/*
 * Extends the platform MediaController so that an optional support ActionBar and a list of extra
 * views follow the controller's visibility. show() shows the action bar after the controller
 * itself. hide() hides the controller, the action bar and every view in hiddenViews, then empties
 * that list. setSupportActionBar brings a newly attached bar in line with the controller's current
 * state at once.
 */
package com.fenvilin.showlive.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;

public class AndroidMediaController extends MediaController implements IMediaController {
    private ActionBar supportActionBar;
    private ArrayList<View> hiddenViews = new ArrayList<View>();


    public AndroidMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AndroidMediaController(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    public void hide() {
        super.hide();
        if (supportActionBar != null)
            supportActionBar.hide();
        
        for (View view : hiddenViews) {
            view.setVisibility(View.GONE);
        }
        // The list is emptied after each hide, so a listed view is hidden by one hide() call only.
        hiddenViews.clear();
    }

    public void setSupportActionBar(@Nullable ActionBar actionBar) {
        supportActionBar = actionBar;
        if (actionBar == null) {
            return;
        }
        // A bar attached while the controller is already showing is shown, and one attached while
        // it is hidden is hidden.
        if (isShowing()) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    @Override
    public void show() {
        super.show();
        if (supportActionBar != null)
            supportActionBar.show();
    }
}
