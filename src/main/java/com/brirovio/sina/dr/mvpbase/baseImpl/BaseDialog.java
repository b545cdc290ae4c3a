/*
 * Dialog base that owns the Rx subscriptions started while it is open and disposes them when it is
 * dismissed. It can also show a blocking progress spinner or anchor itself to the bottom of the
 * screen.
 */
package com.brirovio.sina.dr.mvpbase.baseImpl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {

    private CompositeDisposable mCompositeDisposable;

    protected LiveProgressDialog mLiveProgressDialog;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.MyDialog2);
    }

    public BaseDialog(@NonNull Context context, int style) {
        super(context, style);
        // The dialog is its own dismiss listener; if a subclass calls setOnDismissListener, this
        // listener is replaced and subscriptions are no longer disposed on dismiss.
        setOnDismissListener(this);
    }

    public void addDisposable(Disposable d) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a new one is
        // made after a dismiss and a reopened dialog can subscribe again.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    protected void dismissProgressDialog() {
        if (mLiveProgressDialog != null && mLiveProgressDialog.isShowing()) {
            mLiveProgressDialog.dismiss();
        }
    }

    public void unDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        unDisposable();
    }

    protected void setBottom() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
    }

    protected void showProgressDialog() {
        if (mLiveProgressDialog == null) {
            mLiveProgressDialog = new LiveProgressDialog(getContext());
        }
        // Set on every call, so the back key cannot close the spinner.
        mLiveProgressDialog.setCancelable(false);
        if (!mLiveProgressDialog.isShowing()) {
            mLiveProgressDialog.show();
        }

    }
}
