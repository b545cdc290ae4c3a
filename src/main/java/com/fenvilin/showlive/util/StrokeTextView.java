/*
 * Draws outlined text by rendering a hidden second TextView, painted as a 6px stroke in the
 * border_text color, underneath this view's normal text. Text, measure specs, layout bounds and
 * layout params are forwarded to that copy, so both render the same string in the same size box.
 */
package com.fenvilin.showlive.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvilin.showlive.R;

public class StrokeTextView extends TextView {
    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        setupStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from the same attributes, so the text size, typeface and padding set in XML match
        // the filled text.
        strokeView = new TextView(context, attrs);
        setupStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
        setupStroke();
    }

    public void setupStroke(){
        TextPaint tp = strokeView.getPaint();
        tp.setStrokeWidth(6);
        tp.setStyle(Paint.Style.STROKE);

        strokeView.setTextColor(getResources().getColor(R.color.border_text));
        // Gravity is copied only once, here; later gravity changes on this view don't reach the
        // stroke copy.
        strokeView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text changes that do not trigger a new measure pass are copied here.
        CharSequence it = strokeView.getText();
        if(it == null || !it.equals(getText())){
            strokeView.setText(getText());
        }
        // The stroke is drawn first so that super.onDraw paints the fill on top of it.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The copy is drawn straight onto this view's canvas, so only the width and height of
        // these bounds matter.
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence it = strokeView.getText();
        if(it == null || !it.equals(getText())){
            strokeView.setText(getText());
            // Requests a redraw after the copy's text changes.
            postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }
}
