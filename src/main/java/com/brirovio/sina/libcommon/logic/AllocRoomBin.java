/*
 * Allocates a live room for an anchor by sending the anchor's details to a room-allocation
 * endpoint and parsing the reply into a room id, stream addresses and live metadata. The caller
 * sets a request with setRequest or setRequestWithGameId, then calls allocateRoom. allocateRoom
 * resets the retry counter and starts requestRoomInfo. That method builds either an audio URL with
 * a plain query string or a regular URL carrying URL-encoded JSON, then sends it over HTTP. The
 * reply is parsed into alloc_room_rs and handed to the listener. Replies with a non-zero code are
 * retried a bounded number of times.
 */
package com.brirovio.sina.libcommon.logic;

import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the pending request and the last parsed reply between allocateRoom and the HTTP callbacks.
 */
public class AllocRoomBin {
    private static String audioRoomInfoUrlFormat = "http://%s/cgi-bin/audio_allocate_room.fcgi";
    private static String roomInfoUrlFormat = "http://%s/cgi-bin/allocate_room.fcgi?info=";
    /**
     * Static, so one counter is shared by every instance. allocateRoom resets it to 0 and each
     * retry adds one, which allows at most four requests per allocation: the first plus three
     * retries.
     */
    static int retryCount;
    /**
     * Overwritten by each reply, including a null one when parsing fails.
     */
    private alloc_room_rs roomInfo = null;
    private alloc_room_rq roomRequest = null;

    public interface ILisnter {
        void onFailed();

        void onSuccess(alloc_room_rs alloc_room_rs);
    }

    /**
     * Inner (non-static) class, so it needs an enclosing AllocRoomBin; setRequest and
     * setRequestWithGameId create it there.
     */
    public class alloc_room_rq {
        private long anchorId;
        private String anchorName;
        private String anchorTitle;
        private int gameId;
        private int photoNum;
        private String position;
        private String token;

        /**
         * gameId stays 0 here, so toQueryString sends gameid=0 while toEncodedJson leaves gameid
         * out.
         */
        public alloc_room_rq(long anchorId2, String anchorName2, int photoNum2, String anchorTitle2, String position2, String token2) {
            this.anchorId = anchorId2;
            this.anchorName = anchorName2;
            this.anchorTitle = anchorTitle2;
            this.position = position2;
            this.token = token2;
            this.photoNum = photoNum2;
        }

        public alloc_room_rq(long anchorId2, String anchorName2, int photoNum2, String anchorTitle2, String position2, String token2, int gameId2) {
            this.anchorId = anchorId2;
            this.anchorName = anchorName2;
            this.anchorTitle = anchorTitle2;
            this.position = position2;
            this.token = token2;
            this.photoNum = photoNum2;
            this.gameId = gameId2;
        }

        /**
         * Used only for the audio endpoint. Each string field is URL-encoded on its own, while the
         * numbers are appended as they are. If UTF-8 encoding fails it returns an empty string.
         */
        public String toQueryString() {
            String ret = "";
            try {
                String anchorName2 = URLEncoder.encode(this.anchorName, "utf-8");
                String anchorTitle2 = URLEncoder.encode(this.anchorTitle, "utf-8");
                String pos = URLEncoder.encode(this.position, "utf-8");
                String token2 = URLEncoder.encode(this.token, "utf-8");
                return "?anchorid=" + this.anchorId + "&anchorname=" + anchorName2 + "&anchortitle=" + anchorTitle2 + "&token=" + token2 + "&positon=" + pos + "&photonum=" + this.photoNum + "&gameid=" + this.gameId;
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                return ret;
            }
        }

        /**
         * Used for the regular endpoint, whose URL ends in "info=". The whole JSON text is
         * URL-encoded once so it fits in a single query parameter. gameid is added only when it is
         * positive.
         */
        public String toEncodedJson() {
            String url = "";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("anchorid", this.anchorId);
                jsonObject.put("anchorname", this.anchorName);
                jsonObject.put("anchortitle", this.anchorTitle);
                jsonObject.put("positon", this.position);
                jsonObject.put("token", this.token);
                jsonObject.put("photonum", this.photoNum);
                if (this.gameId > 0) {
                    jsonObject.put("gameid", this.gameId);
                }
                url = jsonObject.toString();
                return URLEncoder.encode(url, "utf-8");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
            // Reached only on an exception. A JSON failure returns an empty string, while an
            // encoding failure returns the JSON text without URL-encoding.
            return url;
        }
    }

    public static class CRSIPAddr {
        private String ip;
        private short isp;
        private short port;
        private int property;

        public CRSIPAddr(String ip2, short port2, short isp2, int property2) {
            this.ip = ip2;
            this.port = port2;
            this.isp = isp2;
            this.property = property2;
        }

        public CRSIPAddr() {
        }

        public String getIp() {
            return this.ip;
        }

        public short getPort() {
            return this.port;
        }

        public short getIsp() {
            return this.isp;
        }

        /**
         * Fields are assigned one by one, so a missing key returns false and leaves the earlier
         * fields set.
         */
        public boolean parseJson(JSONObject json) {
            boolean result = false;
            try {
                this.ip = json.getString("ip");
                // The int values are narrowed to short, so a port above 32767 wraps to a negative
                // value; for example, 40000 becomes -25536.
                this.isp = (short) json.getInt("isp");
                this.port = (short) json.getInt("port");
                this.property = json.getInt("property");
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return result;
            }
        }
    }

    /**
     * Reply of one allocation. returnCode 0 means success. The ip list exists only after the
     * anchor constructor or parseRoomData has run.
     */
    public static class alloc_room_rs {
        private long anchorId;
        private ArrayList<CRSIPAddr> ipList;
        private String liveMsg;
        private long id;
        private String url;

        private int returnCode;
        private int roomId;

        public alloc_room_rs() {
        }

        /**
         * Builds a reply from anchor data already known. liveMsg, url and id stay unset, and
         * returnCode stays 0, which onData treats as success.
         */
        public alloc_room_rs(ZhuboInfo.AnchorInfo anchor) {
            this.anchorId = anchor.id;
            this.roomId = anchor.roomid;
            this.ipList = new ArrayList<>();
            for (ZhuboInfo.AnchorInfo.RoomIp roomIp : anchor.ip) {
                this.ipList.add(new CRSIPAddr(roomIp.ip, roomIp.port, roomIp.isp, roomIp.property));
            }
        }

        /**
         * Turns server error codes into log text; any code not listed gives an empty string.
         */
        private String errorMessage(int ret) {
            switch (ret) {
                case -100:
                    return "get post incorrect";
                case -3:
                    return "no more room id";
                case -2:
                    return "token incorrect";
                case -1:
                    return "param not find";
                default:
                    return "";
            }
        }

        public int getIpCount() {
            return this.ipList.size();
        }

        public long getAnchorId() {
            return this.anchorId;
        }

        // First address on the current network's ISP, otherwise the first one listed
        public CRSIPAddr selectIp() {
            CRSIPAddr result = null;
            Iterator<CRSIPAddr> it = this.ipList.iterator();
            while (it.hasNext()) {
                CRSIPAddr next = it.next();
                if (next.getIsp() == SNetworkInfo.getInstance().getIsp()) {
                    result = next;
                    break;
                }
            }
            // When no address matches the ISP, the first entry is the fallback. An empty list
            // returns null.
            if (result == null && !this.ipList.isEmpty()) {
                result = this.ipList.get(0);
            }
            return result;
        }

        /**
         * Two replies are equal when anchorId and roomId match; ip list, url and message are not
         * compared.
         */
        @Override
        public boolean equals(Object o) {
            return ((alloc_room_rs) o).anchorId == this.anchorId && ((alloc_room_rs) o).roomId == this.roomId;
        }

        public long getId() {
            return this.id;
        }

        public String getLiveMsg() {
            return this.liveMsg;
        }

        public int getRoomId() {
            return this.roomId;
        }

        public String getUrl() {
            return this.url;
        }

        /**
         * Success requires "ret" to be 0 and parseRoomData to succeed. A non-zero code is logged
         * and gives false, but the code is still stored for the caller to check.
         */
        public boolean parseResult(JSONObject json) {
            boolean success = false;
            try {
                this.returnCode = json.getInt("ret");
                if (this.returnCode == 0) {
                    success = true;
                }
                if (success) {
                    return parseRoomData(json);
                }
                UtilLog.e(AllocRoomBin.class.getSimpleName(), String.format("return error %s", errorMessage(this.returnCode)));
                return success;
            } catch (JSONException e) {
                e.printStackTrace();
                return success;
            }
        }

        /**
         * A malformed ip entry is skipped and logged with its index, while a missing top-level key
         * or a decoding failure returns false. Fields set before that failure keep their values.
         */
        public boolean parseRoomData(JSONObject roomData) {
            boolean result = false;
            try {
                this.anchorId = roomData.getLong("anchorid");
                this.roomId = roomData.getInt("roomid");
                JSONArray ipList2 = roomData.getJSONArray("ip");
                this.ipList = new ArrayList<>();
                for (int i = 0; i < ipList2.length(); i++) {
                    JSONObject obj = ipList2.getJSONObject(i);
                    CRSIPAddr ip = new CRSIPAddr();
                    if (ip.parseJson(obj)) {
                        this.ipList.add(ip);
                    } else {
                        UtilLog.e(AllocRoomBin.class.getSimpleName(), String.format("parse avs ip failed %d", Integer.valueOf(i)));
                    }
                }
                // livemsg arrives URL-encoded and is stored decoded; url is stored as sent.
                this.liveMsg = URLDecoder.decode(roomData.getString("livemsg"), "utf-8");
                this.url = roomData.getString("url");
                this.id = roomData.getLong("id");
                result = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }
    }

    /**
     * The speaker flag picks the endpoint and request format. roomRequest must already be set
     * through setRequest or setRequestWithGameId. The method returns true without checking the
     * outcome, which is reported only through the listener.
     */
    private boolean requestRoomInfo(final ILisnter listener) {
        String url;
        if (LogicCenter.getInstance().isSpeakerEnabled()) {
            url = buildAudioRoomUrl("alloc.example", this.roomRequest);
        } else {
            url = buildRoomUrl("alloc.example", this.roomRequest);
        }
        IHttpClient.create()
                .setUrl(url)
                .setListener(new URLListner<alloc_room_rs>() {
                    @Override
                    public void onData(alloc_room_rs allocRoomRs) {
                        // Kept even when null or failed, so roomInfo always holds the latest
                        // reply.
                        AllocRoomBin.this.roomInfo = allocRoomRs;
                        if (allocRoomRs != null && allocRoomRs.returnCode == 0) {
                            listener.onSuccess(AllocRoomBin.this.roomInfo);
                        } else if (AllocRoomBin.retryCount >= 3) {
                            listener.onFailed();
                        } else {
                            // The counter goes up after the new request is issued, and the
                            // listener is passed along so the final outcome reaches the original
                            // caller.
                            AllocRoomBin.this.requestRoomInfo(listener);
                            AllocRoomBin.retryCount++;
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        listener.onFailed();
                    }

                    @Override
                    public alloc_room_rs parse(String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            alloc_room_rs allocResult = new alloc_room_rs();
                            // Null is returned when the code is 0 but the room data failed to
                            // parse. A non-zero code returns the object, so onData can retry based
                            // on its returnCode.
                            if (!allocResult.parseResult(jsonObject) && allocResult.returnCode == 0) {
                                return null;
                            }
                            return allocResult;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .execute2();
        return true;
    }

    /**
     * Builds the audio endpoint URL with the request as plain query parameters.
     */
    public String buildAudioRoomUrl(String host, alloc_room_rq rq) {
        String baseUrl = String.format(audioRoomInfoUrlFormat, new Object[]{host});
        String url = baseUrl + rq.toQueryString();
        // Only the base URL is logged, without the encoded parameters.
        UtilLog.e(AllocRoomBin.class.getSimpleName(), String.format("Cur get room info url is %s", new Object[]{baseUrl}));
        return url;
    }

    /**
     * Call this after setting a request. Resetting the static counter gives each allocation its
     * own three retries.
     */
    public void allocateRoom(ILisnter listener) {
        retryCount = 0;
        requestRoomInfo(listener);
    }

    /**
     * Appends the encoded JSON directly after "info=" in the format string.
     */
    public String buildRoomUrl(String host, alloc_room_rq rq) {
        String baseUrl = String.format(roomInfoUrlFormat, new Object[]{host});
        String url = baseUrl + rq.toEncodedJson();
        UtilLog.e(AllocRoomBin.class.getSimpleName(), String.format("Cur get room info url is %s", new Object[]{baseUrl}));
        return url;
    }

    /**
     * Replaces any earlier request; the new one has gameId 0, so no gameid is sent in the JSON
     * form.
     */
    public void setRequest(long anchorId, String anchorName, int photoNum, String anchorTitle, String position, String token) {
        this.roomRequest = new alloc_room_rq(anchorId, anchorName, photoNum, anchorTitle, position, token);
    }

    public void setRequestWithGameId(long anchorId, String anchorName, int photoNum, String anchorTitle, String position, String token, int gameId) {
        this.roomRequest = new alloc_room_rq(anchorId, anchorName, photoNum, anchorTitle, position, token, gameId);
    }
}
