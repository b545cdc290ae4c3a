/*
 * Shows a bottom-anchored, screen-wide DialogFragment for sharing as an anchor. When its view is
 * created, it wires the two share buttons and cancel to onClick and builds a share URL from the
 * channel, device, app version and local user. It also decodes a downscaled launcher icon and a
 * compressed copy of the user's cached avatar, and prepares four share texts from the user's
 * nickname. onCreateDialog supplies the styled window, onCreateView inflates the layout, and
 * onStart widens the window once it exists.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class AnchorShareDialog extends DialogFragment implements View.OnClickListener {

    private Bitmap logoBitmap;
    Bitmap avatarBitmap;
    private Bitmap compressedAvatar;
    public String[] shareTexts;
    private String shareUrl;

    public AnchorShareDialog() {
    }

    public static AnchorShareDialog newInstance() {
        return new AnchorShareDialog();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sets the width to the display width in pixels and keeps the current height. This is done
        // in onStart because getDialog() and its window are set up by then.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.lly_share_wx).setOnClickListener(this);
        view.findViewById(R.id.lly_share_momont).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The six placeholders are filled in order: the fixed pid 165, the channel qid, the MAC
        // value from Contants, the version name, the local user id, and Constant.PID as the types
        // parameter.
        shareUrl = String.format("https://wechat.live-app.example/login/wechatlogin.html?callback=https://app.live-app.example/frontend/web/index.php?r=anchorjump/jump&pid=%s&qid=%s&mac=%s&version=%s&share_id=%s&types=%s",
                "" + 165,
                UtilManager.getInstance().getChannelInfo(getActivity()).getQid(), Contants.getMac(),
                AppUtils.getVersionName(getActivity()), "" + AppKernelManager.localUser.getAiUserId(),
                Constant.PID + "");
        // Only channels for which isChannelFeatureE holds get the country and language codes
        // appended.
        if (ChannelUtil.isChannelFeatureE(getActivity())) {
            shareUrl = shareUrl + "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code=" + MultiLanguageUtil.getInstance().getLanguageCode();
        }

        int inSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only reads the image size into options and allocates no pixels, which
        // is why inJustDecodeBounds is cleared before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.launcher_icon, options);

        options.inJustDecodeBounds = false;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > 200 || width > 200) {
            // Scale down by the larger of the two rounded ratios to about 200px
            inSampleSize = Math.round(height / 200f);
            int widthRatio = Math.round(width / 200f);
            // Example: an icon 384 px tall and 512 px wide gives ratios 2 and 3, so inSampleSize
            // is 3. An icon no larger than 200 px on either side keeps 1.
            if (inSampleSize <= widthRatio) {
                inSampleSize = widthRatio;
            }
        }

        options.inSampleSize = inSampleSize;
        logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.launcher_icon, options);

        compressedAvatar = loadAvatar();


        String userName = AppKernelManager.localUser.getApszNickName();
        shareTexts = new String[4];
        shareTexts[0] = userName+getString(R.string.share_text1);
        shareTexts[1] = userName+getString(R.string.share_text2);
        shareTexts[2] = String.format(getString(R.string.share_text34), userName);
        shareTexts[3] = getString(R.string.share_anchor);
    }

    /**
     * Finds the local user's avatar file in ImageLoader's disk cache, decodes it, and keeps the
     * full image in avatarBitmap. The image is passed through zoomImage with 100 by 100 and
     * compressImage with 25, then decoded back from the bytes. Returns null when the file fails to
     * decode.
     */
    private Bitmap loadAvatar() {
        String key = BitmapUtil.getAvatarUrl(AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getAusPhotoNumber());
        File file = ImageLoader.getInstance().getDiskCache().get(key);
        Bitmap src;

        src = BitmapFactory.decodeFile(file.getAbsolutePath());
        avatarBitmap = src;
        if (src != null) {
            Bitmap zoomImage = Contants.zoomImage(src, 100, 100);
            ByteArrayOutputStream baos = Contants.compressImage(zoomImage, 25);
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            return BitmapFactory.decodeStream(isBm);
        }

        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dlg = new Dialog(getActivity(), R.style.DialogShareAnchor);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.mystyle;
        window.setGravity(Gravity.BOTTOM);

        return dlg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_anchor_share, container);
        return rootView;
    }
}
