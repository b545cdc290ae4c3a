package com.brirovio.sina.libcommon.utils;

import com.brirovio.sina.libcommon.R;

import java.util.Random;

/**
 * The heart shown for a like: one of the seven like icons, at random.
 */
public class UtilLike {
    private static final int[] ICONS = {R.mipmap.icon_like1, R.mipmap.icon_like2, R.mipmap.icon_like3,
            R.mipmap.icon_like4, R.mipmap.icon_like5, R.mipmap.icon_like6, R.mipmap.icon_like7};
    private static final Random random = new Random();

    public static int getLikeIcon() {
        return ICONS[random.nextInt(ICONS.length)];
    }
}
