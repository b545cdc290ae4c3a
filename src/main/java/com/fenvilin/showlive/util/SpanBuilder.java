/*
 * Builds one styled string from segments appended in order, each optionally colored and optionally
 * clickable. addSpan concatenates the text and records each segment. buildSpannable walks the
 * segments in the same order to recover their offsets and attach spans. applyToView sets the
 * result on a TextView and enables tap handling when any segment is clickable.
 */
package com.fenvilin.showlive.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpanBuilder {

    StringBuffer text = new StringBuffer();

    /**
     * Counts segments that have a listener; applyToView switches on link movement only when this
     * is above zero.
     */
    int linkCount = 0;

    class item {
        String text;

        Integer color;

        View.OnClickListener listener;

        public item(String text, Integer color, View.OnClickListener listener){
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }

    /**
     * Created on the first addSpan, so buildSpannable needs at least one addSpan call before it
     * runs.
     */
    List<item> items;

    public SpanBuilder(){
    }

    public void addSpan(String text, Integer color, View.OnClickListener listener){
        if(items == null){
            items = new ArrayList<item>();
        }

        this.text.append(text);

        if(listener!=null) {
            linkCount ++;
        }
        item obj = new item(text, color, listener);
        items.add(obj);
    }

    public void applyToView(TextView view){
        view.setText(buildSpannable());
        if(linkCount>0){
            // Without LinkMovementMethod, the TextView doesn't route taps to ClickableSpans; the
            // transparent highlight hides the press background.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setHighlightColor(android.graphics.Color.TRANSPARENT);
        }
    }

    public  SpannableString buildSpannable(){
        SpannableString spannable = new SpannableString(this.text.toString());

        // Offsets follow append order: adding "Agree to " and then "Terms" puts the second
        // segment's span at 9 to 14 of "Agree to Terms".
        int start = 0;
        for (item it: items){
            int end = start +it.text.length();
            // A listener takes priority, and the clickable span carries the color itself, so no
            // separate ForegroundColorSpan is added.
            if(it.listener != null) {
                ClickableTextSpan span = new ClickableTextSpan(it.color, it.listener);
                spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if(it.color != null) {
                ForegroundColorSpan span = new ForegroundColorSpan(it.color);
                spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start += it.text.length();
        }
        return spannable;
    }

    class ClickableTextSpan extends ClickableSpan implements View.OnClickListener{
        private View.OnClickListener listener = null;
        private Integer color;

        public ClickableTextSpan(Integer color, View.OnClickListener listener) {
            super();
            this.listener = listener;
            this.color = color;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            if(color != null) {
                paint.setColor(color);
            }
            paint.setUnderlineText(false);
        }
    }
}
