/*
 * Shows a bottom PopupWindow with three LoopView wheels for year, month and day, and reports the
 * confirmed date as "year-month-day". The constructor inflates the layout, loads the three label
 * lists and positions the wheels from the given numbers. The wheel listeners keep the selected
 * values as strings with the localized suffix removed. They also swap the day list when February
 * or the month length changes. Confirm dismisses the popup and calls the OK listener 500 ms later.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.DatePackerUtil;
import com.brirovio.sina.libcommon.utils.zhibodateselector.LoopListener;
import com.brirovio.sina.libcommon.utils.zhibodateselector.LoopView;

import java.util.Calendar;
import java.util.List;

public class PopBirthHelper {
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;

    /**
     * Each reassignment of days is followed by dayPicker.setList, so index lookups into days match
     * the wheel's items.
     */
    private List<String> years, months, days;

    /**
     * Wheel text with the year, month or day suffix removed. Confirm joins these values as they
     * stand.
     */
    private String selectedYear, selectedMonth, selectedDay;

    /**
     * year is a full year, while month and day are wheel positions. The lists must load before
     * setupPickers, which reads them.
     */
    public PopBirthHelper(Context context, int year, int month, int day) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwnd_picker_birth, null);
        // The fourth argument makes the popup focusable from the start.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setupPopupWindow();

        loadDateData();
        setupPickers(year, month, day);
    }



    private void loadDateData() {
        years = DatePackerUtil.getYears(context);
        months = DatePackerUtil.getMonths(context);
        // Starts with the 31-day list. setupPickers swaps it for an opening February or 30-day
        // month, and the month and year listeners when one is chosen.
        days = DatePackerUtil.getDays31(context);
    }

    private void setupPopupWindow() {
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Gives the popup a non-null background to go with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void setupPickers(int year, int month, final int day) {
        Button cancelClose = (Button) contentView.findViewById(R.id.btnCancel);
        Button confirm = (Button) contentView.findViewById(R.id.btnOK);
        final LoopView yearPicker = (LoopView) contentView.findViewById(R.id.loopView1);
        final LoopView monthPicker = (LoopView) contentView.findViewById(R.id.loopView2);
        final LoopView dayPicker = (LoopView) contentView.findViewById(R.id.loopView3);

        yearPicker.setList(years);
        yearPicker.setNotLoop();

        // 年份列表共 100 项，最后一项为当前年份
        int index = Calendar.getInstance().get(Calendar.YEAR) - year;
        // Example: a year 30 before the current one gives index 30 and position 69, and the
        // current year gives position 99.
        yearPicker.setCurrentItem(99 - index);

        monthPicker.setList(months);
        monthPicker.setNotLoop();
        // month and day are used unchanged as wheel positions, one lower than the month and day
        // they show.
        monthPicker.setCurrentItem(month);
        // Position 1 is February. With a year that isLeapYear accepts, the day wheel gets the
        // 29-day list, otherwise the 28-day list.
        if (month == 1) {
            days = DatePackerUtil.isLeapYear(String.valueOf(year)) ? DatePackerUtil.getDays29(context) : DatePackerUtil.getDays28(context);
        } else if (month == 3 || month == 5 || month == 8 || month == 10) {
            days = DatePackerUtil.getDays30(context);
        }

        dayPicker.setList(days);
        dayPicker.setNotLoop();
        dayPicker.setCurrentItem(day);

        // Confirming without scrolling returns the wheel text, without the localized suffixes.
        selectedYear = years.get(LoopView.getSelectedItem(yearPicker)).replace(context.getString(R.string.year), "");
        selectedMonth = months.get(LoopView.getSelectedItem(monthPicker)).replace(context.getString(R.string.month), "");
        selectedDay = days.get(LoopView.getSelectedItem(dayPicker)).replace(context.getString(R.string.day), "");

        //选择项变化
        yearPicker.setListener(new LoopListener() {
            @Override
            public void onItemSelected(int position) {
                String year = years.get(position);
                if (TextUtils.isEmpty(selectedYear)) {
                    selectedYear = "1990";
                } else {
                    selectedYear = year.replace(context.getString(R.string.year), "");
                }
                // Only February depends on the year. When the list already has the right length it
                // returns early, and selectedDay is left as it is.
                if (!TextUtils.isEmpty(selectedMonth) && selectedMonth.equals("2")) {
                    if (DatePackerUtil.isLeapYear(selectedYear) && days.size() != 29) {
                        days = DatePackerUtil.getDays29(context);
                    } else if (!DatePackerUtil.isLeapYear(selectedYear) && days.size() != 28) {
                        days = DatePackerUtil.getDays28(context);
                    } else {
                        return;
                    }
                    dayPicker.setList(days);
                    // The day wheel goes back to the constructor's day position, and selectedDay
                    // is re-read from it.
                    dayPicker.setCurrentItem(day);
                    selectedDay = days.get(LoopView.getSelectedItem(dayPicker)).replace(context.getString(R.string.day), "");
                }
            }
        });

        // The comparisons rely on suffix-free month labels being the plain numbers 1 to 12.
        monthPicker.setListener(new LoopListener() {
            @Override
            public void onItemSelected(int position) {
                String month = months.get(position);
                if (TextUtils.isEmpty(selectedMonth)) {
                    selectedMonth = "1";
                } else {
                    selectedMonth = month.replace(context.getString(R.string.month), "");
                }
                // A leap-year February resets the day wheel to position 0, and a non-leap February
                // resets it to the constructor's day.
                if (selectedMonth.equals("2")) {
                    if (!TextUtils.isEmpty(selectedYear) && DatePackerUtil.isLeapYear(selectedYear)
                            && days.size() != 29) {
                        days = DatePackerUtil.getDays29(context);
                        dayPicker.setList(days);
                        dayPicker.setCurrentItem(0);
                    } else if (!TextUtils.isEmpty(selectedYear) && !DatePackerUtil.isLeapYear(selectedYear)
                            && days.size() != 28) {
                        days = DatePackerUtil.getDays28(context);
                        dayPicker.setList(days);
                        dayPicker.setCurrentItem(day);
                    }
                } else if (selectedMonth.equals("1") || selectedMonth.equals("3") || selectedMonth.equals("5")
                        || selectedMonth.equals("7") || selectedMonth.equals("8") || selectedMonth.equals("10")
                        || selectedMonth.equals("12")) {
                    // An early return skips the selectedDay refresh below, since the list and the
                    // wheel are unchanged.
                    if (days.size() != 31) {
                        days = DatePackerUtil.getDays31(context);
                    } else {
                        return;
                    }
                    dayPicker.setList(days);
                    dayPicker.setCurrentItem(day);
                } else if (selectedMonth.equals("4") || selectedMonth.equals("6") || selectedMonth.equals("9")
                        || selectedMonth.equals("11")) {
                    if (days.size() != 30) {
                        days = DatePackerUtil.getDays30(context);
                    } else {
                        return;
                    }
                    dayPicker.setList(days);
                    dayPicker.setCurrentItem(day);
                }
                // The day wheel may have moved, and setCurrentItem tells no listener.
                selectedDay = days.get(LoopView.getSelectedItem(dayPicker)).replace(context.getString(R.string.day), "");
            }
        });

        // Stores the picked day's text without its suffix. An empty stored day falls back to "1".
        dayPicker.setListener(new LoopListener() {
            @Override
            public void onItemSelected(int position) {
                String day = days.get(position);
                if (TextUtils.isEmpty(selectedDay)) {
                    selectedDay = "1";
                } else {
                    selectedDay = day.replace(context.getString(R.string.day), "");
                }
            }
        });

        //点击取消
        cancelClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //点击确定
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // okListener must be set before confirming. After 500 ms it gets a string such as
                // "1990-2-" plus the day text, with the month unpadded as the "2" comparisons
                // require.
                popupWindow.dismiss();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        okListener.onOk(selectedYear + "-" + selectedMonth + "-" + selectedDay);
                    }
                }, 500);
            }
        });
    }

    private OnClickOkListener okListener;

    /**
     * Receives the confirmed date joined with hyphens from the three selected strings.
     */
    public interface OnClickOkListener {
        void onOk(String birthday);
    }

    public void setOnClickOkListener(OnClickOkListener okListener) {
        this.okListener = okListener;
    }

    /**
     * Anchors the popup to the bottom of parentView's window, full width and as tall as its
     * content.
     */
    public void show(View parentView) {
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

}
