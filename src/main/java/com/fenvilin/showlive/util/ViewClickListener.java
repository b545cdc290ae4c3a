/*
 * Click listener that keeps a view and a Kotlin one-argument function, then passes both, plus the
 * clicked view, to ExtensionKt.invokeClickListener on each click.
 */
package com.fenvilin.showlive.util;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewClickListener implements View.OnClickListener{
    public final View view;
    public final Function1 function;
    public ViewClickListener(View view, Function1 function){
            this.view = view;
            this.function = function;
        }

    @Override
    public final void onClick(View it) {
        ExtensionKt.invokeClickListener(this.view, this.function, it);
    }
}
