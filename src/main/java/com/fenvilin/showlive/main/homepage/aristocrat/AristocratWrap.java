/*
 * Checks the local user's noble status from profile data and shows the matching notice dialog.
 * refreshUserInfo takes a recently updated cached UserInfo or fetches one, and handleUserInfo
 * copies manage and identity onto AppKernelManager.localUser. It then picks the remaining-time or
 * expired notice by whether any identity has type 9. The injected ACache holds per-user
 * PRE_POPED_GUIZU_SHENGYU ("1" after a remaining-time notice, enabling the expired notice) and
 * GETGUIZUDATE, which limits the remaining-time notice to once a day.
 */
package com.fenvilin.showlive.main.homepage.aristocrat;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.ui.SystemUBB_Dialog;
import com.fenvilin.showlive.util.AvatarCheckTipUtil;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;

public class AristocratWrap {

    /**
     * Held weakly; get() may return null once the activity is gone.
     */
    WeakReference<Activity> activityRef;
    private ACache cache;

    public AristocratWrap(Activity activity, ACache cache){
        this.activityRef = new WeakReference<>(activity);
        this.cache = cache;
    }

    private void resetGiftSecrete() {
        // When no noble badge resolves for the current identities, this user's GIFT_SECRETE entry
        // is set to "false" in the application-wide cache, not the injected one.
        if (isGuizuIdentityMissing()) {
            String key = "GIFT_SECRETE"+ AppKernelManager.localUser.getAiUserId();
            ACache.get(MyApp.application).put(key, "false");
        }
    }

    private void handleUserInfo(UserInfo userInfo){
        // The avatar check runs even when userInfo is null, while everything after is skipped for
        // null.
        AvatarCheckTipUtil.checkAvatarAndTip(activityRef.get(), userInfo);
        if (userInfo != null) {
            AppKernelManager.localUser.setManage(userInfo.data.manage);
            AppKernelManager.localUser.setIdentity(userInfo.data.identity);
            List<IdentityInfo> list = AppKernelManager.localUser.getIdentity();
            boolean isGuizu = false;
            if (list != null && AppKernelManager.localUser.getIdentity().size() > 0) {
                // Any identity of type 9 marks the user as noble; the loop keeps scanning after a
                // match.
                for (IdentityInfo i: AppKernelManager.localUser.getIdentity()) {
                    if (i.getMiType() == 9) {
                        isGuizu = true;
                    }
                }

                if(isGuizu){
                    AppKernelManager.localUser.setGuizu(true);
                    showGuizuDialog(userInfo);
                }else{
                    showGuizuExpiredDialog();
                    AppKernelManager.localUser.setGuizu(false);
                }
            } else {
                // Having no identities at all is handled like having no type-9 identity: the
                // pending expired notice may show and the noble flag clears.
                showGuizuExpiredDialog();
                AppKernelManager.localUser.setGuizu(false);
            }
            resetGiftSecrete();
        }
    }

    private String buildExpireText(long expireTime, String guizuDate, String s, String guizuzhu) {
        // expireTime is treated as seconds. 259200 gives 3 days and the after_days phrase, 86400
        // gives after_day, anything under a day gives today, and 6 days or more gives "". The text
        // is also "" when guizuDate matches the date already recorded on localUser.
        String text = "";
        if (expireTime > 0 && !guizuDate.equals(AppKernelManager.localUser.getGuizuDate())) {
            long days = expireTime / (24 * 60 * 60);
            if (days > 1 && days < 6) {
                text = String.format(s, days + getStringSafe(R.string.after_days));
                text = text + "\n" + guizuzhu;
            } else if (days == 1) {
                text = String.format(s, days + getStringSafe(R.string.after_day));
                text = text + "\n" + guizuzhu;
            } else if (days == 0){
                text = String.format(s, getStringSafe(R.string.today));
                text = text + "\n" + guizuzhu;
            } else {
                text = "";
            }
        }
        return text;
    }

    private void showGuizuDialog(UserInfo userInfo) {
        String s = getStringSafe(R.string.guizudaoqi);
        String s2 = getStringSafe(R.string.lianghaodaoqi);
        String guizuguoqi = getStringSafe(R.string.guizuguoqi);
        String guizuzhu = getStringSafe(R.string.guizuzhu);
        String liangzhu = getStringSafe(R.string.liangzhu);

        long expireTime = 0;
        // Today's date as yyyy-MM-dd is the once-a-day key compared with localUser's stored date.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        expireTime = GuizuUtil.getInstance(activityRef.get()).getExpireTime(AppKernelManager.localUser.getIdentity(), 9);
        if (expireTime > 0) {
            String text = buildExpireText(expireTime, currentDate, s, guizuzhu);

            if (userInfo != null && userInfo.data.identity.size() > 0) {
                for (IdentityInfo id : userInfo.data.identity) {
                    // A type 61 identity switches the text to the s2/liangzhu wording with the
                    // same expiry time; the last match decides.
                    if (id.getMiType() == 61) {
                        text = buildExpireText(expireTime, currentDate, s2, liangzhu);
                    }
                }
            }
            final Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            final SystemUBB_Dialog guizuDialog = new SystemUBB_Dialog(activity,
                    R.style.TransDialog);
            // Neither an outside touch nor back closes it, only its btn_ubb button.
            guizuDialog.setCanceledOnTouchOutside(false);
            guizuDialog.setCancelable(false);
            guizuDialog.getContentView().findViewById(R.id.btn_ubb)
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (guizuDialog != null && guizuDialog.isShowing()) {
                                guizuDialog.dismiss();
                            }
                        }
                    });
            if (text == "") {
                // No notice today and no date recorded for today, so the pending flag is set to
                // "0" and no expired notice follows.
                if (!currentDate.equals(AppKernelManager.localUser.getGuizuDate())) {
                    cache.put("PRE_POPED_GUIZU_SHENGYU" + AppKernelManager.localUser.getAiUserId(), "0");
                }
            } else {
                TextView textView = (TextView) guizuDialog.getContentView().findViewById(R.id.xitong);
                textView.setText(text);
                // Showing records today's date in the cache and on localUser and sets the pending
                // flag to "1", which lets showGuizuExpiredDialog fire once the type-9 identity
                // later disappears.
                if (activityRef.get() != null && !activityRef.get().isFinishing() && !guizuDialog.isShowing()) {
                    guizuDialog.show();
                    cache.put("GETGUIZUDATE" + AppKernelManager.localUser.getAiUserId(), currentDate);
                    cache.put("PRE_POPED_GUIZU_SHENGYU" + AppKernelManager.localUser.getAiUserId(), "1");
                    AppKernelManager.localUser.setGuizuDate(currentDate);
                    AppKernelManager.localUser.setGuizu(true);
                }
            }
        }
    }

    private String getStringSafe(int day) {
        // If the activity is gone, get() returns null and the resulting exception is caught, so
        // the string comes from the application instead.
        try {
            return activityRef.get().getString(day);
        }catch (Exception e) {
            return MyApp.application.getString(day);
        }
    }

    private boolean isGuizuIdentityMissing() {
        // A null badge drawable is taken to mean the noble identity is absent.
        return GuizuUtil.getInstance(MyApp.application).getGuizuBadgeDrawable(AppKernelManager.localUser.getIdentity()) == null;
    }

    private void showGuizuExpiredDialog() {
        String isPopedGuizuExpired = cache.getAsString("PRE_POPED_GUIZU_SHENGYU" + AppKernelManager.localUser.getAiUserId());
        // Only a stored "1", written after a remaining-time notice was shown, leads to the expired
        // notice.
        if (!TextUtils.isEmpty(isPopedGuizuExpired) && isPopedGuizuExpired.equals("1")) {
            final SystemUBB_Dialog guizuDialog = new SystemUBB_Dialog(activityRef.get(),
                    R.style.TransDialog);
            guizuDialog.setCanceledOnTouchOutside(false);
            guizuDialog.setCancelable(false);
            guizuDialog.getContentView().findViewById(R.id.btn_ubb)
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (guizuDialog != null && guizuDialog.isShowing()) {
                                guizuDialog.dismiss();
                                cache.remove("PRE_POPED_GUIZU_SHENGYU" + AppKernelManager.localUser.getAiUserId());
                            }
                        }
                    });
            String expireText = getStringSafe(R.string.guizuguoqi);
            AppKernelManager.localUser.setGuizu(false);
            TextView textView = (TextView) guizuDialog.getContentView().findViewById(R.id.xitong);
            textView.setText(expireText);
            if (activityRef.get() != null && !activityRef.get().isFinishing() && !guizuDialog.isShowing()) {
                guizuDialog.show();
                // Resetting the flag to "0" after showing limits the expired notice to one
                // display; the button also removes the entry.
                cache.put("PRE_POPED_GUIZU_SHENGYU" + AppKernelManager.localUser.getAiUserId(), "0");
            }
        }
    }

    public void refreshUserInfo(long miUserId){
        // A cached entry is used only when isRecentUpdate() holds; otherwise a new fetch is
        // requested and handleUserInfo runs in its success callback. Fetch errors and exceptions
        // are ignored, leaving localUser unchanged.
        try {
            UserInfo userInfo = UserSet.instatnce().getUserInfo(miUserId);
            if (userInfo != null && userInfo.isRecentUpdate()) {
                handleUserInfo(userInfo);
            } else {
                UserSet.instatnce().getUserInfo(String.valueOf(miUserId), true, new UserSet.IUserlisnter() {
                    @Override
                    public void onSuc(UserInfo userInfo) {
                        handleUserInfo(userInfo);
                    }

                    @Override
                    public void onStateError(String msg) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

}
