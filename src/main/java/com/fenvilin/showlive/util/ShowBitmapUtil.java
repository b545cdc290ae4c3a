/*
 * Turns a view into a bitmap, writes bitmaps to files and checks that external storage is mounted.
 * captureViewBitmap sets drawing-cache options, renders the view through drawViewToBitmap and
 * destroys the cache afterwards. saveBitmap picks the image format from the file extension.
 */
package com.fenvilin.showlive.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShowBitmapUtil {

    /**
     * 判断SD卡是否可用
     */
    public static boolean isExternalStorageMounted() {
        boolean result = false;
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts; read-only or absent storage returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            result = true;
        }
        return result;
    }

    /**
     * 把一个View的对象转换成bitmap
     */
    private static Bitmap drawViewToBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();

        // The bitmap takes the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill shows wherever the view draws nothing, so transparent areas come out
        // white.
        canvas.drawColor(Color.WHITE);

        // Lays the view out at its current bounds; it draws into the bitmap from the top-left corner.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);

        return bitmap;
    }

    /**
     * 获取一个 View 的缓存视图
     */
    public static Bitmap captureViewBitmap(View targetView) {
        // 启用DrawingCache并创建位图
        targetView.setDrawingCacheEnabled(true);
        targetView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        targetView.setDrawingCacheBackgroundColor(Color.BLACK);// 设置默认的背景颜色
        // 把一个View转换成图片
        Bitmap cachebmp = drawViewToBitmap(targetView);
        // 释放资源
        targetView.destroyDrawingCache();
        return cachebmp;
    }

    public static void saveBitmap(String dir, String fileName, Bitmap bitmap) {
        File dirPath = new File(dir);
        if (!dirPath.exists())
            dirPath.mkdirs();
        // The name is appended to dir with no separator, so dir must end with one: "shots/" plus
        // "a.png" gives "shots/a.png", but "shots" gives "shotsa.png".
        File f = new File(dir + fileName);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            // 读取图片格式
            if (fileName != null && !"".equals(fileName)) {
                int nIndex = fileName.lastIndexOf(".");
                // The text after the last dot is lowercased, so "A.JPG" saves as JPEG at quality
                // 75 and "a.png" saves as PNG. A name ending in a dot, or with any other
                // extension, leaves the file created but empty.
                if (nIndex != -1 && (nIndex + 1) < fileName.length()) {
                    String strFormat = fileName.substring(nIndex + 1).toLowerCase();
                    if ("png".equals(strFormat)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    } else if ("jpg".equals(strFormat) || "jpeg".equals(strFormat)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fOut);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
