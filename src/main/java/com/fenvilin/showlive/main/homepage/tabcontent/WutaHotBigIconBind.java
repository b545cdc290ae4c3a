/*
 * Binds one anchor card of the hot list into a recycled BaseViewHolder. The card is first sized
 * from the screen width. Then text, the family badge, the head image and the mic icon are filled,
 * and false-data entries get placeholder views. The level badge is drawn by setUserLevel, either
 * at once from cached info or later from UserSet's callback. Exceptions inside the try are only
 * printed, leaving the card partly filled.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

public class WutaHotBigIconBind extends AbsInfoDataBind {

    public WutaHotBigIconBind(AbsInfo absInfo) {
        super(absInfo);
    }

    @Override
    public void bind(final BaseViewHolder helper) {

        // The cast sits before the try, so an item that is not an AnchorInfo throws out of bind
        // instead of being caught.
        final ZhuboInfo.AnchorInfo anchorInfo = (ZhuboInfo.AnchorInfo) absInfo;
        try {
            setCity(helper, R.id.tv_city, R.string.huoxing);
            helper.setText(R.id.tv_people, anchorInfo.aud + helper.itemView.getContext().getString(R.string.peple));
            View llMain = helper.getView(R.id.fl_main);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llMain.getLayoutParams();
            // The card's height is half of what getScreenWidth returns, e.g. 1080 gives 540; the
            // cast requires the card's parent to be a LinearLayout.
            params.height = getScreenWidth(helper, R.id.fl_main)/2;
            helper.getView(R.id.fl_main).setLayoutParams(params);

            String familyName=anchorInfo.familyname;
            // Names longer than 4 characters are cut to 4 plus "..."; a null familyname throws
            // here, and the catch skips the rest of binding.
            if(familyName.length()>4){
                familyName=familyName.substring(0,4)+"...";
            }
            helper.setText(R.id.tv_family, familyName);
            // The emptiness check uses the untruncated name, and the badge also needs a positive
            // family id and an entry that is not false data.
            if (!TextUtils.isEmpty(anchorInfo.familyname) &&
                    anchorInfo.familyid > 0 &&
                    !anchorInfo.isFalseData) {
                helper.getView(R.id.fl_family).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.fl_family).setVisibility(View.GONE);
            }

            if (anchorInfo.isFalseData) {
                helper.getView(R.id.fl_wuta_add).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.fl_wuta_add).setVisibility(View.GONE);
            }
            // The background is reset and started on every bind; the cast assumes that drawable
            // resource is an AnimationDrawable.
            helper.getView(R.id.iv_ani).setBackgroundResource(R.drawable.zhibo_anchor_status_wuta);
            ((AnimationDrawable) helper.getView(R.id.iv_ani).getBackground()).start();
            String niname = getNickName();
            // Nicknames longer than 5 characters keep the first 5 plus "...", e.g. an 8-character
            // name shows as 5 characters and the ellipsis.
            if(niname.length()>5){
                niname=niname.substring(0,5)+"...";
            }
            helper.setText(R.id.tv_niname, niname);
            setHeadImage(R.id.iv_main_photo, R.id.iv_round_tou, helper);
            Context context = helper.getView(R.id.tv_receive).getContext();
            // For stype 1, visibility follows isConnectMic, and mic type 1, types 2 or 3, and type
            // 4 each pick a different image. Stype 2 only sets the audio image. Other values leave
            // the recycled holder's icon as it was.
            switch (anchorInfo.stype) {
                case 1:
                    helper.setVisible(R.id.iv_isconnectmic, anchorInfo.isConnectMic());
                    if (anchorInfo.getMicType() == 1) {
                        helper.setImageResource(R.id.iv_isconnectmic, R.mipmap.icon_connect_ismic);
                    } else if (anchorInfo.getMicType() == 2
                            || anchorInfo.getMicType() == 3) {
                        helper.setImageResource(R.id.iv_isconnectmic, R.mipmap.icon_connect_ismic_muti);
                    } else if (anchorInfo.getMicType() == 4) {
                        helper.setImageResource(R.id.iv_isconnectmic, R.mipmap.icon_connect_ismic_muti_9);
                    }
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_isconnectmic, R.mipmap.icon_connect_ismic_audio);
                    break;
            }
            // Overwrites the head image set above with a fixed placeholder drawable.
            if (anchorInfo.isFalseData) {
                SimpleDraweeView draweeView = helper.getView(R.id.iv_main_photo);
                draweeView.setImageResource(R.drawable.wuta_hot_falsedata_more);
            }
            // Cached level info is applied at once. Otherwise the level is requested, and the
            // callback applies it to this holder only if it still shows this anchor.
            helper.getView(R.id.tv_receive).setTag(anchorInfo);
            UserLevelInfo levelInfo = anchorInfo.getLevelInfo();
            if (levelInfo != null) {
                setUserLevel(helper, levelInfo);
            } else {
                UserSet.instatnce().loadUserLevel(context, anchorInfo.id, new UserSet.IUserLevellisnter() {
                    @Override
                    public void onSuc(UserLevelInfo info) {
                        if (helper.getView(R.id.tv_receive).getTag() == anchorInfo) {
                            setUserLevel(helper, info);
                        }
                    }
                }, false);
            }
        } catch (Exception e) {
            // Views set before the failing step keep their new values; the rest keep whatever the
            // recycled holder last showed.
            e.printStackTrace();
        }
    }

    /**
     * The background comes from UtilUserLevel for incomebase; the text is white except when
     * incomebase equals Constant.SERVER_DUANWEI.
     */
    public void setUserLevel(BaseViewHolder helper, UserLevelInfo info) {
        int incomebase = info.incomebase;
        helper.setBackgroundResource(R.id.iv_receive, UtilUserLevel.getNewAnchorIcon(incomebase));
        int txtIcon = R.color.white;
        if (incomebase == Constant.SERVER_DUANWEI) {
            txtIcon = R.color.user_level_7_text;
        }
        helper.setTextColor(R.id.tv_receive, helper.getView(R.id.tv_receive).getContext().getResources().getColor(txtIcon));
        // Appending an empty string turns the int into text, e.g. 12 becomes "12";
        // BaseViewHolder's int overload would treat a bare int as a string resource id.
        helper.setText(R.id.tv_receive, info.incomelevle + "");
    }
}
