/*
 * Builds and runs the per-user action menu in a live room. showUserMenu records the room mode,
 * operator role and target user in fields, then fills the shared CustomizedMenuDialog with entries
 * chosen from those values and the target's mic state. showMenu displays that dialog. When an
 * entry is picked, the dialog calls onMenuItemSelected, which reads the same fields to act. For
 * this reason showUserMenu must run before showMenu and before any selection. A choice opens a
 * local dialog, posts an EventBus event, or sends its command id as a byte to the JNI adapter's
 * user management call.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.EventPasswordOP;
import com.fenvilin.showlive.eventbus.EventShowSueperUtil;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.brirovio.sina.libcommon.base.CustomizedMenuDialog;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import norvitec.info.UserLiveInRoom;

public class UserManagerWrap implements CustomizedMenuDialog.MenuClickListener {

	// The command of each label in menuLabelIds, as onMenuItemSelected and the room server take it.
	private static final int[] emptyMenuIds = { 29, 10, 11, 12, 13, 15, 50, 36 };
	/**
	 * Label for each menu slot. A slot's position here matches its command in emptyMenuIds, and
	 * the Integer lists below hold these positions, not commands.
	 */
	private static final int[] menuLabelIds = { R.string.ip_forbid,
			R.string.renming, R.string.unrenming, R.string.userpop_forbid,
			R.string.userpop_unforbid, R.string.tiren, R.string.faxiaoxi,R.string.tiren_super };
 
	/**
	 * Slots offered when the local user is the operator, whatever the room mode.
	 */
	private static final Integer[] selfMenuItems = { 1, 3, 5 };
 
	private static final Integer[] roomMenuItems = { 1, 3 };

	private static final Integer[] micMenuItems = { 3, 5 };

	private static final Integer[] superMenuItems = { 1, 3, 5, 6,7};

	private static final Integer[] noMenuItems = {};

	/**
	 * Role of the person acting. It is compared against 80, 220, 230 and 240 to adjust or drop
	 * slot 1, and 240 is passed on to TiRenDialog.
	 */
	private int operatorRole;

	private long targetUserId;

	private UserLiveInRoom targetUser;

	private boolean targetForbidden;

	private List<Integer> menuItems;

	private int roomMode;

	private CustomizedMenuDialog menuDialog;

	private Activity activity;

	private CustomizedMSGDialog msgDialog;

	private FrameLayout parentLayout;

	/**
	 * Set by callers. Together with isMicConnected it decides whether the mic entries are
	 * considered.
	 */
	private boolean micOn;

	public UserManagerWrap(Activity activity, FrameLayout parentLayout) {
		this.parentLayout = parentLayout;
		this.activity = activity;
		menuDialog = new CustomizedMenuDialog(activity, this);
		msgDialog = new CustomizedMSGDialog(activity);
	}
	
	/**
	 * Any exception gives false, including the cast failure when the activity is neither a
	 * LookRoomActivity nor a PlayRoomActivity.
	 */
	private boolean isMicConnected() {
		try {
			if (activity instanceof LookRoomActivity) {
				return ((LookRoomActivity) activity).getmConnectMicLogic().isMicConnected();
			}
			 return ((PlayRoomActivity) activity).getAnchorConnectMicLogic().isConnected();
		} catch (Exception e) {
			
		} 
		return false;
	}

	/**
	 * 创建菜单列表
	 */
	public List<Integer> buildMenuItems(Context context) {

		// A fresh mutable list is returned, so callers can change it without touching the static
		// arrays. A mode not matched below yields an empty list.
		List<Integer> menuItems = new ArrayList<Integer>();

		List<Integer> myMenuItems = null;

		switch (roomMode) {
		case 80:
			myMenuItems = Arrays.asList(micMenuItems);
			break;
		case 220:
			myMenuItems = Arrays.asList(noMenuItems);
			break;
		case 230:
			myMenuItems = Arrays.asList(roomMenuItems);
			break;
		case 240:
			myMenuItems = Arrays.asList(superMenuItems);
			break;
		}

		if (myMenuItems != null) {
			menuItems.addAll(myMenuItems);
		}

		return menuItems;
	}

	public boolean getMicOn() {
		return micOn;
	}

	public void setMicOn(boolean on) {
		micOn = on;
	}
 
	public void showUserMenu(Context context, int roomMode, int operatorRole,
			 long targetUserId,
			long operatorId) {
		this.roomMode = roomMode;
		this.targetUserId = targetUserId;
		// The target may be missing from the room's live-user map, so targetUser can be null and
		// targetForbidden then stays false.
		this.targetUser = AppKernelManager.localUser.getInfoRoom().getUserLiveMap()
				.get(targetUserId);
		this.targetForbidden = (null != targetUser && targetUser.isForbit());
		this.operatorRole = operatorRole;
		// Clearing first keeps repeated calls from piling up entries.
		menuDialog.clearMenuItems();
		if (targetUserId == AppKernelManager.localUser.getAiUserId()) {
			// While the user is shown and the mic state is on, the hide/show entry is left out. It
			// is also left out in mode 220.
			boolean displaySpeak=targetUser.isShow()&&AppKernelManager.localUser.isMicState();
			// 1001 hides the own user, 1000 shows it again
			int id= targetUser.isShow() ? 1001 :  1000;
			int resId= targetUser.isShow() ? R.string.admin_hideself :  R.string.admin_showself;
			if(roomMode!= 220&&!displaySpeak){
				String hideTie = context.getResources().getString(resId);
				menuDialog.addMenuItem(id,hideTie);
			} 
       if(roomMode==240||roomMode==230||roomMode==220){
			String oth = context.getResources().getString(R.string.super_util);
			menuDialog.addMenuItem(999, oth);
		}
			
		} else {
			// When the local user is the operator, selfMenuItems replaces the room-mode list.
			if(AppKernelManager.localUser.getAiUserId()==operatorId){
				this.menuItems=new ArrayList<Integer>();
				this.menuItems.addAll(Arrays.asList(selfMenuItems));
			}else{
				this.menuItems = buildMenuItems(context);
			}
				
			// Each slot maps to a label and a command. For example, slot 3 on a forbidden target
			// becomes position 4, giving userpop_unforbid and command 13. Slot 1 for role 80
			// becomes position 2, giving unrenming and command 11.
			for (Integer menuItem : menuItems) {
				Integer displayMenuItemIndex = menuItem;
				if(menuItem==1&&operatorRole==80){
					displayMenuItemIndex++;
				}
				// The test reads menuItem, not the shifted index, so slot 1 is dropped for these
				// roles or an anchor target even after being shifted.
				if(menuItem==1&&(operatorRole==230||operatorRole==220||operatorRole==240||targetUserId== LogicCenter.getInstance().getAnchorInfo().id)){
					continue;
				}
				if (menuItem == 3 && this.targetForbidden) {
					displayMenuItemIndex = displayMenuItemIndex + 1;
				}
				Integer menuLabelId = menuLabelIds[displayMenuItemIndex];
				String title = context.getResources().getString(menuLabelId);
				menuDialog.addMenuItem(emptyMenuIds[displayMenuItemIndex], title);
			}
				
		    // The super-util entry 999 is added only when operator and target are the same user in
		    // modes 220, 230 or 240.
		    if(targetUserId==operatorId&&(roomMode==240||roomMode==230||roomMode==220)){
		    	String oth = context.getResources().getString(R.string.super_util);
		    	menuDialog.addMenuItem(999, oth);
		    }

			if (getMicOn() || isMicConnected() ) { // micon
				// Mic entries are only added for a user who currently holds a mic.
				if (AudioMicUserList.getInstance()
						.isOnMic(targetUserId)) {
					
					// Command 40 (put off mic) is never offered for the anchor.
					if (targetUserId != LogicCenter.getInstance().getAnchorInfo().id) {
						String title = context.getResources()
								.getString(R.string.put_off_mic);

						int displayMenuItemIndex = 40;

						menuDialog.addMicMenuItem(displayMenuItemIndex, title);
					}
			
					if (AudioMicUserList.getInstance().isMicMuted(targetUserId)) {
						if (!AudioMicUserList.getInstance().canUnmute(targetUserId)) {
							// A muted user who cannot be unmuted gets no mute or unmute entry.
							return;
						}
						String title = context.getResources().getString(
								R.string.audio_un_mute_mic);
						menuDialog.addMicMenuItem(43, title);
					} else {
				
						String title = context.getResources().getString(
								R.string.audio_mute_mic);

						menuDialog.addMicMenuItem(42, title);
					}
				}
			}
		
		}
	}

	public void showMenu() {

		menuDialog.show();
	}
	
	
	/**
	 * Dispatches on the command stored with the entry. The dialog is dismissed afterwards unless
	 * handled is cleared.
	 */
	@Override
	public void onMenuItemSelected(int menuCommand, String title) {

		boolean handled = true;

		switch (menuCommand) {
		case 15:
		case 36:
			 // The kick dialog receives the command (15 or 36) and whether the operator role is
			 // 240.
			 new TiRenDialog(activity, targetUserId,
				 operatorRole== 240,menuCommand).show();
			parentLayout.performClick();
			break;

		case 40:
			AudioMicUserList.MicUser targetUser = AudioMicUserList
					.getInstance().getMicUser(targetUserId);
			// Looks up the target's mic index in AudioMicUserList and posts it with the target id.
			EventBus.getDefault().post(new EventAudioMic().reportVolume(targetUserId, targetUser.getMicIndex()));
			break;

			case 999:
				EventBus.getDefault().post(new EventShowSueperUtil());
				// the menu stays open here
				handled = false;
				break;
		case 50:
			msgDialog.showForUser(targetUserId);
			break;

		case 42:
			AudioMicUserList.MicUser targetUser1= AudioMicUserList.getInstance().getMicUser(targetUserId);
			// Commands 42 and 43 post the same join report, with the flag set to true for 42 and
			// false for 43.
			EventBus.getDefault().post(new EventAudioMic().reportJoin(targetUserId, targetUser1.getMicIndex(),true));
			break;
		case 43:
			AudioMicUserList.MicUser targetUser12= AudioMicUserList.getInstance().getMicUser(targetUserId);
			EventBus.getDefault().post(new EventAudioMic().reportJoin(targetUserId, targetUser12.getMicIndex(),false));
			break;
		case 800:
		   	// Commands 800 and 801 are forwarded unchanged inside EventPasswordOP.
		   	EventBus.getDefault().post(new EventPasswordOP(menuCommand));
			break;
		case 801:
			EventBus.getDefault().post(new EventPasswordOP(menuCommand));
			break;
		default:
			// Commands from 1000 set the hermit state, true only for 1001. Every other command is
			// cast to a byte for manageUserAsync, so 13 becomes (byte) 13.
			if(menuCommand>=1000){
				LogicCenter.getInstance().getJniAdapter().setHermitState(menuCommand==1001);
			}
			else LogicCenter.getInstance().getJniAdapter().manageUserAsync(targetUserId,
					(byte) menuCommand, 0, "");

			break;
		}
		if (handled) {
			menuDialog.dismiss();
		}
	}

	@Override
	public void onMenuDismiss() {
	}
}
