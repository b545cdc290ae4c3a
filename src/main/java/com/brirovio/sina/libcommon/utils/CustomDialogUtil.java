/*
 * Shows at most one CustomDialog at a time through static state: currentDialog holds the open
 * dialog, and showing blocks new requests until a dismiss or cancel callback, dismissDialog or
 * reset clears it. showDialogWithFlag builds the dialog and wires each button to report to the
 * caller's CustomDlgOnClick and then call dismissDialog. It also registers dismiss, cancel and
 * show listeners that keep the two fields in step. All members are static, so every caller in the
 * process shares one dialog slot.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.brirovio.sina.libcommon.widget.CustomDialog;

public class CustomDialogUtil {
    /**
     * Null when no dialog is open; set in showDialogWithFlag and cleared by dismissDialog, reset
     * and the dismiss and cancel listeners.
     */
    static CustomDialog currentDialog;
    /**
     * Checked first in showDialogWithFlag; while it is true, further show requests return without
     * doing anything.
     */
    public static boolean showing = false;

    public interface CustomDlgOnClick {
        void OnClick(boolean ok);
    }

    /**
     * Declares no methods; the DismissAware listeners only test a field of this type for null.
     */
    public interface DismissListener {}

    // 屏蔽返回键
    static DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes only the first back-key event (repeat count 0); held-key repeats and all other
        // keys return false and are handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        } else {
            return false; }
        }
    };

    public static void dismissDialog() {
        // The null check makes repeated calls harmless, because a second call finds the slot
        // already cleared.
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    public static void showDialog(Context ctx, String title, String message, String postive, String negative, final CustomDlgOnClick click, boolean cancelable) {
        showDialogWithFlag(ctx, title, message, postive, negative, click, cancelable, 0);
    }

    public static void showDialogWithFlag(Context ctx, String title, String message, String postive, String negative, final CustomDlgOnClick click, boolean cancelable, int flag) {
        // A request made while another dialog is open is dropped, not queued, and its callback is
        // never invoked.
        if(showing) {
          return;
        }
        CustomDialog.Builder dlg = new CustomDialog.Builder(ctx);
        if(!TextUtils.isEmpty(title))
          dlg.setTitle(title);
        dlg.setMessage(message);
        dlg.setPositiveButton(postive, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // click must be non-null, since both button handlers call it before dismissing.
                click.OnClick(false);
                CustomDialogUtil.dismissDialog();
            }
        });
        // With empty negative text, only the positive button is added.
        if(!TextUtils.isEmpty(negative)) {
            dlg.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    click.OnClick(true);
                    CustomDialogUtil.dismissDialog();
                }
            });
        }
        currentDialog = dlg.create();
        // Non-cancelable dialogs both refuse cancel and swallow the back key through keyListener.
        if(!cancelable)
        {
            currentDialog.setOnKeyListener(keyListener);
            currentDialog.setCancelable(false);
        }
        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showing = false;
                currentDialog = null;
            }
        });
        currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showing = false;
                currentDialog = null;
            }
        });
        currentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(DialogInterface dialog) {
                showing = true;
            }
        });
        // Set before show() so that a second request arriving before onShow runs is already
        // rejected.
        showing = true;
        currentDialog.show();
    }

    public static void reset()
    {
        // Clears the state without dismissing, so any open dialog stays on screen but is no longer
        // tracked.
        currentDialog = null;
        showing = false;
    }

    /**
     * Writes the guard directly without touching currentDialog; setting it to false lets the next
     * showDialogWithFlag call replace currentDialog.
     */
    public static void setShowing(boolean showing) {
        CustomDialogUtil.showing = showing;
    }

}
