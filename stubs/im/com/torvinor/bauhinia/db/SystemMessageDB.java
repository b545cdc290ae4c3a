// Stand-in for com.torvinor.bauhinia.db.SystemMessageDB of the IM client library (not in the tree): the system
// messages of each user in table system_message.
package com.torvinor.bauhinia.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvinor.bauhinia.db.message.SystemMessage;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageDB {
    private static final SystemMessageDB instance = new SystemMessageDB();
    private SQLiteDatabase db;

    public static SystemMessageDB getInstance() {
        return instance;
    }

    public void setDb(SQLiteDatabase db) {
        this.db = db;
    }

    public boolean insertMessage(SystemMessage msg) {
        ContentValues values = new ContentValues();
        values.put("uid", msg.uid);
        values.put("type", msg.type);
        values.put("content", msg.content);
        values.put("href", msg.href);
        values.put("owner", msg.owner);
        values.put("time", msg.time);
        values.put("is_read", msg.isRead);
        return db.insert("system_message", null, values) != -1;
    }

    // Oldest first.
    public List<SystemMessage> getMessages(long uid) {
        List<SystemMessage> result = new ArrayList<>();
        try (Cursor cursor = db.query("system_message", null, "uid = ?", new String[]{String.valueOf(uid)}, null, null, "time, id")) {
            while (cursor.moveToNext()) {
                SystemMessage msg = new SystemMessage();
                msg.uid = uid;
                msg.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                msg.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                msg.href = cursor.getString(cursor.getColumnIndexOrThrow("href"));
                msg.owner = cursor.getString(cursor.getColumnIndexOrThrow("owner"));
                msg.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                msg.isRead = cursor.getInt(cursor.getColumnIndexOrThrow("is_read"));
                result.add(msg);
            }
        }
        return result;
    }

    // Sets the read state of every system message of the user.
    public void setRead(int isRead, long uid) {
        ContentValues values = new ContentValues();
        values.put("is_read", isRead);
        db.update("system_message", values, "uid = ?", new String[]{String.valueOf(uid)});
    }

    // 0 while no database is open.
    public int getUnreadCount(long uid) {
        if (db == null) return 0;
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM system_message WHERE uid = ? AND is_read = 0",
                new String[]{String.valueOf(uid)})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
