/*
 * Collects request parameters and signs them: withSign adds a "sign" parameter whose value is the
 * MD5 hex digest of signKey followed by every parameter's name and value in name order.
 */
package com.dravonia.vediochat.util;

import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;

import java.util.Collections;
import java.util.Comparator;

public class RequestUtil implements Comparator<IHttpClient.Param>{
	IHttpClient.Params params;
	private String signKey = "YOUR_SIGN_KEY";

	public RequestUtil addParam(String key, String value) {
		if (params == null) {
			params = new IHttpClient.Params();
		}
		params.add(key, value);
		return this;
	}

	@Override
	public int compare(IHttpClient.Param lhs, IHttpClient.Param rhs) {
		return lhs.name().compareTo(rhs.name());
	}

	// MD5 over the key followed by the name/value pairs sorted by name
	public String computeSign() {
		// Sorts the stored list in place using compare, a case-sensitive String order; parameters
		// b=2 and a=1 yield signKey + "a1b2".
		Collections.sort(params.getRaw(), this);
		StringBuffer buffer=new StringBuffer();
		buffer.append(signKey);
		for (IHttpClient.Param param : params.getRaw()) {
			buffer.append(param.name());
			buffer.append(param.value());
		}
		return MD5.digestHex(buffer.toString().getBytes());
	}

	public IHttpClient.Params withSign() {
		if (params == null) {
			// Returns null when nothing was added, so computeSign never sees a null list.
			return params;
		}
		addParam("sign", computeSign());
		return params;
	}

	public RequestUtil setSignKey(String signKey) {
		this.signKey = signKey;
		return this;
	}
}
