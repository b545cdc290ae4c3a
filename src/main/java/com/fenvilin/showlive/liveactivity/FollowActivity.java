/*
 * Hosts a MyViewPager that pages through fragments supplied by FragmentGuanzhuAdapter and reflects
 * the selected page in two tab views. onCreate finds the pager before initPager builds the adapter
 * over list, swaps in a scroller with a fixed 400 ms page-switch time through reflection, and
 * registers a listener that selects the second tab for page 1 and the first tab for any other
 * page.
 */
package com.fenvilin.showlive.liveactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.adapter.FragmentGuanzhuAdapter;
import com.fenvilin.showlive.fragment.GuanzhuFragment;
import com.fenvilin.showlive.fragment.ShouCangFragment;
import com.fenvilin.showlive.ui.MyViewPager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.UtilLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends FragmentActivityEx {
    private FragmentGuanzhuAdapter adapter;
    private Activity activity;
    private GuanzhuFragment guanzhuFragment;
    private ShouCangFragment shouCangFragment;
    private MyViewPager viewPager;
    private int tabIndex;
    private TextView followTab;
    private TextView fansTab;
    /**
     * Fragments shown by the pager, in page order; the adapter receives this list, and initPager
     * adds only guanzhuFragment to it.
     */
    private List<Fragment> list = new ArrayList<>();
    private int currentPage = 0;

    @Override
    public void hideKeyboard(View v) {
        KeyboardUtils2.hideKeyboard(this, v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        // findViews must run first, because initPager calls methods on viewPager.
        findViews();
        initPager();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100L);
    }

    /**
     * Scroller that ignores any requested duration: both startScroll overloads pass the fixed 400
     * ms, so every scroll the pager starts through it, programmatic or the snap after a swipe,
     * takes the same time.
     */
    class FixedSpeedScroller extends Scroller {
        private int duration;

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
            this.duration = 400;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The caller's duration is discarded here as well; without this override the duration
            // ViewPager computes would apply.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    // replaces the pager's internal scroller so page switches use a fixed duration
    private void applyFixedScroller() {
        try {
            // Reads the private ViewPager field named "mScroller"; if the field cannot be found or
            // set, the exception is printed and the pager keeps its default scroller.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(this.activity, new AccelerateDecelerateInterpolator());
            declaredField.set(this.viewPager, fixedSpeedScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPager() {
        this.guanzhuFragment = new GuanzhuFragment();
        this.shouCangFragment = new ShouCangFragment();
        this.list.add(this.guanzhuFragment);
        FragmentGuanzhuAdapter adapter = new FragmentGuanzhuAdapter(getSupportFragmentManager(), this.list);
        this.adapter = adapter;
        this.viewPager.setAdapter(adapter);
        // Installed after setAdapter and before any page switch, so all later smooth scrolls use
        // the fixed-speed scroller.
        applyFixedScroller();
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float scrolPer, int scrol) {
                // Logs the page index, the fraction scrolled and the pixel offset on every scroll
                // frame.
                UtilLog.e("scrool", position + " " + scrolPer + "  " + scrol);
                int child = FollowActivity.this.tabIndex;
                int child2 = FollowActivity.this.currentPage;
                if (position == 1) {
                    int child3 = FollowActivity.this.currentPage;
                    int child4 = FollowActivity.this.tabIndex;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 selects the second tab and returns early; every other page selects the
                // first.
                if (position == 1) {
                    ShouCangFragment s = (ShouCangFragment) ((FragmentGuanzhuAdapter) FollowActivity.this.viewPager.getAdapter()).getItem(1);
                    FollowActivity.this.followTab.setSelected(false);
                    FollowActivity.this.fansTab.setSelected(true);
                    return;
                }
                FollowActivity.this.followTab.setSelected(true);
                FollowActivity.this.fansTab.setSelected(false);
            }
        });
    }

    private void findViews() {
        this.viewPager = (MyViewPager) findViewById(R.id.viewpager_guanzhu);
    }

    @Override
    public void showKeyboard(View v) {
        KeyboardUtils2.showKeyboard(this, v);
    }

    @Override
    public void toggleSoftInput(View v) {
        KeyboardUtils2.toggleSoftInput(this, v);
    }


}
