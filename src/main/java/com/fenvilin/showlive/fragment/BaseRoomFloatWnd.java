/*
 * Abstract contract for a room's floating window: subclasses supply its views, show and dismiss
 * it, keep its user list, show or switch the anchor, and handle reset, pause, release and close.
 * The only concrete field, deal, registers IJNIListner callbacks with the callback manager from
 * LogicCenter.getInstance(), either through numbered addListener methods or by passing a numeric
 * code to register. Deal holds no state, so the listeners live in that manager and not in the
 * window.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.ViewDanmuContent;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.util.List;

import norvitec.info.UserLiveInRoom;

public abstract class BaseRoomFloatWnd {

    // 向回调管理器注册各类 JNI 消息监听
    public class Deal {
        public Deal() {

        }

        /**
         * Each addListener method forwards to the callback manager method with the same number,
         * looking up LogicCenter.getInstance() on every call instead of caching it.
         */
        public void addListener274(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().addListener274(listner);
        }

        public void addListener202(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().addListener202(listner);
        }

        public void addListener2002(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().addListener2002(listner);
        }

        public void addListener2001(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().addListener2001(listner);
        }

        public void addListener373(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().addListener373(listner);
        }

        public void addListener374(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().addListener374(listner);
        }

        public void addListener249(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().addListener249(listner);
        }

        public void addListener255(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().addListener255(listner);
        }

        public void addListener302(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().addListener302(listner);
        }


        /**
         * The registerEvent methods instead pass their number as the code argument of one generic
         * register call; for example registerEvent5661 calls register(5661, listner). A code with
         * no wrapper here can still be registered by calling register directly with that number.
         */
        public void registerEvent5661(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(5661, listner);
        }

        public void registerEvent5691(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(5691, listner);
        }

        public void registerEvent5667(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(5667, listner);
        }

        public void registerEvent5669(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(5669, listner);
        }

        public void registerEvent376(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(376, listner);
        }

        public void registerEvent375(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(375, listner);
        }

        public void registerEvent377(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(377, listner);
        }

        public void registerEvent5671(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(5671, listner);
        }

        public void registerEvent5670(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(5670, listner);
        }

        public void registerEvent5668(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(5668, listner);
        }

        public void registerEvent380(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(380, listner);
        }

        public void registerEvent5644(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(5644, listner);
        }

        public void registerEvent5648(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(5648, listner);
        }

        public void registerEvent5589(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(5589, listner);
        }

        public void registerEvent5555(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(5555, listner);
        }

        public void registerEvent5662(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(5662, listner);
        }

        public void registerEvent5664(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(5664, listner);
        }

        public void registerEvent262(JNICallBackManager.IJNIListner listner) {
            LogicCenter.getInstance().getCallBackManager().register(262, listner);
        }
    }

    /**
     * Created along with each window; Deal is a non-static inner class, so it can only be
     * instantiated through an enclosing BaseRoomFloatWnd, and callers reach the registration
     * helpers as window.deal.
     */
    public Deal deal = new Deal();

    /**
     * Everything from here down is left to subclasses; this class supplies only the deal helper.
     */
    public abstract void addViewToWindow(View view);

    public abstract void show();

    public abstract void dismiss();

    public abstract ViewDanmuContent getDanmuView();

    public abstract LiveChatView getChatView();

    public abstract View getFooterView();

    public abstract CusActLayout getActLayout();

    public abstract View getHeaderView();

    public abstract ImageView getFloatIcon();

    public abstract LinearLayout getContainer();

    public abstract View getRootView();

    public abstract void setHidden(boolean hidden);

    public abstract void refresh();

    public abstract void bindUser(UserInfo u);

    public abstract void setUserList(List<UserLiveInRoom> users, boolean isLong);

    public abstract void addUser(UserLiveInRoom u);

    public abstract void removeUser(UserLiveInRoom user);

    public abstract void updateUi();

    public abstract void showAnchor(ZhuboInfo.AnchorInfo anchor);

    public abstract void switchAnchor(ZhuboInfo.AnchorInfo anchor);

    public abstract void resetState();

    public abstract void pause();

    public abstract void setMicEnabled(boolean enabled);

    public abstract void clearState();

    public abstract void release();

    /**
     * Takes the same CrsLevelChangeNotify type that LevelExpChangeNotifyEvent carries to its
     * subscribers.
     */
    public abstract void showLevelChange(CrsLevelChangeNotify notify);

    public abstract void setLiveState(boolean state);

    /**
     * showUserCard needs only a user id, while showUserMessage also takes a name string.
     */
    public abstract void showUserCard(long id);

    public abstract void showUserMessage(long id, String name);

    public abstract void close();

    /** The chat entry button of the bottom bar; the chat input hides it while it is open. */
    public abstract View getInputEntryView();

    /** The game guide entry; hidden with the chat entry while the input is open. */
    public abstract View getGuideEntryView();

    /** The bottom tool row. */
    public abstract View getToolView();

    /** The floating row above the bottom bar that the voice input pushes up. */
    public abstract View getFloatView();

    /** The quick gift button that floats above the bottom bar. */
    public abstract View getGiftView();

    public abstract void hideFloat();

    public abstract void showPasswordInput(boolean show);
}
