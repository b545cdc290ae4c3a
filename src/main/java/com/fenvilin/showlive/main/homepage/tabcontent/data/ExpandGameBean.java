/*
 * Expandable tree node for the BaseQuickAdapter node API, holding a child list and an integer
 * type; it starts collapsed.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class ExpandGameBean extends BaseExpandNode {
    /**
     * The type field is boxed but only set from an int, so getType never returns null.
     */
    private Integer type;
    private List<BaseNode> childNode;


    public ExpandGameBean(List<BaseNode> stickFigureList, int type) {
        // The given list is stored by reference, so later changes to it show up in the node's
        // children.
        childNode = stickFigureList;
        this.type = type;
        setExpanded(false);
    }

    public Integer getType() {
        return type;
    }



    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
