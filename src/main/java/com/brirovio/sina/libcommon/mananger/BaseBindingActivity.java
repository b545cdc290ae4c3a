package com.brirovio.sina.libcommon.mananger;

import android.os.Bundle;
import android.view.View;

/**
 * Base of the view-binding activities: the subclass builds its content view (createContentView,
 * or setRootView), which is set on create; onLayoutReady and initView then run.
 */
public abstract class BaseBindingActivity extends BaseActivity {

    public static void onContentClick(BaseBindingActivity activity, View view) {
        activity.hideKeyboard(view);
    }

    protected View createContentView() {
        return setRootView();
    }

    protected View setRootView() {
        return null;
    }

    protected void onLayoutReady() {
    }

    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = createContentView();
        setContentView(content);
        content.setOnClickListener(new BindingActivityClickListener(this));
        onLayoutReady();
        initView();
    }
}
