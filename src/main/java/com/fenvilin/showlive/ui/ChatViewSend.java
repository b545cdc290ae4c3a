/*
 * Runs the chat input panel of a live room. It reads the text field, checks length, word filters
 * and send rate, then either shows the message only locally or passes it to the native adapter as
 * a normal chat or a paid danmu of the chosen kind. A switch turns on danmu mode, which shows the
 * danmu choice panel, maps the first three danmuList entries to three options, and moves the chat
 * list and floating buttons up by margins that also depend on voice input. Voice toggling, showing
 * and hiding the panel, and releasing focus all show or hide floating views of LookRoomActivity or
 * PlayRoomActivity through the weak activity reference. Shared state is danmuMode, selectedDanmu,
 * the reply fields, and the MsgCheckUtil counters plus the static spamWindowMs.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.SendMsgEvent;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.brirovio.sina.libcommon.info.DanmuMoney;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.BaseActivity;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MsgCheckUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.SafeCheck;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.widget.GiftDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import norvitec.info.UserLiveInRoom;

public class ChatViewSend {
    private final int maxMsgCount = 3;

    //超过该间隔后重置连续发送计数
    static int spamWindowMs = 3000;
    /**
     * Input filter that rejects text containing any character in the pattern's ranges; it is
     * shared by every instance because it holds no per-view state.
     */
    private static final InputFilter emojiFilter = new InputFilter() {
        final Pattern emojiPattern = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The whole source is scanned, not just start..end. One match drops the entire
            // insertion by returning an empty replacement, and null keeps the input as typed. So
            // pasting a sentence with one matching character inserts nothing at all.
            Matcher emojiMatcher = emojiPattern.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };
    /**
     * Ready-made array for EditText.setFilters, which replaces any filters already set on the view
     * rather than adding to them.
     */
    public static InputFilter[] emojiFilters = new InputFilter[]{emojiFilter};
    /**
     * 输入框
     */
    public EditText inputEdit;
    public ImageView voiceIcon;
    /**
     * 发送按钮
     */
    private RelativeLayout sendBtn;
    private final RelativeLayout voiceBtn;   //语音输入按钮
    public View rootView;
    private final Context context;
    /**
     * Held weakly so the panel does not keep the activity alive; every activity lookup goes
     * through get() at the time of use.
     */
    private final WeakReference<BaseActivity> activityRef;
    /**
     * Entry 0 backs the kintom option, entry 1 the all-room option and entry 2 the room option,
     * both for labels in initViews and for selectedDanmu in onDanmuSelected.
     */
    private final List<DanmuMoney> danmuList;

    /**
     * Bound to the Looper of the thread that builds this object, so construction has to happen on
     * a looper thread such as the main thread.
     */
    private final Handler handler = new android.os.Handler();

    /**
     * Posts itself again before deleting, so one post keeps removing the character before the
     * cursor every 100 ms until its callbacks are removed from handler.
     */
    private final Runnable repeatDeleteTask = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 100);
            deleteLastChar();
        }
    };

    /**
     * Used only to return focus to the input field shortly after the danmu switch changes.
     */
    private final Handler uiHandler;

    //maximum message length
    private final int maxByteLength = 120;
    /**
     * Counted in chars (UTF-16 units), so in danmu mode a character outside the BMP uses two of
     * the 20.
     */
    private final int maxCharLength = 20;
    /**
     * In this class it is written only by the danmu switch listener; it picks the length rule, the
     * send path and the margins.
     */
    public boolean danmuMode = false;
    private final String[] danmuColors = new String[]{"#3e82ff", "#ff6600", "#d83dff"};


    private final LiveChatView chatView;
    private final View panelView;
    private final LinearLayout danmuControl;
    private final LinearLayout danmuRoomLayout;
    private final LinearLayout danmuAllRoomLayout;
    private final LinearLayout danmuKintomLayout;
    private final SwitchButton danmuSwitch;
    private final CheckedTextView roomCheck;
    private final CheckedTextView roomTipCheck;
    private final CheckedTextView allRoomCheck;
    private final CheckedTextView allRoomTipCheck;
    private final CheckedTextView kintomCheck;
    private final CheckedTextView kintomTipCheck;
    private String[] danmuNames;

    private final int[] roundBgRes = new int[]{R.drawable.danmu_round_bg3, R.drawable.danmu_round_bg2, R.drawable.danmu_round_bg1};
    private final int[] sendBgRes = new int[]{R.drawable.danmu_send_bg3, R.drawable.danmu_send_bg2, R.drawable.danmu_send_bg1};
    private int danmuState = 0;
    /**
     * Gates releaseFocus; showPanel(false) sets it back to true each time the keyboard path opens
     * the panel.
     */
    private boolean shouldRestoreFocus = true;
    /**
     * Keeps the draft text that was in the field when the first reply target was set; later
     * replies do not overwrite it while it is non-empty.
     */
    private String savedText = "";
    /**
     * Stays null until a danmu option is chosen, in which case sendMessage falls back to price 200
     * and type 16.
     */
    private DanmuMoney selectedDanmu;
    /**
     * Prefix put into the field by setReplyTarget; the DEL key listener compares the field against
     * it to drop the whole reply at once.
     */
    private String replyText = "";
    /**
     * Passed to every sendChatCrs call and reset to 0 by clearInput, so a reply target applies to
     * one send only.
     */
    private long replyUserId = 0;
    private String extraInfo = "";

    public ChatViewSend(WeakReference<BaseActivity> activityRef, LiveChatView chatParent, Context context, View parentView, View textEntry, String extraInfo) {
        // 1. 初始化核心字段
        this.activityRef = activityRef;
        this.chatView = chatParent;
        // Read once at construction; later changes to the user's danmu list are not picked up by
        // this instance.
        this.danmuList = AppKernelManager.localUser.getDanmuList();
        // Bound to the constructing thread's Looper like handler.
        this.uiHandler = new Handler();
        this.context = context;
        this.rootView = parentView;
        this.panelView = textEntry;
        this.extraInfo = extraInfo;

        // 2. 语音按钮初始化
        danmuSwitch = (SwitchButton) textEntry.findViewById(R.id.chat_send_switch_btn);
        voiceIcon = textEntry.findViewById(R.id.chatview_iv_yuyin);
        voiceBtn = (RelativeLayout) textEntry.findViewById(R.id.chatview_btn_change_yuyin);

        // 控制语音输入按钮显隐（由开关控制）
        if (!UtilSwitch.getInstance().isYuyinEnabled()) {
            // Forcing the voice flag off here keeps later margin choices on the non-voice values
            // (60 or 0) when voice input is switched off globally.
            voiceBtn.setVisibility(View.GONE);
            AppKernelManager.localUser.setYuyinShuru(false);
        }

        // 弹幕控制面板
        danmuControl = textEntry.findViewById(R.id.lly_danmu_control);
        danmuRoomLayout = textEntry.findViewById(R.id.lly_danmu_room);       // 房间弹幕
        danmuAllRoomLayout = textEntry.findViewById(R.id.lly_danmu_all_room); // 全服弹幕
        danmuKintomLayout = textEntry.findViewById(R.id.lly_danmu_kintom);
        roomCheck = textEntry.findViewById(R.id.chktv_room);
        roomTipCheck = textEntry.findViewById(R.id.chktv_room_tip);
        allRoomCheck = textEntry.findViewById(R.id.chktv_all_room);
        allRoomTipCheck = textEntry.findViewById(R.id.chktv_all_room_tip);
        kintomCheck = textEntry.findViewById(R.id.chktv_kintom_room);
        kintomTipCheck = textEntry.findViewById(R.id.chktv_kintom_room_tip);

        // One listener serves all three danmu layouts and dispatches by view id in
        // onDanmuSelected.
        DanmuControlLinstener listener = new DanmuControlLinstener();
        danmuRoomLayout.setOnClickListener(listener);
        danmuAllRoomLayout.setOnClickListener(listener);
        danmuKintomLayout.setOnClickListener(listener);

        // Must run last: initViews uses danmuSwitch, the check views and danmuAllRoomLayout, all
        // of which are assigned above.
        initViews();
    }

    private void showGiftDialog() {
        new GiftDialog(activityRef.get()).show();
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(inputEdit);
    }

    /**
     * Removes the single char before the cursor; with the cursor at position 0 nothing changes.
     * Only the selection start is used, so a selected range is not removed as a whole.
     */
    private void deleteLastChar() {
        int selectionStart = inputEdit.getSelectionStart();
        Editable text = inputEdit.getText();
        if (selectionStart != 0) {
            text.delete(selectionStart - 1, selectionStart);
        }
    }

    /**
     * Normal mode counts bytes in the default charset (UTF-8 on Android), so 40 CJK characters at
     * 3 bytes each give 120 and pass, while 41 give 123 and fail. Danmu mode allows at most 20
     * chars. Empty text always passes.
     */
    private boolean isLengthValid(String text) {
        if (!danmuMode) {
            return text.getBytes().length <= maxByteLength;
        }
        return text.length() <= maxCharLength;
    }

    /**
     * Clears the reply target together with the text, so a later send goes out without a reply
     * user id.
     */
    private void clearInput() {
        replyUserId = 0;
        replyText = "";
        inputEdit.setText("");
    }

    /**
     * A null level counts as low level. For example incomebase 2 passes, and incomebase 0 with
     * consumebase 3 also passes. High-level users skip the repeat and check-level filter in
     * sendMessage and can lengthen spamWindowMs in checkSpam.
     */
    private boolean isHighLevelUser() {
        UserLevelInfo userLevel = AppKernelManager.localUser.getUserLevelInfo();
        return userLevel != null && (userLevel.incomebase > 1 || userLevel.consumebase >= 3);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(rootView);
    }

    public void hideSoftKeyboard() {
        hideKeyboard();
    }

    public void openGiftDialog() {
        showGiftDialog();
    }

    public void showInputKeyboard() {
        showKeyboard();
    }

    /**
     * Only changes the chat list inside the two room activities. The left margin is always 10 dp
     * and the bottom is marginDp when enabled or 5 dp otherwise. For example (true, 60) sets a 60
     * dp bottom margin, converted to pixels.
     */
    public void setChatViewMargin(boolean enable, int marginDp) {
        if (activityRef.get() instanceof LookRoomActivity || activityRef.get() instanceof PlayRoomActivity) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatView.chatRecyclerView.getLayoutParams();
            if (enable) {
                layoutParams.setMargins(LiveUIUtils.dipToPx(context, 10.0f), 0, 0, LiveUIUtils.dipToPx(context, marginDp));
            } else {
                layoutParams.setMargins(LiveUIUtils.dipToPx(context, 10.0f), 0, 0, LiveUIUtils.dipToPx(context, 5.0f));
            }
            chatView.chatRecyclerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Order of checks: length, then empty, then word filters, then rate limit, then
     * repeat/check-level filter, then the send path. Early returns for the word filter and the
     * rate limit keep the typed text, so the user can edit it. Every other path ends in
     * clearInput.
     */
    void sendMessage() {
        // Trimmed first, so an all-space input is treated as empty and only clears the field.
        String text = inputEdit.getText().toString().trim();
        // Runs before the empty check; empty text passes it and goes straight to clearInput at the
        // end.
        if (!isLengthValid(text)) {
            LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.msg_length_limit));
            return;
        }
        if (text.length() > 0) {
            InfoMsg infoMsg;
            // A result of 0 from either the memory or the file word list rejects the text. Only a
            // system notice is shown locally and the text is left in place.
            if (AppKernelManager.wordFilter.isLegalWithinMem(text) == 0 || AppKernelManager.wordFilter.isLegalWithinFile(text) == 0) {
                infoMsg = new InfoMsg((byte) -2, 0L, 0L, " ", "", context.getString(R.string.guolv));
                chatView.addMessage(infoMsg);
                return;
            }
            // Check spam before sending
            if (checkSpam()) {
                return;
            }
            boolean isSpamOrFiltered = false;
            boolean shouldDeleteAndSend = false;
            // Repeated text or check level 1 routes low-level users to a local-only display, so
            // they see their message but nothing is sent.
            if (!isHighLevelUser() && (MsgCheckUtil.getInstance().isRepeated(text) || SafeCheck.getInstance().getCheckLevel() == 1)) {
                isSpamOrFiltered = true;
            }
            // The same InfoMsg is used for the local-only path and for the normal echo. The 16
            // matches the default danmu type used below.
            byte imType = danmuMode ? (byte) 16 : 0;
            infoMsg = new InfoMsg(imType, AppKernelManager.localUser.getAiUserId(), 0L, context.getString(R.string.talk_to), "", text);
            if (isSpamOrFiltered) {
                // 命中过滤时只在本地显示，不发送
                this.chatView.addMessage(infoMsg);
                clearInput();
                return;
            }

            // Normal chat is sent with type 0, announced on the EventBus and then echoed locally
            // through shouldDeleteAndSend.
            if (!danmuMode) {
                LogicCenter.getInstance().getJniAdapter().sendChatCrs((byte) 0, text, replyUserId, MyApp.application.getResources().getString(R.string.talk_to), "");
                EventBus.getDefault().post(new SendMsgEvent(text));
                shouldDeleteAndSend = true;
            } else {
                // Balance comes back as a string and is parsed as a long below; the price is
                // compared in the same unit.
                String totalVitualRemain = UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(context, null, false);
                int price = 200;
                int danmuType = 16;
                if (selectedDanmu != null) {
                    price = Integer.valueOf(selectedDanmu.getPrice());
                }
                if (selectedDanmu != null) {
                    danmuType = Integer.valueOf(selectedDanmu.getC_type());
                }
                // Balance must be strictly greater than the price. With no option chosen and price
                // 200, a balance of exactly 200 goes to the delayed task instead of sending. A
                // type other than 16, 18 or 19 sends nothing and shows no notice.
                if (Long.parseLong(totalVitualRemain) > price) {
                    if (danmuType == 16) {
                        LogicCenter.getInstance().getJniAdapter().sendChatCrs((byte) 16, text, replyUserId, MyApp.application.getResources().getString(R.string.talk_to), "");
                    } else if (danmuType == 18) {
                        LogicCenter.getInstance().getJniAdapter().sendChatCrs((byte) 18, text, replyUserId, MyApp.application.getResources().getString(R.string.talk_to), "");
                    } else if (danmuType == 19) {
                        LogicCenter.getInstance().getJniAdapter().sendChatCrs((byte) 19, text, replyUserId, MyApp.application.getResources().getString(R.string.talk_to), "");
                    }
                } else {
                    // Runs 500 ms later on the input view's message queue when the balance is too
                    // low.
                    inputEdit.postDelayed(new ChatViewSendThirdTask(this), 500);
                }
            }
            // Only true on the normal chat path, so danmu messages are never echoed locally here.
            if (shouldDeleteAndSend) {
                chatView.addMessage(infoMsg);
            }
        }
        // Reached after any send attempt, including a low balance or an empty input.
        clearInput();
    }

    /**
     * The first call saves the current draft into savedText. The field is then replaced by the
     * reply prefix with the cursor at its end, so the user types after it.
     */
    public void setReplyTarget(long userId, String content) {
        replyText = content;
        replyUserId = userId;
        if (this.savedText.isEmpty()) {
            savedText = inputEdit.getText().toString();
        }
        inputEdit.setText(content);
        inputEdit.setSelection(content.length());
    }

    /**
     * Puts the cursor at the end of the new text.
     */
    public void setInputText(String text) {
        inputEdit.setText(text);
        inputEdit.setSelection(text.length());
    }

    /**
     * Coming from voice input, the panel is only made visible; focus and the delayed task are
     * skipped so no keyboard is requested. From the keyboard path, focus is requested and
     * shouldRestoreFocus is set again.
     */
    public void showPanel(boolean fromVoice) {
        if (this.panelView == null) return;
        this.panelView.setVisibility(View.VISIBLE);
        if (!fromVoice) {
            this.shouldRestoreFocus = true;
            inputEdit.requestFocus();
            inputEdit.postDelayed(new ChatViewSendSecondTask(this), 150);
        }
    }

    /**
     * Checks each step of the chain for null before showing the tool view; a missing room or tool
     * view leaves the view as is.
     */
    public void showPlayRoomFloat() {
        if ((this.activityRef.get() instanceof PlayRoomActivity) && ((PlayRoomActivity) this.activityRef.get()).getmPlayRoom() != null && ((PlayRoomActivity) this.activityRef.get()).getmPlayRoom().getToolView() != null) {
            ((PlayRoomActivity) this.activityRef.get()).getmPlayRoom().getToolView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The guide entry is shown again only while isGameGuide is false; the input entry and tool
     * view are always shown.
     */
    public void showLookFloat() {
        if (this.activityRef.get() instanceof LookRoomActivity) {
            ((LookRoomActivity) this.activityRef.get()).getLookFloat().getInputEntryView().setVisibility(View.VISIBLE);
            if (!AppKernelManager.localUser.isGameGuide) {
                ((LookRoomActivity) this.activityRef.get()).getLookFloat().getGuideEntryView().setVisibility(View.VISIBLE);
            }
            ((LookRoomActivity) this.activityRef.get()).getLookFloat().getToolView().setVisibility(View.VISIBLE);
        }
    }

    public void onLayoutChanged(boolean enable, int marginDp) {
    }

    /**
     * Sends the id of the clicked layout to onDanmuSelected.
     */
    class DanmuControlLinstener implements View.OnClickListener {
        DanmuControlLinstener() {
        }

        @Override
        public void onClick(View view) {
            onDanmuSelected(view.getId());
        }
    }

    /**
     * Selects one of three danmu kinds, sets selectedDanmu from danmuList, and updates backgrounds
     * and check marks so exactly one option looks chosen. Ids other than the three layouts are
     * ignored.
     */
    public void onDanmuSelected(int viewId) {
        switch (viewId) {
            case R.id.lly_danmu_all_room:
                // Needs at least two entries and an enabled all-room layout; otherwise the current
                // selection is kept unchanged.
                if (this.danmuList != null && this.danmuList.size() > 1) {
                    if (!this.danmuAllRoomLayout.isEnabled()) {
                        return;
                    }
                    this.selectedDanmu = this.danmuList.get(1);
                    this.danmuRoomLayout.setBackgroundResource(R.mipmap.btn_danmu_nor);
                    this.danmuAllRoomLayout.setBackgroundResource(R.mipmap.btn_danmu_pre);
                    this.danmuKintomLayout.setBackgroundResource(R.mipmap.btn_danmu_nor);
                    this.roomCheck.setChecked(false);
                    this.roomTipCheck.setChecked(false);
                    this.allRoomCheck.setChecked(true);
                    this.allRoomTipCheck.setChecked(true);
                    this.kintomCheck.setChecked(false);
                    this.kintomTipCheck.setChecked(false);
                    return;
                }
                return;
            case R.id.lly_danmu_kintom:
                if (this.danmuList != null && this.danmuList.size() > 0) {
                    this.selectedDanmu = this.danmuList.get(0);
                    this.danmuRoomLayout.setBackgroundResource(R.mipmap.btn_danmu_nor);
                    this.danmuKintomLayout.setBackgroundResource(R.mipmap.btn_danmu_pre);
                    // The disabled look of the all-room option is kept when another option is
                    // picked, so its enabled state set in initViews is not overwritten.
                    if (this.danmuAllRoomLayout.isEnabled()) {
                        this.danmuAllRoomLayout.setBackgroundResource(R.mipmap.btn_danmu_nor);
                        this.allRoomCheck.setEnabled(true);
                        this.allRoomCheck.setChecked(false);
                        this.allRoomTipCheck.setEnabled(true);
                        this.allRoomTipCheck.setChecked(false);
                    } else {
                        this.danmuAllRoomLayout.setBackgroundResource(R.mipmap.btn_danmu_unsue);
                        this.allRoomCheck.setEnabled(false);
                        this.allRoomTipCheck.setEnabled(false);
                    }
                    this.roomCheck.setChecked(false);
                    this.roomTipCheck.setChecked(false);
                    this.kintomCheck.setChecked(true);
                    this.kintomTipCheck.setChecked(true);
                    return;
                }
                return;
            case R.id.lly_danmu_room:
                try {
                    // Any exception here, such as a list shorter than three, leaves every field
                    // unchanged because selectedDanmu is assigned first.
                    this.selectedDanmu = this.danmuList.get(2);
                    this.danmuRoomLayout.setBackgroundResource(R.mipmap.btn_danmu_pre);
                    this.danmuKintomLayout.setBackgroundResource(R.mipmap.btn_danmu_nor);
                    if (this.danmuAllRoomLayout.isEnabled()) {
                        this.danmuAllRoomLayout.setBackgroundResource(R.mipmap.btn_danmu_nor);
                        this.allRoomCheck.setEnabled(true);
                        this.allRoomCheck.setChecked(false);
                        this.allRoomTipCheck.setEnabled(true);
                        this.allRoomTipCheck.setChecked(false);
                    } else {
                        this.danmuAllRoomLayout.setBackgroundResource(R.mipmap.btn_danmu_unsue);
                        this.allRoomCheck.setEnabled(false);
                        this.allRoomTipCheck.setEnabled(false);
                    }
                    this.roomCheck.setChecked(true);
                    this.roomTipCheck.setChecked(true);
                    this.kintomCheck.setChecked(false);
                    this.kintomTipCheck.setChecked(false);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Rate limiter over the global MsgCheckUtil timestamp and count. Returns true to block the
     * send. Only a non-blocked call or a hit on the count limit stores the current time.
     */
    boolean checkSpam() { // 消息频率检测
        long now = System.currentTimeMillis();
        // Time since the last recorded send, in milliseconds.
        long timeGap = now - MsgCheckUtil.getInstance().getTimeout();
        int count = MsgCheckUtil.getInstance().getCount();
        int chatIntervalSec = Integer.valueOf(UtilSwitch.getInstance().getChatInterval());
        // 两次发送间隔小于1.5秒时累计计数
        if (timeGap < 1500L) {
            count++;
            MsgCheckUtil.getInstance().setCount(count);
        }
        UserLevelInfo level = AppKernelManager.localUser.getUserLevelInfo();
        boolean noGuizuBadge = GuizuUtil.getInstance(MyApp.application).getGuizuBadgeDrawable(AppKernelManager.localUser.getIdentity()) == null;
        // 连续发消息3次
        if (count >= 3) {
            LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.msg_maxcount_limit));
            chatView.hideInput();
            if (timeGap > spamWindowMs) {
                if (!SignInOut.getInstance().isPhoneLogin() && isHighLevelUser()) {
                    // spamWindowMs is static, so each reset for a non-phone-login high-level user
                    // lengthens the window for all instances for the life of the process.
                    spamWindowMs += 2000;
                }
                MsgCheckUtil.getInstance().setCount(0);
            }
            MsgCheckUtil.getInstance().setTimeout(now);
            return true;
        } else if (level != null && level.consumebase <= 1 && level.consumelevle == 0 && timeGap < chatIntervalSec * 1000 && noGuizuBadge) {
            // 低等级用户发送间隔过短（间隔由开关配置）
            LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.msg_maxcount_limit));
            // The timestamp is not updated here, so the configured interval is still measured from
            // the last accepted send. For example, with an interval of 5, a user is blocked until
            // 5000 ms after that send.
            return true;
        } else {
            // A send that is not blocked becomes the new reference point for both limits.
            MsgCheckUtil.getInstance().setTimeout(now);
            return false;
        }
    }

    /**
     * Picks the floating view of whichever room activity hosts the panel and sets only its bottom
     * margin, in dp converted to pixels. Disabling sets all four margins to 0.
     */
    public void setFloatMargin(boolean enable, int dp) {
        View target;
        if (this.activityRef.get() instanceof LookRoomActivity) {
            target = ((LookRoomActivity) this.activityRef.get()).getLookFloat().getFloatView();
        } else if (this.activityRef.get() instanceof PlayRoomActivity) {
            target = ((PlayRoomActivity) this.activityRef.get()).getmPlayRoom().getFloatView();
        } else {
            target = null;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
        if (enable) {
            layoutParams.setMargins(0, 0, 0, LiveUIUtils.dipToPx(this.context, dp));
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        target.setLayoutParams(layoutParams);
    }

    /**
     * INVISIBLE keeps the panel's space in the layout. Margins go back to their base values and
     * the floating entries are shown again.
     */
    public void hidePanel() {
        this.panelView.setVisibility(View.INVISIBLE);
        setChatViewMargin(false, 0);
        onLayoutChanged(false, 0);
        showLookFloat();
        showPlayRoomFloat();
    }

    /**
     * Same null chain as showPlayRoomFloat, so both can be called in any room.
     */
    public void hidePlayRoomFloat() {
        if ((this.activityRef.get() instanceof PlayRoomActivity) && ((PlayRoomActivity) this.activityRef.get()).getmPlayRoom() != null && ((PlayRoomActivity) this.activityRef.get()).getmPlayRoom().getToolView() != null) {
            ((PlayRoomActivity) this.activityRef.get()).getmPlayRoom().getToolView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs only while shouldRestoreFocus is set. Floating entries are shown before focus is
     * cleared, and the delayed task runs 150 ms later on the input view's queue.
     */
    public void releaseFocus() {
        if (this.shouldRestoreFocus) {
            showLookFloat();
            showPlayRoomFloat();
            if (inputEdit != null) {
                inputEdit.clearFocus();
                inputEdit.postDelayed(new ChatViewSendTask(this), 150);
            }
        }
    }

    /**
     * Unlike showLookFloat, this hides the guide entry without checking isGameGuide.
     */
    public void hideLookFloat() {
        if (this.activityRef.get() instanceof LookRoomActivity) {
            ((LookRoomActivity) this.activityRef.get()).getLookFloat().getInputEntryView().setVisibility(View.INVISIBLE);
            ((LookRoomActivity) this.activityRef.get()).getLookFloat().getGuideEntryView().setVisibility(View.INVISIBLE);
            ((LookRoomActivity) this.activityRef.get()).getLookFloat().getToolView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Wires the input field, the send button, the editor action and the danmu switch. It then sets
     * the all-room option's enabled state and fills the option labels and prices from danmuList.
     */
    void initViews() {
        danmuNames = new String[]{activityRef.get().getString(R.string.danmu1), activityRef.get().getString(R.string.danmu2), activityRef.get().getString(R.string.danmu3)};
        inputEdit = (EditText) panelView.findViewById(R.id.chatview_ed_content);
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Pressing delete while the field holds exactly the reply prefix (compared without
                // case) drops the whole reply at once. Returning false lets the key be handled as
                // usual as well.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String compareStr = inputEdit.getText().toString();
                    if (compareStr.compareToIgnoreCase(replyText) == 0) {
                        clearInput();
                    }
                }
                return false;
            }
        });

        sendBtn = (RelativeLayout) panelView.findViewById(R.id.chatview_btn_send);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In danmu mode focus is released before sending, while the text is still in the
                // field for sendMessage to read.
                if (danmuMode) {
                    releaseFocus();
                }
                sendMessage();
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (count == 0) {
                    int byteLength = s.toString().getBytes().length;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendMessage();
                }
                // Returning true in normal mode consumes the action. Returning false in danmu mode
                // lets the default editor handling run after the send.
                return danmuMode ? false : true;
            }

        });
        danmuSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // The only place in this class that changes danmuMode, so the send rules follow
                // the switch right away.
                danmuMode = arg1;
                if (arg1) {
                    danmuState = 2;
                    danmuControl.setVisibility(View.VISIBLE);
                    // 60 dp makes room for the danmu control; with voice input also active it
                    // becomes 110 dp, the same value toggleVoiceInput uses.
                    int marginDp = 60;
                    if (AppKernelManager.localUser.isYuyinShuru()) {
                        marginDp = 110;
                    }
                    setFloatMargin(true, marginDp);
                    setChatViewMargin(true, marginDp);
                    onLayoutChanged(true, marginDp);
                    // Turning danmu mode on always starts with the room option selected, replacing
                    // any earlier selectedDanmu.
                    onDanmuSelected(R.id.lly_danmu_room);

                } else {
                    danmuControl.setVisibility(View.GONE);
                    // With voice input still on, 50 dp stays reserved, matching the voice-only
                    // margin in toggleVoiceInput.
                    if (AppKernelManager.localUser.isYuyinShuru()) {
                        setFloatMargin(true, 50);
                        setChatViewMargin(true, 50);
                        onLayoutChanged(true, 50);
                    } else {
                        setFloatMargin(false, 0);
                        setChatViewMargin(false, 0);
                        onLayoutChanged(false, 0);
                    }
                    sendBtn.setBackgroundResource(R.color.title);
                    inputEdit.setHint(context.getString(R.string.gift_et_input));
                }
                // The switch gives up focus first, then the input takes it 10 ms later through
                // uiHandler, after the click has finished being handled.
                danmuSwitch.clearFocus();

                uiHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        inputEdit.requestFocus();

                    }
                }, 10);
            }
        });
        // Looks the local user up in the room's user map by their own id; a missing entry counts
        // as not guizu.
        UserLiveInRoom room = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(AppKernelManager.localUser.getAiUserId());
        // This must come before the label loop, which reads allRoomTipCheck.isEnabled() to choose
        // between the price and the notice text.
        if (UtilSwitch.getInstance().isAllRoomDanmuGuizuOnly() && (room == null || !room.isGuiZu())) {
            danmuAllRoomLayout.setEnabled(false);
            danmuAllRoomLayout.setBackgroundResource(R.mipmap.btn_danmu_unsue);
            allRoomCheck.setEnabled(false);
            allRoomTipCheck.setEnabled(false);

        } else {
            danmuAllRoomLayout.setEnabled(true);
            danmuAllRoomLayout.setBackgroundResource(R.mipmap.btn_danmu_nor);
            allRoomCheck.setEnabled(true);
            allRoomTipCheck.setEnabled(true);

        }
        // Labels are filled only when the list has more than two entries; otherwise the layout's
        // own texts stay.
        if (danmuList.size() > 2) {
            for (int i = 0; i < danmuList.size(); i++) {
                String name = danmuList.get(i).getGift_name();
                String price = "";
                // A price of 0 leaves the tip empty; any other price is formatted and given the
                // currency suffix.
                if (Integer.valueOf(danmuList.get(i).getPrice()) != 0) {
                    price = ZhiboCustomUtil.formatCountVariantN(context, String.valueOf(danmuList.get(i).getPrice()));
                    // In English, the number before a unit suffix is cut to a whole number. For
                    // example a formatted "2.5" followed by the qian text becomes "2", then the
                    // qian text, then the umoney text. The (int) cast drops the fraction toward
                    // zero.
                    if (MultiLanguageUtil.getInstance().isEnglish()) {
                        try {
                            if (price.endsWith(activityRef.get().getString(R.string.qian))) {
                                String s = price.substring(0, price.indexOf(activityRef.get().getString(R.string.qian)));
                                int truncated = (int) Float.parseFloat(s);
                                price = truncated + activityRef.get().getString(R.string.qian) + context.getString(R.string.umoney);
                            } else if (price.endsWith(activityRef.get().getString(R.string.baiwan))) {
                                String s = price.substring(0, price.indexOf(activityRef.get().getString(R.string.baiwan)));
                                int truncated = (int) Float.parseFloat(s);
                                price = truncated + activityRef.get().getString(R.string.baiwan) + context.getString(R.string.umoney);
                            } else if (price.endsWith(activityRef.get().getString(R.string.shiyi))) {
                                String s = price.substring(0, price.indexOf(activityRef.get().getString(R.string.shiyi)));
                                int truncated = (int) Float.parseFloat(s);
                                price = truncated + activityRef.get().getString(R.string.shiyi) + context.getString(R.string.umoney);
                            } else {
                                price = ((int) Float.parseFloat(price)) + context.getString(R.string.umoney);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If parsing fails, the formatted string is kept as it is and only the
                            // currency suffix is added.
                            price = price + context.getString(R.string.umoney);
                        }
                    } else {
                        price = price + context.getString(R.string.umoney);
                    }
                }

                // Index 0 labels kintom and 1 labels all-room. Every later index writes to the
                // room option, so with more than three entries the last one wins.
                if (i == 0) {
                    kintomCheck.setText(name);
                    kintomTipCheck.setText(price);
                } else if (i == 1) {
                    allRoomCheck.setText(name);
                    // A disabled all-room option shows a fixed notice in place of its price.
                    if (allRoomTipCheck.isEnabled()) {
                        allRoomTipCheck.setText(price);
                    } else {
                        allRoomTipCheck.setText(context.getString(R.string.danmu_all_room_tip));
                    }
                } else {
                    roomCheck.setText(name);
                    roomTipCheck.setText(price);
                }
            }
        }
    }

    public boolean isTouchInside(int x, int y) {
        return UtilWindow.isTouchInView(panelView, x, y);
    }

    //语音输入底部弹窗
    public void toggleVoiceInput(boolean isVoice) {
        // Entering voice mode first sets the chat list margin back to base. Visible floating
        // buttons are raised 110 dp in danmu mode or 50 dp otherwise. The panel is shown without a
        // keyboard, and focus is released before the voice flag is set.
        if (isVoice) {
            voiceIcon.setBackgroundResource(R.drawable.btn_keyboard);
            setChatViewMargin(false, 0);
            //获取文字按钮悬浮窗状态
            View danmuView = null;
            if (activityRef.get() instanceof LookRoomActivity) {
                danmuView = ((LookRoomActivity) activityRef.get()).getLookFloat().getFloatView();
            } else if (activityRef.get() instanceof PlayRoomActivity) {
                danmuView = ((PlayRoomActivity) activityRef.get()).getmPlayRoom().getFloatView();
            }

            //语音输入状态下上移可见的悬浮按钮
            if ((danmuView != null) && (danmuView.getVisibility() == View.VISIBLE)) {
                if (danmuMode) {
                    setFloatMargin(true, 110);
                } else {
                    setFloatMargin(true, 50);
                }
            }

            //弹窗ChatView布局
            if (danmuMode) {
                setChatViewMargin(true, 110);
                onLayoutChanged(true, 110);

            } else {
                setChatViewMargin(true, 50);
                onLayoutChanged(true, 50);
            }

            // true skips the focus request and keyboard so the voice input can use the space.
            showPanel(true);
            hideLookFloat();
            hidePlayRoomFloat();
            releaseFocus();
            AppKernelManager.localUser.setYuyinShuru(true);

        } else {

            voiceIcon.setBackgroundResource(R.drawable.btn_voice);
            // Leaving voice mode keeps 60 dp for the danmu control in danmu mode. Otherwise the
            // floating view and chat list go back to zero and the base margin.
            if (danmuMode) {
                setFloatMargin(true, 60);
                setChatViewMargin(true, 60);
                onLayoutChanged(true, 60);

            } else {

                setFloatMargin(true, 0);
                setChatViewMargin(false, 0);
                onLayoutChanged(false, 0);
            }
            hideLookFloat();
            hidePlayRoomFloat();
            // false requests focus again and sets shouldRestoreFocus, returning to keyboard input.
            showPanel(false);
            AppKernelManager.localUser.setYuyinShuru(false);

        }

    }

    /**
     * A null panel or one hidden by hidePanel (INVISIBLE) counts as not showing.
     */
    public boolean isPanelShowing() {
        if (this.panelView != null && this.panelView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }
}
