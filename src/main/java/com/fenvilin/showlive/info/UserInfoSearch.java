/*
 * Wraps one user search result with a fan count and a follow flag, and can carry a full UserInfo
 * for the same person once it has been fetched. It also keeps a small countdown, nLeftGet, and can
 * turn the full user's identity into a rank badge drawable.
 */
package com.fenvilin.showlive.info;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.zhiboentity.SearchInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

public class UserInfoSearch {

    SearchInfo.UserInfo info;
    int fansCount ;
    boolean isGuanzhu ;
    private UserInfo mUserInfo;

    /**
     * Starts at 2. Each realeasGet call lowers it by one with no floor, so two calls leave 0 and a
     * third leaves -1.
     */
    int nLeftGet = 2;
    public UserInfoSearch(SearchInfo.UserInfo userInfo, int fansCount, boolean guanzhu) {
        this.info = userInfo;
        this.fansCount = fansCount;
        this.isGuanzhu = guanzhu;
    }

    public int getFansCount() {
        return fansCount;
    }

    public SearchInfo.UserInfo getInfo() {
        return info;
    }

    public boolean isGuanzhu() {
        return isGuanzhu;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setGuanzhu(boolean guanzhu) {
        isGuanzhu = guanzhu;
    }

    public void setInfo(SearchInfo.UserInfo info) {
        this.info = info;
    }

    public void setUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void realeasGet(){
        nLeftGet--;
    }

    public int getnLeftGet() {
        return nLeftGet;
    }

    /**
     * Returns null until setUserInfo has supplied a user. Otherwise it asks GuizuUtil for the
     * drawable matching that user's identity.
     */
    public Drawable getRankDrawable(Context context){
        if (getUserInfo()== null){
            return null;
        }
        return GuizuUtil.getInstance(context).getIdentityDrawable(getUserInfo().data.identity);
    }
}
