/*
 * Binds the live room's chat list, choosing one of three row layouts by the message's item type: 0
 * for text chat, 1 for a red packet row, 2 for a tip row. Row clicks either post an EventBus event
 * or, on a red packet row, show a shared shake dialog and send a claim request as JSON through the
 * native adapter. The adapter holds the activity only weakly. It creates the shake dialog lazily
 * and reuses it, and dismissRedShakeDialog lets the owner close it later.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.EventClickLuckBag;
import com.fenvilin.showlive.eventbus.EventClickRedBag;
import com.fenvilin.showlive.eventbus.GuestTipsEvent;
import com.brirovio.sina.libcommon.crs.CrsRedPacketRS;
import com.brirovio.sina.libcommon.crs.req.CRSRedPacketFairRQ;
import com.brirovio.sina.libcommon.event.RoomTipsEvent;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.TextSpanBuild;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatViewAdapter extends BaseMultiItemQuickAdapter<InfoMsg, BaseViewHolder> {
    private RedShakeDialog redShakeDialog = null;
    /**
     * activityRef.get() may return null once the activity has been collected.
     */
    private WeakReference<Activity> activityRef;

    public ChatViewAdapter(Activity activity, List<InfoMsg> data) {
        super(data);
        activityRef = new WeakReference<>(activity);
        // These numbers must match what InfoMsg.getItemType returns, because convert switches on
        // the same three values.
        addItemType(0, R.layout.zhibo_list_item_chatview_enw);
        addItemType(1, R.layout.zhibo_list_item_chatview_red);
        addItemType(2, R.layout.zhibo_list_item_chatview_tips);
    }

    // Posts the click event for a luck bag or red bag chat message.
    static void handleChatItemClick(InfoMsg msg, View view) {
        // Luck bag ids are narrowed to int by the cast, so a value beyond int range wraps.
        if (msg.isLuckBag()) {
            EventBus.getDefault().post(new EventClickLuckBag(msg.getAnchorId(), (int) msg.getLuckBagId()));
        } else if (msg.isRedBag() && msg.getRedBagId() != -100L) {
            EventBus.getDefault().post(new EventClickRedBag(msg.getRedBagId()));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoMsg item) {
        // Any other item type gets no binding at all.
        switch (item.getItemType()) {
            case 0:
                bindChatText(helper, item);
                break;
            case 1:
                bindRedBag(helper, item);
                break;
            case 2:
                bindTipMessage(helper, item);
                break;
        }
    }

    private void bindChatText(BaseViewHolder helper, final InfoMsg item) {
        TextView textView = ((TextView) helper.getView(R.id.tuwen_textview));
        // The holder is recycled, so the old text is cleared first; each branch below sets fresh
        // text.
        textView.setText("");
        // Chat type 1 renders HTML on the default background; every other type gets a background
        // chosen from the sender's room level and spannable text.
        if (item.getByChatType() == 1) {
            textView.setBackgroundResource(R.drawable.chat_text_bg);
            textView.setText(Html.fromHtml(item.getApszContent()));
        } else {
            GuizuUtil guizuUtil = GuizuUtil.getInstance(getContext());
            int resource = R.drawable.chat_text_bg;
            int level = guizuUtil.getRoomGuizuLevel(item.getAi64From());
            // Only levels 30, 40, 50, 60 and 70 change the background; for example, level 55 or 0
            // keeps chat_text_bg.
            if (level == 0) {
                // keeps the default background
            } else if (level == 70) {
                resource = R.drawable.chat_text_bg_gui_zhizun;
            } else if (level == 60) {
                resource = R.drawable.chat_text_bg_gui_pink;
            } else if (level == 50) {
                resource = R.drawable.chat_text_bg_gui_red;
            } else if (level == 40) {
                resource = R.drawable.chat_text_bg_gui_blue;
            } else if (level == 30) {
                resource = R.drawable.chat_text_bg_gui_gold;
            }

            textView.setBackgroundResource(resource);
            TextSpanBuild.showSpannableText(getContext(), textView, item.getShowContent());
        }

        if (ChannelUtil.isChannelFeatureH(helper.itemView.getContext())) {
            textView.setPadding(5, 5, 5, 5);
        }
        // This comes after the branch above, so a red bag message overrides both background and
        // text whatever its chat type.
        if (item.isRedBag()) {
            textView.setBackgroundResource(R.drawable.chat_red_bag_text_bg);
            textView.setText(Html.fromHtml(item.getApszContent()));
        }
        // The listener is set on every bind so that a recycled row acts on its current item.
        helper.itemView.setOnClickListener(new InfoMsgClickListener(item));
    }

    private void bindRedBag(BaseViewHolder helper, final InfoMsg item) {
        helper.setText(R.id.tv_redbg_niname, item.getStrNickName());
        helper.setText(R.id.tv_redname, getContext().getResources().getString(R.string.app_name)
                + getContext().getString(R.string.roommain_more_hongbao));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isSignTypeUnset is true, only a GuestTipsEvent with 0 is posted and no
                // request goes out.
                if (SignInOut.getInstance().isSignTypeUnset()) {
                    EventBus.getDefault().post(new GuestTipsEvent(0));
                } else {
                    Gson gson = new Gson();
                    // The dialog is shown before the request is sent and stays up until
                    // dismissRedShakeDialog is called.
                    showRedShakeDialog();
                    CrsRedPacketRS rs = item.getUserData();
                    // The request uses the local user id together with the sender and packet ids
                    // from the CrsRedPacketRS attached to the message, so type 1 items need that
                    // user data.
                    CRSRedPacketFairRQ rq = new CRSRedPacketFairRQ(AppKernelManager.localUser.getAiUserId(), rs.redPacketSenderId, rs.bigRedPacketId);
                    String rqString = gson.toJson(rq);
                    UtilLog.e("rqString", rqString);
                    LogicCenter.getInstance().getJniAdapter().sendCrsJson(CRSRedPacketFairRQ.CRS_MSG, rqString);
                }
            }
        });
    }

    private void bindTipMessage(BaseViewHolder helper, final InfoMsg item) {
        SimpleDraweeView imImageView = (SimpleDraweeView) helper.getView(R.id.sdv_avatar);
        // These defaults, the follow icon and text, apply to type 2 and to any type not matched
        // below.
        int rsId = R.drawable.ic_tip_follow;
        int stringId = R.string.room_tip_follow;
        // Only type 2 shows the avatar, loaded from the URI string getRoomPassword returns. Types
        // 3 to 5 hide it, and any other type leaves whatever visibility the recycled row had.
        if (item.getType() == 2) {
            imImageView.setVisibility(View.VISIBLE);
            imImageView.setImageURI(LogicCenter.getInstance().getRoomPassword());
        } else if (item.getType() == 3) {
            rsId = R.drawable.ic_tip_gift;
            stringId = R.string.room_tip_gift;
            imImageView.setVisibility(View.GONE);
        } else if (item.getType() == 4) {
            rsId = R.drawable.ic_tip_share;
            stringId = R.string.room_tip_share;
            imImageView.setVisibility(View.GONE);
        } else if (item.getType() == 5) {
            rsId = R.drawable.ic_tip_chat;
            stringId = R.string.room_tip_chat;
            imImageView.setVisibility(View.GONE);
        }
        helper.setImageResource(R.id.iv_left_ic, rsId);
        helper.setText(R.id.tv_tip_content, stringId);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries the tip's own type so that its receiver can tell the tips
                // apart.
                EventBus.getDefault().post(new RoomTipsEvent(item.getType()));
            }
        });
    }

    public void dismissRedShakeDialog() {
        // Does nothing when the dialog was never created or is not showing.
        if (redShakeDialog != null && redShakeDialog.isShowing()) {
            redShakeDialog.dismiss();
        }
    }


    public void showRedShakeDialog() {
        // Built on first use with whatever context the weak reference holds at that moment, then
        // reused for later clicks.
        if (redShakeDialog == null) {
            redShakeDialog = new RedShakeDialog(activityRef.get(), R.style.MyDialog2);
        }
        redShakeDialog.show();
    }


}
