/*
 * View contract a presenter relies on: progress dialog control and a Context.
 */
package com.brirovio.sina.dr.mvpbase;

import android.content.Context;

public interface BasePresenterView {

    void dismissDialog();

    Context getContext();

    void showDialog();

}
