/*
 * Turns each decoded room-server frame into the object its listeners expect and hands it over on
 * the UI thread. Parsing runs on whatever thread calls onFrame, using the shared Gson and the
 * static id table. The posted runnable then updates the local user's room map and the account
 * balance before passing the result to the bound callback manager. setJniCallBackManager should be
 * called before frames arrive, because the manager is read only when each runnable runs, and
 * frames reaching an unbound instance are not kept for later.
 */
package com.brirovio.sina.libcommon.bin;

import android.os.Handler;
import android.os.Looper;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Incoming side of the room kernel binding. Each frame from the room server (RoomLink) carries a
 * command id; its body is read into the CRS class registered for that id below, or, for ids
 * without one, handed on as its plain value (string, number) or as JSON text. The result goes to
 * the bound JNICallBackManager on the main thread.
 */
public class RoomInBin {
    /**
     * Filled once in the static block and only read afterwards, so lookups need no locking. A
     * class registered here takes priority over the USER_ENTER, plain-value and array branches in
     * onFrame, because the class lookup is tried first.
     */
    private static final Map<Integer, Class<?>> TYPES = new HashMap<>();
    /**
     * The user-update notice carries a user id (a long); other numbers are ints.
     */
    private static final int USER_UPDATE = 254;
    /**
     * The user-enter notice: everyone in the room (an array) or one user.
     */
    private static final int USER_ENTER = 253;
    /**
     * The balance notice: the local user's coins after a gift, as text.
     */
    private static final int BALANCE = 5531;

    static {
        // Several ids share a class: 373 to 375 all read into CrsOperated, and 274 and 5669 both
        // read into CrsSystemNoteNew; listeners still tell them apart by cmd.
        TYPES.put(262, com.brirovio.sina.libcommon.info.InfoGiftNotify.class);
        TYPES.put(274, com.brirovio.sina.libcommon.crs.CrsSystemNoteNew.class);
        TYPES.put(373, com.brirovio.sina.libcommon.crs.CrsOperated.class);
        TYPES.put(374, com.brirovio.sina.libcommon.crs.CrsOperated.class);
        TYPES.put(375, com.brirovio.sina.libcommon.crs.CrsOperated.class);
        TYPES.put(5613, com.brirovio.sina.libcommon.crs.CrsAnchorReciveCoin.class);
        TYPES.put(5690, com.brirovio.sina.libcommon.crs.CrsGiftBeibaoNewResult.class);
        TYPES.put(5664, com.brirovio.sina.libcommon.crs.CrsUserCount.class);
        TYPES.put(5667, com.brirovio.sina.libcommon.crs.CrsSystemNote.class);
        TYPES.put(5671, com.brirovio.sina.libcommon.crs.CrsPCHuTongGift.class);
        TYPES.put(5299, com.brirovio.sina.libcommon.crs.CrsAgentRecharge.class);
        TYPES.put(5376, com.brirovio.sina.libcommon.crs.CrsAuchorLogin.class);
        TYPES.put(5416, com.brirovio.sina.libcommon.crs.internatianal.CrsAnchorProxy.class);
        TYPES.put(5417, com.brirovio.sina.libcommon.crs.internatianal.CrsUserProxy.class);
        TYPES.put(5423, com.brirovio.sina.libcommon.crs.audiomic.UserLoginProxyRS.class);
        TYPES.put(5425, com.brirovio.sina.libcommon.crs.CrsKeepLiveingCheckingRQ.class);
        TYPES.put(5454, com.brirovio.sina.libcommon.crs.CrsAddFreepropResult.class);
        TYPES.put(5455, com.brirovio.sina.libcommon.crs.CrsNeedPropNotify.class);
        TYPES.put(5457, com.brirovio.sina.libcommon.crs.CrsUsePropEnterLimitRoomRS.class);
        TYPES.put(5458, com.brirovio.sina.libcommon.crs.CrsAnchorOpenLimitRoomNotify.class);
        TYPES.put(5459, com.brirovio.sina.libcommon.crs.CrsAnchorOpenLimitRoomRS.class);
        TYPES.put(5462, com.brirovio.sina.libcommon.crs.connectmic.CrsSortMicRS.class);
        TYPES.put(5463, com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserConnectMicRQ.class);
        TYPES.put(5464, com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicStartNotify.class);
        TYPES.put(5466, com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify.class);
        TYPES.put(5467, com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserOpMicRS.class);
        TYPES.put(5468, com.brirovio.sina.libcommon.crs.connectmic.CrsOnMicNotify.class);
        TYPES.put(5469, com.brirovio.sina.libcommon.crs.connectmic.CrsOffMicNotify.class);
        TYPES.put(5471, com.brirovio.sina.libcommon.crs.connectmic.CrsMuteMicRS.class);
        TYPES.put(5472, com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicEndNotify.class);
        TYPES.put(5473, com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserStopMicRS.class);
        TYPES.put(5474, com.brirovio.sina.libcommon.crs.connectmic.CrsStopMicRQ.class);
        TYPES.put(5476, com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicClose.class);
        TYPES.put(5477, com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicPropexpNotify.class);
        TYPES.put(5479, com.brirovio.sina.libcommon.crs.connectmic.CrsLockMicRS.class);
        TYPES.put(5482, com.brirovio.sina.libcommon.crs.CrsLoadPwdRS.class);
        TYPES.put(5483, com.brirovio.sina.libcommon.crs.connectmic.CrsSet9MicModeRQNotify.class);
        TYPES.put(5485, com.brirovio.sina.libcommon.crs.connectmic.CrsUserApplyMicRS.class);
        TYPES.put(5486, com.brirovio.sina.libcommon.crs.connectmic.CrsSortListNotify.class);
        TYPES.put(5488, com.brirovio.sina.libcommon.crs.connectmic.CrsRemoveSortListNotify.class);
        TYPES.put(5489, com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify.class);
        TYPES.put(5499, com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorMicMuteStateNotify.class);
        TYPES.put(5526, com.brirovio.sina.libcommon.crs.CrsUserLiveNotify.class);
        TYPES.put(5532, com.brirovio.sina.libcommon.crs.CrsUserPropNotify.class);
        TYPES.put(5533, com.brirovio.sina.libcommon.crs.CrsGiftOtherRoomRS.class);
        TYPES.put(5545, com.brirovio.sina.libcommon.crs.CrsUserVipCardNotify.class);
        TYPES.put(5555, com.brirovio.sina.libcommon.crs.req.CrsChatRQRS.class);
        TYPES.put(5589, com.brirovio.sina.libcommon.crs.CrsBigGiftAndNo1.class);
        TYPES.put(5600, com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify.class);
        TYPES.put(5610, com.brirovio.sina.libcommon.crs.CrsGiftNotify.class);
        TYPES.put(5611, com.brirovio.sina.libcommon.crs.CrsLoginConnecMicNotify.class);
        TYPES.put(5612, com.brirovio.sina.libcommon.crs.CrsOthAnchorCoin.class);
        TYPES.put(5641, com.brirovio.sina.libcommon.crs.hourlist.CrsNo1Anchor.class);
        TYPES.put(5644, com.brirovio.sina.libcommon.crs.CrsAnchorLiveData.class);
        TYPES.put(5645, com.brirovio.sina.libcommon.crs.CrsLikeNotify.class);
        TYPES.put(5649, com.brirovio.sina.libcommon.crs.CrsVideoPushUrl.class);
        TYPES.put(5655, com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify.class);
        // 5656 and 5657 both read into the same CrsAnchorConnectMicRS shape.
        TYPES.put(5656, com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorConnectMicRS.class);
        TYPES.put(5657, com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorConnectMicRS.class);
        TYPES.put(5659, com.brirovio.sina.libcommon.crs.CrsRoomCloseMicStop.class);
        TYPES.put(5661, com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast.class);
        TYPES.put(5662, com.brirovio.sina.libcommon.crs.CrsAwardPropNotify.class);
        TYPES.put(5663, com.brirovio.sina.libcommon.crs.CrsConnectPullUrl.class);
        TYPES.put(5666, com.brirovio.sina.libcommon.crs.CrsPKEnd.class);
        TYPES.put(5669, com.brirovio.sina.libcommon.crs.CrsSystemNoteNew.class);
        TYPES.put(5670, com.brirovio.sina.libcommon.crs.CrsPCHuTongMsgBroadcast.class);
        TYPES.put(5678, com.brirovio.sina.libcommon.crs.connectmic.AnchorStartPKModeRQ.class);
        TYPES.put(5679, com.brirovio.sina.libcommon.crs.CrsPkStart.class);
        TYPES.put(5682, com.brirovio.sina.libcommon.crs.CrsRedPacketRS.class);
        TYPES.put(5684, com.brirovio.sina.libcommon.crs.CrsRedPacketResultRS.class);
        TYPES.put(5685, com.brirovio.sina.libcommon.crs.hourlist.CrsCurPos.class);
        TYPES.put(5686, com.brirovio.sina.libcommon.crs.CrsRedPacketEndRS.class);
        TYPES.put(5689, com.brirovio.sina.libcommon.crs.CrsMsgNotify.class);
        TYPES.put(5692, com.brirovio.sina.libcommon.crs.CrsTime.class);
        TYPES.put(5694, com.brirovio.sina.libcommon.crs.CrsUserListNotify.class);
        TYPES.put(5695, com.brirovio.sina.libcommon.crs.SuperUtilRS.class);
        TYPES.put(5696, com.brirovio.sina.libcommon.crs.hourlist.CrsRankUpdate.class);
        TYPES.put(5741, com.brirovio.sina.libcommon.crs.AnchorSetTicketRoomRS.class);
        TYPES.put(5742, com.brirovio.sina.libcommon.crs.AnchorChgTicketRoomNotify.class);
        TYPES.put(5801, com.brirovio.sina.libcommon.crs.CatatanRS.class);
        TYPES.put(5806, com.brirovio.sina.libcommon.crs.CrsAnchorLiveOverData.class);
        TYPES.put(5808, com.brirovio.sina.libcommon.crs.connectmic.CrsMuteCamRS.class);
        TYPES.put(5810, com.brirovio.sina.libcommon.crs.audiomic.AnchorMicContirbuteProxyRS.class);
        TYPES.put(6001, com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioConMicRS.class);
        TYPES.put(6002, com.brirovio.sina.libcommon.crs.audiomic.AnchroStartAudioConMicNotify.class);
        TYPES.put(6004, com.brirovio.sina.libcommon.crs.audiomic.AudioUserSortConMicRS.class);
        TYPES.put(6005, com.brirovio.sina.libcommon.crs.audiomic.SortMicNewUserNotify.class);
        TYPES.put(6007, com.brirovio.sina.libcommon.crs.audiomic.AnchorOperatorConMicRS.class);
        TYPES.put(6008, com.brirovio.sina.libcommon.crs.audiomic.AudioUserOnMicNotify.class);
        TYPES.put(6009, com.brirovio.sina.libcommon.crs.audiomic.AudioUserOffMicNotify.class);
        TYPES.put(6011, com.brirovio.sina.libcommon.crs.audiomic.AudioCloseUserMicRS.class);
        TYPES.put(6012, com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioStopConMicRQ.class);
        TYPES.put(6013, com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioStopConMicRS.class);
        TYPES.put(6014, com.brirovio.sina.libcommon.crs.audiomic.AudioUserStopConMic.class);
        TYPES.put(6015, com.brirovio.sina.libcommon.crs.audiomic.AudioUserStopSortMic.class);
        TYPES.put(6016, com.brirovio.sina.libcommon.crs.audiomic.AudioUserPropexpNotify.class);
        TYPES.put(6017, com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo.class);
        TYPES.put(6018, com.brirovio.sina.libcommon.crs.audiomic.AnchorUpdateLiveBGNotify.class);
    }

    /**
     * One Gson instance serves every frame; Gson instances are thread-safe, so onFrame may run on
     * any thread.
     */
    private final Gson gson = new Gson();
    /**
     * Bound to the main looper at construction, so each dispatch reaches the callback on the UI
     * thread, whatever thread delivered the frame.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read inside each posted runnable, not when the frame arrived. A manager set between post and
     * run still receives that frame; while this is null, frames still update the user map and the
     * balance but reach no listener.
     */
    private JNICallBackManager callBackManager;
    /**
     * No method in this class changes it, so isEnableHardwareEncode returns true.
     */
    private boolean enableHardwareEncode = true;

    /**
     * Only the manager is stored; passing null stops dispatch for any runnable that runs after
     * this call.
     */
    public void setJniCallBackManager(JNICallBackManager callBackManager, boolean isMain, boolean useAudio, boolean reconnected) {
        this.callBackManager = callBackManager;
    }

    public boolean isEnableHardwareEncode() {
        return enableHardwareEncode;
    }

    /**
     * A JSON array as the callbacks read it: small numbers as Byte, others as Integer or Long,
     * text as String.
     */
    private static Object[] toArray(com.google.gson.JsonArray array) {
        // Example: [3, 300, 5000000000, "a", {"k":1}] becomes Byte 3, Integer 300, Long
        // 5000000000, String "a" and the text {"k":1}.
        Object[] out = new Object[array.size()];
        for (int i = 0; i < out.length; i++) {
            JsonElement e = array.get(i);
            // Objects, nested arrays and JSON null are kept as their JSON text, so null becomes
            // the string "null". Booleans take the getAsString path, so true becomes "true".
            if (!e.isJsonPrimitive()) out[i] = e.toString();
            else if (!e.getAsJsonPrimitive().isNumber()) out[i] = e.getAsString();
            else {
                long v = e.getAsLong();
                // Chooses the narrowest type: -128 to 127 become Byte, the rest of the int range
                // Integer, wider values Long. The (Object) casts keep the nested ternary from
                // promoting every branch to long.
                out[i] = v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE ? (Object) (byte) v
                        : v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (Object) (int) v : (Object) v;
            }
        }
        return out;
    }

    /**
     * Parsing happens on the caller's thread; only the bookkeeping and the dispatch move to the
     * main thread, and ok is handed to dispatch unchanged.
     */
    public void onFrame(final int cmd, final boolean ok, JsonElement body) {
        final Object data;
        Class<?> type = TYPES.get(cmd);
        // A null or JSON-null body gives null data for every id, registered or not.
        if (body == null || body.isJsonNull()) {
            data = null;
        } else if (type != null) {
            // Gson fills the class's fields by name, and JSON fields the class lacks are skipped.
            // A body whose shape does not fit the class makes Gson throw here, on the caller's
            // thread, before anything is posted.
            data = gson.fromJson(body, type);
        } else if (cmd == USER_ENTER) {
            // The users in the room (a list) or the one who came in.
            data = body.isJsonArray() ? gson.fromJson(body, new com.google.gson.reflect.TypeToken<java.util.List<norvitec.info.UserLiveInRoom>>() {
            }.getType()) : gson.fromJson(body, norvitec.info.UserLiveInRoom.class);
        } else if (body.isJsonPrimitive()) {
            // Text stays a String. A number becomes a Long only for 254 and an Integer for every
            // other id, e.g. 12345 gives Long 12345 on 254 and Integer 12345 elsewhere.
            data = !body.getAsJsonPrimitive().isNumber() ? body.getAsString()
                    : cmd == USER_UPDATE ? (Object) body.getAsLong() : (Object) body.getAsInt();
        } else if (body.isJsonArray()) {
            // Arrays for ids with no class become Object[] through toArray, e.g. [1, "x"] gives
            // Byte 1 and "x".
            data = toArray(body.getAsJsonArray());
        } else {
            // What remains is a JSON object with no registered class; listeners receive its JSON
            // text as a String.
            data = body.toString();
        }
        // Logs the raw body before posting; a null body logs as "null".
        UtilLog.log("crs rs", "id: " + cmd + "   json:" + body);
        // Each frame's cmd, ok and data are captured as final values when posted, and the
        // runnables run in the order they were posted on this one Handler.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // User bookkeeping runs before dispatch, so a listener handling 253 or 254 already
                // sees the updated user map.
                keepUsers(cmd, data);
                // Only a text body updates the balance; a numeric body arrives as an Integer and
                // skips this, though it is still dispatched.
                if (cmd == BALANCE && data instanceof String) {
                    com.brirovio.sina.libcommon.info.UserSet.instatnce().getCurUserAcount().setTotalVirtualRemain((String) data);
                }
                if (callBackManager != null) {
                    callBackManager.dispatch(cmd, data, ok);
                }
            }
        });
    }

    /**
     * The kernel keeps the room's users (InfoRoomLocal's user map) from the enter (253) and leave (254)
     * notices, before the app's listeners read them.
     */
    @SuppressWarnings("unchecked")
    private static void keepUsers(int cmd, Object data) {
        com.brirovio.sina.libcommon.info.InfoLocalUser user = com.brirovio.sina.libcommon.mananger.AppKernelManager.localUser;
        // Returns without change when there is no local user, no room or no data, so frames that
        // arrive outside a room leave the map alone.
        if (user == null || user.getInfoRoom() == null || data == null) {
            return;
        }
        java.util.Map<Long, norvitec.info.UserLiveInRoom> map = user.getInfoRoom().getUserLiveMap();
        if (cmd == USER_ENTER) {
            // A single user is wrapped in a one-element list so both shapes go through the same
            // loop. Entries are keyed by user id, so a repeated enter for the same id replaces the
            // earlier entry.
            for (Object o : data instanceof java.util.List ? (java.util.List<Object>) data : java.util.Collections.singletonList(data)) {
                map.put(((norvitec.info.UserLiveInRoom) o).getUserId(), (norvitec.info.UserLiveInRoom) o);
            }
        } else if (cmd == USER_UPDATE && data instanceof Long) {
            // data is a boxed Long here, which matches the map's Long keys; an Integer would never
            // equal a Long key, which is why onFrame reads 254 as a long. Removing an id that is
            // not in the map does nothing.
            map.remove(data);
        }
    }
}
