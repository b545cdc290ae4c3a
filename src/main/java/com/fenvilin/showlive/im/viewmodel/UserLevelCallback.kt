package com.fenvilin.showlive.im.viewmodel

import com.brirovio.sina.libcommon.info.UserLevelInfo
import com.brirovio.sina.libcommon.info.UserSet
import kotlin.jvm.internal.Ref

/**
 * Forwards a level result, which may be null, to the view model's update for this user.
 */
class UserLevelCallback(
    @JvmField val levelRef: Ref.ObjectRef<*>,
    @JvmField val viewModel: MessageListViewModel,
    @JvmField val userId: Long
) : UserSet.IUserLevellisnter {

    override fun onSuc(info: UserLevelInfo?) {
        `MessageListViewModel$getUserLevel$2`.updateUserLevel(levelRef, viewModel, userId, info)
    }
}
