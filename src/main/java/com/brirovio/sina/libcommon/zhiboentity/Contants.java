/*
 * Holds the app's server addresses as constants, plus the static helpers that build, send and
 * check requests to them. URL accessors pass fixed addresses through DomainCheck, DomainCheckGame
 * or DomainCheckPay. request and requestExecute run calls through IHttpClient and keep a
 * url-to-tag map, so a repeat call to one url cancels the earlier one; they check the JSON "code"
 * field and turn a -100 code into logout and app restart. Two of the multipart upload helpers
 * route addresses through filterUrl, and the bitmap helpers compress, scale and round images. A
 * device id is derived from hardware addresses or Build data and cached in ANDROID_MAC and a
 * shared preference, so setAppliction and setCanGetMac must run before the first getMac for
 * persistence and gating to apply.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.ContentType;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.DomainCheckGame;
import com.brirovio.sina.libcommon.utils.DomainCheckPay;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.SystemUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static. The mutable ones (PID, ANDROID_MAC, s_mac, the request map, the restart
 * flag and the non-final URL fields) are process-wide state seen by every caller.
 */
public class Contants {

	public static final String AUTHENTICATION_PAGE = "authentication/index.html";
	public static final String CHARTS_IN = "https://app.streama.example/frontend/web/index.php?r=list/contribution&";
	public static final String CHARTS_OUT = "https://live.streama.example/weeklist/index.html";
	public static final String DUOBAO_PIAO = "https://buy.partnera.example/thirdparty/index.php?ctl=third&act=checkAuthorNum";
	public static final String DUOBAO_PIAO_NEW = "https://buy.partnera.example/public/app_author_log_";
	public static final String DUOBAO_WEB_MY_SHOUYE = "https://buy.partnera.example/thirdparty/index.php?token=";
	public static final String DUOBAO_WEB_MY_URL = "https://buy.partnera.example/thirdparty/index.php?ctl=user&act=login&show_prog=1";
	public static final String GAME_LIMIT = "https://api.streama.example/userv2/gamelimit";
	public static final String JUBAO_APPID = "JUBAO_APP_ID_PLACEHOLDER";
	public static final String MAINPAGEURL = "https://app.streama.example/frontend/web/index.php?r=site/";
	/**
	 * Filled with String.format, whose six %s slots take, in order, pid, qid, mac, version,
	 * share_id and types. The callback address sits unencoded inside the query, so its parameters
	 * share the same & separators as the outer ones.
	 */
	public static final String SHARE_ANCHOR_URL = "https://wechat.live.streama.example/login/wechatlogin.html?callback=https://app.streama.example/frontend/web/index.php?r=anchorjump/jump&pid=%s&qid=%s&mac=%s&version=%s&share_id=%s&types=%s";
	public static final String SHARE_URL = "https://app.streama.example/frontend/web/index.php?r=share/index&uid=";
	public static final String SHARE_URL_I18N = "https://wap.streamc.example/OverseasVersion/flive.html?";
	public static final String DRAVONIA_PAY = "https://pay.live.partnera.example";
	public static final String SQID = "sqid";
	public static final String TEST_URL = "https://api.streamb.example/";
	public static final String URL = "https://api.streama.example/";
	public static final String URL_AGENT_RECHARGE_WEB = "https://pay.live.partnera.example/userinfo/agent.html";
	public static final String URL_ALIPAY = "https://api.streama.example/paycenter/alipay.html";
	public static final String URL_ALIPY = "https://api.streama.example/paycenter/alipay.html";
	public static final String URL_ALLOCKROOM = "external.streama.example";
	public static final String URL_ANCHORRELATION = "https://app.streama.example/frontend/web/js/anchorrelation/index.html";
	public static final String URL_ANCHOR_INFO = "https://live.streama.example/user/anchor/index.html";
	public static final String URL_ANCHOR_QIANYUE = "https://app.streama.example/frontend/web/index.php?r=examine/index";
	public static final String URL_APP = "https://app.streama.example/";
	public static final String URL_AUDIO_MIC_LIST = "https://external.streama.example/cgi-bin/get_voicelive_list.fcgi";
	public static final String URL_AUTHENTICATION = "https://live.streama.example/authentication/index.html";
	/**
	 * Four %s slots, in order: user_id, token, reg_mac and size.
	 */
	public static final String URL_AUTH_PIC_UPLOAD = "https://api.streama.example/userinfo/upload/examine.html?user_id=%s&token=%s&reg_mac=%s&size=%s";
	public static final String URL_AVS_BEST_IP = "https://external.streama.example/cgi-bin/query_isp.fcgi?rtype=1";
	public static final String URL_AVS_KEYFRAME = "https://203.0.113.14:9000/show/";
	/**
	 * Five %s slots, in order: user_id, version, qid, pid and tab, while type is fixed at 2. The
	 * I18N variant below takes the same arguments.
	 */
	public static final String URL_BANNER_LIST = "https://app.streama.example/frontend/web/index.php?r=site/bannerlist&user_id=%s&version=%s&qid=%s&type=2&pid=%s&tab=%s";
	public static final String URL_BANNER_LIST_I18N = "https://app.streama.example/frontend/web/index.php?r=site/bannerlistoversea&user_id=%s&version=%s&qid=%s&type=2&pid=%s&tab=%s";
	public static final String URL_BEIBAO = "https://giftbag.streama.example/";
	public static final String URL_BEIBAO_INFO = "https://giftbag.streama.example/cgi-bin/check_bag_gift.fcgi";
	public static final String URL_COIN_UPOINT_CHANGE = "https://api.streama.example/userinfo/convert/index.html";
	public static final String URL_COLLECT_HALL = "https://api.streama.example/userinfo/collecthall/list.html";
	public static final String URL_DANMU_MONEY = "https://api.streama.example/gift/interface/danmu.html";
	public static final String URL_DATA_REPORT = "https://external.streama.example/cgi-bin/statistics.fcgi";
	public static final String URL_DISCOVER = "https://app.streama.example/frontend/web/index.php?r=discover/index";
	public static final String URL_DUOBAOINFO_MY_TEST = "https://buy.partnera.example/public/is_open.json";
	public static final String URL_DUOBAOINFO_TEST = "https://buy.partnera.example/public/app_android_info.json";
	public static final String URL_DUOBAO_URL = "https://buy.partnera.example/";
	public static final String URL_EIDT_INFO = "https://api.streama.example/userinfo/editinfo.html";
	public static final String URL_EXCHANGE = "https://live.streama.example/withdrawals.html?uid=";
	public static final String URL_FAMILYID = "https://external.streama.example/cgi-bin/get_anchor_list.fcgi";
	public static final String URL_FAMILYID_ANCHOR = "https://external.streama.example/cgi-bin/anchor_detail.fcgi";
	public static final String URL_FAMILY_MANAGER = "https://live.streama.example/user/family/index.html";
	public static final String URL_FAMILY_MANAGER_I18N = "https://live.streama.example/overuser/family/index.html";
	public static final String URL_FANSCOUNT = "https://external.streama.example/cgi-bin/get_fans_nums.fcgi?isJump=1";
	public static final String URL_FANS_LIST = "https://external.streama.example/cgi-bin/get_fans_list.fcgi?";
	public static final String URL_FAV_ROOM = "https://api.streama.example/userinfo/collecthall/collect.html";
	public static final String URL_FAV_ROOM_CHECK = "https://api.streama.example/userinfo/collecthall/iscollect.html";
	public static final String URL_FOLLOWCOUNT = "https://external.streama.example/cgi-bin/get_focus_on_nums.fcgi?";
	/**
	 * The two %d slots need integral arguments, user_id then uid. The trailing "type=" has no
	 * slot, so any value for it has to be appended after formatting.
	 */
	public static final String URL_FOLLOWING_NEW = "https://external.streama.example/cgi-bin/add_follow.fcgi?isJump=1&user_id=%d&uid=%d&type=";
	public static final String URL_FOLLOW_LIST = "https://external.streama.example/cgi-bin/personal_page_follow.fcgi?a=";
	public static final String URL_FOR_CDN = "https://saury.api.baishan.com/api/winnine/framerate";
	public static final String URL_FOR_IP = "https://external.streama.example/cgi-bin/query_isp.fcgi?ip=";
	public static final String URL_FOR_IP_QUERY = "https://www.ip138.com/ips1388.asp?ip=%s&action=2";
	public static final String URL_FOR_WANGSU = "https://qualiter.wscdns.com/api/streamStatusStatistic.jsp";
	public static final String URL_GAME_ANCHOR_LIST = "https://external.streama.example/cgi-bin/get_game_anchor_list.fcgi";
	public static final String URL_GAME_ANCHOR_LISTEX = "https://external.streama.example/cgi-bin/get_gamelive_list.fcgi";
	public static final String URL_GAME_GONGXIAN = "https://app.streama.example/frontend/web/index.php?r=gamelist/contribution&";
	public static final String URL_GEETEST_API1 = "https://api.streama.example/news/geetest/api1.html";
	public static final String URL_GET_ALL_ROOM = "https://app.partnerb.example/frontend/web/index.php?r=site/ajaxinfo";
	public static final String URL_GET_GIFT_INFO_NEW = "https://live.streama.example/list/props/gift_list";
	public static final String URL_GET_SERVER_TIME = "https://api.streama.example/userinfo/loginauto/time.html";
	public static final String URL_GET_SHIELD_INFO = "https://api.streama.example/userinfo/shield/index.html";
	/**
	 * Five %s slots for reg_mac, sign, token, user_id and version, in that order. URL_USER_SIGN
	 * below adds pid as a sixth.
	 */
	public static final String URL_GET_SIGNED_TASK = "https://external.streama.example/cgi-bin/get_signIn_task.fcgi?reg_mac=%s&sign=%s&token=%s&user_id=%s&version=%s";
	public static final String URL_GET_SPLASH_AD = "https://api.streama.example/userinfo/advert/startpage.html";
	public static final String URL_GET_USER_LEVEL = "https://api.streama.example/userinfo/getuserinfo/getlevle.html";
	public static final String URL_GIF = "https://live.streama.example/";
	public static final String URL_GONGXIAN = "https://live.streama.example/active/Role/index.html";
	public static final String URL_GUANZHU_LIST = "https://app.streama.example/frontend/web/index.php?r=site/followlist&uid=";
	public static final String URL_H5_PAY = "https://pay.live.partnera.example/userinfo/site/payh5.html";
	public static final String URL_H5_PAY_ROOM = "https://pay.live.partnera.example/userinfo/site/payh5.html";
	public static final String URL_HODONG_WEB_BANNER = "https://live.streama.example/list/activity/banner_active.json";
	public static final String URL_HODONG_WEB_BANNER_GAME = "https://live.streama.example/list/activity/banner_game.json";
	public static final String URL_HUIYUAN = "https://app.streama.example/frontend/web/index.php?r=showmembers/index";
	public static final String URL_HUODONG_WEB = "https://api.streama.example/userinfo/active/index.html?pid=%s&version=%s&tab=%s";
	public static final String URL_HUODONG_WEB_I18N = "https://live.streama.example//list/activity/\u56fd\u5bb6\u7f16\u7801_video_active_https.json";
	public static final String URL_IAMGE_FOR_ZAN = "https://img.streama.example/pic/caring/";
	public static final String URL_IDENTITYPHONE = "https://api.streama.example/news/identityphone.html";
	public static final String URL_IDENTITYPHONE_VALIDATE = "https://api.streama.example/news/identityphone/validate.html";
	/**
	 * Both slots are %d, so a and b must be passed as integral values; String.format throws
	 * IllegalFormatConversionException for a String argument.
	 */
	public static final String URL_IS_FOLLOW = "https://external.streama.example/cgi-bin/is_follow.fcgi?isJump=1&a=%d&b=%d";
	public static final String URL_LOGIN_PHONE = "https://api.streama.example/userinfo/loginphone/login.html";
	public static final String URL_LOGIN_SHOW = "https://api.streama.example/userinfo/loginshow/login.html";
	public static final String URL_LOGIN_THIRDPART = "https://api.streama.example/userinfo/loginthr/login.html";
	public static final String URL_MODIFY_PWD = "https://api.streama.example/userinfo/editinfo/repass.html";
	public static final String URL_MUSIC_SEARCH = "https://sdkapi.happysing.cn/V10/Song/Search";
	public static final String URL_MY_GRADE = "https://live.streamb.example/active/levelSuffer/index.html?user_id=";
	public static final String URL_NEW_LIST = "https://external.streama.example/cgi-bin/get_new_anchor_list.fcgi";
	public static final String URL_OFFICIAL_ANCHOR_LIST = "https://external.streama.example/cgi-bin/get_officialSales_list.fcgi";
	public static final String URL_PHONE_BIND = "https://app.streama.example/frontend/web/index.php?r=phonebind/index&";
	public static final String URL_PHONE_BIND_SET = "https://api.streama.example/userinfo/phone-bind/set.html";
	public static final String URL_PRESENT_ULES = "https://live.streama.example/present_ules.html";
	public static final String URL_PROTECAL = "https://live.streama.example/regother_provision.html";
	public static final String URL_PROTECAL_OVERSEAS = "https://www.partnerd.example/ageement.html";
	public static final String URL_REAL_AUTH_SWITCH = "https://live.streama.example/list/json/realver.json";
	public static final String URL_REAL_COMMIT = "https://api.streama.example/userinfo/realinfo/index.html";
	public static final String URL_REAL_IPINFO_HTTPS = "https://external.streama.example/cgi-bin/query_isp.fcgi?rtype=1";
	public static final String URL_REAL_NAME_AUTHEN = "https://app.streama.example/frontend/web/index.php?r=examine/index&user_id=%s&token=%s&reg_mac=%s&pid=%s";
	public static final String URL_REAL_NAME_STATUS = "https://api.streama.example/userinfo/getinfo/getrealver.html?user_id=%s&suid=%s&token=%s&reg_mac=%s";
	public static final String URL_REAL_NAME_STATUS_I18N = "https://api.streama.example/news/getinfo/getrealver.html?user_id=%s&suid=%s&token=%s&reg_mac=%s&country_code=%s&language_code=%s";
	public static final String URL_REG = "https://api.streama.example/userinfo/reg.html";
	public static final String URL_RELOGIN = "https://api.streama.example/userinfo/loginauto/auto.html";
	/**
	 * Mixed slots: user_id is %d and must be an int or long, while reg_mac and token are %s.
	 */
	public static final String URL_SAFEBOX = "https://live.streama.example/safeBox/index.html?user_id=%d&reg_mac=%s&token=%s";
	public static final String URL_SEARCH = "https://external.streama.example";
	public static final String URL_SEARCH_QUERY = "https://external.streama.example/cgi-bin/search_user.fcgi";
	public static final String URL_SET_FOLLOW_USER = "https://192.168.9.191:8080/mshow/follow";
	/**
	 * Holds only a query part. Formatting it with 1, 2 and "add" yields "?a=1&b=2&type=add", which
	 * still needs a base address in front.
	 */
	public static final String URL_SET_FOLLOW_USER_FORMAT = "?a=%d&b=%d&type=%s";
	public static final String URL_SEXTAB_LIST = "https://external.streama.example/cgi-bin/get_wuta_livelist_by_sex.fcgi?page=";
	public static final String URL_SHIMING_RENZHENG_LURONG = "https://cdn-files.example/renzheng.txt";
	public static final String URL_SHOWTRACK_LOGIN = "https://api.streama.example/userinfo/stat/firstlogin.html";
	public static final String URL_SHOWTRACK_OPEN = "https://api.streama.example/userinfo/stat/client.html";
	public static final String URL_TASK = "https://live.streamb.example/active/MissionSystem2/index.html";
	public static final String URL_TMALL_SHOP = "https://shop.example/";
	public static final String URL_TUIJIAN_ZHUBO = "https://external.streama.example/cgi-bin/recommendAnchor.fcgi";
	/**
	 * Nine %s slots in the order the query lists them, from user_id through sign.
	 */
	public static final String URL_UCOIN_QUERY = "https://external.streama.example/cgi-bin/query_ucoin_pool_status.fcgi?user_id=%s&token=%s&version=%s&reg_mac=%s&pid=%s&qid=%s&sqid=%s&tstamp=%s&sign=%s";
	public static final String URL_UPLOAD_AVATAR = "https://api.streama.example/userinfo/upload/avatar.html";
	public static final String URL_UPY = "https://pay.live.partnera.example/ucenter/upointpay.html";
	public static final String URL_USER_REPORT = "https://api.streama.example/userinfo/report.html";
	public static final String URL_USER_REPORT_I18N = "https://api.streama.example/news/report.html";
	public static final String URL_USER_SIGN = "https://external.streama.example/cgi-bin/user_signIn.fcgi?reg_mac=%s&sign=%s&token=%s&user_id=%s&version=%s&pid=%s";
	public static final String URL_VIDEO = "https://external-v.partnera.example/cgi-bin/";
	/**
	 * Six %s slots: opType, uid, videoId, token, sign and time.
	 */
	public static final String URL_VIDEO_LIKE = "https://external-v.partnera.example/cgi-bin/praise_user_video.fcgi?opType=%s&uid=%s&videoId=%s&token=%s&sign=%s&time=%s";
	public static final String URL_WEIXINPAY = "https://api.streama.example/paycenter/wechat.html";
	public static final String URL_WITHDRAWALS_PROVISION = "https://live.streama.example/withdrawals_provision.html";
	public static final String URL_X = "https://external.streama.example";
	public static final String URL_YANZHENG = "https://api.streama.example/userinfo/identityphone/newindex.html";
	public static final String URL_ZANIMAGE = "https://live.streama.example/list/activity/likes.json";
	public static final String URL_ZHOUXING = "https://live.streama.example/ConsumerList/zhouxing.html";
	public static final String URL_ZHOUXING_I18N = "https://live.streama.example/overConsumerList/zhouxing.html";
	public static final String URL_ZHUBO_LIST = "https://app.streama.example/frontend/web/index.php?r=site/indexlist&&page=";
	/**
	 * Five %s slots. name and cardid are placed unencoded, so they must be URL-encoded before
	 * formatting if they can hold spaces or non-ASCII text.
	 */
	public static final String URL_ZM_ENTER = "https://api.streama.example/userinfo/zmop/enter.html?user_id=%s&token=%s&reg_mac=%s&name=%s&cardid=%s";
	public static final String URL_ZM_QUERY = "https://api.streama.example/userinfo/zmop/user.html?user_id=%s&token=%s&reg_mac=%s";
	public static final String URL_ZM_RETURN = "https://api.streama.example/userinfo/zmop/return.html?user_id=%s&token=%s&reg_mac=%s";
	public static final String WHICH_PAY = "https://live.streama.example/list/json/pay.json";
	public static final String[] URL_MUSIC_SEARCH_PARAM_IN = { "begin", "num", "keyword", "ip", "secret" };
	/**
	 * The time suffix is concatenated once, during class initialisation. Every format of this
	 * constant in a process therefore carries the same millisecond value, not the time of the
	 * request. The three %s slots take user_id, token and reg_mac.
	 */
	public static final String URL_FOR_RIGHTLIST_NEW = "https://api.streama.example/userinfo/sidebar/index.html?user_id=%s&token=%s&reg_mac=%s&time="
			+ System.currentTimeMillis();
	/**
	 * Carries the same one-time timestamp as above. The nine %s slots follow the query order from
	 * user_id to language_code.
	 */
	public static final String URL_FOR_RIGHTLIST_I18N = "https://api.streama.example/news/jump/sidebar.html?user_id=%s&token=%s&reg_mac=%s&pid=%s&qid=%s&sqid=%s&version=%s&country_code=%s&language_code=%s&time="
			+ System.currentTimeMillis();
	/**
	 * Non-final, unlike most addresses above, so any code can reassign these at runtime and later
	 * readers see the new value.
	 */
	public static String URL_WHITE_LIST = "https://live.streama.example/list/json/channel_audit.json";
	public static String URL_GAME_REMAN = "https://gcoinapi.streama.example/cgi-bin/check_user_account.fcgi";
	public static String URL_GAME_EXCHANGE = "https://gcoinapi.streama.example/cgi-bin/exchange_user_account.fcgi";
	public static String URL_GAME_BETA = "https://live.streama.example/html/list/game/beta.json";
	public static String URL_GAMECOIN_2_UPOINT = "https://gcoinapi.streama.example/cgi-bin/convert_user_account.fcgi";
	public static String URL_LIVE_STUDY = "https://live.streama.example/html/liveStudy/index.html";
	public static String URL_LIVE_PROTECAL = "https://bbs.streama.example/forum.php?mod=viewthread&tid=25&extra=page%3D1";

	public static final String URL_IAMGE = "https://img.streama.example/";

	/**
	 * Builds the avatar base path and returns whatever DomainCheck.replaceDomain makes of it, so
	 * the host callers see may differ from URL_IAMGE.
	 */
	public static String URL_IMAGE_GET() {
		return DomainCheck
				.replaceDomain(
						Contants.URL_IAMGE+"pic/avatar/"
				);
	}

	public static final String URL_ROOMIMAGE_GET() {
		return DomainCheck.replaceDomain(URL_IAMGE + "pic/hall/");
	}

	/**
	 * Picks one image from a fixed pool by remainder: type 0 uses a pool of 7133, any other type
	 * 4223. Example: userId 10000 with type 0 gives 10000 % 7133 = 2867, so
	 * ".../pic/rebot/0/2867.jpg"; with type 1 it gives 1554. A negative userId yields a negative
	 * file number, because Java's % keeps the dividend's sign.
	 */
	public static final String URL_REBOTAVATOR_IMAGE(Context context, long userId, int type) {
		return DomainCheck.replaceDomain(URL_IAMGE + "pic/rebot/" + type + "/"
				+ (userId % (type == 0 ? 7133 : 4223)) + ".jpg");
	}

	/**
	 * Applies the same domain replacement to a single fixed keyword file address.
	 */
	public static final String kw_url() {
		return DomainCheck.replaceDomain("https://live.streama.example/keyword/Word_410.ucw");
	}

	/**
	 * Set through setAppliction. getMac needs it to read and persist the device id in shared
	 * preferences; without it, each process derives the id afresh.
	 */
	static Context sApplicationContext;
	/**
	 * Maps a request url to the tag (the MD5 of that url) of its pending request. request and
	 * requestExecute fill it only when sameStop is true, and their callbacks empty it entry by
	 * entry. The key is the whole url, so the same path with different query values counts as a
	 * different request.
	 */
	private static final Map<String, String> mapReuqset = new HashMap();
	private static final String GAME_CENTER_I18N = "https://game.streama.example/index_id.php";
	private static final String GAME_CENTER = "https://game.streama.example/index.php";
	/**
	 * Goes through DomainCheckGame rather than DomainCheck, so game addresses follow that class's
	 * replacement rules.
	 */
	public static String GAME_CENTER() {
		return DomainCheckGame
				.replaceDomain(
						GAME_CENTER
				);
	}

	public static String[] NoProxyUrl(String url){
		String suburl = "";
		String second = "";
		String urlhead = url;

		// At least one domain is present here, so the last branch's indexOf cannot be -1 when
		// reached. If a url holds more than one, the first in the order tested here sets the cut
		// point.
		if(url.contains("streamb.example/")||(url.contains("streama.example/"))||(url.contains("streamc.example/"))){
			int point = url.indexOf("streamb.example/");
			if(point >= 0)
				point += "streamb.example/".length();
			else {
				point = url.indexOf("streama.example/");
				if(point >= 0)
					point += "streama.example/".length();
				else
					point = url.indexOf("streamc.example/") + "streamc.example/".length();
			}

			suburl = url.substring(point);
			// First match wins, and the order matters: "://im" also matches "://img", so img must
			// be tested before im. A host matching none of the tests leaves the label empty, while
			// head and path are still rewritten.
			if(url.contains("://api.")){
				second = "api";
			}else if(url.contains("://live")){
				second = "live";
			}else if(url.contains("://external")){
				second = "external";
			}else if(url.contains("://img")){
				second = "img";
			}else if(url.contains("://app")){
				second = "app";
			}else if(url.contains("://giftbag")){
				second = "giftbag";
			}else if(url.contains("://pay-over")){
				second = "pay-over";
			}else if(url.contains("://www")){
				second = "www";
			}else if(url.contains("://im")){
				second = "im";
			}else if(url.contains("://roomlivegame")){
				second = "roomlivegame";
			}else if(url.contains("//active")){
				second = "active";
			}else if(url.contains("://game")){
				second = "game";
			}

			// Replaces scheme and host with one fixed head; the original host survives only as the
			// label.
			urlhead = "https://api.streamb.example/";
		}

		String[] proxyurl = new String[3];
		proxyurl[0] = urlhead;
		proxyurl[1] = suburl;
		proxyurl[2] = second;
		return proxyurl;
	}

	/**
	 * Public and mutable. appendCommonParams sends Constant.PID, not this field.
	 */
	public static String PID = "202";
	/**
	 * Size suffixes in the form width*height.jpg.
	 */
	public static final String SMALL="200*200.jpg";
	/*** 图片的大小 */
	public static final String BIG="720*720.jpg";
	public static final String QID = "qid";
	/**
	 * Filled by getMacAddress. doGetMac returns it when no hardware address can be read.
	 */
	static String s_mac;

	/**
	 * Adds 0.5 before truncating, so positive results round to nearest: 15 dp at density 1.5 is
	 * 22.5 + 0.5 = 23 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Gates every hardware lookup: doGetMac's shell read and interface scan, and getUid's
	 * android_id and Wi-Fi address. It must be set before the first getMac call to take effect,
	 * because that result is cached in ANDROID_MAC.
	 */
	public static void setCanGetMac(boolean canGetMac) {
		sCanGetMac = canGetMac;
	}

	/**
	 * Cancels each pending tag but leaves the map entries in place. They go away only when a
	 * request's callback or a later same-url request removes them.
	 */
	public static void cancelAllRequest() {

		for (Entry<String, String> tmpEntry : mapReuqset.entrySet()) {
			String tmp = tmpEntry.getValue();
			IHttpClient.create().cancel(tmp);
		}
	}

	public static void setAppliction(Context application) {
		sApplicationContext = application;
	}

	/**
	 * Takes the tag returned by request, which is the MD5 of the url.
	 */
	public static void cancelRequest(String tag) {

		IHttpClient.create().cancel(tag);
	}

	/**
	 * Keeps a second token error from stacking another dialog and restart while one is pending. It
	 * is cleared again once the restart is triggered.
	 */
	private static boolean isShowErrorToken = false;
	/**
	 * Starts true; setCanGetMac turns device-address reads off.
	 */
	private static boolean sCanGetMac = true;
	/**
	 * Logs out when a user is signed in, then shows a confirm-only dialog and starts a 5000 ms
	 * timer. Whichever comes first restarts the app and clears the flag. Confirming also cancels
	 * the timer, so the timer does not restart a second time.
	 */
	public static void tokenErrorRestart(final Context context) {
		if (isShowErrorToken) {
			return;
		}

		isShowErrorToken = true;
		if (AppKernelManager.localUser != null) {
			LogicCenter.getInstance().logout(context);
		}

		// Timer runs its task on its own background thread, which is why restartApplication posts
		// the activity teardown to the main looper.
		final Timer timer = new Timer();
		CustomDialogUtil.showDialog(context, context.getResources().getString(R.string.tishi), context.getResources().getString(R.string.restart_log), context.getResources().getString(R.string.confirm), null, new CustomDialogUtil.CustomDlgOnClick() {

			@Override
			public void OnClick(boolean bIsYesOrNo) {
				CustomDialogUtil.setShowing(false);
				restartApplication(context);
				isShowErrorToken = false;
				timer.cancel();
			}

		}, false);

		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				CustomDialogUtil.setShowing(false);
				restartApplication(context);
				isShowErrorToken = false;
			}
		}, 5000);
	}

	/**
	 * finishAll is posted to the main thread, so it runs after the current main-thread work, while
	 * the splash activity is started right away from the calling thread. FLAG_ACTIVITY_NEW_TASK is
	 * needed because the context may not be an Activity, and Android refuses startActivity from
	 * such contexts without it.
	 */
	private static void restartApplication(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ActivityManagerEx.finishAll();
			}
		});

		System.gc();
		try {
			// Loaded by name. If the class is absent from the app, only a stack trace is printed
			// and no activity starts, though the posted teardown still runs.
			Class c = Class.forName("com.fenvilin.showlive.activity.SplashScreenActivity");
			Intent intent = new Intent(context, c);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when "code" reads as 1; getInt also accepts a numeric string such as "1".
	 * Any other code is logged with its getErrorMsgByCode text. A missing or non-numeric code
	 * throws JSONException inside and yields false.
	 */
	private static boolean checkReturn(String url, JSONObject jObj) {

		boolean rbool = false;
		try {
			int msgCode = jObj.getInt("code");
			if (msgCode == 1) {
				rbool = true;
			}

			if (!rbool) {
				String msg = getErrorMsgByCode(msgCode, url);
				UtilLog.e("HTTPREQUEST ERROR", msg);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rbool;
	}

	/**
	 * The setting that points the app at a stand-in server: when the system property standin.backend
	 * holds a base URL, every address the app builds goes there, keeping its path.
	 */
	public static String standInUrl(String url){
		String base = System.getProperty("standin.backend");
		if (base == null || url == null || !url.contains("://")) {
			return url;
		}
		String rest = url.substring(url.indexOf("://") + 3);
		// The scheme is already stripped from rest, so the first slash ends the host and port.
		int slash = rest.indexOf('/');
		return base + (slash < 0 ? "" : rest.substring(slash + 1));
	}

	/**
	 * Same split as NoProxyUrl but with a different fixed head. The two upload methods connect to
	 * element 0 and send elements 1 and 2 as the "path" and "second" headers. When standin.backend
	 * is set, the whole url is rewritten instead and both headers go out empty.
	 */
	public static String[] filterUrl(String url){
		if (System.getProperty("standin.backend") != null) {
			return new String[]{standInUrl(url), "", ""};
		}
		String suburl = "";
		String second = "";
		String urlhead = url;

		if(url.contains("streamb.example/")||(url.contains("streama.example/"))||(url.contains("streamc.example/"))){
			int point = url.indexOf("streamb.example/");
			if(point >= 0)
				point += "streamb.example/".length();
			else {
				point = url.indexOf("streama.example/");
				if(point >= 0)
					point += "streama.example/".length();
				else
					point = url.indexOf("streamc.example/") + "streamc.example/".length();
			}

			suburl = url.substring(point);
			if(url.contains("://api.")){
				second = "api";
			}else if(url.contains("://live")){
				second = "live";
			}else if(url.contains("://external")){
				second = "external";
			}else if(url.contains("://img")){
				second = "img";
			}else if(url.contains("://app")){
				second = "app";
			}else if(url.contains("://giftbag")){
				second = "giftbag";
			}else if(url.contains("://pay-over")){
				second = "pay-over";
			}else if(url.contains("://www")){
				second = "www";
			}else if(url.contains("://im")){
				second = "im";
			}else if(url.contains("://roomlivegame")){
				second = "roomlivegame";
			}else if(url.contains("//active")){
				second = "active";
			}else if(url.contains("://game")){
				second = "game";
			}

			// This head differs from NoProxyUrl's, and it is the one the upload methods connect
			// to.
			urlhead = "https://dotlq.streamc.example/" ;
		}

		String[] proxyurl = new String[3];
		proxyurl[0] = urlhead;
		proxyurl[1] = suburl;
		proxyurl[2] = second;
		return proxyurl;
	}

	/*
	 * 图片实现压缩成手机能接受的大小传到服务器
	 */
	public static ByteArrayOutputStream compressImage(Bitmap image, int size) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();// baos流
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		while (baos.toByteArray().length / 1024 > size && options >= 0) { // 循环判断如果压缩后图片是否大于
															// size,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}

		return baos;
	}

	/*
	 * 压缩plant_img， 压缩为png， format 是要压缩成的大小kb
	 */
	public static ByteArrayOutputStream compressImageGift(Bitmap bitmap, int format) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();// baos流
		bitmap.compress(Bitmap.CompressFormat.PNG, 85, baos);
		float nratio = (float) (format * 1024) / (float) baos.toByteArray().length;
		nratio = (float) Math.sqrt(nratio);
		Matrix matrix = new Matrix();
		matrix.setScale(nratio, nratio);
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		baos.reset();// 重置baos即清空baos
		newBitmap.compress(Bitmap.CompressFormat.PNG, 85, baos);
		// Each further pass shrinks both sides to 90% of the previous bitmap until the PNG fits.
		// The quality 85 has no effect because PNG is lossless, so size falls only through
		// scaling.
		while (baos.toByteArray().length > format * 1024) { // 循环判断如果压缩后图片是否大于
															// size,大于继续压缩
			matrix.setScale(0.9f, 0.9f);
			newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix, true);
			baos.reset();// 重置baos即清空baos
			newBitmap.compress(Bitmap.CompressFormat.PNG, 85, baos);
		}

		return baos;
	}

	/**
	 * Scales each axis independently, so the aspect ratio is not kept: 400x200 to 200x200 gives
	 * factors 0.5 and 1.0 and a squeezed image. src itself is not modified.
	 */
	public static Bitmap zoomImage(Bitmap src, double newWidth, double newHeight) {
		// 记录src的宽高
		float width = src.getWidth();
		float height = src.getHeight();
		UtilLog.e("zoomImage", "width=" + width + "&height=" + height);
		// 创建一个matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		UtilLog.e("zoomImage", "scaleWidth=" + scaleWidth + "&scaleHeight=" + scaleHeight);

		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, (int) width, (int) height, matrix, true);
		return bitmap;
	}

	/**
	 * Needs positive intrinsic sizes; drawables without one report -1, which createBitmap rejects.
	 * Non-opaque drawables get ARGB_8888 to keep alpha, and opaque ones get RGB_565 at half the
	 * memory.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Uses an opaque dark-grey mask and no border, so the photo keeps its own alpha inside the
	 * circle.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		return toRoundBitmapEx(bitmap, 0, 0, 0xff424242);
	}

	/**
	 * Crops the largest centred square from a wide image, or the top square from a tall one, and
	 * clips it to a circle. Example: 300x200 gives side 200, source columns 50 to 250, radius 100
	 * and a 200x200 output; 200x300 takes rows 0 to 200. SRC_IN scales the photo by the mask's
	 * alpha, so a translucent color makes the photo translucent too.
	 */
	public static Bitmap toRoundBitmapEx(Bitmap bitmap, int borderWidth, int borderOffset, int color) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float srcRight;
		float side;
		float srcLeft;
		if (width <= height) {
			roundPx = width / 2;
			srcRight = width;
			side = srcRight;
			srcLeft = 0.0f;
		} else {
			roundPx = height / 2;
			srcLeft = (width - height) / 2;
			side = height;
			srcRight = width - srcLeft;
			width = height;
		}
		Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect src = new Rect((int) srcLeft, 0, (int) srcRight, (int) side);
		Rect dst = new Rect(0, 0, (int) side, (int) side);
		RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);
		paint.setAntiAlias(true);
		// Clears to transparent so the corners outside the circle stay empty.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// A rounded rect whose radius is half its side is a circle, and it serves as the mask for
		// the SRC_IN draw below.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps source pixels only where the mask already has alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		// optional ring around the circle
		if (borderWidth > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			// Switches back to normal drawing so the ring paints over the clipped photo instead of
			// being masked by it.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			canvas.drawCircle(dst.centerX(), dst.centerY(), dst.width() / 2 - borderOffset / 2, paint);
		}
		return output;
	}

	/**
	 * The output is ARGB_8888, so the area outside the rounded rectangle is transparent.
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		float roundPx = pixels;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// The radius applies to both axes of every corner; SRC_IN then keeps the image only inside
		// the shape.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Blocking network read. On the main thread Android throws NetworkOnMainThreadException, which
	 * the catch turns into a null result. There is a 6 s connect timeout and no read timeout, and
	 * the method returns null on any failure or on undecodable data.
	 */
	public static Bitmap getHttpBitmap(String url) {
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Unlike getHttpBitmap, sets no timeouts and catches only URL and I/O errors, so other runtime
	 * exceptions reach the caller; those two errors yield null.
	 */
	public static Bitmap getNetWorkBitmap(String urlString) {
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (MalformedURLException e) {
			System.out.println("[getNetWorkBitmap->]MalformedURLException");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("[getNetWorkBitmap->]IOException");
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Returns at once. The upload runs on a new thread and every listener call happens on that
	 * thread, so UI updates must be posted. uploadListener is called without a null check. Text
	 * fields go first, then files, each as a part behind its boundary, and entries with null
	 * values are skipped.
	 */
	public static void postFormUpload(final String serverUrl, final Map<String, String> textMap, final Map<String, String> fileMap,
			final FileUploadListener uploadListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String BOUNDARY = "----------HV2ymHFg03ehbqgZCaKO6jyH"; // 边界标识
				final String CONTENT_TYPE = "multipart/form-data; boundary=" + BOUNDARY; // 内容类型
				// Http请求的换行符
				final String newLine = "\r\n";
				final String boundaryPrefix = "--";
				HttpURLConnection http = null;
				try {
					URL url = new URL(serverUrl);
					http = (HttpURLConnection) url.openConnection();
					http.setDoOutput(true);
					http.setDoInput(true);
					http.setUseCaches(false);
					// 设置以POST方式提交数据
					http.setRequestMethod("POST");
					// 设置Connection的类型
					http.setRequestProperty("Connection", "Keep-Alive");
					// 设置字符集
					http.setRequestProperty("Charset", "UTF-8");
					// 设置Content-Type
					http.setRequestProperty("Content-Type", CONTENT_TYPE);
					// Everything written here before getResponseCode forms the request body;
					// closing the stream first completes it.
					DataOutputStream ds = new DataOutputStream(http.getOutputStream());
					// 写入内容
					if (textMap != null) {
						// 构建表单字段内容
						StringBuffer strBufTextMap = new StringBuffer();
						Iterator<Entry<String, String>> iter = textMap.entrySet().iterator();
						while (iter.hasNext()) {
							Entry<String, String> entry = iter.next();
							String inputName = entry.getKey();
							String inputValue = entry.getValue();
							if (inputValue == null) {
								continue;
							}
							// Each part opens with CRLF, "--", the boundary and CRLF, then its
							// headers and a blank line. The value follows with no CRLF of its own,
							// because the next part's leading CRLF ends it.
							strBufTextMap.append(newLine).append(boundaryPrefix).append(BOUNDARY).append(newLine);
							strBufTextMap.append("Content-Disposition: form-data; name=\"" + inputName + "\"" + newLine + newLine);
							strBufTextMap.append(inputValue);
						}
						// UTF-8 keeps non-ASCII field values intact.
						ds.write(strBufTextMap.toString().getBytes(StandardCharsets.UTF_8));

					}
					if (fileMap != null) {
						// 构建文件字段内容
						StringBuffer strBufFileMap = new StringBuffer();
						Iterator<Entry<String, String>> iter = fileMap.entrySet().iterator();
						while (iter.hasNext()) {
							Entry<String, String> entry = iter.next();
							String inputName = entry.getKey();
							String inputValue = entry.getValue();
							if (inputValue == null) {
								continue;
							}
							// The map value is a file path; the part's file name and MIME type
							// come from that File.
							File file = new File(inputValue);
							String contentType = ContentType.getMimeType(file);
							strBufFileMap.append(newLine).append(boundaryPrefix).append(BOUNDARY).append(newLine);
							strBufFileMap.append("Content-Disposition:form-data; name=\"" + inputName + "\"; filename=\"" + file.getName() + "\"" + newLine);
							strBufFileMap.append("Content-Type:" + contentType + newLine + newLine);
							// Headers are written, and the buffer emptied, once per file so the
							// file bytes follow their own headers.
							ds.write(strBufFileMap.toString().getBytes(StandardCharsets.UTF_8));
							strBufFileMap.delete(0, strBufFileMap.length());
							DataInputStream in = new DataInputStream(new FileInputStream(file));
							try {
							// available() before reading serves as the total, and progress
							// restarts from 0 for each file. Example: a 3000-byte file reports
							// 1024, 2048 and 3000 of 3000.
							int fileLength = in.available();
							int bufferSize = 1024;
							byte[] buffer = new byte[bufferSize];
							int length = 0;
							int count = 0;
							while ((length = in.read(buffer)) != -1) {
								count += length;
								ds.write(buffer, 0, length);
								uploadListener.onProgress(count, fileLength);
							}
							} finally {
								in.close();
							}
						}
					}

					// The closing delimiter ends with "--"; without it the server cannot find the
					// end of the multipart body.
					String endCoder = "\r\n" + boundaryPrefix + BOUNDARY + boundaryPrefix + newLine;
					// getBytes() uses the platform charset, but the text is ASCII, so the bytes
					// come out the same.
					ds.write(endCoder.getBytes());
					ds.flush();
					ds.close();
					StringBuffer strBuf1 = new StringBuffer();
					// 读取服务器响应内容
					if (http.getResponseCode() != 200 && http.getResponseCode() != 201 && http.getResponseCode() != 202) {
						InputStream is = http.getErrorStream();
						BufferedReader rd = new BufferedReader(new InputStreamReader(is));
						String line = null;
						while ((line = rd.readLine()) != null) {
							strBuf1.append(line).append("\n");
						}

						uploadListener.onFailure(strBuf1.toString());

					} else {
						InputStream is = http.getInputStream();
						BufferedReader rd = new BufferedReader(new InputStreamReader(is));
						String line = null;
						while ((line = rd.readLine()) != null) {
							strBuf1.append(line).append("\n");
						}

						uploadListener.onSuccess(strBuf1.toString());

					}

				} catch (Exception e) {
					// The message may be null for exceptions that carry none.
					uploadListener.onFailure(e.getMessage());
				} finally {
					if (http != null) {
						http.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * Blocking upload of two raw image parts, "big" and "small", plus token and reg_mac fields.
	 * The url is domain-replaced, then split by filterUrl, so the connection goes to the fixed
	 * head while the real path and subdomain travel in the "path" and "second" headers. Throws on
	 * any I/O error.
	 */
	public static String sendHttpPostRequest(String url, String token, String regMac, byte[] bigImage, byte[] smallImage) throws Exception {
		String[] proxy = filterUrl(DomainCheck.replaceDomain(url));
		HttpURLConnection conn = (HttpURLConnection) new URL(proxy[0]).openConnection();
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		conn.setRequestProperty("path", proxy[1]);
		conn.setRequestProperty("second", proxy[2]);
		StringBuffer head = new StringBuffer("--" + BOUNDARY);
		String endLine = "\r\n--" + BOUNDARY + "--\r\n";
		OutputStream out = conn.getOutputStream();
		// Each segment ends with "--" plus the boundary and the next begins with CRLF; together
		// they form the delimiter line between parts.
		out.write(head.append("\r\n").append("Content-Disposition: form-data; name=\"").append("token\"")
				.append("\r\n").append("\r\n").append(token).append("\r\n").append("--").append(BOUNDARY).append("\r\n")
				.append("Content-Disposition: form-data; name=\"").append("reg_mac\"").append("\r\n").append("\r\n")
				.append(regMac).append("\r\n").append("--").append(BOUNDARY).toString()
				.getBytes(StandardCharsets.UTF_8));
		StringBuffer bigHead = new StringBuffer();
		bigHead.append("\r\n");
		bigHead.append("Content-Disposition:form-data; name=\"");
		bigHead.append("big\"");
		bigHead.append("\r\n\r\n");
		out.write(bigHead.toString().getBytes(StandardCharsets.UTF_8));
		// Image bytes are sent as they are, with no filename or Content-Type header for the part.
		out.write(bigImage);
		out.write(("\r\n--" + BOUNDARY).getBytes(StandardCharsets.UTF_8));
		StringBuffer smallHead = new StringBuffer();
		smallHead.append("\r\n");
		smallHead.append("Content-Disposition:form-data; name=\"");
		smallHead.append("small\"");
		smallHead.append("\r\n\r\n");
		out.write(smallHead.toString().getBytes(StandardCharsets.UTF_8));
		out.write(smallImage);
		smallHead.append("--" + BOUNDARY);
		// endLine both ends the last part and closes the body.
		out.write(endLine.getBytes(StandardCharsets.UTF_8));
		out.flush();
		out.close();
		BufferedReader reader = null;
		try {
			// getInputStream throws IOException for HTTP error statuses such as 4xx and 5xx, so a
			// server error reaches the caller as an exception, not as a body.
			InputStream is = conn.getInputStream();
			reader = new BufferedReader(new InputStreamReader(is));
			String result = "";
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are joined with "\n", so the result ends in a newline whenever the body
				// has a line; an empty body gives "".
				result = result + line + "\n";
			}
			return result;
		} finally {
			if (reader != null) {
				reader.close();
			}
			conn.disconnect();
		}
	}

	/**
	 * Single-part variant: skips DomainCheck and sends one "pic" part. For statuses other than 200
	 * to 202 it returns the error body as a string instead of throwing.
	 */
	public static String sendHttpPostUpload(String url, byte[] picture) throws Exception {
		String[] proxy = filterUrl(url);
		HttpURLConnection conn = (HttpURLConnection) new URL(proxy[0]).openConnection();
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		conn.setRequestProperty("path", proxy[1]);
		conn.setRequestProperty("second", proxy[2]);
		StringBuffer head = new StringBuffer("--" + BOUNDARY);
		String endLine = "\r\n--" + BOUNDARY + "--\r\n";
		OutputStream out = conn.getOutputStream();
		head.append("\r\n");
		head.append("Content-Disposition:form-data; name=\"");
		head.append("pic\"");
		head.append("\r\n\r\n");
		out.write(head.toString().getBytes(StandardCharsets.UTF_8));
		out.write(picture);
		head.append("--" + BOUNDARY);
		out.write(endLine.getBytes(StandardCharsets.UTF_8));
		out.flush();
		out.close();
		BufferedReader reader = null;
		try {
			// getResponseCode may be called up to three times; HttpURLConnection keeps the code
			// after the first call, so only that call waits for the server.
			InputStream is = conn.getResponseCode() != 200 && conn.getResponseCode() != 201
					&& conn.getResponseCode() != 202 ? conn.getErrorStream() : conn.getInputStream();
			reader = new BufferedReader(new InputStreamReader(is));
			String result = "";
			String line;
			while ((line = reader.readLine()) != null) {
				result = result + line + "\n";
			}
			return result;
		} finally {
			if (reader != null) {
				reader.close();
			}
			conn.disconnect();
		}
	}

	/**
	 * Null entries become "null", so ("a", null, "b") gives "anullb". The nulls are written back
	 * into the array, so a caller passing its own String[] sees it changed.
	 */
	public static String stringAddString(String... strings) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < strings.length; i++) {
			if (strings[i] == null) {
				strings[i] = "null";
			}
			buffer.append(strings[i]);
		}

		return buffer.toString();
	}

	/**
	 * Returns "" rather than null if the package lookup fails.
	 */
	public static String getVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Pixel width of the default display, read through the deprecated Display.getWidth.
	 */
	public static int getWindowWidth(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	/**
	 * True when either filter returns 0. Because of short-circuiting, the file check runs only if
	 * the in-memory one returns something else.
	 */
	public static boolean minganContentResult(String content) {
		return AppKernelManager.wordFilter.isLegalWithinMem(content) == 0
				|| AppKernelManager.wordFilter.isLegalWithinFile(content) == 0;
	}

	/**
	 * Appends country, unencoded, after the "?" the base already ends with: "ID" gives
	 * ".../gift_list_new?country=ID".
	 */
	public static String getGiftUrl(Context context, int type, String country) {
		return URL_GIFT_LIST_I18N_NEW + "country=" + country;
	}

	public static String appendCommonParams(String url, Context context) {
		if (!url.contains("?")) {
			url += "?";
		}
		String qid = UtilManager.getInstance().getChannelInfo(context).getQid();
		// version, qid and token go in without encoding, and reg_mac comes from getMac. pid is
		// taken from Constant.PID, not from this class's PID.
		url = Contants.stringAddString(url, "&version=", AppUtils.getVersionName(context), "&reg_mac=", getMac(), "&qid=" + qid, "&sysVersion="
				+ Build.VERSION.RELEASE, "&pid=" + Constant.PID, "&user_id=" + (AppKernelManager.localUser == null ? 0L : AppKernelManager.localUser.getAiUserId()), "&token=" + (AppKernelManager.localUser == null ? "" : AppKernelManager.localUser.getToken()), "&equipment=" +Settings.encodedDeviceModel);
		return url;
	}

	/**
	 * Lookup order: the cached ANDROID_MAC, then the "live_device_uuid" preference, then a fresh
	 * doGetMac saved to that preference. A value read from the preference is not copied into
	 * ANDROID_MAC, so that branch re-reads preferences on each call; doGetMac sets the cache
	 * itself.
	 */
	public static String getMac() {
		if (!TextUtils.isEmpty(ANDROID_MAC)) {
			return ANDROID_MAC;
		} else if (sApplicationContext != null) {
			String mac = SharedPreferencedUtils.getString2(sApplicationContext, "live_device_uuid", "");
			if (!TextUtils.isEmpty(mac)) {
				return mac;
			} else {
				mac = doGetMac();
				SharedPreferencedUtils.putString2(sApplicationContext, "live_device_uuid", mac);
				return mac;
			}
		} else {
			// With no application context nothing is persisted, so a random fallback id changes
			// across processes.
			return doGetMac();
		}
	}

	/**
	 * Tries three sources in turn: the wlan0 address file read through a shell "cat", the wlan0
	 * network interface, then s_mac or a random UUID digest. Hardware addresses are normalised
	 * before hashing: "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff", whose MD5 hex is the id. The
	 * result is cached in ANDROID_MAC.
	 */
	private static String doGetMac() {
		String mac = null;
		if (sCanGetMac) {
			InputStreamReader ir = null;
			LineNumberReader input = null;
			try {
				Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
				ir = new InputStreamReader(pp.getInputStream());
				input = new LineNumberReader(ir);
				String line = input.readLine();
				if (line != null) {
					// Only the first line is used. Dashes and colons are dropped and letters
					// lowercased, so both address notations hash alike.
					mac = MD5.digestHex(line.trim().replaceAll("-", "").replaceAll(":", "").toLowerCase().getBytes());
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (input != null) {
						input.close();
					}
					if (ir != null) {
						ir.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		String result;
		// sCanGetMac is checked again here because the interface scan is also a hardware read.
		if (TextUtils.isEmpty(mac)) {
			if (sCanGetMac) {
				mac = getMacAddr();
			}
			if (TextUtils.isEmpty(mac)) {
				// no hardware address available: reuse the stored id or make a random one
				if (!TextUtils.isEmpty(s_mac)) {
					result = s_mac;
				} else {
					// Produces a new random value on each call that reaches here; it stays stable
					// only through ANDROID_MAC and getMac's preference.
					result = MD5.digestString(UUID.randomUUID().toString());
				}
			} else {
				mac = MD5.digestHex(mac.trim().replaceAll("-", "").replaceAll(":", "").toLowerCase().getBytes());
				// MD5 hex holds only letters and digits, so URLEncoder leaves it unchanged; the
				// s_mac and random branches skip encoding.
				result = URLEncoder.encode(mac);
			}
		} else {
			result = URLEncoder.encode(mac);
		}
		ANDROID_MAC = result;
		return result;
	}

	/**
	 * Formats the wlan0 hardware address as upper-case hex pairs joined by colons, then drops the
	 * trailing colon. %02X on a Byte prints it unsigned, so (byte) 0xFF gives "FF" with no sign.
	 * Returns "" when wlan0 is absent, has no address, or any exception occurs.
	 */
	private static String getMacAddr() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!nif.getName().equalsIgnoreCase("wlan0")) {
					continue;
				}
				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					return "";
				}
				StringBuilder res = new StringBuilder();
				for (byte b : macBytes) {
					res.append(String.format("%02X:", b));
				}
				if (res.length() > 0) {
					res.deleteCharAt(res.length() - 1);
				}
				return res.toString();
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Returns getUid's digest, not an interface address, and keeps it in s_mac as doGetMac's
	 * fallback.
	 */
	public static String getMacAddress(Context context) {
		return s_mac = getUid(context);
	}

	/**
	 * Hashes the device id, android_id, the Build-length string and the Wi-Fi address together;
	 * null parts are concatenated as the text "null". In the Build-length string, % binds before
	 * +, so each term adds one digit: "33" followed by the last digit of 13 field lengths, 15
	 * characters in all, where a BOARD of length 12 contributes 2. With sCanGetMac false, only the
	 * device id and the Build fields count.
	 */
	private static String getUid(Context context) {
		String deviceId = SystemUtil.getDeviceId(context);
		// pseudo id built from the lengths of the build fields
		String devIdShort = "33" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
				+ Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
				+ Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
				+ Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
				+ Build.USER.length() % 10;
		String androidId = "";
		String wlanMac = "";
		if (sCanGetMac) {
			androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), "android_id");
			try {
				WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
				if (info != null) {
					wlanMac = info.getMacAddress();
					if (wlanMac != null) {
						// Uses the same normalisation as doGetMac, so both notations of one
						// address hash alike.
						wlanMac = wlanMac.replaceAll("-", "").replaceAll(":", "").toLowerCase();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return MD5.digestHex((deviceId + androidId + devIdShort + wlanMac).getBytes());
	}

	/**
	 * Callbacks arrive on postFormUpload's worker thread.
	 */
	public interface FileUploadListener {

		/**
		 * Called after each read of up to 1024 bytes, with byte counts for the current file.
		 */
		void onProgress(int current, int total);

		void onFailure(String msg);

		void onSuccess(String msg);
	}

	public interface ICountListner {
		void onCallBack(int count);
	}

	public interface ICallBack {
		void OnCallback(Object result);
	}

	/**
	 * Same flow as request, but it starts through executeForResult and returns that value instead
	 * of the tag. With sameStop, a pending request to the same url is cancelled and dropped from
	 * the map before this one starts, and this one's tag is registered afterwards.
	 */
	public static Object requestExecute(final Context context, String url, IHttpClient.Params param, boolean ispost, final IUrlLisnter lisnter, boolean sameStop) {
		if (sameStop) {
			String nowid = isReuqest(url);
			if (nowid != null) {
				IHttpClient.create().cancel(nowid);
				unregistReuqst(url);
			}
		}

		final String urlsrc = url;
		// Held weakly so a pending request does not keep an Activity alive. If the context has
		// been collected, code -100 falls through to the normal failure callback.
		final WeakReference weak = new WeakReference(context);
		// The tag is the MD5 of the full url, so identical urls share a tag.
		String id = MD5.digestString(url);

		Object result = IHttpClient.create().setUrl(url).setTag(id).setParams(param).setPost(ispost).setListener(new URLListner<String>() {
			@Override
			public void onData(String result) {
				try {
					// An ISUrlLisnter gets the raw body as success, with no JSON parsing or code
					// check; other listeners get the checked result.
					if (!(lisnter instanceof ISUrlLisnter)) {
						try {
							JSONObject jobj = new JSONObject(result);
							boolean successOrNot = checkReturn(urlsrc, jobj);
							if (successOrNot) {
								if (lisnter != null) {
									lisnter.onSuc(successOrNot, result, "");
								}
							}
							if (!successOrNot) {
								String msg = "";
								String code = "";

								if (jobj.has("code")) {

									code = jobj.getString("code");
									// getString turns a numeric -100 into "-100". The relogin url
									// is excluded so that its own -100 reaches its listener
									// instead of starting another restart.
									if (code.equals("-100") && urlsrc.compareTo(Contants.URL_RELOGIN) != 0) {

										if (weak.get() != null) {
											cancelAllRequest();
											tokenErrorRestart((Context) weak.get());
											// Returning here skips both the listener and the
											// unregister at the end of onData; cancelAllRequest
											// has already cancelled the pending tags.
											return;
										}
									}
								}

								if (jobj.has("msg")) {
									msg = jobj.getString("msg");
								}
								UtilLog.e("HTTPrequest", "jObj=" + jobj);
								// The failure path reports the server's msg and code string. A
								// null listener throws here, and the outer catch swallows it.
								lisnter.onSuc(false, msg, code);
							}
						} catch (JSONException e) {
							UtilLog.e("request", e.toString());
							if (lisnter != null) {
								lisnter.onFailed("jsonexception");
							}
						}

					} else {
						lisnter.onSuc(true, result, "");
					}
				} catch (Exception e) {
					// Also reached when the listener's own onSuc throws, so such errors surface as
					// "jsonexception".
					if (lisnter != null) {
						lisnter.onFailed("jsonexception");
					}
				}
				unregistReuqst(urlsrc);
			}

			@Override
			public String parse(String result) {
				return result;
			}

			@Override
			public void onError(String error) {
				// Listener exceptions are swallowed so the map entry is still removed.
				super.onError(error);
				try {
					lisnter.onFailed(error);
				} catch (Exception e) {
				}

				unregistReuqst(urlsrc);
			}
		}).executeForResult();

		if (sameStop) {
			registRequest(url, id);
		}
		return result;
	}
	/**
	 * Defaults sameStop to true, so repeated calls with one url keep only the latest request.
	 */
	public static String request(final Context context, String url, IHttpClient.Params param, boolean ispost, final IUrlLisnter lisnter) {

		return request(context, url, param, ispost, lisnter, true);
	}

	/**
	 * Returns the tag for cancelRequest. Response handling below matches requestExecute: code 1
	 * gives onSuc(true, raw body, ""), and code "-100" on any url except URL_RELOGIN logs out and
	 * restarts. Other codes give onSuc(false, msg, code), and bad JSON gives
	 * onFailed("jsonexception").
	 */
	public static String request(final Context context, String url, IHttpClient.Params param, boolean ispost, final IUrlLisnter lisnter, boolean sameStop) {

		if (sameStop) {
			String nowid = isReuqest(url);
			if (nowid != null) {
				IHttpClient.create().cancel(nowid);
				unregistReuqst(url);
			}
		}

		final String urlsrc = url;
		final WeakReference weak = new WeakReference(context);
		String id = MD5.digestString(url);

		IHttpClient.create().setUrl(url).setTag(id).setParams(param).setPost(ispost).setListener(new URLListner<String>() {
			@Override
			public void onData(String result) {
				try {
					if (!(lisnter instanceof ISUrlLisnter)) {
						try {
							JSONObject jobj = new JSONObject(result);
							boolean successOrNot = checkReturn(urlsrc, jobj);
							if (successOrNot) {
								if (lisnter != null) {
									lisnter.onSuc(successOrNot, result, "");
								}
							}
							if (!successOrNot) {
								String msg = "";
								String code = "";

								if (jobj.has("code")) {

									code = jobj.getString("code");
									if (code.equals("-100") && urlsrc.compareTo(Contants.URL_RELOGIN) != 0) {

										if (weak.get() != null) {
											cancelAllRequest();
											tokenErrorRestart((Context) weak.get());
											return;
										}
									}
								}

								if (jobj.has("msg")) {
									msg = jobj.getString("msg");
								}
								UtilLog.e("HTTPrequest", "jObj=" + jobj);
								lisnter.onSuc(false, msg, code);
							}
						} catch (JSONException e) {
							UtilLog.e("request", e.toString());
							if (lisnter != null) {
								lisnter.onFailed("jsonexception");
							}
						}

					} else {
						lisnter.onSuc(true, result, "");
					}
				} catch (Exception e) {
					if (lisnter != null) {
						lisnter.onFailed("jsonexception");
					}
				}
				unregistReuqst(urlsrc);
			}

			@Override
			public String parse(String result) {
				return result;
			}

			@Override
			public void onError(String error) {
				super.onError(error);
				try {
					lisnter.onFailed(error);
				} catch (Exception e) {
				}

				unregistReuqst(urlsrc);
			}
		}).execute();

		// Registered after execute, so the map points this url at this request's tag until a
		// callback removes it.
		if (sameStop) {
			registRequest(url, id);
		}
		return id;
	}


	/**
	 * onSuc gets the raw body on success and the server's msg and code on failure. It may throw
	 * JSONException, which the request methods report as onFailed("jsonexception").
	 */
	public interface IUrlLisnter {
		void onSuc(boolean issuc, String msg, String code) throws JSONException;

		void onFailed(String error);
	}

	/**
	 * Marker subtype that opts out of JSON checking. Redeclaring onSuc without a throws clause
	 * means implementations cannot throw the checked JSONException.
	 */
	public interface ISUrlLisnter extends IUrlLisnter {
		void onSuc(boolean issuc, String msg, String code);

		void onFailed(String error);
	}

	/**
	 * Overwrites any tag already stored for the url.
	 */
	private static void registRequest(String url, String tag) {
		mapReuqset.put(url, tag);
	}

	private static void unregistReuqst(String url) {
		mapReuqset.remove(url);
	}

	private static String isReuqest(String url) {
		return mapReuqset.get(url);
	}



	/**
	 * Produces text for logging only. Codes 0, 1 and unknown ones give "", while -200 and -300
	 * depend on the url: -200 with "identityphone" in it gives the five-messages text, otherwise
	 * the token text.
	 */
	public static String getErrorMsgByCode(int code, String urlString) {
		String msg = "";
		switch (code) {
			case 1:
				break;
			case 0:
				break;
			case -1:
				msg = "failed";
				break;
			case -100:
				msg = "param is emtpy";
				break;
			case -200:
				if (urlString.contains("identityphone")) {
					msg = "send message no more than 5 times";
				} else {
					msg = "token check failed";
				}
				break;
			case -300:
				if (urlString.contains("avatar")) {
					msg = "token is expriead";
				} else {
					msg = "wrong phone nubmer";
				}
				break;
			case -400:
				msg = "img size too big";
				break;
			case -500:
				msg = "upload img failed";
				break;
			default:
				break;
		}

		return msg;
	}

	public static class LOGINFO {
		public static final int LOGIN_TOKEN_EXPIRY_DATE = 3;
		public static final int SPLASHTIME = 2;
	}

	/**
	 * Field names of the response envelope; checkReturn and the request callbacks read "code" and
	 * "msg".
	 */
	public static final String URL_PARAM_OUT[] = { "code", "msg", "data" };
	private static final String URL_UCENTER_OVERSEAS = "https://pay-over.streama.example/ucenter/overseas.html";
	/**
	 * Pay addresses go through DomainCheckPay instead of DomainCheck, and the three similar
	 * accessors below do the same.
	 */
	public static String URL_UCENTER_OVERSEAS() {
		return DomainCheckPay
				.replaceDomain(
						URL_UCENTER_OVERSEAS
				);
	}
	/*
	 * for i18n app , add
	 */
	public static final String CHARTS_OUT_I18N = "https://live.streama.example/oversealist/overseaxtreme.html";
	/**
	 *for i18n app ,add
	 */
	public static final String URL_ANCHOR_INFO_I18N = "https://live.streama.example/overuser/anchor/index.html";
	/**
	 *for i18n app ,add
	 */
	public static final String URL_OVERANTHENT_I18N = "https://live.streama.example/overanthent/index.html";


	public static final String URL_GET_JUBAO_PARAMS = "https://pay.live.partnera.example/ucenter/upointpay.html";
	private static final String URL_PAYCENTER_RETURN_TEST = "https://pay-over.streama.example/paycenter/return/test.html";	//支付结果上报测试方法

	public static String URL_PAYCENTER_RETURN_TEST() {
		return DomainCheckPay
				.replaceDomain(
						URL_PAYCENTER_RETURN_TEST
				);
	}

	public static final String CHANNELTYPE = "channeltype";
	public static final String[] URL_LOGIN_THIRDPART_PARAM_IN = { "thrtokey", "version", "phonetype", "dateline","logintype" };

	public static final String[] URL_LOGIN_THIRDPART_PARAM_OUT_DATA = { "Token", "info" };

	public static final String[] URL_LOGIN_PHONE_PARAM_IN = { "mobile", "passport", "phoneway", "dateline" };
	private static final String URL_OVERSEAS_GETGOOGLETYPE = "https://pay-over.streama.example/ucenter/overseas/getgoogletype.html";
	public static String URL_OVERSEAS_GETGOOGLETYPE() {
		return DomainCheckPay
				.replaceDomain(
						URL_OVERSEAS_GETGOOGLETYPE
				);
	}
	public static final String[] URL_REG_PARAM_OUT_DATA = { "user_id", "mobile", "token" };
	public static final String[] URL_EIDT_INFO_PARAM_IN = { "user_id", "nick_nm", "user_sex", "token", "birthday" };
	public static final String[] URL_UPLOAD_HEAD_IMAGE_PARAM_OUT_DATA = { "Photo_num" };

	private static final String URL_RETURN_GOOGLE = "https://pay-over.streama.example/paycenter/return/google.html";
	public static String URL_RETURN_GOOGLE() {
		return DomainCheckPay
				.replaceDomain(
						URL_RETURN_GOOGLE
				);
	}


	public static final String URL_MUSIC_SEARCH_IP = "::1";
	public static final int URL_MUSIC_SEARCH_NUM = 30;

	public static final String IMAGE_URL = "https://img.streama.example/pic/avatar/";
	/**
	 * Shared by the two upload methods, while postFormUpload uses a local copy with the same
	 * value. Multipart requires that this sequence not appear inside any part's data.
	 */
	private static final String BOUNDARY = "----------HV2ymHFg03ehbqgZCaKO6jyH"; // 边界标识
	/**
	 * Public cache of the device id: whatever is stored here is what getMac returns, so assigning
	 * it replaces the id for the rest of the process.
	 */
	public static String ANDROID_MAC = "";

	/**
	 * Falls back to "show" when the channel value is null or empty.
	 */
	public static String getDuoBaoChannel(Context context) {
		return TextUtils.isEmpty(UtilManager.getInstance().getChannelInfo(context).getString("DUOBAO_CHANNEL")) ? "show" : UtilManager.getInstance().getChannelInfo(context).getString("DUOBAO_CHANNEL");
	}

	/**
	 * Two %s slots, pid then ver; joined onto URL during class initialisation.
	 */
	public static String URL_GAME_UPDATE = URL + "userinfo/gamecof.html?pid=%s&ver=%s";

	public static final String URL_DANMU_MONEY_1 = "https://live.streama.example/list/props/gift_info.json";

	/**
	 * for i18n app ,add
	 */
	public static final String URL_DANMU_MONEY_I18N = "https://live.streama.example/list/props/gift_info_000.json";

	public static final String URL_SIGN_IMAGE = "https://img.streama.example/";
	/***
	 * for i18n app ,add
	 */
	public static final String URL_EIDT_INFO_I18N = "https://api.streama.example/news/editinfo/index.html";

	/***
	 * for i18n app ,add
	 */
	public static final String URL_UPLOAD_AVATAR_I18N = "https://api.streama.example/news/upload/avatar.html";

	/***
	 * for i18n app ,add
	 */
	public static final String URL_REPASS_I18N= "https://api.streama.example/news/editinfo/repass.html";

	/***
	 * for i18n app ,add
	 */
	public static final String URL_GET_USERINFO_I18N = "https://api.streama.example/news/getinfo/index.html";

	public static final String URL_GET_USERINFO_GUIZU = "https://api.streama.example/userinfo/getinfo.html";

	/***
	 * for i18n app ,add
	 */
	public static final String URL_GET_USERINFO_50_I18N = "https://api.streama.example/news/getuserinfo/info.html";

	public static final String URL_GET_USERINFO_50 = "https://api.streama.example/userinfo/getuserinfo/info.html";
	public static final String URL_GET_VIRTUAL_REMAIN = "https://api.streama.example/userinfo/getuserinfo/virtual.html";
	public static final String URL_GET_ROOM_SIBLINGS = "https://app.partnerb.example/frontend/web/index.php?r=site/roominfo";
	/***
	 * for i18n app ,add
	 */
	public static final String URL_DONGTAI_PAGE_I18N = "https://api.streama.example/news/tab/index.html";

	public static final String URL_ROBET_USER = "https://api.streama.example/userinfo/getuserinfo/rebotvartar.html";
	public static final String URL_DONGTAI_PAGE = "https://api.streama.example/userinfo/tab/index.html";
	/***
	 * for i18n app ,add
	 */
	public static final String URL_LOGIN_THIRDPART_I18N = "https://api.streama.example/userinfo/loginthr/abroad.html";
	public static final String URL_LOGIN_THIRDPART_WECHAT_I18N = "https://api.streama.example/news/loginthr/login.html";
	/***
	 * for i18n app ,add
	 */
	public static final String URL_LOGINPHONE_I18N = "https://api.streama.example/news/loginphone/login.html";
	/***
	 * for i18n app ,add
	 */
	public static final String URL_REG_I18N = "https://api.streama.example/news/reg/index.html";

	/***
	 * for i18n app ,add
	 */
	public static final String URL_RELOGIN_I18N = "https://api.streama.example/news/loginauto/auto.html";
	public static final String URL_HODONG_WEB_BANNER_I18N = "https://api.streama.example/news/jump/active.html";
	public static final String URL_GET_SPLASH_AD_I18N = "https://api.streama.example/news/jump/advert.html";

	/**
	 * These are joined from base constants once, during class initialisation; as non-final fields
	 * they can be reassigned later.
	 */
	public static String URL_GAMEPIC = URL_IAMGE + "pic/surface/";
	public static String URL_GAMEINFO_LIST = Contants.URL_X + "/cgi-bin/get_anchor_game_info.fcgi";
	/**
	 * Five %s slots: uid, target_id, token, sign and timeStamp.
	 */
	public static String URL_GET_ANCHOR_RANK = URL_X + "/cgi-bin/get_anchor_rank.fcgi?uid=%s&target_id=%s&token=%s&sign=%s&timeStamp=%s";
	/**
	 * Four %s slots: user_id, reg_mac, token and anchor_id.
	 */
	public static String URL_HOURLIST_WEBVIEW = URL_APP + "frontend/web/index.php?r=hourlist/list&user_id=%s&reg_mac=%s&token=%s&anchor_id=%s";
	public static String URL_LOGIN_GUEST = Contants.URL + "userinfo/visitors-login/login.html";
	public static String URL_FULL_ANCHOR_LIVE_INFO = Contants.URL_X + "/cgi-bin/get_full_anchor_live_info.fcgi";

	public static String URL_SPECIAL_ANCHOR_LIVE_INFO = URL_X + "/cgi-bin/get_recommend_pos_anchor.fcgi?page=1";
	public static String URL_SPECIAL_ANCHOR_LIVE_INFO_I18N = URL_X + "/cgi-bin/get_recpos_anchor_overseas.fcgi?page=1";
	public static String URL_PULL_CHECK_KEY = Contants.URL_X + "/cgi-bin/get_pull_stream_key.fcgi";
	public static String URL_CONGZHIXIEYI = "https://live.streama.example/payother_protocol.html";
	public static String URL_POINT_FETCH = Contants.URL + "userinfo/wd/getscore.html";
	public static String URL_POINT_RECHARGE = Contants.URL + "userinfo/wd/score2point.html";
	public static String URL_SERVICE_PROVISION = "https://live.streama.example/service_provision.html";
	public static String URL_APPPROTOCOL = "https://live.streama.example/appProtocol.html";
	public static String URL_GETINFO_PIDENTITY = Contants.URL + "news/getinfo/pidentity.html";
	public static String URL_UNIPIN_PAY =  "https://live.streama.example/boom/index.html";
	public static String URL_QUALIFYING = "https://live.streama.example/html/Qualifying/index.html";

	public static String URL_REPORT_CLOUD_TOKEN = Contants.URL_X + "/cgi-bin/report_cloud_token.fcgi";
	public static String URL_CHECK_BAG_LIST = "https://giftbag.streama.example/cgi-bin/check_bag_list.fcgi";
	public static String URL_TRANS_USER_BAG = "https://giftbag.streama.example/cgi-bin/trans_user_bag.fcgi";
	public static String URL_GET_OFFLINE_MSG = Contants.URL_X + "/cgi-bin/get_offline_msg.fcgi";

	public static String URL_GET_TICKET_PROP = "https://external.partnerc.example:2080/cgi-bin/get_ticket_prop.fcgi";
	public static String URL_GET_HOT_HOUR = "https://external.partnerc.example:2080/cgi-bin/get_hour_billboard.fcgi?";

	/**
	 * Uses TEST_URL as its base, as do the userv2, hongbao and face addresses below.
	 */
	public static String URL_UPDATE_APP = TEST_URL + "userv2/version";

	public static String URL_HANGUP = "https://external.streamb.example/cgi-bin/prevent_hangup.fcgi";

	public static String URL_NEW_USER_TYPE = TEST_URL + "news/getinfo/getaccounttype.html";
	public static String URL_RECOMMEND_ROOM = "https://api.streamb.example/userinfo/guided/recommendroom.html";
	public static String URL_RECOMMEND_ANCHOR = "https://api.streamb.example/userinfo/guided/recommendanchors.html";
	public static String URL_RECHARGE_FAIL_NOTIFY = "https://api.streamb.example/news/getinfo/reportgooglepaylog.html";

	public static String URL_IM_CONFIG = "https://im.streamb.example/get_im_server";

	public static String URL_BLOCK_USER = "https://im.streamb.example/add_shield";
	public static String URL_QUERY_BLOCK = "https://im.streamb.example/get_shield_stat";
	public static String URL_REMOVE_BLOCK = "https://im.streamb.example/del_shield";

	public static String URL_CHECK_GAME = "https://roomlivegame.streamb.example/game/is_can_open_game";
	public static String URL_GET_GAME_LIST = "https://roomlivegame.streamb.example/game/list";
	public static String URL_GAME_RANK = "https://roomlivegame.streamb.example/game/game_rank";
	public static String URL_CHECK_ANCHOR_GAME = "https://roomlivegame.streamb.example/game/anchor_game_balance";
	public static String URL_IS_BLOCK_GAME_DATA = "https://roomlivegame.streamb.example/game/is_shield_game_data";
	public static String URL_GAME_DATA_BLOCK = "https://roomlivegame.streamb.example/game/set_shield_game_data";
	public static String URL_LUCK_BAG_CONFIG = "https://active.streamb.example/fuDai/config";
	public static String URL_LUCK_BAG_INFO = "https://active.streamb.example/fuDai/info";
	public static String URL_SEND_LUCK_BAG = "https://active.streamb.example/fuDai/publish";
	public static String URL_LUCK_BAG_AWARD_LIST = "https://active.streamb.example/fuDai/history";

	public static String URL_SEND_RED_BAG = TEST_URL+"hongbao/new";
	public static String URL_OPEN_RED_BAG = TEST_URL+"hongbao/award";
	public static String URL_RED_RESULT = TEST_URL+"hongbao/awardLog";

	public static String URL_FENGCAI_RESULT = "https://iiapi.streamb.example/rank/consume";
	public static String URL_BLOCK = TEST_URL + "userv2/black_user";
	public static String URL_CANCLE_BLOCK = TEST_URL + "userv2/cancel_black_user";
	public static String URL_BLOCK_LIST = TEST_URL + "userv2/get_black_list";

	public static String URL_GIFT_SHOW = TEST_URL + "userv2/gift_pavilion_list";

	private static final String URL_GIFT_LIST_I18N = "https://live.streama.example/list/props/gift_list?ver=7.0";
	public static final String URL_GIFT_LIST_ALL = "https://live.streama.example/list/props/gift_list?ver=8.0";
	/**
	 * Ends with "?" so that getGiftUrl can append "country=" directly.
	 */
	private static final String URL_GIFT_LIST_I18N_NEW = TEST_URL + "userv2/gift_list_new?";
	public static String URL_FINISH_GAME_GUIDE = "https://api.streamb.example/userinfo/guided/finishgameguid.html";
	public static final String URL_TEST_TAB = Contants.TEST_URL + "userv2/newTab";
	public static final String URL_GIFT_AWARD_CONTENT = "https://live.streama.example//midd/piaoping500.json";

	public static String URL_GAME_CONFIG = "https://roomlivegame.streamb.example/game/config";
	public static String URL_QUICK_MSG = TEST_URL + "userv2/quick_msg_list";
	public static String URL_QUICK_MSG_UPLOAD = TEST_URL + "userv2/quick_msg_add";
	public static String URL_QUICK_MSG_DELETE = TEST_URL + "userv2/quick_msg_del";
	public static String URL_PRIVATE_ALBUM = TEST_URL + "userv2/private_album";
	public static String URL_GET_PRIVATE_ALBUM = TEST_URL + "userv2/get_private_album";
	public static String URL_LOOK_PRIVATE_ALBUM = TEST_URL + "userv2/look_private_album";
	public static String URL_PRIVATE_ALBUM_UPLOAD = TEST_URL + "userv2/private_album_upload";
	public static String URL_PRIVATE_ALBUM_DELETE = TEST_URL + "userv2/private_album_del";
	public static String URL_PRIVATE_ALBUM_PRICE = TEST_URL + "userv2/private_album_price";
	public static String URL_DELETE_PHOTO_WALL = TEST_URL + "userv2/photo_wall_del";
	public static String URL_BEAUTY_LICENSE = TEST_URL + "userv2/beauty_license";
	public static String URL_ADD_FACE_DATA = TEST_URL + "face/add_face_data";
	public static String URL_CREATE_SAMPLE = TEST_URL + "face/create_sample";
	public static String URL_GET_RESULT = TEST_URL + "face/get_result";
	public static String URL_GET_FACE_TOKEN = TEST_URL + "face/get_face_token";
	public static String URL_SEARCH_FACE = TEST_URL + "face/search_face";
	public static String URL_SET_STATE = TEST_URL + "face/set_state";

}
