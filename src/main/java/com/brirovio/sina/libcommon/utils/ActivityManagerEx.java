/*
 * Keeps a static, process-wide list of activities held only through weak references, so
 * registration never stops an activity from being garbage-collected. Callers add and remove
 * activities as they come and go. findActivity looks one up by class name. finishActivities, and
 * finishAll through it, finish the tracked activities and then empty the list, while resetWithTag
 * empties it without finishing anything.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityManagerEx {
    /**
     * Holds raw WeakReference entries; references whose activity was collected are not pruned on
     * add or find, only when the whole list is cleared.
     */
    private static final List activityRefs;
    public static String currentTag;
    /**
     * The city sent to the room server when the user's city is unknown; set by init.
     */
    public static String defaultCity;
    private static boolean mainActivityCreated;

    static {
        activityRefs = new ArrayList(20);
    }

    public ActivityManagerEx() {
        super();
    }

    public static void init(String city) {
        defaultCity = city;
    }

    public static void setMainActivityCreated(boolean created) {
        mainActivityCreated = created;
    }

    /**
     * No duplicate check, so adding the same activity twice stores two entries.
     */
    public static void addActivity(Activity activityRef) {
        WeakReference tempRef;
        tempRef = new WeakReference(activityRef);
        ActivityManagerEx.activityRefs.add(tempRef);
    }

    /**
     * Compares by identity and keeps scanning, so every entry for this exact instance is removed,
     * duplicates included.
     */
    public static void removeActivity(Activity activity) {
        Iterator iter = ActivityManagerEx.activityRefs.iterator();
        while (iter.hasNext()) {
            if (((WeakReference) iter.next()).get() == activity) {
                iter.remove();
            }
        }
    }

    /**
     * Scans the whole list without stopping early, so if several live activities have the same
     * fully qualified class name, the last registered one wins; returns null when none matches or
     * all matches were collected.
     */
    public static Activity findActivity(String name) {
        Iterator iter = ActivityManagerEx.activityRefs.iterator();
        Activity ret = null;
        while(true) {
            if(!iter.hasNext()) {
                break;
            }
            else {
                WeakReference ref1 = (WeakReference)iter.next();
                if(ref1.get() != null && ((Activity)ref1.get()).getClass().getName().compareTo(name) == 0) {
                    ret = (Activity)ref1.get();
                }
            }
        }
        return ret;
    }

    // Finishes all tracked activities, optionally sparing the main activity, then forgets them all
    public static void finishActivities(boolean keepMain) {
        Iterator iter;
        try {
            iter = ActivityManagerEx.activityRefs.iterator();
            while(true) {
                if(!iter.hasNext()) {
                    break;
                }
        WeakReference ref = (WeakReference)iter.next();
        // Collected activities and ones already finishing are skipped.
        if(ref.get() == null) {
            continue;
        }

        if(((Activity)ref.get()).isFinishing()) {
            continue;
        }
        // With keepMain true, only the activity whose class name equals the main activity name is
        // spared; it stays open but is still dropped from the list below.
        if(!keepMain || ((Activity)ref.get()).getClass().getName().compareTo("cn.valratia.main.MainActivity") != 0) {
            ((Activity)ref.get()).finish();
        }
        }
        }
        catch(Exception e) {
        }

        // Runs even after an exception, so the list always ends up empty, including any spared
        // main activity.
        ActivityManagerEx.activityRefs.clear();
    }

    public static void finishAll() {
        ActivityManagerEx.finishActivities(false);
    }

    /**
     * Forgets every tracked activity without finishing it, then records the new tag.
     */
    public static void resetWithTag(String tag) {
        ActivityManagerEx.activityRefs.clear();
        ActivityManagerEx.currentTag = tag;
    }
}
