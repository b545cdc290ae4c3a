/*
 * Multi-type list adapter for the home-page tab: each AbsInfo's item type picks a layout in the
 * constructor and a binder in convert, and that binder fills the row. Binders for empty, anchor,
 * small-icon and title rows are created once and reused with absInfo swapped per row, while game
 * and ad rows get a new binder each time. On recycle, the row's avatar Uri tag is evicted from
 * Fresco's memory cache.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;

import java.util.List;

public class AnchorAdatper extends BaseMultiItemQuickAdapter<AbsInfo, BaseViewHolder> implements LoadMoreModule {
    AbsInfoDataBind bind = null;
    List<AbsInfo> data;
    BigIconBind bigBind;
    SmallIconBind smallBInd;
    EmptyBind emptyBind;
    TextBind textBind;

    public AnchorAdatper(List<AbsInfo> data) {
        super(data);

        this.data = data;
        // Maps each item type to a layout; types 0 and 5 share BigIconBind in convert but have
        // separate layouts.
        addItemType(0, R.layout.zhibo_guanzhu_item);
        addItemType(3, R.layout.zhibo_new_item);
        addItemType(2, R.layout.item_game_info);
        addItemType(1, R.layout.zhibo_ad_item);
        addItemType(6, R.layout.zhibo_title);
        addItemType(7, R.layout.layout_follow_empty);
        addItemType(5, R.layout.zhibo_guanzhu_newhot);

    }

    /**
     * Null-safe size of the list passed to the constructor.
     */
    public int getCount() {
        return null == data ? 0 : data.size();
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, AbsInfo anchorInfo) {
        // A reused binder must hold no per-row state besides absInfo, since one instance serves
        // every row of its type.
        switch (helper.getItemViewType()) {
            case 7:
                if (emptyBind == null) {
                    emptyBind = new EmptyBind(anchorInfo);
                }
                bind = emptyBind;
                break;
            case 0:
            case 5:
                if (bigBind == null) {
                    bigBind = new BigIconBind(anchorInfo);
                }
                bind = bigBind;
                break;
            case 3:
                if (smallBInd == null) {
                    smallBInd = new SmallIconBind(anchorInfo);
                }
                bind = smallBInd;
                break;
            case 2:
                bind = new GameIconBind(anchorInfo);
                break;
            case 1:
                bind = new AdBind(anchorInfo);
                bind.bind(helper);
                bind.absInfo = anchorInfo;
                bind.bind(helper);
                return;
            case 6:
                if (textBind == null) {
                    textBind = new TextBind(anchorInfo);
                }
                bind = textBind;
                break;
            default:
                // 未知类型沿用上一次的绑定
                break;
        }
        bind.absInfo = anchorInfo;
        bind.bind(helper);
    }

    @Override
    public AbsInfo getItem(int position) {
        // Returns null instead of throwing for an out-of-range position.
        return super.getItemOrNull(position);
    }


    @Override
    public void onViewRecycled(@NonNull BaseViewHolder helper) {
        super.onViewRecycled(helper);
        // The tag is cast to Uri without a check, so only a Uri, as set by the avatar helper, may
        // be stored as the item view tag.
        Object url = helper.itemView.getTag();
        if (url != null) {
            Fresco.getImagePipeline().evictFromMemoryCache((Uri) url);
        }
    }
}
