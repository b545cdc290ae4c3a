/*
 * Toolbar listener that can also locate a ToolBar inside a view group; ToolBarUtils.findToolBar
 * recurses through it.
 */
package com.brirovio.sina.libcommon.mananger;

import android.view.ViewGroup;

import com.draromex.widget.toolBar.OnToolBarListener;
import com.draromex.widget.toolBar.ToolBar;

public interface IToolBar extends OnToolBarListener {
    ToolBar findToolBar(ViewGroup viewGroup);
}
