/*
 * Builds the styled text for one live-room chat line: a SpannableString whose placeholder spaces
 * carry level, badge, VIP, like, gift and translation images, whose content is colored, and whose
 * sender and recipient names are clickable. buildMessageAsync runs buildMessageSpan on a pool
 * thread and posts the InfoMsg to a Handler as message 1001. showSpannableText then installs the
 * result on a TextView so the Clickable spans react, and name taps reach an IUserNameClick through
 * dispatchUserNameClick. Two static soft-reference caches are shared across calls: level icon
 * bitmaps, guarded by the class lock, and gift bitmaps, guarded by a lock on their map.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.base.ThreadPoolProxyFactory;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import norvitec.info.UserLiveInRoom;

/**
 * Every member is static and the class keeps no per-instance state; callers use it only through
 * its static methods.
 */
public class TextSpanBuild {
    /**
     * Level icon bitmaps keyed by the same string used as the icon file name; within this file it
     * is created lazily and touched only inside the synchronized buildLevelIconBitmap, which keeps
     * it at 8 entries at most.
     */
    static Map<String, SoftReference<Bitmap>> bitmapCache;
    /**
     * Gift bitmaps by gift id, held as soft references; every access in this file locks the map
     * itself, and no size limit is applied, though the garbage collector may clear a reference and
     * free its bitmap.
     */
    private static HashMap<Integer, SoftReference<Bitmap>> giftBitmapCache = new HashMap();

    /**
     * Callback for a tap on a sender or recipient name; it receives the user id, the clicked text
     * as shown (with its spaces and colon) and the message source.
     */
    public interface IUserNameClick {
        void onUserNameClick(long userId, String nickName, int source);
    }

    /**
     * Single path from a Clickable span to the caller's listener; a null listener makes name taps
     * do nothing.
     */
    private static void dispatchUserNameClick(long userId, IUserNameClick listener, String nickName, int source) {
        if (listener != null) {
            // Source 1 passes without a lookup; any other source requires the user id to be a key
            // of the local user's room live map, otherwise the tap is ignored.
            boolean canJump = source == 1 || AppKernelManager.localUser.getInfoRoom().getUserLiveMap().containsKey(Long.valueOf(userId));
            if (canJump) {
                listener.onUserNameClick(userId, nickName, source);
            }
        }
    }

    /**
     * Returns null both when the gift id was never cached and when its soft reference has been
     * cleared, so the caller treats either case as a miss and reloads.
     */
    private static Bitmap getCachedGiftBitmap(int giftId) {
        synchronized (giftBitmapCache) {
            SoftReference<Bitmap> ref = giftBitmapCache.get(Integer.valueOf(giftId));
            return ref != null ? ref.get() : null;
        }
    }

    /**
     * The span is built off the main thread, and the finished InfoMsg is handed to the handler's
     * thread, where it can be applied to views.
     */
    public static void buildMessageAsync(final Handler handler, final Context context, final InfoMsg info, final IUserNameClick listener) {
        ThreadPoolProxyFactory.getThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Only type-0 messages get a span; the result is stored into the same InfoMsg
                // object that the handler receives.
                if (info.type == 0) {
                    SpannableString spannalbe = TextSpanBuild.buildMessageSpan(context, info, listener);
                    info.setShowContent(spannalbe);
                }
                // Sent whether or not a span was built, so the handler gets every message; for
                // other types showContent is left as it was.
                Message msg = handler.obtainMessage(1001);
                msg.what = 1001;
                msg.obj = info;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Lays the whole line out first as plain strings with one space per image, then attaches spans
     * by offset: translation, content color, level and badge images, VIP icon, clickable names,
     * then like or gift icon. A failure in the content-color or image stage returns the text at
     * once and skips all later stages.
     */
    public static SpannableString buildMessageSpan(Context context, InfoMsg info, IUserNameClick listener) {
        Drawable manageDrawable;
        Drawable roomGuizuBadge;
        Drawable liangHaoDrawable;
        Drawable licenseDrawable;
        Drawable potentialDrawable;
        Drawable prettyDrawable;
        Drawable drawable;
        HashMap drawableMap = new HashMap();
        UserLiveInRoom userLiveInRoomInfo = info.getUserLiveInRoom();
        // Badges are looked up by sender id only when room presence info exists; otherwise every
        // badge stays null, so no badge spaces are added to the text below.
        if (userLiveInRoomInfo != null) {
            long userId = info.getAi64From();
            manageDrawable = GuizuUtil.getInstance(context).getSalesDrawable(userId);
            drawableMap.put(Integer.valueOf(0), manageDrawable);
            roomGuizuBadge = GuizuUtil.getInstance(context).getRoomGuizuBadge(userId);
            drawableMap.put(Integer.valueOf(1), roomGuizuBadge);
            liangHaoDrawable = GuizuUtil.getInstance(context).getLiangHaoDrawable(userId);
            drawableMap.put(Integer.valueOf(2), liangHaoDrawable);
            licenseDrawable = GuizuUtil.getInstance(context).getManageDrawable(userId);
            drawableMap.put(Integer.valueOf(3), licenseDrawable);
            // potentialDrawable is a fixed background resource that is never placed alone; it is
            // passed as the second image of every VerticalDoubleImageSpan built for
            // liangHaoDrawable.
            potentialDrawable = context.getDrawable(R.drawable.pretty_icon_bg);
            prettyDrawable = GuizuUtil.getInstance(context).getPotentialDrawable(userId);
            drawableMap.put(Integer.valueOf(4), prettyDrawable);
        } else {
            prettyDrawable = null;
            potentialDrawable = null;
            licenseDrawable = null;
            liangHaoDrawable = null;
            manageDrawable = null;
            roomGuizuBadge = null;
        }
        String nickName = info.getStrNickName();
        String nickNameTo = info.getStrNickNameTo();
        long userIdFrom = info.getAi64From();
        long userIdTo = info.getAi64To();
        int id = info.getnLevelRes();
        int type = info.getLevelIconType();
        int level = info.getLevel();
        int baseLevel = info.getBaseLevel();
        String levelText = "0";
        byte chatType = info.getByChatType();
        String endPadding = "";
        switch (chatType) {
            case (byte) -5:
            case (byte) -4:
            case (byte) -3:
            case (byte) 0:
            case (byte) 2:
                // Both branches give the decimal level, so for these types levelText is the level
                // whenever it is zero or more and a negative level keeps "0"; it is drawn on the
                // level icon and is part of its cache key.
                if (level >= 0 && level <= 9) {
                    levelText = level + "";
                } else if (level > 9) {
                    levelText = level + "";
                }
                break;
            case (byte) -2:
            case (byte) -1:
            case (byte) 1:
                // Types -2, -1 and 1 drop both names; since the next switch gives them no middle
                // either, their line is just the colored content.
                nickName = "";
                nickNameTo = "";
                break;
        }
        String content = info.getApszContent();
        int giftId = info.getGiftId();
        // Each present badge contributes exactly one space, which later becomes the anchor
        // character of its image span; an absent badge contributes nothing, shifting every later
        // offset one to the left.
        String salesPadding = manageDrawable != null ? " " : "";
        String guizuPadding = roomGuizuBadge != null ? " " : "";
        String liangHaoPadding = liangHaoDrawable != null ? " " : "";
        String licensePadding = licenseDrawable != null ? " " : "";
        String potentialPadding = prettyDrawable != null ? " " : "";
        // Used only when channel feature E is on and a translation exists: a line break, then a
        // space for the translate icon, then the label string and the translated text.
        if (ChannelUtil.isChannelFeatureE(context) && !TextUtils.isEmpty(info.getTranslationContent())) {
            endPadding = "\n " + context.getString(R.string.translation) + info.getTranslationContent();
        }
        int color;
        String head = "";
        String middle = "";
        String middle2 = "";
        String back = "";
        String midere = "";
        // Chooses the text pieces and content color per chat type; back gives two leading spaces,
        // the first of which later holds the level icon, and midere pads after the content where
        // an icon follows.
        switch (chatType) {
            case (byte) -5:
                color = context.getResources().getColor(R.color.gold_color);
                middle = " " + nickName + "\uff1a";
                nickNameTo = "";
                back = "  ";
                break;
            // Type -4 reads as system label, sender, "to" label, recipient, content, then two
            // spaces before the trailing gift icon; it is the only type that keeps nickNameTo.
            case (byte) -4:
                head = context.getString(R.string.msg_system);
                middle = " " + nickName;
                middle2 = context.getString(R.string.msg_to);
                midere = "  ";
                color = context.getResources().getColor(R.color.talk_green_xitongxiaoxi);
                break;
            // Type -3 puts spaces on both sides of the sender name and pads after the content for
            // the like icon drawn on the last character.
            case (byte) -3:
                back = "  ";
                midere = "  ";
                middle = " " + nickName + " ";
                nickNameTo = "";
                color = context.getResources().getColor(R.color.white);
                break;
            case (byte) -2:
            case (byte) -1:
                color = context.getResources().getColor(R.color.talk_zise_xitongxiaoxi);
                break;
            case (byte) 0:
            case (byte) 2:
                back = "  ";
                nickNameTo = "";
                if (!info.isIfEnterRoom()) {
                    middle = " " + nickName + "\uff1a";
                    color = context.getResources().getColor(R.color.white);
                } else {
                    middle = " " + nickName;
                    color = context.getResources().getColor(R.color.talk_enter_room);
                }
                // When the message is addressed to the local user and starts with "@" plus their
                // nickname, that prefix is replaced by the toyou string and the content turns
                // green; for nickname Ann, "@Ann hi" becomes the toyou text followed by " hi".
                // This happens before totalText is built, so all offsets use the rewritten
                // content.
                if (userIdTo == AppKernelManager.localUser.getAiUserId()) {
                    String atSomeoneTips = "@" + AppKernelManager.localUser.getApszNickName();
                    if (content.indexOf(atSomeoneTips) == 0) {
                        content = context.getString(R.string.toyou) + content.substring(atSomeoneTips.length(), content.length());
                        color = context.getResources().getColor(R.color.talk_green_xitongxiaoxi);
                    }
                }
                break;
            case (byte) 1:
                color = context.getResources().getColor(R.color.talk_zise_zhiboxiaoxi);
                break;
            // Any other type shows only the content in white, because middle stays empty.
            default:
                nickNameTo = "";
                color = context.getResources().getColor(R.color.white);
                break;
        }
        // Badge spaces in text order are sales, guizu, liangHao, potential, with the license space
        // before them; since each is one space, the span code below may place a different badge in
        // a slot as long as the count of slots matches.
        String paddingText = salesPadding + guizuPadding + liangHaoPadding + potentialPadding;
        String padddingStart = back + licensePadding + paddingText;
        // Worked layout for type 0 with only a sales badge, sender Bob, content hi and no license
        // or translation: "  " + " " + " Bob：" + "hi" + " " is 11 characters; index 0 takes the
        // level icon, 2 the sales badge, 3 the VIP icon if any, 3 to 7 are the clickable name and
        // 8 to 9 the colored content.
        String totalText = head + padddingStart + middle + middle2 + nickNameTo + content + midere + endPadding + " ";
        // These prefixes are only measured: their lengths are the start offsets of the sender
        // name, the recipient name and the content.
        String prehead = head + padddingStart;
        String nameFront = head + padddingStart + middle + middle2;
        String nameBack = head + padddingStart + middle + middle2 + nickNameTo;
        SpannableString spannalbe = new SpannableString(totalText);
        if (ChannelUtil.isChannelFeatureE(context) && !TextUtils.isEmpty(info.getTranslationContent())) {
            drawable = context.getResources().getDrawable(R.mipmap.google_tran);
            drawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 11.0f), LiveUIUtils.dipToPx(context, 11.0f));
            // The start is the length before endPadding plus one, which is the space after the
            // line break; with 20 characters before endPadding the icon covers index 21.
            spannalbe.setSpan(new VerticalImageSpan(drawable), totalText.length() - endPadding.length(), (totalText.length() - endPadding.length()) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // -1 is opaque white; this and the 11 dp size span run from the icon to the end,
            // covering the label, the translation and the trailing space.
            spannalbe.setSpan(new ForegroundColorSpan(-1), totalText.length() - endPadding.length(), totalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannalbe.setSpan(new AbsoluteSizeSpan(11, true), totalText.length() - endPadding.length(), totalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        try {
            // The color covers exactly the content; SPAN_EXCLUSIVE_INCLUSIVE lets text inserted
            // right after the content take the same color.
            if (nameBack.length() >= 0) {
                // If setSpan throws, the string is returned with no images or clickable names.
                spannalbe.setSpan(new ForegroundColorSpan(color), nameBack.length(), nameBack.length() + content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                UtilLog.log("textspan", nameBack.length() + "");
            }
        } catch (Exception e) {
            UtilLog.log("textspan", e.toString());
            e.printStackTrace();
            return spannalbe;
        }
        // Level, badge and VIP images are drawn only for these four types, all of which start with
        // back's two spaces, so index 0 is a space and not part of a name.
        if (chatType == -3 || chatType == 0 || chatType == 2 || chatType == -5) {
            try {
                Bitmap bitmap;
                // Channel feature H uses a 32x16 dp icon and others 30x15 dp; the bitmap and the
                // drawable bounds use the same size, and the digit size is 10 dp converted to
                // pixels.
                if (ChannelUtil.isChannelFeatureH(context)) {
                    bitmap = buildLevelIconBitmap(context, id, levelText, 32, 16, LiveUIUtils.dipToPx(context, 10.0f), baseLevel, type);
                } else {
                    bitmap = buildLevelIconBitmap(context, id, levelText, 30, 15, LiveUIUtils.dipToPx(context, 10.0f), baseLevel, type);
                }
                Drawable temDrawable = new BitmapDrawable(bitmap);
                if (ChannelUtil.isChannelFeatureH(context)) {
                    temDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 32.0f), LiveUIUtils.dipToPx(context, 16.0f));
                } else {
                    temDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 30.0f), LiveUIUtils.dipToPx(context, 15.0f));
                }
                // Covers index 0, the first space of back; index 1 stays a visible gap between the
                // level icon and what follows.
                spannalbe.setSpan(new VerticalImageSpan(temDrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The license image goes at back.length(), index 2, right after the level icon and
                // its gap, and before every other badge.
                if (licenseDrawable != null) {
                    licenseDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                    spannalbe.setSpan(new VerticalImageSpan(licenseDrawable), back.length(), back.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // backstart measures everything before the first badge slot among sales, guizu,
                // liangHao and potential.
                String backstart = back + licensePadding;
                // paddingText holds one space per present badge, so its length is the badge count,
                // and each case dereferences only drawables that the count and its null checks
                // prove present; with no badges no case matches.
                switch (paddingText.length()) {
                    // One badge: the first non-null one in the order sales, guizu, liangHao,
                    // pretty takes the slot at backstart; sales and liangHao are sized 15 dp,
                    // guizu and pretty 16 dp, as in every case.
                    case 1:
                        if (manageDrawable != null) {
                            manageDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                            spannalbe.setSpan(new VerticalImageSpan(manageDrawable), backstart.length(), backstart.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        } else if (roomGuizuBadge != null) {
                            roomGuizuBadge.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                            spannalbe.setSpan(new VerticalImageSpan(roomGuizuBadge), backstart.length(), backstart.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        } else if (liangHaoDrawable != null) {
                            liangHaoDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                            spannalbe.setSpan(new VerticalDoubleImageSpan(context, liangHaoDrawable, potentialDrawable), backstart.length(), backstart.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        } else if (prettyDrawable != null) {
                            prettyDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                            spannalbe.setSpan(new VerticalImageSpan(prettyDrawable), backstart.length(), backstart.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        }
                        break;
                    // Exactly two badges: each of the six blocks covers one pair by testing that
                    // the other two are null, so exactly one block runs and fills the slots at
                    // backstart and backstart plus one.
                    case 2:
                        if (manageDrawable == null && roomGuizuBadge == null) {
                            liangHaoDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                            spannalbe.setSpan(new VerticalDoubleImageSpan(context, liangHaoDrawable, potentialDrawable), (backstart + salesPadding + guizuPadding).length(), (backstart + salesPadding + guizuPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            prettyDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                            spannalbe.setSpan(new VerticalImageSpan(prettyDrawable), (backstart + salesPadding + guizuPadding + liangHaoPadding).length(), (backstart + salesPadding + guizuPadding + liangHaoPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (manageDrawable == null && liangHaoDrawable == null) {
                            roomGuizuBadge.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                            spannalbe.setSpan(new VerticalImageSpan(roomGuizuBadge), (backstart + salesPadding).length(), (backstart + salesPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            prettyDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                            spannalbe.setSpan(new VerticalImageSpan(prettyDrawable), (backstart + salesPadding + guizuPadding + liangHaoPadding).length(), (backstart + salesPadding + guizuPadding + liangHaoPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (manageDrawable == null && prettyDrawable == null) {
                            liangHaoDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                            spannalbe.setSpan(new VerticalDoubleImageSpan(context, liangHaoDrawable, potentialDrawable), (backstart + salesPadding).length(), (backstart + salesPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            roomGuizuBadge.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                            spannalbe.setSpan(new VerticalImageSpan(roomGuizuBadge), (backstart + salesPadding + liangHaoPadding).length(), (backstart + salesPadding + liangHaoPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (roomGuizuBadge == null && liangHaoDrawable == null) {
                            manageDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                            spannalbe.setSpan(new VerticalImageSpan(manageDrawable), backstart.length(), backstart.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            prettyDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                            spannalbe.setSpan(new VerticalImageSpan(prettyDrawable), (backstart + salesPadding + guizuPadding + liangHaoPadding).length(), (backstart + salesPadding + guizuPadding + liangHaoPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (roomGuizuBadge == null && prettyDrawable == null) {
                            manageDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                            spannalbe.setSpan(new VerticalImageSpan(manageDrawable), backstart.length(), backstart.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            liangHaoDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                            spannalbe.setSpan(new VerticalDoubleImageSpan(context, liangHaoDrawable, potentialDrawable), (backstart + salesPadding + guizuPadding).length(), (backstart + salesPadding + guizuPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (liangHaoDrawable == null && prettyDrawable == null) {
                            manageDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                            spannalbe.setSpan(new VerticalImageSpan(manageDrawable), backstart.length(), backstart.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            roomGuizuBadge.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                            spannalbe.setSpan(new VerticalImageSpan(roomGuizuBadge), (backstart + salesPadding).length(), (backstart + salesPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        break;
                    // One badge missing: only the block for the missing badge runs, filling three
                    // consecutive slots in the order sales, liangHao, guizu, pretty with the
                    // missing one skipped.
                    case 3:
                        if (manageDrawable == null) {
                            liangHaoDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                            spannalbe.setSpan(new VerticalDoubleImageSpan(context, liangHaoDrawable, potentialDrawable), (backstart + salesPadding).length(), (backstart + salesPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            roomGuizuBadge.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                            spannalbe.setSpan(new VerticalImageSpan(roomGuizuBadge), (backstart + salesPadding + liangHaoPadding).length(), (backstart + salesPadding + liangHaoPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            prettyDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                            spannalbe.setSpan(new VerticalImageSpan(prettyDrawable), (backstart + salesPadding + liangHaoPadding + guizuPadding).length(), (backstart + salesPadding + liangHaoPadding + guizuPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (roomGuizuBadge == null) {
                            manageDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                            spannalbe.setSpan(new VerticalImageSpan(manageDrawable), backstart.length(), backstart.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            liangHaoDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                            spannalbe.setSpan(new VerticalDoubleImageSpan(context, liangHaoDrawable, potentialDrawable), (backstart + salesPadding + guizuPadding).length(), (backstart + salesPadding + guizuPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            prettyDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                            spannalbe.setSpan(new VerticalImageSpan(prettyDrawable), (backstart + salesPadding + liangHaoPadding + guizuPadding).length(), (backstart + salesPadding + liangHaoPadding + guizuPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (liangHaoDrawable == null) {
                            manageDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                            spannalbe.setSpan(new VerticalImageSpan(manageDrawable), backstart.length(), backstart.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            roomGuizuBadge.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                            spannalbe.setSpan(new VerticalImageSpan(roomGuizuBadge), (backstart + salesPadding).length(), (backstart + salesPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            prettyDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                            spannalbe.setSpan(new VerticalImageSpan(prettyDrawable), (backstart + salesPadding + liangHaoPadding + guizuPadding).length(), (backstart + salesPadding + liangHaoPadding + guizuPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (prettyDrawable == null) {
                            manageDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                            spannalbe.setSpan(new VerticalImageSpan(manageDrawable), backstart.length(), backstart.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            liangHaoDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                            spannalbe.setSpan(new VerticalDoubleImageSpan(context, liangHaoDrawable, potentialDrawable), (backstart + salesPadding).length(), (backstart + salesPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            roomGuizuBadge.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                            spannalbe.setSpan(new VerticalImageSpan(roomGuizuBadge), (backstart + salesPadding + liangHaoPadding).length(), (backstart + salesPadding + liangHaoPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        }
                        break;
                    // All four present: sales, liangHao, guizu and pretty take the four slots from
                    // backstart on, the same order as in case 3.
                    case 4:
                        manageDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                        spannalbe.setSpan(new VerticalImageSpan(manageDrawable), backstart.length(), backstart.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        liangHaoDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                        spannalbe.setSpan(new VerticalDoubleImageSpan(context, liangHaoDrawable, potentialDrawable), (backstart + salesPadding).length(), (backstart + salesPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        roomGuizuBadge.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                        spannalbe.setSpan(new VerticalImageSpan(roomGuizuBadge), (backstart + salesPadding + liangHaoPadding).length(), (backstart + salesPadding + liangHaoPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        prettyDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 16.0f), LiveUIUtils.dipToPx(context, 16.0f));
                        spannalbe.setSpan(new VerticalImageSpan(prettyDrawable), (backstart + salesPadding + liangHaoPadding + guizuPadding).length(), (backstart + salesPadding + liangHaoPadding + guizuPadding).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                }
                // 1 when the room's alloc user id equals the local user id, 0 otherwise.
                int ifRoomOwner = LogicCenter.getInstance().getAllocUserId() == Long.valueOf(AppKernelManager.localUser.getAiUserId()).longValue() ? 1 : 0;
                // Whether the room's alloc user has room guizu status; this decides how exact a
                // coin level the owner sees below.
                boolean isZhibojian = GuizuUtil.getInstance(context).isRoomGuizu(LogicCenter.getInstance().getAllocUserId());
                int ifRoomAdmin = 0;
                // manage level 240 is treated as room admin here
                if (GuizuUtil.getInstance(context).getRoomManageLevel(AppKernelManager.localUser.getAiUserId()) == 240) {
                    ifRoomAdmin = 1;
                }
                // The VIP icon is added only to enter-room notices that have presence info, and
                // only for a viewer who is the owner or an admin.
                if (info.isIfEnterRoom() && userLiveInRoomInfo != null && (ifRoomOwner != 0 || ifRoomAdmin != 0)) {
                    int coinLevel;
                    // Admins, and owners of a room where isZhibojian holds, see the real coin
                    // level; other owners get 1 for any positive level and 0 otherwise.
                    if (ifRoomAdmin != 0 || isZhibojian) {
                        coinLevel = userLiveInRoomInfo.getCoin_level();
                    } else if (userLiveInRoomInfo.getCoin_level() > 0) {
                        coinLevel = 1;
                    } else {
                        coinLevel = 0;
                    }
                    Drawable temDrawableVip = GuizuUtil.getInstance(context).getLevelIconDrawable(coinLevel);
                    if (temDrawableVip != null) {
                        temDrawableVip.setBounds(0, 0, LiveUIUtils.dipToPx(context, 15.0f), LiveUIUtils.dipToPx(context, 15.0f));
                        // Placed on the character after all badge spaces, which is the leading
                        // space of middle.
                        spannalbe.setSpan(new VerticalImageSpan(temDrawableVip), (backstart + paddingText).length(), (backstart + paddingText).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {
                // Returns with the images set so far but without any clickable name.
                UtilLog.log("textspan", e.toString());
                e.printStackTrace();
                return spannalbe;
            }
        }
        int startIndex;
        try {
            // The sender span covers exactly middle, starting after head and the padding; the
            // listener receives middle itself, including its leading space and a trailing colon
            // where present, and reads the message source only when tapped.
            if (prehead.length() >= 0 && prehead.length() + middle.length() > 0) {
                final String clickName = middle;
                startIndex = prehead.length();
                boolean ifEnterRoom = info.isIfEnterRoom();
                spannalbe.setSpan(new Clickable(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchUserNameClick(userIdFrom, listener, clickName, info.getSource());
                    }
                }, chatType, ifEnterRoom), startIndex, startIndex + middle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Only type -4 keeps nickNameTo, so only it gets a second clickable range, over the
            // recipient name, which dispatches the recipient id.
            if (chatType == -4 && nameFront.length() >= 0 && nameFront.length() + nickNameTo.length() > 0) {
                final String clickNameTo = nickNameTo;
                startIndex = nameFront.length();
                boolean ifEnterRoom = info.isIfEnterRoom();
                spannalbe.setSpan(new Clickable(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchUserNameClick(userIdTo, listener, clickNameTo, info.getSource());
                    }
                }, chatType, ifEnterRoom), startIndex, startIndex + nickNameTo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The like icon, 20x16 dp, replaces the final character of the line, which is the
            // trailing space appended to totalText.
            if (chatType == -3) {
                Drawable likeDrawable = context.getResources().getDrawable(UtilLike.getLikeIcon());
                if (likeDrawable != null) {
                    likeDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 20.0f), LiveUIUtils.dipToPx(context, 16.0f));
                    startIndex = totalText.length() - 1;
                    if (startIndex < 0) {
                        startIndex = 0;
                    }
                    spannalbe.setSpan(new VerticalImageSpan(likeDrawable), startIndex, startIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Gift icon, first hit wins: secret gifts get a fixed image, then the in-memory gift
            // cache, then GifUtil with recompression, then a default cover; the icon replaces the
            // trailing space.
            if (chatType == -4) {
                Drawable giftDrawable;
                Bitmap gifBitmap;
                if (info.isSecret()) {
                    giftDrawable = context.getResources().getDrawable(R.drawable.shenmilw);
                } else if ((gifBitmap = getCachedGiftBitmap(giftId)) != null) {
                    giftDrawable = new BitmapDrawable(gifBitmap);
                } else {
                    gifBitmap = GifUtil.getGiftBitmap(giftId);
                    if (gifBitmap != null) {
                        // The loaded bitmap goes through compressImageGift and is decoded again,
                        // and that decoded copy is the one shown and cached.
                        byte[] resultb = Contants.compressImageGift(gifBitmap, 5).toByteArray();
                        gifBitmap = BitmapFactory.decodeByteArray(resultb, 0, resultb.length);
                    }
                    if (gifBitmap != null) {
                        giftDrawable = new BitmapDrawable(gifBitmap);
                        // Cached under the gift id as a soft reference, so it can be freed under
                        // memory pressure and reloaded by a later message.
                        synchronized (giftBitmapCache) {
                            giftBitmapCache.put(Integer.valueOf(giftId), new SoftReference(gifBitmap));
                        }
                    } else {
                        giftDrawable = context.getResources().getDrawable(R.mipmap.default_cover);
                    }
                }
                if (giftDrawable != null) {
                    giftDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(context, 20.0f), LiveUIUtils.dipToPx(context, 20.0f));
                    startIndex = totalText.length() - 1;
                    if (startIndex < 0) {
                        startIndex = 0;
                    }
                    spannalbe.setSpan(new VerticalImageSpan(giftDrawable), startIndex, startIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e2) {
            // Logged only; the spannable is returned with whatever spans were set before the
            // failure.
            UtilLog.log("textspan", e2.toString());
            e2.printStackTrace();
        }
        return spannalbe;
    }

    /**
     * Returns a level badge bitmap with the level number drawn on the levelIconId resource, backed
     * by a PNG file per key and a small in-memory soft cache. Being static synchronized, all calls
     * share the class lock, which orders access to bitmapCache and the file writes. Any exception,
     * including a non-numeric level, gives null.
     */
    public static synchronized Bitmap buildLevelIconBitmap(Context ctx, int levelIconId, String level, int width, int height, int textSize, int levelStyle, int type) {
        try {
            // The key is type, levelStyle and level only, so calls that differ just in
            // levelIconId, size or text size share one cached image and file.
            String key = type + "_" + levelStyle + "_" + level + Settings.pngSuffix;
            // Created lazily; the first call skips the lookup since the map would be empty anyway.
            if (bitmapCache == null) {
                bitmapCache = new HashMap(8);
            } else if (bitmapCache.containsKey(key)) {
                SoftReference<Bitmap> temB = bitmapCache.get(key);
                // A cleared soft reference removes its entry and falls through to the file on
                // disk.
                if (temB.get() != null) {
                    return temB.get();
                }
                bitmapCache.remove(key);
            }
            File iconFile = new File(Settings.levelIconDir, type + "_" + levelStyle + "_" + level + Settings.pngSuffix);
            BitmapFactory.Options op = new BitmapFactory.Options();
            if (iconFile.exists()) {
                FileInputStream fis = new FileInputStream(iconFile);
                Bitmap cached = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, op);
                fis.close();
                if (cached != null) {
                    // keep at most 8 icons in memory
                    if (bitmapCache.size() == 8) {
                        // Evicts whichever entry the HashMap iterator yields first, which need not
                        // be the oldest.
                        bitmapCache.remove(bitmapCache.entrySet().iterator().next().getKey());
                    }
                    bitmapCache.put(key, new SoftReference(cached));
                    return cached;
                }
                // An existing file that fails to decode gives null; no redraw is attempted.
                return null;
            }
            // The empty target file is created before drawing and filled with the PNG at the end.
            File parentDir = iconFile.getParentFile();
            if (parentDir.exists() || parentDir.mkdirs()) {
                iconFile.createNewFile();
            }
            // level must parse as an integer; otherwise the exception is caught and null is
            // returned.
            int number = Integer.valueOf(level).intValue();
            Resources res = ctx.getResources();
            Bitmap result = BitmapFactory.decodeResource(res, levelIconId, op);
            // The resource is scaled to the given width and height in dp, as converted by dipToPx.
            result = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, levelIconId, op), LiveUIUtils.dipToPx(ctx, (float) width), LiveUIUtils.dipToPx(ctx, (float) height), true);
            Bitmap.Config bitmapConfig = result.getConfig();
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            // A mutable copy is needed because Canvas can only draw into a mutable bitmap.
            Bitmap bm = result.copy(bitmapConfig, true);
            Canvas canvas = new Canvas(bm);
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            Paint paint = new Paint(1);
            // Style SERVER_DUANWEI gets yellow digits, every other style white.
            if (levelStyle == Constant.SERVER_DUANWEI) {
                paint.setColor(Color.rgb(255, 234, 0));
            } else {
                paint.setColor(Color.rgb(255, 255, 255));
            }
            paint.setShadowLayer(45.0f, 2.0f, 2.0f, Color.BLACK);
            paint.setTextSize((float) textSize);
            paint.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/DIN-CondensedBold.ttf"));
            // This replaces the shadow set above, leaving a 1 px dark gray shadow offset 1 px
            // downward.
            paint.setShadowLayer(1.0f, 0.0f, 1.0f, -12303292);
            String content = level;
            Rect bounds = new Rect();
            paint.getTextBounds(content, 0, content.length(), bounds);
            // The text starts at 70% of the free width, 5 px further right for two or more digits:
            // a 60 px bitmap with 14 px wide text gives (46*7)/10 = 32, or 37 for level 10 and up.
            width = ((bm.getWidth() - bounds.width()) * 7) / 10;
            if (number >= 10) {
                width += 5;
            }
            // The baseline is half of bitmap height plus text height, which roughly centres the
            // digits; 30 px high with 10 px high text gives baseline 20.
            canvas.drawText(content, (float) width, (float) ((bm.getHeight() + bounds.height()) / 2), paint);
            // The drawn bitmap is written as PNG but not put into bitmapCache; a later call for
            // the same key decodes this file and caches that result.
            FileOutputStream os = new FileOutputStream(iconFile);
            bm.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
            return bm;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * LinkMovementMethod is needed for the Clickable spans to receive taps, and the transparent
     * highlight keeps a tapped name from being tinted.
     */
    public static void showSpannableText(Context context, TextView textView, SpannableString spannalbe) {
        textView.setText(spannalbe);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Name span that forwards taps to a wrapped listener and colors the name by chat type instead
     * of the default link style.
     */
    public static class Clickable extends ClickableSpan implements View.OnClickListener {
        private byte chatType;
        private Context context;
        private boolean ifEnterRoom;
        private View.OnClickListener listener = null;

        public Clickable(Context context, View.OnClickListener listener, byte chatType, boolean ifEnterRoom) {
            this.listener = listener;
            this.context = context;
            this.chatType = chatType;
            this.ifEnterRoom = ifEnterRoom;
        }

        @Override
        public void onClick(View v) {
            // The wrapped listener must be non-null; buildMessageSpan always passes one.
            this.listener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            int color;
            // Chat type is checked before ifEnterRoom: -3 gets the yellow username color even for
            // enter notices, -2, 1 and 84 get their own colors, and other types use the enter-room
            // color for enter notices and yellow otherwise.
            if (this.chatType == -3) {
                color = this.context.getResources().getColor(R.color.talk_yellow_username);
            } else if (this.chatType == -2) {
                color = this.context.getResources().getColor(R.color.talk_zise_xitongxiaoxi);
            } else if (this.chatType == 1) {
                color = this.context.getResources().getColor(R.color.talk_zise_zhiboxiaoxi);
            } else if (this.chatType == 84) {
                color = this.context.getResources().getColor(R.color.talk_wenda_username);
            } else if (this.ifEnterRoom) {
                color = this.context.getResources().getColor(R.color.talk_enter_room);
            } else {
                color = this.context.getResources().getColor(R.color.talk_yellow_username);
            }
            ds.setColor(color);
            // Underline is switched off so names read as plain colored text.
            ds.setUnderlineText(false);
        }
    }
}
