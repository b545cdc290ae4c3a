/*
 * An abstract base for a user dialog whose layout and placement depend on the app's channel type.
 * onCreate inflates the layout, sizes the window and registers the dialog as its own dismiss
 * listener, so each dismiss reaches the subclass's onDialogDismiss. onCloseDialog runs only
 * through onDismissed. updateReportButton reads a block list from MMKV to set the report button's
 * look and state.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.util.MyLruCache;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.tencent.mmkv.MMKV;

public abstract class UserDialog extends Dialog implements DialogInterface.OnDismissListener {
    private static final String TAG = UserDialog.class.getSimpleName();
    private View rootView;
    public UserDialog(@NonNull Context context) {
        // Uses the MyDialog2 theme by default.
        super(context,R.style.MyDialog2);
    }

    public UserDialog(@NonNull Context context, @StyleRes int style) {
        super(context, style);
    }


    private void handleDismiss(DialogInterface dialog) {
        onCloseDialog();
    }

    /**
     * Needs rootView, which onCreate sets, and a uid that parses as a long; Long.valueOf throws
     * NumberFormatException otherwise.
     */
    public void updateReportButton(String uid){
       // If "block_list" is absent, an empty MyLruCache of size 10 is used, so no uid is marked as
       // blocked.
       boolean have= MMKV.defaultMMKV().decodeParcelable("block_list",MyLruCache.class,new MyLruCache<>(10)).snapshot().containsKey(Long.valueOf(uid));
       TextView restLine=rootView.findViewById(R.id.tv_report);
       restLine.setBackground(getContext().getDrawable(have?R.drawable.shape_report_bg:R.drawable.shape_un_report_bg));
       restLine.setText(getContext().getString(have?R.string.un_jubao:R.string.jubao));
       // A blocked uid gets the report style and un_jubao text, and its report row is disabled.
       rootView.findViewById(R.id.ll_report).setEnabled(!have);
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    public void onDismissed(DialogInterface dialog) {
        handleDismiss(dialog);
    }

    public abstract void onDialogDismiss();

    public abstract void onCloseDialog();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Channels 3 and 7 get a centred window; all others sit at the bottom.
        int position=0;
        int channelType = ChannelUtil.getChannelType(getContext());
        // 渠道 3 与 7 使用居中的新版布局
        if (channelType==3||channelType==7){
            setContentView(R.layout.zhibo_anchor_dialog_new_wuta);
            position=Gravity.CENTER;
        }else{
            setContentView(R.layout.zhibo_anchor_dialog_chat);
            position=Gravity.BOTTOM;
        }
        this.setOnShowListener(new UserDialogShowListener(this));
        setCanceledOnTouchOutside(true);
        final Window window = this.getWindow();
        window.setWindowAnimations(R.style.mystyle);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // setGravity below sets the final gravity on the same attributes, so position replaces
        // this BOTTOM value.
        lp.gravity = Gravity.BOTTOM;
        // Spans the full screen width in pixels.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setGravity(position);
        // Registers this class, so onDismiss forwards every dismiss to onDialogDismiss.
        setOnDismissListener(this);
        // Kept for updateReportButton, which looks up the report views through it.
        rootView = findViewById(R.id.root_view);
        findViewById(R.id.clickClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onDialogDismiss();
    }

    public interface OnDismissListener {
    }
}
