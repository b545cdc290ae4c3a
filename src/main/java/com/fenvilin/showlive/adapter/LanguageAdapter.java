/*
 * Binds language choices to rows showing the title, a check mark on the selected entry and a
 * divider line that is indented except on the last row.
 */
package com.fenvilin.showlive.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.info.LanguageInfo;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<LanguageInfo, BaseViewHolder> {
    public LanguageAdapter(@Nullable List<LanguageInfo> data) {
        super(R.layout.item_language, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageInfo item) {
        helper.setText(R.id.tv_language, item.getTitle());
        helper.setVisible(R.id.iv_selected, item.isSelect());
        View lineView = helper.getView(R.id.view_line);
        // The cast requires the divider's parent to be a ConstraintLayout.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) lineView.getLayoutParams();
        // The last row's divider runs full width with margin 0; every other row indents it by 15dp
        // converted to pixels.
        layoutParams.leftMargin = helper.getAdapterPosition() == getData().size() - 1 ? 0 : LiveUIUtils.dipToPx(helper.itemView.getContext(), 15.0F);
        lineView.setLayoutParams(layoutParams);
    }
}
