/*
 * Builds a bare frame as the whole screen and places OnlineUserFragment in it on first creation.
 */
package com.fenvilin.showlive.liveactivity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.fenvilin.showlive.fragment.OnlineUserFragment;
import com.brirovio.sina.libcommon.mananger.BaseActivity;

/**
 * The list of online users, opened from the message home page: a screen holding
 * OnlineUserFragment.
 */
public class OnlineUserListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The frame needs an id so the fragment transaction can target it.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), new OnlineUserFragment())
                    .commit();
        }
    }
}
