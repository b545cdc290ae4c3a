/*
 * Turns the JSON array from a group-list request into SenseArMaterialGroupId objects and hands
 * them to the FetchGroupsListener. Entries without an id or name are skipped, while a JSON error
 * on any entry aborts with code -5 and delivers no partial list.
 */
package com.sensetime.sensearsourcemanager;

import com.sensetime.sensearsourcemanager.constants.ApiKeys;
import com.sensetime.sensearsourcemanager.network.HttpClient;
import com.sensetime.sensearsourcemanager.utils.Logger;
import com.sensetime.sensearsourcemanager.utils.StringParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FetchGroupsCallback implements HttpClient.ArrayCallback {
	SenseArMaterialService.FetchGroupsListener listener;

	@Override
	public void onArrayResponse(JSONArray mArray, int errCode) {
		// With no array, the transport errCode is passed on unchanged.
		if (mArray == null) {
			Logger.warn("SenseArMaterialService", "No group list");
			if (listener != null) {
				listener.onError(errCode, "GROUP LIST IS NULL");
			}
			return;
		}
		List<SenseArMaterialGroupId> resultGroups = new ArrayList<SenseArMaterialGroupId>();
		SenseArMaterialGroupId group;
		for (int i = 0; i < mArray.length(); i++) {
			try {
				// A fresh object per entry keeps a skipped entry's partly filled fields out of the
				// result.
				group = new SenseArMaterialGroupId();
				JSONObject gJson = mArray.getJSONObject(i);
				// The null fallback is returned when the key is absent, which is what marks an
				// entry to skip.
				String groupId = gJson.optString(ApiKeys.GROUP_ID, null);
				if (groupId == null) {
					continue;
				}
				group.id = groupId;
				String groupName = gJson.optString(ApiKeys.GROUP_NAME, null);
				if (groupName == null) {
					continue;
				}
				group.name = groupName;
				// Thumbnail is optional and may stay null.
				group.thumbnail = gJson.optString(ApiKeys.GROUP_THUMBNAIL, null);
				String groupTypeStr = gJson.optString(ApiKeys.GROUP_TYPE, null);
				// The type arrives as a string and is converted by StringParser before it is
				// stored.
				int groupType = StringParser.parse(groupTypeStr);
				group.type = groupType;
				resultGroups.add(group);
			} catch (JSONException jsonE) {
				jsonE.printStackTrace();
				if (listener != null) {
					// -5 is the JSON-error code, the same one FetchMaterialCallback uses.
					listener.onError(-5, "JSON EXCEPTION");
				}
				return;
			}
		}
		if (listener != null) {
			listener.onSuccess(resultGroups);
		}
	}

}
