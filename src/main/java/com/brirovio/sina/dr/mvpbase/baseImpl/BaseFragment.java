/*
 * Base fragment that works out whether it is really visible to the user by combining lifecycle
 * calls, hide/show transactions, the pager's user-visible hint and the visibility of a parent
 * BaseFragment. Every lifecycle hook funnels into dispatchUserVisible, which records
 * visibleToUser, fires onFirstVisible, onFragmentResume or onFragmentPause, and pushes the same
 * state down to eligible child fragments so nested pagers follow their parent. A separate
 * needsLazyInit flag makes lazyLoad run once, in whichever of setUserVisibleHint or onViewCreated
 * first sees the fragment hinted visible after onCreate. The presenter is created in onCreate and
 * detached when the view is destroyed.
 */
package com.brirovio.sina.dr.mvpbase.baseImpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brirovio.sina.dr.lib.EventSpUtils;
import com.brirovio.sina.dr.lib.SoftKeyboardUtil;
import com.brirovio.sina.dr.lib.permission.PermissionFragmentUtils;
import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.brirovio.sina.dr.mvpbase.BasePresenterView;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;

import java.util.List;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements
                                                                             BasePresenterView {


    public Activity activity;
    protected P   presenter;
    protected boolean needsLazyInit;
    protected boolean resumed;
    /**
     * Computed visibility, written only by dispatchUserVisible; the pager's user-visible hint is
     * just one of its inputs.
     */
    protected boolean visibleToUser;
    protected boolean activityCreated = false;
    protected boolean started = false;
    protected LiveProgressDialog progressDialog;
    protected boolean viewCreated = false;
    /**
     * Stays true until the first dispatch of true and is reset in onDestroyView, so onFirstVisible
     * fires once per view lifetime.
     */
    protected boolean firstVisible = true;
    private   String[] permissions;
    private PermissionFragmentUtils.PermissionGrant permissionGrant;


    private boolean dataLoaded = true;


    public abstract P createPresenter();

    private boolean isParentInvisible() {
        // Only a BaseFragment parent reports its visibility; any other parent type counts as
        // visible.
        Fragment parentFragment = getParentFragment();
        return parentFragment instanceof BaseFragment
                && !((BaseFragment) parentFragment).isVisibleToUser();
    }

    /**
     * 遍历子fragment
     * 更新未隐藏且可见的子Fragment的用户可见性状态
     */
    private void dispatchVisibilityToChildren(boolean visible) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> childFragments = childFragmentManager.getFragments();
        if (!childFragments.isEmpty()) {
            for (Fragment child : childFragments) {
                // Only children that are shown and hinted visible are told, so a background page
                // inside a child pager stays invisible when the parent appears.
                if (child instanceof BaseFragment && !child.isHidden() && child.getUserVisibleHint()) {
                    ((BaseFragment) child).dispatchUserVisible(visible);
                }
            }
        }
    }

    private void dispatchUserVisible(boolean visible) {
        // 当显示该Fragment时 首先要判断一下嵌套的父Fragment是否可见
        if (visible && isParentInvisible()) {
            return;
        }
        this.visibleToUser = visible;
        if (visible) {
            if (firstVisible) {
                firstVisible = false;
                onFirstVisible();
            }
            onFragmentResume();
            //遍历子Fragment
            dispatchVisibilityToChildren(true);
        } else {
            onFragmentPause();
            //遍历子Fragment
            dispatchVisibilityToChildren(false);
        }
    }


    /**
     * Fragment 变为对用户可见时回调
     */
    protected void onFragmentResume() {
        String clazz = this.getClass().getSimpleName();
        UtilLog.log("fragmentLife", clazz + " fragmentResume: ");
    }

    /**
     * Fragment 变为对用户不可见时回调
     */
    protected void onFragmentPause() {
        String clazz = this.getClass().getSimpleName();
        UtilLog.log("fragmentLife", clazz + " fragmentPause: ");
    }

    protected boolean isVisibleToUser() {
        return visibleToUser;
    }

    protected void lazyLoad() {

    }

    /**
     * @param cancelable 是否可按返回键取消
     */
    public void showProgressDialog(boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new LiveProgressDialog(activity);
        }
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void onFirstVisible() {
        String clazz = this.getClass().getSimpleName();
        UtilLog.log("fragmentLife", clazz + " firstVisible: ");
    }

    public void onInvisible() {

    }

    protected void onUserVisibleChanged(boolean visibleToUser) {


    }


    public void recordLastScreen() {
        EventSpUtils.putString(activity, "lastScreen", this.getClass().getSimpleName());
    }


    public void beforeDestroy() {

    }

    @Override
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Nullable
    @Override
    public Context getContext() {
        // Returns the activity captured in onAttach, so this is null before the fragment is
        // attached.
        return activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        viewCreated = true;
        // The first visible dispatch happens here, once the activity and view exist, if the
        // fragment is not hidden and its hint is true.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisible(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needsLazyInit = true;
        SoftKeyboardUtil.hideSoftKeyboardFromWindow(getActivity());
        presenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        UtilLog.log(getClass().getSimpleName(), "onDestroy");
        super.onDestroy();
        beforeDestroy();
        needsLazyInit = true;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        activityCreated = false;
        viewCreated = false;
        // Resetting firstVisible lets a recreated view, such as a page rebuilt by a state-saving
        // pager adapter, get onFirstVisible again.
        firstVisible = true;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The flags and onInvisible change only after the activity is created; the dispatch below
        // runs either way, though showing is still blocked while the parent is invisible.
        if (activityCreated) {
            if (!hidden) {
                started = true;
                recordLastScreen();
            } else {
                SoftKeyboardUtil.hideSoftKeyboardFromWindow(getActivity());
                onInvisible();
                started = false;

            }
        }

        if (hidden) {
            dispatchUserVisible(false);
        } else {
            dispatchUserVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UtilLog.log(getClass().getSimpleName(), "onPause");
        resumed = false;
        onInvisible();

        // Only a fragment that is visible and still hinted visible is dispatched as invisible, so
        // pausing a background pager page sends no extra onFragmentPause.
        if (visibleToUser && getUserVisibleHint()) {
            dispatchUserVisible(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionFragmentUtils.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults, permissionGrant, true);
    }


    @Override
    public void onResume() {
        super.onResume();
        UtilLog.log(getClass().getSimpleName(), "onResume");
        recordLastScreen();
        resumed = true;
        started = true;

        // The !firstVisible check leaves the first visible dispatch to onActivityCreated; later
        // resumes, such as returning from another activity, restore visibility when the fragment
        // is shown, hinted visible and currently marked invisible.
        if (!firstVisible && !isHidden() && !visibleToUser && getUserVisibleHint()) {
            dispatchUserVisible(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        UtilLog.log(getClass().getSimpleName(), "onStop");
        onInvisible();
        resumed = false;
        started = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getUserVisibleHint() && needsLazyInit) {
            lazyLoad();
            needsLazyInit = false;
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.resumed = isVisibleToUser;
        // needsLazyInit is false until onCreate, so a true hint that arrives before onCreate loads
        // nothing here; onViewCreated then runs lazyLoad because the hint is true.
        if (needsLazyInit && isVisibleToUser) {
            lazyLoad();//当页面出现在屏幕时候，调用懒加载界面
            needsLazyInit = false;
        }

        if (isVisibleToUser && activityCreated) {
            started = true;
            recordLastScreen();
            onUserVisibleChanged(true);
        }

        if (!isVisibleToUser && activityCreated) {
            onInvisible();
            onUserVisibleChanged(false);
            SoftKeyboardUtil.hideSoftKeyboardFromWindow(getActivity());
            started = false;
        }

        // Before the view exists only the hint is stored; after that, a dispatch happens only when
        // the hint differs from visibleToUser, so repeating the same value does not repeat the
        // callbacks.
        if (viewCreated) {
            if (isVisibleToUser && !this.visibleToUser) {
                dispatchUserVisible(true);
            } else if (!isVisibleToUser && this.visibleToUser) {
                dispatchUserVisible(false);
            }
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog(true);

    }
}
