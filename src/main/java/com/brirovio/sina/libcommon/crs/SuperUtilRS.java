/*
 * Parses a JSON reply into one object. parse reads the integer "type" and stores it along with the
 * raw text. It then fills result1 for types 2 and 4, or result2 for type 7, and leaves both null
 * for any other type. A JSONException at any step is printed, and the partly filled object is
 * returned instead of the exception being thrown.
 */
package com.brirovio.sina.libcommon.crs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端信息回包，按 type 解析成 Result1 或 Result2
 */
public class SuperUtilRS extends CRSBase {

    public static final int CRS_MSG = 5695;

    private int mType;
    private String json;

    public Result1 result1;
    public Result2 result2;

    /**
     * Never returns null. If the content is malformed or has no "type", mType keeps its default of
     * 0 and json stays unset.
     */
    public static SuperUtilRS parse (String content){
        SuperUtilRS superUtilRS = new SuperUtilRS();

        try {
            JSONObject jsonObject = new JSONObject(content);
            int type = jsonObject.getInt("type");
            superUtilRS.setType(type);
            superUtilRS.setJson(content);
            // Type 2 needs only "url". For example, {"type":2,"url":"x"} yields result1 with type
            // 2, url "x" and data null.
            if (type == 2) {
                Result1 result = new Result1();
                result.type = type;
                result.url = jsonObject.getString("url");
                superUtilRS.result1 = result;
                return superUtilRS;
            } else if (type == 4) {
                Result1 result = new Result1();
                result.type = type;
                JSONObject data = null;
                if (jsonObject.getJSONObject("data") != null) {
                    data = jsonObject.getJSONObject("data");
                    Result1.ResultForUtil obj = new Result1.ResultForUtil();
                    obj.appinfo = data.getString("appinfo");
                    // ngburl and drop fall back to "-" and "_" when they are absent. appinfo,
                    // nettype and roomip are required, and if one is missing the exception skips
                    // the later assignment, so result1 stays null.
                    obj.ngburl = data.optString("ngburl","-");
                    obj.nettype = data.getString("nettype");
                    obj.roomip = data.getString("roomip");
                    obj.drop = data.optString("drop", "_");
                    result.data = obj;
                }

                superUtilRS.result1 = result;
                return superUtilRS;

            } else if (type == 7) {
                superUtilRS.result2 = new Result2();
                superUtilRS.result2.type = type;
                List<String> datalist = new ArrayList<String>();
                JSONArray datas = null;
                if (jsonObject.getJSONArray("data") != null) {
                    datas = jsonObject.getJSONArray("data");
                    for (int i = 0; i < datas.length(); i++) {
                        // Each element must be a JSON string for this cast to succeed.
                        String data1 = (String) datas.get(i);
                        datalist.add(data1);
                    }
                }
                superUtilRS.result2.data = datalist;
                return superUtilRS;
            } else {
                return superUtilRS;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return superUtilRS;
    }

    public String getJson() {
        return json;
    }

    public int getType() {
        return mType;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    /**
     * Holder for types 2 and 4: parse sets url only for type 2 and data only for type 4, and it
     * never fills duid or suid.
     */
    public static class Result1 {
        public long duid;
        public long suid;
        public int type;
        public String url;
        //type=4
        public ResultForUtil data;

        public static class ResultForUtil {
            public String appinfo;
            public String nettype;
            public String roomip;
            public String ngburl;
            public String drop;
        }
    }

    /**
     * Holder for type 7. Its data is the list of strings read from the "data" array.
     */
    public static class Result2 {
        public long duid;
        public long suid;
        public int type;
        public String url;
        //type=7
        public List<String> data;
    }
}
