/*
 * Turns broadcasts for one registered action into messages on a caller's Handler. regist registers
 * the receiver and keeps the handler weakly. onReceive sends a "state" extra as what 1 or, if that
 * is absent, a "msg" extra as what 2.
 */
package com.fenvilin.showlive.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class GameReceiver extends BroadcastReceiver {

	private WeakReference<Handler> mHandlerWeakReference;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The weak reference lets the handler be collected, and broadcasts that arrive after that
		// are dropped.
		if (mHandlerWeakReference.get() == null) {
			return;
		}
		
		String msg = intent.getStringExtra("msg");
		String state = intent.getStringExtra("state");
		
		Log.e("GameReceiver: ", "state is " + state);
		
		// state takes precedence over msg
		if (state != null) {
			Message message = new Message();
			message.what = 1;
			message.obj = state;
			mHandlerWeakReference.get().sendMessage(message);
			
			return;
		}
		
		if (msg != null) {
			Message message = new Message();
			message.what = 2;
			message.obj = msg;
			mHandlerWeakReference.get().sendMessage(message);
		}
	}

	public void regist(Context context, String action, Handler handler) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		intentFilter.setPriority(Integer.MAX_VALUE);
		context.registerReceiver(this, intentFilter);

		mHandlerWeakReference = new WeakReference<Handler>(handler);
	}

	/**
	 * Must follow regist on the same context, since unregistering a receiver that isn't registered
	 * throws IllegalArgumentException.
	 */
	public void unregist(Context context) {
		context.unregisterReceiver(this);
	}
}
