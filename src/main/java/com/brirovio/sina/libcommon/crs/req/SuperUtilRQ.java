package com.brirovio.sina.libcommon.crs.req;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Super administrator request whose getMsg() always returns 5695. Each on* method builds a JSON
 * body only when type matches the value it answers. Otherwise it returns an empty string.
 */
public class SuperUtilRQ extends CRSBase {
	
	/**
	 * 操作方超级管理员
	 */
	private long suid;
	/**
	 * 目标房间ID
	 */
	private long duid;
	/**
	 * 操作类型
	 */
	private int type;
	
	/**
	 * 操作方用户ID
	 */
	private long tuid;
	
	public SuperUtilRQ(long suid, long duid, int type) {
		this.suid = suid;
		this.duid = duid;
		this.type = type;
	}
	public long getDuid() {
		return duid;
	}
	public long getSuid() {
		return suid;
	}
	public int getType() {
		return type;
	}
	
	private String url;
	public String getUrl() {
		return url;
	}

	/**
	 * Only answers type 6, and the body it builds carries type 7. The domain is resolved with
	 * InetAddress.getAllByName, which can block on a DNS lookup. A failed lookup or JSON error
	 * gives an empty string.
	 */
	public String onGetAnchorNodeList(String domain) {
		if(type != 6){
			return "";
		}
		JSONObject obj = new JSONObject();
		try {
			obj.put("suid", suid);
			obj.put("duid", duid);
			obj.put("tuid", suid);
			obj.put("type", 7);
			JSONArray array = new JSONArray();
			InetAddress[] reps = InetAddress.getAllByName(domain);
			if(reps != null && reps.length > 0){
				for (int i = 0; i < reps.length; i++) {
					InetAddress address = reps[i];
					array.put(address.getHostAddress());
				}
			}
			obj.put("data",array);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return "";
		}
		return obj.toString();
	}
	/**
	 * Resolved addresses are appended to ips, skipping any already present, so entries passed in
	 * keep their place ahead of them. A non-empty list passed in is modified in place. Any
	 * exception gives an empty string.
	 */
	public String onGetAnchorNodeList(String domain,List<String> ips) {
		if(type != 6){
			return "";
		}
		JSONObject obj = new JSONObject();
		try {
			obj.put("suid", suid);
			obj.put("duid", duid);
			obj.put("tuid", suid);
			obj.put("type", 7);
			if(ips == null || ips.isEmpty()){
				ips = new ArrayList<>();
			} 
			InetAddress[] reps = InetAddress.getAllByName(domain);
			if(reps != null && reps.length > 0){
				for (int i = 0; i < reps.length; i++) {
					InetAddress address = reps[i];
					String ip = address.getHostAddress();
					if(!ips.contains(ip)){
						ips.add(ip);
					}
				}
			}
			JSONArray array = new JSONArray();
			for (int i = 0; i < ips.size(); i++) {
				array.put(ips.get(i));
			}
			obj.put("data",array);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return obj.toString();
	}
	/**
	 * Only answers type 1 and replies with type 2. It sends the url argument, not the url field.
	 */
	public String onGetPullUrl(String url) {
		if(type != 1){
			return "";
		}
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("suid", suid);
			obj.put("url", url);
			obj.put("type", 2);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return obj.toString();
	}
	/**
	 * Only answers type 3 and replies with type 4. tuid is 0 unless the four-argument constructor
	 * set it. is_drop_user is sent as text, so 1 becomes "1".
	 */
	public String onGetDeivceInfo(String stat_ip,String network,String applistInfo,String docId,int is_drop_user) {
		if(type != 3){
			return "";
		}
		JSONObject obj = new JSONObject();
		try {
			obj.put("suid", suid);
			obj.put("duid", duid);
			obj.put("tuid", tuid);
			obj.put("type", 4);
			JSONObject data = new JSONObject();
			data.put("roomip", stat_ip);
			data.put("nettype", network);
			data.put("appinfo", applistInfo);
			data.put("ngburl", docId);
			data.put("drop", is_drop_user+"");
			obj.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return obj.toString();
	}
	public void setDuid(long duid) {
		this.duid = duid;
	}
	public void setSuid(long suid) {
		this.suid = suid;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	public SuperUtilRQ(long suid, long duid, long tuid,int type) {
		this.suid = suid;
		this.duid = duid;
		this.type = type;
		this.tuid = tuid;
	}
	
	public SuperUtilRQ(long suid, long duid, int type,String url) {
		this.suid = suid;
		this.duid = duid;
		this.type = type;
		this.url = url;
	}
	
	@Override
	public int getMsg() {
		return CRS_MSG;
	}
	public static final int CRS_MSG = 5695;

}
