/*
 * Shows a bottom, full-screen avatar dialog where the user picks the camera or the album, and
 * crops and uploads the chosen avatar. The constructor fetches the local user through UserSet. On
 * success it sends message 0 to the handler, which puts either the avatar_lose resource or the
 * remote avatar into the big photo view. Source picks go to PhotoDialogListener, and the camera
 * pick waits for a runtime permission. The static crop helpers write into one shared output file.
 * compressAndUpload builds a full-size and a small byte array, posts them from a new thread, and
 * reports back on the UI thread through View.post and UploadListener.
 */
package com.brirovio.sina.libcommon.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.image.ImageSaturation;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.TouImageInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class PhotoDialog extends Dialog implements View.OnClickListener {
    /**
     * Static and shared by every dialog and both crop helpers: set on the first crop and not reset
     * here, so each later crop writes to the same file.
     */
    public static Uri photoUri;
    public static String photoPath;
    /**
     * Stays null until onSuc runs. The handler then falls through to the remote avatar URL.
     */
    UserInfo userInfo;
    private LinearLayout cameraLayout,
            albumLayout;
    private ImageView photoView, closeView;
    private UploadListener uploadListener;
    /**
     * The constructor's type. 0 or 1 forces the avatar_lose image whatever the user info says.
     */
    private int source;
    /**
     * show() casts this to Activity, so the dialog must be built with an Activity context.
     */
    private Context context;
    /**
     * onClick calls this without a null check, so it must be set before a source row is clicked.
     */
    public PhotoDialogListener photoDialogListener;

    /**
     * Receives the clicked row view, and the caller tells camera from album by its id. The camera
     * row arrives only after the permission is granted.
     */
    public interface PhotoDialogListener {
        void onPhotoSourceChosen(View v);
    }

    /**
     * @param type 0 或 1 时显示默认头像，其他值加载当前头像
     */
    public PhotoDialog(Context context, int type, PhotoDialogListener photoDialogListener) {
        super(context, R.style.PhotoDialog);
        this.source = type;
        this.context = context;
        this.photoDialogListener = photoDialogListener;
        // The field initializer for handler runs before this constructor body, so a callback that
        // fires at once can still send its message.
        loadUserInfo(AppKernelManager.localUser.getAiUserId() + "");
    }

    private void loadUserInfo(String userId) {
        UserSet.instatnce().getUserInfo(userId, false, new UserSet.IUserlisnter() {

            @Override
            public void onSuc(UserInfo info) {
                userInfo = info;
                // photo_num is parsed as an int. A non-numeric value throws out of this callback
                // before the message is sent.
                AppKernelManager.localUser.setAusPhotoNumber(Integer.parseInt(info.data.photo_num));
                // The view work is handed to handler, whose looper is that of the thread that
                // built the dialog.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onStateError(String msg) {

            }

        });
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper. Only what 0 is acted on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Uses the photo number that onSuc has just stored on localUser.
                    String url = BitmapUtil
                            .getAvatarUrl(AppKernelManager.localUser.getAiUserId(),
                                    AppKernelManager.localUser.getAusPhotoNumber());

                    // Checks run in order. Source 0 or 1 gives avatar_lose. No user info gives the
                    // remote URL. examine.photo equal to 1 gives avatar_lose. Anything else gives
                    // the URL. Example: source 2 with examine.photo 1 shows avatar_lose.
                    if ((source == 1 || source == 0)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(
                                context.getResources(), R.mipmap.avatar_lose);
                        photoView.setImageBitmap(bitmap);
                    } else if (userInfo == null) {
                        ImageLoader.getInstance().displayImage(url, photoView);
                    } else if (userInfo != null && userInfo.data.examine != null && userInfo.data.examine.photo == 1) {
                        Bitmap bitmap = BitmapFactory.decodeResource(
                                context.getResources(), R.mipmap.avatar_lose);
                        photoView.setImageBitmap(bitmap);
                    } else {
                        ImageLoader.getInstance().displayImage(url, photoView);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * @return void
     * @Title: initViews
     * @Description: 初始化View
     */
    private void initViews() {

        cameraLayout = (LinearLayout) findViewById(R.id.ll_dia_camera);
        albumLayout = (LinearLayout) findViewById(R.id.ll_dia_album);
        cameraLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);

        photoView = (ImageView) findViewById(R.id.user_photo_big);
        closeView = (ImageView) findViewById(R.id.close_photo_set);
        // The close icon goes through onCancel and dismissDialog to dismiss(). The two source rows
        // use onClick.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel(v);
            }
        });
    }


    /**
     * Reached on the UI thread from setImage after a successful upload. It shows the upload toast
     * and the display version of the zoomed bitmap.
     */
    private void applyBitmap(ImageView photo, Bitmap uploadDiyImagEbitmap) {
        LiveUIUtils.showShortToast(context, getContext().getString(R.string.img_is_upload_service));
        photo.setImageBitmap(BitmapUtil.getDisplayBitmap(uploadDiyImagEbitmap));
    }

    /**
     * Skipped when no listener is set. It passes the server's own code and msg.
     */
    private void notifyUploadResult(TouImageInfo touImageInfo) {
        if (uploadListener != null) {
            uploadListener.onUploadResult(touImageInfo.code, touImageInfo.msg);
        }

    }

    /**
     * Runs on the worker thread started in compressAndUpload and blocks on the HTTP post, so views
     * are touched only through photo.post. The cached user is marked changed before the response
     * is parsed, even if the server rejects the upload. Any exception is logged, and the upload
     * listener is then called with a null code.
     */
    private void doUpload(String url, String key, byte[] bytesImage, byte[] bytesImage_small, final ImageView photo, final Bitmap uploadDiyImagEbitmap) {
        final TouImageInfo touImageInfo;
        try {
            String json = Contants.sendHttpPostRequest(url, key,
                    Contants.getMac(), bytesImage, bytesImage_small);
            // The single-argument lookup reads the cached user. When none is cached, nothing is
            // flagged.
            UserInfo cacheInfo = UserSet.instatnce().getUserInfo(
                    AppKernelManager.localUser.getAiUserId());
            if (null != cacheInfo) {
                cacheInfo.isChanged = true;// 标记头像变化
            }
            Gson gson = new Gson();
            touImageInfo = gson.fromJson(json, TouImageInfo.class);

            // Only the code string "1" counts as success, and every other code takes the error
            // branch.
            if (touImageInfo.code.equals("1")) {
                // 成功
                JSONObject obj = new JSONObject(json);
                // photo_num is read from the raw JSON with -1 as the fallback, so an absent value
                // leaves the stored number unchanged and sends no change notice.
                JSONObject objdata = obj.optJSONObject("data");
                int photoId = objdata.optInt("photo_num", -1);
                if (photoId != -1) {
                    AppKernelManager.localUser.setAusPhotoNumber(photoId);
                    // Notified after the new number is stored, so readers of localUser see it.
                    LogicCenter.notifyPhotoChanged();
                    UtilLog.debug("photo",
                            " new photo id is : "
                                    + photoId);
                }

                photo.post(new Runnable() {
                    @Override
                    public void run() {
                        setImage(photo, uploadDiyImagEbitmap);
                    }
                });

            } else {
                UtilLog.error("OnleFragment", json);
                // The error branch toasts the server message when there is one and still shows the
                // zoomed bitmap, without the upload toast.
                photo.post(new Runnable() {
                    @Override
                    public void run() {
                        if (touImageInfo != null && touImageInfo.msg != null) {
                            LiveUIUtils.showShortToast(context, touImageInfo.msg);
                        }
                        photo.setImageBitmap(BitmapUtil
                                .getDisplayBitmap(uploadDiyImagEbitmap));
                    }
                });

            }
            // Queued after the branch's own post. View.post runs runnables in order, so the image
            // update comes before the listener callback.
            photo.post(new Runnable() {
                @Override
                public void run() {
                    handleUploadResult(touImageInfo);
                }
            });


        } catch (JsonSyntaxException e) {
            notifyUploadFailure(photo, e.toString());
            UtilLog.debug("URL_data_error", e.getMessage().toString());
        } catch (Exception e2) {
            notifyUploadFailure(photo, e2.toString());
            UtilLog.error("OnleFragment", e2.toString());
        }

    }

    /**
     * Posts so the listener runs on the UI thread. The code is null and msg is the exception text.
     */
    private void notifyUploadFailure(ImageView photo, final String msg) {
        photo.post(new Runnable() {
            @Override
            public void run() {
                if (uploadListener != null) {
                    uploadListener.onUploadResult(null, msg);
                }
            }
        });
    }

    private void dismissDialog(View view) {
        dismiss();
    }


    /**
     * 裁剪图片
     */
    public static void cropFromActivity(Uri tempPhotoImg, Activity activity) {
        if (photoUri == null) {
            photoPath = FileUtils.getCropImagePath(activity);
            photoUri = Uri.fromFile(new File(photoPath));
        }
        UCrop.of(tempPhotoImg, photoUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(700, 700)
                .start(activity);
    }

    /**
     * 裁剪图片
     */
    public static void cropFromFragment(Uri sourceUri, Fragment fragment) {
        if (photoUri == null) {
            photoPath = FileUtils.getCropImagePath(fragment.getContext());
            photoUri = Uri.fromFile(new File(photoPath));
        }
        UCrop.of(sourceUri, photoUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(700, 700)
                .start(fragment.getContext(), fragment);
    }

    /**
     * The bitmap work runs on the caller's thread before the worker starts. The standard image
     * gets zoomImage with 720 by 720, saturation 30 and compressImage with 100. The thumbnail gets
     * 200 by 200, saturation 30 and 10.
     */
    public void compressAndUpload(final ImageView photo, Bitmap tempPhotoImg, String userId, String key) {
        final String url;
        // 标准图
        Bitmap photobitmap = ImageSaturation.applySaturation(Contants.zoomImage(tempPhotoImg, 720, 720), 30);
        final ByteArrayOutputStream stream = Contants.compressImage(
                photobitmap, 100);
        UtilLog.error("tou", photobitmap.getHeight() + "");
        // 缩略图
        ByteArrayOutputStream stream_small = Contants.compressImage(
                ImageSaturation.applySaturation(Contants.zoomImage(tempPhotoImg, 200, 200), 30), 10);

        // 请求接口
        if (ChannelUtil.isChannelFeatureE(getContext())) {
            url = "https://api.liveshow.example/news/upload/avatar.html?user_id=" + userId + "&name=678&size=89" + "&pid=" + Contants.PID + "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code=" + MultiLanguageUtil.getInstance().getLocaleTag();
        } else {
            url = "https://api.liveshow.example/userinfo/upload/avatar.html?user_id=" + userId + "&name=678&size=89";
        }
        // The bytes are taken here, so the worker thread does only the network call.
        final byte[] bytesImage = stream.toByteArray();
        final byte[] bytesImage_small = stream_small.toByteArray();
        final String key2 = key;
        final Bitmap uploadDiyImagEbitmap = photobitmap;
        final ImageView photo2 = photo;
        // The thread is neither kept nor joined. Results still reach the photo view through post
        // after the dialog is dismissed.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                upload(url, key2, bytesImage, bytesImage_small,
                        photo2, uploadDiyImagEbitmap);
            }
        });
        thread.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * setImage, handleUploadResult and upload are public pass-throughs. compressAndUpload reaches
     * doUpload only through upload.
     */
    public void setImage(ImageView photo, Bitmap tempPhotoImg) {
        applyBitmap(photo, tempPhotoImg);
    }

    public void handleUploadResult(TouImageInfo touImageInfo) {
        notifyUploadResult(touImageInfo);
    }

    public void upload(String url, String key, byte[] bytesImage, byte[] bytesImage_small, ImageView photo, Bitmap uploadDiyImagEbitmap) {
        doUpload(url, key, bytesImage, bytesImage_small, photo, uploadDiyImagEbitmap);
    }

    public void onCancel(View view) {
        dismissDialog(view);
    }

    public void setUploadListener(UploadListener uploadResult) {
        this.uploadListener = uploadResult;
    }

    /**
     * The camera row asks for CAMERA through AndPermission with request code 1005. A denial shows
     * a toast through the application context. Every other clicked view, that is the album row, is
     * forwarded without a check.
     */
    @Override
    public void onClick(final View view) {
        if (R.id.ll_dia_camera == view.getId()) {
            AndPermission.with(getContext()).permission(Manifest.permission.CAMERA).requestCode(1005).callback(
                    new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                            photoDialogListener.onPhotoSourceChosen(view);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            LiveUIUtils.showShortToast(getContext().getApplicationContext(), getContext().getString(R.string.no_camear_permission));
                        }
                    }
            ).start();
        } else {
            photoDialogListener.onPhotoSourceChosen(view);
        }
    }

    /**
     * code is "1" on success, another server code on rejection, or null after an exception.
     */
    public interface UploadListener {
        void onUploadResult(String code, String msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background leaves only the layout drawn. initViews must follow
        // setContentView because findViewById needs the content.
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_user_photo_set);
        initViews();
    }

    @Override
    public void show() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        setCanceledOnTouchOutside(true);

        // getRealSize includes system bar areas, so the window covers the whole physical display.
        // The attributes are set before super.show() shows the window.
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        int windowWidth;
        int windowHeight;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Point tempPoint = new Point();
        defaultDisplay.getRealSize(tempPoint);
        windowWidth = tempPoint.x;
        windowHeight = tempPoint.y;

        layoutParams.width = windowWidth;
        layoutParams.height = windowHeight;
        window.setAttributes(layoutParams);
        super.show();
    }

}
