/*
 * Reads one boolean option, keyed by a string resource, from the app's default shared preferences,
 * returning false when unset. The application context is kept, so this holder does not retain an
 * activity passed in.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvilin.showlive.R;

public class Settings {
    private Context context;
    private SharedPreferences prefs;

    public Settings(Context context) {
        this.context = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public boolean isDetachedSurfaceTextureEnabled() {
        String key = context.getString(R.string.pref_key_enable_detached_surface_texture);
        return prefs.getBoolean(key, false);
    }
}
