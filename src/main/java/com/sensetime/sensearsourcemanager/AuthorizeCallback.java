/*
 * Handles the server's reply to an authorization request. A null reply or a non-OK status becomes
 * an AuthorizeErrorCode error. An OK reply with a data envelope stores the token, then passes the
 * parsed data through the service's list, flow-control, event-report, remote-config and
 * item-config steps before deciding whether a license download is needed. The service field must
 * be set before a non-null reply arrives, since it is dereferenced without a check. The listener
 * hears onSuccess only when the service moves from unauthorized to authorized, so later successful
 * replies refresh state without a callback.
 */
package com.sensetime.sensearsourcemanager;

import android.content.Context;
import android.text.TextUtils;

import com.sensetime.sensearsourcemanager.constants.ApiKeys;
import com.sensetime.sensearsourcemanager.network.HttpClient;
import com.sensetime.sensearsourcemanager.utils.EventReporter;

import org.json.JSONException;
import org.json.JSONObject;

class AuthorizeCallback implements HttpClient.ObjectCallback {
	SenseArMaterialService service;
	SenseArMaterialService.OnAuthorizedListener listener;

	Context context;

	@Override
	public void onObjectResponse(JSONObject mObject, int errCode) {
		// A null object means no usable reply, so errCode picks the error: -302 becomes
		// network-not-available, 401 key mismatch, 400 invalid argument, and anything else
		// unknown.
		if (mObject == null) {
			if (listener != null) {
				if (errCode == -302) {
					listener.onError(SenseArMaterialService.AuthorizeErrorCode.AUTHORIZE_ERROR_NETWORK_NOT_AVAILABLE, "Network not available");
				} else if (errCode == 401) {
					listener.onError(SenseArMaterialService.AuthorizeErrorCode.AUTHORIZE_ERROR_KEY_NOT_MATCHED, "Key and Id not matched");
				} else if (errCode == 400) {
					listener.onError(SenseArMaterialService.AuthorizeErrorCode.AUTHORIZE_ERROR_INVALID_ARGUMENT, "Invalid request argument");
				} else {
					listener.onError(SenseArMaterialService.AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, "Unknown error");
				}
			}
			return;
		}
		try {
			// getString throws when the status key is absent, which lands in the catch below as an
			// unknown error.
			String status = mObject.getString(ApiKeys.STATUS);
			boolean authorized = false;
			if (status.equals("OK")) {
				String envelope = mObject.optString(ApiKeys.DATA);
				if (!TextUtils.isEmpty(envelope)) {
					// The data field carries the payload as a JSON string, so it has to be parsed
					// a second time here.
					JSONObject data = new JSONObject(envelope);
					// A missing token throws here, before any of the service steps run.
					HttpClient.token = data.getString(ApiKeys.TOKEN);
					// Copies the outer trace id into the payload that the later steps receive;
					// with no trace id the null fallback is put, which org.json treats as removing
					// the key.
					data.put(ApiKeys.TRACE_ID, mObject.optString(ApiKeys.TRACE_ID, null));
					service.saveMaterialLists(data);
					service.applyFlowControlConfig(data);
					EventReporter.getInstance().report(context, data);
					service.setRemoteConfigData(data);
					service.applyItemConfig(data);
					// check if need to update localLicense
					if (service.needsLicenseUpdate(data)) {
						authorized = service.pullLicense(data.optString(ApiKeys.LICENSE_URL));
					} else {
						authorized = true;
					}
				}
				if (!service.authorized) { // 之前没有授权
					if (authorized) {
						if (listener != null) {
							listener.onSuccess();
						}
						service.authorized = true;
					} else {
						if (listener != null) {
							String msg = "pull lic failed";
							// An empty envelope also leaves authorized false, so the message tells
							// missing data apart from a failed download.
							if (TextUtils.isEmpty(envelope)) {
								msg = "server data is empty";
							}
							listener.onError(SenseArMaterialService.AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, msg);
						}
					}
				}
			} else {
				// For a non-OK status the status text is reported first, followed by a second
				// onError chosen from errCode as in the null-reply case.
				if (listener != null) {
					listener.onError(SenseArMaterialService.AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, status);
					if (errCode == 401) {
						listener.onError(SenseArMaterialService.AuthorizeErrorCode.AUTHORIZE_ERROR_KEY_NOT_MATCHED, "Key and Id not matched");
					} else if (errCode == 400) {
						listener.onError(SenseArMaterialService.AuthorizeErrorCode.AUTHORIZE_ERROR_INVALID_ARGUMENT, "Invalid request argument");
					} else {
						listener.onError(SenseArMaterialService.AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, "Unknown error");
					}
				}
			}
		} catch (JSONException jsonE) {
			jsonE.printStackTrace();
			// A malformed envelope or missing token ends here, with the exception text as the
			// message.
			if (listener != null) {
				listener.onError(SenseArMaterialService.AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, jsonE.toString());
			}
		}
	}

}
