/*
 * Attaches copy actions to a TextView: either a click or a long click can copy the view's text.
 * The copied text is the current text with the prefix stripped from the front and then trimmed.
 * After copying, a short toast is shown.
 */
package com.fenvilin.showlive.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvilin.showlive.R;

/**
 * Lets a text view copy its text (after the given prefix) to the clipboard.
 */
public class ClipboardMgr {

    public static void bindCopy(final Context context, final TextView view, final String prefix) {
        view.setOnClickListener(v -> copy(context, view, prefix));
    }

    public static void bindLongClickCopy(final Context context, final TextView view, final String prefix) {
        // Returns true so the long press is consumed and no ordinary click follows it.
        view.setOnLongClickListener(v -> {
            copy(context, view, prefix);
            return true;
        });
    }

    private static void copy(Context context, TextView view, String prefix) {
        String text = view.getText().toString();
        // The prefix is removed only when the text begins with it. For example, with prefix "ID:",
        // the text "ID: 123" is copied as "123", while "No. 123" is copied unchanged.
        if (text.startsWith(prefix)) {
            text = text.substring(prefix.length());
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is trimmed after the prefix is removed.
        manager.setPrimaryClip(ClipData.newPlainText("text", text.trim()));
        Toast.makeText(context, R.string.copy_suc, Toast.LENGTH_SHORT).show();
    }
}
