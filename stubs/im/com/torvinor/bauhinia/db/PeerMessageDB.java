// Stand-in for com.torvinor.bauhinia.db.PeerMessageDB of the IM client library (not in the tree): the peer messages
// in table peer_message, each row under the peer (the other side) of the conversation.
package com.torvinor.bauhinia.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PeerMessageDB {
    private static final PeerMessageDB instance = new PeerMessageDB();
    private SQLiteDatabase db;

    public static PeerMessageDB getInstance() {
        return instance;
    }

    public void setDb(SQLiteDatabase db) {
        this.db = db;
    }

    // An outgoing message, stored under its receiver.
    public boolean insertMessage(IMessage msg) {
        return insertMessage(msg, msg.receiver);
    }

    // Stores the message under the peer uid and sets its msgLocalID.
    public boolean insertMessage(IMessage msg, long uid) {
        ContentValues values = new ContentValues();
        values.put("peer", uid);
        values.put("sender", msg.sender);
        values.put("receiver", msg.receiver);
        values.put("timestamp", msg.timestamp);
        values.put("flags", msg.flags);
        values.put("content", msg.content == null ? null : msg.content.toRaw());
        long id = db.insert("peer_message", null, values);
        msg.msgLocalID = (int) id;
        return id != -1;
    }

    public void acknowledgeMessage(int msgLocalID) {
        addFlag(msgLocalID, IMessage.FLAG_ACK);
    }

    public void markMessageFailure(int msgLocalID) {
        addFlag(msgLocalID, IMessage.FLAG_FAILURE);
    }

    private void addFlag(int msgLocalID, int flag) {
        db.execSQL("UPDATE peer_message SET flags = flags | ? WHERE id = ?", new Object[]{flag, msgLocalID});
    }

    // Newest first.
    public MessageIterator newMessageIterator(long uid) {
        return new MessageIterator(db.query("peer_message", null, "peer = ?", new String[]{String.valueOf(uid)},
                null, null, "id DESC"), uid);
    }

    public static class MessageIterator {
        private final Cursor cursor;
        private final long peer;

        MessageIterator(Cursor cursor, long peer) {
            this.cursor = cursor;
            this.peer = peer;
        }

        // null after the last message.
        public IMessage next() {
            if (cursor.isClosed()) return null;
            if (!cursor.moveToNext()) {
                cursor.close();
                return null;
            }
            IMessage msg = new IMessage();
            msg.msgLocalID = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            msg.sender = cursor.getLong(cursor.getColumnIndexOrThrow("sender"));
            msg.receiver = cursor.getLong(cursor.getColumnIndexOrThrow("receiver"));
            msg.timestamp = cursor.getInt(cursor.getColumnIndexOrThrow("timestamp"));
            msg.flags = cursor.getInt(cursor.getColumnIndexOrThrow("flags"));
            msg.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            msg.isOutgoing = msg.sender != peer;
            msg.isFailure = (msg.flags & IMessage.FLAG_FAILURE) != 0;
            return msg;
        }
    }
}
