package com.brirovio.sina.libcommon.beibao;

import com.brirovio.sina.libcommon.zhiboentity.UserEffectRet;

/**
 * Result of checking which effects the user has in use.
 */
public interface IUserSelfEffectListner {
    void onUserEffect(UserEffectRet result);

    void onCheckFailed();
}
