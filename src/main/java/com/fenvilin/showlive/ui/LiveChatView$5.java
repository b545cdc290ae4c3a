package com.fenvilin.showlive.ui;

import android.content.Context;
import android.os.Message;

import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.lang.ref.WeakReference;

/**
 * 重新获取用户信息与等级，写入消息后交给聊天列表显示
 */
class LiveChatView$5 implements UserSet.IUserlisnter {
    /**
     * All three fields must be set before a callback arrives; onSuc dereferences each of them.
     */
    InfoMsg infoMsg;
    WeakReference activityRef;
    LiveChatView chatView;

    @Override
    public void onStateError(String errorMsg) {

    }

    @Override
    public void onSuc(final UserInfo userInfo) {
        try {
            UserInfo.Result result = userInfo.data;
            String nickName = result.nick_nm;
            // A non-numeric or out-of-range photo_num throws here, and the catch drops the
            // message.
            final short photoNum = Short.valueOf(result.photo_num);
            if (activityRef.get() != null) {
                // If the activity is gone, the level lookup never starts and the message is never
                // posted.
                UserSet.instatnce().loadUserLevel((Context) activityRef.get(), infoMsg.getAi64From(), new UserSet.IUserLevellisnter() {
                    @Override
                    public void onSuc(UserLevelInfo levelInfo) {
                        final int level = levelInfo.consumelevle;
                        int levelRes = UtilUserLevel.getConsumeLevelRes(levelInfo.consumebase);
                        int colorInt = UtilUserLevel.getLevelColorRes(levelInfo.consumebase);
                        infoMsg.setStrNickName(nickName);
                        infoMsg.setPhotoId(photoNum);
                        infoMsg.setnLevelRes(levelRes);
                        // Icon type 2 marks the consume level, unlike 0 or 1 set by fillUserInfo.
                        infoMsg.setLevelIconType(2);
                        infoMsg.setLevel(level);
                        infoMsg.setnColor(LiveChatView.getContext(chatView).getResources().getColor(colorInt));
                        if (infoMsg.getByChatType() != 16 &&
                                infoMsg.getByChatType() != 18 &&
                                infoMsg.getByChatType() != 19) {
                            // Reposts as 1000 so the message takes the normal decorate-then-list
                            // path.
                            Message msg = LiveChatView.getUiHandler(chatView).obtainMessage(1000);
                            msg.what = 1000;
                            msg.obj = infoMsg;
                            LiveChatView.getUiHandler(chatView).sendMessage(msg);

                        }
                    }
                }, false);
            }


        } catch (Exception e) {

        }
    }
}
