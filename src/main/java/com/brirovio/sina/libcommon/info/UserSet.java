/*
 * Keeps one shared, in-memory cache of user profiles and one of user level records, both keyed by
 * numeric user id and backed by the local database, and fills them from the server when needed. A
 * lookup checks the maps first, then the database, and requests over HTTP only the ids that are
 * still missing; results are written back into the maps, and profiles from the batch endpoint are
 * also saved to the database. Batch profile requests carry at most 50 ids each, and callers get
 * results through the listener interfaces declared here, either one user at a time or as a list.
 * When a fetched profile belongs to the signed-in user, its fields are copied into
 * AppKernelManager.localUser. A separate static path submits profile edits and updates the local
 * user when the server accepts them.
 */
package com.brirovio.sina.libcommon.info;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.db.DBUserDao;
import com.brirovio.sina.libcommon.db.DBWrap;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSet {
	/**
	 * Private, so the only instance comes from instatnce(); the two maps and the account holder
	 * are created here, before any other member can run.
	 */
	private UserSet() {
		mapUser = new HashMap<Long, UserInfo>();
		mapUserLevel = new HashMap<Long, UserLevelInfo>();
		curUserAcount = new UserAcountInfo();
	}
	/**
	 * Compared against server strings in editUserInfo: user_sex is checked against MALE and the
	 * state field against FEMAlE.
	 */
	public static final String	MALE		= "0";
	public static final String	FEMAlE		= "1";
	/**
	 * Profile cache. Entries come from the database, from batch and single requests, and from
	 * setUserInfo; only neadtoRelaod removes them.
	 */
	private Map<Long, UserInfo> mapUser = null;
	/**
	 * Level cache, filled from the database, from level requests and from setUserLeveInfo; nothing
	 * in this class removes an entry.
	 */
	private Map<Long, UserLevelInfo> mapUserLevel = null;
	/**
	 * Reads the database only when the id is not cached yet, so a cached entry is never replaced
	 * by the stored row. The query matches the User_id property against the id as a string. When
	 * no row exists the map is unchanged and callers treat the id as missing.
	 */
	private void loadFromDb(long userId)
	{
		if(!mapUser.containsKey(userId)){
			DBUser realdata=DBWrap.getInstance().getDaoSession().getDBUserDao().queryBuilder().where(DBUserDao.Properties.User_id.eq(""+userId)).build().unique();
			if(realdata != null)
			{
				mapUser.put(userId, realdata.toUIUserInfo());
			}
		}
	}
	/**
	 * Same pattern as loadFromDb for level records; a null result from DBWrap leaves the id
	 * uncached.
	 */
	private void loadLevelFromDb(long userId)
	{
		if(!mapUserLevel.containsKey(userId)){
			UserLevelInfo info = DBWrap.getUserLevelInfo(userId);
			if(info != null)
			{
				mapUserLevel.put(userId, info);
			}
		}
	}
	/**
	 * Reads the cache only and returns null for an uncached id, without falling back to the
	 * database.
	 */
	private UserLevelInfo getUserLevel(long userId)
	{
		return mapUserLevel.get(userId);
	}
	/**
	 * Created once in the constructor; loadAcount clears and refills this same object rather than
	 * replacing it.
	 */
	private UserAcountInfo curUserAcount = null;
	private static UserSet sUserSet = null;
	/**
	 * Creates the instance on the first call; every later call returns the same object and so
	 * shares the same maps.
	 */
	public static UserSet instatnce() {
		if (sUserSet == null)
			sUserSet = new UserSet();
		return sUserSet;
	}

	/**
	 * 获取用户信息50人版本
	 * @param userlist
	 */
	private void loadUser50Max(Context mContext,final List<Long> userlist,final IUserlisnter lisnter){
		// Each id is followed by a comma, so ids 7 and 9 produce "7,9," with a trailing comma.
		StringBuffer buffer=new StringBuffer();
		for(Long userid:userlist){
			buffer.append(userid.toString()+",");
		}
		// Channel feature E picks the other endpoint and also adds the country and language codes
		// below.
		String szModUrl = ChannelUtil.isChannelFeatureE(mContext)?"https://api.liveapp.example/news/getuserinfo/info.html": "https://api.liveapp.example/userinfo/getuserinfo/info.html";
		final IHttpClient.Params params = new IHttpClient.Params();
		// localUser is dereferenced here, so it has to be set before any profile request.
		params.add("user_id", AppKernelManager.localUser.getAiUserId() + "");
		params.add("token", AppKernelManager.localUser.getToken());
		params.add("reg_mac", Contants.getMac());
		params.add("uid", buffer.toString());
		params.add("get_family", "1");
		if (ChannelUtil.isChannelFeatureE(mContext)) {
			params.add("country_code", MultiLanguageUtil.getInstance().getCountryCode());
			params.add("language_code", MultiLanguageUtil.getInstance().getLanguageCode());
		}
		Contants.request(mContext, szModUrl, params, true, new Contants.IUrlLisnter() {
			@Override
			public void onFailed(String szErrorMsg) {
				// A transport failure is logged and reported to the listener.
				UtilLog.e("URL_GET_USERINFO_50", szErrorMsg) ;
				if(lisnter != null)
				{
					lisnter.onStateError(szErrorMsg);
				}
			}
			@Override
			public void onSuc(boolean arg0, String jsonObject, String szExtra) {
				// Only a response flagged true is parsed; any other response passes its raw body
				// to onStateError.
				if(arg0)
				{
					try {
						UtilLog.e("getuserinfo", jsonObject) ;
						JSONObject object = new JSONObject(jsonObject);
						// The data object is keyed by user id as a string. Ids missing from it are
						// skipped without an error, so a listener can receive fewer users than it
						// asked for.
						JSONObject jsonObjectData = object.getJSONObject("data");
						// With no listener the method returns here, before any caching or database
						// write.
						if(lisnter == null)
						{
							return;
						}
						else if(lisnter instanceof IUserlisnterMore)
						{
							List<UserInfo> loadeList=new ArrayList<UserInfo>();
							for (Long userid : userlist) {
								if (jsonObjectData.has(userid + "")) {
									String data = jsonObjectData.getString(userid + "");

									UserInfo info = new UserInfo();
									info.now();
									info.data = GsonTools.fromJson(data, UserInfo.Result.class);
									// The cache key comes from the parsed user_id, not the
									// requested id. A non-numeric user_id throws
									// NumberFormatException, which falls to the generic catch; the
									// list callback is then skipped and the raw body goes to
									// onStateError.
									mapUser.put(Long.valueOf(info.data.user_id), info);
									loadeList.add(info);
									DBWrap.saveUserInfo(info);
								}
							}
							((IUserlisnterMore) lisnter).onSuc(loadeList);
						}
						else if(lisnter instanceof IUserlisnterNotFitterMore)
						{
							List<UserInfo> loadeList=new ArrayList<UserInfo>();
							for (Long userid : userlist) {
								if (jsonObjectData.has(userid + "")) {
									String data = jsonObjectData.getString(userid + "");

									UserInfo info = new UserInfo();
									info.now();
									info.data = GsonTools.fromJson(data, UserInfo.Result.class);
									mapUser.put(Long.valueOf(info.data.user_id), info);
									loadeList.add(info);
									DBWrap.saveUserInfo(info);
								}
							}
							((IUserlisnterNotFitterMore) lisnter).onSuc(loadeList);
						}
						else
						{
							// A per-user listener gets one onSuc for each user found, in request
							// order.
							for (Long userid : userlist) {
								if (jsonObjectData.has(userid + "")) {
									String data = jsonObjectData.getString(userid + "");
									UserInfo info = new UserInfo();
									info.data = GsonTools.fromJson(data, UserInfo.Result.class);
									mapUser.put(Long.valueOf(info.data.user_id), info);
									DBWrap.saveUserInfo(info);
									if(lisnter != null)
									{
										lisnter.onSuc(info);
									}
								}
							}
						}
					}catch (JsonSyntaxException e) {
						UtilLog.e("URL_data_error", e.getMessage()) ;
						if(lisnter != null)
						{
							lisnter.onStateError(jsonObject);
						}
					}catch (Exception e) {
						e.printStackTrace();
						if(lisnter != null)
						{
							lisnter.onStateError(jsonObject);
						}
					}
				}else{
					if(lisnter != null)
					{
						lisnter.onStateError(jsonObject);
					}
				}
			}
		}, false);
	}

	/**
	 * 从服务器拉去用户数据
	 * @param context
	 * @param userlist
	 * @param lisnter
	 */
	public void loadUserInfo(Context context, long userId, IUserlisnter lisnter) {
		// A single id is wrapped in a one-element list so it takes the same cache check and
		// request path as a batch.
		List<Long> userlist = new ArrayList<>();
		userlist.add(userId);
		loadUserInfo(context, userlist, lisnter);
	}

	/**
	 * Except for IUserlisnterNotFitterMore, users already in memory or in the database are
	 * answered first and only the rest are requested. If none remain, no request is sent, and for
	 * IUserlisnterMore the earlier list onSuc is the only callback.
	 */
	public void loadUserInfo(final Context context, List<Long> userlist, IUserlisnter lisnter) {
		if(!(lisnter instanceof  IUserlisnterNotFitterMore)) {
			userlist = onUserCheck50(userlist, lisnter);
		}
		if(userlist.size() <= 0)return;

		// Lists of up to 50 ids go in one request. Longer lists are split into slices of 49, so
		// 120 ids become requests of 49, 49 and 22, each with its own callbacks.
		if (userlist.size() > 50)
		{
			int size = userlist.size();
			int startIndex = 0;
			while(startIndex < size)
			{
				int len = size - startIndex;
				if (len > 49)
				{
					len = 49;
				}

				// subList is a view backed by userlist and is read again when each response is
				// parsed, so a structural change to userlist before then makes those reads throw.
				List<Long> list50max = userlist.subList(startIndex, startIndex + len);
				loadUser50Max(context, list50max, lisnter);

				startIndex += len;
			}
		}
		else
		{
			loadUser50Max(context, userlist, lisnter);
		}
	}




	/**
	 * 清空并重新加载当前帐号
	 */
	public void loadAcount(Context mContext){
		// A reload happens only when a local user exists; otherwise the account holder keeps its
		// current contents.
		if(curUserAcount != null && AppKernelManager.localUser != null){
			curUserAcount.clear();
			curUserAcount.loadUserAcount(mContext);
		}
	}
	/**
	 * Checks the profile cache only, without the database; true means the listener, if any, was
	 * already answered.
	 */
	private boolean onUserCheck(long userId,IUserlisnter userlisnter)
	{
		if(mapUser.containsKey(userId)){
			if(userlisnter != null)
			{
				userlisnter.onSuc(mapUser.get(userId));
			}
			return true;
		}
		return false;
	}
	/**
	 * A cached record is served when no update is asked for or, when one is, when is2miuteUpdate()
	 * returns true; false tells the caller to fetch. Example: bNeedUpdate false with a cached
	 * record serves it and sends no request.
	 */
	private boolean onUserLevelCheck(boolean bNeedUpdate,long userId,IUserLevellisnter userlisnter)
	{
		if(mapUserLevel.containsKey(userId)){
			UserLevelInfo info = mapUserLevel.get(userId);
			if(!bNeedUpdate || info.is2miuteUpdate())
			{
				if(userlisnter != null)
				{
					userlisnter.onSuc(mapUserLevel.get(userId));
				}
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns only the ids found neither in memory nor in the database. IUserlisnterMore gets one
	 * onSuc with the cached users, possibly an empty list, before any request is made. Other
	 * listeners get one onSuc per cached user when they are not null.
	 */
	private List<Long> onUserCheck50(List<Long> userlist,IUserlisnter userlisnter){
		// Each id gets a database lookup first, so an id that is only in the database is moved
		// into mapUser before the check. Duplicate ids are kept and are answered or requested once
		// per occurrence.
		List<Long> loadeList=new ArrayList<Long>();
		if(userlisnter instanceof IUserlisnterMore)
		{
			List<UserInfo> loadList = new ArrayList<UserInfo>();
			for (Long userid : userlist)
			{
				loadFromDb(userid);
				if(mapUser.containsKey(userid))
				{
					loadList.add(mapUser.get(userid));
				}
				else
				{
					loadeList.add(userid);
				}
			}
			((IUserlisnterMore) userlisnter).onSuc(loadList);
		}
		else
		{
			for (Long userid : userlist) {
				loadFromDb(userid);
				if(mapUser.containsKey(userid)){
					if(userlisnter != null)
					{
						userlisnter.onSuc(mapUser.get(userid));
					}
				}
				else
				{
					loadeList.add(userid);
				}
			}
		}
		return loadeList;
	}

	/**
	 * Same callback shape as IUserlisnterMore, but cached users are not served first;
	 * loadUser50Max calls only the list onSuc for it.
	 */
	public interface IUserlisnterNotFitterMore extends IUserlisnter
	{
		public void onSuc(List<UserInfo> info);
	}

	/**
	 * Receives one list of cached users, then one list per server request.
	 */
	public interface IUserlisnterMore extends IUserlisnter
	{
		public void onSuc(List<UserInfo> info);
	}

	/**
	 * onStateError gets either the transport error message or the raw response body, depending on
	 * where the failure happened.
	 */
	public interface IUserlisnter {
		public void onSuc(UserInfo info);

		public void onStateError(String state);
	}

	/**
	 * There is no error callback; level request failures are only logged.
	 */
	public interface IUserLevellisnter {
		public void onSuc(UserLevelInfo info);

	}
	public static String getGender(boolean bMale)
	{
		return bMale?"1":"0";
	}
	/**
	 * Called only when the edit response has code 1, with the ShowLoginInfo parsed from that
	 * response.
	 */
	public interface IOnEditSuc{
		void onSuc(int code, String msg, @NonNull ShowLoginInfo info);
	}
	/**
	 * Static and shared by every edit call; each call replaces it, and its callbacks dismiss
	 * whatever dialog the field holds when they run.
	 */
	private static LiveProgressDialog mLiveProgressDialog;
	/**
	 * Returns without sending anything when the context is null or is an activity that is
	 * finishing or destroyed. The progress dialog is shown before the request and dismissed in
	 * both callbacks.
	 */
	public static void editUserInfo(final String sex, final String nickname, final String birData, final String intro,final Context context,final IOnEditSuc listener, String token){
		if(context == null)return;
		if ( context instanceof Activity ) {
			if(((Activity)context).isFinishing()|| ((Activity)context).isDestroyed()){
				return;
			}
		}
		mLiveProgressDialog = new LiveProgressDialog(context);
		try {
			LiveUIUtils.showDialog(mLiveProgressDialog);
			IHttpClient.Params params = new IHttpClient.Params();
			params.add("reg_mac", Contants.getMac());
			params.add("user_id", String.valueOf(AppKernelManager.localUser.getAiUserId()));
			params.add("user_sex", sex);
			// Nickname and intro are URL-encoded as UTF-8; sex, birth date and token are sent
			// unchanged.
			params.add("nick_nm", URLEncoder.encode(nickname, "UTF-8"));
			params.add("token", token);

			params.add("user_birth", birData);
			params.add("user_intro", URLEncoder.encode(intro, "UTF-8"));
			if (ChannelUtil.isChannelFeatureE(context)) {
				params.add("country_code", MultiLanguageUtil.getInstance().getCountryCode());
				params.add("language_code", MultiLanguageUtil.getInstance().getLanguageCode());
			}
			String editInfoUrl = ChannelUtil.isChannelFeatureE(context) ? "https://api.liveapp.example/news/editinfo/index.html" : "https://api.liveapp.example/userinfo/editinfo.html";
			Contants.request(context, editInfoUrl, params, true, new Contants.ISUrlLisnter() {
					// A transport failure only dismisses the dialog; the listener is not told.
					@Override
					public void onFailed(String s) {
						LiveUIUtils.dismissDialog(mLiveProgressDialog);
					}

					@Override
					public void onSuc(boolean arg0, String jsonObject, String szExtra) {
						LiveUIUtils.dismissDialog(mLiveProgressDialog);
						UtilLog.e("editUserInfo", jsonObject);
						try {
							JSONObject object = new JSONObject(jsonObject);
							int state = object.optInt("code");
							String msg = object.optString("msg");
							ShowLoginInfo loginInfo;
							// Code 1 is success: the whole body becomes a ShowLoginInfo, and
							// nickname, birthday and sex are copied to the local user. Sex is
							// stored as true for any user_sex other than "0". LogicCenter is told
							// whether the state field equals "1".
							if (state == 1) {
								loginInfo = GsonTools.fromJson(jsonObject, ShowLoginInfo.class);
								AppKernelManager.localUser.setApszNickName(loginInfo.data.info.nick_nm);
								AppKernelManager.localUser.setBirthdayDay(loginInfo.data.info.user_birth);
								AppKernelManager.localUser.setMbSex(!loginInfo.data.info.user_sex.equals(MALE));
								LogicCenter.updateLoginInfo(loginInfo, FEMAlE.equals(loginInfo.data.info.state), AppKernelManager.localUser.getSignType());
								if (listener != null) {
									listener.onSuc(state, msg, loginInfo);
								}
								LiveUIUtils.showShortResToast(context, R.string.save_suc);
							}else{
								// For any other code the server message is shown as a toast, and
								// the listener is not called.
								loginInfo = new ShowLoginInfo();
								loginInfo.msg = msg;
								loginInfo.code = state+"";
								LiveUIUtils.showShortToast(context, msg);
							}
						} catch (Exception e) {
							// A parse failure is only logged; the dialog was already dismissed
							// when the callback started.
							e.printStackTrace();
							UtilLog.e("URL_data_error", e.getMessage());
						}
					}
				});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Overload without a listener; only the toasts and the local-user update report the result.
	 */
	public static void editUserInfo(final String sex, final String nickname, final String birData, final String intro, final Context context, String token){
		editUserInfo(sex, nickname, birData, intro, context, null, token);
	}
	/**
	 * Sends one asynchronous request for one id, always including country and language codes. The
	 * response goes through parse and then onData.
	 */
	public void getUserInfo(String userId, boolean reload, final IUserlisnter iistner)
	{
		IHttpClient.Params params = new IHttpClient.Params();
		params.add("user_id", "" + AppKernelManager.localUser.getAiUserId());
		params.add("token", AppKernelManager.localUser.getToken());
		params.add("reg_mac", Contants.getMac());
		params.add("uid", "" + userId);
		params.add("country_code", MultiLanguageUtil.getInstance().getCountryCode());
		params.add("language_code", MultiLanguageUtil.getInstance().getLanguageCode());
		IHttpClient.create().url("https://api.liveapp.example/news/getinfo/index.html").params(params).setPost(true).listener(new URLListner<UserInfo>(){

			// A decode failure sends "decode error" to the listener and returns null, which onData
			// then ignores.
			@Override
			public UserInfo parse(String data) {
				UtilLog.e("getUserInfo suc", data);
				try {

					UserInfo info = GsonTools.fromJson(data, UserInfo.class);
					info.now();
					return info;
				} catch (JsonSyntaxException e) {
					UtilLog.e("URL_data_error", e.getMessage());
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					UtilLog.e("unkown", e.getMessage());
				}
				// Only the catch paths reach this point, because a successful parse returns above.
				if (iistner != null) {
					iistner.onStateError("decode error");
				}
				return null;
			}

			@Override
			public void onError(String error) {
				super.onError(error);
				if (iistner != null) {
					iistner.onStateError(error);
				}
			}

			@Override
			public void onData(UserInfo info) {
				// Without data or a user_id, nothing is cached and no listener callback is made.
				if( info != null && info.data != null && info.data.user_id != null )
				{
					// For a user already cached, the cached object is updated in place through
					// set() and reused, so every holder of that object sees the new values.
					if(mapUser.containsKey(Long.valueOf(info.data.user_id)))
					{
						UserInfo userInfo = mapUser.get(Long.valueOf(info.data.user_id));
						userInfo.set(info);
						info = userInfo;
					}

					if(iistner != null)
					{
						iistner.onSuc(info);
					}

					// The listener has already been called before this copy into the local user.
					// Integer.parseInt throws if photo_num is not numeric.
					if(AppKernelManager.localUser.getAiUserId() == Long.valueOf(info.data.user_id)){
						AppKernelManager.localUser.setManage(info.data.manage);
						AppKernelManager.localUser.setIdentity(info.data.identity);
						AppKernelManager.localUser.setAusPhotoNumber(Integer.parseInt(info.data.photo_num));
						AppKernelManager.localUser.setIs_anchor(info.data.is_anchor);
						AppKernelManager.localUser.setIs_leader(info.data.is_leader);
						AppKernelManager.localUser.setCountryCode(info.data.country_code);
						AppKernelManager.localUser.setFamilyId(info.data.family_id + "");
						AppKernelManager.localUser.setFamilyName(info.data.family_name + "");
						AppKernelManager.localUser.setApszNickName(info.data.nick_nm);
						AppKernelManager.localUser.setExamine(info.data.examine);
						AppKernelManager.localUser.setQianMing(info.data.user_intro);
						AppKernelManager.localUser.setBindPhone(info.data.phonenumber);
						AppKernelManager.localUser.setAvator(info.data.avatar);
						AppKernelManager.localUser.setTicket(info.data.ticket);
					}
					// For a user that was already cached, this stores the same object again.
					mapUser.put(Long.valueOf(info.data.user_id), info);
				}
			}
		}).execute2();
	}

	/**
	 * Cache only: no database read, and null for an uncached id.
	 */
	public UserInfo getUserInfoById(long userId)
	{
		return mapUser.get(userId);
	}


	/**
	 * Serves the cached profile unless reload is true. Otherwise it fetches with executeForResult,
	 * whose return value is used directly, and applies the same merge and local-user copy as
	 * getUserInfo.
	 */
	public UserInfo getUserInfoExecute(String userId, boolean reload, final IUserlisnter iistner)
	{
		if(mapUser.containsKey(Long.valueOf(userId)) && !reload){
			// A null listener, or an exception thrown from its onSuc, is swallowed, and the cached
			// profile is still returned.
			try {iistner.onSuc(mapUser.get(Long.valueOf(userId)));} catch (Exception e) {}
			return mapUser.get(Long.valueOf(userId));
		}

		IHttpClient.Params params = new IHttpClient.Params();
		params.add("user_id", "" + AppKernelManager.localUser.getAiUserId());
		params.add("token", AppKernelManager.localUser.getToken());
		params.add("reg_mac", Contants.getMac());
		params.add("uid", "" + userId);
		params.add("country_code", MultiLanguageUtil.getInstance().getCountryCode());
		params.add("language_code", MultiLanguageUtil.getInstance().getLanguageCode());
		// The response is handled from the return value of executeForResult(), so onData is left empty. Any
		// result that is not a UserInfo makes the method return null.
		Object result = IHttpClient.create().url("https://api.liveapp.example/news/getinfo/index.html").params(params).setPost(true).listener(new URLListner<UserInfo>(){
			@Override
			public UserInfo parse(String data) {
				UtilLog.e("getUserInfo suc", data);
				try {

					UserInfo info = GsonTools.fromJson(data, UserInfo.class);
					info.now();
					return info;
				} catch (JsonSyntaxException e) {
					UtilLog.e("URL_data_error", e.getMessage());
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					UtilLog.e("unkown", e.getMessage());
				}
				if (iistner != null) {
					iistner.onStateError("decode error");
				}
				return null;
			}

			@Override
			public void onError(String error) {
				super.onError(error);
				if (iistner != null) {
					iistner.onStateError(error);
				}
			}

			@Override
			public void onData(UserInfo data) {
			}

		}).executeForResult();
		// A null result or any value that is not a UserInfo, including a failed parse, leads to a
		// null return.
		if( result instanceof  UserInfo ) {
			UserInfo info = (UserInfo) result;
			if( info != null && info.data != null && info.data.user_id != null)
			{
				UserInfo tmp = info;
				if(mapUser.containsKey(Long.valueOf(info.data.user_id)))
				{
					tmp = mapUser.get(Long.valueOf(info.data.user_id));
					tmp.set(info);
				}

				if(iistner != null)
				{
					iistner.onSuc(tmp);
				}

				if(AppKernelManager.localUser.getAiUserId() == Long.valueOf(tmp.data.user_id)){
					AppKernelManager.localUser.setManage(tmp.data.manage);
					AppKernelManager.localUser.setIdentity(tmp.data.identity);
					AppKernelManager.localUser.setAusPhotoNumber(Integer.parseInt(tmp.data.photo_num));
					AppKernelManager.localUser.setIs_anchor(tmp.data.is_anchor);
					AppKernelManager.localUser.setIs_leader(tmp.data.is_leader);
					AppKernelManager.localUser.setCountryCode(tmp.data.country_code);
					AppKernelManager.localUser.setFamilyId(tmp.data.family_id + "");
					AppKernelManager.localUser.setFamilyName(tmp.data.family_name + "");
					AppKernelManager.localUser.setApszNickName(tmp.data.nick_nm);
					AppKernelManager.localUser.setExamine(tmp.data.examine);
					AppKernelManager.localUser.setQianMing(tmp.data.user_intro);
					AppKernelManager.localUser.setBindPhone(tmp.data.phonenumber);
					AppKernelManager.localUser.setAvator(tmp.data.avatar);
					AppKernelManager.localUser.setTicket(tmp.data.ticket);
				}
				mapUser.put(Long.valueOf(tmp.data.user_id), tmp);
			}
			// Returns the freshly parsed object even when the cache kept its existing object and
			// copied the new values into it.
			return info;
		}
		return null;
	}


	/**
	 * The database is checked first, then the cache. When bForceupdate is true, a cached record is
	 * used only if is2miuteUpdate() returns true. On a successful response the record is saved to
	 * the database and cached before the listener is called; failures invoke nothing.
	 */
	public void loadUserLevel(final Context context,final long nUserId,final IUserLevellisnter lisnter,  boolean bForceupdate){
		loadLevelFromDb(nUserId);
		if(onUserLevelCheck(bForceupdate, nUserId, lisnter))return;
		final IHttpClient.Params params = new IHttpClient.Params();
		params.add("user_id", AppKernelManager.localUser.getAiUserId() + "");
		params.add("token", AppKernelManager.localUser.getToken());
		params.add("reg_mac", Contants.getMac());
		params.add("uid", nUserId + "");
		if (ChannelUtil.isChannelFeatureE(context)) {
			params.add("country_code", MultiLanguageUtil.getInstance().getCountryCode());
			params.add("language_code", MultiLanguageUtil.getInstance().getLanguageCode());
		}
		// The token is masked in this log line; the other values are logged as sent.
		UtilLog.e("URL_GET_USER_LEVEL", "?user_id=" + AppKernelManager.localUser.getAiUserId() + "&token=***" + "&reg_mac=" + Contants.getMac() + "&uid=" + nUserId);
		Contants.request(context, "https://api.liveapp.example/userinfo/getuserinfo/getlevle.html", params, true, new Contants.IUrlLisnter() {
			@Override
			public void onFailed(String msg) {
			}

			@Override
			public void onSuc(boolean arg0, String jsonObject, String szExtra) {
				if(arg0)
				{
					try {
						JSONObject object = new JSONObject(jsonObject);
						// A missing data key throws JSONException, which is caught below, so the
						// listener is not called.
						UserLevelInfo info = GsonTools.fromJson(object.getString("data"), UserLevelInfo.class);
						DBWrap.updateUserLevelInfo(info);
						// Cached under the requested id, not under a field of the response.
						mapUserLevel.put(nUserId, info);
						if (lisnter != null) {
							lisnter.onSuc(info);
						}
					} catch (JsonSyntaxException e) {
						UtilLog.e("URL_data_error", e.getMessage()) ;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, false);

	}

	/**
	 * Blocking counterpart of loadUserLevel. A usable cached record is returned without calling
	 * the listener; the listener hears only about a fresh fetch.
	 */
	public UserLevelInfo loadUserLevelExecute(Context context, final long nUserId,final IUserLevellisnter lisnter,  boolean bForceupdate){
		loadLevelFromDb(nUserId);
		if(mapUserLevel.containsKey(nUserId)){
			UserLevelInfo info = mapUserLevel.get(nUserId);
			if(!bForceupdate || info.is2miuteUpdate())
			{
				return info;
			}

		}
		final IHttpClient.Params params = new IHttpClient.Params();
		params.add("user_id", AppKernelManager.localUser.getAiUserId() + "");
		params.add("token", AppKernelManager.localUser.getToken());
		params.add("reg_mac", Contants.getMac());
		params.add("uid", nUserId + "");
		if (ChannelUtil.isChannelFeatureE(context)) {
			params.add("country_code", MultiLanguageUtil.getInstance().getCountryCode());
			params.add("language_code", MultiLanguageUtil.getInstance().getLanguageCode());
		}
		UtilLog.e("URL_GET_USER_LEVEL", "?user_id=" + AppKernelManager.localUser.getAiUserId() + "&token=***" + "&reg_mac=" + Contants.getMac() + "&uid=" + nUserId);
		Object result = Contants.requestExecute(context, "https://api.liveapp.example/userinfo/getuserinfo/getlevle.html", params, true, new Contants.IUrlLisnter() {
			@Override
			public void onFailed(String msg) {
			}

			@Override
			public void onSuc(boolean arg0, String jsonObject, String szExtra) {
			}
		}, false);
		UserLevelInfo levelInfo = null;
		// Only a String result is parsed; any other result returns null without a callback.
		if(result instanceof String){
			String jsonObject = (String) result;
			try {
				JSONObject object = new JSONObject(jsonObject);
				levelInfo = GsonTools.fromJson(object.getString("data"), UserLevelInfo.class);
				DBWrap.updateUserLevelInfo(levelInfo);
				mapUserLevel.put(nUserId, levelInfo);
				if (lisnter != null) {
					lisnter.onSuc(levelInfo);
				}
			} catch (JsonSyntaxException e) {
				UtilLog.e("URL_data_error", e.getMessage()) ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return levelInfo;
	}

	/**
	 * Returns the same object every time; loadAcount refreshes it in place, so references held
	 * elsewhere stay current.
	 */
	public UserAcountInfo getCurUserAcount() {
		return curUserAcount;
	}

	/**
	 * Writes the cache only; the database is not updated.
	 */
	public void setUserLeveInfo(long userId, UserLevelInfo level)
	{
		mapUserLevel.put(userId, level);
	}


	/**
	 * Looks in the database once when the id is not cached. Returns null when neither has it; this
	 * method never goes to the network.
	 */
	public UserInfo getUserInfo(long userId)
	{
		loadFromDb(userId);
		if(mapUser.containsKey(userId))
		{
			return mapUser.get(userId);
		}
		return null;
	}

	/**
	 * Replaces the cached entry only; the database is not touched.
	 */
	public void setUserInfo(long userId, UserInfo info)
	{
		mapUser.put(userId, info);
	}


	/**
	 * Drops the cached profile when its photo count differs, so the next lookup reads the database
	 * again, and loadUserInfo requests the user if no row exists. Example: cached photo_num "3"
	 * and photoNum 4 removes the entry, while 3 keeps it.
	 */
	public void neadtoRelaod(long userId, int photoNum)
	{
		if(mapUser.containsKey(userId))
		{
			UserInfo info = mapUser.get(userId);
			if(Integer.valueOf(info.data.photo_num) != photoNum)
			{
				mapUser.remove(userId);
			}
		}
	}
}
