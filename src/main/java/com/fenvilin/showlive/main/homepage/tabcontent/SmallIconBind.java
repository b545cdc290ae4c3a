package com.fenvilin.showlive.main.homepage.tabcontent;

import android.net.Uri;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

/**
 * 数据绑定
 */
public class SmallIconBind extends AbsInfoDataBind {
    public SmallIconBind(AbsInfo absInfo) {
        super(absInfo);
    }

    @Override
    public void bind(BaseViewHolder helper) {
        RelativeLayout rl_new_main = (RelativeLayout) helper.getView(R.id.rela_new);
        rl_new_main.getLayoutParams();
        // The cast throws if the entry is not a ZhuboInfo.AnchorInfo.
        ZhuboInfo.AnchorInfo zhibo_listInfo = (ZhuboInfo.AnchorInfo) absInfo;
        setCity(helper, R.id.tv_new_location, R.string.huoxing);
        helper.setText(R.id.tv_user_nick, zhibo_listInfo.name);
        // 麦图标状态
        if(!zhibo_listInfo.isTicketRoom()) {
            // Runs only for non-ticket rooms, so ticket rooms leave the mic, lock and private
            // badges untouched. The mic image is chosen as on the large card, but stype 2 only
            // swaps the image, and other stype values leave visibility as it is.
            switch (zhibo_listInfo.stype) {
                case 1:
                    helper.setGone(R.id.iv_isconnectmic,
                            !zhibo_listInfo.isConnectMic());
                    if(zhibo_listInfo.getMicType() == 1) {
                        helper.setImageResource(R.id.iv_isconnectmic,R.mipmap.icon_connect_ismic);
                    } else if (zhibo_listInfo.getMicType() == 2 || zhibo_listInfo.getMicType() == 3) {
                        helper.setImageResource(R.id.iv_isconnectmic,R.mipmap.icon_connect_ismic_muti);
                    } else if(zhibo_listInfo.getMicType()==4){
                        helper.setImageResource(R.id.iv_isconnectmic,R.mipmap.icon_connect_ismic_muti_9);
                    }
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_isconnectmic,R.mipmap.icon_connect_ismic_audio);
                    break;
                default:
                    break;
            }

            // 是否是加密房间
            helper.setGone(R.id.iv_is_locked, !zhibo_listInfo.isRoomLocked());
            // 是否私有
            helper.setGone(R.id.iv_vip_room, !zhibo_listInfo.isGuiZuRoom());
        }
        // 是否是限时房
        helper.setGone(R.id.iv_limiting_room,
                !(zhibo_listInfo.isLimitingRoom() || zhibo_listInfo.isTicketRoom()));
        //是否是印票房
        if (zhibo_listInfo.isLimitingRoom() || zhibo_listInfo.isTicketRoom()) {
            // The badge shows for limited or ticket rooms but, unlike the large card, not for
            // hourly rooms; limited wins when both flags are set.
            int imgRes = zhibo_listInfo.isLimitingRoom() ? R.drawable.ic_limiting : R.drawable.ic_ticket_room_logo;
            helper.setImageResource(R.id.iv_limiting_room, imgRes);
        }


        // isAnchor false marks entries such as the placeholder that FooterViewWrap appends; these
        // get a fixed resource instead of a head image.
        if (zhibo_listInfo.isAnchor) {
            setHeadImage(R.id.iv_new, 0, helper, true);
        } else {
            Uri localUri = Uri.parse("res://" + AppUtils.getPackageName(
                    MyApp.application) + "/2131232366");
            SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.iv_new);
            draweeView.setImageURI(localUri);
        }

        setCountry(R.id.iv_user_country, helper);
    }
}
