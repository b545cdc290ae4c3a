/*
 * Wraps the platform VelocityTracker so callers can read per-axis velocities on any API level.
 * Every event goes to the platform tracker; below API 34, rotary encoder events also go to a
 * per-tracker fallback kept in a map keyed by the tracker. computeVelocity or
 * computeVelocityLimited must run before velocities are read, and it computes on both the platform
 * tracker and any fallback. getAxisVelocity then reads from the platform on API 34+, from X/Y for
 * axes 0 and 1, and from the fallback for other axes.
 */
package androidx.core.view;

import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class VelocityTrackerCompat {
    /**
     * Weak keys let an entry go once its tracker is no longer strongly reachable; the synchronized
     * wrapper makes each single map call atomic.
     */
    private static Map<VelocityTracker, VelocityTrackerFallback> fallbacks = Collections.synchronizedMap(new WeakHashMap());

    /**
     * Source retention means this annotation is only seen at compile time and is not kept in class
     * files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
    public @interface VelocityTrackableMotionEventAxis {
    }

    /**
     * Only reached behind an SDK_INT >= 34 check, since these VelocityTracker overloads exist only
     * from API 34.
     */
    @RequiresApi(34)
    private static class Api34Impl {
        /**
         * Keeps the API 34 call from being inlined into callers, so the reference stays inside
         * this class.
         */
        @DoNotInline
        static boolean isAxisSupported(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.isAxisSupported(axis);
        }

        @DoNotInline
        static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.getAxisVelocity(axis);
        }

        @DoNotInline
        static float getAxisVelocity(VelocityTracker velocityTracker, int pointerId, int axis) {
            return velocityTracker.getAxisVelocity(pointerId, axis);
        }
    }

    public static void addMovement(@NonNull VelocityTracker velocityTracker, @NonNull MotionEvent event) {
        velocityTracker.addMovement(event);
        // Below API 34, rotary encoder motion is tracked by a fallback tracker
        if (Build.VERSION.SDK_INT < 34 && event.getSource() == InputDeviceCompat.SOURCE_ROTARY_ENCODER) {
            // A fallback is created lazily on a tracker's first rotary event, so trackers that
            // never see one have no entry and getFallback returns null.
            if (!fallbacks.containsKey(velocityTracker)) {
                fallbacks.put(velocityTracker, new VelocityTrackerFallback());
            }
            ((VelocityTrackerFallback) fallbacks.get(velocityTracker)).addMovement(event);
        }
    }

    public static void computeVelocity(@NonNull VelocityTracker velocityTracker, int units) {
        // Float.MAX_VALUE as the limit leaves velocities effectively unclamped.
        computeVelocityLimited(velocityTracker, units, Float.MAX_VALUE);
    }

    public static void computeVelocityLimited(@NonNull VelocityTracker velocityTracker, int units, float maxVelocity) {
        // The fallback gets the same units and limit, so both report comparable velocities.
        velocityTracker.computeCurrentVelocity(units, maxVelocity);
        VelocityTrackerFallback velocityTrackerFallback = getFallback(velocityTracker);
        if (velocityTrackerFallback != null) {
            velocityTrackerFallback.computeCurrentVelocity(units, maxVelocity);
        }
    }

    @Nullable
    private static VelocityTrackerFallback getFallback(@NonNull VelocityTracker velocityTracker) {
        return (VelocityTrackerFallback) fallbacks.get(velocityTracker);
    }

    public static float getXVelocityForPointer(@NonNull VelocityTracker velocityTracker, int pointerId) {
        return velocityTracker.getXVelocity(pointerId);
    }

    public static float getYVelocityForPointer(@NonNull VelocityTracker velocityTracker, int pointerId) {
        return velocityTracker.getYVelocity(pointerId);
    }

    /**
     * Returns the velocity from the last compute call, not from raw events.
     */
    public static float getAxisVelocity(@NonNull VelocityTracker velocityTracker, int axis) {
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34Impl.getAxisVelocity(velocityTracker, axis);
        }
        // Axis 0 is MotionEvent.AXIS_X and 1 is AXIS_Y, which the platform tracker answers below
        // API 34.
        if (axis == 0) {
            return velocityTracker.getXVelocity();
        }
        if (axis == 1) {
            return velocityTracker.getYVelocity();
        }
        // Any other axis is answered only by the fallback.
        VelocityTrackerFallback velocityTrackerFallback = getFallback(velocityTracker);
        if (velocityTrackerFallback != null) {
            return velocityTrackerFallback.getAxisVelocity(axis);
        }
        // Reached when no rotary event was ever added to this tracker below API 34.
        return 0.0f;
    }
}
