package com.brirovio.sina.libcommon.mananger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the settings-style fragments: inflates getLayoutId() into mRootView, then runs the
 * set-up hooks; onRightClick is the title bar's right button.
 */
public abstract class TitleBarFragment extends BaseFragment {
    protected View mRootView;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    public void onRightClick(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initView();
        initData();
    }
}
