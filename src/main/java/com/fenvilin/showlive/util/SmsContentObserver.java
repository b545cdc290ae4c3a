/*
 * Watches for SMS changes and pulls a numeric verification code out of the newest unread inbox
 * message from one sender. On each change, onChange queries the inbox through the owning Activity,
 * marks that message read, and passes its body through extractCode to the IGetSmsCode listener.
 */
package com.fenvilin.showlive.util;

import android.app.Activity;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsContentObserver extends ContentObserver{
    private Activity activity;

    private IGetSmsCode listener;

    private Cursor cursor;

    private String address;

    /**
     * Static, so a change affects every instance; extractCode reads it on each call to build its
     * pattern.
     */
    public static int codeLength = 6;

    /**
     * The lookarounds reject digit runs longer than codeLength, and the loop keeps the last match.
     * With codeLength 6, "Code 123456, ref 9876543" yields "123456", and text with no match yields
     * "".
     */
    public String extractCode(String sms){
        Pattern regEx =  Pattern.compile("(?<![0-9])([0-9]{"+codeLength+"})(?![0-9])");
        Matcher m = regEx.matcher(sms);

        String code = "";
        // the last match wins
        while (m.find()) {
            code = m.group();
        }

        return code;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Uri inboxUri = Uri.parse("content://sms/inbox");
        cursor = activity.managedQuery(inboxUri, new String[]{"_id","address","read","body"//要获取的列
                }," address=? and read=?",new String[]{address,"0"},"_id desc");
        if(cursor !=null && cursor.getCount()>0){
            ContentValues values = new ContentValues();
            values.put("read", "1");
            // Rows are sorted by _id descending, so the first row is the latest unread message.
            cursor.moveToNext();

            String id = cursor.getString(cursor.getColumnIndex("_id"));
            // Marking the message read keeps the read=0 filter from returning it again on the next
            // change notification.
            activity.getContentResolver().update(inboxUri, values, "_id=?", new String[]{id});

            int body = cursor.getColumnIndex("body");
            String sms = cursor.getString(body);
            if(null != listener){
                listener.onCodeReceived(extractCode(sms));
            }
        }
        if(Build.VERSION.SDK_INT < 14){
            cursor.close();
        }
    }

    protected SmsContentObserver(Activity activity, String address, IGetSmsCode listener) {
        // No Handler is given, so onChange runs on whichever thread delivers the notification, not
        // necessarily the main thread.
        super(null);
        this.activity = activity;
        this.address = address;
        this.listener = listener;
    }

    public interface IGetSmsCode{
        void onCodeReceived(String code);
    }
}
