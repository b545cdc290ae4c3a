/*
 * Shows a seven-slot daily sign-in dialog built from a task record fetched from the server, and
 * lets the user sign in from it. init() copies the local user's id, token, version and device
 * address into fields, then calls requestSignTask(), which parses the reply into signTaskInfo.
 * Depending on sign_type, mustShow and a per-day, per-user cache check, the reply may show the
 * dialog. The first show runs onCreate, where initViews binds the slot arrays and updateViews
 * renders signTaskInfo into them. The sign-in button dismisses the dialog and calls signIn(); on
 * success it advances the local counters and opens SignedSucDialog, whose OK button updates this
 * dialog's views. The show and dismiss overrides keep isShowing in step.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.SignTaskInfo;
import com.brirovio.sina.libcommon.zhiboentity.signedInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignDialog extends Dialog implements View.OnClickListener {


    /**
     * When true, the dialog is shown whenever the task reply succeeds, skipping the daily cache
     * check, and server errors from both requests are toasted; when false they are only logged.
     */
    private boolean mustShow;//是否是点击签到,如果是,签到完成后需要吐司
    /**
     * Set by the show() override and cleared by dismiss(); showIfNotShowing reads it so a second
     * request callback does not call show() again.
     */
    public boolean isShowing = false;
    private Context context;

    public SignDialog(Context context, boolean mustShow) {
        super(context);
        this.context = context;
        this.mustShow = mustShow;
        // The cache holds the keys sever_time, USERID and MYID, which requestSignTask's callback
        // reads and writes to limit automatic showing.
        cache = ACache.get(context);
    }

    private TextView signDayText;
    private TextView signResetText;
    private TextView signButtonText;
    private ImageView signButtonIcon;
    private FrameLayout buttonLayout;
    private ImageView signed1;
    private ImageView signed2;
    private ImageView signed3;
    private ImageView signed4;
    private ImageView signed5;
    private ImageView signed6;
    private ImageView signed7;
    private ImageView signTu1;
    private ImageView signTu2;
    private ImageView signTu3;
    private ImageView signTu4;
    private ImageView signTu5;
    private ImageView signTu6;
    private ImageView signTu7;
    private ImageView signIma1;
    private ImageView signIma2;
    private ImageView signIma3;
    private ImageView signIma4;
    private ImageView signIma5;
    private ImageView signIma6;
    private ImageView signIma7;
    private TextView signText1;
    private TextView signText2;
    private TextView signText3;
    private TextView signText4;
    private TextView signText5;
    private TextView signText6;
    private TextView signText7;
    private ImageView closeIcon;

    private void initViews() {
        signDayText = (TextView) findViewById(R.id.tv_sign_day);
        signResetText = (TextView) findViewById(R.id.tv_sign_reset);
        signButtonText = (TextView) findViewById(R.id.tv_sign_button);
        signButtonIcon = (ImageView) findViewById(R.id.iv_sign_button);
        buttonLayout = (FrameLayout) findViewById(R.id.fl_button);
        signed1 = (ImageView) findViewById(R.id.iv_signed1);
        signed2 = (ImageView) findViewById(R.id.iv_signed2);
        signed3 = (ImageView) findViewById(R.id.iv_signed3);
        signed4 = (ImageView) findViewById(R.id.iv_signed4);
        signed5 = (ImageView) findViewById(R.id.iv_signed5);
        signed6 = (ImageView) findViewById(R.id.iv_signed6);
        signed7 = (ImageView) findViewById(R.id.iv_signed7);
        signTu1 = (ImageView) findViewById(R.id.iv_sign_tu1);
        signTu2 = (ImageView) findViewById(R.id.iv_sign_tu2);
        signTu3 = (ImageView) findViewById(R.id.iv_sign_tu3);
        signTu4 = (ImageView) findViewById(R.id.iv_sign_tu4);
        signTu5 = (ImageView) findViewById(R.id.iv_sign_tu5);
        signTu6 = (ImageView) findViewById(R.id.iv_sign_tu6);
        signTu7 = (ImageView) findViewById(R.id.iv_sign_tu7);
        signIma1 = (ImageView) findViewById(R.id.iv_sign_ima1);
        signIma2 = (ImageView) findViewById(R.id.iv_sign_ima2);
        signIma3 = (ImageView) findViewById(R.id.iv_sign_ima3);
        signIma4 = (ImageView) findViewById(R.id.iv_sign_ima4);
        signIma5 = (ImageView) findViewById(R.id.iv_sign_ima5);
        signIma6 = (ImageView) findViewById(R.id.iv_sign_ima6);
        signIma7 = (ImageView) findViewById(R.id.iv_sign_ima7);
        signText1 = (TextView) findViewById(R.id.tv_sign_text1);
        signText2 = (TextView) findViewById(R.id.tv_sign_text2);
        signText3 = (TextView) findViewById(R.id.tv_sign_text3);
        signText4 = (TextView) findViewById(R.id.tv_sign_text4);
        signText5 = (TextView) findViewById(R.id.tv_sign_text5);
        signText6 = (TextView) findViewById(R.id.tv_sign_text6);
        signText7 = (TextView) findViewById(R.id.tv_sign_text7);
        closeIcon = (ImageView) findViewById(R.id.iv_sign_close);

        // Slot i in every array is day i + 1, indices 0 to 6. updateViews and the sign-in callback
        // address days by this position, so they expect at most seven prizes.
        signedViews = new View[]{signed1, signed2, signed3, signed4, signed5, signed6, signed7};
        signTuViews = new View[]{signTu1, signTu2, signTu3, signTu4, signTu5, signTu6, signTu7};
        signImaViews = new ImageView[]{signIma1, signIma2, signIma3, signIma4, signIma5, signIma6, signIma7};
        signTextViews = new TextView[]{signText1, signText2, signText3, signText4, signText5, signText6, signText7};

        // Both listeners go to onClick, which tells them apart by view id.
        buttonLayout.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        // Runs while the first show() is in progress, so it renders whatever signTaskInfo the
        // request callback stored before showing.
        updateViews();
    }

    private View[] signedViews;// 已签到图标

    private View[] signTuViews;//奖励图

    private ImageView[] signImaViews;//平民貴族

    private TextView[] signTextViews;//平民貴族文字

    private void updateViews() {
        // Nothing is rendered until a request callback has stored a parsed record.
        if (signTaskInfo == null) {
            return;
        }
        //签到天数和重置时间文字
        String times = String.format(getContext().getString(R.string.sign_day), "" + signTaskInfo.signCount);
        // remain_day and remain_hours are turned into strings and fill the two placeholders of the
        // reset text in that order.
        String time = String.format(getContext().getString(R.string.sign_reset), "" + signTaskInfo.remain_day, "" + signTaskInfo.remain_hours);
        signDayText.setText(times);
        signResetText.setText(time);
        //签到图标
        for (int i = 0; i < signTaskInfo.prize.size(); i++) {
            // The first signCount slots get the signed mark. For example, signCount 3 marks slots
            // 0, 1 and 2 and hides slots 3 to 6.
            if (i < signTaskInfo.signCount) {
                signedViews[i].setVisibility(View.VISIBLE);
            } else {
                signedViews[i].setVisibility(View.GONE);
            }
        }
        //奖励的图片和文字
        for (int i = 0; i < signTaskInfo.prize.size(); i++) {
            // i_type picks the badge: 0 and 2 each have a fixed image and text. Type 1 maps level
            // 10, 20 … 70 to one of seven strings, so level 30 gives sign_guizu3. Any other level,
            // or any other type, leaves the slot's previous text.
            if (0 == signTaskInfo.prize.get(i).i_type) {
                signImaViews[i].setBackgroundResource(R.drawable.sign_norm);
                signTextViews[i].setText(context.getString(R.string.sign_text1));
            } else if (1 == signTaskInfo.prize.get(i).i_type) {
                signImaViews[i].setBackgroundResource(R.drawable.sign_gui);
                if (10 == signTaskInfo.prize.get(i).level) {
                    signTextViews[i].setText(context.getString(R.string.sign_guizu1));
                } else if (20 == signTaskInfo.prize.get(i).level) {
                    signTextViews[i].setText(context.getString(R.string.sign_guizu2));
                } else if (30 == signTaskInfo.prize.get(i).level) {
                    signTextViews[i].setText(context.getString(R.string.sign_guizu3));
                } else if (40 == signTaskInfo.prize.get(i).level) {
                    signTextViews[i].setText(context.getString(R.string.sign_guizu4));
                } else if (50 == signTaskInfo.prize.get(i).level) {
                    signTextViews[i].setText(context.getString(R.string.sign_guizu5));
                } else if (60 == signTaskInfo.prize.get(i).level) {
                    signTextViews[i].setText(context.getString(R.string.sign_guizu6));
                } else if (70 == signTaskInfo.prize.get(i).level) {
                    signTextViews[i].setText(context.getString(R.string.sign_guizu7));
                }
            } else if (2 == signTaskInfo.prize.get(i).i_type) {
                signImaViews[i].setBackgroundResource(R.drawable.sign_liang);
                signTextViews[i].setText(context.getString(R.string.sign_text3));
            }

        }

        //签到按钮
        if (0 == signTaskInfo.signStatus) {
            // signStatus 0 enables the button. 1 shows the signed image and text and makes the
            // layout unclickable. Any other value leaves the button as it was.
            signButtonIcon.setBackgroundResource(R.drawable.sign_button);
            signButtonText.setText(getContext().getString(R.string.sign_button));
            buttonLayout.setClickable(true);
        } else if (1 == signTaskInfo.signStatus) {
            signButtonIcon.setBackgroundResource(R.drawable.sign_button2);
            signButtonText.setText(getContext().getString(R.string.sign_button2));
            buttonLayout.setClickable(false);
        }

        //显示图片
        DisplayImageOptions options;
        // These options are used only for gift_type 3, whose image comes from the network. Images
        // are cached on disk but not in memory.
        options = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(200)) // 设置图片淡入的时间
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置成RGB565比ARGB8888节约一半的内存
                .delayBeforeLoading(0)
                .resetViewBeforeLoading(false)
                .build();
        for (int i = 0; i < signTaskInfo.prize.size(); i++) {
            // Types 1 and 2 use bundled images. Type 3 appends gift_pic to the image host's base
            // address and loads it. Other types leave the slot's image unchanged.
            if (1 == signTaskInfo.prize.get(i).gift_type) {
                ((ImageView)signTuViews[i]).setImageResource(R.drawable.zhibo_money_s);
            } else if (2 == signTaskInfo.prize.get(i).gift_type) {//游戏晶石
                ((ImageView)signTuViews[i]).setImageResource(R.drawable.sign_game_money);
            } else if (3 == signTaskInfo.prize.get(i).gift_type) {//礼物
                ImageLoader.getInstance().displayImage("https://img.stream-host.example/" + signTaskInfo.prize.get(i).gift_pic, ((ImageView)signTuViews[i]), options);
            }
        }
    }

    private Gson gson;
    private SignTaskInfo signTaskInfo;//我的签到信息
    private ACache cache;

    @Override
    public void dismiss() {
        // Clearing the flag after super.dismiss() lets showIfNotShowing show the same instance
        // again later.
        super.dismiss();
        isShowing = false;

    }

    /**
     * 请求任务信息
     */
    public void requestSignTask() {
        // The signature joins userId, version, a fixed salt, token, mac and the action name in
        // this order; the MD5 hex of it goes out as the sign parameter, so any change to the parts
        // or their order changes the digest sent. init() must have run first, or the null fields
        // appear as "null" in both the string and the URL.
        String sign = userId + version + "<SIGN_TASK_SALT>" + token + mac + "get_signIn_task";
        String pureUrl = String.format("https://external.stream-host.example/cgi-bin/get_signIn_task.fcgi?reg_mac=%s&sign=%s&token=%s&user_id=%s&version=%s",
                mac, MD5.digestHex(sign.getBytes()), token, userId, version);
        String languageCode = MultiLanguageUtil.getInstance().getLocaleTag();
        String countryCode = MultiLanguageUtil.getInstance().getCountryCode();
        // Locale and region codes are appended after the formatted query.
        pureUrl = pureUrl + "&languageCode=" + languageCode + "&regionCode=" + countryCode;

        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The current time in milliseconds is added as a bare query segment with no key, so no two
        // request URLs are the same.
        pureUrl += "&" + timeStamp;

        IHttpClient.create().setUrl(pureUrl).setListener(new URLListner<SignTaskInfo>() {

            @Override
            public void onData(SignTaskInfo o) {
                // The record is stored even when ret reports an error, so a later updateViews
                // renders whatever the server sent.
                signTaskInfo = o;
                if (signTaskInfo != null) {
                    if (!TextUtils.isEmpty(signTaskInfo.ret) && signTaskInfo.ret.equals("0")) {
                        // These hold the formatted day and user id written the last time the
                        // dialog was shown automatically; they are null before the first such
                        // show.
                        String sever_time = cache.getAsString("sever_time");
                        String id = cache.getAsString("USERID");
                        String myId = cache.getAsString("MYID");
                        UtilLog.e("signed", "--------Sever_time=" + sever_time + "  id=" + id + "   MYID=" + myId);
                        // server_time is in seconds, so it is multiplied by 1000 for Date and then
                        // reduced to a two-digit day of the month in the default time zone. A
                        // non-numeric value throws NumberFormatException here.
                        long time = Long.valueOf(signTaskInfo.server_time);
                        Date date = new Date(time * 1000);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd");
                        String times = sdf.format(date);

                        if (1 == signTaskInfo.sign_type) {

                        } else if (2 == signTaskInfo.sign_type) {
                            if (mustShow) {
                                // updateViews is called after show because onCreate, and so
                                // initViews, runs only on the first show; a reused dialog would
                                // otherwise keep the previous record's views.
                                showIfNotShowing();
                                updateViews();
                            } else {
                                if (signTaskInfo.signStatus == 0) {//没有签到
                                    // The automatic path shows the dialog only if today is
                                    // unsigned and the cached day is missing, differs from today's
                                    // day, or belongs to another user. For example, with cache day
                                    // "05" and user 42, user 42 on a day formatted "06" sees the
                                    // dialog, and the cache is rewritten.
                                    if (sever_time == null || !times.equals(sever_time) || !String.valueOf(AppKernelManager.localUser.getAiUserId()).equals(id)) {
                                        showIfNotShowing();
                                        // Writing the day and user id makes later automatic
                                        // requests on the same day, for the same user, skip
                                        // showing.
                                        cache.put("sever_time", "" + times);
                                        cache.put("MYID", times);
                                        cache.put("USERID", "" + AppKernelManager.localUser.getAiUserId());
                                    }
                                }
                            }
                        } else {
                            int signType = signTaskInfo.sign_type;
                        }

                    } else if (!TextUtils.isEmpty(signTaskInfo.ret) && signTaskInfo.ret.equals("-500") && mustShow) {
                        // A -500 reply with mustShow is toasted with the server message or a
                        // fallback string. A -500 reply without mustShow fails this test, falls
                        // through to the final else and is only logged.
                        if (TextUtils.isEmpty(signTaskInfo.msg)) {
                            LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.cur_login_check_unsupport));
                        } else {
                            LiveUIUtils.showShortToast(MyApp.application, signTaskInfo.msg);
                        }
                    } else {
                        // Every other ret, including an empty one, is toasted only when mustShow
                        // is set.
                        if (mustShow) {
                            if (TextUtils.isEmpty(signTaskInfo.msg)) {
                                LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.cur_login_check_unsupport));
                            } else {
                                LiveUIUtils.showShortToast(MyApp.application, signTaskInfo.msg);
                            }
                        } else {
                            UtilLog.e("signed", signTaskInfo.ret);
                        }
                    }
                } else {
                    // Reached when parse returned null, either from a parse exception or from an
                    // empty result.
                    UtilLog.e("signed", "pares failed");
                }
            }

            @Override
            public SignTaskInfo parse(String response) {
                // Exceptions are printed and swallowed, so onData receives null instead of a
                // thrown error.
                SignTaskInfo signTaskInfo = null;
                try {
                    signTaskInfo = GsonTools.fromJson(response, SignTaskInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return signTaskInfo;
            }
        }).execute2();
    }


    /**
     * Copied once by init(); both requests build their signature and query from these values.
     */
    String userId;
    String version;
    String token;
    String mac;

    public void init() {
        gson = new Gson();
        // The numeric user id is turned into a string here.
        userId = AppKernelManager.localUser.getAiUserId() + "";
        version = Contants.getVersion(getContext());
        token = AppKernelManager.localUser.getToken();
        mac = Contants.getMac();
        // The request is sent at the end, after every field it uses has been set.
        requestSignTask();
    }

    public void showIfNotShowing() {
        if (isShowing) {
            return;
        }
        // The first call to show() triggers onCreate and so inflates and binds the views.
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_button://点击签到按钮
                // The dialog is hidden before the request starts. On success, the OK handler still
                // updates these views, so a later show displays the signed state.
                dismiss();
                signIn();
                break;
            case R.id.iv_sign_close:
                dismiss();
                break;
        }
    }

    SignedSucDialog signedSucDialog;

    private void signIn() {
        // The same signing scheme as requestSignTask, with its own salt and action name; this URL
        // adds pid and has no timestamp segment.
        String sign = userId + version + "<SIGN_IN_SALT>" + token + mac + "user_signIn";
        String pureUrl = String.format("https://external.stream-host.example/cgi-bin/user_signIn.fcgi?reg_mac=%s&sign=%s&token=%s&user_id=%s&version=%s&pid=%s",
                mac, MD5.digestHex(sign.getBytes()), token, userId, version, Contants.PID);

        String languageCode = MultiLanguageUtil.getInstance().getLocaleTag();
        String countryCode = MultiLanguageUtil.getInstance().getCountryCode();
        pureUrl = pureUrl + "&languageCode=" + languageCode + "&regionCode=" + countryCode;

        IHttpClient.create().setUrl(pureUrl).setListener(new URLListner<signedInfo>() {
            @Override
            public void onData(signedInfo o) {
                if (o != null) {
                    if (0 == o.ret) {//签到成功
                        // The index is taken before the increment, so it is the slot of the day
                        // just signed. For example, signCount 2 gives index 2, the third slot, and
                        // signCount becomes 3. signTaskInfo is set here because the button is
                        // reachable only after a task reply has been stored and shown.
                        int index = signTaskInfo.signCount;
                        signTaskInfo.signStatus = 1;
                        signTaskInfo.signCount++;
                        // Only clicks on fl_ok are acted on; the success dialog forwards every
                        // click it receives through this listener.
                        signedSucDialog = new SignedSucDialog(context, o, R.style.MyDialog2, new SignedSucDialog.SignedClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.fl_ok) {
                                    signedSucDialog.dismiss();
                                    signedViews[index].setVisibility(View.VISIBLE);
                                    signButtonIcon.setBackgroundResource(R.drawable.sign_button2);
                                    signButtonText.setText(getContext().getString(R.string.sign_button2));
                                    buttonLayout.setClickable(false);
                                }

                            }
                        });
                        signedSucDialog.show();
                    } else {
                        // With mustShow, -1000 and -400 replies toast the server message or their
                        // own fallback string. Without mustShow every failure is only logged, and
                        // the numeric prefixes tell the log lines apart.
                        if (-1000 == o.ret && mustShow) {
                            if (!TextUtils.isEmpty(o.msg)) {
                                LiveUIUtils.showShortToast(MyApp.application, o.msg);
                            } else {
                                LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.cur_login_check_unsupport));
                            }
                        } else if (-400 == o.ret && mustShow) {
                            UtilLog.e("signed", "1 " + o.ret + "isMustShow=" + mustShow);
                            if (!TextUtils.isEmpty(o.msg)) {
                                LiveUIUtils.showShortToast(MyApp.application, o.msg);
                            } else {
                                LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.user_have_checked));
                            }
                        } else {
                            if (mustShow) {
                                UtilLog.e("signed", "2 " + o.ret);
                                if (!TextUtils.isEmpty(o.msg)) {
                                    LiveUIUtils.showShortToast(MyApp.application, o.msg);
                                } else {
                                    LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.user_have_checked));
                                }
                            } else {
                                UtilLog.e("signed", "3 " + o.ret);
                            }
                        }
                    }
                } else {
                    UtilLog.e("signed", "parse failed");
                }
            }

            @Override
            public signedInfo parse(String response) {
                // Same parsing rule as the task request: errors are swallowed and null is
                // returned.
                signedInfo signTaskInfo = null;
                try {
                    signTaskInfo = GsonTools.fromJson(response, signedInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return signTaskInfo;
            }
        }).execute2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_everyday_sign);
        initViews();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the views exist before isShowing is
        // set.
        super.show();
        isShowing = true;
    }
}
