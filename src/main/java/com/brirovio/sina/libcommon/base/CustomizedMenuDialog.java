/*
 * Builds a bottom menu entirely in code, with no layout resource: a white column holding a mic
 * group, a plain group and a cancel line. Callers fill the groups through the add methods, which
 * append lines in call order, and every selection and the dismiss go to the one listener given at
 * construction. Clearing empties both groups but keeps the cancel line, so the same dialog can be
 * refilled and shown again.
 */
package com.brirovio.sina.libcommon.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu sheet at the bottom of the screen: one line per item (mic items first) and a cancel
 * line. Choosing an item reports its id and title; closing it reports onMenuDismiss.
 */
public class CustomizedMenuDialog extends Dialog {

    public interface MenuClickListener {
        void onMenuItemSelected(int menuId, String title);

        void onMenuDismiss();
    }

    /**
     * Must not be null: the dismiss callback and every item click call it without a check.
     */
    private final MenuClickListener listener;
    /**
     * Always drawn above items because it is added to root first, whatever order addMicMenuItem
     * and addMenuItem are called in.
     */
    private final LinearLayout micItems;
    private final LinearLayout items;

    public CustomizedMenuDialog(Context context, MenuClickListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        micItems = new LinearLayout(context);
        micItems.setOrientation(LinearLayout.VERTICAL);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        root.addView(micItems);
        root.addView(items);
        // Cancel only dismisses; onMenuItemSelected is not called, but onMenuDismiss still fires
        // through the dismiss callback below.
        TextView cancel = line(context.getString(android.R.string.cancel));
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Fires on every dismiss, whether by cancel, back press or a touch outside; tapping an
        // item does not dismiss the dialog by itself.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CustomizedMenuDialog.this.listener.onMenuDismiss();
            }
        });
    }

    private TextView line(String title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setTextSize(16);
        tv.setTextColor(Color.DKGRAY);
        tv.setGravity(Gravity.CENTER);
        // Example: 14dp at density 3 gives 42px of padding on each side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private void add(LinearLayout group, final int id, final String title) {
        TextView tv = line(title);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id and title are captured when the line is added; duplicate ids are allowed and
                // each line reports its own title.
                listener.onMenuItemSelected(id, title);
            }
        });
        group.addView(tv);
    }

    public void addMenuItem(int id, String title) {
        add(items, id, title);
    }

    public void addItem(int id, String title) {
        addMenuItem(id, title);
    }

    public void addMicMenuItem(int id, String title) {
        add(micItems, id, title);
    }

    /**
     * Only the item lines go; the cancel line and the listener stay in place.
     */
    public void clearMenuItems() {
        micItems.removeAllViews();
        items.removeAllViews();
    }
}
