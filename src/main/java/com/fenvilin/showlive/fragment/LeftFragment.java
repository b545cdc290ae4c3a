/*
 * Fragment whose only work is inflating fragment_left and logging each lifecycle callback it
 * overrides, at error level under the class's simple name, so the log shows the order in which
 * those callbacks fire.
 */
package com.fenvilin.showlive.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.utils.UtilLog;

public class LeftFragment extends Fragment {
    private static String TAG = LeftFragment.class.getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        UtilLog.e(TAG, "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilLog.e(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UtilLog.e(TAG, "onCreateView");
        // View.inflate with a null root returns the layout unattached and ignores the root
        // element's layout_ attributes; the container argument is not used.
        return View.inflate(getActivity(), R.layout.fragment_left, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UtilLog.e(TAG, "onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        UtilLog.e(TAG, "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UtilLog.e(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UtilLog.e(TAG, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        UtilLog.e(TAG, "onDetach");
    }
}
