package com.fenvilin.showlive.liveactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.fenvilin.showlive.fragment.ForgetPwdFragment;
import com.brirovio.sina.libcommon.mananger.BaseActivity;

/**
 * Password recovery from the id login page: a screen holding ForgetPwdFragment. The account typed
 * on the login page comes along as the "username" extra.
 */
public class ShowFindPwdActivity extends BaseActivity {

    public static void start(Context context, String username) {
        Intent intent = new Intent(context, ShowFindPwdActivity.class);
        intent.putExtra("username", username);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), new ForgetPwdFragment())
                    .commit();
        }
    }
}
