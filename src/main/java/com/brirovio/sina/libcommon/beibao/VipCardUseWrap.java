/*
 * Carries out an experience card action chosen by useOrSend: a card aimed at the local user is
 * used, otherwise it is transferred to the target user. Using first asks
 * BeibaoEffect.checkUserEffect about the current effect with this object as listener; onUserEffect
 * or onCheckFailed then show a 30-day confirmation dialog or post the use request. Both requests
 * go out through IHttpClient and, on success, post EventUpdateCard on the default EventBus.
 */
package com.brirovio.sina.libcommon.beibao;

import android.content.Context;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.beibao.event.EventUpdateCard;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.Event.EventUseExperienceCard;
import com.brirovio.sina.libcommon.shopping.ExperienceCardUseDialog;
import com.brirovio.sina.libcommon.shopping.help.CardMoreThan30DaysDialog;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;
import com.brirovio.sina.libcommon.zhiboentity.UserEffectRet;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VipCardUseWrap implements IUserSelfEffectListner {

    private GiftCardBean giftCard;
    /**
     * Set by requestEffect and read by the callbacks after the effect check.
     */
    private WeakReference<Context> contextRef;
    /**
     * Card awaiting use; set by requestEffect, and onUserEffect ignores results while it is null.
     */
    private EventUseExperienceCard useCard;

    // Asks for confirmation when the remaining validity plus the card's duration exceeds 30 days
    private boolean checkLongValidity(UserEffectRet ret) {
        // Only a positive result is measured; otherwise, or on any exception below, false lets the
        // caller send without a prompt.
        if (ret.isResult()) {
            try {
                Calendar c = Calendar.getInstance();
                // Hours left on the current effect: expiry seconds become milliseconds, minus now,
                // over 3,600,000. An expiry 10 days ahead gives 240.0; a past expiry gives a
                // negative value.
                float d = (ret.getExpirt_ts() * 1000L - c.getTime().getTime()) * 1.0f / (1 * 60 * 60 * 1000);
                // Adds the card's invalid_time as hours and truncates; with 240 hours left and
                // invalid_time 600, leftValidHour is 840.
                long leftValidHour = (long) (useCard.getCardBean().getInvalid_time() + d);
                // Whole days by integer division: 840 / 24 = 35, which exceeds 30 and opens the
                // dialog, while 744 hours give 31 and 720 give exactly 30, which does not.
                long totalDay = leftValidHour / 24;
                if (totalDay > 30) {
                    // Without a live context no dialog can be shown, so the check reports false
                    // and the caller's own null check stops the send.
                    if (contextRef.get() == null) {
                        return false;
                    }
                    new CardMoreThan30DaysDialog(contextRef.get(), new CardMoreThan30DaysDialog.IClickLister() {
                        @Override
                        public void onConfirm() {
                            sendUseRequest(contextRef.get(), useCard);
                        }
                    }).show();
                    // True tells onUserEffect that the dialog's confirm now owns the send.
                    return true;
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * Posts the use request; VIP cards whose target_data is below the local user's identity level
     * are refused with a toast before any request.
     */
    private void sendUseRequest(final Context context, final EventUseExperienceCard card) {

        if (card.getCardBean().isVip()) {
            int level = GuizuUtil.getInstance(context)
                    .getIdentityLevel(AppKernelManager.localUser.getIdentity());
            if (card.getCardBean().getTarget_data() < level) {
                LiveUIUtils.showShortResToast(context, R.string.vip_card_small_than_self);
                return;
            }
        }

        // Sends the local user, card id, anchor id, current Unix seconds, token and the card's
        // expire_ts; the reply is handled in onData.
        IHttpClient.create().setUrl("https://giftbag.example/cgi-bin/deal_user_card.fcgi")
                .addLongParam("user_id", AppKernelManager.localUser.getAiUserId())
                .addIntParam("gift_id", card.getCardBean().getCard_id())
                .addIntParam("btype", 2)
                .addStringParam("gift_num", "1")
                .addStringParam("s_id", "0")
                .addStringParam("d_id", "0")
                .addLongParam("anchor_id", LogicCenter.getInstance().getAllocUserId())
                .addIntParam("plamid", 1)
                .addLongParam("timestamp", System.currentTimeMillis() / 1000)
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .addStringParam("pid", Contants.PID)
                .addStringParam("ver", Contants.getVersion(context))
                .addIntParam("expire_ts", card.getCardBean().getExpire_ts())
                .setListener(new URLListner<String>() {
                    @Override
                    public void onData(String s) {
                        // A null reply is dropped silently; malformed JSON is only printed.
                        if (s != null) {
                            try {
                                JSONObject joForAttention = new JSONObject(s);
                                String msg = joForAttention.optString("msg");
                                boolean result = joForAttention.optBoolean("result", false);
                                int errorCode = joForAttention.optInt("e_code", 0);
                                if (result) {
                                    if (card.getCardBean().isVip()) {
                                        LiveUIUtils.showShortResToast(context, R.string.vip_card_self_user_suc);
                                    } else {
                                        String info = String.format(context.getString(R.string.enter_room_ride_card_suc), card.getCardBean().getCard_name());
                                        LiveUIUtils.showShortToast(context, info);
                                    }
                                    int cardId = card.getCardBean().getCard_id();
                                    // The reply's gift_num goes with the card id into
                                    // EventUpdateCard, posted on the default bus.
                                    int giftNumOrNowDay = joForAttention.optInt("gift_num");
                                    com.brirovio.sina.libcommon.beibao.event.EventUpdateCard event = new com.brirovio.sina.libcommon.beibao.event.EventUpdateCard(cardId, giftNumOrNowDay);
                                    EventBus.getDefault().post(event);
                                } else {
                                    // e_code 5010 ends without any toast; every other failure
                                    // shows the failure text followed by the server's msg.
                                    if (errorCode == 5010) {
                                        return;
                                    } else {
                                        LiveUIUtils.showShortToast(context, context.getString(R.string.card_failed_to_use) + msg);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public String parse(String s) {
                        return s;
                    }
                }).execute2();

    }

    /**
     * Stores the context and card before starting the check, because onUserEffect, onCheckFailed
     * and the confirm dialog read them; target_data is passed to the check as a string.
     */
    private void requestEffect(Context context, EventUseExperienceCard card) {
        contextRef = new WeakReference<>(context);
        this.useCard = card;
        int param = card.getCardBean().getTarget_data();
        BeibaoEffect.checkUserEffect(context, this, param + "");
    }

    /**
     * When the effect check fails, the card is used without the 30-day prompt, as long as the
     * context is still alive.
     */
    @Override
    public void onCheckFailed() {
        if (contextRef.get() != null) {
            sendUseRequest(contextRef.get(), useCard);
        }
    }

    @Override
    public void onUserEffect(UserEffectRet ret) {
        if (useCard == null) {
            return;
        }
        // Only a result for the effect the card targets proceeds; a different effect id ends with
        // nothing sent. A match runs the 30-day check first, which sends on its own after
        // confirmation when it returns true.
        if (ret.getEffect_id() == useCard.getCardBean().getTarget_data()) {
            if (checkLongValidity(ret)) {
                return;
            }
            if (contextRef.get() != null) {
                sendUseRequest(contextRef.get(), useCard);
            }
        } else {
            return;
        }
    }

    /**
     * Transfers the card from the local user, sent as both user_id and s_id, to card.getToUserId()
     * as d_id, with an empty remark.
     */
    public void sendCardToUser(final Context context, final EventUseExperienceCard card) {
        long count = AppKernelManager.localUser.getAiUserId();

        IHttpClient.create().setUrl(Contants.URL_TRANS_USER_BAG)
                .addIntParam("expire_ts", card.getCardBean().getExpire_ts())
                .addLongParam("user_id", count)
                .addIntParam("gift_id", card.getCardBean().getCard_id())
                .addIntParam("btype", 2)
                .addStringParam("gift_num", "1")
                .addLongParam("s_id", count)
                .addLongParam("d_id", card.getToUserId())
                .addLongParam("anchor_id", LogicCenter.getInstance().getAllocUserId())
                .addStringParam("remark", "")
                .addIntParam("plamid", 1)
                .addLongParam("timestamp", System.currentTimeMillis() / 1000)
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .addStringParam("pid", Contants.PID)
                .addStringParam("ver", Contants.getVersion(context))
                .setListener(new URLListner<String>() {
                    @Override
                    public void onData(String s) {
                        try {
                            JSONObject jo = new JSONObject(s);

                            boolean result = jo.optBoolean("result");
                            String msg = jo.optString("msg");
                            int eCode = jo.optInt("e_code", 0);
                            // On success, the reply's gift_id and gift_num, not the request's
                            // values, go into EventUpdateCard.
                            if (result) {
                                LiveUIUtils.showShortToast(context,
                                        context.getString(R.string.send_suc_info));
                                int giftId = jo.optInt("gift_id");
                                int giftNum = jo.optInt("gift_num");
                                EventUpdateCard evt = new EventUpdateCard(giftId, giftNum);
                                EventBus.getDefault().post(evt);
                            } else {
                                int resId;
                                // e_code 5008 and 5009 map to string resources; any other code is
                                // shown raw as the toast text, e.g. 42 shows "42".
                                if (5008 == eCode) {
                                    resId = R.string.only_3_card_one_day;
                                } else if (5009 == eCode) {
                                    resId = R.string.send_error_info;
                                } else {
                                    LiveUIUtils.showShortToast(context, eCode + "");
                                    return;
                                }
                                LiveUIUtils.showShortResToast(context, resId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public String parse(String s) {
                        return s;
                    }
                }).execute2();
    }

    /**
     * Compares the card's target user with the local user id: equal means use on oneself, anything
     * else means transfer.
     */
    public void useOrSend(Context context, EventUseExperienceCard card) {
        if (card.getToUserId() == AppKernelManager.localUser.getAiUserId()) {
            requestEffect(context, card);
        } else {
            sendCardToUser(context, card);
        }
    }

    public void showUseDialog(final Context context, GiftCardBean giftCard) {
        this.giftCard = giftCard;
        ExperienceCardUseDialog dialog = new ExperienceCardUseDialog(context, giftCard);
        dialog.show();
    }
}
