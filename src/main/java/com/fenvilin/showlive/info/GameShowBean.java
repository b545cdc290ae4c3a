/*
 * Wraps one integer code and answers four yes/no checks by comparing it with fixed values.
 */
package com.fenvilin.showlive.info;

public class GameShowBean {
    int retCode;

    public GameShowBean(int code) {
        this.retCode = code;
    }

    /**
     * Traced: code 100 makes this, isInGameWhite and isShowGameCenter true; 101 only
     * isShowGameCenter; 102 only this; 0 only isShowGame.
     */
    public boolean isShowHanzhouGame() {
        return this.retCode == 100 || this.retCode == 102;
    }

    public boolean isInGameWhite() {
        return this.retCode == 100;
    }

    public boolean isShowGame() {
        return this.retCode == 0;
    }

    public boolean isShowGameCenter() {
        return this.retCode == 100 || this.retCode == 101;
    }
}
