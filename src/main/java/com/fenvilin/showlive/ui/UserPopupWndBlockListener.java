/*
 * Reports each block-state change from BlockChatDialog to UserPopupWndOut.updateBlockState, paired
 * with the user id captured at construction.
 */
package com.fenvilin.showlive.ui;

public final class UserPopupWndBlockListener implements BlockChatDialog.OnBlockListener {
    public final UserPopupWndOut popup;
    /**
     * Fixed per listener, so each block change is attributed to the user this listener was created
     * for.
     */
    public final String userId;

    public UserPopupWndBlockListener(UserPopupWndOut userPopupWndOut, String userId) {
        this.popup = userPopupWndOut;
        this.userId = userId;
    }

    @Override
    public final void onBlockChanged(int blockState) {
        this.popup.updateBlockState(this.userId, blockState);
    }
}
