/*
 * Shows system-message notifications that open SystemMessageActivity and uses a custom RemoteViews
 * layout for the text. Before posting, it checks whether notifications are enabled; if not, it
 * shows a one-time dialog, tracked by the ACache key "system_message", offering to open the app's
 * settings page. areNotificationsEnabled reads that state through reflection on AppOpsManager, and
 * openNotificationSettings launches the settings screen.
 */
package com.brirovio.sina.libcommon.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.message.SystemMessageActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationsUtils {

    //系统消息的通知的通道
    private static final String CHANNEL_ID_SYSTEM_MESSAGE = "notification_channel_id_system_message";

    public static void showSystemMessageNotification(Context context, String txt) {
        try {
            ACache aCache = ACache.get(context);

            // The prompt runs only while the cached flag is not "true". The flag is written only
            // after the dialog has been shown, so with notifications enabled the check repeats on
            // every call, and once prompted the dialog never appears again for this cache.
            if (TextUtils.isEmpty(aCache.getAsString("system_message")) ||
                    !aCache.getAsString("system_message").equalsIgnoreCase("true")) {

                if (NotificationsUtils.areNotificationsEnabled(context)) {
                    //开启提醒 无需处理
                } else {
                    //未开启提醒 提醒 开启通知
                    CustomDialogUtil.showDialog(context,
                            context.getString(R.string.tishi),
                            context.getString(R.string.notification_permission_tip),
                            context.getString(R.string.goto_set),
                            context.getString(R.string.cancel),
                            new CustomDialogUtil.CustomDlgOnClick() {
                                @Override
                                public void OnClick(boolean isLeft) {
                                    // Only the right-hand button opens the settings page. The left
                                    // one just closes the dialog.
                                    if (!isLeft) {
                                        NotificationsUtils.openNotificationSettings(context, 0);
                                    }
                                }
                            }, true);
                    aCache.put("system_message", "true");
                }
            }
        } catch (Exception e) {

        }


        Intent notificationIntent =
                new Intent(context, SystemMessageActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT, so the PendingIntent can be sent only once.
        // FLAG_IMMUTABLE stops receivers from altering the intent.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID_SYSTEM_MESSAGE)
                .setSmallIcon(R.drawable.ic_launch_alpha)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(intent);
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_new_msg_notify);
        rv.setTextViewText(R.id.tv_notify, txt);
        notificationBuilder.setContent(rv);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mNotificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID_SYSTEM_MESSAGE);
            if ((mNotificationChannel != null) && (mNotificationChannel.canBypassDnd())) {
            }
        }
        NotificationChannel mNotificationChannel;
        // From Android O a notification needs an existing channel. Creating one with an existing
        // id does not duplicate it, so calling this each time is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationChannel = new NotificationChannel(CHANNEL_ID_SYSTEM_MESSAGE, context.getString(R.string.notification_channel_name_message), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mNotificationChannel);
        }
        // The fixed id 10 makes each new system message replace the previous notification instead
        // of stacking.
        notificationManager.notify(10, notificationBuilder.build());
    }

    /**
     * 是否开启了通知  true :已开启 false ：未开启
     *
     * @param context 上下文对象
     * @return 已开启返回true
     */
    @SuppressLint("NewApi")
    public static boolean areNotificationsEnabled(Context context) {
        // Below KITKAT the method reports enabled without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class<?> appOpsClass;
            try {
                // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection, as they are
                // not in the public SDK surface.
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE,
                        Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the object passed to get is ignored.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // Zero is AppOpsManager.MODE_ALLOWED. Any other mode counts as disabled.
                return 0 == (Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Any reflection failure is logged and reported as disabled, which leads the caller to
            // prompt the user.
            return false;
        } else {
            return true;
        }
    }

    /**
     * 打开应用的系统设置页
     *
     * @param context
     */
    public static void openNotificationSettings(Context context, int requestCode) {

        if (Build.VERSION.SDK_INT >= 1) {
            // Opens the system app-details screen for this package, identified by a "package:"
            // URI. Notification settings are reached from there.
            Uri uri = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(new Intent("android.settings.SETTINGS"));
        }
    }
}
