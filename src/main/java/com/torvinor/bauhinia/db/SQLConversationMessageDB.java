/*
 * Stores one summary row per conversation between two user ids in the conversation_message table
 * of an SQLite database, holding the last content, time and unread count. Callers must pass in an
 * open database through setDatabase before calling any other method, since every query reads that
 * field. Each lookup, update and delete matches the pair in either direction, so (sender 5,
 * receiver 9) also hits a row stored as (9, 5). Query results are turned into Conversation objects
 * column by column.
 */
package com.torvinor.bauhinia.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvinor.bauhinia.db.message.Conversation;

import java.util.ArrayList;
import java.util.List;

public class SQLConversationMessageDB {
	/**
	 * Null until setDatabase is called; every other method dereferences it.
	 */
	private SQLiteDatabase database;
	

	public void deleteConversation(long sender, long receiver) {
		// The second pair of placeholders takes the ids in swapped roles, so both directions of
		// the chat are removed.
		database.delete("conversation_message", "(sender = ? AND receiver = ?) OR (receiver = ? AND sender = ?)", 
				new String[] {String.valueOf(sender), String.valueOf(receiver), String.valueOf(sender), String.valueOf(receiver)});
	}

	//删除单聊相关消息
	public void deleteConversationAndPeerMessages(long sender, long receiver) {
		database.delete("conversation_message", "(sender = ? AND receiver = ?) OR (receiver = ? AND sender = ?)",
				new String[] {String.valueOf(sender), String.valueOf(receiver), String.valueOf(sender), String.valueOf(receiver)});

		// The same two-way filter is applied to the per-message table.
		database.delete("peer_message", "(sender = ? AND receiver = ?) OR (receiver = ? AND sender = ?)",
				new String[] {String.valueOf(sender), String.valueOf(receiver), String.valueOf(sender), String.valueOf(receiver)});
	}

	public boolean saveConversation(Conversation c) {
		if (c == null) return false;
		ContentValues values = new ContentValues();
	
		values.put("sender", c.getSender());
		values.put("receiver", c.getReceiver());
		values.put("content", c.getContent());
		values.put("time", c.getTime());
		values.put("unread", c.getUnreadCount());
		
		// insert returns -1 when the row could not be written, which is the only failure reported
		// here.
		long insertId = database.insert("conversation_message", null, values);
		if (insertId == -1) {
		    return false;
		}

		return true;
	}
	

	public Conversation getConversation(long sender, long receiver) {
		Cursor cursor = database.query(
				"conversation_message", 
				new String[]{"sender", "receiver", "content", "time", "unread"}, 
				"(sender = ? AND receiver = ?) OR (receiver = ? AND sender = ?)", 
				new String[] {String.valueOf(sender), String.valueOf(receiver), String.valueOf(sender), String.valueOf(receiver)}, 
				null, null, null);
		
		if (cursor == null) return null;
		Conversation conv = null;
		// Only the first matching row is read, because the loop breaks after it; with no match,
		// null is returned.
		while (cursor.moveToNext()) {
			// The parameters are overwritten with the stored values, so the result can carry the
			// ids in the reverse order of the call.
			sender = cursor.getLong(cursor.getColumnIndex("sender"));
			receiver = cursor.getLong(cursor.getColumnIndex("receiver"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			long timestamp = cursor.getLong(cursor.getColumnIndex("time"));
			int unread = cursor.getInt(cursor.getColumnIndex("unread"));
			conv = new Conversation(sender, receiver, content, timestamp, unread);
			break;
		}
		cursor.close();
		return conv;
	}
	
	public List<Conversation> getConversations() {
		List<Conversation> result = new ArrayList<Conversation>();
		Cursor cursor = database.query(
				"conversation_message", 
				new String[]{"sender", "receiver", "content", "time", "unread"}, 
				null, null, null, null, "time DESC");
		 
		if (cursor == null) return result;
		while (cursor.moveToNext()) {
			long sender = cursor.getLong(cursor.getColumnIndex("sender"));
			long receiver = cursor.getLong(cursor.getColumnIndex("receiver"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			long timestamp = cursor.getLong(cursor.getColumnIndex("time"));
			int unread = cursor.getInt(cursor.getColumnIndex("unread"));
			Conversation conv = new Conversation(sender, receiver, content, timestamp, unread);
			
			result.add(conv);
		}
		cursor.close();
		return result;
	}

	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}
	
	public boolean updateConversation(String content, int unread, long timestamp,
			long sender, long receiver) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("unread", unread);
		values.put("time", timestamp);
		
		int rowID = database.update("conversation_message", values, "(sender = ? AND receiver = ?) OR (receiver = ? AND sender = ?)", 
				new String[] {String.valueOf(sender), String.valueOf(receiver), String.valueOf(sender), String.valueOf(receiver)});
		// update returns the number of changed rows, so this is true even when zero rows matched.
		return rowID >= 0;
	}
	
	public boolean setUnreadCount(int unread, long sender, long receiver) {
		ContentValues values = new ContentValues();
		values.put("unread", unread);
		
		int rowID = database.update("conversation_message", values, "(sender = ? AND receiver = ?) OR (receiver = ? AND sender = ?)",
				new String[] {String.valueOf(sender), String.valueOf(receiver), String.valueOf(sender), String.valueOf(receiver)});
		// Same rule as above: any count, including zero, yields true.
		return rowID >= 0;		
	}
}
