/*
 * Keeps one shared table of remote switch values. init fills it from the copy saved in
 * preferences; loadSwitches fetches a new copy and, when it parses, replaces the table and saves
 * it. Getters read the table under the instance lock. Each finished load, whether it succeeded or
 * failed, marks the instance loaded, runs a snapshot of the registered listeners and posts the
 * event. init must run, directly or through loadSwitches, before anything that uses context.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brirovio.sina.libcommon.info.Bitrate;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Switchs;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The remote feature switches: a flat JSON object of string values fetched from URL_SWITCH
 * (loadSwitches) and kept in preferences for the next start. A switch is on when its value is "1"
 * or "true"; a missing switch is off. When a load ends (fetched or not) the listeners run and a
 * Switchs event is posted, which the splash waits for.
 */
public class UtilSwitch {
    public static final String URL_SWITCH = "https://live.streama.example/list/json/switch.json";

    public interface OnDataGetedListener {
        void onDataGeted();
    }

    private static UtilSwitch instance;
    /**
     * Switch name to raw string value; replaced as a whole on each successful parse and read under
     * the instance lock.
     */
    private final Map<String, String> values = new HashMap<>();
    private final List<OnDataGetedListener> listeners = new ArrayList<>();
    /**
     * Application context set by init; prefs() and openGameCenter depend on it being set.
     */
    private Context context;
    /**
     * Set by the first finished load and never cleared, so it means a load attempt has ended, not
     * that it succeeded.
     */
    private boolean loaded;

    public static synchronized UtilSwitch getInstance() {
        if (instance == null) instance = new UtilSwitch();
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("util_switch", Context.MODE_PRIVATE);
    }

    /**
     * Reads the switches kept from the last load.
     */
    public void init(Context context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // an activity.
        this.context = context.getApplicationContext();
        // An empty object is parsed when nothing has been saved, so the first start begins with
        // every switch off.
        parse(prefs().getString("json", "{}"));
    }

    public void loadSwitches(Context context) {
        // Initialises lazily, so the saved values and prefs() are ready before the response
        // arrives.
        if (this.context == null) init(context);
        IHttpClient.create().setUrl(URL_SWITCH).setListener(new URLListner<String>() {
            @Override
            public void onData(String json) {
                // UtilSwitch.this is needed because the listener's own parse(String) hides the
                // outer method. Only text that parses as a JSON object is saved, so a bad body
                // leaves both the table and the saved copy unchanged.
                if (json != null && UtilSwitch.this.parse(json)) {
                    prefs().edit().putString("json", json).apply();
                }
                // The listeners and the event fire whether or not the body parsed.
                onLoaded();
            }

            @Override
            public String parse(String data) {
                // The body is passed through unchanged; the JSON parsing happens in onData.
                return data;
            }

            @Override
            public void onError(String msg) {
                UtilLog.e("UtilSwitch", "load failed: " + msg);
                // A failed request still ends the load, so code waiting on listeners or the event
                // is not left waiting.
                onLoaded();
            }
        }).execute2();
    }

    private synchronized boolean parse(String json) {
        try {
            // The JSONObject is built before values is cleared, so a malformed string throws first
            // and the old table stays intact.
            JSONObject obj = new JSONObject(json);
            values.clear();
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String k = it.next();
                // optString turns non-string values into text: 1 becomes "1" and true becomes
                // "true", both of which on() accepts; a nested object becomes its JSON text.
                values.put(k, obj.optString(k));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void onLoaded() {
        List<OnDataGetedListener> copy;
        // The flag is set and the list copied under the lock, and the callbacks then run outside
        // it. A listener can therefore add or remove listeners without a
        // ConcurrentModificationException, and the lock is not held during callbacks.
        synchronized (this) {
            loaded = true;
            copy = new ArrayList<>(listeners);
        }
        for (OnDataGetedListener l : copy) l.onDataGeted();
        EventBus.getDefault().post(new Switchs());
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    public synchronized void addOnDataGetedListener(OnDataGetedListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeOnDataGetedListener(OnDataGetedListener listener) {
        listeners.remove(listener);
    }

    /**
     * True even when the value is empty or off, so it separates a switch the server left out from
     * one that is set to off.
     */
    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public synchronized String getValue(String key) {
        return values.get(key);
    }

    private boolean on(String key) {
        String v = getValue(key);
        // Only "1" or a case-insensitive "true" count as on; "0", "yes", "" and a missing key
        // (null) are all off.
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    /**
     * Seconds between two chat messages.
     */
    public String getChatInterval() {
        String v = getValue("chat_interval");
        // A missing or empty value reads as "0".
        return v == null || v.isEmpty() ? "0" : v;
    }

    public String getKefuJson() {
        return getValue("kefu_json");
    }

    public String getUserLevelBanner() {
        return getValue("user_level_banner");
    }

    /**
     * The lowest user level allowed to ask for the connect mic.
     */
    public String getConnectMicLevel() {
        String v = getValue("connect_mic_level");
        return v == null || v.isEmpty() ? "0" : v;
    }

    /**
     * The push bitrates, from the "bitrate" switch (JSON with standard, minimum and highest).
     */
    public Bitrate getBitrate() {
        String v = getValue("bitrate");
        try {
            // A missing or empty switch gives null, and so does JSON that GsonTools rejects;
            // callers must handle null.
            return v == null || v.isEmpty() ? null : GsonTools.fromJson(v, Bitrate.class);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Opens the game tab of the home page (the broadcast MainBaseActivity's TabSwitchReceiver takes).
     */
    public void openGameCenter() {
        Intent intent = new Intent("game.center.jump");
        intent.putExtra("jump", "game");
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public boolean isActLayoutEnabled() {
        return on("act_layout_enabled");
    }

    public boolean isAllRoomDanmuGuizuOnly() {
        return on("all_room_danmu_guizu_only");
    }

    public boolean isAuthRequired() {
        return on("auth_required");
    }

    public boolean isBannerEnabled() {
        return on("banner_enabled");
    }

    public boolean isBindPhoneRequired() {
        return on("bind_phone_required");
    }

    public boolean isCompetitionEnabled() {
        return on("competition_enabled");
    }

    public boolean isGameDiscoverEnabled() {
        return on("game_discover_enabled");
    }

    public boolean isGovReportEnabled() {
        return on("gov_report_enabled");
    }

    public boolean isGuestLoginDefault() {
        return on("guest_login_default");
    }

    public boolean isHotTabHidden() {
        return on("hot_tab_hidden");
    }

    public boolean isHourListEnabled() {
        return on("hour_list_enabled");
    }

    public boolean isHuoDongBannerOpen() {
        return on("huo_dong_banner_open");
    }

    public boolean isKefuEnabled() {
        return on("kefu_enabled");
    }

    public boolean isLimitRoomEnabled() {
        return on("limit_room_enabled");
    }

    public boolean isLiveTimeCheckOpen() {
        return on("live_time_check_open");
    }

    public boolean isPhoneBindRequired() {
        return on("phone_bind_required");
    }

    public boolean isPointRecharge() {
        return on("point_recharge");
    }

    public boolean isRightListEnabled() {
        return on("right_list_enabled");
    }

    public boolean isShowAnchorInfo() {
        return on("show_anchor_info");
    }

    public boolean isShowFamilyManager() {
        return on("show_family_manager");
    }

    public boolean isShowGame() {
        return on("show_game");
    }

    public boolean isShowJoinIn() {
        return on("show_join_in");
    }

    public boolean isShowSignInMine() {
        return on("show_sign_in_mine");
    }

    public boolean isShowSignLogin() {
        return on("show_sign_login");
    }

    public boolean isSignEnabled() {
        return on("sign_enabled");
    }

    public boolean isSignPopupEnabled() {
        return on("sign_popup_enabled");
    }

    public boolean isSuperDanmuEnabled() {
        return on("super_danmu_enabled");
    }

    public boolean isTicketEnabled() {
        return on("ticket_enabled");
    }

    public boolean isTicketLimitEnabled() {
        return on("ticket_limit_enabled");
    }

    public boolean isTicketRoomEnabled() {
        return on("ticket_room_enabled");
    }

    public boolean isTicketRoomOpen() {
        return on("ticket_room_open");
    }

    public boolean isTranslateOpen() {
        return on("translate_open");
    }

    public boolean isUserPointRecharge() {
        return on("user_point_recharge");
    }

    public boolean isWeekStarOpen() {
        return on("week_star_open");
    }

    public boolean isWhiteListOpen() {
        return on("white_list_open");
    }

    public boolean isYuyinEnabled() {
        return on("yuyin_enabled");
    }
}
