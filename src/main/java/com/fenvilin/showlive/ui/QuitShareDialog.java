/*
 * Centered, full-width share prompt built from a bitmap. The constructor saves the bitmap to a
 * fixed file, and show() sizes an image view and loads that file into it. The Facebook and Twitter
 * buttons share a link built for the local user: each tap appends the channel qid and the chosen
 * service, reports the share, records a tracking event and closes the dialog. The close button
 * dismisses without sharing, and touches outside are ignored.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.util.ShowBitmapUtil;
import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UserReport;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class QuitShareDialog extends Dialog implements View.OnClickListener {

    /**
     * initViews makes each listed row visible and wires it. Adding an id here adds a button, but
     * onClick returns early unless it has a case for that id.
     */
    private int[] shareButtonIds = new int[]{R.id.ll_share_facebook, R.id.ll_share_twitter};
    private long userId;
    /**
     * Filled from the same local user id as userId; both values go to the share reports.
     */
    private long sessionUserId;
    private String nickName ;
    private String blankText;
    private File bitmapFile;
    /**
     * Static, so every instance writes and reads the same file, and a new dialog overwrites the
     * previous picture.
     */
    private static String bitmapFileName = "VIDEOQUITBITMAP.jpg";
    private Context context;
    /**
     * Static and overwritten on each share tap, so its value is shared across instances.
     */
    private static String loginType = "";
    private Bitmap launcherIcon;
    private Bitmap bitmap;
    private ImageView quitBitImage;
    private ImageView closeButton;

    /**
     * The bitmap is saved during construction, before the dialog is created, so the file already
     * exists when show() loads it.
     */
    public QuitShareDialog(@NonNull Context context, Bitmap bitmap) {
        super(context, R.style.MyDialog2);
        this.context = context;
        this.bitmap = bitmap;
        userId = AppKernelManager.localUser.getAiUserId();
        saveBitmap(bitmap);
        sessionUserId = AppKernelManager.localUser.getAiUserId();
        blankText = " ";
        nickName = AppKernelManager.localUser.getApszNickName();
        launcherIcon = BitmapFactory.decodeResource(getContext().getResources(),
                R.mipmap.launcher_icon);
    }

    /**
     * Falls back to a fixed remote icon when no bitmap was given; otherwise it points at the saved
     * file.
     */
    private String getImageUri() {
        return bitmap == null ? "http://static.example/images/app.ico" : bitmapFile.getPath() + bitmapFileName;
    }

    private void initViews() {
        setupWindow();
        quitBitImage = findViewById(R.id.iv_quit_bit);
        // The views exist only after setContentView in onCreate, so this lookup must run there and
        // not in the constructor.
        for (int id : shareButtonIds) {
            findViewById(id).setVisibility(View.VISIBLE);
            findViewById(id).setOnClickListener(this);
        }
        closeButton = findViewById(R.id.iv_btn_close);
        closeButton.setOnClickListener(this);
    }

    private void setupWindow(){
        setCanceledOnTouchOutside(false);
        Window w = getWindow();
        w.setGravity(Gravity.CENTER);
        Display d = w.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = w.getAttributes();
        p.width =  d.getWidth();
        w.setAttributes(p);
    }

    /**
     * share to Facebook
     */
    public boolean shareToFacebook(Context context, String link) {
        // Only the link is shared, not the saved image.
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).build();

        // The share dialog needs the hosting activity, which UtilWindow resolves from the context.
        ShareDialog.show(UtilWindow.getActivity(context), content);
        return true;
    }

    public void saveBitmap(Bitmap bitmap) {
        boolean SD_isExit = ShowBitmapUtil.isExternalStorageMounted();
        // Uses external storage when it is mounted and the data directory otherwise, with a
        // picture/data subfolder under either one.
        bitmapFile = SD_isExit ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        bitmapFile = new File(bitmapFile.getPath() + "/picture" + "/data/");
        // A path that is not a directory, whether missing or a plain file, is deleted and then
        // created. The exists check tries creation again if that did not take.
        if (!bitmapFile.isDirectory()) {
            bitmapFile.delete();
            bitmapFile.mkdirs();// 创建多个目录
        }
        if (!bitmapFile.exists()) {
            bitmapFile.mkdirs();// 创建多个目录
        }
        ShowBitmapUtil.saveBitmap(bitmapFile.getPath(), bitmapFileName, bitmap);
    }

    /**
     * Builds a composer intent with the app name, the link and the image URI, and starts it from
     * the hosting activity with request code 900. It returns false only when the link is not a
     * valid URL.
     */
    public boolean shareToTwitter(Context context, String link) {
        try {
            Intent intent = new TweetComposer.Builder(context)
                    .text(AppUtils.getAppName(getContext()))
                    .url(new URL(link))
                    .image(Uri.parse(getImageUri()))
                    .createIntent();
            UtilWindow.getActivity(context).startActivityForResult(intent, 900);
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // The base link for the local user gets the channel qid, and then each share case appends
        // its loginType. Example: base + "&qid=" + qid + "&loginType=twitter".
        String link = com.brirovio.sina.libcommon.widget.ShareDialog.buildShareUrl(userId, true, null);
        String subFix = "&qid=" + UtilManager.getInstance().getChannelInfo(context).getQid();
        link += subFix;
        switch (v.getId()) {
            case R.id.ll_share_facebook:
                loginType = "facebook";
                link += "&loginType=" + loginType;
                shareToFacebook(context, link);
                UserReport.reportFacebookShare(context, sessionUserId, userId);
                break;
            case R.id.ll_share_twitter:
                loginType = "twitter";
                link += "&loginType=" + loginType;
                shareToTwitter(context, link);
                UserReport.reportTwitterShare(context, sessionUserId, userId);
                break;
            case R.id.iv_btn_close:
                break;
            default:
                // Views that are not handled return early, so nothing is tracked and the dialog
                // stays open.
                return;
        }
        // Only the two share buttons record the share_room event; the close button skips it.
        if(v.getId() == R.id.ll_share_twitter || v.getId() == R.id.ll_share_facebook) {
            TrackUtils.trackEvent(
                    context,
                    "share_room",
                    null,
                    ChannelUtil.isChannelFeatureE(context.getApplicationContext())
            );
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quit_share_dialog);
        initViews();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first use, so quitBitImage exists before it is sized and
        // loaded. The context must be an Activity for the width lookup.
        super.show();
        // The image is the screen width minus 140 dp wide, with a 9:14 width-to-height ratio.
        // Example: a 1080 px screen at 3x density gives 1080 - 420 = 660 wide, and 660 * 14 / 9 =
        // 1026 high after integer division.
        int width = LiveUIUtils.getScreenWidth((Activity) context, true) - LiveUIUtils.dipToPx(getContext(), 140.0F);
        int height = width * 14 / 9;
        String iamgePath = "file://" + bitmapFile.getPath()
                + bitmapFileName;
        //设置图片
        ViewGroup.LayoutParams params = quitBitImage.getLayoutParams();
        params.width = width;
        params.height = height;
        quitBitImage.setLayoutParams(params);
        quitBitImage.setImageURI(Uri.parse(iamgePath));
    }
}
