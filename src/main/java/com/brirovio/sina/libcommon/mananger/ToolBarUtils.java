/*
 * Locates the first ToolBar in a view hierarchy and holds empty hooks for toolbar shown and hidden
 * events.
 */
package com.brirovio.sina.libcommon.mananger;

import android.view.View;
import android.view.ViewGroup;

import com.draromex.widget.toolBar.ToolBar;

public final class ToolBarUtils {
    public static ToolBar findToolBar(IToolBar iToolBar, ViewGroup viewGroup) {
        // Searches depth-first in child order: a ToolBar child is returned at once, without
        // looking inside it, and any other ViewGroup is searched through iToolBar.findToolBar. The
        // search therefore recurses only as far as that implementation calls back here; it returns
        // null when nothing matches.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ToolBar) {
                return (ToolBar) childAt;
            }
            if (childAt instanceof ViewGroup) {
                ToolBar findToolBar = iToolBar.findToolBar((ViewGroup) childAt);
                if (findToolBar != null) {
                    return findToolBar;
                }
            }
        }
        return null;
    }

    public static void onToolBarHidden(IToolBar iToolBar, View view) {
    }

    public static void onToolBarShown(IToolBar iToolBar, View view) {
    }
}
