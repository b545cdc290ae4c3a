package com.brirovio.sina.libcommon.mananger;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the view-binding dialogs: the subclass inflates its binding (createBinding or
 * getViewBinding), which becomes the dialog's view; the set-up hooks then run in order. A dialog
 * that is not cancelable also keeps the back key (DialogKeyListener).
 */
public abstract class BaseBindingDialogFragment<T extends ViewBinding> extends DialogFragment {
    protected T binding;
    /** Tag of this dialog's HTTP requests, to cancel them together. */
    protected final String httpTag = getClass().getName() + "@" + Integer.toHexString(hashCode());

    public T getMViewBinding() {
        return binding;
    }

    public T getMBinding() {
        return binding;
    }

    public static boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    protected ViewBinding createBinding() {
        return getViewBinding();
    }

    protected ViewBinding getViewBinding() {
        return null;
    }

    protected void prepareView() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void setupListeners() {
    }

    protected void setupClickListeners() {
    }

    protected void initClickListeners() {
    }

    protected void initListener() {
    }

    protected void bindEvents() {
    }

    protected void initObserver() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (!isCancelable()) dialog.setOnKeyListener(DialogKeyListener.INSTANCE);
        return dialog;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (T) createBinding();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepareView();
        initView();
        initData();
        setupListeners();
        setupClickListeners();
        initClickListeners();
        initListener();
        bindEvents();
        initObserver();
    }

    /**
     * Shows the dialog tagged with its class name.
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    public boolean isShowingDialog() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void dismissIfShowing() {
        if (isShowingDialog()) dismissAllowingStateLoss();
    }

    /**
     * Clears the window background so only the layout's own shape shows; call from onStart.
     */
    public void setTransparentBackground() {
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setFullScreenLayout() {
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setDimAmount(float amount) {
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) window.setDimAmount(amount);
    }

    public void transparentBg() {
        setTransparentBackground();
    }

    private void setWindowLayout(int width, int height, int gravity) {
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        window.setLayout(width, height);
        window.setGravity(gravity);
    }

    /**
     * As wide as the screen, as high as its content, centred.
     */
    public void setMaxWidth() {
        setWindowLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * As wide as the screen, as high as its content, at the bottom.
     */
    public void setupFullWidthWindow() {
        setWindowLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    /**
     * A bottom sheet: full width at the bottom over a clear background.
     */
    public void bottomDialog() {
        setTransparentBackground();
        setupFullWidthWindow();
    }

    /**
     * Full width and half the screen high, at the bottom.
     */
    public void setupHalfHeightWindow() {
        setWindowLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2, Gravity.BOTTOM);
    }

    /**
     * Covers the whole screen.
     */
    public void setupWindowSize() {
        setFullScreenLayout();
    }

    /**
     * No dimming behind the window.
     */
    public void setupWindowStyle() {
        setDimAmount(0f);
    }

    /**
     * A tap outside the window closes a cancelable dialog.
     */
    public void setupDismissBehavior() {
        if (getDialog() != null) getDialog().setCanceledOnTouchOutside(isCancelable());
    }

    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    public void hideKeyboard(View view) {
        KeyboardUtils2.hideKeyboard(null, view);
    }
}
