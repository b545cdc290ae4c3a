/*
 * Steps the entry banner through its queue: message 0 takes the next user, fills in the banner and
 * shows it, and message 2 hides it. Each shown entry schedules message 2 after 5000ms on the
 * control's handler. Message 2 then schedules the next message 0 after 1000ms while entries
 * remain.
 */
package com.fenvilin.showlive.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brirovio.sina.libcommon.utils.GuizuUtil;

import norvitec.info.UserLiveInRoom;

@SuppressLint("HandlerLeak")
class QueueHandler extends Handler {

        GuiZuEnterViewControl control;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    GuiZuEnterViewControl.setDisplaying(control, false);
                    // The queue must hold at least one entry here, since removeFirst throws
                    // NoSuchElementException on an empty LinkedList.
                    UserLiveInRoom liveInRoom = (UserLiveInRoom) GuiZuEnterViewControl.getQueue(control).removeFirst();
                    Drawable identityIconBmp = GuizuUtil.getInstance(GuiZuEnterViewControl.getContext(control)).getIdentityDrawable(liveInRoom.getIdentitys());
                    // A null identity drawable leaves the background as it is, and
                    // setPanelVisibility clears it whenever the banner hides.
                    if (identityIconBmp != null) {
                        GuiZuEnterViewControl.getIdentityIcon(control).setBackground(identityIconBmp);
                    }

                    Drawable bagdeIconBmp = GuizuUtil.getInstance(GuiZuEnterViewControl.getContext(control)).getRoomGuizuBadge(liveInRoom.getUserId());
                    if (bagdeIconBmp != null) {
                        GuiZuEnterViewControl.getBadgeIcon(control).setBackground(bagdeIconBmp);
                    } else {
                        GuiZuEnterViewControl.getBadgeIcon(control).setVisibility(View.GONE);
                    }

                    Drawable titleIconBmp = GuizuUtil.getInstance(GuiZuEnterViewControl.getContext(control)).getGuizuIconDrawable(liveInRoom.getUserId());
                    if (titleIconBmp != null) {
                        GuiZuEnterViewControl.getTitleIcon(control).setBackground(titleIconBmp);
                    } else {
                        GuiZuEnterViewControl.getTitleIcon(control).setVisibility(View.GONE);
                    }
                    GuiZuEnterViewControl.applyLevel(control, liveInRoom);
                    GuiZuEnterViewControl.getNameText(control).setText(liveInRoom.getUserNickName());
                    GuiZuEnterViewControl.changePanelVisibility(control, View.VISIBLE);

                    Message msg2 = GuiZuEnterViewControl.getHandler(control).obtainMessage();
                    msg2.what = 2;
                    // The 5000ms delay outlasts the 3500ms slide sequence, so the banner is
                    // already off screen when message 2 hides it.
                    GuiZuEnterViewControl.getHandler(control).sendMessageDelayed(msg2, 5000);

                    break;
                case 2:
                    GuiZuEnterViewControl.changePanelVisibility(control, View.GONE);
                    // displaying ends false while entries remain and true once the queue is empty.
                    if (GuiZuEnterViewControl.getQueue(control).size() > 0) {
                        GuiZuEnterViewControl.setDisplaying(control, false);
                    } else {
                        GuiZuEnterViewControl.setDisplaying(control, true);
                    }

                    // Example with two queued entries: message 0 shows the first, message 2
                    // follows 5s later, message 0 comes again after 1s, and the next message 2
                    // finds the queue empty and schedules nothing.
                    if (GuiZuEnterViewControl.getQueue(control).size() > 0) {
                        msg = GuiZuEnterViewControl.getHandler(control).obtainMessage();
                        msg.what = 0;
                        GuiZuEnterViewControl.getHandler(control).sendMessageDelayed(msg, 1000);
                    }

                    break;
            }
        }
    }
