/*
 * Routes incoming command callbacks, keyed by integer command id, to at most one listener per id.
 * bind() hands this manager to the two room bins and opens registration. register() accepts
 * listeners only between bind() and reset(). dispatch first drops gift, danmu and system messages
 * the user has shielded through MsgShieldInfo, then posts the matched listener's onMessage to a
 * Handler so it runs on that handler's thread after the requested delay. unbind() and reset() both
 * cancel pending posts and detach the bins; reset() also forgets every listener and closes
 * registration.
 */
package com.brirovio.sina.libcommon.logic;

import android.os.Handler;

import com.brirovio.sina.libcommon.bin.BinManager;
import com.brirovio.sina.libcommon.crs.CrsPCHuTongMsgBroadcast;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.zhiboentity.MsgShieldInfo;

import java.util.HashMap;
import java.util.Map;

public class JNICallBackManager {

	/**
	 * Receives the success flag and payload given to dispatch; it is invoked from a posted
	 * Runnable, and any Exception it throws is caught and printed there.
	 */
	public static interface IJNIListner {
		public void onMessage(boolean isSucess, Object data);
	}

	/**
	 * While false, dispatch drops every command and returns false without touching the listeners.
	 */
	boolean enabled = true;

	/**
	 * Same as dispatchDelayed with no delay; the listener still runs later, on the handler's
	 * thread, never inside this call.
	 */
	public boolean dispatch(final Integer nCmdUM, final Object data, final boolean isSucess) {
		return dispatchDelayed(nCmdUM, data, isSucess, 0);
	}

	/**
	 * Returns true when a listener entry exists for the id (whether or not anything was posted),
	 * false when the id is unregistered, disabled or shielded. nCmdUM is unboxed by the switch, so
	 * a null id throws NullPointerException.
	 */
	public boolean dispatchDelayed(final Integer nCmdUM, final Object data,
			final boolean isSucess, long delay) {
		if (!enabled) {
			return false;
		} else {
			switch (nCmdUM) {
				// Gift commands are dropped whole when gift messages are shielded.
				case 262:
				case 5695:
					if (MsgShieldInfo.getInstance().isShieldGiftMsg())
						return false;
					break;
				// A 5670 broadcast of chat type 0 is ordinary danmu and is never shielded. Display
				// types 1 to 3 are dropped only under the danmu shield. Any other 5670 payload
				// falls into the 5661 and then the system-message checks, so a broadcast with
				// display type 4 is dropped when system messages are shielded, unless it is also a
				// super danmu broadcast of type 1 to 3.
				case 5670:
					if (data instanceof CrsPCHuTongMsgBroadcast) {
						CrsPCHuTongMsgBroadcast crs = (CrsPCHuTongMsgBroadcast) data;
						if(crs.toChatMsg().getByChatType() == 0){
							//普通弹幕
							break;
						}
						int distype = crs.toSuperDanmuMsg().getDistype();
						if(distype == 1 || distype == 2 || distype == 3){
							if (MsgShieldInfo.getInstance().isShieldDanmuMsg())
							return false;
							break;
						}
					}
					// falls through to the super danmu and system message checks
				case 5661:
					if (data instanceof CrsSuperDanmuBroadcast) {
						int distype = ((CrsSuperDanmuBroadcast) data).getDistype();
						if (distype == 1 || distype == 2 || distype == 3) {
							if (MsgShieldInfo.getInstance().isShieldDanmuMsg())
								return false;
							break;
						}
					}
					// falls through to the system message check
				case 5667:
				case 5669:
					if (MsgShieldInfo.getInstance().isShieldSystemMsg())
						return false;
					break;
				default:
					break;
			}
		}

		// A key whose mapped listener is null still counts as registered, so the call returns true
		// but posts nothing.
		if (listeners.containsKey(nCmdUM)) {
			final IJNIListner listener = listeners.get(nCmdUM);

			if (handler != null && listener != null) {
				// The listener is captured at dispatch time, so unregistering it afterwards does
				// not stop a message already queued; only unbind() or reset() cancel queued posts.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							listener.onMessage(isSucess, data);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, delay);
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Binds as a main room when a player exists, with audio on and no reconnect flag.
	 */
	public void bindDefault(boolean isHavePlayer){
		bind(isHavePlayer, true,false);
	}

	/**
	 * Sets initialized first, which is what lets register() accept listeners; the flags are passed
	 * through to the room-in bin only.
	 */
	public void bind(boolean isMain, boolean useAudio, boolean reconnected) {
		initialized = true;
		BinManager.getInstance()._roomInBin.setJniCallBackManager(this,
				isMain, useAudio, reconnected);
		BinManager.getInstance()._roomBin.setJniCallBackManager(this);
	}

	/**
	 * Fails while unbound. A second registration for the same key still replaces the old listener
	 * in the map, but reports false, so false does not mean the listener was ignored.
	 */
	public boolean register(Integer key,IJNIListner lister) {
		if(!initialized) return false;

		if (listeners.put(key, lister) == null) {
			return true;
		} else {
			return false;
		}

	}


	/**
	 * Cancels every pending post and detaches both bins, but keeps the listeners and leaves
	 * registration open.
	 */
	public void unbind() {
		this.handler.removeCallbacksAndMessages(null);
		BinManager.getInstance()._roomInBin.setJniCallBackManager(null, true,
				false,false);
		BinManager.getInstance()._roomBin.setJniCallBackManager(null);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void addListener2002(IJNIListner listener) {
		this.register(2002, listener);
	}
	public void addListener2001(IJNIListner listener) {
		this.register(2001, listener);
	}
	public void addListener5649(IJNIListner listener) {
		this.register(5649, listener);
	}

	/**
	 * Removing first means the new listener goes in as a fresh entry; when the manager is unbound
	 * the old one is still removed and nothing replaces it.
	 */
	public void resetListener5376(IJNIListner listener) {
		Integer key = 5376;
		this.unregister(key);
		this.register(key, listener);
	}

	public void addListener274(IJNIListner listener) {
		this.register(274, listener);
	}

	public void addListener202(IJNIListner listener) {
		this.register(202, listener);
	}

	public void addListener373(IJNIListner listener) {
		this.register(373, listener);
	}

	public void addListener374(IJNIListner listener) {
		this.register(374, listener);
	}

	public void addListener249(IJNIListner listener) {
		this.register(249, listener);
	}
	public void addListener255(IJNIListner listener) {
		this.register(255, listener);
	}
	public void addListener302(IJNIListner listener) {
		this.register(302, listener);
	}

	public void addListener250(IJNIListner listener) {
		this.register(250, listener);
	}

	private Handler handler = new Handler();

	private Map<Integer, IJNIListner> listeners = new HashMap<Integer, IJNIListner>();

	boolean initialized;

	/**
	 * Unlike unbind(), also clears every listener and closes registration until the next bind().
	 */
	public void reset() {
		initialized = false;
		listeners.clear();
		this.handler.removeCallbacksAndMessages(null);
		BinManager.getInstance()._roomInBin.setJniCallBackManager(null, true,
				false,false);
		BinManager.getInstance()._roomBin.setJniCallBackManager(null);
	}

	public void unregister(Integer key) {
		if (listeners.containsKey(key)) {
			listeners.remove(key);
		}

	}


	/**
	 * Named listeners of the room: each is a register() of its command id.
	 */
	public void registerKickListener(IJNIListner listener) {
		this.register(375, listener);
	}

	public void registerTipListener(IJNIListner listener) {
		this.register(376, listener);
	}

	public void registerSecondTipListener(IJNIListner listener) {
		this.register(377, listener);
	}

	/**
	 * Shares key 255 with addListener255, and setDisconnectListener shares 250 with
	 * addListener250; whichever registers last receives those commands.
	 */
	public void setKickedListener(IJNIListner listener) {
		this.register(255, listener);
	}

	public void setDisconnectListener(IJNIListner listener) {
		this.register(250, listener);
	}

	public void setRoomStatusListener(IJNIListner listener) {
		this.register(202, listener);
	}

	public void setUserUpdateListener(IJNIListner listener) {
		this.register(254, listener);
	}

	public void setGiftNotifyListener(IJNIListner listener) {
		this.register(262, listener);
	}

	/**
	 * The room server's balance notice to the sender of a gift (the kernel keeps the balance in the account first).
	 * Not 5532: that is CrsUserPropNotify's, which the room registers after this one.
	 */
	public void setGiftDialogRefreshListener(IJNIListner listener) {
		this.register(5531, listener);
	}

	public void setBigGiftListener(IJNIListner listener) {
		this.register(5589, listener);
	}

	public void setReceiveCoinListener(IJNIListner listener) {
		this.register(5613, listener);
	}

	public void setSuperDanmuListener(IJNIListner listener) {
		this.register(5661, listener);
	}

	public void setBeibaoResultListener(IJNIListner listener) {
		this.register(5690, listener);
	}


	public void setSystemNoteListener(IJNIListner listener) {
		this.register(5667, listener);
	}

	public void setUserCountListener(IJNIListner listener) {
		this.register(5664, listener);
	}

	public void setGiftListener(IJNIListner listener) {
		this.register(5671, listener);
	}

	public void setMsgBroadcastListener(IJNIListner listener) {
		this.register(5670, listener);
	}

	public void addCrsOperatedListener(IJNIListner listener) {
		this.register(373, listener);
	}

	/**
	 * The room login result (249): an array of [room id, message type, result, text].
	 */
	public void addCrsResultListener(IJNIListner listener) {
		this.register(249, listener);
	}

}
