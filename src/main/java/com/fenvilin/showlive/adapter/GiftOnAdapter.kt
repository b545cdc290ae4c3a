/*
 * Binds lit-up gift entries: each row shows the gift image, the English gift name and the head
 * image of the first user in sortInfos. User details come from a map keyed by user id string that
 * setUserInfoMap supplies. Rows bound before the map is set show no head until they are bound
 * again.
 */
package com.fenvilin.showlive.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvilin.showlive.R
import com.fenvilin.showlive.main.homepage.tabcontent.data.LightUpData
import com.fenvilin.showlive.util.GlideUtils
import com.brirovio.sina.libcommon.utils.BitmapUtil
import com.brirovio.sina.libcommon.utils.DomainCheck
import com.brirovio.sina.libcommon.zhiboentity.UserInfo

class GiftOnAdapter : BaseQuickAdapter<LightUpData, BaseViewHolder>(R.layout.adapter_gift_on, arrayListOf()) {
    private var userInfoMap: Map<String, UserInfo>? = null
    override fun convert(helper: BaseViewHolder, item: LightUpData) {
        val ivGift = helper.getView<ImageView>(R.id.iv_gift_img)
        // The URL is the domain-replaced propPic followed directly by propId and "_a_t.png", so if
        // replaceDomain returns B and propId is 42, the URL is B42_a_t.png.
        GlideUtils.loadUrl(ivGift, DomainCheck.replaceDomain(item.propPic) + item.propId + "_a_t.png")
        helper.setText(R.id.tv_gift_name,  item.propEnName)
        val ivHead = helper.getView<ImageView>(R.id.iv_head)
        // The head image is loaded only when the map is set and the first ranked user has a
        // photo_num that is neither null nor "0". Otherwise ivHead stays cleared, so a recycled
        // row shows no earlier user's head.
        Glide.with(ivHead).clear(ivHead)
        if (userInfoMap != null) {
            if (item.sortInfos.isNotEmpty()) {
                val sortInfo = item.sortInfos[0]
                // user_id is turned into a string to match the map's keys; a missing entry gives
                // null, so no head is loaded.
                val zhiboUserInf = userInfoMap!![sortInfo.user_id.toString()]
                if (zhiboUserInf?.data?.photo_num != null && !zhiboUserInf.data.photo_num.equals("0")) {
                    GlideUtils.loadCircleUrl(
                        ivHead,
                        BitmapUtil.getSmallUrl(
                            zhiboUserInf.data.user_id!!.toLong(),
                            zhiboUserInf.data.photo_num!!.toInt()
                        )
                    )
                }
            }
        }
    }

    /**
     * Stores the given map; rows already on screen are not rebound by this call.
     */
    fun setUserInfoMap(userInfo: Map<String, UserInfo>) {
        userInfoMap = userInfo
    }
}
