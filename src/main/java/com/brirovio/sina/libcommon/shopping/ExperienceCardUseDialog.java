/*
 * Dialog for applying an experience card to the local user or to a typed user id. Confirm strips
 * spaces and looks the id up through UserSet. On success it posts EventUseExperienceCard with the
 * card and numeric id, then closes; on a lookup error it shows a toast and stays open. A text
 * watcher switches the confirm label depending on whether the text equals the local user's id, and
 * ride cards lock the field to that id.
 */
package com.brirovio.sina.libcommon.shopping;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.Event.EventUseExperienceCard;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class ExperienceCardUseDialog extends BaseShowDialog implements View.OnClickListener, UserSet.IUserlisnter {

    EditText inputEdit;


    String selfUserId;
    GiftCardBean giftCard;
    TextView confirmButton;

    /**
     * The local user's id is captured once as a string and used for comparisons and for ride
     * cards.
     */
    public ExperienceCardUseDialog(@NonNull Context context, GiftCardBean card) {
        super(context);
        this.giftCard = card;
        this.selfUserId = AppKernelManager.localUser.getAiUserId() + "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_experiencecard_use;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initViews() {
        this.findViewById(R.id.tv_cancle).setOnClickListener(this);
        this.findViewById(R.id.tv_confirm).setOnClickListener(this);
        this.findViewById(R.id.tv_use_self_id).setOnClickListener(this);
        this.inputEdit = this.findViewById(R.id.et_input_id);
        this.confirmButton = this.findViewById(R.id.tv_confirm);
        this.findViewById(R.id.iv_close).setOnClickListener(this);

        if (this.giftCard.isRide()) {
            // The text is set before the watcher is attached below, so this does not change the
            // confirm label.
            this.inputEdit.setText(this.selfUserId);
            this.inputEdit.setEnabled(false);
        }

        this.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-insensitive equality with the local id; spaces are not stripped here,
                // unlike on confirm.
                if (inputEdit.getText().toString().compareToIgnoreCase(selfUserId) == 0) {
                    ExperienceCardUseDialog.this.confirmButton.setText(R.string.un_using);
                } else {
                    ExperienceCardUseDialog.this.confirmButton.setText(R.string.gift_send_btn);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancle || R.id.iv_close == v.getId()) {
            this.dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // Spaces are removed before lookup, so "12 34" is queried as "1234".
            String inputId = this.inputEdit.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(inputId)) {
                LiveUIUtils.showShortResToast(getContext(), R.string.input_id_error);
                return;
            }
            //查询该id的用户信息
            UserSet.instatnce().getUserInfo(inputId, false, this);
        } else if (v.getId() == R.id.tv_use_self_id) {
            // Setting the text fires the watcher, which sets un_using; the next line then
            // overrides it with beibao_use.
            this.inputEdit.setText(AppKernelManager.localUser.getAiUserId() + "");
            this.confirmButton.setText(R.string.beibao_use);
        }
    }

    @Override
    public void onStateError(String s) {
        LiveUIUtils.showShortResToast(getContext(), R.string.input_id_error);
    }

    @Override
    public void onSuc(UserInfo info) {
        try {
            // If the id cannot be parsed as a long, no event is posted, but the dialog still
            // closes.
            long userID = Long.parseLong(info.data.user_id);
            EventUseExperienceCard evt = new EventUseExperienceCard(this.giftCard, userID);
            EventBus.getDefault().post(evt);
        } catch (Exception e) {

        }
        this.dismiss();
    }
}
