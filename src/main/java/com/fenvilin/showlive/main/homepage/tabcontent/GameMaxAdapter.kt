/*
 * Shows each game-center entry as a rounded icon with a localized name and a hot or new badge; the
 * adapter starts with an empty list.
 */
package com.fenvilin.showlive.main.homepage.tabcontent

import android.widget.ImageView

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.showlive.R
import com.fenvilin.showlive.glide.GlideApp
import com.fenvilin.showlive.main.homepage.tabcontent.data.GameBean
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil

class GameMaxAdapter :
    BaseQuickAdapter<GameBean.GameCenter, BaseViewHolder>(R.layout.game_max_adapter, mutableListOf()) {
    override fun convert(holder: BaseViewHolder, item: GameBean.GameCenter) {
        // Appends the icon field to a fixed image base path and draws the image with 30-pixel
        // rounded corners.
        GlideApp.with(context)
            .load("http://img.media.example/pic/uc/" + item.icon)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
            .into(holder.getView<ImageView>(R.id.iv_game))
        val en = item.enName
        val cn = item.tcName
        // Name fallback order: enName when the app is English and enName is non-empty, then tcName
        // for exact zh-TW, zh-CN or zh-HK tags, then idName for Indonesian, else name; e.g. an
        // English user whose enName is empty sees name.
        val name =
            if (MultiLanguageUtil.getInstance().isEnglish() && en != null && en != "") item.enName else if ((MultiLanguageUtil.getInstance()
                    .localeTag.compareTo("zh-TW") == 0 ||
                MultiLanguageUtil.getInstance().localeTag.compareTo("zh-CN") == 0 ||
                MultiLanguageUtil.getInstance().localeTag.compareTo("zh-HK") == 0) && cn != null && cn != ""
            ) item.tcName else if (MultiLanguageUtil.getInstance()
                    .isIndonesian() && item.idName != null && item.idName != ""
            ) item.idName else item.name

        holder.setText(R.id.tv_game_name, name)
        val type = item.isHot
        // Only isHot equal to 1 shows the hot icon; any other value shows the new icon.
        holder.setImageResource(R.id.iv_type, if (type == 1) R.drawable.icon_hot else R.drawable.icon_new)
    }
}
