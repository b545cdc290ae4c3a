/*
 * Lets a fragment supply its view binding, then runs a fixed sequence of set-up hooks once the
 * view exists. onCreateView stores the binding from createBinding and returns its root.
 * onViewCreated puts a click listener on that root, then calls onBindingCreated, setupViews,
 * initView, initData and initObserver in that order.
 */
package com.brirovio.sina.libcommon.mananger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the view-binding fragments: the subclass inflates its binding (createBinding or
 * getViewBinding), which becomes the fragment's view; the set-up hooks then run in order.
 */
public abstract class BaseBindingFragment<T extends ViewBinding> extends BaseFragment {
    /**
     * Null until onCreateView has run.
     */
    protected T binding;

    public T getMViewBinding() {
        return binding;
    }

    public T getMBinding() {
        return binding;
    }

    /**
     * A subclass must override this or getViewBinding, since the default null makes onCreateView
     * fail on getRoot.
     */
    protected ViewBinding createBinding() {
        return getViewBinding();
    }

    protected ViewBinding getViewBinding() {
        return null;
    }

    protected void onBindingCreated() {
    }

    protected void setupViews() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initObserver() {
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
        view.setOnClickListener(new FragmentClickListener(this));
        onBindingCreated();
        setupViews();
        initView();
        initData();
        initObserver();
    }
}
