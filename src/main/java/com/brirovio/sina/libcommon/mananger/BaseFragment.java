package com.brirovio.sina.libcommon.mananger;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base fragment: a click on its root hides the soft keyboard.
 */
public class BaseFragment extends Fragment {

    public static void onRootClick(BaseFragment fragment, View view) {
        fragment.hideKeyboard(view);
    }

    public void hideKeyboard(View view) {
        if (getActivity() instanceof IKeyboard) {
            ((IKeyboard) getActivity()).hideKeyboard(view);
        }
    }
}
