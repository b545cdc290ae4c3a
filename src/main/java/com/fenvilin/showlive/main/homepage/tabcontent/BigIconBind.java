/*
 * Fills one large live-room card from the anchor entry held by the base class, setting text,
 * visibility and images on the holder's views one field at a time. Some widgets are switched on or
 * off by the app's channel type or channel features. The room-state badges (mic, lock, private,
 * limited or ticket) are only updated when the channel lacks feature F, and setUserLevel fills the
 * level badge. Any exception thrown inside the main try block is printed, and the remaining steps
 * for that card are skipped.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.manager.WebGameManager;
import com.fenvilin.showlive.model.GameInfo;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

/**
 * 数据绑定，UI展示
 */
public class BigIconBind extends AbsInfoDataBind {
    public BigIconBind(AbsInfo absInfo) {
        super(absInfo);
    }

    /**
     * 绑定数据
     */
    @Override
    public void bind(BaseViewHolder helper) {
        // Items of view type 6 are left untouched. Every other type must hold a
        // ZhuboInfo.AnchorInfo, and because the cast below sits outside the try, any other entry
        // type throws to the caller.
        if (helper.getItemViewType() == 6) return;

        ZhuboInfo.AnchorInfo zhibo_listInfo = (ZhuboInfo.AnchorInfo) absInfo;
        try {
            int channelType = ChannelUtil.getChannelType(helper.itemView.getContext());
            // The nobility badge is used only for channel types 5 and 6, and it is hidden whenever
            // getLevelDrawable returns null for the entry's nobility value.
            if (channelType == 5
                    || channelType == 6 ) {
                Drawable drawableUserRank = GuizuUtil.getInstance(MyApp.application)
                        .getLevelDrawable(zhibo_listInfo.nobility);
                helper.setImageDrawable(R.id.iv_user_top_rank, drawableUserRank);
                helper.setVisible(R.id.iv_user_top_rank, drawableUserRank != null);
            }

            // The audience count is passed as a string, so aud 1234 becomes "1234" before it is
            // formatted.
            helper.setText(R.id.tv_people, ZhiboCustomUtil.formatCountVariantN(MyApp.application,
                    zhibo_listInfo.aud + ""));

            helper.getView(R.id.fl_main).getLayoutParams();

            // The family row and the position label are filled but kept hidden.
            helper.setVisible(R.id.ll_family, false);
            helper.setText(R.id.tv_family, zhibo_listInfo.familyname);
            helper.setText(R.id.tv_fpos, zhibo_listInfo.pos);
            helper.setVisible(R.id.tv_fpos, false);
            helper.setText(R.id.tv_niname, getNickName().trim());

            helper.setText(R.id.roomTitle, zhibo_listInfo.title);

            setHeadImage(R.id.iv_main_photo, 0, helper, true);
            Context context = helper.getView(R.id.tv_receive).getContext();
            // Channel features F and G both hide the family name and the view with id tv.
            if (ChannelUtil.isChannelFeatureF(context)
                    || ChannelUtil.isChannelFeatureG(context)) {
                helper.setVisible(R.id.tv_family, false);
                helper.setVisible(R.id.tv, false);
            }
            // This badge block runs only without feature F; with F, the badges keep whatever state
            // the layout or an earlier bind left.
            if (!ChannelUtil.isChannelFeatureF(context)) {
                // 麦图标状态
                if(!zhibo_listInfo.isTicketRoom()) {
                    // For stype 1, the mic icon shows only when isConnectMic is true, and
                    // getMicType picks the image: 1 gives the single icon, 2 or 3 the multi icon,
                    // 4 the _muti_9 icon, and any other value keeps the image the view already
                    // has. For stype 2, the audio icon is always shown; every other stype hides
                    // the icon.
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
                            helper.setGone(R.id.iv_isconnectmic, false);
                            helper.setImageResource(R.id.iv_isconnectmic,R.mipmap.icon_connect_ismic_audio);
                            break;
                        default:
                            helper.setGone(R.id.iv_isconnectmic, true);
                            break;
                    }

                    // 是否是加密房间
                    helper.setGone(R.id.iv_is_locked, !zhibo_listInfo.isRoomLocked());
                    // 是否私有贵族房
                    helper.setGone(R.id.iv_vip_room, !zhibo_listInfo.isGuiZuRoom());
                } else {
                    // Ticket rooms hide the mic, lock and private-room badges whatever the entry's
                    // other flags say.
                    helper.setGone(R.id.iv_isconnectmic, true);
                    helper.setGone(R.id.iv_is_locked, true);
                    helper.setGone(R.id.iv_vip_room, true);
                }

                // 是否是限时房
                helper.setGone(R.id.iv_limiting_room,
                        !(zhibo_listInfo.isLimitingRoom() || zhibo_listInfo.isTicketRoom() || zhibo_listInfo.isHourly()));
                //是否是印票房
                if (zhibo_listInfo.isLimitingRoom() || zhibo_listInfo.isTicketRoom()) {
                    // The badge above is visible for limited, ticket or hourly rooms, but only
                    // limited and ticket rooms set its image, and limited wins when both flags are
                    // set. An hourly-only entry shows the badge with whatever image it already
                    // had.
                    int imgRes = zhibo_listInfo.isLimitingRoom() ? R.drawable.ic_limiting : R.drawable.ic_ticket_room_logo;
                    helper.setImageResource(R.id.iv_limiting_room, imgRes);
                }
            }
            // A null level hides the whole level frame; otherwise setUserLevel fills it before it
            // is shown.
            UserLevelInfo levelInfo = zhibo_listInfo.getLevelInfo();
            if (levelInfo != null) {
                setUserLevel(helper, levelInfo);
                helper.setGone(R.id.fl_level, false);
            } else {
                helper.setGone(R.id.fl_level, true);
            }
            helper.getView(R.id.hotHour).setVisibility(zhibo_listInfo.isHourly() ? View.VISIBLE : View.GONE);

            ImageView ivGame = helper.getView(R.id.ivGame);
            // A game id above zero shows a circular game icon. When WebGameManager has no info for
            // the id, a bundled placeholder is loaded and bind returns, which is its last step
            // anyway.
            if(zhibo_listInfo.getGameId() > 0){
                ivGame.setVisibility(View.VISIBLE);
                GameInfo gameInfo = WebGameManager.INSTANCE.getGameInfo(zhibo_listInfo.gameId);
                if(gameInfo == null){
                    GlideApp.with(ivGame)
                            .load(R.drawable.game_anchor_item_icon)
                            .circleCrop()
                            .into(ivGame);
                    return;
                }
                GlideApp.with(ivGame)
                        .load(gameInfo.getIcon())
                        .circleCrop()
                        .into(ivGame);
            } else {
                ivGame.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The icon comes from incomebase through UtilUserLevel, while the text shows incomelevle, so
     * the two fields drive the icon and the number separately.
     */
    public void setUserLevel(BaseViewHolder holder, UserLevelInfo userLevelInfo) {
        int userLevel = userLevelInfo.incomebase;

        Context context = holder.getView(R.id.tv_receive).getContext();

        int ic_res_Id = UtilUserLevel.getNewAnchorIcon(
                userLevel);

        holder.setImageResource(R.id.iv_receive,ic_res_Id);
        int textColor = R.color.white;
        // The text stays white except when incomebase equals Constant.SERVER_DUANWEI, which
        // switches it to the user_level_7_text color.
        if (userLevel == Constant.SERVER_DUANWEI) {
            textColor = R.color.user_level_7_text;
        }

        holder.setTextColor(R.id.tv_receive,
                context.getResources().getColor(textColor));
        holder.setText(R.id.tv_receive,
                "" + userLevelInfo.incomelevle);
    }
}
