/*
 * Pre-renders level badge PNGs. For each of three icon groups, each of seven background images and
 * each level from 0 to 99, it scales the image, draws the level number on it and writes the result
 * to Settings.levelIconDir. Generation runs only for the action string that
 * startActionLoadLevelIcon sets. Files that already exist are skipped, so a repeat run only fills
 * gaps. showUseTime logs timing around the whole pass.
 */
package com.fenvilin.showlive.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;

import java.io.File;
import java.io.FileOutputStream;

public class LoadLevelIconService extends IntentService {
    /**
     * Time of the previous showUseTime call; 0 means there has been no call yet.
     */
    long lastTimeMillis = 0L;

    /**
     * The icon width, icon height and text size are in dp and are converted to pixels in
     * drawTextToBitmap.
     */
    private int iconWidth = 40;

    private int iconHeight = 20;

    private int textSize = 12;

    public LoadLevelIconService() {
        super("LoadLevelIconService");
    }

    private void generateLevelIcons() {
        int[][] iconResIds = {{R.mipmap.icon_authorlevel_chat_1, R.mipmap.icon_authorlevel_chat_2,
                R.mipmap.icon_authorlevel_chat_3, R.mipmap.icon_authorlevel_chat_4, R.mipmap.icon_authorlevel_chat_5,
                R.mipmap.icon_authorlevel_chat_6, R.mipmap.icon_authorlevel_chat_7},
                {R.mipmap.icon_userlevel_chat_1, R.mipmap.icon_userlevel_chat_2, R.mipmap.icon_userlevel_chat_3,
                R.mipmap.icon_userlevel_chat_4, R.mipmap.icon_userlevel_chat_5, R.mipmap.icon_userlevel_chat_6,
                R.mipmap.icon_userlevel_chat_7},
                {R.mipmap.icon_userlevel_chat_1, R.mipmap.icon_userlevel_chat_2, R.mipmap.icon_userlevel_chat_3,
                R.mipmap.icon_userlevel_chat_4, R.mipmap.icon_userlevel_chat_5, R.mipmap.icon_userlevel_chat_6,
                R.mipmap.icon_userlevel_chat_7}};
        showUseTime("drawTextToBitmap start");
        // Three groups of seven images at 100 levels each give up to 2100 files. A file name joins
        // the group, the image index, the literal "1_" and the level, so group 0, image 2, level
        // 15 becomes "0_21_15" followed by pngSuffix. The second and third groups use the same
        // images, but their files differ in the leading index.
        for (int i = 0; i < 3; i++) {
            byte index = 0;
            while (true) {
                int[] resIds = iconResIds[i];
                if (index < resIds.length) {
                    int resId = resIds[index];
                    int level = 0;
                    while (level < 100) {
                        drawTextToBitmap(this, resId, level + "", this.iconWidth, this.iconHeight, this.textSize, level, i + "_" + index + "1_" + level + Settings.pngSuffix);
                        level++;
                    }
                    index++;
                    continue;
                }
                break;
            }
        }
        showUseTime("drawTextToBitmap finally end");
    }

    public static void startActionLoadLevelIcon(Context context) {
        Intent intent = new Intent(context, LoadLevelIconService.class);
        intent.setAction("cn.valratia.service.action.LOADLEVELICON");
        context.startService(intent);
    }

    /**
     * level is the drawable resource id and userlevel is the numeric level; gText is the level as
     * text and must parse as an integer. Any exception, including a failed decode, skips that one
     * file after printing the stack trace, and the stream is closed in finally.
     */
    public void drawTextToBitmap(Context gContext, int level, String gText, int orignWidth, int orignHeiget, int textSizeDp, int userlevel, String filename) {
        FileOutputStream fos = null;
        try {
            File dir = new File(Settings.levelIconDir, filename);
            if (dir.exists()) {
                return;
            }

            int leval = Integer.valueOf(gText);
            Bitmap bitmap = BitmapFactory.decodeResource(gContext.getResources(), level);
            // Scaling happens before the copy, so the mutable copy already has the target pixel
            // size.
            bitmap = Bitmap.createScaledBitmap(bitmap, LiveUIUtils.dipToPx(gContext, orignWidth), LiveUIUtils.dipToPx(gContext, orignHeiget), true);

            Bitmap.Config bitmapConfig = bitmap.getConfig();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            // resource bitmaps are imutable,
            // so we need to convert it to mutable one
            bitmap = bitmap.copy(bitmapConfig, true);

            Canvas canvas = new Canvas(bitmap);
            // new antialised Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The text for level 7 is drawn in yellow; every other level is drawn in white.
            if (userlevel == 7) {
                paint.setColor(Color.rgb(255, 234, 0));
            } else {
                paint.setColor(Color.rgb(255, 255, 255));
            }
            paint.setShadowLayer(45f, 2, 2, Color.BLACK);
            // text size in pixels
            paint.setTextSize(LiveUIUtils.dipToPx(this, textSizeDp));

            paint.setShadowLayer(1f, 0f, 1, Color.DKGRAY);
            Rect bounds = new Rect();
            paint.getTextBounds(gText, 0, gText.length(), bounds);
            // The text starts 70% of the way across the spare width, and its baseline is placed so
            // the text is vertically centred. For example, with a 120x60 px bitmap and 20x16 px
            // text bounds, x is (120-20)*7/10 = 70 and y is (60+16)/2 = 38. Two-digit levels move
            // a further 5 px to the right.
            int x = (bitmap.getWidth() - bounds.width()) * 7 / 10;
            int y = (bitmap.getHeight() + bounds.height()) / 2;
            if (leval >= 10)
                x += 5;
            canvas.drawText(gText, x, y, paint);
            fos = new FileOutputStream(dir);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("cn.valratia.service.action.LOADLEVELICON".equals(action))
                generateLevelIcons();
        }
    }

    /**
     * The first call logs the absolute time in milliseconds; each later call logs the milliseconds
     * since the previous call. Every call updates lastTimeMillis.
     */
    public void showUseTime(String text) {
        long now = System.currentTimeMillis();
        if (this.lastTimeMillis == 0L) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(text).append("start time is ").append(now);
            text = stringBuilder.toString();
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(text).append("use time is ").append(now - this.lastTimeMillis);
            text = stringBuilder.toString();
        }
        UtilLog.e("showusetime", text);
        this.lastTimeMillis = now;
    }
}
