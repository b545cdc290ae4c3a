/*
 * Maps a level base to a resource id by building a resource name and looking it up through res().
 * Each art family clamps the base into the range of art it has, so out-of-range levels reuse the
 * nearest end. Many public getters are aliases that share one of the private lookups.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

/**
 * Level art by level base (tier): the wealth (consume) badges coin_level1-9, the anchor (income)
 * badges coin_level_f1-9, the chat icons icon_userlevel_chat_1-7 / icon_authorlevel_chat_1-7 and
 * the level backgrounds bg_user_level_1-4 (two tiers each). Ids are looked up by name in the
 * app's resources; 0 means no such art.
 */
public class UtilUserLevel {

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Returns 0 when there is no global context or no resource matches the name. A name missing
     * from mipmap is tried again as a drawable.
     */
    private static int res(String type, String name) {
        Context context = ContextUtil.getContext();
        if (context == null) return 0;
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0 && "mipmap".equals(type)) id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id;
    }

    private static int userBadge(int base) {
        // Clamped to 1..9: base 0 gives coin_level1, and base 12 gives coin_level9.
        return res("mipmap", "coin_level" + clamp(base, 1, 9));
    }

    private static int anchorBadge(int base) {
        return res("mipmap", "coin_level_f" + clamp(base, 1, 9));
    }

    private static int background(int base) {
        // Two bases per background: bases 1 and 2 give bg_user_level_1, 3 and 4 give 2, 7 and 8
        // give 4, and 9 or above stays at 4.
        return res("mipmap", "bg_user_level_" + clamp((base + 1) / 2, 1, 4));
    }

    public static int getUserChatIconCapped(int base) {
        // Chat icons stop at 7, so base 9 gives icon_userlevel_chat_7.
        return res("mipmap", "icon_userlevel_chat_" + clamp(base, 1, 7));
    }

    public static int getUserLevelRes(int base) {
        return userBadge(base);
    }

    public static int getConsumeLevelRes(int base) {
        return userBadge(base);
    }

    public static int getLevelIconRes(int base) {
        return userBadge(base);
    }

    public static int getLevelIcon(int base) {
        return userBadge(base);
    }

    public static int getLevelDrawable(int base) {
        return userBadge(base);
    }

    public static int getCycloIcon(int base) {
        return userBadge(base);
    }

    public static int getUserDialogSendIcon(int base) {
        return userBadge(base);
    }

    public static int getAnchorLevelRes(int base) {
        return anchorBadge(base);
    }

    public static int getAnchorDialogSendIcon(int base) {
        return anchorBadge(base);
    }

    public static int getNewAnchorIcon(int base) {
        return anchorBadge(base);
    }

    public static int getLevelBackgroundRes(int base) {
        return background(base);
    }

    public static int getConsumeLevelBackground(int base) {
        return background(base);
    }

    public static int getIncomeLevelBackground(int base) {
        return background(base);
    }

    public static int getSendLevelBg(int base) {
        return background(base);
    }

    public static int getReceiveLevelBg(int base) {
        return background(base);
    }

    public static int getLevelTextBgRes(int base) {
        return background(base);
    }

    public static int getDefaultLevelTextBgRes(int base) {
        // Ignores base and always uses the first background.
        return background(1);
    }

    /**
     * The name colour of a level base: user_level_1 for the first tiers, then user_level_2 and
     * user_level_3.
     */
    public static int getLevelColorRes(int base) {
        // Three bases per colour: 1 to 3 give user_level_1, 4 to 6 give user_level_2, and 7 and
        // above give user_level_3. Base 0 gives (0+2)/3 = 0, which is clamped to 1.
        return res("color", "user_level_" + clamp((base + 2) / 3, 1, 3));
    }
}
