/*
 * Keeps the process-wide state of one room session and of the signed-in user, in a lazily created
 * singleton. Entering a room starts with allocateRoom, whose success leads to enterRoom: the
 * callback manager is bound, the chosen server address is saved on the local user, and the adapter
 * logs in, with outcomes reported to the caller's ILoginResult. reEnterRoom waits for command 204
 * before doing the same. exitRoom resets the callbacks and closes the connection once per login.
 * The static helpers copy a sign-in reply into AppKernelManager.localUser, store it as the only
 * row of the user table and announce the login state on EventBus.
 */
package com.brirovio.sina.libcommon.logic;

import android.content.Context;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.bin.InitBin;
import com.brirovio.sina.libcommon.crs.CrsLoadPwdRS;
import com.brirovio.sina.libcommon.dao.DaoManager;
import com.brirovio.sina.libcommon.event.EventLoginStats;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.InfoRoomLocal;
import com.brirovio.sina.libcommon.info.ManageInfo;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.service.MPSService;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.AcacheCustomLocal;
import com.brirovio.sina.libcommon.utils.IllegalCheck;
import com.brirovio.sina.libcommon.utils.UserReport;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：登录业务逻辑中心
 */
public class LogicCenter {

	/**
	 * Stores the allocation reply and chosen address on the local user, where getRoomId reads the
	 * room back. It reads isRelogin and isAnchorRoom, so enterRoom must set those before calling
	 * it; AppKernelManager.localUser must not be null.
	 */
	public void saveRoomInfo(String password,
			AllocRoomBin.alloc_room_rs rs, AllocRoomBin.CRSIPAddr ipAddr) {
		InfoRoomLocal infoRoomLocal = new InfoRoomLocal();
		infoRoomLocal.setId(rs.getRoomId());
		infoRoomLocal.setName("");
		infoRoomLocal.setPassword(password);
		infoRoomLocal.setPicUrl("");
		infoRoomLocal.setCur_user(0);
		infoRoomLocal.setLock(0);
		infoRoomLocal.setIp(ipAddr.getIp());
		infoRoomLocal.setPort(ipAddr.getPort());

		long anchorId = 0;

		// The anchor id is kept only on a first entry to an anchor room; a relogin, or any
		// non-anchor entry, stores 0.
		if (!this.isRelogin && this.isAnchorRoom) {
			anchorId = rs.getAnchorId();
		}

		infoRoomLocal.setAnchorId(anchorId);
		infoRoomLocal.clearReconnected();
		List<Integer> filterList = new ArrayList<>();
		filterList.add(1);
		filterList.add(2);
		filterList.add(3);

		AppKernelManager.localUser.setInfoRoom(infoRoomLocal);
	}
	
	private boolean isRelogin;
	private boolean isAnchorRoom;

	private AllocRoomBin.alloc_room_rs allocRoomRs;
	private CrsLoadPwdRS loadPwdRs;
	private ZhuboInfo.AnchorInfo anchorInfo;
	private ZhuboInfo.AnchorInfo anchorInfoBackup;
	private AllocRoomBin.CRSIPAddr crsIpAddr;
	private UserInfo userInfo;

	/**
	 * The maxStreamSize of the last enterRoom, replayed by reEnterRoom when command 204 succeeds.
	 */
	private int speakerIndex;
	/**
	 * Set to the device id by allocateRoom and sent as the room key in every later login; empty
	 * before that.
	 */
	private String roomKey = "";
	private String roomPassword;
	private int baseCount;
	private int retryCount;
	private int sessionType;
	/**
	 * Step added to the retry threshold for each retry already granted by checkRetry;
	 * setRetryInterval ignores values of 0 or less, so it never drops below 1.
	 */
	private int retryInterval = 1000;

	private boolean loginReady = false;

	private boolean speakerEnabled;


	/**
	 * Compares the allocated anchor id with the local user's id, so localUser must be set.
	 */
	public boolean isCurrentAnchor(){
		return this.getAllocUserId() == AppKernelManager.localUser.getAiUserId();
	}

	public boolean isSpeakerEnabled() {
		return speakerEnabled;
	}

	public JNICallBackManager getCallBackManager() {
		return callBackManager;
	}


	private LogicCenter() {
	}

	public static void initInstance() {
		if (instance == null) {
			instance = new LogicCenter();
		}
	}

	public static LogicCenter getInstance() {
		if (instance == null) {
			instance = new LogicCenter();
		}
		return instance;
	}


	/**
	 * Passed to every bind; nothing in this class reassigns it.
	 */
	private boolean useAudio = true;
	private boolean reconnected = false;
	

 	public interface ILoginResult {
		void onLoginFailed(int type, Object data);

		void onLoginSuccess(int roomId);
	}


	/**
	 * Also serves as the logged-in marker: exitRoomInternal does its work only while this is
	 * non-null and clears it.
	 */
	private ILoginResult loginResult = null;



	/**
	 * Loads the first stored user into memory when none is held, initialising the app first if the
	 * DAO is missing. It returns false only when the table is empty; an existing in-memory user
	 * returns true without reading the table.
	 */
	public boolean restoreLocalUser(Context context) {

		synchronized (this) {
			if (AppKernelManager.localUser == null) {
				if(DaoManager.getInstance().userDao == null){
					InitBin.initApp(context);
				}
				ArrayList<InfoLocalUser> data = DaoManager.getInstance().userDao.loadAll();
				if (data.size() > 0) {
					AppKernelManager.localUser = data.get(0);
				} else {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Sends the allocation request and, on success, calls enterRoom as a non-anchor, first-time
	 * entry. Here gameId becomes enterRoom's stream id, and maxStreamSize is 0.
	 */
	public void allocateRoom(final boolean isAnchor,
			final String password, final int clientType,
			final int clientRoomType, long id, String token,
			final int platform, final String deviceId,
			String deviceName, String deviceVer,
			final int displayWidth, final int displayHeight,
			final String customVideoFlag, final int gameId,
			final int estimateFrameRate, final int appId,
			final int appVer, final int bang, final int roomLevel,
			ILoginResult lisnter) {

		this.loginResult = lisnter;

		AllocRoomBin allocBin = roomRequest.getLoginRoomBin();

		// A positive gameId selects the request variant that carries it; 0 or less sends the plain
		// request.
		if (gameId > 0) {
			allocBin.setRequestWithGameId(id, token, platform, deviceId,
					deviceName, deviceVer, gameId);
		} else {
			allocBin.setRequest(id, token, platform, deviceId, deviceName,
					deviceVer);
		}
		this.roomKey = deviceId;
		allocBin.allocateRoom(new AllocRoomBin.ILisnter() {
			@Override
			public void onSuccess(AllocRoomBin.alloc_room_rs rs) {
				enterRoom(isAnchor, password, clientType,
						clientRoomType, rs, false, false, displayWidth,
						displayHeight, customVideoFlag, gameId,
						estimateFrameRate, 0, appId, appVer, bang,
						roomLevel, loginResult);
			}

			@Override
			public void onFailed() {
				// Reports failure type 1 with the payload [1000, ""] and forgets any earlier
				// allocation reply.
				Object[] obj = new Object[2];
				obj[0] = 1000;
				obj[1] = "";
				if (loginResult != null) {
					loginResult.onLoginFailed(1, obj);
				}
				allocRoomRs = null;
			}
		});

	}

	private RoomRequest roomRequest = new RoomRequest();

	private JNICallBackManager callBackManager = new JNICallBackManager();

	public void unbindCallBacks(){
		LogicCenter.instance.getCallBackManager().unbind();
	}
	private static LogicCenter instance;

	/**
	 * Binds the callback manager, records the session flags, saves the first selected server
	 * address and logs in through the adapter. For anchor rooms it also registers the 203
	 * reconnect result. When the reply has no addresses it only logs, and the caller hears
	 * nothing.
	 */
	public void enterRoom(final boolean isAnchor,
			String password, int clientType, final int clientRoomType,
			AllocRoomBin.alloc_room_rs rs, boolean isAnchorRoom,
			boolean isRelogin, final int displayWidth,
			final int displayHeight, final String customVideoFlag,
			final int dwStreamId, final int estimateFrameRate,
			int maxStreamSize, final int appId, final int appVer,
			int bang, int roomLevel, ILoginResult lisnter) {

		this.loginResult = lisnter;

		// Must come before register(203): until bind has run, register returns false and the
		// reconnect listener would be lost.
		LogicCenter.instance
				.getCallBackManager()
				.bind(isAnchorRoom,
						this.useAudio, isRelogin);

		this.reconnected = false;
		this.allocRoomRs = rs;

		this.isAnchorRoom = isAnchorRoom;
		this.isRelogin = isRelogin;

		this.speakerIndex = maxStreamSize;

		if (rs.getIpCount() > 0) {
			crsIpAddr = rs.selectIp();
			saveRoomInfo(password, rs, crsIpAddr);

			if (isAnchorRoom) {
				// Command 203 reports a reconnect: success marks the session reconnected and
				// reports room id 0; failure passes the raw payload with type 0.
				callBackManager.register(203,
						new JNICallBackManager.IJNIListner() {

							@Override
							public void onMessage(boolean isSucess, Object jobRS) {
								UtilLog.e("Login", "reConnect  ********************2");
								if (loginResult == null) {
									return;
								}
								if (isSucess) {
									reconnected = true;
									loginResult.onLoginSuccess(0);

								} else {
									loginResult.onLoginFailed(0, jobRS);
								}
							}
						});
			}

			// Uses the local user's token, so localUser must be loaded before entering a room.
			getJniAdapter().login(isAnchor, clientType, clientRoomType,
					AppKernelManager.localUser.getToken(), this.roomKey,
					isAnchorRoom, displayWidth, displayHeight, customVideoFlag,
					dwStreamId, estimateFrameRate, maxStreamSize, appId, appVer,
					bang, roomLevel);
		} else {
			UtilLog.e("LogicCenter", "rs.avsCount() > 0");
		}
	}

	private JNIAdapter jniAdapter = JNIAdapter.getInstance();

	/**
	 * Only closes the connection; listeners and loginResult stay, so a later exitRoom still resets
	 * them.
	 */
	public void leaveRoom() {
		UtilLog.e("EndSpeak", "call LeaveRoom");
		getJniAdapter().closeConnection(false);
	}

	public void exitRoom() {
		exitRoomInternal(false);
	}

	/**
	 * 退出房间内部调用
	 */
	public void exitRoomInternal(boolean isPushRoom) {
		// Returns early on a second call, or when no login was started, so the callback reset and
		// close run once per login.
		if (loginResult == null) {
			return;
		}

		this.loginResult = null;

		// Resetting first drops every listener, so callbacks from the closing connection reach
		// nobody.
		LogicCenter.instance.getCallBackManager().reset();

		 getJniAdapter().closeConnection(isPushRoom);

	}

	public void setRoomPassword(String roomPassword) {
		this.roomPassword = roomPassword;
	}

	/**
	 * 获得用户信息
	 */
	public UserInfo getUserInfo() {
		return this.userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setSpeakerEnabled(boolean speakerEnabled) {
		this.speakerEnabled = speakerEnabled;
	}

	public String getRoomPassword() {
		return roomPassword;
	}

	/**
	 * Starts the kernel thread, runs IllegalCheck on its own thread, sends report type 0, and
	 * posts a sticky login event so subscribers registered later still receive it.
	 */
	public static void onLoginStarted(Context context) {

		RoomKernelThread.start3(context);

		new Thread() {
			@Override
			public void run() {
				IllegalCheck.check();
			}
		}.start();

		
		UserReport.report(context, 0);
		
		
		//登陆成功通知其它组件登录状态
		EventBus.getDefault().postSticky(new EventLoginStats(SignInOut.getInstance().isSignTypeUnset(),true));
	}

	/**
	 * Fetches the level for the current user id and stores it on the local user when the callback
	 * arrives.
	 */
	private static void loadUserLevel(final Context context){
		UserSet.instatnce().loadUserLevel(context, AppKernelManager.localUser.getAiUserId(),new UserSet.IUserLevellisnter() {
			@Override
			public void onSuc(UserLevelInfo info) {
				AppKernelManager.localUser.setUserLevelInfo(info);
			}
		}, false);
	}


	/**
	 * The room's limit type: 0 common, 1 limiting, 2 ticket room.
	 */
	private int roomLimitType;

	public void setRoomLimitType(int roomLimitType) {
		this.roomLimitType = roomLimitType;
	}

	public int getLimitRoomState() {
		return roomLimitType;
	}

	/**
	 * How many viewers a room needs before it may become a limiting room (the
	 * "limit_room_popularity" switch).
	 */
	public int getLimitRoomPopularity() {
		String v = UtilSwitch.getInstance().getValue("limit_room_popularity");
		// Null or empty gives 0, and "300" gives 300; a non-numeric value throws
		// NumberFormatException.
		return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
	}

	/**
	 * A voice room: the room is allocated and entered as an audio (speaker) room.
	 */
	public void setAudioMode(boolean audioMode) {
		// Writes the same flag as setSpeakerEnabled, so whichever of the two runs last decides it.
		this.speakerEnabled = audioMode;
	}

	public boolean isAnchor() {
		return isAnchorRoom;
	}

	/**
	 * Gives 0 when no user or no room is held; the long id is narrowed to int.
	 */
	public int getRoomId() {
		InfoRoomLocal room = AppKernelManager.localUser == null ? null : AppKernelManager.localUser.getInfoRoom();
		return room == null ? 0 : (int) room.getId();
	}

	/**
	 * The current anchor's avatar.
	 */
	public String getAvatarUrl() {
		// getAnchorInfo never returns null, so with no anchor set this builds the URL from an
		// empty AnchorInfo.
		return BitmapUtil.getAvatarUrl(getAnchorInfo().id, getAnchorInfo().phid);
	}

	/**
	 * The local user's photo number changed: cached copies of the avatar are dropped.
	 */
	public static void notifyPhotoChanged() {
		BitmapUtil.updatePhoto(AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getAusPhotoNumber());
	}

	public ZhuboInfo.AnchorInfo getAnchorInfo() {
		if (this.anchorInfo == null) {
			this.anchorInfo = new ZhuboInfo.AnchorInfo();
		}
		return this.anchorInfo;
	}


	public void setAnchorInfo(ZhuboInfo.AnchorInfo anchorInfo) {
		this.anchorInfo = anchorInfo;
	}

	public AllocRoomBin.CRSIPAddr getCrsIpAddr() {
		return this.crsIpAddr;
	}

	public AllocRoomBin.alloc_room_rs getAllocRoomRs() {
		return this.allocRoomRs;
	}

	/**
	 * A new base also restarts the retry count, so checkRetry's threshold starts again at
	 * baseCount.
	 */
	public void setBaseCount(int baseCount) {
		this.baseCount = baseCount;
		this.retryCount = 0;
	}

	public int getBaseCount() {
		return this.baseCount;
	}

	public int getSessionType() {
		return this.sessionType;
	}

	public void setSessionType(int sessionType) {
		this.sessionType = sessionType;
	}

	public void setSessionParams(int sessionType, int baseCount,
			int retryInterval) {

		this.setSessionType(sessionType);
		this.setBaseCount(baseCount);

		this.setRetryInterval(retryInterval);
	}

	public void setLoadPwdRs(CrsLoadPwdRS loadPwdRs) {
		this.loadPwdRs = loadPwdRs;
	}

	public CrsLoadPwdRS getLoadPwdRs() {
		return this.loadPwdRs;
	}

	public void setAnchorInfoBackup(ZhuboInfo.AnchorInfo anchorInfo) {
		this.anchorInfoBackup = anchorInfo;
	}

	public ZhuboInfo.AnchorInfo getAnchorInfoBackup() {
		return this.anchorInfoBackup;
	}

	public void setRetryInterval(int retryInterval) {
		if (retryInterval > 0) {
			this.retryInterval = retryInterval;
		}
	}

	/**
	 * The threshold grows by retryInterval per granted retry. With baseCount 10 and interval 1000,
	 * a count of 11 passes (threshold 10) and raises retryCount to 1; the next pass then needs
	 * more than 1010.
	 */
	public boolean checkRetry(int currentCount) {

		int overSeconds = baseCount + retryInterval * retryCount;

		if (currentCount > overSeconds) {
			retryCount++;
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Reads the anchor id of the current allocation reply, or 0 when there is none.
	 */
	public long getAllocUserId(){
		return allocRoomRs != null ? allocRoomRs.getAnchorId() : 0;
	}

	/**
	 * Creates the local user if none exists, overwrites it from the sign-in reply, and replaces
	 * the user table with it. user_id must be numeric: Long.valueOf throws otherwise, and that
	 * call is outside any try.
	 */
	public static void saveLoginInfo(Context context,String password,ShowLoginInfo lif,boolean bang,int loginType){
		if(AppKernelManager.localUser == null){
			AppKernelManager.localUser = new InfoLocalUser();
		}
		AppKernelManager.localUser.setPassword(password);

		AppKernelManager.localUser.setApszNickName(lif.data.info.nick_nm);
		AppKernelManager.localUser.setAiUserId(Long.valueOf(lif.data.info.user_id));
		AppKernelManager.localUser.setToken(lif.data.token);
		// An empty photo number leaves the old one; a non-numeric one throws
		// NumberFormatException.
		if(!TextUtils.isEmpty(lif.data.info.photo_num))  AppKernelManager.localUser.setAusPhotoNumber(Integer.valueOf(lif.data.info.photo_num));
		// Sex is false only for "0"; empty or null, "1" and every other value give true.
		AppKernelManager.localUser.setMbSex(TextUtils.isEmpty(lif.data.info.user_sex) || !lif.data.info.user_sex.equals("0"));

		if(!TextUtils.isEmpty(lif.data.info.phone_num))
			AppKernelManager.localUser.setPhone(lif.data.info.phone_num);

		AppKernelManager.localUser.setSignType(loginType);

		AppKernelManager.localUser.setFamilyId(lif.data.info.familyid);
		AppKernelManager.localUser.setBindPhone(lif.data.info.phonenumber);
		if(!TextUtils.isEmpty(lif.data.info.user_birth))
			AppKernelManager.localUser.setBirthdayDay(lif.data.info.user_birth);

		AppKernelManager.localUser.setBang(bang);

		if(!TextUtils.isEmpty(lif.data.info.user_intro)){
			AppKernelManager.localUser.setQianMing(lif.data.info.user_intro);
		}

		long nt = System.currentTimeMillis();

		AppKernelManager.localUser.setLoginTime(nt);
		
		// Guide type 1 marks a new registration, and type 2 turns on the game guide and keeps the
		// guide data. Any other type, or no guide data, marks an existing user.
		if(lif.data.info.guid != null){
			if(lif.data.info.guid.guid_type == 1){
				//新注册用户
				AppKernelManager.localUser.setNewRegister(true);
				AppKernelManager.localUser.isShowGuide = false;
  			} else if(lif.data.info.guid.guid_type == 2) {
  				//游戏用户
  				AppKernelManager.localUser.setNewRegister(false);
  				AppKernelManager.localUser.isGameGuide = true;
				AppKernelManager.localUser.setGuid(lif.data.info.guid);
			} else {
  				AppKernelManager.localUser.setNewRegister(false);
				AppKernelManager.localUser.isShowGuide = false;
  				//老用户
  			}
		} else {
			AppKernelManager.localUser.setNewRegister(false);
			AppKernelManager.localUser.isShowGuide = false;
		}

		Date bithdayDate = null;
		try{
			SimpleDateFormat formatter = null;
			// Values longer than 10 characters are parsed with the US month-name pattern; shorter
			// ones as yyyy-MM-dd. A null value throws inside the try and is printed.
			if(lif.data.info.user_birth.length() > 10){
				formatter = new SimpleDateFormat("MMM  dd yyyy hh:mm:ss:SSSaa", Locale.US);
			} else{
				formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			}
			bithdayDate = formatter.parse(lif.data.info.user_birth);
		} catch(Exception e){
			e.printStackTrace();
		}

		// Second attempt for values the first pattern rejected; a failure here is silently ignored
		// and leaves the birthday fields untouched.
		if(bithdayDate == null){
			try{
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				bithdayDate = formatter.parse(lif.data.info.user_birth);
			} catch( Exception e){
			}
		}

		// Date fields are day of month, zero-based month and years since 1900, so "1995-07-04"
		// stores day 4, month 7, year 1995.
		if(bithdayDate != null){
			AppKernelManager.localUser.setMbyBirthdayDay((byte)bithdayDate.getDate());
			AppKernelManager.localUser.setMbyBirthdayMonth((byte)(bithdayDate.getMonth()+1));
			AppKernelManager.localUser.setMwBirthdayYear((bithdayDate.getYear() + 1900));
		}

		List<ManageInfo> manage = lif.data.info.manage;
		if(manage != null){
			AppKernelManager.localUser.setManage(manage);
		}

		List<IdentityInfo> ident = lif.data.info.identity;
		if(ident != null){
			AppKernelManager.localUser.setIdentity(ident);
		}

		AppKernelManager.localUser.setCountryCode(lif.data.info.country_code);
		AppKernelManager.localUser.setLanguageCode(lif.data.info.language_code);

		// deleteAll then insert keeps exactly one user row, which is the row restoreLocalUser
		// later loads; storage errors are printed and the in-memory user stays.
		try {
			if(DaoManager.getInstance().userDao == null){
				DaoManager.getInstance().initDao(context);
			}
			DaoManager.getInstance().userDao.deleteAll();
			DaoManager.getInstance().userDao.insert(AppKernelManager.localUser);
		}catch (Exception ex){
			ex.printStackTrace();
		}

		AcacheCustomLocal.saveFamilyId(context,lif.data.info.familyid);

	}

	/**
	 * Replaces the table with the in-memory user; unlike saveLoginInfo it neither initialises the
	 * DAO nor catches errors.
	 */
	public static void saveUserToDb(){
		DaoManager.getInstance().userDao.deleteAll();
		DaoManager.getInstance().userDao.insert(AppKernelManager.localUser);
	}

	/**
	 * Runs after a successful sign-in. It drops the pending login tip (unless loginType is -1),
	 * saves the user, starts level loading and the login side effects, sets the gift sound default
	 * and restarts MPSService.
	 */
	public static void completeLogin(Context context,String password,ShowLoginInfo lif,boolean bang,int loginType,String loginTipKey){

		if(loginType != -1 && !TextUtils.isEmpty(loginTipKey))
			ACache.get(context).remove(loginTipKey);

		LogicCenter.saveLoginInfo(context,password,lif,bang,loginType);
		LogicCenter.loadUserLevel(context);
    	LogicCenter.onLoginStarted(context);

		// The key includes the user id, so this must follow saveLoginInfo. Any stored value other
		// than true or false in any case, such as "yes" or nothing, becomes "true"; "FALSE" is
		// kept.
		String ctL1 = ACache.get(context).getAsString("GIFT_SOUND" + AppKernelManager.localUser.getAiUserId());

		if(TextUtils.isEmpty(ctL1) || ( !ctL1.equalsIgnoreCase("true") && !ctL1.equalsIgnoreCase("false") ) ){
			ACache.get(context).put("GIFT_SOUND" + AppKernelManager.localUser.getAiUserId(),"true");
		}

		//启动mpservice
		MPSService.reStart(context);
	}

	/**
	 * Refreshes the held user in place, overwriting only fields the reply fills; sign type, bang
	 * and login time are always set. It does nothing when no user is held, and ends by rewriting
	 * the user table.
	 */
	public static void updateLoginInfo(ShowLoginInfo lif,boolean bang,int loginType){

		if(AppKernelManager.localUser == null) return ;

		if (!TextUtils.isEmpty(lif.data.info.nick_nm))
			AppKernelManager.localUser.setApszNickName(lif.data.info.nick_nm);

		if (!TextUtils.isEmpty(lif.data.info.user_id))
			AppKernelManager.localUser.setAiUserId(Long.valueOf(lif.data.info.user_id));

		if (!TextUtils.isEmpty(lif.data.token))
			AppKernelManager.localUser.setToken(lif.data.token);

		if (!TextUtils.isEmpty(lif.data.info.photo_num))
			AppKernelManager.localUser.setAusPhotoNumber(Integer
					.valueOf(lif.data.info.photo_num));

		if (!TextUtils.isEmpty(lif.data.info.user_sex))
			AppKernelManager.localUser.setMbSex(!lif.data.info.user_sex.equals("0"));

		// A phone made only of spaces is ignored, not stored.
		String phone = lif.data.info.phone_num;
		if (phone != null && phone.trim().length() > 0)
			AppKernelManager.localUser.setPhone(lif.data.info.phone_num);

		AppKernelManager.localUser.setSignType(loginType);

		if (!TextUtils.isEmpty(lif.data.info.user_birth))
			AppKernelManager.localUser.setBirthdayDay(lif.data.info.user_birth);

		AppKernelManager.localUser.setBang(bang);

		if(!TextUtils.isEmpty(lif.data.info.user_intro)){
			AppKernelManager.localUser.setQianMing(lif.data.info.user_intro);
		}
		
		long nt = System.currentTimeMillis();
		
		AppKernelManager.localUser.setLoginTime(nt);

		Date bithdayDate = null;
		try{
			SimpleDateFormat formatter = null;
			// Uses yyyy-MM-dd HH:mm:ss for longer values and yyyy-MM-dd otherwise, with no
			// fallback pattern; a failure leaves the old birthday fields.
			if(lif.data.info.user_birth.length() > 10){
				formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			} else{
				formatter = new SimpleDateFormat("yyyy-MM-dd");
			}
			bithdayDate = formatter.parse(lif.data.info.user_birth);
		} catch(Exception e){
			e.printStackTrace();
		}
		if(bithdayDate != null){
			AppKernelManager.localUser.setMbyBirthdayDay((byte)bithdayDate.getDate());
			AppKernelManager.localUser.setMbyBirthdayMonth((byte)(bithdayDate.getMonth()+1));
			AppKernelManager.localUser.setMwBirthdayYear((bithdayDate.getYear() + 1900));
		}

		saveUserToDb();

	}
	/**
	 * Binds the callback manager, then waits for command 204 instead of logging in. Success runs
	 * enterRoom with zero display and stream values and the stored speakerIndex; failure reports
	 * type 0 with [1001, ""].
	 */
	public void reEnterRoom(final boolean isAnchor,
			final String password, final int clientType,
			final int clientRoomType, final AllocRoomBin.alloc_room_rs rs,
			final boolean isAnchorRoom, final boolean isRelogin,
			final int appId, final int appVer, final int bang,
			final int roomLevel, final ILoginResult lisnter) {

		LogicCenter.instance
				.getCallBackManager()
				.bind(isAnchorRoom, this.useAudio,
						isRelogin);

		this.allocRoomRs = rs;
		// Registered after bind so that register accepts it; the listener keeps its own copy of
		// lisnter and does not read the loginResult field.
		this.callBackManager.register(
				204,
				new JNICallBackManager.IJNIListner() {

					@Override
					public void onMessage(boolean isSucess, Object jobRS) {
						if (isSucess) {
							enterRoom(isAnchor, password, clientType,
									clientRoomType, rs, isAnchorRoom, isRelogin,
									0, 0, "", 0, 0, speakerIndex, appId,
									appVer, bang, roomLevel, lisnter);

						} else {
							if (lisnter != null) {
								Object[] obj = new Object[2];
								obj[0] = 1001;
								obj[1] = "";
								lisnter.onLoginFailed(0,
										obj);
							}
						}
					}
				});
	}

	public JNIAdapter getJniAdapter() {
		return jniAdapter;
	}
	
	/**
	 * Gives the allocated room id, or -1 when no allocation reply is held.
	 */
	public int getAllocRoomStatus(){
		int s = -1;
		if(allocRoomRs != null){
			s = allocRoomRs.getRoomId();
		}
		return s;
	}
	/**
	 * Sends report type 2, empties the user table and blanks the credentials of the held user
	 * object without dropping it. The logout event goes out only when a sign type is set, so its
	 * first argument is always false.
	 */
	public void logout(Context context){
		//执行登出操作
		UserReport.report(context,2);
		DaoManager.getInstance().userDao.deleteAll();
		AppKernelManager.localUser.setToken("");
		AppKernelManager.localUser.setPassword("");
		AppKernelManager.localUser.setAiUserId(0L);
		AppKernelManager.localUser.setAusPhotoNumber(0);
		AppKernelManager.localUser.setBang(false);
		AppKernelManager.localUser.setManage(null);
		AppKernelManager.localUser.setIdentity(null);

		//通知其它组件登录状态
		if(!SignInOut.getInstance().isSignTypeUnset())
			EventBus.getDefault().post(new EventLoginStats(SignInOut.getInstance().isSignTypeUnset(),false));
	}
	
	/**
	 * Returns 3 when video is to be sent and 0 otherwise.
	 */
	public int getVideoMode(boolean shouldSendVideo) {
		if (shouldSendVideo) {
			return 0x03;
		} else {
			return 0x00;
		}
	}
}
