/*
 * Mutable holder for four int settings (code, enter, piaotiao and piaotiaocoin), each with a plain
 * getter and setter. All start at zero, and nothing checks the values or relates them to one
 * another.
 */
package com.fenvilin.showlive.model;

/**
 * 游戏限制参数
 */
public class GameLimitBean {

    private int code;
    private int enter;
    private int piaotiao;
    private int piaotiaocoin;

    public int getCode() {
        return code;
    }

    public int getEnter() {
        return enter;
    }

    public int getPiaotiao() {
        return piaotiao;
    }

    public int getPiaotiaocoin() {
        return piaotiaocoin;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEnter(int enter) {
        this.enter = enter;
    }

    public void setPiaotiao(int piaotiao) {
        this.piaotiao = piaotiao;
    }

    public void setPiaotiaocoin(int piaotiaocoin) {
        this.piaotiaocoin = piaotiaocoin;
    }
}
