/*
 * When run, reports the LoopView's selected item, read at run time rather than at construction, to
 * that view's loopListener.
 */
package com.brirovio.sina.libcommon.utils.zhibodateselector;

final class LoopRunnable implements Runnable {
    final LoopView loopView;

    LoopRunnable(LoopView loopView) {
        super();
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        loopView.loopListener.onItemSelected(LoopView.getSelectedItem(this.loopView));
    }
}
