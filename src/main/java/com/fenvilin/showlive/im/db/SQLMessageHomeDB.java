/*
 * Keeps the conversation list in chat_list_new, one row per peer user_id and account belong,
 * holding the last message's preview, type, time and an unread count. insertConversation writes
 * rows, updateConversation and clearUnreadCount change them, and deleteConversation removes them.
 * getConversations and getConversation read them back as ImConversionInfo objects. Every query
 * here is limited by belong to the logged-in user, and setDatabase must be called first.
 */
package com.fenvilin.showlive.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvilin.showlive.im.model.ImConversionInfo;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.util.ArrayList;
import java.util.List;

public class SQLMessageHomeDB {

    private SQLiteDatabase db;

    public void setDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * SUM always yields one row. With counts 2 and 3 the result is 5. With no matching rows SUM
     * gives NULL, which getInt reads as 0, so the method returns 0.
     */
    public int getTotalUnreadCount() {
        String sql = "SELECT SUM(unread_count) AS unread_count FROM chat_list_new WHERE belong="
                     + AppKernelManager.localUser.getAiUserId();
        Cursor cursor = this.db.rawQuery(sql, null);
        int count = 0;
        if (cursor.moveToFirst()) {
            // The AS alias guarantees the column exists, so getColumnIndex cannot return -1 here.
            count = cursor.getInt(cursor.getColumnIndex("unread_count"));
        }
        cursor.close();
        return count;
    }

    public void deleteConversation(int id) {
        this.db.delete(
                "chat_list_new",
                "user_id=? and belong=?",
                new String[]{String.valueOf(id), String.valueOf(AppKernelManager.localUser.getAiUserId())});
    }

    /**
     * Uses INSERT OR REPLACE. Unlike insertHistoryMsgs, a SQLException is not caught and reaches
     * the caller.
     */
    public void insertConversation(ImConversionInfo info) {
        ContentValues values = new ContentValues();
        values.put("user_id", info.getUserId());
        values.put("user_name", info.getUserName());
        values.put("user_head", info.getAvater());
        values.put("content", info.getContent());
        values.put("conType", info.getConType());
        values.put("type", info.getType());
        values.put("time", Long.valueOf(info.getTs()));
        values.put("unread_count", info.getUnreadCount()); // 未读消息数量
        values.put("belong", Long.valueOf(AppKernelManager.localUser.getAiUserId()));
        this.db.replaceOrThrow("chat_list_new", null, values);
    }

    /**
     * Returns all conversations of the current account in no set order, or an empty list.
     */
    public List getConversations() {
        List msgs = new ArrayList();
        String sql = " select * from chat_list_new where belong=" + AppKernelManager.localUser.getAiUserId();
        Cursor c = this.db.rawQuery(sql, null);
        while (c.moveToNext()) {
            ImConversionInfo info = new ImConversionInfo(
                    c.getInt(c.getColumnIndexOrThrow("type")),
                    c.getString(c.getColumnIndexOrThrow("conType")),
                    c.getString(c.getColumnIndexOrThrow("content")),
                    c.getString(c.getColumnIndexOrThrow("user_head")),
                    c.getInt(c.getColumnIndexOrThrow("user_id")),
                    c.getString(c.getColumnIndexOrThrow("user_name")),
                    c.getLong(c.getColumnIndexOrThrow("time")),
                    c.getInt(c.getColumnIndexOrThrow("unread_count")));
            msgs.add(info);
        }
        c.close();
        return msgs;
    }

    /**
     * Each matching row overwrites info, so the last row read wins; the method returns null when
     * the peer has no conversation.
     */
    public ImConversionInfo getConversation(int imUserId) {
        String sql = " select * from chat_list_new where user_id=" + imUserId
                     + " and belong=" + AppKernelManager.localUser.getAiUserId();
        Cursor c = this.db.rawQuery(sql, null);
        ImConversionInfo info = null;
        while (c.moveToNext()) {
            info = new ImConversionInfo(
                    c.getInt(c.getColumnIndexOrThrow("type")),
                    c.getString(c.getColumnIndexOrThrow("conType")),
                    c.getString(c.getColumnIndexOrThrow("content")),
                    c.getString(c.getColumnIndexOrThrow("user_head")),
                    c.getInt(c.getColumnIndexOrThrow("user_id")),
                    c.getString(c.getColumnIndexOrThrow("user_name")),
                    c.getLong(c.getColumnIndexOrThrow("time")),
                    c.getInt(c.getColumnIndexOrThrow("unread_count")));
        }
        c.close();
        return info;
    }

    /**
     * Sets only unread_count to 0 and leaves the preview and time as they are.
     */
    public void clearUnreadCount(int imUserId) {
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        this.db.update("chat_list_new", values, "user_id=? and belong=?",
                       new String[]{String.valueOf(imUserId), String.valueOf(AppKernelManager.localUser.getAiUserId())});
    }

    /**
     * The row is found by oldUserId. user_id and belong are not rewritten, so info.getUserId() is
     * ignored. If no row matches, nothing is written, and insertConversation is the way to create
     * one.
     */
    public void updateConversation(ImConversionInfo info, int oldUserId) {
        ContentValues values = new ContentValues();
        values.put("user_name", info.getUserName());
        values.put("user_head", info.getAvater());
        values.put("content", info.getContent());
        values.put("conType", info.getConType());
        values.put("type", info.getType());
        values.put("time", Long.valueOf(info.getTs()));
        values.put("unread_count", info.getUnreadCount());
        this.db.update("chat_list_new", values, "user_id=? and belong=?",
                       new String[]{String.valueOf(oldUserId), String.valueOf(AppKernelManager.localUser.getAiUserId())});
    }
}
