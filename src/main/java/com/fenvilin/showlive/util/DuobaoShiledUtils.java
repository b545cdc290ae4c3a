package com.fenvilin.showlive.util;

import android.content.Context;

import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

/**
 * The treasure draw (duobao) is shielded, i.e. not offered, in the international channel.
 */
public class DuobaoShiledUtils {

    public static boolean isShielded(Context context) {
        return ChannelUtil.isChannelFeatureE(context);
    }
}
