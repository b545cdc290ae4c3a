/*
 * Shows the reward from a successful sign-in, built from the signedInfo it is given, and passes
 * every click on its OK area back to the caller through SignedClickListener. onCreate sets a
 * transparent background, inflates the layout and calls initViews. initViews picks a reward label
 * by gift_type and fills one or two text lines by times. It then shows either a bundled coin image
 * or a gift image loaded from the image host, and sizes the window to the display.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.zhiboentity.signedInfo;

public class SignedSucDialog extends Dialog implements View.OnClickListener{

    /**
     * initViews casts context to Activity to read the display size, so any other Context type
     * throws ClassCastException there.
     */
    public SignedSucDialog(@NonNull Context context, signedInfo info, int themeResId, SignedClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.clickListener = listener;
        this.info = info;
    }

    Context context;
    signedInfo info;


    private TextView timeLine1Text;
    private TextView timeLine2Text;
    private ImageView photoIcon;
    private FrameLayout okLayout;
    private FrameLayout photoLayout;
    private ImageView moneyIcon;

    private void initViews() {
        timeLine1Text = (TextView) findViewById(R.id.tv_signed1);
        timeLine2Text = (TextView) findViewById(R.id.tv_signed2);
        photoIcon = (ImageView) findViewById(R.id.iv_signed_photo);
        okLayout = (FrameLayout) findViewById(R.id.fl_ok);
        photoLayout = (FrameLayout) findViewById(R.id.fl_sign_photo);
        moneyIcon = (ImageView) findViewById(R.id.iv_sign_money);


        // type stays null for a gift_type other than 1, 2 or 3, and String.format then writes
        // "null" into the text.
        String type = null;
        if (1 == info.gift_type) {
            type = getContext().getString(R.string.text_money);
        } else if (2 == info.gift_type) {
            type = getContext().getString(R.string.gold_money);
        } else if (3 == info.gift_type) {
            type = info.gift_name;
        }

        // times 1 fills one line. Times 2 also fills a second line from sign_suc1 with the same
        // label and count. Any other value hides both lines.
        if (1 == info.times) {
            String string1 = String.format(context.getString(R.string.sign_suc), type, "" + info.gift_num);
            timeLine1Text.setText(string1);
            timeLine2Text.setVisibility(View.GONE);
        } else if (2 == info.times) {
            String string2 = String.format(context.getString(R.string.sign_suc), type, "" + info.gift_num);
            timeLine1Text.setText(string2);
            String string3 = String.format(context.getString(R.string.sign_suc1), type, "" + info.gift_num);
            timeLine2Text.setText(string3);
            timeLine2Text.setVisibility(View.VISIBLE);
        } else {
            timeLine1Text.setVisibility(View.GONE);
            timeLine2Text.setVisibility(View.GONE);
        }

        // Coin types show the icon frame and hide the photo. The gift type shows the loaded photo
        // and makes the frame INVISIBLE, so its space is still held in the layout.
        if (1 == info.gift_type) {
            photoIcon.setVisibility(View.GONE);
            photoLayout.setVisibility(View.VISIBLE);
            moneyIcon.setImageResource(R.drawable.zhibo_money_s);
        } else if (2 == info.gift_type) {//游戏晶石
            photoIcon.setVisibility(View.GONE);
            photoLayout.setVisibility(View.VISIBLE);
            moneyIcon.setImageResource(R.drawable.sign_game_money);
        } else if (3 == info.gift_type) {//礼物
            photoIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("https://img.stream-host.example/" + info.gift_pic, photoIcon);
            photoLayout.setVisibility(View.INVISIBLE);
        }


        okLayout.setOnClickListener(this);



        Window dialogWindow = getWindow();
        // FILL gravity together with the display's width and height makes the window cover the
        // whole screen.
        dialogWindow.setGravity(Gravity.FILL);

        Display d = ((Activity)context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        p.height = d.getHeight();

        dialogWindow.setAttributes(p);
    }

    SignedClickListener clickListener;

    public interface SignedClickListener {
        void onClick(View v);
    }

    @Override
    public void onClick(View v) {
        // clickListener must be non-null. The caller decides whether to dismiss; this dialog never
        // closes itself on OK.
        clickListener.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_everyday_signed);
        initViews();
    }
}
