package com.brirovio.sina.libcommon.zhiboentity;

/**
 * A user of a fans or follow list: the user's info, fans count and whether the local user
 * follows them.
 */
public class UserInfoFans {
    private UserInfo info;
    private int fansCount;
    private boolean guanzhu;

    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public boolean isGuanzhu() {
        return guanzhu;
    }

    public void setGuanzhu(boolean guanzhu) {
        this.guanzhu = guanzhu;
    }
}
