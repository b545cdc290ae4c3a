/*
 * Renders karaoke lyrics in two rows: the even-indexed line sits on the top row at the left
 * margin, and the odd-indexed line is right-aligned on the bottom row. The sung part of the
 * current line is coloured by a moving gradient edge. setTime maps a playback time to line and
 * word state and repaints the whole frame through draw. setTime1 instead drives a numeric type
 * state machine and calls draw1 only when the state or the highlight edge has moved enough. Both
 * paths share indexLine, offsetX, radioCount and singLyrics, and accurateToWord turns a time into
 * the pixel width already sung.
 */
package com.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.fenvilin.R;
import com.player.utils.GlobalParma;

import java.util.List;

public class KtvLyricView extends LyricView {
    String TAG = "KtvLyricView";
    int radioCount = 0;//红点的个数
    /**
     * Pixel width of the sung part of the current line, measured from that line's own left x; it
     * places the gradient edge.
     */
    float offsetX = 0;
    /**
     * offsetX as of the last draw1 call made from the singing branch, so setTime1 can skip redraws
     * for small moves.
     */
    float oldOffsetX;
    /**
     * Word index where accurateToWord resumes its scan; reset to 0 whenever the line changes.
     */
    int indexWord = 0;
    /**
     * Full-view rectangle, created lazily from viewWidth and viewHeight, used both as the lock
     * area and as the area cleared before each frame.
     */
    Rect rect;
    Rect rect_round;
    /**
     * Paint for rows that are not being highlighted; paint carries the gradient shader, and
     * paint_shadow draws the black copy offset by (1, 2).
     */
    Paint paint_nor;
    /**
     * Countdown marker drawn radioCount times before singing starts; it is loaded in initData only
     * when isOffset is true.
     */
    Bitmap radioBitmap;
    /**
     * Collects the text of each line when it is first reached, followed by two spaces, after an
     * optional title.
     */
    StringBuffer singLyrics = new StringBuffer();
    /**
     * Line last matched by setTime1; drawSingingLyric and drawLineOverLyric do nothing while it is
     * null.
     */
    LrcLine nowline;

    public KtvLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TAG = "KtvLyricView";
    }

    /**
     * When false, initPaint, draw and setTime1 hand over to LyricView, and initData skips the
     * karaoke resets.
     */
    public boolean isOffset = true;

    /**
     * Returns the pixels of the line sung at time, from the per-word widths in lw. For a word
     * still playing it adds the elapsed fraction of its width to its preWidth: preWidth 100, width
     * 40, starttime 1000, lasttime 400 and time 1200 give 100 + 40 * 0.5 = 120. A time in the gap
     * after a word gives that word's full end. An exception, or an empty word list, gives 0.
     */
    private float accurateToWord(int time, LrcLine lineobj, LineWidth lw) {
        try {
            // This updates oldLine, so callers must compare oldLine with indexLine before calling
            // here, as setTime and setTime1 do.
            if (oldLine != indexLine) {
                oldLine = indexLine;
                indexWord = 0;
            }
            int size = lineobj.wordArray.size();
            // Scanning resumes at indexWord rather than 0; when no earlier word matches, the final
            // index returns the whole line as sung.
            for (int i = indexWord; i < size; i++) {
                LrcWord lrcWord = lineobj.wordArray.get(i);
                if (time >= lrcWord.starttime && time <= lrcWord.starttime + lrcWord.lasttime) {
                    indexWord = i;
                    return lw.words[i].preWidth + (lw.words[i].width * ((float) (time - lrcWord.starttime) / lrcWord.lasttime));
                }
                // The size - 1 test short-circuits first, so word i + 1 is never read past the end
                // of the list.
                if (i == size - 1 || (time >= lrcWord.starttime && time < lineobj.wordArray.get(i + 1).starttime)) {
                    indexWord = i;
                    return lw.words[i].preWidth + lw.words[i].width;
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * Starts singLyrics afresh when it already holds text; an empty buffer is appended to in
     * place.
     */
    public void addSingLyricsTitle(String title) {
        if (singLyrics.length() > 0 ) singLyrics = new StringBuffer();
        singLyrics.append(title);
    }

    public StringBuffer getSingLyrics() {
        return singLyrics;
    }

    /**
     * Besides the LyricView setup, resets the word scan, highlight and countdown when isOffset is
     * true. type is set to 1 in both cases, the lowest value that setTime1 and canDraw accept.
     */
    @Override
    void initData(List<LrcLine> lyr_list) {
        super.initData(lyr_list);
        if (isOffset) {
            offsetX = 0;
            indexWord = 0;
            radioCount = 0;
            radioBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_record_start);
        }
        type = 1;
    }

    int tempType;
    /**
     * Row colours indexed by LrcLine.singerType, so that value has to be 0, 1 or 2; 0xff7cf000 is
     * used throughout for text already sung.
     */
    int[] color_back = {0xffffa21c, 0xff45bde9, 0xffff48a4};

    /**
     * Builds the three paints at the size GlobalParma.getTextSize returns; the draw steps then set
     * text sizes per line from lineWidths.
     */
    @Override
    void initPaint() {
        if (!isOffset) {
            super.initPaint();
            return;
        }
        textSize = GlobalParma.getTextSize(textSize, true);
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(0xff45bde9);
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(2f);//设置画笔描边宽度

        paint_nor = new Paint();
        paint_nor.setTextSize(textSize);
        paint_nor.setAntiAlias(true);//抗锯齿
        paint_nor.setStyle(Paint.Style.FILL);
        paint_nor.setTypeface(Typeface.DEFAULT_BOLD);
        paint_nor.setStrokeWidth(2f);//设置画笔描边宽度

        paint_shadow = new Paint();
        paint_shadow.setTextSize(textSize);
        paint_shadow.setAntiAlias(true);//抗锯齿
        paint_shadow.setStyle(Paint.Style.FILL);
        paint_shadow.setTypeface(Typeface.DEFAULT_BOLD);
        paint_shadow.setColor(0xff000000);
    }

    /**
     * True from initData (type 1) up to the end-clear state 40; draw1 moves 40 to 41 after
     * clearing.
     */
    public boolean canDraw() {
        return type > 0 && type <= 40;
    }

    /**
     * 绘制歌词(如果不是动态歌词)
     */
    @Override
    void draw() {
        // Each frame that gets a canvas is cleared with a CLEAR-mode rectangle and both rows are
        // repainted, so unlike draw1 nothing depends on the previous frame; isEnd leaves the view
        // blank.
        if (!isOffset) {
            super.draw();
            return;
        }
        try {
            if (rect == null) {
                rect = new Rect(0, 0, viewWidth, viewHeight);
            }
            canvas = sfh.lockCanvas(rect);
            if (canvas != null && isInited) {
                if (paint_clear == null) {
                    paint_clear = new Paint();
                    paint_clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                canvas.drawRect(rect, paint_clear);
                if (isEnd) {
                    return;
                }
                // Countdown frame: markers are spaced one text size apart from (radioX, radioY),
                // then the current line goes on top and the next one on the bottom in plain singer
                // colours; this reads lineWidths[indexLine + 1], so a second line is needed.
                if (radioCount > 0) {
                    int size = lineWidths[indexLine].size;
                    if (lineWidths[indexLine].sizeChanged) {
                        paint.setTextSize(size);
                    }
                    paint_nor.setTextSize(size);
                    paint_shadow.setTextSize(size);
                    for (int i = 0; i < radioCount; i++) {
                        canvas.drawBitmap(radioBitmap, radioX + (i * size), radioY, paint);
                    }
                    LrcLine line = lyr_list.get(indexLine);
                    String lrcText = line.lineText;
                    paint_nor.setColor(color_back[line.singerType]);
                    // Each line is drawn twice: a black copy offset by (1, 2) under the coloured
                    // text gives the shadow.
                    canvas.drawText(lrcText, firstX + 1, firstY + 2, paint_shadow);
                    canvas.drawText(lrcText, firstX, firstY, paint_nor);

                    // Right-aligns the bottom row with the same margin as the top: viewWidth 800,
                    // line width 300 and firstX 40 give secondX 460, so the text ends at 760.
                    secondX = viewWidth - lineWidths[indexLine + 1].width - firstX;
                    size = lineWidths[indexLine + 1].size;
                    paint_nor.setTextSize(size);
                    paint_shadow.setTextSize(size);

                    lrcText = lyr_list.get(indexLine + 1).lineText;
                    canvas.drawText(lrcText, secondX + 1, secondY + 2, paint_shadow);
                    canvas.drawText(lrcText, secondX, secondY, paint_nor);
                } else {
                    int size = lineWidths[indexLine].size;
                    LrcLine line = lyr_list.get(indexLine);
                    String lrcText = line.lineText;
                    // isFirstLyric marks an even index, whose line sits on the top row.
                    if (isFirstLyric) {
                        paint.setTextSize(size);
                        paint_shadow.setTextSize(size);
                        // At offsetX 0 nothing is sung, so plain singer colour. Otherwise a
                        // 10-pixel gradient from firstX + offsetX with CLAMP paints everything
                        // left of it in the sung colour and everything right of it in the singer
                        // colour.
                        if (offsetX == 0) {
                            paint.setShader(null);
                            paint.setColor(color_back[line.singerType]);
                        } else {
                            mShader = new LinearGradient(firstX + offsetX, firstY,
                                    firstX + offsetX + 10, firstY, 0xff7cf000, color_back[line.singerType],
                                    Shader.TileMode.CLAMP);
                            paint.setShader(mShader);
                        }
                        canvas.drawText(lrcText, firstX + 1, firstY + 2, paint_shadow);
                        canvas.drawText(lrcText, firstX, firstY, paint);

                        // The last line has no follower, so the bottom row stays empty.
                        if (!isLast) {
                            line = lyr_list.get(indexLine + 1);
                            paint_nor.setColor(color_back[line.singerType]);
                            size = lineWidths[indexLine + 1].size;
                            paint_nor.setTextSize(size);
                            paint_shadow.setTextSize(size);
                            secondX = viewWidth - lineWidths[indexLine + 1].width - firstX;
                            lrcText = lyr_list.get(indexLine + 1).lineText;
                            canvas.drawText(lrcText, secondX + 1, secondY + 2, paint_shadow);
                            canvas.drawText(lrcText, secondX, secondY, paint_nor);
                        }
                    } else {
                        // Odd index, so the current line is on the bottom row. Once more than two
                        // text sizes of it are sung (offsetX above 60 at size 30), the top row
                        // shows the next line; before that it keeps the previous line in the sung
                        // colour. On the last line the top row stays empty.
                        if (offsetX > size * 2 && !isLast) {
                            line = lyr_list.get(indexLine + 1);
                            paint_nor.setColor(color_back[line.singerType]);
                            size = lineWidths[indexLine + 1].size;
                            paint_nor.setTextSize(size);
                            paint_shadow.setTextSize(size);
                            String lyr = lyr_list.get(indexLine + 1).lineText;
                            canvas.drawText(lyr, firstX + 1, firstY + 2, paint_shadow);
                            canvas.drawText(lyr, firstX, firstY, paint_nor);
                        } else if (!isLast) {
                            paint_nor.setColor(0xff7cf000);
                            size = lineWidths[indexLine - 1].size;
                            paint_nor.setTextSize(size);
                            paint_shadow.setTextSize(size);
                            String lyr = lyr_list.get(indexLine - 1).lineText;
                            canvas.drawText(lyr, firstX + 1, firstY + 2, paint_shadow);
                            canvas.drawText(lyr, firstX, firstY, paint_nor);
                        }
                        // The current line is drawn on the bottom with its gradient edge measured
                        // from secondX instead of firstX.
                        size = lineWidths[indexLine].size;
                        paint.setTextSize(size);
                        paint_shadow.setTextSize(size);
                        secondX = viewWidth - lineWidths[indexLine].width - firstX;
                        line = lyr_list.get(indexLine);
                        if (offsetX == 0) {
                            paint.setShader(null);
                            paint.setColor(color_back[line.singerType]);
                        } else {
                            mShader = new LinearGradient(secondX + offsetX, secondY,
                                    secondX + offsetX + 10, secondY, 0xff7cf000, color_back[line.singerType],
                                    Shader.TileMode.CLAMP);
                            paint.setShader(mShader);
                        }
                        lrcText = lyr_list.get(indexLine).lineText;
                        canvas.drawText(lrcText, secondX + 1, secondY + 2, paint_shadow);
                        canvas.drawText(lrcText, secondX, secondY, paint);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // Posting in finally releases the locked canvas even after the isEnd return or a
            // swallowed exception.
            if (canvas != null) {
                sfh.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * State code for setTime1 and draw1: 1 after initData; 10 to 13 before the first line
     * (background, then countdown); 20 at the start; 21 or 26 while an even or odd line is sung;
     * 23 or 28 after it ends; 10 added to those on the last line; 40 to clear and 41 when done.
     */
    int type = 0;

    public void setTime1(int time) {
        synchronized (this) {
            if (!isOffset) {
                super.setTime(time);
                return;
            }
            // Nothing runs until initData has set type.
            if (type < 1) return;
            if ((startTime - time) <= 0) {
                radioCount = 0;
                for (int i = indexLine; i < totalLine; i++) {
                    LrcLine line = lyr_list.get(i);
                    // The first call after startTime only moves to 20 and draws the opening rows
                    // (draw1 then sets 21); line matching starts on the next call.
                    if (type < 20) {
                        type = 20;
                        radioCount = 0;
                        draw1();
                        return;
                    }
                    if (time >= line.starttime && time <= line.starttime + line.lasttime) {
                        indexLine = i;
                        nowline = line;
                        // Taken before accurateToWord, which overwrites oldLine.
                        boolean isNewLine = oldLine != indexLine;
                        if (line.wordArray != null && line.wordArray.size() > 0) {
                            offsetX = accurateToWord(time, line, lineWidths[i]);
                        }
                        tempType = i % 2 == 0 ? 21 : 26;
                        if (i == totalLine - 1) {
                            tempType += 10;
                        }
                        if (type != tempType + 1) {
                            type = tempType;
                        }
                        if (isNewLine) {
                            singLyrics.append(line.lineText + "  ");
                            oldLine = indexLine;
                        }
                        // Redraws only when the edge moves back (a new line) or forward by more
                        // than 10 pixels: from oldOffsetX 100, an offsetX of 108 is skipped and
                        // 112 draws.
                        if (offsetX < oldOffsetX || offsetX - oldOffsetX > 10) {
                            draw1();
                            oldOffsetX = offsetX;
                        }
                        return;
                    } else if (i == totalLine - 1 || (time >= line.starttime + line.lasttime && time < lyr_list.get(i + 1).starttime)) {
                        // drawLineOverLyric moves 23 to 24 and 28 to 29, so a finished non-last
                        // line is painted once per gap.
                        if (type != 24 && type != 29) {
                            indexLine = i;
                            nowline = line;
                            offsetX = lineWidths[i].width;
                            oldOffsetX = 0;
                            type = i % 2 == 0 ? 23 : 28;
                            // On the last line, a time past its end sets 40, and draw1 then clears
                            // the view.
                            if (i == totalLine - 1) {
                                type += 10;
                                if (time > line.starttime + line.lasttime) {
                                    type = 40;
                                }
                            }
                            draw1();
                        }
                        return;
                    }
                }
            } else {
                // The first call before startTime sets 10, and draw1 paints the first two lines
                // and moves type to 11, so this branch does not repeat.
                if (type <= 10 || type >= 20) {
                    type = 10;
                    indexLine = 0;
                    offsetX = 0;
                    radioCount = 0;
                    draw1();
                }
                if ((startTime - time) <= 6000) {
                    if (type == 12)
                        return;
                    // Whole seconds left, capped at 4: 5500 ms gives 5, then 4, and 3200 ms gives
                    // 3; drawRound runs only when this count changes.
                    int count = ((startTime - time) / 1000);
                    if (count > 4) count = 4;
                    if (count == radioCount)
                        return;
                    type = 12;
                    radioCount = count;
                    draw1();
                }
                return;
            }
        }
    }

    Shader mShader;
    Paint paint_clear;

    /**
     * Paints the frame chosen by type, and values outside 10 to 40 draw nothing; states missing
     * from the switch, such as 11, 13 or 24, lock and post the canvas without drawing.
     */
    void draw1() {
        if (type > 40) return;
        if (type < 10) return;
        try {
            // rect is built only once viewWidth is positive.
            if (rect == null && viewWidth > 0) {
                rect = new Rect(0, 0, viewWidth, viewHeight);
            }
            if (rect != null) {
                canvas = sfh.lockCanvas(rect);
            }
            if (canvas == null) return;
            // The view is cleared here only when paint_clear is first made; the drawing steps
            // below clear it themselves.
            if (paint_clear == null) {
                paint_clear = new Paint();
                paint_clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawRect(rect, paint_clear);
            }
            // Steps that add 1 to type (10, 12, 20 and 40 here, plus those inside
            // drawLineOverLyric and drawSingingLyric) stop the next call from repainting the same
            // frame.
            switch (type) {
                case 10:
                case 20:
                    drawBackLyric(true);
                    type++;
                    break;
                case 12:
                    drawRound();
                    type++;
                    break;
                case 21:
                case 22:
                case 31:
                case 32:
                    drawSingingLyric(true);
                    break;
                case 26:
                case 27:
                case 36:
                case 37:
                    drawSingingLyric(false);
                    break;
                case 23:
                case 33:
                    drawLineOverLyric(true);
                    break;
                case 28:
                case 38:
                    drawLineOverLyric(false);
                    break;
                case 40:
                    canvas.drawRect(rect, paint_clear);
                    type++;
                    break;
            }
        } catch (Exception e) {
        } finally {
            if (canvas != null) {
                sfh.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Background rows plus radioCount markers, spaced by the first line's text size.
     */
    void drawRound() {
        if (canvas == null || type != 12) return;
        drawBackLyric(true);
        int size = lineWidths[0].size;
        paint.setTextSize(size);
        for (int i = 0; i < radioCount; i++) {
            canvas.drawBitmap(radioBitmap, radioX + (i * size), radioY, paint);
        }
    }

    /**
     * Clears, then draws line indexLine (indexLine - 1 when isUp is false) on the top row and the
     * line after it right-aligned below, both in singer colours. The black shadow layer set here
     * stays on paint_nor for later draws.
     */
    void drawBackLyric(boolean isUp) {
        if (canvas == null || type < 10 || type > 40) return;
        //绘制背景歌词
        if (rect == null) {
            rect = new Rect(0, 0, viewWidth, viewHeight);
        }
        canvas.drawRect(rect, paint_clear);
        int indexLine = this.indexLine;
        if (!isUp) indexLine--;
        int size = lineWidths[indexLine].size;
        LrcLine line = lyr_list.get(indexLine);
        String lstr = line.lineText;
        paint_nor.setTextSize(size);
        paint_nor.setColor(color_back[line.singerType]);
        paint_nor.setShadowLayer(2f, 1f, 2f, 0xff000000);
        canvas.drawText(lstr, firstX, firstY, paint_nor);
        indexLine = isUp ? this.indexLine + 1 : this.indexLine;
        size = lineWidths[indexLine].size;
        line = lyr_list.get(indexLine);
        lstr = line.lineText;
        secondX = viewWidth - lineWidths[indexLine].width - firstX;
        paint_nor.setTextSize(size);
        paint_nor.setColor(color_back[line.singerType]);
        canvas.drawText(lstr, secondX, secondY, paint_nor);
        //end 绘制背景歌词
    }

    /**
     * 绘制轮唱的歌词
     */
    void drawLineOverLyric(boolean isUp) {
        // isUp true means an even line just finished on the top row: it turns the sung colour, and
        // the next line below keeps its singer colour. With isUp false the finished odd line is on
        // the bottom and the next line on top. The type++ marks the frame painted (23 to 24, 28 to
        // 29, 33 to 34, 38 to 39).
        if (canvas == null || type < 20 || type > 40 || nowline == null) return;
        //绘制背景歌词
        if (rect == null) {
            rect = new Rect(0, 0, viewWidth, viewHeight);
        }
        canvas.drawRect(rect, paint_clear);
        type++;
        int indexLine = isUp ? this.indexLine : this.indexLine + 1;
        int size = lineWidths[indexLine].size;
        LrcLine line = lyr_list.get(indexLine);
        String lstr = line.lineText;
        int color = isUp ? 0xff7cf000 : color_back[line.singerType];
        paint_nor.setTextSize(size);
        paint_nor.setColor(color);
        canvas.drawText(lstr, firstX, firstY, paint_nor);
        // After the increment, a value above 30 means the last line, which has no follower for the
        // bottom row.
        if (isUp && type > 30) return;
        indexLine = isUp ? this.indexLine + 1 : this.indexLine;
        size = lineWidths[indexLine].size;
        line = lyr_list.get(indexLine);
        lstr = line.lineText;
        secondX = viewWidth - lineWidths[indexLine].width - firstX;
        color = isUp ? color_back[line.singerType] : 0xff7cf000;
        paint_nor.setTextSize(size);
        paint_nor.setColor(color);
        canvas.drawText(lstr, secondX, secondY, paint_nor);
        //end 绘制背景歌词
    }

    void drawSingingLyric(boolean isUp) {
        // With isUp true the current even line is on top with the gradient and the next line plain
        // below, skipped on the last line; with isUp false the current odd line is on the bottom
        // with the gradient.
        if (canvas == null || type < 20 || type > 40 || nowline == null) return;
        if (rect == null) {
            rect = new Rect(0, 0, viewWidth, viewHeight);
        }
        canvas.drawRect(rect, paint_clear);
        boolean isLastTop = false;
        // The top row keeps the previous line in the sung colour until more than 50 pixels are
        // sung, then shows the next line. 26 becomes 27 so later frames keep the next line.
        // Last-line states 36 and 37 never switch, so indexLine + 1 is not read there.
        if (!isUp) {
            if (type == 27) {
                isLastTop = true;
            } else if (type == 26 && offsetX > 50) {
                isLastTop = true;
                type++;
            }
        }
        int indexLine = isUp ? this.indexLine : isLastTop ? this.indexLine + 1 : this.indexLine - 1;
        int size = lineWidths[indexLine].size;
        LrcLine line = lyr_list.get(indexLine);
        String lstr = line.lineText;
        if (isUp) {
            paint.setTextSize(size);
            // The gradient colour comes from nowline, the line being sung.
            mShader = new LinearGradient(firstX + offsetX, firstY,
                    firstX + offsetX + 10, firstY, 0xff7cf000, color_back[nowline.singerType],
                    Shader.TileMode.CLAMP);
            paint.setShader(mShader);
            canvas.drawText(lstr, firstX, firstY, paint);
        } else {
            paint_nor.setTextSize(size);
            paint_nor.setColor(isLastTop ? color_back[line.singerType] : 0xff7cf000);
            canvas.drawText(lstr, firstX, firstY, paint_nor);
        }

        if (isUp && type > 30) return;
        indexLine = isUp ? this.indexLine + 1 : this.indexLine;
        size = lineWidths[indexLine].size;
        line = lyr_list.get(indexLine);
        lstr = line.lineText;
        secondX = viewWidth - lineWidths[indexLine].width - firstX;
        if (!isUp) {
            paint.setTextSize(size);

            mShader = new LinearGradient(secondX + offsetX, secondY,
                    secondX + offsetX + 10, secondY, 0xff7cf000, color_back[nowline.singerType],
                    Shader.TileMode.CLAMP);
            paint.setShader(mShader);
            canvas.drawText(lstr, secondX, secondY, paint);
        } else {
            paint_nor.setTextSize(size);
            paint_nor.setColor(color_back[line.singerType]);
            canvas.drawText(lstr, secondX, secondY, paint_nor);
        }
    }

    boolean isContainStartSing() {
        // Steps by 5 from 21, so only 21, 26, 31 and 36 match.
        for (int i = 21; i <= 36; i += 5) {
            if (type == i) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTime(int time) {
        synchronized (this) {
            // Runs only after isInited and repaints through draw on every call; isEnd and isLast
            // are cleared first and set again only on the final line.
            if (isInited) {
                int index;
                isEnd = false;
                isLast = false;
                if ((startTime - time) <= 0) {
                    radioCount = 0;
                    // The scan starts at the current indexLine rather than 0; the pre-start branch
                    // resets indexLine to 0.
                    for (index = indexLine; index < totalLine; index++) {
                        LrcLine line = lyr_list.get(index);
                        if (time >= line.starttime
                                && time <= line.starttime + line.lasttime) {
                            indexLine = index;
                            // Read before accurateToWord overwrites oldLine.
                            boolean isNewLine = oldLine != indexLine;
                            isFirstLyric = index % 2 == 0;
                            List<LrcWord> wordArray = line.wordArray;
                            if (wordArray != null && wordArray.size() > 0)
                                offsetX = accurateToWord(time, line, lineWidths[index]);
                            if (index == totalLine - 1) {
                                isLast = true;
                            }
                            if (isNewLine) {
                                singLyrics.append(line.lineText + "  ");
                                oldLine = indexLine;
                            }
                            break;
                        } else if (index == totalLine - 1
                                || (time >= line.starttime
                                && time < lyr_list.get(
                                index + 1).starttime)) {
                            // Between lines the whole line counts as sung; a time past the final
                            // line's end sets isEnd, which blanks the view.
                            indexLine = index;
                            offsetX = lineWidths[index].width;
                            isFirstLyric = index % 2 == 0;
                            if (index == totalLine - 1) {
                                isLast = true;
                                if (time > line.starttime + line.lasttime) {
                                    isEnd = true;
                                }
                            }
                            break;
                        }
                    }
                } else {
                    if ((startTime - time) <= 6000) {
                        // Countdown seconds, capped at 4 as in setTime1; more than 6000 ms before
                        // the start shows no markers.
                        radioCount = (startTime - time) / 1000;
                        if (radioCount > 4) radioCount = 4;
                    } else
                        radioCount = 0;

                    indexLine = 0;
                    offsetX = 0;
                    isFirstLyric = true;
                }
                draw();
            }
        }
    }
}
