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
        // The view model reads the level back from levelRef once the request returns.
        @Suppress("UNCHECKED_CAST")
        (levelRef as Ref.ObjectRef<UserLevelInfo?>).element = info
        viewModel.updateUserLevel(userId, info)
    }
}
