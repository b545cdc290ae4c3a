/*
 * Gives pager tab fragments a tag taken from each subclass's setSelfTab during onCreate, plus a
 * label and empty refresh and visibility hooks for subclasses to override.
 */
package com.fenvilin.showlive.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brirovio.sina.libcommon.zhiboentity.ViewpagerInter;

public abstract class TabFragment extends Fragment implements ViewpagerInter
{
    public String myTabTag = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the tag is already set during the superclass call.
        myTabTag = this.setSelfTab();
        super.onCreate(savedInstanceState);
    }

    public void forceRefresh()
    {

    }

    public String myLabel = "";

    public String setFragmentLable(String label)
    {
        myLabel = label;
        return myLabel;
    }

    public abstract String setSelfTab();

    /** Called when the pager shows this tab. */
    public void fragmentVisible() {
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
