/*
 * Places audio-mic seat views at fixed spots on the screen for exactly 1, 4 or 6 items. Seat 0 is
 * centred at the top. With six items, seats 1 and 2 go in the left and right thirds of a first
 * row. The last three seats always fill the three thirds of a lower row. Each placed child's
 * centre and radius is saved in points, which is rebuilt on every layout pass, and getPoints hands
 * that list to callers. Compact mode moves both rows up.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

import java.util.ArrayList;

public class AudioLayoutManager extends RecyclerView.LayoutManager {
    private int screenWidth;
    private Context context;
    private boolean compactMode = false;
    /**
     * Row tops in pixels: 50 dp and 150 dp normally, or 0 and 105 dp when compact is passed to the
     * constructor.
     */
    private  int firstRowY = SizeUtils.dp2px(50);
    private  int lowerRowY = SizeUtils.dp2px(150);
    public AudioLayoutManager(Context context,boolean compact){
        this.context = context;
        points = new ArrayList<>();
        this.compactMode = compact;
        if(compact) {
            firstRowY = 0;
            lowerRowY = SizeUtils.dp2px(105);
        }
    }
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The same list instance is emptied and refilled on every pass, so getPoints always
        // reflects the latest layout.
        points.clear();
        int itemCount = getItemCount();
        detachAndScrapAttachedViews(recycler);

        if (itemCount == 0) {
            return;
        }

        screenWidth = LiveUIUtils.getScreenWidth(context);
        // Any other count, such as 2 or 9, leaves the RecyclerView empty, because every view was
        // already scrapped above.
        switch (itemCount) {
            case 6:
                layoutTopCenter(recycler);
                layoutTwoItems(recycler);
                layoutRow(recycler, new int[]{3,4,5});
                break;
            case 4:
                layoutTopCenter(recycler);
                layoutRow(recycler, new int[]{1,2,3});
                break;
            case 1:
                layoutTopCenter(recycler);
                break;
            default:
                break;
        }
    }

    /**
     * Centres item 0 on the screen width at y 0. Example: screen 1080, child 200 wide gives x =
     * 440.
     */
    private void layoutTopCenter(RecyclerView.Recycler recycler) {
        View child = recycler.getViewForPosition(0);
        addView(child);
        measureChildWithMargins(child, 0, 0);
        int childWidth = getDecoratedMeasuredWidth(child);
        int childHeight = getDecoratedMeasuredHeight(child);
        int x = (screenWidth - childWidth) / 2;
        Rect rect = new Rect();
        calculateItemDecorationsForChild(child, rect);
        layoutDecorated(child, x, 0, x + childWidth, childHeight );
        addPoint(x, 0, childWidth);
    }

    /**
     * Measures the child again, takes its height from that measurement and uses the given width,
     * then records its circle in points.
     */
    private  void layoutChild(View child,int y,int x, int childWidth){

        measureChildWithMargins(child, 0, 0);
        int childHeight = getDecoratedMeasuredHeight(child);
        Rect rect = new Rect();
        calculateItemDecorationsForChild(child, rect);
        layoutDecorated(child, x, y, x + childWidth, y+childHeight );
        addPoint(x, y, childWidth);

    }


    /**
     * Items 1 and 2 take the left and right thirds at firstRowY, leaving the middle third under
     * seat 0 open. Example: screen 1080, third 360, child 200 gives x = 80 and x = 800.
     */
    private void layoutTwoItems(RecyclerView.Recycler recycler) {
        int suqre = screenWidth / 3 ;
        LiveUIUtils.dipToPx(context, 50);
        int y = firstRowY;
        View child ;
        int childWidth;
        int x;
        child = recycler.getViewForPosition(1);
        addView(child);
        // Measuring here is needed to read the width before x can be computed; layoutChild
        // measures once more.
        measureChildWithMargins(child, 0, 0);
        childWidth = getDecoratedMeasuredWidth(child);
         x = (suqre - childWidth) / 2;
        layoutChild(child,y,x,childWidth);
        child = recycler.getViewForPosition(2);
        addView(child);
        measureChildWithMargins(child, 0, 0);
        childWidth = getDecoratedMeasuredWidth(child);
         x = (suqre - childWidth) / 2 + suqre*2;
        layoutChild(child,y,x,childWidth);
    }

    /**
     * The b-th listed index goes into the b-th third at lowerRowY. Example: screen 1080, child 200
     * gives x = 80, 440 and 800.
     */
    private void layoutRow(RecyclerView.Recycler recycler, int[] indices) {
        int suqre = screenWidth / 3 ;
        for (int b=0;b<indices.length;b++) {
            View child = recycler.getViewForPosition(indices[b]);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(child);
            int x = (suqre - childWidth) / 2 + suqre*b;
            int y = LiveUIUtils.dipToPx(context,150);
            layoutChild(child,lowerRowY,x,childWidth);
        }
    }

    /**
     * Holds one entry per placed child, in placement order: item 0 first, then the others by
     * position.
     */
    ArrayList<MyPointR> points;

    private void addPoint(int x, int y, int childWidth) {
        MyPointR rPoint = new MyPointR(x, y, childWidth);
        points.add(rPoint);
        Log.d("AudioLayoutManager", "AudioLayoutManager[1].size=" + points.size() + "/" + points.hashCode());
    }

    public ArrayList<MyPointR> getPoints() {
        return points;
    }

    /**
     * Treats a seat as a circle whose radius is half the child's width. Its centre's y also uses
     * that radius, so the item's height does not count. Example: x 80, y 0, width 200 gives radius
     * 100 and centre (180, 100). The no-argument constructor leaves point null and radius 0.
     */
    public static class MyPointR {
        private Point point;
        private int radius;

        public MyPointR() {
        }

        public MyPointR(int x, int y, int childWidth) {
            radius = childWidth / 2;
            point = new Point(x + radius, y + radius);
        }

        public Point getPoint() {
            return point;
        }

        public int getRadius() {
            return radius;
        }
    }

}
