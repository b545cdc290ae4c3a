/*
 * Keeps the whole user list as one JSON array under a single preferences key, read whole and
 * rewritten whole on every change. The methods are synchronized, so one insert's load, add and
 * save steps never interleave with another's.
 */
package com.brirovio.sina.libcommon.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The local user table: the signed-in users, kept as JSON in the app's preferences.
 */
public class LocalUserDao {
    private static final String KEY = "users";
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    LocalUserDao(Context context) {
        prefs = context.getSharedPreferences("local_user", Context.MODE_PRIVATE);
    }

    public synchronized ArrayList<InfoLocalUser> loadAll() {
        // A missing key reads as "[]", which gives an empty list.
        ArrayList<InfoLocalUser> users = gson.fromJson(prefs.getString(KEY, "[]"),
                new TypeToken<ArrayList<InfoLocalUser>>() {}.getType());
        return users != null ? users : new ArrayList<InfoLocalUser>();
    }

    public synchronized void insert(InfoLocalUser user) {
        ArrayList<InfoLocalUser> users = loadAll();
        users.add(user);
        // apply writes in the background. Nothing checks for duplicates, so inserting the same
        // user twice stores two entries.
        prefs.edit().putString(KEY, gson.toJson(users)).apply();
    }

    public synchronized void deleteAll() {
        prefs.edit().remove(KEY).apply();
    }
}
