/*
 * Draws a stream of floating like icons. Each emitHeart call adds an ImageNodeView child near the
 * bottom middle, grows it from 0.2 to full scale over 500 ms, then flies it along a random Bezier
 * curve to the top edge over 3000 ms while fading it, and removes it when the animation set ends.
 * Construction runs initResources, which measures the icon, fills the interpolator pool and calls
 * requestServerTime. That method fetches a server time on a background thread and posts it to
 * LoadHander, which calls applyZanInfo on the OwnerDraw looper. When that time falls inside the
 * configured date window, imageUrls is filled, and later hearts carry one of those paths as a
 * bitmap key.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.ZanImageUpdate;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.widget.ownerdraw.BaseView;
import com.fenvilin.showlive.ui.BezierEvaluator;
import com.brirovio.sina.libcommon.widget.ownerdraw.ImageNodeView;
import com.brirovio.sina.libcommon.widget.ownerdraw.OwnerDraw;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 飘出爱心View
 */
public class PeriscopeView extends BaseView {
    /**
     * Resource ids of the seven like icons; emitHeart picks one uniformly at random and returns
     * early when the array is null or empty.
     */
    private int[] likeIcons;

    /**
     * Derived from the first icon's intrinsic size in initResources and used both for the node
     * size and for the start point of the flight.
     */
    private int iconHalfHeight, iconHalfWidth;

    /**
     * Pool of four interpolators; createAnimator picks one per heart so that hearts differ in
     * pacing.
     */
    private Interpolator[] interpolators;

    private Interpolator linearInterpolator, accelerateInterpolator, decelerateInterpolator, accelerateDecelerateInterpolator;

    /**
     * Captured once in initResources; the Bezier start and control points use these, not the live
     * getWidth/getHeight, so a later resize does not move them.
     */
    private int viewHeight;
    private int viewWidth;

    private Random random;

    /**
     * Bitmap keys for downloaded like images; null until applyZanInfo finds the server time inside
     * the date window.
     */
    private String[] imageUrls;

    /**
     * Created by requestServerTime and used by its worker thread to hand the fetched time back to
     * the draw looper.
     */
    Handler loadHandler = null;
    private boolean enabled;

    /**
     * The interpolators must exist before initResources runs, because it copies these fields into
     * the pool; calling it earlier would fill the pool with nulls.
     */
    public PeriscopeView(float x, float y, float w, float h){
        super(x, y, w, h);
        random = new Random();
        linearInterpolator = new LinearInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
        accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        initResources();
    }

    /**
     * Time of the last accepted emit in ms; the starting 0 lets the first call through.
     */
    long lastEmitTime = 0;
    /**
     * Ignores calls while disabled, within 50 ms of the last accepted call, or when there are no
     * icons; any exception while building the node is swallowed, so a failed heart never reaches
     * the caller.
     */
    public void emitHeart() {
        if (!enabled){
            return;
        }
        long tmp = System.currentTimeMillis();
        // 限制发射频率，50毫秒内最多一次
        if ((tmp - lastEmitTime) < 50){
            return;
        }
        // Set before the node is built, so a call that then fails still counts against the 50 ms
        // limit.
        lastEmitTime = tmp;
        try {
                if (likeIcons == null || likeIcons.length <= 0) {
                    return;
                }
            ImageNodeView heart = new ImageNodeView((int) getWidth()/2, (int)getHeight() - iconHalfHeight,iconHalfWidth, iconHalfHeight,
                    likeIcons[random.nextInt(likeIcons.length)], false, 0);
                // Only after applyZanInfo has filled imageUrls does a heart also get a random
                // bitmap key.
                if (imageUrls != null && imageUrls.length > 0) {
                    heart.setBitmapKey(imageUrls[random.nextInt(imageUrls.length)]);
                }
            heart.setLayer(1);
            addChild(heart);
            //動畫
            Animator animator = createAnimator(heart);
            // The end listener removes the node after both phases, which keeps the child list from
            // growing with every emit.
            animator.addListener(new PeriscopeView.AnimEndListener(heart));
            animator.start();
        } catch (Exception e){
        }
    }

    /**
     * Runs the 500 ms grow and then the 3000 ms flight one after the other, about 3.5 s in all,
     * with one randomly chosen interpolator set on the whole set.
     */
    private Animator createAnimator(BaseView target){
        AnimatorSet growAnimator = createScaleAnimator(target);
        ValueAnimator bezierAnimator = createBezierAnimator(target);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(growAnimator);
        set.playSequentially(growAnimator, bezierAnimator);
        set.setInterpolator(interpolators[random.nextInt(interpolators.length)]);
        set.setTarget(target);
        return set;
    }

    private AnimatorSet createScaleAnimator(BaseView target){
        // 出现的效果：由小到大
        AnimatorSet scaleAnimatorSet;

        // Animates only the SCALE property, from 0.2 to 1; opacity is driven later by the Bezier
        // listener.
        ObjectAnimator scaleAlphaAnim = ObjectAnimator.ofFloat(target, BaseView.SCALE, 0.2f, 1f);
        scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.play(scaleAlphaAnim);
        scaleAnimatorSet.setDuration(500);
        scaleAnimatorSet.setInterpolator(new LinearInterpolator());
        scaleAnimatorSet.setTarget(target);
        return scaleAnimatorSet;
    }

    private ValueAnimator createBezierAnimator(BaseView target){
        //属性动画运动管理器
        BezierEvaluator evaluator = new BezierEvaluator(randomPoint(2), randomPoint(1));
        int w = (int) getWidth();
        // Random.nextInt needs a positive bound, so an unmeasured width of 0 falls back to 10, and
        // the end x then lies in 0..9.
        if (w <= 0) {
            w = 10;
        }
        // 开始坐标和结束坐标
        ValueAnimator anim = ValueAnimator.ofObject(evaluator, new PointF((viewWidth - iconHalfWidth) / 2, viewHeight - iconHalfHeight),
                new PointF(random.nextInt(w), 0));

        anim.addUpdateListener(new PeriscopeView.BezierListenr(target));
        anim.setTarget(target);
        anim.setDuration(3000);
        return anim;
    }

    /**
     * x lies in 0..viewWidth-11 (0..389 for a 400 px view); both bounds fall back to 10 and 100
     * when the view is too small, because nextInt rejects a bound of 0 or less.
     */
    private PointF randomPoint(int scale){
        PointF pointF = new PointF();
        int xBound = viewWidth -10;
        if (xBound <= 0) {
            xBound  = 10;
        }
        pointF.x = random.nextInt(xBound);
        int yBound = viewHeight - 100;
        if (yBound <= 0) {
            yBound  = 100;
        }
        // The division is on ints and happens before the float store. With yBound=500 and scale 2, y
        // falls in 0..249, which keeps the first control point in the upper part.
        pointF.y = random.nextInt(yBound ) / scale;
        return pointF;
    }

    private void initResources() {
        this.enabled = true;
        Drawable dw = OwnerDraw.getContext().getResources().getDrawable(
                R.mipmap.icon_like1);
        likeIcons = new int[]{R.mipmap.icon_like1, R.mipmap.icon_like2, R.mipmap.icon_like3, R.mipmap.icon_like4, R.mipmap.icon_like5, R.mipmap.icon_like6, R.mipmap.icon_like7};
        // Integer division comes first: 45 / 4 = 11, and 11 * 2 gives 22, so the value is always
        // even and can be below half of the real size.
        iconHalfHeight = dw.getIntrinsicHeight() / 4 * 2;
        iconHalfWidth = dw.getIntrinsicWidth() / 4 * 2;
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;

        viewWidth = (int) getWidth();
        viewHeight = (int) getHeight();
        // The time fetch starts last, once icons and interpolators are ready.
        requestServerTime();
    }

    @Override
    public boolean hasViews() {
        // True while any heart is still in flight, since each one is removed only when its
        // animation ends.
        return children != null && children.size() > 0;
    }

    /**
     * Applies each Bezier frame to the node; alpha is 1 minus the flight's animated fraction, so
     * it is 0.5 at fraction 0.5 and reaches 0 at the top.
     */
    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {
        private BaseView targetView;
        public BezierListenr(BaseView target){
            this.targetView = target;
        }
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            PointF pointF = (PointF) valueAnimator.getAnimatedValue();
            targetView.setX(pointF.x);
            targetView.setY(pointF.y);
            targetView.setAlpha(1f - valueAnimator.getAnimatedFraction());
        }
    }

    /**
     * Removes the node once the whole set finishes; without it, finished hearts would stay among
     * the children.
     */
    private class AnimEndListener extends AnimatorListenerAdapter {
        private BaseView targetView;
        public AnimEndListener(BaseView targetView){
            this.targetView = targetView;
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            targetView.removeSelf();
        }
    }

    /**
     * @return 将日期 %yyyy-MM-dd 转化为毫秒值，解析失败时返回0
     */
    private long parseDateToMillis(String dataSrc) {
        // A valid string gives local midnight of that day, using the default time zone.
        long result = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date curParseDate = null;
        try {
            curParseDate = format.parse(dataSrc);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (curParseDate != null) {
            result = curParseDate.getTime();
        }
        return result;
    }

    /**
     * 根据服务器返回的时间，进行时间判断,当达到广告时间时，设置图片路径
     */
    private void applyZanInfo(long time){
        //时间设置
        if (AppKernelManager.localUser.getZanInfo() != null && AppKernelManager.localUser.getZanInfo().imgUrl != null  && AppKernelManager.localUser.getZanInfo().imgUrl.size() > 0  && AppKernelManager.localUser.getZanInfo().imgUrl.size() > 0) {
            long s = 0;
            long e = 0;
            if (AppKernelManager.localUser.getZanInfo() != null) {
                s = parseDateToMillis(AppKernelManager.localUser.getZanInfo().dt_start);
                e = parseDateToMillis(AppKernelManager.localUser.getZanInfo().dt_end);
            }

            // The window is inclusive and both ends are midnight, so on the end date any time
            // after 00:00 is already outside; a time of 0 from a missing Date header fails the s
            // <= time test.
            if (s != 0 && e != 0 && s <= time && time <= e) {
                //设置图片路径
                List<ZanImageUpdate.ImageInfo> imgUrls = AppKernelManager.localUser.getZanInfo().imgUrl;
                // One path per image entry, built from the index alone, so three entries give
                // imageZanFormWeb0 to imageZanFormWeb2 under the gift cache dir; if the window
                // check fails, any earlier array is kept.
                imageUrls = new String[imgUrls.size()];
                for (int i = 0; i < imgUrls.size(); i++) {
                    imageUrls[i] = Settings.giftCacheDir + "/res/imageZanFormWeb" + i;
                }
            }
        }
        // Once images are set, the handler reference is dropped; a later requestServerTime call
        // would create a new one.
        if (imageUrls != null && imageUrls.length > 0) {
            loadHandler = null;
        }
                    }
                    /**
                     * Static, with a weak reference, so a queued time message does not keep the
                     * view alive and is ignored once the view is collected. It runs on the looper
                     * passed in, so applyZanInfo executes there and not on the network thread.
                     */
                    private static class LoadHander extends Handler {
                        WeakReference<PeriscopeView> p;
                        public LoadHander(Looper looper, WeakReference<PeriscopeView> p) {
                            super(looper);
                            this.p = p;
                        }
                        @Override
                        public void handleMessage(Message message) {
                            if (p.get() == null) {
                                return;
                            }
                            // what 0 is the only message sent; obj holds a Long time in ms.
                            if (message.what == 0) {
                                p.get().applyZanInfo(((Long) message.obj).longValue());
                            }
                        }
                    }

                    /**
                     * 向百度的服务器发请求，然后得到服务器时间，取服务器时间与“验赞”进行比较，若在设定的时间范围，则进行广告设置
                     */
                    public void requestServerTime() {
                        // Without a local user or zan config there is nothing to compare against,
                        // so no thread is started.
                        if (AppKernelManager.localUser== null || AppKernelManager.localUser.getZanInfo() == null) {
                            loadHandler = null;
                            return;
                        }
                        // Created once and reused by repeated calls.
                        if (loadHandler == null) {
                            loadHandler = new PeriscopeView.LoadHander(OwnerDraw.getLooper(), new WeakReference<PeriscopeView>(this));
                        }
                        // Network I/O runs on a plain thread; only the result crosses back through
                        // loadHandler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try
                                {
                                    // 百度网址
                                    URL url = new URL("http://www.baidu.com");
                                    // 获取网址连接
                                    URLConnection uc = url.openConnection();
                                    // 连接网址
                                    uc.connect();
                                    // 读取百度网站时间
                                    long ld = uc.getDate();
                                    if (uc instanceof HttpURLConnection) {
                                        ((HttpURLConnection) uc).disconnect();
                                    }
                                    // ld comes from the Date response header in ms since the
                                    // epoch, or 0 when the server sends none; it is boxed to a
                                    // Long for handleMessage.
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = ld;
                                    loadHandler.sendMessage(msg);
                                } catch (Exception e) {
                                    // On any failure no message is sent, imageUrls stays as it
                                    // was, and hearts keep using only resource icons.
                                    e.printStackTrace();
                                }

                            }
                        }).start();
                    }
                }
