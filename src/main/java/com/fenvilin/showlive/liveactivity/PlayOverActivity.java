/*
 * Shows the end-of-broadcast summary screen. init reads the intent extras, formats the duration
 * and the s value, and fills the stat views; when the self extra is true it also shows the local
 * user's avatar, nickname and number. A PlayOverViewModel supplies a game target, and its coin
 * total is shown highlighted when it is above zero. Sharing runs through setShareMode and
 * shareHandler in a fixed order: share mode is switched on, rl_quitview is captured to a bitmap
 * and handed to QuitShareDialog, then share mode is switched off again.
 */
package com.fenvilin.showlive.liveactivity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.ActivityEx;
import com.fenvilin.showlive.liveactivity.viewmodel.PlayOverViewModel;
import com.fenvilin.showlive.model.PlayOverGameTarget;
import com.fenvilin.showlive.ui.QuitShareDialog;
import com.fenvilin.showlive.util.GlideUtils;
import com.fenvilin.showlive.util.ShowBitmapUtil;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

import java.util.Locale;

/**
 * 直播结束返回页
 */
public class PlayOverActivity extends ActivityEx implements View.OnClickListener {
    private TextView tv_guankan_num_over;
    private TextView tv_fans_num_over;
    private TextView tv_qinmi_num_over;
    private TextView tv_playTime_over;
    private SimpleDraweeView iv_user_head;
    private SimpleDraweeView iv_anchor_bg;
    private Button btn_endshare;
    private ImageView iv_zhibo_logo;
    private ImageView iv_zhibo_er;
    private LinearLayout ll_imgforshare;
    private TextView tvGameTarget;

    private PlayOverViewModel mViewModel;

    /**
     * Drives the share flow started from onClick. Message 0 captures rl_quitview while share mode
     * is on, so the share-only images in ll_imgforshare are in the bitmap and the share button is
     * not. It then schedules message 1, which switches share mode off 10 ms later so the screen
     * returns to normal behind the dialog.
     */
    Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    View view = findViewById(R.id.rl_quitview);
                    Bitmap bitmap = ShowBitmapUtil.captureViewBitmap(view);
                    QuitShareDialog shareDialog = new QuitShareDialog(PlayOverActivity.this, bitmap);
                    shareHandler.sendEmptyMessageDelayed(1, 10);
                    shareDialog.show();
                    break;
                case 1:
                    setShareMode(false);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.zhibo_quit_activity2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_endshare:// 分享
                setShareMode(true);
                // The 5 ms delay lets the visibility changes from setShareMode(true) be laid out
                // before message 0 captures the view.
                shareHandler.sendEmptyMessageDelayed(0, 5);
                break;
        }
    }

    /**
     * Toggles between the on-screen layout and the layout that is captured for sharing. Share mode
     * hides the share button, shows ll_imgforshare and sets its two images, picking the logo by
     * ChannelUtil.isChannelFeatureE. Normal mode reverses the two visibilities but leaves the
     * images set.
     */
    private void setShareMode(boolean isShare) {
        if (isShare) {
            btn_endshare.setVisibility(View.GONE);
            ll_imgforshare.setVisibility(View.VISIBLE);
            if (ChannelUtil.isChannelFeatureE(this)) {
                iv_zhibo_logo.setBackgroundResource(R.mipmap.launcher_icon);
            } else {
                iv_zhibo_logo.setBackgroundResource(R.mipmap.zhibo_longlong);
            }
            iv_zhibo_er.setBackgroundResource(R.mipmap.zhibo_erwei);
        } else {
            btn_endshare.setVisibility(View.VISIBLE);
            ll_imgforshare.setVisibility(View.GONE);
        }
    }

    /**
     * Only a positive getTotalSubCoin changes tvGameTarget; with zero or less it keeps whatever
     * text it already has.
     */
    private void showGameTarget(PlayOverGameTarget target) {
        if (target.getTotalSubCoin() > 0) {
            String text = getString(R.string.play_over_game_target);
            String formatted = String.format(text, target.getTotalSubCoin());
            // the coin amount starts where the placeholder stood in the format string
            int coinIndex = text.indexOf("%d");
            SpannableString spannableString = new SpannableString(formatted);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFCA1D"));
            // The span runs from the placeholder position to the end of the formatted text, so it
            // colours the number and everything after it. For a format "Won %d coins" and 250 it
            // starts at index 4 and covers "250 coins".
            spannableString.setSpan(foregroundColorSpan, coinIndex, formatted.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvGameTarget.setText(spannableString);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new ViewModelProvider(this).get(PlayOverViewModel.class);

        tv_guankan_num_over = findViewById(R.id.tv_guankan_num_over);
        tv_fans_num_over = findViewById(R.id.tv_fans_num_over);
        tv_qinmi_num_over = findViewById(R.id.tv_qinmi_num_over);

        findViewById(R.id.iv_close).setOnClickListener(this);
        btn_endshare = findViewById(R.id.btn_endshare);
        btn_endshare.setOnClickListener(this);

        tv_playTime_over = findViewById(R.id.tv_playTime);
        iv_user_head = findViewById(R.id.iv_user_head);
        iv_anchor_bg = findViewById(R.id.iv_anchor_bg);
        iv_zhibo_logo = findViewById(R.id.iv_zhibo_logo);
        iv_zhibo_er = findViewById(R.id.iv_zhibo_er);
        ll_imgforshare = findViewById(R.id.ll_imgforshare);
        tvGameTarget = findViewById(R.id.tvGameTarget);

        // Starts in normal mode so the share-only images stay hidden until the share button is
        // pressed.
        setShareMode(false);
        init();
    }

    public void init() {
        Bundle bd = getIntent().getExtras();
        String m = bd.getString("m");
        String a = bd.getString("a");
        String f = bd.getString("f");
        int t = bd.getInt("t");
        String s = bd.getString("s");
        String l = bd.getString("l");
        boolean self = bd.getBoolean("self");
        // t is split into whole units. For t = 3725, git = 1, fen = 62 - 60 = 2 and t % 60 = 5,
        // giving 1, 2 and 5, each followed by its unit string. A zero git or fen is left out, so
        // 3605 gives only the git and seconds parts, while the seconds part is always added, even
        // when it is 0.
        int git = t / 3600;
        int fen = t / 60 - git * 60;
        String timeString = "";
        if (git > 0) {
            timeString += git + getResources().getString(R.string.hours);
        }
        if (fen > 0) {
            timeString += fen + getResources().getString(R.string.fen);
        }
        timeString += t % 60 + getResources().getString(R.string.miao);

        tv_playTime_over.setText(getString(R.string.user_count5, timeString));
        tv_guankan_num_over.setText(a);
        // Only m is passed through ZhiboCustomUtil.truncateWithUnit; a and f are shown as
        // received.
        tv_qinmi_num_over.setText(ZhiboCustomUtil.truncateWithUnit(this, m));
        tv_fans_num_over.setText(f);

        // Only in English mode: 1 to 3 become words, and any other value gets an ordinal suffix
        // only when the system language is also en, e.g. "4" becomes "4th".
        if (MultiLanguageUtil.getInstance().isEnglish() && !TextUtils.isEmpty(s)) {
            if (s.equals("1")) {
                s = "first";
            } else if (s.equals("2")) {
                s = "second";
            } else if (s.equals("3")) {
                s = "third";
            } else {
                Locale locale = MultiLanguageUtil.getInstance().getSystemLocale();
                String languageCode = locale.getLanguage();
                if (!TextUtils.isEmpty(languageCode) && languageCode.equals("en")) {
                    s = s + ordinalSuffix(s);
                }
            }
        }

        // s is substituted into the zhibo_end format after any English conversion above.
        String format = String.format(getResources().getString(R.string.zhibo_end), s);
        ((TextView) findViewById(R.id.tv_zhibo_over)).setText(format);
        ((TextView) findViewById(R.id.tv_end_zan)).setText(l);

        // Only when self is true are the user views filled from AppKernelManager.localUser;
        // otherwise they keep their layout defaults.
        if (self) {
            int avatorTemp = AppKernelManager.localUser.getAusPhotoNumber();
            long kUidTemp = AppKernelManager.localUser.getAiUserId();
            String avatarurl = BitmapUtil.getAvatarUrl(kUidTemp, avatorTemp);
            // The blurred background always uses the avatar URL, even when the head image below
            // falls back to the avatar_lose resource.
            FrescoUtil.displayBlurredImage(iv_anchor_bg, avatarurl, 10, 10);
            int sex = AppKernelManager.localUser.getAvator();
            // A getAvator value of 0 or 1 shows the avatar_lose resource instead of loading the
            // URL.
            if (sex == 1 || sex == 0) {
                GlideUtils.loadResWithOptions(iv_user_head, R.mipmap.avatar_lose, true);
            } else {
                GlideUtils.loadUrlWithOptions(iv_user_head, avatarurl, true);
            }
            ((TextView) findViewById(R.id.tv_end_niname)).setText(AppKernelManager.localUser.getApszNickName());
            String id = getString(R.string.feng_num) + kUidTemp;
            ((TextView) findViewById(R.id.tv_end_num)).setText(id);
        }
        // Each value emitted by getGameTarget goes through updateGameTarget to showGameTarget. The
        // observer is bound to this activity's lifecycle, and checkAnchorGame is called only after
        // it is registered.
        mViewModel.getGameTarget().observe(this, target -> updateGameTarget(target));
        mViewModel.checkAnchorGame();
    }

    public void updateGameTarget(PlayOverGameTarget target) {
        showGameTarget(target);
    }

    /**
     * Picks the English ordinal suffix from the last digits of a non-empty string. A '1' in the
     * tens place forces "th", so "11", "12" and "113" get "th", while "21" gets "st", "42" gets
     * "nd" and "103" gets "rd". Any other last character gives "th".
     */
    private static String ordinalSuffix(String s) {
        int len = s.length();
        if (len >= 2 && s.charAt(len - 2) == '1') {
            return "th";
        }
        switch (s.charAt(len - 1)) {
            case '1':
                return "st";
            case '2':
                return "nd";
            case '3':
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * The three keyboard overrides hand the work to KeyboardUtils2 together with this activity.
     */
    @Override
    public void hideKeyboard(View tokenView) {
        KeyboardUtils2.hideKeyboard(this, tokenView);
    }

    @Override
    public void showKeyboard(View focusView) {
        KeyboardUtils2.showKeyboard(this, focusView);
    }

    @Override
    public void toggleSoftInput(View focusView) {
        KeyboardUtils2.toggleSoftInput(this, focusView);
    }
}
