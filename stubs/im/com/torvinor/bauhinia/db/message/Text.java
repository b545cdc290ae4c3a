// Stand-in for com.torvinor.bauhinia.db.message.Text of the IM client library (not in the tree): the text content
// of a peer or system message, kept in the database and sent over the wire as JSON {"text","href","owner"}.
package com.torvinor.bauhinia.db.message;

import org.json.JSONException;
import org.json.JSONObject;

public class Text {
    public String text;
    public String href;
    public String owner;

    public Text() {
    }

    public Text(String text) {
        this.text = text;
    }

    public static Text newText(String text, String href, String owner) {
        Text t = new Text(text);
        t.href = href;
        t.owner = owner;
        return t;
    }

    // Raw content that is not this JSON is taken as plain text.
    public static Text fromRaw(String raw) {
        try {
            JSONObject json = new JSONObject(raw);
            return newText(json.optString("text"), json.optString("href", null), json.optString("owner", null));
        } catch (JSONException e) {
            return new Text(raw);
        }
    }

    public String toRaw() {
        try {
            return new JSONObject().put("text", text).put("href", href).put("owner", owner).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
