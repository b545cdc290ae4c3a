package com.fenvilin.showlive.ui;

public final class UserPopupWndBlockListener implements BlockChatDialog.OnBlockListener {
    public final UserPopupWndOut f$0;
    public final String f$1;

    public UserPopupWndBlockListener(UserPopupWndOut userPopupWndOut, String str) {
        this.f$0 = userPopupWndOut;
        this.f$1 = str;
    }

    @Override // com.fenvilin.showlive.ui.BlockChatDialog.OnBlockListener
    public final void onBlockChanged(int i) {
        // The string is fixed at construction; only the int varies between calls, so one listener
        // serves one string.
        this.f$0.updateBlockState(this.f$1, i);
    }
}
