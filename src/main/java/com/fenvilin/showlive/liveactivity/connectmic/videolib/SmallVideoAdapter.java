/*
 * Shows up to three small video surfaces in fixed slots, where the slot is the mic index - 1 and
 * null means an empty slot. setUserView, remove and swapUserView change the slots and notify the
 * RecyclerView, and onBindViewHolder moves a slot's SurfaceView from any earlier parent into the
 * row's FrameLayout. Rows are sized by MicPositionUtil: a preview size in mode 3, a size scaled
 * from the screen width otherwise.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.util.MicPositionUtil;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SmallVideoAdapter extends RecyclerView.Adapter<SmallVideoAdapter.ViewHolder> {

    WeakReference<Activity> activityRef;
    private ArrayList<UserVideoView> userViews;
    private int mode;
    /**
     * Compared with mic indices in setUserView; a view sent for this index is dropped.
     */
    private final int excludedIndex;

    public SmallVideoAdapter(Activity activity, int userId, int micMode) {
        activityRef = new WeakReference<>(activity);
        if (userViews == null) {
            // Three null slots, so the item count is 3 and slots 0 to 2 can be set directly for
            // mic indices 1 to 3.
            userViews = new ArrayList<>(3);
            userViews.add(null);
            userViews.add(null);
            userViews.add(null);
        }

        this.mode = micMode;
        this.excludedIndex = userId;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView;
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Mic index 3 fills slot 2 and redraws every row; the excluded index is ignored and changes
     * nothing.
     */
    public void setUserView(int micIndex, UserVideoView view) {
        if (micIndex == excludedIndex) {
            return;
        }
        userViews.set(micIndex - 1, view);
        SmallVideoAdapter.this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserVideoView view = userViews.get(position);
        if (view != null) {
            SurfaceView surfaceView = view.surface;
            // A View can have only one parent, so the surface is first detached from any row or
            // layout that held it before being added here.
            if (surfaceView.getParent() != null) {
                ((ViewManager) surfaceView.getParent()).removeView(surfaceView);
            }
            holder.container.removeAllViews();
            surfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.container.addView(surfaceView);
            // Puts this video surface on top of other SurfaceViews in the window, such as a
            // full-size video behind the list.
            surfaceView.setZOrderMediaOverlay(true);
        } else {
            // A recycled row may still hold an earlier surface, so an empty slot clears it.
            holder.container.removeAllViews();

        }
    }

    /**
     * Moves the view from src to dest: with src 1 and dest 3, slot 0 becomes empty and slot 2 gets
     * its view. Dest's old view is overwritten, not moved to src; if dest is the excluded index,
     * the view is dropped and src is still emptied.
     */
    public void swapUserView(CrsMicChangeRQNotify notify) {
        int src = notify.getSrcIndex();
        int dest = notify.getDestIndex();
        UserVideoView view = userViews.get(src - 1);
        this.remove(src);
        this.setUserView(dest, view);
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the root gets layout params that
        // can be resized below.
        ViewGroup container = (ViewGroup) LayoutInflater.from(activityRef.get()).inflate(R.layout.item_smallvideo_view, parent, false);
        SmallVideoAdapter.ViewHolder viewHolder = new SmallVideoAdapter.ViewHolder(container);
        Point info;
        PointF size = MicPositionUtil.getScreenSize(activityRef.get());
        if (mode == 3) {
            info = MicPositionUtil.getPreviewPoint(size.x, size.y);
        } else {
            int altWidth = (int) size.x;
            info = MicPositionUtil.scaledPoint(altWidth);
        }

        // These replace the MATCH_PARENT size set in the ViewHolder constructor with the mode's
        // fixed row size.
        container.getLayoutParams().width = info.x;
        container.getLayoutParams().height = info.y;

        return viewHolder;
    }

    /**
     * Removes the slots instead of emptying them, so the item count drops to 0 and the setters
     * have no slot to write to.
     */
    public void clearUserViews() {
        if (userViews != null) {
            userViews.clear();
            SmallVideoAdapter.this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return userViews.size();
    }

    /**
     * Empties the slot for a 1-based mic index and redraws that row, which onBindViewHolder then
     * clears.
     */
    public void remove(int micIndex) {
        userViews.set(micIndex - 1, null);
        SmallVideoAdapter.this.notifyItemChanged(micIndex - 1);
    }
}
