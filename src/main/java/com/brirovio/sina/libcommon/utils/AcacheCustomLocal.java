package com.brirovio.sina.libcommon.utils;

import android.content.Context;

/**
 * Values of the signed-in user kept in the ACache.
 */
public class AcacheCustomLocal {

    public static void saveFamilyId(Context context, String familyId) {
        ACache.get(context).put("FAMILY_ID", familyId == null ? "" : familyId);
    }
}
