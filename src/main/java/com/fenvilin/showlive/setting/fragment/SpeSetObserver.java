/*
 * Observes a Boolean and passes each new value, with the stored fragment, to
 * SpeSetFragment.onSelectedChanged.
 */
package com.fenvilin.showlive.setting.fragment;

import androidx.lifecycle.Observer;

public final class SpeSetObserver implements Observer<Boolean> {
    public final SpeSetFragment speSetFragment;

    public SpeSetObserver(SpeSetFragment speSetFragment) {
        this.speSetFragment = speSetFragment;
    }

    @Override
    public final void onChanged(Boolean isSelected) {
        SpeSetFragment.onSelectedChanged(speSetFragment, isSelected);
    }
}
