/*
 * Runnable that, when run, calls the static PayViewModel.runTask with the view model given at
 * construction.
 */
package com.fenvilin.showlive.pay;

public final class PayViewModelTask implements Runnable {
    public final PayViewModel viewModel;


    public PayViewModelTask(PayViewModel pay) {
        this.viewModel = pay;
    }

    @Override
    public final void run() {
        PayViewModel.runTask(this.viewModel);
    }
}
