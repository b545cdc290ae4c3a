/*
 * Stores and reads one-to-one chat messages in the chat_info table. Rows written and queried here
 * carry the logged-in user's id in belong, so several local accounts can share one database.
 * insertHistoryMsgs writes messages, getHistoryMsgs rebuilds them as ImMsgResultBean objects for a
 * single peer, markAsRead flags them, and deleteChatByUserId removes them. setDatabase must be
 * called first, because every method uses db directly.
 */
package com.fenvilin.showlive.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.ws.lib_websocket.module.entity.ImMsgResultBean;

import java.util.ArrayList;
import java.util.List;

public class SQLMessageDB {

    private SQLiteDatabase db;

    public void setDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Matches only on from_id or to_id, without belong, so it removes the peer's messages for
     * every account stored in the table.
     */
    public void deleteChatByUserId(int id) {
        this.db.delete("chat_info", "from_id=? or to_id=?",
                new String[]{String.valueOf(id), String.valueOf(id)});
    }

    /**
     * Each message is written with INSERT OR REPLACE, so a row that clashes with an existing one
     * on a unique constraint replaces it.
     */
    public void insertHistoryMsgs(List<ImMsgResultBean> msgs) {
        for (ImMsgResultBean msg : msgs) {
            ContentValues values = new ContentValues();
            values.put("from_id", msg.getFromUid());
            values.put("from_name", msg.getFromUname());
            values.put("from_head", msg.getFromAvatar());

            values.put("to_id", msg.getToUid());
            values.put("to_name", msg.getToUname());
            values.put("to_head", msg.getToAvatar());

            values.put("content", msg.getContent());
            values.put("is_read", msg.isRead());

            values.put("conType", msg.getConType());
            values.put("type", msg.getType());

            values.put("pathUrl", msg.getPathUrl());

            values.put("time", Long.valueOf(msg.getTs()));
            // belong is taken from the user logged in at the time of the insert, not from the
            // message itself.
            values.put("belong", Long.valueOf(AppKernelManager.localUser.getAiUserId()));
            try {
                this.db.replaceOrThrow("chat_info", null, values);
            } catch (SQLException e) {
                Log.i("MessageDB", "insertHistoryMsg: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Returns every message the peer sent or received for the current account, as an
     * unparameterised list. There is no ORDER BY, so rows come back in whatever order SQLite
     * returns them, and the list is empty when nothing matches.
     */
    public List getHistoryMsgs(int id) {
        List msgs = new ArrayList();
        // Both ids are ints, so concatenating them into the SQL yields plain numeric literals.
        String sql = " select * from chat_info where (from_id=" + id
                     + " or to_id=" + id + ") and belong=" + AppKernelManager.localUser.getAiUserId();
        Cursor c = this.db.rawQuery(sql, null);
        while (c.moveToNext()) {
            // The argument order must match the ImMsgResultBean constructor; is_read is read back
            // as an int.
            ImMsgResultBean msg = new ImMsgResultBean(
                    c.getInt(c.getColumnIndexOrThrow("type")),
                    c.getString(c.getColumnIndexOrThrow("conType")),
                    c.getString(c.getColumnIndexOrThrow("content")),
                    c.getString(c.getColumnIndexOrThrow("from_head")),
                    c.getInt(c.getColumnIndexOrThrow("from_id")),
                    c.getString(c.getColumnIndexOrThrow("from_name")),
                    c.getString(c.getColumnIndexOrThrow("to_head")),
                    c.getInt(c.getColumnIndexOrThrow("to_id")),
                    c.getString(c.getColumnIndexOrThrow("to_name")),
                    c.getLong(c.getColumnIndexOrThrow("time")),
                    c.getInt(c.getColumnIndexOrThrow("is_read")),
                    c.getString(c.getColumnIndexOrThrow("pathUrl")));
            msgs.add(msg);
        }
        c.close();
        return msgs;
    }

    /**
     * Marks messages in both directions with this peer as read, limited to the current account.
     */
    public void markAsRead(int id) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        this.db.update("chat_info", values, "(from_id=? or to_id=?) and belong=?",
                new String[]{String.valueOf(id), String.valueOf(id),
                             String.valueOf(AppKernelManager.localUser.getAiUserId())});
    }
}
