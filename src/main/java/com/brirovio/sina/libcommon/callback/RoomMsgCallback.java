/*
 * Declares the listener that receives room signals: system and user events, mic and speaker lists,
 * gift, prop and balance notices, live-show stream URLs and user lists, connection loss, and raw
 * video, audio and message buffers. An implementing class must supply every method, because none
 * has a default body, and must declare each one public. Most payloads are typed Object or
 * Object[], so each implementer casts them to the types it expects. Only the three raw-data
 * callbacks return a value; all the others are void.
 */
package com.brirovio.sina.libcommon.callback;

//Signal Dispatcher

public interface RoomMsgCallback {
	
	// System.
	void onGiveMic(long dst_anchor, long operated_id);	
	void onViewerApplyWatchRQ(long uid, long ownerId);
	void onVipCancleWatching(long uid, long ownerId);
	/**
	 * The result comes as one byte, so any result code an implementer checks must fit in -128 to
	 * 127.
	 */
	void onApplyMicRs(byte res);
	void OnLiveShowOwnerLogin(long liveId, int showId, int tipstep, Object gamestate);
	void onUserLeave(long uid, byte tp, String reason);	
	
	// User.
	void onMicTimeChanged(long anchorId, byte remainTime, byte micIndex);
	void onRoomStateChangedNotify(long ownerId, int uid, boolean bEnd);
	/**
	 * The elements arrive untyped and the online count is a short, so a count above 32767 cannot
	 * pass through this signature.
	 */
	void onUserListEx(Object[] users, short dwOnlineCount, byte tp);
	void onUserDataExList(Object[] user, short num, byte isOnTimeUpdate);	
	void onUserBeOperatedNotify(long anchorId, long targetId, byte tp, String nickname);
	void onApplyWatchVipRS(long uid, long ownerId, byte res, byte owner_vip);
	
	/**
	 * content is an Object while the names and url are Strings, so an implementer must check
	 * content's runtime type before reading it.
	 */
	void onChatMessage(byte dwticket, long fromuid, long to_uid, String from_nickname, String to_nickname, Object content , String url);
	void onUserGeneralInfo(long userId, int returnOnly);
	void onSpeakerList(Object[] speakers, int count);
	void onMicList(Object[] micUsers, int count);
	void onMicListJson(Object[] micUsers, int count, int micTimeLimitFlag, int chatTimeLimitFlag, int chatTimeLimit);	
	/**
	 * The array and iCount are separate arguments, and nothing in the signature ties iCount to
	 * arrayList.length.
	 */
	void onMicOrderList(long[] arrayList, int iCount);
	void onUserHermitStateChanged(long userId, boolean hermit);
	void onBroadCastNewID(int gtype, String szMsg, int gid);
	
	// Broadcast Notify.
	void onLoudSpeakerNotify_2011(Object object);
	
	void onAwardPropNotify(int PropId, long srcuid, String nickname, int PropCnt, int srcExperience, int destuid, Object[] destuser);
	void onAwardPropInfo(int awardType, long srcUid, String nick1, int propId, int num, int param, Object[] destUser);
	/**
	 * proValue and userBalance arrive as text, so any arithmetic on them needs parsing first.
	 */
	void onAwardPropNotifyJson(long srcUid, String srcNick, long dstUid, String dstNick, int propId, String propName, int multiHit, String proValue, String userBalance, int iDropPropId);
	
	void onGiftNotifyEx(long srcuid, long destuid, int gifttype, String giftname, int giftcount, int giftlimitime, int datekey, int hit, int multi_mask, String srcnickname, String destnickname, byte flag, String url);
	/**
	 * bIsDstAnchor is a byte rather than a boolean, so the implementer decides which byte values
	 * count as true.
	 */
	void onGiftNotifyJson(long srcLiveId, long dstLiveId, int giftId, String giftName, int count, int iDropPropId, int useCount, int multiHit, int dropPropNum, String szSrcName,String szDestName, byte bIsDstAnchor, String szImgUrl, int iMultiTimes);
	
	void onFlower(long live_srcuid , long live_destuid , int live_offset);
	void onFireWorksNotifyEx(long uid, String nickname, int num, int content, long destuid, String destnickname);
	void onSendLikeNotify(long srcuid);
	
	void onLiveShowUserEnter(Object enterUser);
	void onSendGiftResult(byte result, long dstUid, int propId, String propName, int type);
	void onLiveShowMoneyChangeNotify(String info);
	void onStoreRoom(long anchorId, int change , byte operated, String nickname);
	void onLiveShowCommonMsgJson(int priority, Object msgJson);
	
	void onSellerNotify(long sellerId, boolean isSeller);
	void onBigGiftNotifyEx(Object gifts);
	void onBalanceNotify(long balance);
	
	// LiveShow
	void onLiveShowGetVideoPullURL(String captionType, byte network);
	void onLiveShowGetVideoPullURLList(Object[] jabc, int iLen);
	void onLiveShowGetVideoPushURL(String captionType, byte network);
	void onLiveShowUserList(Object[] userList, int total);
	void onLiveShowRoomBroadcast(Object[] messages, int iType);
	
	/**
	 * Takes no arguments, so the implementer learns only that the connection ended, not why.
	 */
	void onConnetAborted();// Connect aborted.	
	
	void onLiveShowBigGiftNotify(Object giftJson);
	
	void onManageUserResult(long srcid, byte tip, byte result, String nickname);
	
	void onLiveShowIntimacyNotify(long level);
	
	void onChangeUserLeaveState(long uid , int showtime);
	
	void onLiveShowLevelExpChangeNotify(short cmd , long roomId, String roonName, int iReserve1, int iReserve2,  long tmpSrc, short distID);
	
	void onBeginSpeak(byte uOpen);	
	
	void onLiveShowSuperChatMessage(Object msg);
	
	void onAVSChanged(int index, int dest, Object[] info);
	
	void onBroadCast(long destAnchor , String nickname);
	
	/**
	 * Unlike the audio and message callbacks, this frame buffer is an untyped Object; the int
	 * returned goes back to whoever invoked the callback.
	 */
	int video_data_cb(short videoId, Object buffer, int width, int height, int flags);//Video data callback
	
	/**
	 * The byte array comes with its own length argument, and the method answers its caller with an
	 * int.
	 */
	int audio_data_cb(short audioId, byte[] buffer, int length);//Audio data callback
	
	/**
	 * Receives a message id and a reserved short beside the byte buffer and its length, and
	 * returns an int to the caller.
	 */
	int message_cb(short msgId, short reserve, byte[] buff, int length);// Notify callback

	void onGetLiveShowData(String hash, String tag, String CheckSum, String url, int isInter);


}
