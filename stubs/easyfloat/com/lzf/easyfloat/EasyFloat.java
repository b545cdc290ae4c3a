// Stand-in for EasyFloat (com.lzf.easyfloat, not served): one app float window, a layout added to
// the WindowManager as an overlay (it needs the "draw over other apps" permission), draggable,
// shown only while the app is in the foreground.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

public class EasyFloat {
    private static boolean sDebug;
    private static int sStarted;
    private static Builder sShown;

    public static void init(Application application, boolean isDebug) {
        sDebug = isDebug;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (++sStarted == 1 && sShown != null) {
                    sShown.setVisible(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--sStarted == 0 && sShown != null) {
                    sShown.setVisible(false);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static View getAppFloatView() {
        return sShown == null ? null : sShown.mView;
    }

    public static void dismissAppFloat() {
        if (sShown == null) {
            return;
        }
        Builder shown = sShown;
        sShown = null;
        shown.mWindowManager.removeView(shown.mView);
        if (shown.mCallbacks != null) {
            shown.mCallbacks.dismiss();
        }
    }

    public static class Builder {
        private final Context mContext;
        private ShowPattern mShowPattern = ShowPattern.FOREGROUND;
        private SidePattern mSidePattern;
        private int mLayoutId;
        private OnFloatCallbacks mCallbacks;
        private WindowManager mWindowManager;
        private WindowManager.LayoutParams mParams;
        private View mView;

        Builder(Context context) {
            mContext = context;
        }

        /**
         * The pattern is stored but never read: the float hides whenever no activity of the app is
         * started, whatever pattern is set, unlike the real library.
         */
        public Builder setShowPattern(ShowPattern showPattern) {
            mShowPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            mSidePattern = sidePattern;
            return this;
        }

        public Builder setLayout(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            mCallbacks = callbacks;
            return this;
        }

        public void show() {
            // Only one float can exist at a time here, while the real EasyFloat keeps several,
            // told apart by tag, and gives this message only when a tag is reused.
            if (sShown != null) {
                created(false, "Tag exception. You need to set different EasyFloat tag.", null);
                return;
            }
            // A missing overlay permission fails the show at once, while the real library first
            // asks the user for it when given an Activity.
            if (!Settings.canDrawOverlays(mContext)) {
                created(false, "No permission exception. You need to turn on overlay permissions.", null);
                return;
            }
            mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.RGBA_8888);
            mParams.gravity = Gravity.START | Gravity.TOP;
            mView = LayoutInflater.from(mContext.getApplicationContext()).inflate(mLayoutId, null);
            mView.setOnTouchListener(new DragListener());
            mWindowManager.addView(mView, mParams);
            sShown = this;
            created(true, null, mView);
            if (mCallbacks != null) {
                mCallbacks.show(mView);
            }
        }

        private void created(boolean isCreated, String msg, View view) {
            if (sDebug && !isCreated) {
                android.util.Log.w("EasyFloat", msg);
            }
            if (mCallbacks != null) {
                mCallbacks.createdResult(isCreated, msg, view);
            }
        }

        void setVisible(boolean visible) {
            mView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (mCallbacks != null) {
                if (visible) {
                    mCallbacks.show(mView);
                } else {
                    mCallbacks.hide(mView);
                }
            }
        }

        private class DragListener implements View.OnTouchListener {
            private float mLastX;
            private float mLastY;
            private boolean mDragged;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (mCallbacks != null) {
                    mCallbacks.touchEvent(view, event);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        mDragged = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mParams.x += (int) (event.getRawX() - mLastX);
                        mParams.y += (int) (event.getRawY() - mLastY);
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        mDragged = true;
                        mWindowManager.updateViewLayout(view, mParams);
                        if (mCallbacks != null) {
                            mCallbacks.drag(view, event);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!mDragged) {
                            return false;
                        }
                        // Docking snaps in one step where the real library animates it; for
                        // example, a 200-wide view at x 500 on a 1080-wide screen has its center
                        // at 600, not under 540, so x becomes 880.
                        if (mSidePattern == SidePattern.RESULT_HORIZONTAL) {
                            int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
                            mParams.x = mParams.x + view.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - view.getWidth();
                            mWindowManager.updateViewLayout(view, mParams);
                        }
                        if (mCallbacks != null) {
                            mCallbacks.dragEnd(view);
                        }
                        break;
                }
                return mDragged;
            }
        }
    }
}
