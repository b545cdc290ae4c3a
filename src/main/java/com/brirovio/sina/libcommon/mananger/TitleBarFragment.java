package com.brirovio.sina.libcommon.mananger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draromex.widget.toolBar.OnToolBarListener;
import com.draromex.widget.toolBar.ToolBar;

/**
 * Base of the settings-style fragments: inflates getLayoutId() into mRootView, then runs the
 * set-up hooks (initRootView); setTitleBar wires the title bar (the layout's toolbar, or the one
 * given): left goes back, right calls onRightClick.
 */
public abstract class TitleBarFragment extends BaseFragment implements OnToolBarListener {
    protected View mRootView;
    protected Activity mActivity;
    protected Context mContext;

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initObserver() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    /**
     * Runs the set-up hooks on mRootView.
     */
    protected void initRootView() {
        View bar = mRootView.findViewById(com.brirovio.sina.libcommon.R.id.toolbar);
        if (bar instanceof ToolBar) {
            setTitleBar((ToolBar) bar);
        }
        initViews();
        initView();
        initData();
        initObserver();
    }

    /**
     * The title bar's left button goes back; its right button calls onRightClick.
     */
    protected void setTitleBar(ToolBar toolBar) {
        toolBar.setOnToolBarListener(this);
    }

    @Override
    public void onLeftClick(View view) {
        if (mActivity != null) mActivity.onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initRootView();
        return mRootView;
    }
}
