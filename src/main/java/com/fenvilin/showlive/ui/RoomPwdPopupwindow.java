/*
 * Builds a numeric password popup in code and centres it over the given parent. The mode controls
 * two things: mode 2 changes the title, and mode 4 makes the field read-only. Every other mode
 * gets the default title and an editable field. The show and showRoomLock methods both start with
 * an empty field, while showRoomLockWithPassword pre-fills it. Each button closes the popup and
 * then calls the listener, if there is one.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvilin.showlive.R;

/**
 * The room password popup. Mode 0: the anchor sets a password before going live; 1: a viewer
 * enters the password of a locked room; 2: the anchor changes the room's password; 4: shows the
 * room's password. OK passes the text to the listener, Cancel calls onCancel.
 */
public class RoomPwdPopupwindow {

    public interface RoomRwdSetListener {
        void onPasswordEntered(String pwd);

        void onCancel();
    }

    /**
     * Same as showRoomLock: opens the popup with an empty password field.
     */
    public static void show(View parent, int mode, RoomRwdSetListener listener) {
        showRoomLockWithPassword(parent, mode, "", listener);
    }

    public static void showRoomLock(View parent, int mode, RoomRwdSetListener listener) {
        showRoomLockWithPassword(parent, mode, "", listener);
    }

    public static void showRoomLockWithPassword(View parent, int mode, String pwd, final RoomRwdSetListener listener) {
        Context context = parent.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Padding of 16 dp converted to pixels and truncated; at density 1.5 this gives 24 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        // Only mode 2 gets the change-password title; every other mode uses the plain one.
        title.setText(mode == 2 ? R.string.pwd_change : R.string.pwd);
        content.addView(title);
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(pwd);
        // Mode 4 only displays the password, so the field cannot be edited.
        input.setEnabled(mode != 4);
        content.addView(input);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        Button ok = new Button(context);
        ok.setText(R.string.confirm);
        buttons.addView(cancel);
        buttons.addView(ok);
        content.addView(buttons);

        // The popup is focusable so the number field can take keyboard input, and it spans the
        // parent's width.
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Closing the popup by the back key or an outside touch calls neither listener method,
        // because no dismiss listener is set.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancel.setOnClickListener(v -> {
            popup.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        // The popup is dismissed before the listener runs. The text is trimmed first, so "  1234 "
        // arrives as "1234", and an empty field arrives as "".
        ok.setOnClickListener(v -> {
            popup.dismiss();
            if (listener != null) {
                listener.onPasswordEntered(input.getText().toString().trim());
            }
        });
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
