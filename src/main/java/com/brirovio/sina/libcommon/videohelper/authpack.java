package com.brirovio.sina.libcommon.videohelper;

/**
 * The FaceUnity licence key that fuSetup checks. The key of the original build is not in the
 * tree, so this gives none: the SDK's licence check fails and the beauty filter stays off.
 */
public class authpack {

    public static byte[] getAuthData() {
        return new byte[0];
    }
}
