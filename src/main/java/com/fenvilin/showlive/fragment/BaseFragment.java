/*
 * Fragment base whose only addition pops the back stack by tag through the fragment manager.
 */
package com.fenvilin.showlive.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
    }

    // 按名称出栈（flag 1 表示连同该条目一起出栈）
    public void popBackStack(String tag) {
        getFragmentManager().popBackStack(tag, 1);
    }
}
