/*
 * Builds BigGift objects from gift JSON and reads text files into a single string. parseBigGift
 * reads the base fields with defaults, then adds a display attribute block when "attr" exists and
 * an optional list parsed from the "oversea" JSON string.
 */
package com.brirovio.sina.libcommon.logic;

import android.text.TextUtils;

import com.brirovio.sina.libcommon.info.BigGift;
import com.brirovio.sina.libcommon.utils.GsonTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

public class GiftParser {

    /**
     * Missing string keys read as empty strings, and missing ints read as 0, so a sparse item
     * still yields a BigGift.
     */
    public static BigGift parseBigGift(JSONObject item, int id) {
        String name = item.optString("mname");
        int type = item.optInt("type",0);
        int isLeftMask = item.optInt("isLeftMask",0);
        String vname = item.optString("vname");
        String shead = item.optString("shead");
        String rhead = item.optString("rhead");
        BigGift bg = new BigGift(name, shead, rhead,  vname,type,isLeftMask);
        // Attributes are set only when "attr" is a JSON object; a missing offsetY becomes 0.
        JSONObject attrObj = item.optJSONObject("attr");
        if (attrObj != null) {
            BigGift.AttrBean attr = new BigGift.AttrBean();
            String key = attrObj.optString("namePrev");
            attr.setNamePrev(key);
            key = attrObj.optString("contentLast");
            attr.setContentLast(key);
            key = attrObj.optString("contentPrev");
            attr.setContentPrev(key);
            int offsetY = attrObj.optInt("offsetY");
            attr.setOffsetY(offsetY);
            bg.setAttr(attr);
        }
        // "oversea" holds a JSON array as a string, which GsonTools turns into AttrBean_EX
        // entries. A parse failure is printed and leaves the list unset, but the gift is still
        // returned.
        String oversea = item.optString("oversea");
        if (!TextUtils.isEmpty(oversea)) {
            try {
                bg.setAttrBeanExes(GsonTools.jsonToList(oversea, BigGift.AttrBean_EX.class));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return bg;
    }
    /**
     * Reads all lines and joins them with no separators, so line breaks are dropped; for example,
     * "a\nb" becomes "ab".
     */
    public static String readFile(File f) {
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(f));
            String temp;
            while ((temp = br.readLine()) != null)
                sb.append(temp);
        } catch (IOException e) {
            e.printStackTrace();
            // Clears any partly read text, so a read failure returns an empty string rather than a
            // fragment.
            sb.setLength(0);
        } finally {
            if (br != null)
                try {
                    br.close();
                } catch (IOException e) {
                }
        }
        return sb.toString();
    }
}
