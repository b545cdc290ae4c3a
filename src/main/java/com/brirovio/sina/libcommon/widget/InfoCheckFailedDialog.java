/*
 * Shows a centered dialog that lists which profile items failed a check: the avatar, the nickname
 * or both. The constructor only stores the two flags and a listener. onCreate sets the layout and
 * then calls initViews, which builds the message from the flags and registers this class as the
 * click listener for three buttons. The change-info and close buttons dismiss the dialog.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;

public class InfoCheckFailedDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView failedTypeView;
    private boolean hasAvatarIllegal;
    private boolean hasNicknameIllegal;
    public ChongDialogListener listener;

    /**
     * The flags decide which reasons appear, and no text is shown when both are false.
     */
    public InfoCheckFailedDialog(Context context,boolean hasAvatarIllegal, boolean hasNicknameIllegal, ChongDialogListener listener) {
        super(context, R.style.MyDialog2);
        this.context = context;
        this.hasAvatarIllegal = hasAvatarIllegal;
        this.hasNicknameIllegal = hasNicknameIllegal;
        this.listener = listener;
    }

    /**
     * This must run after setContentView in onCreate, because findViewById only finds views in the
     * content layout.
     */
    private void initViews() {
        findViewById(R.id.cv_change_info).setOnClickListener(this);
        findViewById(R.id.cv_continue).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        failedTypeView = findViewById(R.id.tv_failed_type);
        String failedType = "";
        String avatarTypepStr = "";
        String nicknameTypeStr = "";
        String splitStr = "";
        if(hasAvatarIllegal)
            avatarTypepStr = getContext().getString(R.string.avatar_illegal);
        // The line break is added only when both reasons appear, so a single reason has no stray
        // newline.
        if(hasAvatarIllegal && hasNicknameIllegal)
            splitStr = "\n";
        if(hasNicknameIllegal)
            nicknameTypeStr = getContext().getString(R.string.nickname_illegal);
        // For example, with both flags true the text is the avatar reason, a newline, then the
        // nickname reason.
        failedType = avatarTypepStr + splitStr +nicknameTypeStr;
        failedTypeView.setText(failedType);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        // The same style resource serves as the dialog theme in the constructor and as the window
        // animation here.
        window.setWindowAnimations(R.style.MyDialog2);
    }

    @Override
    public void onClick(View v) {
        // Only these two ids dismiss the dialog; clicks on any other registered view pass through
        // with no action.
        if (v.getId() == R.id.cv_change_info || v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info_check_failed);
        initViews();
    }


    public interface ChongDialogListener{
    }
}
