/*
 * Confirmation dialog with cancel and OK buttons and a text body in which one or two ranges can be
 * highlighted. A click on either button dismisses it, and isOK tells afterwards which one was
 * pressed.
 */
package com.fenvilin.showlive.game;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fenvilin.showlive.R;

public class GameInfoDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * The type values line up with the setContent thresholds: COUNT (1) colours nothing, GAME (2)
	 * colours the first range, and MONEY (3) colours both.
	 */
	public static int TYPE_NOENOUHGT_MONEY = 3;
	
	public static int TYPE_NOENOUHGT_COUNT = 1;
	
	public static int TYPE_NOENOUHGT_GAME = 2;
	
	/**
	 * Only the OK button sets this true and the cancel button sets it false. A dismissal by an
	 * outside touch leaves it unchanged.
	 */
	private boolean isOK = false;
    public GameInfoDialog(Context context) {
        super(context, R.style.MyDialog2);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_info);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }
    
    private TextView tv_content;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancle:
				isOK = false;
				break;
			case R.id.tv_ok:
				isOK = true;
				break;
			default:
				break;
		}
		dismiss();
	}
	
	 /**
	  * tv_content is set only in onCreate, so call this after the dialog is shown. Type above 1
	  * colours [firstStart, firstEnd) and type above 2 also colours [secondStart, secondEnd).
	  * Offsets outside text make setSpan throw.
	  */
	 public void setContent(int type,String text,int firstStart,int firstEnd,int secondStart,int secondEnd) {
	    	SpannableString ss=new SpannableString(text);
	    	ForegroundColorSpan span=new ForegroundColorSpan(0xFFFF5400);
	    	if(type>1) {
	    		ss.setSpan(span, firstStart,firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    	}
	    	if(type>2) {
	    		// A new span object is needed here, because calling setSpan again with the first
	    		// span would move it to this range instead of adding a second one.
	    		ss.setSpan(new ForegroundColorSpan(0xFFFF5400), secondStart,secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    	}
	    	tv_content.setText(ss);
	    }

	public boolean isOK() {
		return isOK;
	}
}
