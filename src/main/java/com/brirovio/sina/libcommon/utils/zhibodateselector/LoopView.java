/*
 * Draws a vertical wheel of text rows whose centre row is the selection, with offset holding the
 * drag distance in pixels that is less than a whole row. Touch moves go to scrollBy, which turns
 * offset into whole-row steps of selected. fling starts a 16 ms Timer whose ticks post back to the
 * main thread and call scrollBy with a shrinking step, ending in settle. settle zeroes offset and,
 * when a listener is set, posts a LoopRunnable, so the callback comes only once the wheel has
 * stopped.
 */
package com.brirovio.sina.libcommon.utils.zhibodateselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A wheel picker: five rows of text, the middle one selected. Dragging scrolls it, a fling keeps
 * it turning and slows down; when it settles on a row the listener is told. The list wraps around
 * unless setNotLoop() was called.
 */
public class LoopView extends View {
    /**
     * Rows drawn at once. onDraw runs i from -2 to 2 (VISIBLE / 2 is 2 by integer division), and
     * itemHeight divides the view height by this count.
     */
    private static final int VISIBLE = 5;
    LoopListener loopListener;
    /**
     * The running fling ticker. Each tick compares this field with its own Timer, so ticks from a
     * replaced or cancelled Timer do nothing.
     */
    Timer timer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private int selected;
    /**
     * How far the rows sit from their rest position, in pixels. scrollBy keeps it within half a
     * row either side, and onDraw adds it to every row's y.
     */
    private float offset;
    private float lastY;
    /**
     * True while a fling runs, so ACTION_UP does not settle the wheel underneath it.
     */
    private boolean flinging;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public static int getSelectedItem(LoopView view) {
        return view.selected;
    }

    public void setList(List<String> list) {
        items = list == null ? new ArrayList<String>() : list;
        // Clamps the old selection into the new list. An empty list gives min(selected, max(0,
        // -1)) = 0.
        selected = Math.min(selected, Math.max(0, items.size() - 1));
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setCurrentItem(int index) {
        // With an empty list this gives max(0, min(index, -1)) = 0.
        selected = Math.max(0, Math.min(index, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    private float itemHeight() {
        // Before layout the height is 0, so twice the text size is used as the row step. Once laid
        // out, a 500 px tall view gives 100 px rows.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE : paint.getTextSize() * 2;
    }

    /**
     * Moves by dy pixels, wrapping or stopping at the ends; true when it moved.
     */
    private boolean scrollBy(float dy) {
        if (items.isEmpty()) return false;
        offset += dy;
        float h = itemHeight();
        boolean moved = true;
        // Each half row of downward drift moves the selection up one and takes a full row off
        // offset: with h = 100, offset 130 becomes selected - 1 and offset 30. Without looping,
        // reaching index 0 pins offset at 0 and reports no move, which also ends a fling.
        while (offset >= h / 2) {
            if (!loop && selected == 0) { offset = 0; moved = false; break; }
            // Adding the size before % keeps the index non-negative when it wraps from 0 to the
            // last item.
            selected = (selected - 1 + items.size()) % items.size();
            offset -= h;
        }
        while (offset <= -h / 2) {
            if (!loop && selected == items.size() - 1) { offset = 0; moved = false; break; }
            selected = (selected + 1) % items.size();
            offset += h;
        }
        invalidate();
        return moved;
    }

    private void settle() {
        flinging = false;
        offset = 0;
        invalidate();
        // The callback is posted rather than run here, so it happens after the current touch or
        // tick has returned.
        if (loopListener != null) handler.post(new LoopRunnable(this));
    }

    /**
     * Keeps turning with the given vertical speed (pixels per second), slowing down, then settles.
     */
    void fling(float velocityY) {
        if (timer != null) timer.cancel();
        final Timer t = new Timer();
        timer = t;
        flinging = true;
        // Step per tick, counting 60 ticks a second: 1200 px/s gives 20 px per tick.
        final float[] v = {velocityY / 60f};
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the scrolling is posted to the main
                // thread, where the view state is changed.
                handler.post(() -> {
                    // Drops ticks that were already queued by a Timer a later fling or
                    // onDetachedFromWindow has replaced.
                    if (timer != t) return;
                    // Stops when the step is below 2 px, or when scrollBy reached an end without
                    // looping.
                    if (Math.abs(v[0]) < 2 || !scrollBy(v[0])) {
                        t.cancel();
                        timer = null;
                        settle();
                        return;
                    }
                    // Slows by 10% per tick. A 20 px step falls below 2 px after 22 ticks (20 ×
                    // 0.9^22 ≈ 1.97).
                    v[0] *= 0.9f;
                });
            }
        }, 0, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the ticker so no more ticks are posted once the view has left the window.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the gesture detector consumes a non-UP event, only lastY is updated, so the next
        // MOVE measures from here. UP always falls through so the wheel can settle.
        if (gestureDetector.onTouchEvent(event) && event.getAction() != MotionEvent.ACTION_UP) {
            lastY = event.getY();
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                flinging = false;
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If a fling has just started, its own end calls settle instead.
                if (!flinging) settle();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float h = itemHeight();
        float cx = getWidth() / 2f;
        for (int i = -VISIBLE / 2; i <= VISIBLE / 2; i++) {
            int index = selected + i;
            // The double modulo maps negative indices onto the end of the list: with size 10,
            // index -2 gives ((-2 % 10) + 10) % 10 = 8.
            if (loop) index = ((index % items.size()) + items.size()) % items.size();
            else if (index < 0 || index >= items.size()) continue;
            // Row i is drawn i rows from the centre, shifted by the current drag offset.
            float y = getHeight() / 2f + i * h + offset;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of descent + ascent centres the glyphs vertically on y.
            canvas.drawText(items.get(index), cx, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
