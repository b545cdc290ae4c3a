// Stand-in for com.torvinor.bauhinia.db.ConversationMessageDB of the IM client library (not in the tree): the shared
// instance of the project's SQLConversationMessageDB on the open message database.
package com.torvinor.bauhinia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ConversationMessageDB extends SQLConversationMessageDB {
    private static final ConversationMessageDB instance = new ConversationMessageDB();
    private SQLiteDatabase db;

    public static ConversationMessageDB getInstance() {
        return instance;
    }

    public void setDb(SQLiteDatabase db) {
        this.db = db;
        setDatabase(db);
    }

    // Sum of the unread counts of all conversations; 0 while no database is open.
    public int getUnreadCount() {
        if (db == null) return 0;
        try (Cursor cursor = db.rawQuery("SELECT SUM(unread) FROM conversation_message", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
