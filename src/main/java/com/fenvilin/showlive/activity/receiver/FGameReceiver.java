/*
 * Relays each received broadcast Intent as an activity launch, after clearing its selector and
 * URI-grant flags and skipping targets that do not resolve or that are this app's own non-exported
 * activities.
 */
package com.fenvilin.showlive.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

public class FGameReceiver extends BroadcastReceiver {
	private String tag = "FGameReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.setSelector(null);
		intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
				| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
				| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
		ActivityInfo target = intent.resolveActivityInfo(context.getPackageManager(), 0);
		if (target == null || (context.getPackageName().equals(target.packageName) && !target.exported)) {
			return;
		}
		// A receiver's Context has no activity task, so startActivity needs NEW_TASK here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
