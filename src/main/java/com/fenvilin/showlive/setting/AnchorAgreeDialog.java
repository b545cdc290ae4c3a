/*
 * Shows a centered agreement dialog and stores the user's acceptance as the boolean preference
 * "anchor_agree". showIfNotAgreed checks that flag through isAgreed and builds and shows a new
 * dialog only while it is false. Tapping tv_agree writes true and closes the dialog. Tapping
 * tv_disagree only closes it, so a later showIfNotAgreed call shows the dialog again.
 */
package com.fenvilin.showlive.setting;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;

public class AnchorAgreeDialog extends BaseShowDialog implements View.OnClickListener{
    public AnchorAgreeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_agreement_anchor;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_disagree).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        TextView tv_content5 = (TextView)findViewById(R.id.tv_content5);
        // Lets the tv_content5 text scroll inside its own TextView instead of growing the dialog.
        tv_content5.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Only the agree button writes the flag; the disagree click leaves it false, or unset,
        // which isAgreed also reads as false.
        if(v.getId() == R.id.tv_agree){
            SharedPreferencedUtils.getPreferences(getContext())
                    .edit()
                    .putBoolean("anchor_agree",true)
                    .commit();
        }
        // Runs for both buttons, after the flag is written on agree.
        dismiss();
    }

    public static void showIfNotAgreed(Activity context){
        if(isAgreed(context)){
            return;
        }else{
            new AnchorAgreeDialog(context).show();
        }
    }

    /**
     * An unset key reads as false, so a fresh install counts as not agreed.
     */
    public static boolean isAgreed(Context ctx){
        return SharedPreferencedUtils.getPreferences(ctx)
                .getBoolean("anchor_agree",false);
    }
}
