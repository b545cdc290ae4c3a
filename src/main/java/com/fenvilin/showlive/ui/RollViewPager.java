package com.fenvilin.showlive.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenvilin.showlive.R;

import java.util.List;

/**
 * Image banner pager that advances one page every 4000 ms and wraps to the start. Callers set the
 * URLs, and optionally titles and a click callback, then call startAutoScroll. The first call
 * installs the adapter and listeners, and every call schedules TasKPager, which moves
 * currentPosition and makes handler switch the page and schedule again. Page touches pause
 * rotation on down or move and restart it on up or cancel. A quick tap reports the page to the
 * click callback, and detaching removes all pending work.
 */
public class RollViewPager extends ViewPager {
    private Context context;
    private List<String> imageUrls;
    private List<String> titles;
    /**
     * Guards the one-time setup in startAutoScroll.
     */
    private boolean autoScrollStarted = false;
    /**
     * Page the next rotation step starts from; it is advanced by TasKPager and also updated when
     * the user selects a page.
     */
    private int currentPosition = 0;
    private List<View> dotViews;

    private MyOnTouchListener touchListener;

    private TextView titleView;

    public RollViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public RollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private long downTime;
    private float downX;
    private float downY;

    /**
     * Claims horizontal drags for the pager and hands vertical drags back to the parent, for
     * example a move of dx 30 and dy 10 stays here, while dx 5 and dy 20 lets the parent scroll.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // 请求父控件不要拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // 求出两个方向移动的距离
                float dX = Math.abs(moveX - downX);
                float dY = Math.abs(moveY - downY);
                if (dX > dY) {
                    // 请求父控件不要拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            // A cancelled gesture returns interception to the parent.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Attached to every page view, so any touch on a page pauses and resumes the rotation.
     */
    public class MyOnTouchListener implements OnTouchListener {

        RollViewPager pager;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            float downX = event.getX();
            float downY = event.getY();

            switch (event.getAction()) {
                // Removes every pending rotation step and message, so the page does not move under
                // the user's finger.
                case MotionEvent.ACTION_DOWN:
                    pager.downTime = System.currentTimeMillis();
                    pager.handler.removeCallbacksAndMessages(null);
                    break;

                case MotionEvent.ACTION_UP:
                    /**
                     * not too long time
                     */
                    long deltatime = System.currentTimeMillis() - pager.downTime;
                    // Only an up within 500 ms of the down counts as a tap, so a long press does
                    // not trigger it.
                    if (deltatime <= 500) {
                        /**
                         * not moved
                         */
                        if (event.getX() == downX) {
                            pager.clickCallBack.onPagerClick(pager.currentPosition);
                        }
                    }
                    // Restarts rotation after any up, tap or not, scheduling the next step 4000 ms
                    // later.
                    pager.startAutoScroll();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    pager.startAutoScroll();
                    break;

                // Dragging removes only the pending rotation task, not messages already sent.
                case MotionEvent.ACTION_MOVE:
                    pager.handler.removeCallbacks(pager.autoScrollTask);
                    break;

                default:
                    break;
            }

            return true;
        }
    }

    /**
     * Runs on the thread that created the pager. Each message shows currentPosition and schedules
     * the next step, which keeps the rotation loop going.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            System.out.println("xxxxxxxxxxxx");
            setCurrentItem(currentPosition);
            startAutoScroll();
        }
    };

    public interface OnPagerClickCallBack {
        public void onPagerClick(int position);
    }

    private OnPagerClickCallBack clickCallBack;

    /**
     * Must be set before a page can be tapped: a tap reports the page's position to it.
     */
    public void setOnPagerClickCallBack(OnPagerClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Keeps the dots and title in step with the shown page and records it as currentPosition.
     */
    public class MyOnPageChangeListener implements OnPageChangeListener {

        /**
         * Page whose dot is reset to the normal image when the next page is selected.
         */
        int lastPosition = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            try {
                // Any exception here, such as fewer dots or titles than pages, is swallowed and
                // leaves currentPosition unchanged.
                if (dotViews != null && dotViews.size() > 0) {
                    dotViews.get(position).setBackgroundResource(R.drawable.dot_focus);
                    dotViews.get(lastPosition).setBackgroundResource(R.drawable.dot_normal);
                }
                if (titles != null && titles.size() > 0) {
                    titleView.setText(titles.get(position));
                }
                currentPosition = position;
                lastPosition = currentPosition;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Every call posts one more step 4000 ms later.
     */
    public void startAutoScroll() {

        // The listeners and adapter are installed only on the first call, so imageUrls must be set
        // before then. Later calls only schedule the next advance.
        if (!autoScrollStarted) {

            autoScrollStarted = true;
            autoScrollTask = new TasKPager();
            autoScrollTask.pager = this;
            touchListener = new MyOnTouchListener();
            touchListener.pager = this;
            setOnPageChangeListener(new MyOnPageChangeListener());
            setAdapter(new ViewPagerAdapter(imageUrls));
        }

        // The first advance comes 4000 ms after the call, so the initial page shows for that long.
        handler.postDelayed(autoScrollTask, 4000);
    }

    /**
     * One rotation step: it moves the position forward and sends an empty message that makes the
     * handler switch the page.
     */
    public class TasKPager implements Runnable {
        RollViewPager pager;

        @Override
        public void run() {
            try {
                // The position wraps modulo the image count, for example with 3 images position 2
                // becomes 0. An empty list makes the modulo throw, which is caught, so no message
                // is sent and rotation stops.
                pager.currentPosition = (pager.currentPosition + 1) % pager.imageUrls.size();
                pager.handler.obtainMessage().sendToTarget();
            } catch (Exception e) {

            }
        }
    }

    private TasKPager autoScrollTask;

    public void setImageUrlList(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * The first title is shown at once, before any page change, and later pages update the title
     * through the page listener.
     */
    public void setTitleList(List<String> imageUrls, TextView titleView) {
        this.titles = imageUrls;
        this.titleView = titleView;
        if (titles != null && titles.size() > 0) {
            titleView.setText(titles.get(0));
        }
    }

    // ====================================viewpager adapter=============================================
    public class ViewPagerAdapter extends PagerAdapter {
        /**
         * The page count and image URLs come from the outer imageUrls field.
         */
        public ViewPagerAdapter(List<String> viewPics) {
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Images are cached on disk but not in memory, and are stretched to the view. RGB_565 uses
         * two bytes per pixel, and each image loads after a 150 ms delay and fades in over 350 ms.
         */
        private DisplayImageOptions createImageOptions() {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .delayBeforeLoading(150)
                    .resetViewBeforeLoading(false)
                    .displayer(
                            new FadeInBitmapDisplayer(350))
                    .build();
            return options;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object
                object) {
            container.removeView((View) object);
        }

        /**
         * Each page inflates a new item view and loads the image for its position asynchronously
         * into that view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = View.inflate(context, R.layout.viewpager_item, null);
            view.setOnTouchListener(touchListener);

            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            // set image
            ImageLoader.getInstance().displayImage(
                    imageUrls.get(position), imageView, createImageOptions());

            container.addView(view);
            return view;
        }
    }

    /**
     * Removing all callbacks and messages stops the rotation loop once the pager leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
