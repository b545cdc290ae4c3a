/*
 * Runnable that downloads the license again from the URL that readLicense returns and reports the
 * outcome to the authorization listener. When nothing is stored, readLicense yields "",
 * pullLicense returns false and failure is reported. The callbacks run on whatever thread executes
 * run().
 */
package com.sensetime.sensearsourcemanager;

class PullLicenseTask implements Runnable {
	SenseArMaterialService service;
	SenseArMaterialService.OnAuthorizedListener listener;

	@Override
	public void run() {
		final SenseArMaterialService materialService = service;
		final boolean result = materialService.pullLicense(materialService.readLicense());
		if (result) {
			if (listener != null) {
				listener.onSuccess();
			}
		} else {
			if (listener != null) {
				listener.onError(SenseArMaterialService.AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, "pull lic failed!");
			}
		}
	}

}
