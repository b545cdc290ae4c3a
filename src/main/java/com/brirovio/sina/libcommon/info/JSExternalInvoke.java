/*
 * Exposes methods that an H5 page running in a WebView can call once an instance is registered as
 * a JavaScript interface, and each call returns its data as a plain string. The login methods read
 * AppKernelManager.localUser and join its user id and token with device and app values into
 * comma-separated strings, each with its own field set and encoding. The anchor methods read
 * current room and user data from the LogicCenter singleton, either as JSON or as a comma list.
 * WebView runs these calls on its own bridge thread, not the UI thread.
 */
package com.brirovio.sina.libcommon.info;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.SystemUtil;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * h5调用android的逻辑
 *
 */
public class JSExternalInvoke {

	private final Context context;

	public JSExternalInvoke(Context context) {
		// Keeping the application context rather than the one passed in stops the bridge from
		// holding an Activity; the argument must not be null.
		this.context = context.getApplicationContext();
	}
	/*--------------------------------------------------------
	 * 获取用户ID+token：方法返回相应的字符串给h5页面
	 *--------------------------------------------------------*/
	@JavascriptInterface
	public String getUserInfo(){
		// If no user is in memory, LogicCenter is asked to restore it; if it is still null, the
		// page gets "" as a sign that nobody is logged in.
		if (AppKernelManager.localUser == null) {
			LogicCenter.getInstance().restoreLocalUser(context);
		}
		InfoLocalUser localUser = AppKernelManager.localUser;
		if(localUser == null)
			return "";

		long userId = localUser.getAiUserId();
		String encodeToken = AppKernelManager.localUser.getToken();
		String macs = Contants.getMac();
		// Six fields in order: user id, token, mac, PID, app version name, device id. Only the
		// token is escaped: UtilSina.encodeToken runs first, then URL encoding turns any comma
		// into %2C so the split on commas stays intact.
		String encode =  userId + "," + URLEncoder.encode (UtilSina.encodeToken(context , encodeToken)) + "," + macs + "," + Contants.PID + "," + AppUtils.getVersionName(context)+ ","  + SystemUtil.getDeviceId(context) ;
		return encode;
	}
	/*--------------------------------------------------------
	 * 获取用户ID+token：方法返回相应的字符串给h5页面
	 *--------------------------------------------------------*/
	@JavascriptInterface
	public String getUserInfoNoEnc(){
		if (AppKernelManager.localUser == null) {
			LogicCenter.getInstance().restoreLocalUser(context);
		}
		InfoLocalUser localUser = AppKernelManager.localUser;
		if(localUser == null)
			return "";
		long userId = localUser.getAiUserId();
		String token = AppKernelManager.localUser.getToken();
		String macs = Contants.getMac();
		// Same layout as getUserInfo but with five fields: the raw token is only URL-encoded and
		// no device id is added.
		String encode =  userId + "," + URLEncoder.encode (token) + "," + macs + "," + Contants.PID + "," + AppUtils.getVersionName(context);
		return encode;
	}

	/*--------------------------------------------------------
	 * 获取用户ID+token+等几个参数：方法返回相应的字符串给h5页面
	 * --------------------------------------------------------*/
	@JavascriptInterface
	public String getUserInfo_new(){
		// Unlike the two methods above, this one does not try to restore the user first.
		if (AppKernelManager.localUser == null) {
			return "";
		}
		String encodeuserId = UtilSina.encode(context, AppKernelManager.localUser.getAiUserId() + "") ;
		String encodetoken = UtilSina.encode(context, AppKernelManager.localUser.getToken());
		String encodemac = UtilSina.encode(context, Contants.getMac());
		String encodePid = UtilSina.encode(context, Contants.PID);
		String encodeAppVer = UtilSina.encode(context, AppUtils.getVersionName(context));

		// Each of the five values goes through UtilSina.encode and then URL encoding, after the
		// literal first field "fengbo", for six fields in all.
		return "fengbo," + URLEncoder.encode(encodeuserId) + ","
				+ URLEncoder.encode(encodetoken) + "," + URLEncoder.encode(encodemac)
				+ "," + URLEncoder.encode(encodePid)
				+ "," + URLEncoder.encode(encodeAppVer);
	}

	@JavascriptInterface
	public void getHeight(String value){
		// Only prints the page's value to standard output; nothing is stored or returned.
		System.out.println(value);
	}

	/*--------------------------------------------------------
	 * 主播ID+主播title：方法返回相应的字符串给h5页面
	 * --------------------------------------------------------*/
	@JavascriptInterface
	public String getAnchorInfo(){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("anchor_id",LogicCenter.getInstance().getAllocUserId());
			//主播头像
			String anchar_photo = LogicCenter.getInstance().getRoomPassword();
			String substring = TextUtils.isEmpty(anchar_photo) || anchar_photo.indexOf("://") < 0 ? anchar_photo : anchar_photo.substring(anchar_photo.indexOf("://") + 3);
			jsonObject.put("anchor_photo",substring);

			UserInfo user = LogicCenter.getInstance().getUserInfo();
			// With no user info or no data, the JSON holds only anchor_id and anchor_photo.
			if(null == user || null == user.data)
				return jsonObject.toString();
			jsonObject.put("anchor_name",LogicCenter.getInstance().getUserInfo().data.nick_nm);

			//主播周榜
			if(user.data.getAnchor_title()!=null&&user.data.getAnchor_title().getLast_week()!=null){
				jsonObject.put("anchar_title",LogicCenter.getInstance().getUserInfo().data.getAnchor_title().getLast_week().getTitle_id());
				jsonObject.put("anchor_level",LogicCenter.getInstance().getUserInfo().data.getAnchor_title().getLast_week().getLevel_id());
			}

			return jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/*--------------------------------------------------------
	 * 获取主播ID及房间状态：方法返回相应的字符串给h5页面
	 * --------------------------------------------------------*/

	@JavascriptInterface
	public String getanchorinfo(){
		// Three unescaped fields: the literal "fengbo", the alloc user id and the alloc room
		// status.
		String encode = "fengbo,"+LogicCenter.getInstance().getAllocUserId()+"," + LogicCenter.getInstance().getAllocRoomStatus();
		return encode;
	}

	@JavascriptInterface
	public void jumpOutBrowser(String url) {
		// Passes the URL from the page to AppUtils.openExternalUrl as it is.
		AppUtils.openExternalUrl(context , url);
	}
}
