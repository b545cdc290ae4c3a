/*
 * Handles a single-material response by parsing the object through the service's parseMaterial and
 * delivering it as a one-element list. A null reply forwards errCode, and any exception during
 * parsing reports -5 instead.
 */
package com.sensetime.sensearsourcemanager;

import com.sensetime.sensearsourcemanager.network.HttpClient;
import com.sensetime.sensearsourcemanager.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class FetchMaterialCallback implements HttpClient.ObjectCallback {
	SenseArMaterialService service;
	SenseArMaterialService.FetchMaterialListener listener;

	@Override
	public void onObjectResponse(JSONObject mObject, int errCode) {
		if (mObject == null) {
			Logger.warn("SenseArMaterialService", "No material");
			if (listener != null) {
				listener.onError(errCode, "No Material");
			}
			return;
		}
		// Wrapping the single result in a list lets it share the FetchMaterialListener signature
		// with list fetches.
		List<SenseArMaterial> resultMaterials = new ArrayList<SenseArMaterial>();
		SenseArMaterial material;
		try {
			material = service.parseMaterial(mObject);
			resultMaterials.add(material);
		} catch (Exception mJsonE) {
			mJsonE.printStackTrace();
			if (listener != null) {
				listener.onError(-5, "JSON EXCEPTION");
			}
			return;
		}
		if (listener != null) {
			listener.onSuccess(resultMaterials);
		}
	}

}
