/*
 * Keeps one process-wide camera beauty display and an array of beauty strengths, saved as a
 * comma-separated string in the default SharedPreferences. getInstance(Context) creates the
 * singleton and attaches a new display, then calls initBeautyParams. That method loads the saved
 * values once, pushes every one to the display through applyBeautyParam and sets a filter if a
 * path was given. setBeautyParam changes one value by its index, and release saves the values and
 * drops the display and the singleton. The IThirdBeautyInterface methods here return fixed values
 * or do nothing.
 */
package sensetime.senseme.com.effects;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.syvavan.stmobile.STMobileEffectNative;

import java.util.Arrays;

import syvavan.senseme.com.effects.display.BaseCameraDisplay;
import syvavan.senseme.com.effects.utils.ContextHolder;

public class ShangTangWrap implements IThirdBeautyInterface {
     /**
      * Volatile so the double-checked locking in getInstance never hands out a partly built
      * object.
      */
     static volatile ShangTangWrap instance;

    private String filterPath;

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    public BaseCameraDisplay getDisplay() {
        return display;
    }

    BaseCameraDisplay display;



    /**
     * Filled only by getSharedPreferences, which needs a Context; saveBeautyParams relies on this
     * cache.
     */
    public SharedPreferences sharedPreferences;


    public SharedPreferences  getSharedPreferences(Context context) {

        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        return sharedPreferences;
    }
    /**
     * Index i pairs the effect id beautyKeys[i] with the strength beautyValues[i], and
     * applyBeautyParam uses the same index for both arrays.
     */
    int beautyKeys[] = {102, 103, 101,
            202, 201, 203, 601,
            602, 603, 204,

            306,
            307,
            303,
            309,
            310,
            304,
            302,
            311,
            312,
            313,
            308,
            314,
            315,
            316,
            317,
            305,
            205,
            318,
            603
    };

    // default value for each entry of beautyKeys
    private float beautyValues[] = {0.36f, 0.74f, 0.02f, 0.13f, 0.11f, 0.1f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f

    };

    /**
     * Returns the live array, not a copy, so changes a caller makes are applied and saved later.
     */
    public float [] getBeautyValues() {
        return beautyValues;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ShangTangWrap getInstance(){
        if (instance == null) {
            synchronized (ShangTangWrap.class) {
                if (instance == null) {
                    instance = new ShangTangWrap();
                }
            }
        }
        Log.e("ShangTangWrap", "getInstance: " +  instance);

        return instance;
    }

    /**
     * Gives the effects module the application context to load its models and files from.
     */
    public static void init(Context context) {
        ContextHolder.init(context);
    }

    /**
     * As getInstance(), with a texture display for the caller's GL thread, given the saved beauty
     * values, when none is set.
     */
    public static ShangTangWrap getInstance(Context context) {
        // A display is built only when none is set, so later calls reuse it and do not reload the
        // values.
        ShangTangWrap wrap = getInstance();
        if (wrap.display == null) {
            wrap.setDisplay(new BaseCameraDisplay(context, new GLSurfaceView(context)));
            wrap.initBeautyParams(context);
        }
        return wrap;
    }

    /**
     * The effect handle of the current display, or null without one.
     */
    public STMobileEffectNative getEffectHandle() {
        return display == null ? null : display.getEffectNative();
    }

    /**
     * Makes the stored string load at most once per instance; release resets it.
     */
    private boolean paramsLoaded = false;

    public ShangTangWrap() {

    }

    @Override
    public void setBeautyEnabled(boolean enable) {

    }

    @Override
    public float getSmoothStrength() {
        return 0;
    }

    @Override
    public float getRuddyStrength() {
        return 0;
    }

    @Override
    public int initEffect(boolean isFront, int width, int height, int rotation) {
        return 1;
    }

    @Override
    public void setSize(int width, int height) {

    }

    @Override
    public float getWhitenStrength() {
        return 0;
    }

    @Override
    public void setValue(float progress, int id) {

    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void setPreviewSize(int width, int height) {

    }

    @Override
    public float getSlimStrength() {
        return 0;
    }

    @Override
    public void setOrientation(int rotate, int cameraOritation) {

    }

    @Override
    public void setFrameSize(int width, int height) {

    }

    @Override
    public void setRect(int left, int top, int right, int bottom) {

    }

    public void initBeautyParams(Context context) {
        Log.e("ShangTangWrap", "initBeautyParam: 1" );
        // Without a display nothing is loaded and paramsLoaded stays false, so a later call still
        // reads the preferences.
        if (display == null) {
            return;
        }
        Log.e("ShangTangWrap", "initBeautyParam: 2" + Arrays.toString(beautyValues) );

        if (!paramsLoaded) {
            // The empty default leaves the built-in beautyValues in place on first run.
            String beautyValue = getSharedPreferences(context).getString("shangtang_beauty_key", "");
            Log.e("ShangTangWrap", "initBeautyParam: local value" +  beautyValue);

            if (!TextUtils.isEmpty(beautyValue)) {
                // Example: the saved string "0.36,0.74," splits into two entries, because Java's
                // split drops trailing empty strings.
                String[] splits = beautyValue.split(",");
                // The array is replaced, so its length follows the saved string rather than
                // beautyKeys.
                beautyValues = new float[splits.length];
                for (int i = 0; i < splits.length; i++) {
                    beautyValues[i] = Float.parseFloat(splits[i]);
                }

            }

            paramsLoaded = true;
        }


        for (int i = 0; i < beautyValues.length; i++) {
            // updateValue is false, so each value is pushed even though it already equals the
            // stored one.
            applyBeautyParam(i, beautyValues[i],false);
        }

        // A filter is applied only if setFilterPath ran before this point.
        if (filterPath != null) {
            display.setFilterEnabled(true);
            display.setFilterStyle2("filter", "", filterPath);
        }


    }

    public void onPreviewFrame(byte[] data, Camera camera) {

    }


    /**
     * Uses the cached sharedPreferences, which only getSharedPreferences sets, and saves nothing
     * until that has run.
     */
    public void saveBeautyParams() {
        // Each value is followed by a comma, so {0.36, 0.74} becomes "0.36,0.74,".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < beautyValues.length; i++) {
            stringBuffer.append(beautyValues[i]);
            stringBuffer.append(",");
        }

        Log.e("ShangTangWrap",   "onSaveBeautyParam: " + stringBuffer);

        if (sharedPreferences == null) {
            return;
        }
        sharedPreferences.edit().putString("shangtang_beauty_key",stringBuffer.toString()).apply();
    }



    /**
     * Saving comes first, while the values still exist. Clearing instance makes the next
     * getInstance build a fresh object, which reloads from the preferences.
     */
    public void release() {
        saveBeautyParams();
        display = null;
        instance = null;
        paramsLoaded = false;
    }

    public void setBeautyParam(int id, float progress) {
        applyBeautyParam(id, progress, true);
    }

    public void applyBeautyParam(int id, float progress,boolean updateValue) {
        // id is an index into beautyKeys, not an effect id; an index out of range throws here,
        // even when no display is set.
        Log.e("ShangTangWrap", beautyKeys[id] + "setBeautyParam111: " + progress);

        if (display == null) {
            return ;
        }

        // Only calls from setBeautyParam skip a value that has not changed; the initial push
        // always applies.
        if(updateValue && beautyValues[id] == progress) return;
        display.applyBeautyParam(beautyKeys[id], progress);
        // Stored only after the display has received the value.
        beautyValues[id] = progress;

        Log.e("ShangTangWrap", beautyKeys[id] + "setBeautyParam: " + progress);

    }

    public void setDisplay(BaseCameraDisplay display) {
        Log.e("ShangTangWrap",   "setmDisplay: " + display);
        this.display = display;
    }
}
