/*
 * Queues incoming system notes by type and shows them one at a time: type 0 notes scroll in a
 * marquee banner, type 1 notes open a modal dialog, and types 3 and 100 (and type 6 when the
 * super-danmu switch is on) are forwarded as super danmu. addNote appends to one of two lists and,
 * if that queue is idle, sends it a first message. Each handler then drains its own list by
 * chaining a show step (what 0) and a finish step (what 2). The idle flags record whether such a
 * chain is running.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.widget.MarqueeTextSurfaceView;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.crs.CrsSystemNote;
import com.brirovio.sina.libcommon.crs.CrsSystemNoteBase;
import com.brirovio.sina.libcommon.crs.CrsSystemNoteNew;
import com.brirovio.sina.libcommon.utils.UtilSwitch;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public class SystemNoteViewControl {
	private LinkedList<CrsSystemNote> systemNotes = new LinkedList<CrsSystemNote>();
	/**
	 * Weak, so it reads null once the activity is gone; the instanceof test in addNote is false
	 * for null and then falls back to the event bus.
	 */
	private WeakReference<? extends Activity> activityRef;
	private LinkedList<CrsSystemNoteNew> newSystemNotes = new LinkedList<CrsSystemNoteNew>();
	private SystemUBB_Dialog dialog;
	private RelativeLayout noteLayout;

	public SystemNoteViewControl(ViewStub viewStub, WeakReference<? extends Activity> activityRef){
		// The stub is inflated here, so a ViewStub can back only one controller; all three views
		// must be found before setNoteVisibility runs, because it touches each of them.
		rootView = viewStub.inflate();
		marqueeView = (MarqueeTextSurfaceView) rootView.findViewById(R.id.tv_system_note);
		noteLayout = (RelativeLayout) rootView.findViewById(R.id.rela_noty_dong);
		setNoteVisibility(View.GONE);
		this.activityRef = activityRef;

	}


	private void setNoteVisibility(int visibility){
		rootView.setVisibility(visibility);
		marqueeView.setVisibility(visibility);
		noteLayout.setVisibility(visibility);
		// The layout background is cast to AnimationDrawable, so it must be an animation-list or
		// absent (null); the animation runs only while the banner is visible.
		AnimationDrawable animationDrawable = (AnimationDrawable) noteLayout.getBackground();
		if(visibility == View.VISIBLE){
			if(animationDrawable != null && !animationDrawable.isRunning()){
				animationDrawable.start();
			}
		}else{
			if(animationDrawable != null && animationDrawable.isRunning()){
				animationDrawable.stop();
			}
		}
	}

	/**
	 * 系统广播添加推滚屏消息
	 * @param note 系统消息
	 */
	public void addNote(CrsSystemNoteBase note) {

		// Appending a note and testing the idle flag happen under one lock, so two callers cannot
		// both see a queue as idle and start two chains.
		synchronized (this) {
			//开关打开时，类型6的消息也作为超级弹幕转发
			boolean flag = UtilSwitch.getInstance().isSuperDanmuEnabled() && note.getType() == 6;

			if (note.getType() == 0) {
				systemNotes.add((CrsSystemNote) note);
				// Only the caller that finds the queue idle sends a message; with three notes
				// added in a row, one show step is sent and the other two wait in the list until
				// the finish step picks them up.
				if (noteIdle) {
					noteIdle = false;
					Message message = new Message();
					message.what = 0;
					marqueeHandler.sendMessage(message);
				}
			} else if(note.getType() == 1){
				newSystemNotes.add((CrsSystemNoteNew) note);
				if (dialogIdle) {
					dialogIdle = false;
					Message message = new Message();
					message.what = 0;
					dialogHandler.sendMessage(message);
				}
			}else if(note.getType() == 3 || note.getType() == 100 || flag){
				CrsSuperDanmuBroadcast superDanmuBroadcast = new CrsSuperDanmuBroadcast();
				superDanmuBroadcast.setCrsSystemNote(note);

				// In the viewing room the danmu goes straight to the floating layer's danmu view;
				// any other host, or a cleared reference, gets it through the default EventBus.
				if(activityRef.get() instanceof LookRoomActivity){
					LookRoomActivity act = (LookRoomActivity)activityRef.get();
					act.getLookFloat().getDanmuView().addDanmu(superDanmuBroadcast);
				}else{
					EventBus.getDefault().post(superDanmuBroadcast);
				}
			}
		}
	}

	/**
	 * True when no message chain is pending for that queue; cleared before the first message is
	 * sent and set again only by the finish step when its list is empty.
	 */
	private boolean noteIdle = true;
	private boolean dialogIdle = true;

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the controller, and every marquee step runs there.
	 */
	private Handler marqueeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				noteIdle = false;
				// Relies on the list being non-empty: a show step is only sent after a note was
				// added, and the finish step re-schedules only while notes remain.
				CrsSystemNote note = systemNotes.removeFirst();

				if(note.getType() != 0){
					return;
				}

				setNoteVisibility(View.VISIBLE);
				marqueeView.setForever(false);
				marqueeView.setMyShadowLayer(Color.parseColor("#FFFFCB"), 2, 1, 1, Color.parseColor("#FF000000"));
				marqueeView.setText(note.getContent());
				Message message;
				// The finish step is timed in one of two ways. If the marquee reports finished and
				// one pass lasts over ten seconds, it waits for the completion callback. Otherwise
				// it fires after a fixed ten seconds. So a 15 s pass keeps the banner up about 15
				// s, while a 6 s pass keeps it up 10 s.
				if (marqueeView.isFinished() && marqueeView.getShowingTimeOnce() > 10*1000) {
					marqueeView.setOnMarqueeCompleteListener(new MarqueeTextSurfaceView.OnMarqueeCompleteListener() {

						@Override
						public void onMarqueeComplete() {
							Message message = marqueeHandler.obtainMessage();
							message.what = 2;
							marqueeHandler.sendMessageDelayed(message, 0);
						}
					});
					return;
				}
				message = marqueeHandler.obtainMessage();
				message.what = 2;
				marqueeHandler.sendMessageDelayed(message, 10 * 1000);
				break;
			case 2:
				// Hides the banner, then either schedules the next note one second later or marks
				// the queue idle so the next addNote restarts the chain.
				setNoteVisibility(View.GONE);
				if(systemNotes.size() > 0){
					noteIdle = false;
					if (systemNotes.size() > 0) {
						Message nextMessage = marqueeHandler.obtainMessage();
						nextMessage.what = 0;
						marqueeHandler.sendMessageDelayed(nextMessage, 1000);
					}
				}else{
					noteIdle = true;
				}
				break;
			}
		}
	};
	private View rootView;
	private MarqueeTextSurfaceView marqueeView;

	/**
	 * Works like the marquee handler for dialog notes: what 0 builds and shows one dialog, and its
	 * dismissal posts what 2, which spaces the next dialog by one second.
	 */
	private Handler dialogHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				dialogIdle = false;
				CrsSystemNoteNew note = newSystemNotes.removeFirst();
				if (note.getType() == 1) {
					dialog = new SystemUBB_Dialog(activityRef.get(),
							R.style.TransDialog);
					// Back presses and outside touches are disabled, so the button below is the
					// only way to dismiss, and dismissal is what posts the finish step.
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							Message message = dialogHandler.obtainMessage();
							message.what = 2;
							dialogHandler.sendMessageDelayed(message, 0);
						}
					});
					TextView xitong = (TextView) dialog.getContentView().findViewById(R.id.xitong);
					// The content is URL-decoded first and then rendered as HTML, so it must
					// arrive percent-encoded.
					xitong.setText(Html.fromHtml(URLDecoder.decode(note.getContent())));
					dialog.getContentView().findViewById(R.id.btn_ubb).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					});
					// A null or finishing activity cannot host the dialog window, so the dialog is
					// not shown in that case.
					if(activityRef.get() == null || activityRef.get().isFinishing()){
						return;
					}
					if(!dialog.isShowing()){
						dialog.show();
					}
				}
				break;
			case 2:
				if (newSystemNotes.size() > 0) {
					dialogIdle = false;
					if (newSystemNotes.size() > 0) {
						Message message = dialogHandler.obtainMessage();
						message.what = 0;
						dialogHandler.sendMessageDelayed(message, 1000);
					}
				} else {
					dialogIdle = true;
				}
				break;
			}
		};
	};
}
