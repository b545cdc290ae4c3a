package com.draromex.widget.toolBar;

import android.view.View;

/**
 * Clicks on the three parts of a ToolBar.
 */
public interface OnToolBarListener {
    void onLeftClick(View view);

    void onTitleClick(View view);

    void onRightClick(View view);
}
