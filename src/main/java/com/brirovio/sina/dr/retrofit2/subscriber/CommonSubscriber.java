/*
 * RxJava Observer that links a request stream to a presenter and an optional SubscriberListener.
 * When subscribed, it registers the Disposable with the presenter and, if showProgress is set,
 * shows a dialog. On data or error it dismisses that dialog and forwards the event to the
 * listener. Errors are converted with ExceptionHelper.toApiException to decide whether the
 * presenter also gets onError, which happens only when handleError is set.
 */
package com.brirovio.sina.dr.retrofit2.subscriber;

import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.brirovio.sina.dr.retrofit2.ApiException;
import com.brirovio.sina.dr.retrofit2.ExceptionHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CommonSubscriber<T> implements Observer<T> {
    private BasePresenter presenter;
    private SubscriberListener listener;
    private boolean handleError;
    private boolean showProgress;

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (showProgress && presenter != null) {
            presenter.dismissDialog();
        }

        ApiException apiException = ExceptionHelper.toApiException(e);
        // A kinked-out error reaches the presenter here even when no listener is set.
        if (apiException.isKinkedOut()) {
            if (handleError && presenter != null) {
                presenter.onError(e);
            }
        }

        // Example: with handleError true and a listener present, a kinked-out error calls
        // presenter.onError once above and listener.onError once here. A non-kinked-out error
        // reaches the presenter only through this block, so it is skipped when the listener is
        // null.
        if (listener != null) {
            listener.onError(e);
            // 需要统一处理错误时交给 presenter
            if (handleError && presenter != null && !apiException.isKinkedOut()) {
                presenter.onError(e);
            }
        }
    }

    @Override
    public void onNext(T data) {
        if (showProgress && presenter != null) {
            presenter.dismissDialog();
        }
        if (listener != null) {
            // An exception thrown by the listener's onNext is passed to its onError and does not
            // propagate into the stream.
            try {
                listener.onNext(data);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(e);
                }
            }
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter != null) {
            // Adding the Disposable to the presenter lets the presenter cancel the request.
            // Without a presenter, no dialog is shown either.
            presenter.addDisposable(d);
            if (showProgress && presenter != null) {
                presenter.showDialog();
            }
        }
    }
}
