package com.fenvilin.showlive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone for the app under Robolectric: opens the activities the app starts (with results for
 * startActivityForResult), runs services it starts, lets real time pass for its threads, timers and animations, answers
 * permission requests as the user would, and taps and types on the screen shown.
 */
public class Phone {
    /** The user's answer to a permission request. */
    public boolean allowPermissions = true;
    /** The picture the phone's gallery gives when the app asks for one (ACTION_GET_CONTENT); null: the user picks none. */
    public android.net.Uri gallery;
    private static final java.util.List<Phone> PHONES = new java.util.ArrayList<>();
    private final Deque<Entry> stack = new ArrayDeque<>();

    public Phone() {
        PHONES.add(this);
        // Frames wait for the clock, which run() moves on with real time; unpaused, Robolectric moves the clock on a
        // frame for each frame an animation asks for: the app's clock and timers ran ahead of the servers', and an
        // animation that repeats for good (a name's marquee) kept one idle() busy for ever.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(Phone::stream);
        Keyboard.height = 0;
        shadowOf(app().getSystemService(android.view.inputmethod.InputMethodManager.class)).setSoftInputVisibilityHandler(this::keyboard);
    }

    /**
     * The soft keyboard the app shows or hides: it covers the lower two fifths of the screen, so the windows'
     * visible frame ends above it, and they lay out again, as on a device.
     */
    private void keyboard(boolean shown) {
        Keyboard.height = shown ? app().getResources().getDisplayMetrics().heightPixels * 2 / 5 : 0;
        for (View root : roots()) {
            root.requestLayout();
        }
    }

    /**
     * The screen's part a window sees (Robolectric gives a view's visible frame as the display's size): it ends
     * above the soft keyboard while it shows. robolectric.properties names this shadow.
     */
    @org.robolectric.annotation.Implements(android.view.Display.class)
    public static class Keyboard extends org.robolectric.shadows.ShadowDisplay {
        static int height;
        @org.robolectric.annotation.RealObject
        private android.view.Display display;

        @org.robolectric.annotation.Implementation
        protected void getRectSize(android.graphics.Rect out) {
            org.robolectric.shadow.api.Shadow.directlyOn(display, android.view.Display.class, "getRectSize",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.graphics.Rect.class, out));
            out.bottom -= height;
        }
    }

    /**
     * What the device's media stack makes of a data source: a network stream is prepared at once and shows its
     * first frame, and plays on (a live stream has no end); other sources are unknown to it, as before.
     */
    private static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo stream(org.robolectric.shadows.util.DataSource source) {
        String address = org.robolectric.util.ReflectionHelpers.getField(source, "dataSource");
        if (!address.matches("(?i)(https?|rtmp)://.+")) {
            return null;
        }
        org.robolectric.shadows.ShadowMediaPlayer.MediaInfo live = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0);
        live.scheduleInfoAtOffset(1, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return live;
    }

    private final java.util.Set<ShadowActivity.PermissionsRequest> answered =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private final java.util.List<Intent> openedForResult = new java.util.ArrayList<>();

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;
        Entry(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller; this.caller = caller; this.requestCode = requestCode;
        }
    }

    /**
     * Ends the app's process between tests: Robolectric makes a new application for each test in one JVM,
     * so what the app keeps in statics (the default EventBus MyApp installs, the user in memory, the billing client) is dropped.
     */
    public static void endProcess() throws Exception {
        for (Phone phone : PHONES) {
            for (Entry e : phone.stack) {
                try {
                    e.controller.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // an activity that can't close cleanly still leaves the process
                }
            }
            phone.stack.clear();
        }
        PHONES.clear();
        java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        com.brirovio.sina.libcommon.mananger.AppKernelManager.localUser = null;
        com.brirovio.sina.libcommon.dao.DaoManager.getInstance().userDao = null;
        // the billing client the app keeps, with the last purchase's failure that its next page would show again
        java.lang.reflect.Field billing = com.fenvilin.showlive.pay.BillingClientLifecycle.class.getDeclaredField("instance");
        billing.setAccessible(true);
        billing.set(null, null);
    }

    /**
     * A matrix set from itself stays as it is, as on a device; Robolectric's legacy matrix cleared itself, so the
     * cropper (UCrop, which sets its image matrix from itself) saw its image unscaled and cut past its edge.
     */
    @org.robolectric.annotation.Implements(android.graphics.Matrix.class)
    public static class DeviceMatrix extends org.robolectric.shadows.ShadowLegacyMatrix {
        @org.robolectric.annotation.Implementation
        @Override
        protected void set(android.graphics.Matrix src) {
            if (src == null || org.robolectric.shadow.api.Shadow.extract(src) != this) {
                super.set(src);
            }
        }
    }

    /**
     * That screen made again from its saved state, as after turning or a process restore (recreate() wants the new
     * screen laid out at once, which the held frames don't do).
     */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> ActivityController<A> remade(ActivityController<A> c) {
        android.os.Bundle saved = new android.os.Bundle();
        c.saveInstanceState(saved).pause().stop().destroy();
        return Robolectric.buildActivity((Class<A>) c.get().getClass(), c.get().getIntent()).setup(saved);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the launcher activity of the manifest, as tapping the app's icon does. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(intent, null, -1);
    }

    /** Opens the activity an intent names or resolves to in the app; another app's intent is only reported. */
    public Activity open(Intent intent, Activity caller, int requestCode) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            android.content.pm.ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app().getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("phone: opens outside the app: " + intent);
                if (caller != null && requestCode >= 0 && gallery != null && Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
                    // the user picks it, and the gallery closes
                    Intent picked = new Intent().setData(gallery);
                    new android.os.Handler(Looper.getMainLooper()).post(() -> shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, picked));
                } else if (caller != null && requestCode >= 0) {
                    // No app here answers it: the caller gets RESULT_CANCELED, as when that app closes at once.
                    shadowOf(caller).receiveResult(intent, Activity.RESULT_CANCELED, null);
                }
                return null;
            }
            name = info.activityInfo.name;
        }
        try {
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            Entry task = singleTask(cls);
            if (task != null) {
                // launchMode singleTask: the activities above it close, and it gets the intent.
                boolean top = stack.peek() == task;
                while (stack.peek() != task) {
                    Entry above = stack.pop();
                    try {
                        above.controller.pause().stop().destroy();
                    } catch (RuntimeException ignored) {
                        // one that was stopped already is destroyed all the same
                        above.controller.destroy();
                    }
                }
                if (top) {
                    task.controller.pause().newIntent(intent).resume();
                } else {
                    task.controller.newIntent(intent).restart().resume();
                }
                return task.controller.get();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            Entry below = stack.peek();
            boolean cover = below != null && !below.controller.get().isFinishing();
            if (cover) {
                below.controller.pause();
            }
            stack.push(new Entry(c, caller, requestCode));
            c.setup();
            if (cover) {
                // The activity underneath is no longer seen, as on a phone.
                below.controller.stop();
            }
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The open entry of that class when the manifest gives it launchMode singleTask, else null. */
    private Entry singleTask(Class<? extends Activity> cls) {
        try {
            android.content.pm.ActivityInfo info = app().getPackageManager().getActivityInfo(new android.content.ComponentName(app(), cls), 0);
            if (info.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (Entry e : stack) {
                    if (e.controller.get().getClass() == cls && !e.controller.get().isFinishing()) {
                        return e;
                    }
                }
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
            // not in the manifest: a new instance, as before
        }
        return null;
    }

    /** The activity on top, or null when the app has none left. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** The open activities, top first. */
    public java.util.List<String> stack() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Entry e : stack) {
            names.add(e.controller.get().getClass().getSimpleName());
        }
        return names;
    }

    /** Lets the given real time pass, while the app's threads run and its main-thread work and timers fire. */
    public void run(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            step();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            frame();
        } while (System.nanoTime() < end);
        step();
    }

    /**
     * The part of a frame's drawing that moves views on: each shown view computes its scroll, as a device's draw
     * pass makes it do (a pager's animated page change runs on it).
     */
    private void frame() {
        for (View root : roots()) {
            scroll(root);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void scroll(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scroll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Handles what the app asked of the system since the last step. */
    private void step() {
        shadowOf(Looper.getMainLooper()).idle();
        for (boolean again = true; again; ) {
            again = false;
            for (Entry e : new java.util.ArrayList<>(stack)) {
                Activity a = e.controller.get();
                ShadowActivity shadow = shadowOf(a);
                ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
                if (request != null && answered.add(request)) {
                    answer(a, request);
                    again = true;
                }
                ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
                if (forResult != null) {
                    openedForResult.add(forResult.intent);
                    open(forResult.intent, a, forResult.requestCode);
                    again = true;
                }
            }
            for (Entry e : stack) {
                if (e.controller.get().isFinishing()) {
                    close(e);
                    again = true;
                    break;
                }
            }
            Intent started = shadowOf(app()).getNextStartedActivity();
            if (started != null) {
                // a start already opened for its caller is struck off once, so two alike (the permission screen's two steps) both open
                if (!openedForResult.remove(openedForResult.stream().filter(started::filterEquals).findFirst().orElse(null))) {
                    open(started, null, -1);
                }
                again = true;
            }
            Intent service = shadowOf(app()).getNextStartedService();
            if (service != null) {
                startService(service);
                again = true;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void answer(Activity activity, ShadowActivity.PermissionsRequest request) {
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allowPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allowPermissions) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Takes a finished activity away and hands its result to the activity that asked for it. */
    private void close(Entry e) {
        stack.remove(e);
        Activity finished = e.controller.get();
        ShadowActivity shadow = shadowOf(finished);
        e.controller.pause().stop().destroy();
        if (e.caller != null && e.requestCode >= 0 && !e.caller.isDestroyed()) {
            shadowOf(e.caller).receiveResult(new Intent(finished, finished.getClass()), shadow.getResultCode(), shadow.getResultIntent());
        }
        Activity top = current();
        if (top != null && !top.isFinishing()) {
            for (Entry x : stack) {
                if (x.controller.get() == top) {
                    x.controller.restart().resume();
                    break;
                }
            }
        }
    }

    private void startService(Intent intent) {
        try {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            if (android.app.IntentService.class.isAssignableFrom(cls)) {
                Robolectric.buildIntentService(cls.asSubclass(android.app.IntentService.class), intent).create().handleIntent();
            } else {
                Robolectric.buildService(cls.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view with that id name on the screen shown (its dialogs' windows first), or null. */
    public View find(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        return id == 0 ? null : first(v -> v.getId() == id);
    }

    /** The shown view whose text is the given text, or null. */
    public View findText(String text) {
        return first(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /**
     * The first shown view that matches, the top window first; in a window, one in sight before one that a
     * hidden page or a page swiped aside holds.
     */
    private View first(java.util.function.Predicate<View> match) {
        for (View root : roots()) {
            java.util.List<View> found = new java.util.ArrayList<>();
            collect(root, match, found);
            for (View v : found) {
                if (v.getGlobalVisibleRect(new android.graphics.Rect())) {
                    return v;
                }
            }
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    private static void collect(View v, java.util.function.Predicate<View> match, java.util.List<View> found) {
        if (match.test(v) && v.isShown()) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), match, found);
            }
        }
    }

    /**
     * The windows on screen, top first: those over the top activity (its dialogs, popups and layer windows, on
     * its token whatever context built them, and the app's overlays), then the activity.
     */
    public java.util.List<View> roots() {
        java.util.List<View> roots = new java.util.ArrayList<>();
        Activity top = current();
        if (top == null) {
            return roots;
        }
        View decor = top.getWindow().getDecorView();
        java.util.List<View> windows = windowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            if (w != decor && w.getVisibility() == View.VISIBLE && over(top, w)) {
                roots.add(w);
            }
        }
        roots.add(decor);
        return roots;
    }

    /** Whether a window shows over that activity: one of its own, or an overlay of the app. */
    private static boolean over(Activity top, View window) {
        if (activityOf(window.getContext()) == top) {
            return true;
        }
        if (!(window.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return false;
        }
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) window.getLayoutParams();
        View decor = top.getWindow().getDecorView();
        return p.token != null && (p.token == top.getWindow().getAttributes().token || p.token == decor.getWindowToken())
                || p.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    private static Activity activityOf(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<View> windowViews() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = global.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            return new java.util.ArrayList<>((java.util.List<View>) f.get(global));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps a view given by id name or by its text, as a finger on its middle: scrolled into sight first, the
     * touch goes through its window to the view under it. The tap fails, naming the view, where a finger could
     * not make it: the view has no size, its middle lies outside its window, or the touch there lands on
     * something other than the view, a view inside it or the clickable row that holds it (a row's text gives
     * the tap to the row).
     */
    public void tap(String idOrText) {
        run(0); // a frame, which lays out a window just shown
        View v = find(idOrText);
        if (v == null) {
            v = findText(idOrText);
        }
        if (v == null) {
            throw new IllegalStateException("nothing to tap: " + idOrText);
        }
        tap(v, idOrText);
    }

    /** Taps that shown view (a list's row, say) as a finger would; see {@link #tap(String)}. */
    public void tap(View v) {
        run(0);
        tap(v, name(v));
    }

    private void tap(View v, String name) {
        String where = " in " + (current() == null ? "no activity" : current().getClass().getSimpleName());
        if (!v.isShown()) {
            throw new IllegalStateException("tap: " + name + " is not shown" + where);
        }
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            throw new IllegalStateException("tap: " + name + " has no size (" + v.getWidth() + "x" + v.getHeight() + ")" + where);
        }
        View window = v.getRootView();
        // the middle as drawn: the view's and its parents' scale, rotation and translation taken in
        float[] spot = {v.getWidth() / 2f, v.getHeight() / 2f};
        for (View c = v; c != window; c = (View) c.getParent()) {
            c.getMatrix().mapPoints(spot);
            spot[0] += c.getLeft() - ((View) c.getParent()).getScrollX();
            spot[1] += c.getTop() - ((View) c.getParent()).getScrollY();
        }
        float x = spot[0];
        float y = spot[1];
        if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
            throw new IllegalStateException("tap: " + name + "'s middle (" + (int) x + "," + (int) y + ") lies outside its window ("
                    + window.getWidth() + "x" + window.getHeight() + ")" + where);
        }
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        View touched = touched(at[0] + x, at[1] + y);
        if (touched != window) {
            throw new IllegalStateException("tap: " + name + ": the touch lands on another window, " + windowName(touched) + where);
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        boolean taken = window.dispatchTouchEvent(down);
        View target = target(window);
        View row = v;
        while (!row.isClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        boolean lands = taken && (within(target, v) || target == row);
        if (!lands) {
            // the touch is let go away from any view, so nothing it landed on is clicked
            MotionEvent cancel = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, x, y, 0);
            window.dispatchTouchEvent(cancel);
            cancel.recycle();
        } else {
            window.dispatchTouchEvent(up);
        }
        down.recycle();
        up.recycle();
        if (!taken) {
            throw new IllegalStateException("tap: nothing takes a tap on " + name + where);
        }
        if (!lands) {
            throw new IllegalStateException("tap: " + name + ": the touch lands on " + name(target) + " (" + target.getClass().getSimpleName() + ")" + where);
        }
        run(0.2);
    }

    /**
     * The window a finger on that spot of the screen touches: the top window shown that takes the touch, one
     * whose frame holds the spot or one that keeps every touch (it is neither FLAG_NOT_TOUCH_MODAL nor
     * FLAG_NOT_FOCUSABLE, as a dialog); windows with FLAG_NOT_TOUCHABLE are passed over.
     */
    private View touched(float x, float y) {
        for (View w : roots()) {
            int flags = w.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) w.getLayoutParams()).flags : 0;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                continue;
            }
            int[] at = new int[2];
            w.getLocationOnScreen(at);
            boolean holds = x >= at[0] && y >= at[1] && x < at[0] + w.getWidth() && y < at[1] + w.getHeight();
            if (holds || (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                return w;
            }
        }
        return null;
    }

    /** A window's name: the dialog or activity it belongs to, else its root's class, with its title. */
    private static String windowName(View w) {
        if (w == null) {
            return "none";
        }
        Object owner = w.getClass().getSimpleName();
        try {
            java.lang.reflect.Field f = w.getClass().getDeclaredField("mWindow");
            f.setAccessible(true);
            Object callback = ((android.view.Window) f.get(w)).getCallback();
            if (callback instanceof androidx.appcompat.view.WindowCallbackWrapper) {
                callback = ((androidx.appcompat.view.WindowCallbackWrapper) callback).getWrapped(); // an AppCompat dialog's
            }
            owner = callback.getClass().getSimpleName();
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // a popup's or a layer's window: its root's class
        }
        CharSequence title = w.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) w.getLayoutParams()).getTitle() : "";
        return owner + (title.length() > 0 ? " (" + title + ")" : "");
    }

    /** The view that took the last touch down in that window: the touch targets followed down from its root. */
    private static View target(View window) {
        View v = window;
        try {
            java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            while (v instanceof ViewGroup) {
                Object t = first.get(v);
                if (t == null) {
                    break;
                }
                java.lang.reflect.Field child = t.getClass().getDeclaredField("child");
                child.setAccessible(true);
                v = (View) child.get(t);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    /** Whether the view is that one or lies inside it. */
    private static boolean within(View v, View outer) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == outer) {
                return true;
            }
        }
        return false;
    }

    /** A view's id name, else its text, else its class. */
    private static String name(View v) {
        if (v.getId() != View.NO_ID) {
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return "\"" + ((TextView) v).getText() + "\"";
        }
        return v.getClass().getSimpleName();
    }

    /** Types text into the edit field with that id name. */
    public void type(String idName, String text) {
        View v = find(idName);
        if (!(v instanceof EditText)) {
            throw new IllegalStateException("no edit field: " + idName);
        }
        ((EditText) v).setText(text);
        run(0.1);
    }

    /** Presses the back key: the top window that takes keys (a dialog, a layer, else the activity) gets it. */
    public void back() {
        for (View root : roots()) {
            WindowManager.LayoutParams p = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) root.getLayoutParams() : null;
            if (p == null || (p.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                run(0.2);
                return;
            }
        }
    }

    /** The view tree of a window, one line a view. */
    public static String tree(View v) {
        StringBuilder sb = new StringBuilder();
        tree(v, 0, sb);
        return sb.toString();
    }

    private static void tree(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() == View.GONE) {
            return;
        }
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                sb.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getVisibility() == View.INVISIBLE) {
            sb.append(" (invisible)");
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tree(((ViewGroup) v).getChildAt(i), depth + 1, sb);
            }
        }
    }
}
