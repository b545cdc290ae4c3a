/*
 * Holds a list of coloured text entries (red, green, blue, text, uid) and converts it to and from
 * a JSON array of objects keyed by those five field names.
 */
package com.fenvilin.showlive.game;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoradMsg {

    public static class SubMsg {
        public SubMsg() {

        }
        public SubMsg(int red, int green, int blue, String msg, long uid) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.msg = msg;
            this.uid = uid;
        }
        public int red;
        public int green;
        public int blue;
        public String msg;
        public long uid;
    }

    /**
     * getLstMsg hands out this live list, so edits made by callers change what toJson writes.
     */
    ArrayList<SubMsg> lstMsg;

    public BoradMsg() {
        lstMsg = new ArrayList<>();
    }
    public void addSubMsg(SubMsg msg) {
        lstMsg.add(msg);
    }
    public ArrayList<SubMsg> getLstMsg() {
        return lstMsg;
    }
    public String toJson() {
        JSONArray vMsg = new JSONArray();
        // Each entry becomes one object. An entry whose put throws is logged and left out while
        // the rest are still written, and an empty list gives an empty array.
        for(SubMsg msg : lstMsg) {
            JSONObject item = new JSONObject();
            try {
                item.put("red", msg.red);
                item.put("green", msg.green);
                item.put("blue", msg.blue);
                item.put("msg", msg.msg);
                item.put("uid", msg.uid);
                vMsg.put(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return vMsg.toString();
    }

    /** json转成Boradmsg*/
    public static BoradMsg parse(String msgs) {
        BoradMsg boradMsg = new BoradMsg();
        // Never returns null: on malformed text, or an element that isn't an object, parsing stops
        // there and the entries read so far are kept.
        try {
            JSONArray arrMsg = new JSONArray(msgs);
            for (int i = 0; i < arrMsg.length(); i++) {
                JSONObject j = arrMsg.getJSONObject(i);
                SubMsg sm = new SubMsg();
                // Missing keys default to 0, and msg defaults to an empty string.
                sm.red = j.optInt("red");
                sm.green = j.optInt("green");
                sm.blue = j.optInt("blue");
                sm.msg = j.optString("msg");
                sm.uid = j.optLong("uid");
                boradMsg.addSubMsg(sm);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return boradMsg;
    }
}
