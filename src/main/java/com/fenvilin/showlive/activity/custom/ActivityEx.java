package com.fenvilin.showlive.activity.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brirovio.sina.libcommon.mananger.IKeyboard;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

/**
 * Base for the activities that run before or outside the main flow (splash, web pages, room end
 * screens). The content view is the subclass's getLayoutId(); each one does its keyboard work
 * itself.
 */
public abstract class ActivityEx extends AppCompatActivity implements IKeyboard {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MultiLanguageUtil.getInstance().wrapWithSelectedLocale(base));
    }

    public abstract void showKeyboard(View view);

    public abstract void toggleSoftInput(View view);
}
