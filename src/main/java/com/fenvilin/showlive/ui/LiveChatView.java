/*
 * Shows a live room's chat list and runs its text/voice input panel. Incoming InfoMsg objects
 * first get sender name, photo and level from fillUserInfo and are queued on uiHandler as code
 * 1000, which hands them to TextSpanBuild.buildMessageAsync. Code 1001 is the only path that
 * inserts or replaces rows in messageList, the list behind ChatViewAdapter. While the user reads
 * older rows, isScrollPaused stops auto-scrolling and unreadCount feeds the new-message tip.
 * initInput must run before the panel methods do anything: it inflates ChatViewSend once and
 * installs a layout listener that detects the soft keyboard and shifts the root view.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.activity.custom.RecyclerViewSpacesItemDecoration;
import com.fenvilin.showlive.eventbus.EventChatMsg;
import com.fenvilin.showlive.eventbus.SoftinputState;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.fenvilin.showlive.manager.BlockManager;
import com.brirovio.sina.libcommon.info.DanmuMoney;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.BaseActivity;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.TextSpanBuild;
import com.brirovio.sina.libcommon.utils.UISizeAdapter;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSoftInput;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import norvitec.info.UserLiveInRoom;

public class LiveChatView {

    /**
     * Inflated once from the ViewStub in initInput. It is also passed to the layout listener as
     * softParent, whose visibility decides whether keyboard changes are handled at all.
     */
    private View inputView;

    private final String roomId;
    private Handler uiHandler;
    /**
     * For a LookRoomActivity host this is the activity's own chat list, so the activity and the
     * adapter share one instance and edits here show there too. Row positions taken from
     * messageList.size() assume the adapter rows mirror this list.
     */
    private final LinkedList<InfoMsg> messageList;
    private final ChatViewAdapter chatAdapter;
    private ChatViewSend chatViewSend;
    private final TextView newMsgTipView;
    private boolean isAnchor;
    /**
     * Raw WeakReference whose get() is cast to Activity, Context or BaseActivity at each use.
     * Those calls expect the host activity still to be referenced.
     */
    private final WeakReference activityRef;
    private final Context context;
    public RecyclerView chatRecyclerView;
    public boolean isKeepBottom = false;

    //触摸点是否落在语音按钮上
    boolean isVoiceButtonTouched = false;

    //SD卡目录是否已存在
    boolean isStorageReady = false;
    //是否触发了软键盘弹出
    private boolean isInputFocused = false;
    //列表不在底部时为true，此时不自动滚动
    private boolean isScrollPaused = false;
    //最后一条进房消息被新的进房消息替换时为true
    private boolean isNewMsgPending = false;

    //是否发送软键盘状态变化的消息
    public boolean softInputListening;

    /**
     * Number of rows added while the list was paused away from the bottom, shown on the tip view.
     * The scroll listener, onNewMsgTipClick and scrollToBottom reset it to 0.
     */
    private int unreadCount = 0;
    //软键盘弹起时，根布局上移距离需要减去的偏移
    public int keyboardOffset = 0;

    public boolean isInitialized = false;
    // Game-room state: gameMode while a game runs in the room, gameStyle for its chat rows,
    // gameVisible while the game view shows, gameHeight the game view's height.
    public boolean gameMode;
    public boolean gameStyle;
    public boolean gameVisible;
    public int gameHeight;

    private float scrollOffset = 0.0f;

    static class Viewholder {

    }

    static class Viewholder1 {
    }

    static class RoomTipViewHolder {


    }

    /**
     * Sizes the chat list from UISizeAdapter, picks the backing list, wires the adapter and scroll
     * tracking, fetches the gift price list if it is still empty, then installs the message
     * handler. It must be built on a thread with a Looper, because both Handler constructors bind
     * to the current thread's Looper.
     */
    public LiveChatView(BaseActivity activity, Context context, View chatRecyclerView, View newMsgTipView, String roomId) {
        this.activityRef = new WeakReference<>(activity);
        this.context = context;
        this.chatRecyclerView = (RecyclerView) chatRecyclerView;
        // The cast requires the chat RecyclerView's parent to be a RelativeLayout, or a
        // ClassCastException is thrown here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.chatRecyclerView.getLayoutParams();
        params.width = UISizeAdapter.getInstance(activity).getChatWidth();
        params.height = UISizeAdapter.getInstance(activity).getChatHeight();
        params.setMargins(LiveUIUtils.dipToPx(activity, 10), 0, 0, LiveUIUtils.dipToPx(activity, 5));
        this.chatRecyclerView.setLayoutParams(params);
        this.roomId = roomId;
        ChannelUtil.getChannel(context);
        this.newMsgTipView = (TextView) newMsgTipView;
        // Raises the tip above its sibling views, so it draws over the chat list that shares its
        // parent.
        this.newMsgTipView.bringToFront();
        // Temporary handler. initHandler replaces it before the constructor returns, so messages
        // sent later reach the callback handler.
        uiHandler = new Handler();

        if (activity instanceof LookRoomActivity) {
            messageList = ((LookRoomActivity) activity).getChatData();
        } else {
            messageList = new LinkedList<>();
        }
        chatAdapter = new ChatViewAdapter(activity, messageList);
        this.chatRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(LiveUIUtils.dipToPx(activity, 5)));
        // With no item animator, replacing the last enter-room row through setData redraws that
        // row in place without a fade.
        this.chatRecyclerView.setItemAnimator(null);
        this.chatRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        this.chatRecyclerView.setAdapter(chatAdapter);
        // Any state other than idle (dragging or settling) pauses auto-scroll. Once idle,
        // following resumes only if the last message is both the last visible position and fully
        // inside the list. For example, with 20 rows, last visible position 19, a last child
        // bottom of 410 and a list height of 400, the list stays paused.
        this.chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int len = messageList.size();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // If the list stops at some earlier position, isScrollPaused keeps the true
                    // value set while scrolling, so new rows only raise the tip.
                    if (lm.findLastVisibleItemPosition() == len - 1) {
                        int count = LiveChatView.this.chatRecyclerView.getChildCount();
                        View v = LiveChatView.this.chatRecyclerView.getChildAt(count - 1);
                        //最后一项未完全显示时仍视为不在底部
                        if (v != null && v.getBottom() > LiveChatView.this.chatRecyclerView.getHeight()) {
                            isScrollPaused = true;
                            return;
                        }
                        isScrollPaused = false;
                        unreadCount = 0;
                        LiveChatView.this.newMsgTipView.setVisibility(View.GONE);
                    }
                } else {
                    isScrollPaused = true;
                }

            }
        });

        // 礼物价格列表为空时请求
        if (AppKernelManager.localUser.getDanmuList().size() == 0) {
            requestDanmuGifts(context, false);
        }
        this.newMsgTipView.setOnClickListener(new LiveChatClickListener(this));
        initHandler();
        //检查sd卡文件
        ensureSdCardFile();
    }

    /**
     * Each code expects msg.obj to be an InfoMsg. Case 1000 prepares the span text asynchronously.
     * Case 1001 applies the list rules: drop some chat types, trim the list, count unread rows,
     * fold consecutive enter-room rows, and filter blocked senders.
     */
    private void initHandler() {
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                InfoMsg infoMsg =  ((InfoMsg) msg.obj);
                switch (msg.what) {
                    case 1000:
                        // If the sender is currently in the room, their live room record is
                        // attached before the text is built, so the spans can use it.
                        UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(infoMsg.getAi64From());
                        if (userLiveInRoom != null) {
                            infoMsg.setUserLiveInRoom(userLiveInRoom);
                        }
                        TextSpanBuild.buildMessageAsync(uiHandler,
                                context, infoMsg, createUserNameClick());
                        break;
                    case 1001:
                        UserLiveInRoom userLive = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(infoMsg.getAi64From());
                        if (userLive != null) {
                            infoMsg.setUserLiveInRoom(userLive);
                        }


                        // 聊天类型16、18、19不加入列表
                        if (infoMsg.getByChatType() != 16 &&
                                infoMsg.getByChatType() != 18 &&
                                infoMsg.getByChatType() != 19) {
                            try {
                                // Trims only while following the bottom. With 101 rows, len is 1,
                                // so one row goes and the new message brings the count back to
                                // 101. A paused list is never trimmed here, so it can grow past
                                // that until the user returns. Exceptions from removal are
                                // swallowed.
                                if (!isScrollPaused && chatAdapter.getItemCount() >= 100) {
                                    int len = chatAdapter.getItemCount() - 100;
                                    for (int i = 0; i < len; i++) {
                                        chatAdapter.remove(0);
                                    }
                                }
                            } catch (Exception e) {
                            }

                            // Right after an enter-room row was replaced in place, isNewMsgPending
                            // is true and the next message is not counted. This keeps an in-place
                            // replacement from inflating the tip count.
                            if (isScrollPaused && !isNewMsgPending) {
                                unreadCount++;
                                newMsgTipView.setVisibility(View.VISIBLE);
                                // Puts a space between the count and the word except in Chinese.
                                // For example, 3 becomes "3" + " " + the string resource.
                                String suffix = MultiLanguageUtil.getInstance().isChinese() ? "" : " ";
                                newMsgTipView.setText(unreadCount + suffix + context.getString(R.string.mess));
                            }
                            // Two enter-room messages in a row, the new one with content, share
                            // one row. The old row is kept only when GuizuUtil reports isRoomGuizu
                            // or a room badge for its sender, or its item type is 2. Otherwise it
                            // is overwritten, so a run of ordinary entrances takes one row.
                            if (messageList.size() > 0 && !TextUtils.isEmpty(infoMsg.getApszContent()) &&
                                    messageList.getLast().isIfEnterRoom() && infoMsg.isIfEnterRoom()) {
                                if (GuizuUtil.getInstance(context).isRoomGuizu(messageList.getLast().getAi64From()) ||
                                        GuizuUtil.getInstance(context).getRoomGuizuBadge(messageList.getLast().getAi64From()) != null
                                        || messageList.getLast().getItemType() == 2) {
                                    chatAdapter.addData(infoMsg);
                                    scrollToBottom();
                                    isNewMsgPending = false;
                                } else {
                                    // Overwrites the last row without scrolling. Because of
                                    // isNewMsgPending, the following message will not bump the
                                    // unread count.
                                    chatAdapter.setData(messageList.size() - 1, infoMsg);
                                    isNewMsgPending = true;
                                }
                            } else {
                                isNewMsgPending = false;
                                // The sender id is compared as a string against BlockManager. A
                                // match drops the message, and nothing is added or scrolled.
                                if (!BlockManager.get().findBlock(String.valueOf(infoMsg.getAi64From()))) {
                                    chatAdapter.addData(infoMsg);
                                    scrollToBottom();
                                }
                            }

                        }

                        break;
                }

                // Returning true marks every message as handled, so Handler.handleMessage is not
                // also called.
                return true;
            }
        });
    }


    /**
     * Builds a message of byte type -2 with zero sender and receiver ids and text from the
     * application resources. It is posted as EventChatMsg on the default EventBus, so callers need
     * no LiveChatView reference.
     */
    public static void sendSystemMsgRes(int resId) {
        InfoMsg infoMsg = new InfoMsg((byte) -2, 0L, 0L, "", "", MyApp.application.getString(resId));
        EventBus.getDefault().post(new EventChatMsg(infoMsg));
    }

    public static void sendSystemMsgText(String text) {
        InfoMsg infoMsg = new InfoMsg((byte) -2, 0L, 0L, "", "", text);
        EventBus.getDefault().post(new EventChatMsg(infoMsg));
    }

    /**
     * Same as sendSystemMsgText but with byte type 1 instead of -2.
     */
    public static void sendChatMsgText(String text) {
        InfoMsg infoMsg = new InfoMsg((byte) 1, 0L, 0L, "", "", text);
        EventBus.getDefault().post(new EventChatMsg(infoMsg));
    }


    /**
     * The pause flag is cleared first because scrollToBottom returns at once while paused.
     */
    void onNewMsgTipClick(View view) {
        isScrollPaused = false;
        unreadCount = 0;
        newMsgTipView.setVisibility(View.GONE);
        scrollToBottom();
    }


    /**
     * Takes the sender's name, photo and level from the first source that matches. First comes the
     * room's live user map, then the local user when the sender is self, then the fields already
     * on the message when the id is non-zero. Defaults are base level 1, level resource 0 and the
     * level-1 text color. It returns false only when an exception is caught and logged, and
     * addMessage ignores the result.
     */
    private boolean fillUserInfo(InfoMsg infoMsg) {
        boolean isUserInfoExist = false;
        try {
            UserLevelInfo levelInfo;
            long uid = infoMsg.getAi64From();
            UserLiveInRoom user;
            String nickname = "";
            user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(infoMsg.getAi64From());
            int photo = 0;
            int baseLevel = 1;//基础等级
            int levelRes = 0;
            int colorRes = R.color.user_level_1_text;
            int theLevel = 0;
            int levelIconType = 1; // 0是主播等级/1是用户等级
            if (user != null) {
                nickname = user.getUserNickName();
                photo = user.getPhotoNum();
                // Uses anchor levels only when this view is not the anchor's own and the sender is
                // the room's anchor. For example, a viewer seeing the anchor at anchor base level
                // 12 gets getAnchorLevelRes(12) and icon type 0. Everyone else gets user levels
                // with icon type 1.
                if (isAnchor || infoMsg.getAi64From() != LogicCenter.getInstance().getAnchorInfo().id) {
                    baseLevel = user.getUserBaseLevel();
                    levelRes = UtilUserLevel.getUserLevelRes(baseLevel);
                    colorRes = UtilUserLevel.getLevelColorRes(baseLevel);
                    theLevel = user.getUserLevel();
                } else {
                    levelIconType = 0;
                    baseLevel = user.getAnchorBaseLevel();
                    levelRes = UtilUserLevel.getAnchorLevelRes(baseLevel);
                    colorRes = UtilUserLevel.getLevelColorRes(baseLevel);
                    theLevel = user.getAnchorLevel();
                }
            } else if (infoMsg.getAi64From() == AppKernelManager.localUser.getAiUserId()) {
                levelInfo = AppKernelManager.localUser.getUserLevelInfo();
                nickname = AppKernelManager.localUser.getApszNickName();
                photo = AppKernelManager.localUser.getAusPhotoNumber();
                // With no level info the local user keeps base level 1 and level 0, yet still gets
                // the level-1 resource and color.
                if (levelInfo != null) {
                    theLevel = levelInfo.consumelevle;
                    baseLevel = levelInfo.consumebase;
                }
                levelRes = UtilUserLevel.getUserLevelRes(baseLevel);
                colorRes = UtilUserLevel.getLevelColorRes(baseLevel);
            } else if (uid != 0) {
                nickname = infoMsg.getStrNickName();
                photo = infoMsg.getPhotoId();
                baseLevel = infoMsg.getBaseLevel();
                theLevel = infoMsg.getLevel();
                //用于存用户等级
                levelRes = UtilUserLevel.getUserLevelRes(infoMsg.getBaseLevel());
                colorRes = UtilUserLevel.getLevelColorRes(infoMsg.getBaseLevel());
            }
            //id为0时使用固定昵称
            if (infoMsg.getAi64From() == 0) {
                nickname = context.getString(R.string.msg_info_zhibo);
                photo = 0;
            }
            // A secret message keeps the nickname it arrived with. Photo, level and color are
            // still overwritten.
            if (!infoMsg.isSecret()) {
                infoMsg.setStrNickName(nickname);
            }
            infoMsg.setPhotoId((short) photo);
            infoMsg.setBaseLevel(baseLevel);
            infoMsg.setnLevelRes(levelRes);
            infoMsg.setLevelIconType(levelIconType);
            infoMsg.setLevel(theLevel);
            infoMsg.setnColor(context.getResources().getColor(colorRes));

            isUserInfoExist = true;
        } catch (Exception e) {
            UtilLog.log("LiveChatView", e.toString());
        }
        return isUserInfoExist;
    }


    private TextSpanBuild.IUserNameClick createUserNameClick() {
        return new TextSpanBuild.IUserNameClick() {
            @Override
            public void onUserNameClick(final long userid, final String nickName, final int visitorlevel) {
                if (AppKernelManager.localUser.isGameGuide) {
                    return;
                }
                if (chatViewSend != null && chatViewSend.isPanelShowing()) {
                    chatViewSend.setReplyTarget(userid, "@" + nickName);
                    return;
                }
                UserSet.instatnce().loadUserInfo(context, userid, new UserSet.IUserlisnter() {
                    @Override
                    public void onStateError(String errorMsg) {

                    }

                    @Override
                    public void onSuc(final UserInfo userInfo) {
                        UserPopupWnd wnd = UserPopupWnd.newInstance((Context) activityRef.get());
                        wnd.setup((BaseActivity) activityRef.get(), userInfo, true, null, isAnchor, visitorlevel);
                        wnd.showWithUser(true, userInfo);
                    }
                });
            }
        };
    }

    public ChatViewSend getChatViewSend() {
        return chatViewSend;
    }

    // 隐藏输入面板
    public void hideInput() {
        if (chatViewSend != null) {
            chatViewSend.hideSoftKeyboard();
            chatViewSend.hidePanel();
            chatViewSend.setChatViewMargin(false, 0);
            chatViewSend.setFloatMargin(false, 0);
            chatViewSend.onLayoutChanged(false, 0);
        }
    }


    //关闭正在显示的输入面板
    public void onSoftInputClosed() {
        if (chatViewSend != null && chatViewSend.isPanelShowing()) {
            chatViewSend.hideSoftKeyboard();
            // Keyboard-state events are posted here only when a caller has enabled
            // softInputListening.
            if (softInputListening) {
                EventBus.getDefault().post(new SoftinputState(false));
            }
            if (AppKernelManager.localUser.isYuyinShuru()) {
                if (!isVoiceButtonTouched) {
                    chatViewSend.setChatViewMargin(false, 0);
                    chatViewSend.setFloatMargin(false, 0);
                    chatViewSend.onLayoutChanged(false, 0);
                    hideInput();
                    chatViewSend.rootView.scrollTo(0, 0);
                } else {
                    chatViewSend.hideSoftKeyboard();
                }

            }
        }
    }

    public void resumeInput() {
        // Brings the keyboard back for an open text panel; voice input needs no keyboard.
        if (chatViewSend != null && chatViewSend.isPanelShowing() && !AppKernelManager.localUser.isYuyinShuru()) {
            chatViewSend.showInputKeyboard();
        }
    }

    /**
     * The caller learns whether the touch belongs to the chat: true inside the open panel or,
     * failing that, inside the chat list. Float coordinates are truncated to int. With the panel
     * closed it returns false at once, even over the chat list.
     */
    public boolean handleTouch(float x, float y) {
        if (chatViewSend == null || !chatViewSend.isPanelShowing()) {
            return false;
        }
        boolean isConsume = false;
        int ix = (int) x;
        int iy = (int) y;
        isConsume = chatViewSend.isTouchInside(ix, iy);
        if (isConsume) {
            // Stored for onSoftInputClosed and the layout listener, which keep the panel open when
            // the keyboard drops because the voice button was tapped.
            isVoiceButtonTouched = UtilWindow.isPointInView(chatViewSend.voiceIcon, ix, iy);
            if (isVoiceButtonTouched) {
                //点击语音按钮切换输入方式
                chatViewSend.toggleVoiceInput(!AppKernelManager.localUser.isYuyinShuru());
            } else {
                // A tap on the edit box forces text mode and focuses it. The keyboard is requested
                // only when the layout listener has not already seen it raised.
                if (UtilWindow.isPointInView(chatViewSend.inputEdit, ix, iy)) {
                    chatViewSend.inputEdit.requestFocus();
                    //软键盘切换
                    chatViewSend.voiceIcon.setBackgroundResource(R.drawable.btn_voice);
                    AppKernelManager.localUser.setYuyinShuru(false);
                    if (!isInputFocused) {
                        UtilSoftInput.showSoftInput(context);
                    }
                }
            }
        } else {
            // A touch outside the panel clears the voice-button flag, so a later keyboard drop
            // collapses the panel.
            isVoiceButtonTouched = false;
        }
        if (!isConsume && chatRecyclerView != null) {
            isConsume = UtilWindow.isPointInView(chatRecyclerView, ix, iy);
        }
        return isConsume;
    }

    public boolean isInputShowing() {
        return chatViewSend != null && chatViewSend.isPanelShowing();
    }

    /**
     * true gives a 115dp list with a 50dp bottom margin on the placeholder view. false gives a
     * 250dp list and a 250dp margin. Width and list margins match the constructor. If the
     * placeholder view v_normachat_height is not in the hierarchy, only the list is resized.
     */
    public void adjustChatHeight(boolean isfulll) {
        RelativeLayout.LayoutParams params;
        if (isfulll) {
            params = (RelativeLayout.LayoutParams) chatRecyclerView.getLayoutParams();
            params.width = UISizeAdapter.getInstance((Activity) activityRef.get()).getChatWidth();
            params.height = SizeUtils.dp2px(115f);
            params.setMargins(LiveUIUtils.dipToPx((Context) activityRef.get(), 10), 0, 0, LiveUIUtils.dipToPx((Context) activityRef.get(), 5));
            chatRecyclerView.setLayoutParams(params);
            View v_normachat_height = chatRecyclerView.getRootView().findViewById(R.id.v_normachat_height);
            if (v_normachat_height != null) {
                params = (RelativeLayout.LayoutParams) v_normachat_height.getLayoutParams();
                params.setMargins(0, 0, 0, SizeUtils.dp2px(50f));
                v_normachat_height.setLayoutParams(params);
            }
        } else {

            params = (RelativeLayout.LayoutParams) chatRecyclerView.getLayoutParams();
            params.width = UISizeAdapter.getInstance((Activity) activityRef.get()).getChatWidth();
            params.height = SizeUtils.dp2px(250f);
            params.setMargins(LiveUIUtils.dipToPx((Context) activityRef.get(), 10), 0, 0, LiveUIUtils.dipToPx((Context) activityRef.get(), 5));
            chatRecyclerView.setLayoutParams(params);
            View v_normachat_height = chatRecyclerView.getRootView().findViewById(R.id.v_normachat_height);
            if (v_normachat_height != null) {
                params = (RelativeLayout.LayoutParams) v_normachat_height.getLayoutParams();
                params.setMargins(0, 0, 0, SizeUtils.dp2px(250f));
                v_normachat_height.setLayoutParams(params);
            }
        }

    }

    /**
     * Does nothing while paused, so a forced jump must clear the pause first, as onNewMsgTipClick
     * does. Otherwise it shows the last messageList position and hides the tip.
     */
    public void scrollToBottom() {
        if (isScrollPaused) {
            return;
        }
        chatRecyclerView.scrollToPosition(messageList.size() - 1);

        unreadCount = 0;
        newMsgTipView.setVisibility(View.GONE);
    }

    /**
     * A visible game leaves the chat its short height; otherwise the chat takes the tall one.
     */
    public void updateLayout() {
        // Only gameMode with gameVisible picks the 115dp height. All other combinations get 250dp.
        adjustChatHeight(gameMode && gameVisible);
        scrollToBottom();
    }

    public void setGameVisible(boolean visible) {
        gameVisible = visible;
        updateLayout();
    }

    /**
     * Mode 1 is the plain room chat; any other mode is the game-room chat.
     */
    public void setChatMode(int mode) {
        // For example, mode 1 gives plain chat and mode 2 gives game chat. Both game flags take
        // the same value, and the layout is reapplied at once.
        gameMode = mode != 1;
        gameStyle = gameMode;
        updateLayout();
    }

    /**
     * The local user was muted by userId, so an open input panel is closed.
     */
    public void markOperated(long userId) {
        hideInput();
    }

    /**
     * A red-packet result has come in, so the shaking packet dialog is closed.
     */
    public void onRedPacketResult() {
        chatAdapter.dismissRedShakeDialog();
    }

    /**
     * The banner beside the chat moved (2) or went back (0); the last message is kept in view.
     */
    public void onBannerPositionChanged(int state) {
        scrollToBottom();
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public void setKeepBottom(boolean keepBottom) {
        isKeepBottom = keepBottom;
    }

    /**
     * Lets callers clear the pause before scrollToBottom, or set it to stop auto-scrolling.
     */
    public void setScrollPausedFlag(boolean scrollPausedFlag) {
        isScrollPaused = scrollPausedFlag;
    }

    /**
     * ViewStub.inflate works only once, so the null check creates the panel and its layout
     * listener a single time. Later calls only reapply the stored voice/text mode and, if
     * listening, post SoftinputState(true).
     */
    public void initInput(View rootView, ViewStub viewStub, String roomType) {
        if (chatViewSend == null) {
            inputView = viewStub.inflate();
            chatViewSend = new ChatViewSend(activityRef, this, context, rootView, inputView, roomId);
            ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new MyOnGlobalLayoutListener(rootView, inputView));
        }

        updateInputMode(AppKernelManager.localUser.isYuyinShuru());


        if (softInputListening) {
            EventBus.getDefault().post(new SoftinputState(true));
        }

    }

    /**
     * Voice mode shows the keyboard icon. It sets chat margin and layout offset to 110 in danmu
     * mode or 50 otherwise, and sets the same float margin only when the host's gift view is
     * visible. It then stores the mode, shows the voice panel and drops focus. Text mode uses 60
     * in danmu mode, otherwise zero with the margins turned off.
     */
    private void updateInputMode(boolean speechMode) {
        if (speechMode) {
            chatViewSend.voiceIcon.setBackgroundResource(R.drawable.btn_keyboard);
            if (activityRef.get() instanceof LookRoomActivity) {
                View lookGift = ((LookRoomActivity) activityRef.get()).getLookFloat().getGiftView();
                if (lookGift != null && lookGift.getVisibility() == View.VISIBLE) {
                    if (chatViewSend.danmuMode) {
                        chatViewSend.setFloatMargin(true, 110);
                    } else {
                        chatViewSend.setFloatMargin(true, 50);
                    }
                }
            } else if (activityRef.get() instanceof PlayRoomActivity) {
                View giftView = ((PlayRoomActivity) activityRef.get()).getmPlayRoom().getGiftView();
                if (giftView != null && giftView.getVisibility() == View.VISIBLE) {
                    if (chatViewSend.danmuMode) {
                        chatViewSend.setFloatMargin(true, 110);
                    } else {
                        chatViewSend.setFloatMargin(true, 50);
                    }
                }
            }

            if (chatViewSend.danmuMode) {
                chatViewSend.setChatViewMargin(true, 110);
                chatViewSend.onLayoutChanged(true, 110);
            } else {
                chatViewSend.setChatViewMargin(true, 50);
                chatViewSend.onLayoutChanged(true, 50);

            }
            ((BaseActivity) activityRef.get()).getWindow().getDecorView().requestLayout();
            AppKernelManager.localUser.setYuyinShuru(true);
            chatViewSend.showPanel(true);
            chatViewSend.releaseFocus();
        } else {
            chatViewSend.voiceIcon.setBackgroundResource(R.drawable.btn_voice);
            AppKernelManager.localUser.setYuyinShuru(false);
            chatViewSend.showPanel(false);
            if (chatViewSend.danmuMode) {
                chatViewSend.setFloatMargin(true, 60);
                chatViewSend.setChatViewMargin(true, 60);
                chatViewSend.onLayoutChanged(true, 60);
            } else {
                chatViewSend.setFloatMargin(true, 0);
                chatViewSend.setChatViewMargin(false, 0);
                chatViewSend.onLayoutChanged(false, 0);
            }
        }
    }

    /**
     * Starts from a 170dp height. Type 0 uses UISizeAdapter's chat height, type 3 a screen-based
     * formula and type 2 the content area minus a reserve. Any other type keeps 170dp. The
     * placeholder margin uses height, which only case 2 updates, so types 0 and 3 still set a
     * 170dp margin.
     */
    public void adjustLayoutHeight(boolean isfullScreen, int shuRuType) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatRecyclerView.getLayoutParams();
        params.width = UISizeAdapter.getInstance((Activity) activityRef.get()).getChatWidth();

        int height = LiveUIUtils.dipToPx(context, 170f);
        params.height = height;

        switch (shuRuType) {
            case 0:
                params.height = UISizeAdapter.getInstance((Activity) activityRef.get()).getChatHeight();
                break;
            case 3:
                if (isfullScreen) {
                    // The multiplication comes before the division, which keeps precision. With
                    // width 1080, density 3 and a 72px status bar: 960 + 330 - 72 - 54 gives an
                    // offset of 1164. A 2340px screen then gets 2340 - (1164 + 540) = 636px.
                    int offset = (ScreenUtils.getScreenWidth() * 8 / 9) + SizeUtils.dp2px(110f) - BarUtils.getStatusBarHeight() - SizeUtils.dp2px(18f);
                    params.height = LiveUIUtils.getScreenHeight(((Activity) activityRef.get()), true) - (offset + SizeUtils.dp2px(180f));
                } else {
                    params.height = UISizeAdapter.getInstance((Activity) activityRef.get()).getChatHeight() - SizeUtils.dp2px(110f);
                }

                break;
            case 2:
                int phoneY = LiveUIUtils.getContentTop((Activity) activityRef.get());
                int bottomY = LiveUIUtils.getContentBottom((Activity) activityRef.get());

                int height_1 = 0;
                // With a notch and without channel feature E, height_1 is 25 and 172dp is
                // reserved. With content from 0 to 2000px at density 3, the list gets 2000 - 516 =
                // 1484px.
                if (AppUtils.hasNotch((Activity) activityRef.get())) {
                    height_1 = 10;
                }
                if (!ChannelUtil.isChannelFeatureE(MyApp.application)) {
                    height_1 = height_1 + 15;
                }
                params.height = bottomY - phoneY - LiveUIUtils.dipToPx(context, (125 + height_1 + 22));
                height = params.height;
                break;
        }
        chatRecyclerView.setLayoutParams(params);
        View v_normachat_height = chatRecyclerView.getRootView().findViewById(R.id.v_normachat_height);
        if (v_normachat_height != null) {
            params = (RelativeLayout.LayoutParams) v_normachat_height.getLayoutParams();
            params.setMargins(0, 0, 0, height);
            v_normachat_height.setLayoutParams(params);
        }
    }


    /**
     * Treats a gap of more than 100px between the root's height and the visible frame bottom, less
     * the nav insets, as a raised keyboard. While it is up, the root is scrolled up by that gap.
     * When it drops, the scroll is reset and the panel is hidden unless the voice button was
     * touched.
     */
    public class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private final View rootView;
        private final View softParent;
        private int old = 0;

        public MyOnGlobalLayoutListener(View rootView, View softParent) {
            this.rootView = rootView;

            this.softParent = softParent;
        }

        @Override
        public void onGlobalLayout() {
            // While the input panel is hidden, layout passes caused by other views never scroll
            // the root.
            if (softParent.getVisibility() != View.VISIBLE) return;
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = 0;
            // Navigation bar insets are read from view tags nav_top and nav_bottom. A missing tag
            // or one that is not an Integer counts as 0.
            Object topInsetObj = rootView.getTag(R.id.nav_top);
            int topInset = (topInsetObj instanceof Integer) ? (Integer) topInsetObj : 0;
            screenHeight += topInset;
            Object bottomInsetObj = rootView.getTag(R.id.nav_bottom);
            int bottomInset = (bottomInsetObj instanceof Integer) ? (Integer) bottomInsetObj : 0;
            screenHeight += bottomInset;
            // For example, root height 2340, r.bottom 1500 and insets 0 + 120 give diff 720. That
            // counts as keyboard up, and a keyboardOffset of 40 scrolls the root by 680.
            int diff = rootView.getHeight() - r.bottom - screenHeight;
            UtilLog.log("ChatView", "ViewTreeObserver.OnGlobalLayoutListener" + diff + " rect" + r.toString());

            if (diff > 100) {
                // A repeat layout pass reporting the same gap while the keyboard is already up is
                // ignored, so events are not posted again.
                if (isInputFocused && diff == old) {
                    return;
                }
                // A negative offset is ignored rather than enlarging the scroll.
                if (keyboardOffset >= 0) {
                    diff = diff - keyboardOffset;
                }
                int[] location = new int[2];
                softParent.getLocationInWindow(location);
                // This height is only logged and does not affect the scroll.
                int height = location[1] + softParent.getHeight() - r.bottom;
                UtilLog.log("ChatView", "ViewTreeObserver.OnGlobalLayoutListener : height" + height);
                old = diff;
                rootView.scrollTo(0, diff);
                isInputFocused = true;
                EventBus.getDefault().post(new SoftinputState(true));

            } else {
                // A small gap with no keyboard previously seen is an ordinary layout pass and
                // changes nothing.
                if (!isInputFocused) {
                    return;
                }
                old = 0;
                // The scroll reset and the false event run 100ms later on the root view's queue,
                // while the focus flag and hideInput change immediately.
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rootView.scrollTo(0, 0);
                        EventBus.getDefault().post(new SoftinputState(false));
                    }
                }, 100);

                if (!isVoiceButtonTouched) {
                    hideInput();
                }

                isInputFocused = false;
            }
        }
    }

    /**
     * fillUserInfo runs on the caller's thread. Formatting and list changes then run on the
     * handler's thread, so callers on other threads never touch the adapter directly.
     */
    public void addMessage(InfoMsg infoMsg) {
        fillUserInfo(infoMsg);
        Message msg = uiHandler.obtainMessage(1000);
        msg.what = 1000;
        msg.obj = infoMsg;
        uiHandler.sendMessage(msg);

    }

    /**
     * The endpoint depends on channel feature E, and that variant adds country and language codes.
     * On success, the string under key "8" becomes a DanmuMoney list that replaces the contents of
     * the game or normal list in place, so holders of that list see the new prices. If parsing
     * fails before clear, the old contents stay.
     */
    private void requestDanmuGifts(Context context, final boolean isgame) {
        String url;
        if (ChannelUtil.isChannelFeatureE(context)) {
            url = "https://gifts.example/list/props/gift_info_000.json?country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code=" + MultiLanguageUtil.getInstance().getLanguageCode();
        } else {
            url = "https://gifts.example/list/props/gift_info.json";
        }
        Contants.request(context, url, null, false, new Contants.ISUrlLisnter() {
            @Override
            public void onFailed(String errorMsg) {
                UtilLog.error("ChatView", errorMsg);
            }

            @Override
            public void onSuc(boolean isok, String strBody, String strInfo) {
                if (isok) {
                    UtilLog.log("danmu", strBody);
                    try {
                        JSONObject jsonObject = new JSONObject(strBody);
                        String ztString = jsonObject.optString("8");
                        List<DanmuMoney> danmuMoneyList = isgame ? AppKernelManager.localUser.getDanmuListGame() : AppKernelManager.localUser.getDanmuList();
                        List<DanmuMoney> danmuMoneys = GsonTools.jsonToList(ztString, DanmuMoney.class);
                        danmuMoneyList.clear();
                        danmuMoneyList.addAll(danmuMoneys);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UtilLog.log("LiveChatView", "requestDanmuMoney failed!");
                }
            }
        });
    }

    /**
     * 初始化sd卡文件
     */
    public void ensureSdCardFile() {
        // The flag is set only when the directory already exists. If it is missing, the
        // application is asked to create it and the next call checks again.
        if (isStorageReady) {
            return;
        }
        File f = new File(Settings.sdRootPath);
        if (!f.exists()) {
            MyApp.application.initSdCardFile();
        } else {
            isStorageReady = true;
        }
    }


    public void clearMessages() {
        if (messageList != null) {
            // For a LookRoomActivity host this also empties the activity's shared chat data.
            messageList.clear();
            scrollToBottom();
            ((ChatViewAdapter) chatRecyclerView.getAdapter()).notifyDataSetChanged();
        }
    }

    public void removeMessagesByUser(long userId) {
        ChatViewAdapter adapter = (ChatViewAdapter) chatRecyclerView.getAdapter();
        // Removing through the iterator avoids a ConcurrentModificationException. A full refresh
        // follows because every later position may have shifted.
        for (Iterator<InfoMsg> iterator = messageList.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getAi64From() == userId) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();

    }

    public void removeSystemMessages() {
        ChatViewAdapter adapter = (ChatViewAdapter) chatRecyclerView.getAdapter();
        for (Iterator<InfoMsg> iterator = messageList.iterator(); iterator.hasNext(); ) {
            // Removes every row whose getType() is 2, wherever it sits in the list.
            if (iterator.next().getType() == 2) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void refreshAdapter() {
        if (chatAdapter != null) chatAdapter.notifyDataSetChanged();
    }

    /**
     * Static accessors used by UserInfoRefreshListener.
     */
    static Context getContext(LiveChatView view) {
        return view.context;
    }

    static Handler getUiHandler(LiveChatView view) {
        return view.uiHandler;
    }

    /**
     * 重新获取用户信息与等级，写入消息后交给聊天列表显示
     */
    static class UserInfoRefreshListener implements UserSet.IUserlisnter {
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
                // Short.valueOf throws on a non-numeric or out-of-range photo number such as
                // 40000. The outer catch swallows it, and that message is never shown.
                final short photoNum = Short.valueOf(result.photo_num);
                // If the activity is gone, nothing is loaded and the message is dropped.
                if (activityRef.get() != null) {
                    UserSet.instatnce().loadUserLevel((Context) activityRef.get(), infoMsg.getAi64From(), new UserSet.IUserLevellisnter() {
                        @Override
                        public void onSuc(UserLevelInfo levelInfo) {
                            final int level = levelInfo.consumelevle;
                            int levelRes = UtilUserLevel.getConsumeLevelRes(levelInfo.consumebase);
                            int colorInt = UtilUserLevel.getLevelColorRes(levelInfo.consumebase);
                            infoMsg.setStrNickName(nickName);
                            infoMsg.setPhotoId(photoNum);
                            infoMsg.setnLevelRes(levelRes);
                            infoMsg.setLevelIconType(2);
                            infoMsg.setLevel(level);
                            infoMsg.setnColor(LiveChatView.getContext(chatView).getResources().getColor(colorInt));
                            // Applies the same filter as case 1001 earlier, so these chat types
                            // are not even formatted.
                            if (infoMsg.getByChatType() != 16 &&
                                    infoMsg.getByChatType() != 18 &&
                                    infoMsg.getByChatType() != 19) {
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
}
