/*
 * Draws a vertical column of index labels (# and A to Z by default) and turns a finger's position
 * on it into a selected label. onDraw records the view height, and dispatchTouchEvent divides the
 * touch y by that height, so touches map to labels only after a first draw. Each change of label
 * goes to the listener and to the optional bubble TextView. Lifting or cancelling the touch clears
 * the selection. setIndexAZ swaps the label set and resizes the bar to fit it.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirovio.sina.libcommon.utils.LiveUIUtils;

/**
 * <p/>
 * 侧边栏，快速索引
 */
public class SideBar extends View {
    /**
     * Public and replaceable through setIndexAZ; drawing and touch mapping both split the view
     * evenly by its current length.
     */
    public String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"};

    /**
     * -1 means no label. Holding the last reported index stops a move inside the same label from
     * firing again.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView textView;

    public SideBar(Context context) {
        super(context);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setAntiAlias(true);
        paint.setTextSize(LiveUIUtils.dipToPx(getContext(), 12));
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setAntiAlias(true);
        paint.setTextSize(LiveUIUtils.dipToPx(getContext(), 12));
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int m_selectedIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Maps y to an equal slice of the height: with viewHeight 540 and 27 labels, y = 100 gives
        // (int)(100 / 540 * 27) = 5, which is "E".
        final int c = (int) (y / viewHeight * letters.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the background, selection and bubble, so the next touch reports its label
                // even if it is the same one.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                setBackgroundDrawable(new ColorDrawable(0x13161316));
                if (m_selectedIndex != c) {
                    // Touches above or below the bar give an index outside the array and are
                    // ignored, keeping the previous selection.
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[c]);
                        }
                        if (textView != null) {
                            textView.setText(letters[c]);
                            textView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Every event is consumed, so the down that starts a gesture also brings its later moves
        // and its up here.
        return true;
    }

    private float viewHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewHeight = getHeight();
        int width = getWidth();
        // Leaves half a slot free: height 540 and 27 labels give (540 - 10) / 27 ≈ 19.6 px per
        // row, and row i has its baseline at 19.6 * (i + 1).
        float singleHeight = viewHeight * 1.0f - viewHeight * 1.0f / letters.length / 2;
        singleHeight /= letters.length;

            for (int i = 0; i < letters.length; i++) {
                // paint.reset() wipes color, size, typeface and antialiasing after each letter, so
                // all are set again every pass; this 11 overrides the constructors' 12.
                paint.setColor(Color.parseColor("#030303"));
                paint.setTextSize(LiveUIUtils.dipToPx(getContext(), 11));
                paint.setTypeface(Typeface.DEFAULT);
                paint.setAntiAlias(true);
                // x坐标等于中间-字符串宽度的一半.
                float xPos = width / 2 - paint.measureText(letters[i]) / 2;
                canvas.drawText(letters[i], xPos, singleHeight + i * singleHeight, paint);
                paint.reset();
            }
    }

    private OnTouchingLetterChangedListener listener;

    public void setIndexAZ(String[] letter) {
        if (letter == null) return;
        this.letters = letter;
        // The cast needs the bar to sit in a RelativeLayout with its layout params already set.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        // Scales two thirds of the screen height by the label count over 27: a 1920 px screen and
        // 10 labels give 1280 / 27 * 10 ≈ 474 px.
        layoutParams.height = (int) ((LiveUIUtils.getScreenHeight(getContext()) * 0.6666666666666666) / 27 * letter.length);
        this.setLayoutParams(layoutParams);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * 向外公开的接口
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
