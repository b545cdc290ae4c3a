/*
 * Date picking dialog built on the dialog_date layout, showing a caller-supplied title. Before the
 * buttons are wired, the DatePicker's inner NumberPickers are found and compacted, padding is
 * stripped and text labels are hidden. Confirming formats the chosen date as year-month-day and
 * passes it to the listener before dismissing. Cancel or an outside touch dismisses without
 * calling the listener.
 */
package com.fenvilin.showlive.liveactivity.xiaoyouxi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenvilin.showlive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DateDialog extends Dialog {
    private DatePicker datePicker;
    private String title = "";
    private TextView titleView;
    /**
     * Must be non-null when the confirm button is pressed, since it is called without a check.
     */
    InterfaceDateDialog listener;

    public DateDialog(Context context, String title, InterfaceDateDialog listener) {
        super(context);
        this.listener = listener;
        this.title = title;
    }

    public interface InterfaceDateDialog {
        void onDateSelected(String utcTime);
    }

    /**
     * Depth-first search that also changes the views it visits by zeroing the padding of nested
     * LinearLayouts and hiding TextViews found at each level.
     */
    private List<NumberPicker> findNumberPickers(ViewGroup group) {
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                child = group.getChildAt(i);
                // This test must come before the LinearLayout one, because NumberPicker is a
                // LinearLayout subclass and would otherwise be recursed into.
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    child.setPadding(0, 0, 0, 0);
                    List<NumberPicker> result = findNumberPickers((ViewGroup) child);
                    // The first nested layout that holds any pickers wins, and children after it
                    // at this level are not scanned.
                    if (result.size() > 0) {
                        return result;
                    }
                } else if (child instanceof TextView) {
                    child.setVisibility(View.GONE);
                }
            }
        }
        return npList;
    }

    private void applyCompactLayout(NumberPicker picker) {
        // New params replace the old ones, so any weight or gravity the picker had is dropped in
        // favour of wrap-content with no margins.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.setMargins(0, 0, 0, 0);
        picker.setLayoutParams(p);
    }

    private void compactPickers(FrameLayout fl) {
        List<NumberPicker> pickers = findNumberPickers(fl);
        for (NumberPicker numberPicker : pickers) {
            applyCompactLayout(numberPicker);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date);
        datePicker = (DatePicker) findViewById(R.id.dp_datePicker);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs after setContentView so the picker's children exist; DatePicker is a FrameLayout.
        compactPickers(datePicker);
        findViewById(R.id.btn_succes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth is zero-based, so +1 gives the calendar month; for example, month index
                // 0 and day 7 give "-01-07", and Locale.US keeps the digits ASCII.
                String utcTime = String.format(Locale.US, "%d-%02d-%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                listener.onDateSelected(utcTime);
                dismiss();
            }
        });
    }
}
