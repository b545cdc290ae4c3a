package com.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * Two-row lyric display on a transparent SurfaceView. Even lines sit on the top row at the left,
 * odd lines on the bottom row at the right; the line being sung is green and the next one white.
 * setTime moves through the lines by play time in ms.
 */
public class LyricView extends SurfaceView implements SurfaceHolder.Callback {
    SurfaceHolder sfh;
    Canvas canvas;
    Paint paint;
    Paint paint_shadow;
    int textSize = 20;
    int viewWidth;
    int viewHeight;
    float firstX;
    float firstY;
    float secondX;
    float secondY;
    float radioX;
    float radioY;
    List<LrcLine> lyr_list;
    LineWidth[] lineWidths;
    int totalLine;
    int startTime;
    int indexLine;
    int oldLine = -1;
    boolean isInited;
    boolean isFirstLyric = true;
    boolean isLast;
    boolean isEnd;

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sfh = getHolder();
        sfh.addCallback(this);
        sfh.setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
    }

    /**
     * Takes the lines sorted by start time; the countdown runs up to the first line's start.
     */
    void initData(List<LrcLine> lyr_list) {
        this.lyr_list = lyr_list;
        totalLine = lyr_list.size();
        startTime = totalLine > 0 ? lyr_list.get(0).starttime : 0;
        indexLine = 0;
        oldLine = -1;
        initPaint();
        measureLines();
    }

    void initPaint() {
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint_shadow = new Paint(paint);
        paint_shadow.setColor(0xff000000);
    }

    /**
     * Measures every line at the text size, shrinking lines wider than the view. Needs the view
     * size, so it runs again once the surface is sized.
     */
    private void measureLines() {
        if (lyr_list == null || paint == null || viewWidth == 0) return;
        float maxWidth = viewWidth - firstX * 2;
        Paint measure = new Paint(paint);
        lineWidths = new LineWidth[totalLine];
        for (int i = 0; i < totalLine; i++) {
            LrcLine line = lyr_list.get(i);
            LineWidth lw = new LineWidth();
            lw.size = textSize;
            measure.setTextSize(textSize);
            lw.width = measure.measureText(line.lineText);
            if (lw.width > maxWidth) {
                lw.size = (int) (textSize * maxWidth / lw.width);
                lw.sizeChanged = true;
                measure.setTextSize(lw.size);
                lw.width = measure.measureText(line.lineText);
            }
            int count = line.wordArray == null ? 0 : line.wordArray.size();
            lw.words = new LineWidth.WordWidth[count];
            float preWidth = 0;
            for (int j = 0; j < count; j++) {
                lw.words[j] = new LineWidth.WordWidth();
                lw.words[j].preWidth = preWidth;
                lw.words[j].width = measure.measureText(line.wordArray.get(j).word);
                preWidth += lw.words[j].width;
            }
            lineWidths[i] = lw;
        }
        isInited = true;
    }

    void draw() {
        if (!isInited || totalLine == 0) return;
        canvas = sfh.lockCanvas();
        if (canvas == null) return;
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (isEnd) return;
            drawLine(indexLine, true);
            if (indexLine + 1 < totalLine) {
                drawLine(indexLine + 1, false);
            }
        } finally {
            sfh.unlockCanvasAndPost(canvas);
        }
    }

    private void drawLine(int index, boolean singing) {
        LineWidth lw = lineWidths[index];
        boolean top = index % 2 == 0;
        float x = top ? firstX : viewWidth - lw.width - firstX;
        float y = top ? firstY : secondY;
        String text = lyr_list.get(index).lineText;
        paint.setTextSize(lw.size);
        paint_shadow.setTextSize(lw.size);
        paint.setColor(singing ? 0xff7cf000 : Color.WHITE);
        canvas.drawText(text, x + 1, y + 2, paint_shadow);
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Shows the line sung at time; past the end of the last line the view goes blank.
     */
    public void setTime(int time) {
        if (!isInited || totalLine == 0) return;
        int index = time < lyr_list.get(indexLine).starttime ? 0 : indexLine;
        while (index + 1 < totalLine && time >= lyr_list.get(index + 1).starttime) {
            index++;
        }
        indexLine = index;
        isFirstLyric = index % 2 == 0;
        isLast = index == totalLine - 1;
        LrcLine last = lyr_list.get(totalLine - 1);
        isEnd = isLast && time > last.starttime + last.lasttime;
        draw();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        firstX = width / 20f;
        firstY = height * 0.45f;
        secondY = height * 0.9f;
        radioX = firstX;
        radioY = firstY - textSize * 2;
        measureLines();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isInited = false;
    }
}
