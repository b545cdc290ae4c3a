/*
 * Maps a user's identity and management records to display drawables, resource ids and levels
 * through one process-wide instance built on the application context. List-based methods for
 * type-9 identities first call updateIdentities, which rebuilds the shared identityByType map with
 * the highest-level entry per tracked type. They then call getExpireTime before reading that map,
 * so each read must follow an update on the same list. Methods taking a sid instead look up one
 * member in the current room's user map, reached through AppKernelManager.localUser. Levels 10 to
 * 70 in steps of 10 select assets numbered 1 to 7, noble assets use levels 1 to 4, and unmatched
 * values mostly give null or 0.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.InfoRoomLocal;
import com.brirovio.sina.libcommon.info.ManageInfo;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import norvitec.info.UserLiveInRoom;

public class GuizuUtil {
    /**
     * Holds the single instance. It is volatile so that, under the Java memory model, the
     * unsynchronized first null check in getInstance sees an instance whose construction has
     * completed.
     */
    private static volatile GuizuUtil instance;

    /**
     * Scratch map shared across calls and filled by updateIdentities with the highest-level entry
     * for types 9, 62 and 64. Other methods read it right after calling updateIdentities, so its
     * contents describe only the most recent list passed in.
     */
    private final HashMap<Integer, IdentityInfo> identityByType = new HashMap<>();
    private final Context context;
    /**
     * Coin level icons indexed from zero; getLevelIconDrawable maps a value n in 1..9 to index n -
     * 1.
     */
    private final int[] levelIcons = new int[]{
            R.mipmap.coin_level_f1,
            R.mipmap.coin_level_f2,
            R.mipmap.coin_level_f3,
            R.mipmap.coin_level_f4,
            R.mipmap.coin_level_f5,
            R.mipmap.coin_level_f6,
            R.mipmap.coin_level_f7,
            R.mipmap.coin_level_f8,
            R.mipmap.coin_level_f9,
    };

    /**
     * Private so instances come only from getInstance, which passes the application context so the
     * instance does not hold on to a shorter-lived caller context.
     */
    private GuizuUtil(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one. The context
     * argument is used only on the first call; later calls ignore it.
     */
    public static GuizuUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (GuizuUtil.class) {
                if (instance == null) {
                    instance = new GuizuUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 检查身份信息列表并得出其中的最高的某类型身份
     * (类型 9 为贵族, 62 为销售, 64 为靓号)
     *
     * @param identities {@link IdentityInfo} 身份List, 可为null 或空的
     * @param type       要查询的身份类型
     * @return true 包含此身份
     */
    public boolean updateIdentities(List<IdentityInfo> identities, int type) {
        // Reset the three tracked keys before scanning so entries from an earlier list cannot
        // survive. This reset also runs for a null or empty list, which leaves all three cleared.
        identityByType.put(9, null);
        identityByType.put(64, null);
        identityByType.put(62, null);

        if (identities != null && identities.size() != 0) {
            // Elements must be non-null, since each one is dereferenced for its type. Entries of
            // any type other than 62, 9 or 64 are ignored.
            for (IdentityInfo info : identities) {
                switch (info.getMiType()) {
                    case 62:
                        IdentityInfo sales = identityByType.get(62);
                        // Strict greater-than keeps the first of several equal-level entries. For
                        // type 9 with levels 20, 50, 50, the stored entry is the first 50.
                        if (sales == null || info.getMiLevel() > sales.getMiLevel()) {
                            identityByType.put(62, info);
                        }
                        break;
                    case 9:
                        IdentityInfo guizu = identityByType.get(9);
                        if (guizu == null || info.getMiLevel() > guizu.getMiLevel()) {
                            identityByType.put(9, info);
                        }
                        break;
                    case 64:
                        IdentityInfo pretty = identityByType.get(64);
                        if (pretty == null || info.getMiLevel() > pretty.getMiLevel()) {
                            identityByType.put(64, info);
                        }
                        break;
                }
            }
            // Only keys 9, 62 and 64 are ever written, so asking for any other type, such as 63,
            // returns false.
            return identityByType.get(type) != null;
        }
        return false;
    }

    /**
     * @return 身份列表为空或 mvType 为 1 时返回0,
     * 不包含此类型身份时返回-1, 否则返回 etime
     */
    public long getExpireTime(List<IdentityInfo> identities, int type) {
        // The empty case is checked first, so it yields 0 rather than the -1 used for a missing
        // type.
        if (identities == null || identities.size() == 0) {
            return 0;
        }
        // Rebuilds identityByType from this list, so the get below reads the entry for this call's
        // list and type.
        if (!updateIdentities(identities, type)) {
            return -1;
        }
        IdentityInfo info = identityByType.get(type);
        // An mvType of 1 reports 0 in place of etime, so callers that test for >= 0 accept it just
        // like a non-negative etime.
        if (info.getMvType() == 1) {
            return 0;
        }
        // Otherwise the raw etime of the highest-level entry of this type is returned, and that
        // value may itself be 0 or negative.
        return info.etime;
    }

    /**
     * 返回身份列表中最高贵族身份的等级, 没有则返回0
     */
    public int getIdentityLevel(List<IdentityInfo> identityInfos) {
        int identityLevel = 0;
        if (identityInfos != null && identityInfos.size() != 0) {
            // Both calls rebuild identityByType from the same list. The second passes only if the
            // type-9 entry's expiry value is not negative, so an entry with a negative etime and
            // an mvType other than 1 yields level 0.
            if (updateIdentities(identityInfos, 9)
                    && getExpireTime(identityInfos, 9) >= 0) {
                IdentityInfo identityInfo = identityByType.get(9);
                if (null != identityInfo) {
                    identityLevel = identityInfo.getMiLevel();
                }
            }
        }
        return identityLevel;
    }


    /**
     * 根据身份等级以及类型获取参数
     */
    public Drawable getGuizuBgDrawable(List<IdentityInfo> identityInfos) {
        Drawable guizuBg = null;
        // A null list returns null. An empty list reaches updateIdentities, which returns false,
        // so it also returns null.
        if (identityInfos == null) {

        } else if (updateIdentities(identityInfos, 9)
                && getExpireTime(identityInfos, 9) >= 0) {
            IdentityInfo identityInfo = identityByType.get(9);
            // Level 70 selects gzjc_bg7, stepping down to level 10 for gzjc_bg1. Any other level,
            // including 0 or a value such as 25, leaves the result null.
            if (null == identityInfo) {

            } else if (identityInfo.getMiLevel() == 70) {
                guizuBg = context.getResources().getDrawable(R.mipmap.gzjc_bg7);
            } else if (identityInfo.getMiLevel() == 60) {
                guizuBg = context.getResources().getDrawable(R.mipmap.gzjc_bg6);
            } else if (identityInfo.getMiLevel() == 50) {
                guizuBg = context.getResources().getDrawable(R.mipmap.gzjc_bg5);
            } else if (identityInfo.getMiLevel() == 40) {
                guizuBg = context.getResources().getDrawable(R.mipmap.gzjc_bg4);
            } else if (identityInfo.getMiLevel() == 30) {
                guizuBg = context.getResources().getDrawable(R.mipmap.gzjc_bg3);
            } else if (identityInfo.getMiLevel() == 20) {
                guizuBg = context.getResources().getDrawable(R.mipmap.gzjc_bg2);
            } else if (identityInfo.getMiLevel() == 10) {
                guizuBg = context.getResources().getDrawable(R.mipmap.gzjc_bg1);
            } else if (identityInfo.getMiLevel() == 0) {
            }
        }
        return guizuBg;
    }

    /**
     * 根据身份等级以及类型获取参数
     */
    public Drawable getGuizuIconDrawable(List<IdentityInfo> identityInfos) {
        Drawable guizuBg = null;
        if (identityInfos == null || identityInfos.size() == 0) {

        } else if (updateIdentities(identityInfos, 9)
                && getExpireTime(identityInfos, 9) >= 0) {
            IdentityInfo identityInfo = identityByType.get(9);
            // Uses the same level steps as getGuizuBgDrawable, selecting icon_gui7 for level 70
            // down to icon_gui1 for level 10; other levels give null.
            if (null == identityInfo) {

            } else if (identityInfo.getMiLevel() == 70) {
                guizuBg = context.getResources().getDrawable(R.mipmap.icon_gui7);
            } else if (identityInfo.getMiLevel() == 60) {
                guizuBg = context.getResources().getDrawable(R.mipmap.icon_gui6);
            } else if (identityInfo.getMiLevel() == 50) {
                guizuBg = context.getResources().getDrawable(R.mipmap.icon_gui5);
            } else if (identityInfo.getMiLevel() == 40) {
                guizuBg = context.getResources().getDrawable(R.mipmap.icon_gui4);
            } else if (identityInfo.getMiLevel() == 30) {
                guizuBg = context.getResources().getDrawable(R.mipmap.icon_gui3);
            } else if (identityInfo.getMiLevel() == 20) {
                guizuBg = context.getResources().getDrawable(R.mipmap.icon_gui2);
            } else if (identityInfo.getMiLevel() == 10) {
                guizuBg = context.getResources().getDrawable(R.mipmap.icon_gui1);
            } else if (identityInfo.getMiLevel() == 0) {
            }
        }
        return guizuBg;
    }


    /**
     * 根据身份等级以及类型获取参数
     */
    /**
     * The crown of the first identity in the list that has one, or null.
     */
    public Drawable getCrownDrawable(List<IdentityInfo> identityInfos) {
        // Each element is tested by the single-identity overload, which looks only at level and
        // not at type, so the first element with a level from 10 to 70 decides. A null element
        // yields null there and the loop moves on.
        if (identityInfos == null) return null;
        for (IdentityInfo info : identityInfos) {
            Drawable drawable = getCrownDrawable(info);
            if (drawable != null) return drawable;
        }
        return null;
    }

    public Drawable getCrownDrawable(IdentityInfo identityInfo) {
        Drawable crownDrawable = null;
        // A null identity or context returns null. Levels 10 through 70 map to user_crown_1
        // through user_crown_7, and every other level falls to the empty else, leaving null.
        if (identityInfo == null || context == null) {

        } else if (identityInfo.getMiLevel() == 10) {
            crownDrawable = context.getDrawable(R.drawable.user_crown_1);
        } else if (identityInfo.getMiLevel() == 20) {
            crownDrawable = context.getDrawable(R.drawable.user_crown_2);
        } else if (identityInfo.getMiLevel() == 30) {
            crownDrawable = context.getDrawable(R.drawable.user_crown_3);
        } else if (identityInfo.getMiLevel() == 40) {
            crownDrawable = context.getDrawable(R.drawable.user_crown_4);
        } else if (identityInfo.getMiLevel() == 50) {
            crownDrawable = context.getDrawable(R.drawable.user_crown_5);
        } else if (identityInfo.getMiLevel() == 60) {
            crownDrawable = context.getDrawable(R.drawable.user_crown_6);
        } else if (identityInfo.getMiLevel() == 70) {
            crownDrawable = context.getDrawable(R.drawable.user_crown_7);
        } else {

        }
        return crownDrawable;
    }

    /**
     * 根据身份等级以及类型获取参数
     */
    public Drawable getNobleDrawable(IdentityInfo identityInfo) {
        Drawable nobleDrawable = null;
        // Noble assets use levels 1 to 4, not the 10-step levels of the crown methods. Level 2
        // gives user_noble_2, while level 20 gives null.
        if (identityInfo == null || context == null) {

        } else if (identityInfo.getMiLevel() == 1) {
            nobleDrawable = context.getDrawable(R.drawable.user_noble_1);
        } else if (identityInfo.getMiLevel() == 2) {
            nobleDrawable = context.getDrawable(R.drawable.user_noble_2);
        } else if (identityInfo.getMiLevel() == 3) {
            nobleDrawable = context.getDrawable(R.drawable.user_noble_3);
        } else if (identityInfo.getMiLevel() == 4) {
            nobleDrawable = context.getDrawable(R.drawable.user_noble_4);
        }
        return nobleDrawable;
    }

    /**
     * 根据身份等级以及类型获取参数
     */
    public Drawable getCrownBgDrawable(IdentityInfo identityInfo) {
        Drawable crownDrawable = null;
        // Uses the same level table as getCrownDrawable(IdentityInfo) but selects the matching _bg
        // variant, so a crown and its background come from the same level.
        if (identityInfo == null || context == null) {

        } else if (identityInfo.getMiLevel() == 10) {
            crownDrawable = context.getDrawable(R.drawable.user_crown_1_bg);
        } else if (identityInfo.getMiLevel() == 20) {
            crownDrawable = context.getDrawable(R.drawable.user_crown_2_bg);
        } else if (identityInfo.getMiLevel() == 30) {
            crownDrawable = context.getDrawable(R.drawable.user_crown_3_bg);
        } else if (identityInfo.getMiLevel() == 40) {
            crownDrawable = context.getDrawable(R.drawable.user_crown_4_bg);
        } else if (identityInfo.getMiLevel() == 50) {
            crownDrawable = context.getDrawable(R.drawable.user_crown_5_bg);
        } else if (identityInfo.getMiLevel() == 60) {
            crownDrawable = context.getDrawable(R.drawable.user_crown_6_bg);
        } else if (identityInfo.getMiLevel() == 70) {
            crownDrawable = context.getDrawable(R.drawable.user_crown_7_bg);
        } else {

        }
        return crownDrawable;
    }

    /**
     * 根据身份等级以及类型获取参数
     */
    public Drawable getNobleBgDrawable(IdentityInfo identityInfo) {
        Drawable nobleDrawable = null;
        // Mirrors the 1-to-4 levels of getNobleDrawable, using the _bg variants.
        if (identityInfo == null || context == null) {

        } else if (identityInfo.getMiLevel() == 1) {
            nobleDrawable = context.getDrawable(R.drawable.user_noble_1_bg);
        } else if (identityInfo.getMiLevel() == 2) {
            nobleDrawable = context.getDrawable(R.drawable.user_noble_2_bg);
        } else if (identityInfo.getMiLevel() == 3) {
            nobleDrawable = context.getDrawable(R.drawable.user_noble_3_bg);
        } else if (identityInfo.getMiLevel() == 4) {
            nobleDrawable = context.getDrawable(R.drawable.user_noble_4_bg);
        }
        return nobleDrawable;
    }

    /**
     * 根据身份等级以及类型获取参数
     */
    public Drawable getGuizuBadgeDrawable(List<IdentityInfo> identityInfos) {
        Drawable guizuBadge = null;
        if (identityInfos == null || identityInfos.size() == 0) {

        } else if (updateIdentities(identityInfos, 9)
                && getExpireTime(identityInfos, 9) >= 0) {
            // Returns the same icon_gui assets as getGuizuIconDrawable(List) for the same list,
            // after the same update and expiry checks.
            IdentityInfo identityInfo = identityByType.get(9);
            if (null == identityInfo) {

            } else if (identityInfo.getMiLevel() == 70) {
                guizuBadge = context.getResources().getDrawable(R.mipmap.icon_gui7);
            } else if (identityInfo.getMiLevel() == 60) {
                guizuBadge = context.getResources().getDrawable(R.mipmap.icon_gui6);
            } else if (identityInfo.getMiLevel() == 50) {
                guizuBadge = context.getResources().getDrawable(R.mipmap.icon_gui5);
            } else if (identityInfo.getMiLevel() == 40) {
                guizuBadge = context.getResources().getDrawable(R.mipmap.icon_gui4);
            } else if (identityInfo.getMiLevel() == 30) {
                guizuBadge = context.getResources().getDrawable(R.mipmap.icon_gui3);
            } else if (identityInfo.getMiLevel() == 20) {
                guizuBadge = context.getResources().getDrawable(R.mipmap.icon_gui2);
            } else if (identityInfo.getMiLevel() == 10) {
                guizuBadge = context.getResources().getDrawable(R.mipmap.icon_gui1);
            } else if (identityInfo.getMiLevel() == 0) {
            }
        }
        return guizuBadge;
    }

    public Drawable getTopIconDrawable(List<IdentityInfo> identityInfos) {
        Drawable topIcon = null;
        if (identityInfos == null || identityInfos.size() == 0) {

        } else if (updateIdentities(identityInfos, 9)
                && getExpireTime(identityInfos, 9) >= 0) {
            IdentityInfo identityInfo = identityByType.get(9);
            // Level 70 maps to icon_b7_top, stepping down to level 10 for icon_b1_top; other
            // levels leave null.
            if (null == identityInfo) {

            } else if (identityInfo.getMiLevel() == 70) {
                topIcon = context.getResources().getDrawable(R.mipmap.icon_b7_top);
            } else if (identityInfo.getMiLevel() == 60) {
                topIcon = context.getResources().getDrawable(R.mipmap.icon_b6_top);
            } else if (identityInfo.getMiLevel() == 50) {
                topIcon = context.getResources().getDrawable(R.mipmap.icon_b5_top);
            } else if (identityInfo.getMiLevel() == 40) {
                topIcon = context.getResources().getDrawable(R.mipmap.icon_b4_top);
            } else if (identityInfo.getMiLevel() == 30) {
                topIcon = context.getResources().getDrawable(R.mipmap.icon_b3_top);
            } else if (identityInfo.getMiLevel() == 20) {
                topIcon = context.getResources().getDrawable(R.mipmap.icon_b2_top);
            } else if (identityInfo.getMiLevel() == 10) {
                topIcon = context.getResources().getDrawable(R.mipmap.icon_b1_top);
            } else if (identityInfo.getMiLevel() == 0) {
            }
        }
        return topIcon;
    }



    /**
     * 根据身份等级以及类型获取参数
     */
    public Drawable getOvalBgDrawable(List<IdentityInfo> identityInfos) {
        Drawable ovalBg = null;
        if (identityInfos == null || identityInfos.size() == 0) {

        } else if (updateIdentities(identityInfos, 9)
                && getExpireTime(identityInfos, 9) >= 0) {
            IdentityInfo identityInfo = identityByType.get(9);
            // Level 70 maps to bg_oval_white7, stepping down to level 10 for bg_oval_white1; other
            // levels leave null.
            if (null == identityInfo) {

            } else if (identityInfo.getMiLevel() == 70) {
                ovalBg = context.getResources().getDrawable(R.drawable.bg_oval_white7);
            } else if (identityInfo.getMiLevel() == 60) {
                ovalBg = context.getResources().getDrawable(R.drawable.bg_oval_white6);
            } else if (identityInfo.getMiLevel() == 50) {
                ovalBg = context.getResources().getDrawable(R.drawable.bg_oval_white5);
            } else if (identityInfo.getMiLevel() == 40) {
                ovalBg = context.getResources().getDrawable(R.drawable.bg_oval_white4);
            } else if (identityInfo.getMiLevel() == 30) {
                ovalBg = context.getResources().getDrawable(R.drawable.bg_oval_white3);
            } else if (identityInfo.getMiLevel() == 20) {
                ovalBg = context.getResources().getDrawable(R.drawable.bg_oval_white2);
            } else if (identityInfo.getMiLevel() == 10) {
                ovalBg = context.getResources().getDrawable(R.drawable.bg_oval_white1);
            } else if (identityInfo.getMiLevel() == 0) {
            }
        }
        return ovalBg;
    }

    public Drawable getPrettyIdentityDrawable(List<IdentityInfo> identities) {
        if (identities == null) return null;
        // List order decides: the first element of type 64 or 63 returns its icon, so a 63 placed
        // before a 64 yields icon_liang_experi. Elements must be non-null.
        for (IdentityInfo identity : identities) {
            if (identity.getMiType() == 64) {
                return context.getResources().getDrawable(R.drawable.pretty_icon);
            } else if (identity.getMiType() == 63) {
                return context.getResources().getDrawable(R.mipmap.icon_liang_experi);
            }
        }
        return null;
    }

    public boolean hasVipIdentity(List<IdentityInfo> identities) {
        if (identities == null) return false;
        // Matches on the same types, 64 and 63, as getPrettyIdentityDrawable, so it is true for
        // the same lists on which that method finds an icon.
        for (IdentityInfo identity : identities) {
            if (identity.getMiType() == 64) {
                return true;
            } else if (identity.getMiType() == 63) {
                return true;
            }
        }
        return false;
    }


    public Drawable getSalesIconDrawable(List<IdentityInfo> identities) {
        if (identities == null) return null;
        // Any element of type 62 returns icon_shou, whatever its level.
        for (IdentityInfo identity : identities) {
            if (identity.getMiType() == 62) {
                return context.getResources().getDrawable(R.mipmap.icon_shou);
            }
        }
        return null;
    }

    /**
     * Being static and taking no context, it returns the level of the first identity whose
     * isGuizu() is true. It follows list order rather than taking the highest level, and it skips
     * the expiry check that getIdentityLevel applies. The user must be non-null.
     */
    public static int getUserGuizuLevel(InfoLocalUser user) {
        List<IdentityInfo> identities = user.getIdentity();
        if (identities != null) {
            for (IdentityInfo identity : identities) {
                if (identity.isGuizu()) {
                    return identity.getMiLevel();
                }
            }
        }
        return 0;
    }

    public Drawable getRoomGuizuBadge(long sid) {
        // Looks up the member by sid in the current room's user map. The room and its map must
        // both be present, because both are dereferenced before the lookup. The long sid autoboxes
        // to the map's Long key.
        UserLiveInRoom info = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(sid);
        if (info == null) return null;
        int guizuLevel = info.getGuiZuLevel();
        // Level 0 returns early; other levels outside 10..70 fall through to the final null.
        if (guizuLevel == 0) return null;
        if (guizuLevel == 70) {
            return context.getResources().getDrawable(R.mipmap.icon_gui7);
        } else if (guizuLevel == 60) {
            return context.getResources().getDrawable(R.mipmap.icon_gui6);
        } else if (guizuLevel == 50) {
            return context.getResources().getDrawable(R.mipmap.icon_gui5);
        } else if (guizuLevel == 40) {
            return context.getResources().getDrawable(R.mipmap.icon_gui4);
        } else if (guizuLevel == 30) {
            return context.getResources().getDrawable(R.mipmap.icon_gui3);
        } else if (guizuLevel == 20) {
            return context.getResources().getDrawable(R.mipmap.icon_gui2);
        } else if (guizuLevel == 10) {
            return context.getResources().getDrawable(R.mipmap.icon_gui1);
        }

        return null;
    }

    /**
     * Static, so it works without the singleton. id stays 0 when no level matches, and 0 is never
     * a valid Android resource id, so it serves as the no-frame marker checked below; for example,
     * level 40 gives ic_gui_frame_4.
     */
    public static Drawable getFrameDrawable(Context context, int guizuLevel) {
        int id = 0;
        if (guizuLevel == 70) {
            id = R.drawable.ic_gui_frame_7;
        } else if (guizuLevel == 60) {
            id = R.drawable.ic_gui_frame_6;
        } else if (guizuLevel == 50) {
            id = R.drawable.ic_gui_frame_5;
        } else if (guizuLevel == 40) {
            id = R.drawable.ic_gui_frame_4;
        } else if (guizuLevel == 30) {
            id = R.drawable.ic_gui_frame_3;
        } else if (guizuLevel == 20) {
            id = R.drawable.ic_gui_frame_2;
        } else if (guizuLevel == 10) {
            id = R.drawable.ic_gui_frame_1;
        }
        if (id != 0) return context.getResources().getDrawable(id);
        return null;
    }

    public Drawable getIdentityDrawable(List<IdentityInfo> identityInfos) {
        return null;
    }

    public Drawable getSalesDrawable(long sid) {
        // Uses the same room lookup and precondition as getRoomGuizuBadge, and returns icon_shou
        // when isXiaoShou() is true.
        UserLiveInRoom info = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(sid);
        if (info == null) return null;
        if (info.isXiaoShou()) {
            return context.getResources().getDrawable(R.mipmap.icon_shou);
        } else {
            return null;
        }
    }

    public int getRoomGuizuLevel(long sid) {
        // Returns the member's stored level unchanged, so values outside 10..70 pass through; an
        // absent member gives 0.
        UserLiveInRoom info = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(sid);
        if (info == null) return 0;
        return info.getGuiZuLevel();
    }

    public Drawable getGuizuIconDrawable(long sid) {
        // Unlike the other sid methods, this one checks both the room and its user map for null
        // and returns null rather than dereferencing them.
        InfoRoomLocal infoRoom = AppKernelManager.localUser.getInfoRoom();
        if (infoRoom == null) return null;
        Hashtable<Long, UserLiveInRoom> userLiveMap = infoRoom.getUserLiveMap();
        if (userLiveMap == null) return null;
        UserLiveInRoom info = userLiveMap.get(sid);
        if (info == null) return null;
        int guizuLevel = info.getGuiZuLevel();
        if (guizuLevel == 0) return null;
        if (guizuLevel == 70) {
            return context.getResources().getDrawable(R.mipmap.icon_gui7);
        } else if (guizuLevel == 60) {
            return context.getResources().getDrawable(R.mipmap.icon_gui6);
        } else if (guizuLevel == 50) {
            return context.getResources().getDrawable(R.mipmap.icon_gui5);
        } else if (guizuLevel == 40) {
            return context.getResources().getDrawable(R.mipmap.icon_gui4);
        } else if (guizuLevel == 30) {
            return context.getResources().getDrawable(R.mipmap.icon_gui3);
        } else if (guizuLevel == 20) {
            return context.getResources().getDrawable(R.mipmap.icon_gui2);
        } else if (guizuLevel == 10) {
            return context.getResources().getDrawable(R.mipmap.icon_gui1);
        }
        return null;
    }

    public Drawable getLiangHaoDrawable(long sid) {
        UserLiveInRoom info = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(sid);
        if (info == null) return null;
        // isLiangHao is checked first, so a member with both flags true gets pretty_icon rather
        // than icon_liang_experi. These are the same assets that getPrettyIdentityDrawable uses
        // for types 64 and 63.
        if (info.isLiangHao()) {
            return context.getResources().getDrawable(R.drawable.pretty_icon);
        } else if (info.isExperiLiangHao()) {
            return context.getResources().getDrawable(R.mipmap.icon_liang_experi);
        } else {
            return null;
        }
    }

    public boolean isRoomGuizu(long sid) {
        UserLiveInRoom info = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(sid);
        // An absent member counts as false.
        if (info == null) return false;
        return info.isGuiZu();
    }

    public Drawable getPotentialDrawable(long sid) {
        UserLiveInRoom info = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(sid);
        // An absent member gives null; otherwise the potential drawable is returned only when
        // isPotential() is true.
        if (info == null) return null;
        if (info.isPotential()) {
            return context.getResources().getDrawable(R.drawable.potential);
        } else {
            return null;
        }
    }

    public Drawable getLevelDrawable(int level) {
        return null;
    }

    public int getMaxManageLevel(List<ManageInfo> mList) {
        // Starts from 0, so a null or empty list, or one holding only non-positive levels, yields
        // 0. Elements must be non-null.
        int max = 0;
        if (mList == null) return max;
        for (ManageInfo manageInfo : mList) {
            if (manageInfo.getMiLevel() > max) {
                max = manageInfo.getMiLevel();
            }
        }
        return max;
    }

    public int getManageIconRes(List<ManageInfo> mList) {
        // Only the maximum level is mapped. It returns a resource id, and 0 when that maximum is
        // not 80, 220, 230 or 240, so callers must check for 0 before using it. For example,
        // levels 80 and 230 give a maximum of 230, which maps to icon_guan.
        switch (getMaxManageLevel(mList)) {
            case 80:
                return R.mipmap.icon_kong;
            case 220:
                return R.mipmap.icon_xun;
            case 230:
                return R.mipmap.icon_guan;
            case 240:
                return R.mipmap.icon_chaoji;
            default:
                return 0;
        }
    }

    /**
     * The manage level of a member of the current room, 0 when not in the room.
     */
    public int getMaxManageLevel(long sid) {
        UserLiveInRoom info = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(sid);
        return info == null ? 0 : info.getMiManageLevel();
    }

    public Drawable getManageDrawable(long sid) {
        // Takes the member's single manage level from the room map and applies the same four-value
        // table as getManageIconRes, but returns the Drawable itself; res stays 0 for any other
        // level.
        UserLiveInRoom info = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(sid);
        if (info == null) return null;
        int res = 0;
        switch (info.getMiManageLevel()) {
            case 80:
                res = R.mipmap.icon_kong;
                break;
            case 220:
                res = R.mipmap.icon_xun;
                break;
            case 230:
                res = R.mipmap.icon_guan;
                break;
            case 240:
                res = R.mipmap.icon_chaoji;
                break;
        }
        if (res != 0) return context.getResources().getDrawable(res);
        return null;
    }

    public int getRoomManageLevel(long sid) {
        // Checks the room for null but not its user map. The switch passes eight recognized levels
        // through unchanged and maps any other value, such as 100, to 0.
        InfoRoomLocal infoRoom = AppKernelManager.localUser.getInfoRoom();
        if (infoRoom == null) return 0;
        UserLiveInRoom info = infoRoom.getUserLiveMap().get(sid);
        if (info == null) return 0;
        switch (info.getMiManageLevel()) {
            case 240:
                return 240;
            case 230:
                return 230;
            case 220:
                return 220;
            case 170:
                return 170;
            case 160:
                return 160;
            case 130:
                return 130;
            case 90:
                return 90;
            case 80:
                return 80;
            default:
                return 0;
        }
    }
    public boolean isSuperManager() {
        // Reads the local user's own manage list and takes its highest level. Only 240, the level
        // that getManageIconRes maps to icon_chaoji, counts.
        List<ManageInfo> manageList = AppKernelManager.localUser.getManage();
        int maxLevel = getMaxManageLevel(manageList);
        return maxLevel==240;
    }
    public IdentityInfo findGuizuIdentity(List<IdentityInfo> identities) {
        if (identities == null) return null;
        // Returns the first type-9 entry in list order, not the highest-level one that
        // updateIdentities would keep, and it leaves identityByType untouched.
        for (IdentityInfo identity : identities) {
            if (identity.getMiType() == 9) {
               return identity;
            }
        }
        return null;
    }

    public IdentityInfo findType64Identity(List<IdentityInfo> identities) {
        if (identities == null) return null;
        // Returns the first type-64 entry in list order; unlike hasVipIdentity, type 63 is not
        // matched here.
        for (IdentityInfo identity : identities) {
            if (identity.getMiType() == 64) {
                return identity;
            }
        }
        return null;
    }

    public boolean hasType64Identity(List<IdentityInfo> identities) {
        if (identities == null) return false;
        // True for the same lists on which findType64Identity returns non-null.
        for (IdentityInfo identity : identities) {
            if (identity.getMiType() == 64) {
                return true;
            }
        }
        return false;
    }

    public int getRoomLevelDefault(long sid) {
        return 0;
    }

    public Drawable getRoomDrawable(long sid) {
        return null;
    }

    public Drawable getRoomFrameDrawable(long sid) {
        // Uses the same room lookup precondition; level 0 returns early. Levels 10..70 map to the
        // same ic_gui_frame assets as getFrameDrawable, and other levels give null.
        UserLiveInRoom info = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(sid);
        if (info == null) return null;
        int guizuLevel = info.getGuiZuLevel();
        if (guizuLevel == 0) return null;
        if (guizuLevel == 70) {
            return context.getResources().getDrawable(R.drawable.ic_gui_frame_7);
        } else if (guizuLevel == 60) {
            return context.getResources().getDrawable(R.drawable.ic_gui_frame_6);
        } else if (guizuLevel == 50) {
            return context.getResources().getDrawable(R.drawable.ic_gui_frame_5);
        } else if (guizuLevel == 40) {
            return context.getResources().getDrawable(R.drawable.ic_gui_frame_4);
        } else if (guizuLevel == 30) {
            return context.getResources().getDrawable(R.drawable.ic_gui_frame_3);
        } else if (guizuLevel == 20) {
            return context.getResources().getDrawable(R.drawable.ic_gui_frame_2);
        } else if (guizuLevel == 10) {
            return context.getResources().getDrawable(R.drawable.ic_gui_frame_1);
        }
        return null;
    }

    public Drawable getLevelIconDrawable(int value) {
        // The bounds keep value - 1 inside the nine-entry array. A value of 3 reads index 2,
        // coin_level_f3, while 0 or 10 return null.
        if (value > 0 && value < 10) {
            return context.getResources().getDrawable(levelIcons[value - 1]);
        }
        return null;
    }
}
