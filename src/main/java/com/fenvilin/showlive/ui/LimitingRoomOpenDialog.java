/*
 * Lets an anchor choose a common, limiting or ticket room and apply that choice. roomType follows
 * the checked radio button (0, 1, 2) and is compared with LogicCenter's limit room state, which
 * uses the same numbers. In ticket mode, confirm only validates and hands the choice to
 * TicketRoomListener, then dismisses; otherwise confirm sends server requests and leaves the
 * dialog open. Moving directly between the limiting and ticket rooms closes the current room first
 * and sets waitingResult; onEventLimit then sends the second request, getting events only while
 * the dialog is on the bus, from onShow until dismiss.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.compatlibrary.utils.ToastUtil;
import com.brirovio.sina.libcommon.crs.AnchorSetTicketRoomRQ;
import com.brirovio.sina.libcommon.crs.CrsAnchorOpenLimitRoomNotify;
import com.brirovio.sina.libcommon.event.OpenLimitEvent;
import com.brirovio.sina.libcommon.info.TicketGift;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LimitingRoomOpenDialog extends Dialog implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, DialogInterface.OnShowListener {

    /**
     * open is true only for the ticket room; gid, gnum and price are 0 when there is no ticket
     * gift or the count is empty.
     */
    public interface TicketRoomListener {
        void onTicketConfirm(boolean open, int gid, int gnum, int price);
    }

    private static final String TAG = LimitingRoomOpenDialog.class.getSimpleName();
    /**
     * 0 common, 1 limiting, 2 ticket; only onCheckedChanged sets it.
     */
    private int roomType;
    /**
     * Set when a switch must wait for the current room to close; onEventLimit clears it and sends
     * the second request.
     */
    private boolean waitingResult;
    private TextView conditionText, rulesText;
    private RadioButton commonRoomRadio, limitingRoomRadio, ticketRoomRadio;

    /**
     * Shown in the condition and popularity texts; onCreate sets it before initViews reads it.
     */
    private int popularityThreshold;

    /**
     * Count last sent by setTicketRoom or passed to the listener, used to refuse a ticket confirm
     * that changes nothing.
     */
    private String lastGiftCount = "";

    public LimitingRoomOpenDialog(@NonNull Context context) {
        this(context, false);
    }

    //门票房
    private ConstraintLayout ticketLayout;
    private SimpleDraweeView giftImage;
    private TextView priceText, totalAmountText;
    private EditText giftCountEdit;
    /**
     * ticketMode sends confirm to the listener and hides the limiting option; ticketLocked hides
     * the ticket option when the dialog shows.
     */
    private boolean ticketMode, ticketLocked;
    private TicketRoomListener ticketRoomListener;
    private TicketGift ticketGift;

    public LimitingRoomOpenDialog(@NonNull Context context, boolean ticketMode) {
        super(context, R.style.Dialog);
        this.ticketMode = ticketMode;
        // Fetched once. It may be null, and every use here is guarded.
        this.ticketGift = GiftMananger.getInstance().fetchTicketGift(getContext());
    }

    private void initViews() {
        RadioGroup roomGroup = findViewById(R.id.rdogp_limit);
        roomGroup.setOnCheckedChangeListener(this);
        rulesText = findViewById(R.id.tv_room_rule);
        conditionText = findViewById(R.id.tv_open_condition);
        // This reads popularityThreshold, which is why onCreate sets it before calling initViews.
        conditionText.setText(getContext().getString(R.string.limiting_room_condition, popularityThreshold));
        ticketLayout = findViewById(R.id.cly_ticket);
        priceText = findViewById(R.id.tv_price);
        totalAmountText = findViewById(R.id.tv_total_amount);
        giftImage = findViewById(R.id.sdv_gift);
        giftCountEdit = findViewById(R.id.edt_gift_count);
        giftCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts above the gift's prop_numbers are clamped. With a maximum of 10, typing
                // 15 shows a toast and sets the text to "10" with the cursor at the end; that
                // setText runs this watcher again, 10 passes, and the nested call updates the
                // total, so this call returns early. An empty field skips the check and the total
                // becomes 0.
                if (!TextUtils.isEmpty(editable)) {
                    if (ticketGift != null) {
                        if (Integer.valueOf(editable.toString()) > ticketGift.getProp_numbers()) {
                            ToastUtil.showShortToast(getContext(), "最大能设置" + ticketGift.getProp_numbers());
                            giftCountEdit.setText("" + ticketGift.getProp_numbers());
                            giftCountEdit.setSelection(giftCountEdit.getText().length());
                            return;
                        }
                    } else {
                        // With no ticket gift, the toast shows and the total still updates, to 0.
                        ToastUtil.showShortToast(getContext(), "error");
                        //设置txt错误
                    }
                }
                updateTotalPrice();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        commonRoomRadio = findViewById(R.id.rdobtn_common_room);
        limitingRoomRadio = findViewById(R.id.rdobtn_limiting_room);
        ticketRoomRadio = findViewById(R.id.rdobtn_ticket_room);
        // Checking common first gives the group a checked button, so onCheckedChanged sets
        // roomType. Outside ticket mode, a current state of 1 or 2 then moves the check to the
        // limiting or ticket button.
        commonRoomRadio.setChecked(true);
        if (!ticketMode) {
            if (UtilSwitch.getInstance().isLimitRoomEnabled()) {
                limitingRoomRadio.setChecked(LogicCenter.getInstance().getLimitRoomState() == 1);
                ticketRoomRadio.setChecked(LogicCenter.getInstance().getLimitRoomState() == 2);
            } else {
                limitingRoomRadio.setVisibility(View.GONE);
            }
        }
        // The ticket price and gift image are filled only when the ticket room is enabled for this
        // user; onShow sets the final visibility again and also applies ticketLocked.
        if (UtilSwitch.getInstance().isTicketRoomEnabled() && AppKernelManager.localUser.openTicketEnable()) {
            ticketRoomRadio.setVisibility(View.VISIBLE);
            if (ticketGift != null) {
                priceText.setText(ticketGift.getPrice() + "U");
                if (GiftMananger.getInstance().getGiftById(ticketGift.getG_id()) != null)
                    giftImage.setImageURI(GiftMananger.getInstance().getGiftById(ticketGift.getG_id()).getWholePngUrl());
            }
        }
        updateTotalPrice();
    }


    /**
     * The total is the count times the gift price, or 0 with no gift or an empty field; a count of
     * 3 at a price of 100 shows 300.
     */
    private void updateTotalPrice() {
        int total = 0;
        if (ticketGift != null) {
            total = TextUtils.isEmpty(giftCountEdit.getText()) ? 0 : Integer.valueOf(giftCountEdit.getText().toString());
            total *= ticketGift.getPrice();
        }
        totalAmountText.setText(getContext().getString(R.string.ticket_toom_total_price, total));
    }

    /**
     * Sends room type 0 for the current room, which closes a limiting room.
     */
    public void sendCommonRoomNotify() {
        CrsAnchorOpenLimitRoomNotify reqInfo =
                new CrsAnchorOpenLimitRoomNotify(LogicCenter.getInstance().getRoomId(), 0);
        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5458, GsonTools.toJson(reqInfo));
    }

    /**
     * Unregistering stops onEventLimit once the dialog is gone; onShow registers again on the next
     * show.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusManager.unregister(this);
        }
    }

    /**
     * Sends the ticket room request with every field except the user id set to zero, which closes
     * an open ticket room.
     */
    public void cancelTicketRoom() {
        AnchorSetTicketRoomRQ rq = new AnchorSetTicketRoomRQ(AppKernelManager.localUser.getAiUserId(), 0, 0, 0, 0);
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5740, rq);
    }

    /**
     * Sends whichever roomType is checked at the time of the call.
     */
    public void sendLimitingRoomNotify() {
        CrsAnchorOpenLimitRoomNotify reqInfo =
                new CrsAnchorOpenLimitRoomNotify(LogicCenter.getInstance().getRoomId(), roomType);
        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5458, GsonTools.toJson(reqInfo));
    }

    /**
     * Refuses a missing gift or an empty or zero count with a toast; otherwise it records the
     * count in lastGiftCount and sends the gift id, the count and the price.
     */
    public void setTicketRoom() {
        String num = giftCountEdit.getText().toString().trim();

        if (ticketGift == null) {
            ToastUtil.showShortToast(getContext(), getContext().getString(R.string.ticket_room_gift_error));
            return;
        }
        if (TextUtils.isEmpty(num) || Integer.valueOf(num) == 0) {
            ToastUtil.showShortToast(getContext(), getContext().getString(R.string.ticket_room_gift_num_tip, ticketGift.getProp_numbers()));
            return;
        }
        lastGiftCount = num;
        AnchorSetTicketRoomRQ rq = new AnchorSetTicketRoomRQ(AppKernelManager.localUser.getAiUserId(), 1,
                ticketGift.getG_id(), Integer.valueOf(num), ticketGift.getPrice());
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5740, rq);
    }

    /**
     * Read only by onShow, so it takes effect on the next show.
     */
    public void setTicketLocked(boolean ticketLocked) {
        this.ticketLocked = ticketLocked;
    }

    /**
     * After creation, a change reaches the radio buttons only through onShow, but confirm reads it
     * at once.
     */
    public void setTicketMode(boolean open) {
        ticketMode = open;
    }

    public void setTicketRoomListener(TicketRoomListener ticketRoomListener) {
        this.ticketRoomListener = ticketRoomListener;
    }

    /**
     * Shows the rules text for common and limiting, the condition text only for limiting, and the
     * ticket panel with a fresh total only for ticket.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rdobtn_common_room:
                ticketLayout.setVisibility(View.GONE);
                rulesText.setVisibility(View.VISIBLE);
                conditionText.setVisibility(View.INVISIBLE);
                rulesText.setText(R.string.limiting_room_common_tip);
                roomType = 0;
                break;
            case R.id.rdobtn_limiting_room:
                ticketLayout.setVisibility(View.GONE);
                rulesText.setVisibility(View.VISIBLE);
                conditionText.setVisibility(View.VISIBLE);
                rulesText.setText(R.string.limiting_room_tip);
                roomType = 1;
                break;
            case R.id.rdobtn_ticket_room:
                ticketLayout.setVisibility(View.VISIBLE);
                rulesText.setVisibility(View.GONE);
                conditionText.setVisibility(View.INVISIBLE);
                roomType = 2;
                updateTotalPrice();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                String num = giftCountEdit.getText().toString().trim();
                // A ticket choice needs a gift and a nonzero count. Any choice is then passed to
                // the listener if one is set, and the dialog dismisses after the switch even with
                // no listener.
                if (ticketMode) {
                    if (roomType == 2) {
                        if (ticketGift == null) {
                            ToastUtil.showShortToast(getContext(), getContext().getString(R.string.ticket_room_gift_error));
                            return;
                        }
                        if (TextUtils.isEmpty(num) || Integer.valueOf(num) == 0) {
                            ToastUtil.showShortToast(getContext(), getContext().getString(R.string.ticket_room_gift_num_tip, ticketGift.getProp_numbers()));
                            return;
                        }
                    }
                    if (ticketRoomListener != null) {
                        lastGiftCount = num;
                        ticketRoomListener.onTicketConfirm(roomType == 2, ticketGift != null ? ticketGift.getG_id() : 0,
                                TextUtils.isEmpty(num) ? 0 : Integer.valueOf(num), ticketGift != null ? ticketGift.getPrice() : 0);
                    }
                } else {
                    // Refuses a choice equal to the current state. For the ticket room, a new
                    // count counts as a change: with state 2 and lastGiftCount "5", confirming 5
                    // is refused while 6 goes on to setTicketRoom.
                    if (roomType == 1) {
                        if (LogicCenter.getInstance().getLimitRoomState() == 1) {
                            LiveUIUtils.showShortToast(getContext(), getContext().getString(R.string.limiting_room_open_already));
                            return;
                        }
                    } else if (roomType == 0) {
                        if (LogicCenter.getInstance().getLimitRoomState() == 0) {
                            LiveUIUtils.showShortToast(getContext(), getContext().getString(R.string.limiting_room_op_same));
                            return;
                        }
                    } else if (roomType == 2) {
                        if (LogicCenter.getInstance().getLimitRoomState() == 2 && lastGiftCount.equals(num)) {
                            LiveUIUtils.showShortToast(getContext(), getContext().getString(R.string.limiting_room_op_same));
                            return;
                        }
                    }

                    if (roomType == 1) {
                        // The limiting room needs the room's online count to reach the server
                        // popularity; below that, a toast shows popularityThreshold and nothing is
                        // sent.
                        if (AppKernelManager.localUser.getInfoRoom().getOnLineUserNO() < LogicCenter.getInstance().getLimitRoomPopularity()) {
                            LiveUIUtils.showShortToast(getContext(), getContext().getString(R.string.limiting_room_popularity_tip, popularityThreshold));
                            return;
                        } else {
                            if (LogicCenter.getInstance().getLimitRoomState() != 2) {
                                sendLimitingRoomNotify();
                            } else {
                                // the ticket room is closed first; the limiting room opens on the result event
                                waitingResult = true;
                                giftCountEdit.setText("1");
                                cancelTicketRoom();
                            }
                        }
                    } else if (roomType == 2) {
                        // From a limiting room, the common notify closes it first, and
                        // onEventLimit then calls setTicketRoom when room type 1 reports closed.
                        // From state 0, or to change the count at state 2, setTicketRoom runs
                        // directly.
                        if (LogicCenter.getInstance().getLimitRoomState() == 1) {
                            waitingResult = true;
                            sendCommonRoomNotify();
                        } else {
                            setTicketRoom();
                        }
                    } else {
                        // Choosing common drops any pending switch and closes whichever room is
                        // open; state 0 was already refused above.
                        waitingResult = false;
                        if (LogicCenter.getInstance().getLimitRoomState() == 2) {
                            giftCountEdit.setText("1");
                            cancelTicketRoom();
                        } else if (LogicCenter.getInstance().getLimitRoomState() == 1) {
                            sendCommonRoomNotify();
                        }
                    }
                    // Outside ticket mode, the dialog stays open after confirm.
                    return;
                }
                break;
            case R.id.btn_cancel:
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A server value of 0 or less falls back to 2000.
        popularityThreshold = LogicCenter.getInstance().getLimitRoomPopularity() > 0 ? LogicCenter.getInstance().getLimitRoomPopularity() : 2000;
        setContentView(R.layout.dialog_limiting_room_open);
        setCanceledOnTouchOutside(true);
        initViews();

        // onShow registers for events, so the registration is in place before the dialog appears.
        setOnShowListener(this);
    }

    /**
     * Acts only on a close event while a switch is pending: a closed ticket room (type 2) leads to
     * the limiting notify, and a closed limiting room (type 1) to the ticket request. Other events
     * leave waitingResult as it is. Runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLimit(OpenLimitEvent event) {
        if (waitingResult && !event.isOpen()) {
            if (event.getRoomType() == 2) {
                waitingResult = false;
                sendLimitingRoomNotify();
            } else if (event.getRoomType() == 1) {
                waitingResult = false;
                setTicketRoom();
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The guard keeps repeated shows from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusManager.register(this);
        }
        if (UtilSwitch.getInstance().isTicketRoomEnabled() && AppKernelManager.localUser.openTicketEnable() && !ticketLocked) {
            ticketRoomRadio.setVisibility(View.VISIBLE);
        } else {
            ticketRoomRadio.setVisibility(View.GONE);
        }
        limitingRoomRadio.setVisibility(ticketMode || !UtilSwitch.getInstance().isLimitRoomEnabled() ? View.GONE : View.VISIBLE);
        // An empty count becomes 1 on each show, so the ticket total starts at one gift's price.
        if (giftCountEdit != null && TextUtils.isEmpty(giftCountEdit.getText())) {
            giftCountEdit.setText("1");
        }
    }
}
