/*
 * Presenter contract: detach from the view, handle errors, collect Rx subscriptions and drive the
 * progress dialog.
 */
package com.brirovio.sina.dr.mvpbase;

import io.reactivex.disposables.Disposable;

public interface BasePresenter {

    /**
     * 解除绑定
     */
    void detachView();

    /**
     * 错误处理统一入口
     */
    void onError(Throwable e);

    void addDisposable(Disposable d);

    void dismissDialog();

    void showDialog();
}
