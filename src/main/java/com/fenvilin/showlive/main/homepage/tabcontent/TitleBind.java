/*
 * Its bind leaves the holder's views exactly as the layout provides them, whatever the entry
 * holds.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;

/**
 * 数据绑定
 */
public class TitleBind extends AbsInfoDataBind {
    public TitleBind(AbsInfo absInfo) {
        super(absInfo);
    }

    /**
     * 绑定数据
     */
    @Override
    public void bind(BaseViewHolder helper) {
    }
}
