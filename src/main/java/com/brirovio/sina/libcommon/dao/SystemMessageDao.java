package com.brirovio.sina.libcommon.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirovio.sina.libcommon.info.SystemMessage;
import com.brirovio.sina.libcommon.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's system messages kept on the device (JSON in preferences, per user), and whether they
 * have been read.
 */
public class SystemMessageDao {
    private final SharedPreferences prefs;

    public SystemMessageDao(Context context) {
        prefs = context.getSharedPreferences("system_message", Context.MODE_PRIVATE);
    }

    public List<SystemMessage> getMessages(long userId) {
        List<SystemMessage> list = GsonTools.jsonToList(prefs.getString("messages_" + userId, "[]"), SystemMessage.class);
        return list != null ? list : new ArrayList<SystemMessage>();
    }

    public void setAllRead(long userId, boolean read) {
        prefs.edit().putBoolean("read_" + userId, read).apply();
    }
}
