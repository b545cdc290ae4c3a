// Stand-in for com.torvinor.bauhinia.db.MessageDatabaseHelper of the IM client library (not in the tree): opens the
// SQLite file the app names (gobelieve_<uid>.db) and creates the tables of the message DB classes and of the app's
// own chat tables kept in the same file.
package com.torvinor.bauhinia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class MessageDatabaseHelper {
    private static final MessageDatabaseHelper instance = new MessageDatabaseHelper();
    private SQLiteDatabase database;

    public static MessageDatabaseHelper getInstance() {
        return instance;
    }

    public void open(Context context, String path) {
        if (database != null) {
            database.close();
        }
        database = SQLiteDatabase.openOrCreateDatabase(path, null);
        if (database.getVersion() == 0) {
            database.execSQL("CREATE TABLE IF NOT EXISTS peer_message (id INTEGER PRIMARY KEY AUTOINCREMENT, peer INTEGER, "
                    + "sender INTEGER, receiver INTEGER, timestamp INTEGER, flags INTEGER, content TEXT)");
            database.execSQL("CREATE INDEX IF NOT EXISTS peer_index ON peer_message (peer)");
            database.execSQL("CREATE TABLE IF NOT EXISTS conversation_message (sender INTEGER, receiver INTEGER, "
                    + "content TEXT, time INTEGER, unread INTEGER)");
            database.execSQL("CREATE TABLE IF NOT EXISTS system_message (id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, "
                    + "type INTEGER, content TEXT, href TEXT, owner TEXT, time INTEGER, is_read INTEGER)");
            // The app's websocket chat (com.fenvilin.showlive.im.db.SQLMessageDB / SQLMessageHomeDB), one row per
            // message and per conversation of each signed-in user (belong); a repeated row replaces the old one.
            database.execSQL("CREATE TABLE IF NOT EXISTS chat_info (id INTEGER PRIMARY KEY AUTOINCREMENT, from_id INTEGER, "
                    + "from_name TEXT, from_head TEXT, to_id INTEGER, to_name TEXT, to_head TEXT, content TEXT, is_read INTEGER, "
                    + "conType TEXT, type INTEGER, pathUrl TEXT, time INTEGER, belong INTEGER, UNIQUE (from_id, to_id, time, content, belong))");
            database.execSQL("CREATE TABLE IF NOT EXISTS chat_list_new (user_id INTEGER, user_name TEXT, user_head TEXT, "
                    + "content TEXT, conType TEXT, type INTEGER, time INTEGER, unread_count INTEGER, belong INTEGER, "
                    + "UNIQUE (user_id, belong))");
            database.setVersion(1);
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
