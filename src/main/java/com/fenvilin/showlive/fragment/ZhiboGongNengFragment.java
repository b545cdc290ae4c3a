/*
 * Shows a layout holding one toggle button and answers each change of its checked state with a
 * short toast that reads the "open" or "off" string. onCreateView inflates the layout first and
 * only then calls setupToggle, which looks the button up inside that inflated view.
 */
package com.fenvilin.showlive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

public class ZhiboGongNengFragment extends Fragment {

    private View rootView;
    private ToggleButton toggleButton;


    /**
     * 设置开关状态改变监听
     */
    private void setupToggle() {
        // Runs only after onCreateView has assigned rootView, since the lookup happens inside the
        // inflated layout.
        toggleButton = (ToggleButton) rootView.findViewById(R.id.to_btn);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toast uses the application context, but the text is read through
                // getActivity(), so this relies on the fragment still being attached when the
                // state changes.
                LiveUIUtils.showShortToast(MyApp.application, isChecked ? getActivity().getResources().getString(R.string.open) : getActivity().getResources().getString(R.string.off));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zhibo_gong_frag, container, false);
        setupToggle();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
