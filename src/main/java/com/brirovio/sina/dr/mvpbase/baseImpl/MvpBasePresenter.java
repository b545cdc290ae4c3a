/*
 * Presenter base that holds the view and the Rx subscriptions the presenter starts; detaching
 * clears the view and disposes every subscription added so far.
 */
package com.brirovio.sina.dr.mvpbase.baseImpl;

import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.brirovio.sina.dr.mvpbase.BasePresenterView;
import com.brirovio.sina.dr.retrofit2.ExceptionHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP 中 P 层的基类
 */
public abstract class MvpBasePresenter<V extends BasePresenterView> implements BasePresenter
{


    protected V view;

    private CompositeDisposable compositeDisposable;


    @Override
    public void detachView() {
        // The view is cleared before disposing, so a callback still running finds null and the
        // null checks below drop its dialog calls.
        view = null;
        unsubscribe();
    }

    @Override
    public void onError(Throwable e) {
        // ExceptionHelper turns the error into a message, which gets a "D " prefix and goes to
        // showError.
        showError("D "+(ExceptionHelper.getErrorMessage(e)));
    }

    @Override
    public void addDisposable(Disposable d) {
        // A disposed CompositeDisposable would dispose a new subscription at once, so a fresh one
        // replaces it and the presenter can subscribe again after detachView.
        if(compositeDisposable==null ||compositeDisposable.isDisposed()){
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(d);
    }

    public void showError(String msg)
    {
        if (view != null)
        {
            view.getContext();
        }
    }


    @Override
    public void dismissDialog() {
        if (view != null) {
            view.dismissDialog();
        }
    }


    public void unsubscribe() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void showDialog() {
        if (view != null){
            view.showDialog();
        }
    }

}
