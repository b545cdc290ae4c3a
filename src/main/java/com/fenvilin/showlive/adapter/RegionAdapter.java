/*
 * Shows regions with their phone codes in a lettered list, where only entries marked as letters
 * show their letter header.
 */
package com.fenvilin.showlive.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.info.Region;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

import java.util.List;

public class RegionAdapter extends BaseQuickAdapter<Region, BaseViewHolder> {
    /**
     * Read once when the adapter is created, so later language switches take effect only with a
     * new adapter.
     */
    private final boolean chineseLocale = MultiLanguageUtil.getInstance().isChinese();
    public RegionAdapter(@Nullable List<Region> data) {
        super(R.layout.item_region, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Region item) {
        helper.setGone(R.id.tv_letter, !item.isLetter());
        // The "#" letter group is titled with the common_use string; other letters show as they
        // are.
        helper.setText(R.id.tv_letter, item.getLetter().equals("#") ? helper.itemView.getContext().getString(R.string.common_use) : item.getLetter());
        helper.setText(R.id.tv_name, chineseLocale ? item.getName_zh() : item.getName());
        helper.setText(R.id.tv_phone_code, item.getPhone_code());
    }
}
