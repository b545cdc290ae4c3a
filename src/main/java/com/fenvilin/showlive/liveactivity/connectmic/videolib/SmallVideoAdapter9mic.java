/*
 * Shows a fixed grid of mic seats in a live room as RecyclerView items. The constructor creates
 * one seat record per span and fills seat 0 with the anchor. Room notifications change the records
 * in users, then call notifyItemChanged. Most calls pass an Integer payload that the partial
 * onBindViewHolder maps to a narrow refresh: 0 rebinds labels, 2 the audio icon, 3 the count text,
 * 4 the volume animation and 5 only the click tag. Video surfaces that arrive before their user
 * holds a seat wait in videoViews until updateUser attaches them.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioVolume;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.VUserInfo;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.util.BreathAnimation;
import com.fenvilin.showlive.util.GlideUtils;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.AudioStateManager;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import io.agora.rtc.IRtcEngineEventHandler;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SmallVideoAdapter9mic extends RecyclerView.Adapter<SmallVideoAdapter9mic.ViewHolder> {
   /**
    * One record per seat, created with position equal to its list index; the position field is
    * what notifications use to address seats and what is passed to notifyItemChanged.
    */
   private final List<VUserInfo> users;
   /**
    * Surfaces whose uid matched no seat when setVideoView ran; attachPendingView later moves each
    * one onto a seat and out of this list.
    */
   private final List<UserVideoView> videoViews;
   private final Context context;
   /**
    * The uid given at construction; setVideoView and findIndexByUid map it straight to seat 0.
    */
   private final int selfId;
   private final int spanCount;
   /**
    * Square item side lengths. With a 1080 px wide screen, halfWidth is 540 and thirdWidth is 360.
    */
   private final int halfWidth;
   private final int thirdWidth;
   /**
    * Mic-state icon edge in pixels, converted from dp once here: large for 3-span grids, small
    * otherwise.
    */
   private final int sizeLarge;
   private final int sizeSmall;
   private final int gapSmall;
   final int[] emptyArray = new int[]{};
   private static final int[] micIconIds = new int[]{R.mipmap.icon_mic_add, R.mipmap.icon_mic_lock};
   private OnItemClickListener itemClickListener;

   /**
    * spancount must be at least 1, since seat 0 is read right after the seats are built. Every
    * seat starts with uid 0 and an empty name, which bind treats as an empty seat.
    */
   public SmallVideoAdapter9mic(Context context, int userId, int spancount) {
      this.context = context;
      this.users = new ArrayList(spancount);
      this.videoViews = new ArrayList();

      for(int i = 0; i < spancount; ++i) {
         VUserInfo user = new VUserInfo(i, "", 0L, 0, false, false);
         this.users.add(user);
      }

      // Seat 0 is the anchor seat. If the current user is the anchor, the local profile and mute
      // state are used; otherwise the name and level come from the backup anchor info and audioOn
      // keeps its initial false.
      VUserInfo pos = this.users.get(0);
      if (LogicCenter.getInstance().isCurrentAnchor()) {
         pos.setName(AppKernelManager.localUser.getApszNickName());
         pos.setUserId(userId);
         pos.setLevel(AppKernelManager.localUser.getAusPhotoNumber());
         pos.setAudioOn(!AudioStateManager.isMuted());
      } else {
         ZhuboInfo.AnchorInfo mic = LogicCenter.getInstance().getAnchorInfoBackup();
         pos.setName(mic.name);
         pos.setLevel(mic.phid);
         pos.setUserId(userId);
      }

      this.halfWidth = LiveUIUtils.getScreenWidth(context) / 2;
      this.thirdWidth = LiveUIUtils.getScreenWidth(context) / 3;
      this.gapSmall = LiveUIUtils.dipToPx(context, 18.0F);
      this.sizeLarge = LiveUIUtils.dipToPx(context, 45.0F);
      this.sizeSmall = LiveUIUtils.dipToPx(context, 19.0F);
      this.spanCount = spancount;
      this.selfId = userId;
   }

   /**
    * Returns true only when a parked surface was moved onto this user. Returning right after the
    * remove means the for-each iterator is never advanced again over the changed list, which would
    * otherwise throw ConcurrentModificationException.
    */
   private boolean attachPendingView(VUserInfo user) {
      if (user.videoView == null) {
         for (UserVideoView videoView : videoViews) {
            if (videoView.userId == user.getUserId()) {
               user.setVideoView(videoView);
               videoViews.remove(videoView);
               return true;
            }
         }
      }
      return false;
   }

   private VUserInfo getUserByPosition(int position) {
      return this.users.get(position);
   }

   /**
    * Applies each seat's lock flag from the notice, storing it in videoOn, which bind reads as the
    * lock state. A seat that becomes locked loses its occupant and surface. Only seats whose flag
    * actually flipped are redrawn.
    */
   public void onAllMicClose(CrsAllMicCloseNotify crsAllMicCloseNotify) {
      List<CrsAllMicCloseNotify.MicInfo> micInfos = crsAllMicCloseNotify.getMicInfo();

      for (CrsAllMicCloseNotify.MicInfo micInfo : micInfos) {
         VUserInfo userByPos = this.findUserByIndex(micInfo.getIndex());
         if (userByPos == null) continue;
         boolean oldVideoOn = userByPos.videoOn;
         userByPos.videoOn = micInfo.isbLockMic();
         if (userByPos.videoOn) {
            userByPos.videoView = null;
            userByPos.setUserId(0L);
         }

         if (oldVideoOn != userByPos.videoOn) {
            this.notifyItemChanged(this.users.indexOf(userByPos));
         }
      }
   }

   public int getItemCount() {
      return this.users.size();
   }

   public VUserInfo getUserAt(int position) {
      return users.get(position);
   }

   /**
    * The local uid always goes to seat 0. Another uid goes to the seat that currently holds it, or
    * is parked in videoViews when no seat does, and no redraw happens in that case.
    */
   public void setVideoView(int userId, UserVideoView surfaceView) {
      int pos = -1;
      VUserInfo user;
      if (userId == this.selfId) {
         user = this.users.get(0);
         user.setVideoView(surfaceView);
         pos = 0;
      } else {
         pos = this.findIndexByUid(userId);
         if (pos == -1) {
            this.videoViews.add(surfaceView);
         } else {
            user = this.getUserByPosition(pos);
            user.setVideoView(surfaceView);
         }
      }

      if (pos != -1) {
         this.notifyItemChanged(pos);
      }

   }

   /**
    * Linear search by seat position; returns null when no record has that position.
    */
   private VUserInfo findUserByIndex(int index) {
      Iterator iterator = this.users.iterator();

      VUserInfo user;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         user = (VUserInfo)iterator.next();
      } while(user.position != index);

      return user;
   }

   /**
    * The int uid is widened to long for comparison. Returns the seat's position, not its list
    * index, or -1 when the uid is not seated.
    */
   private int findIndexByUid(int userId) {
      if (userId == this.selfId) {
         return 0;
      } else {
         Iterator iterator = users.iterator();

         VUserInfo user;
         do {
            if (!iterator.hasNext()) {
               return -1;
            }

            user = (VUserInfo)iterator.next();
         } while(userId != user.getUserId());

         return user.position;
      }
   }

   /**
    * Full rebind. It attaches or clears the video surface, then delegates all labels and icons to
    * ViewHolder.bind.
    */
   public void onBindViewHolder(SmallVideoAdapter9mic.ViewHolder holder, int position) {
      // Only the anchor seat shows the anchor background.
      holder.anchorBg.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
      VUserInfo user = this.getUserByPosition(position);
      final UserVideoView videoView = user.videoView;
      holder.micStateIcon.setTag(user);
      UtilLog.log("video", "bind video" + (videoView != null));
      if (videoView != null) {
         if (holder.videoContainer.getTag() != videoView.surface) {
            UtilLog.log("video", "bind video add");
            SurfaceView surfaceView = videoView.surface;
            // A View can have only one parent, and addView throws if the surface is still attached
            // to another item's container, so it is detached first.
            if (surfaceView.getParent() != null) {
               ((ViewManager)surfaceView.getParent()).removeView(surfaceView);
            }

            android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
           surfaceView.setLayoutParams(lp);
           holder.videoContainer.addView(surfaceView);
           // Puts this surface in the media-overlay layer, so it draws above a regular SurfaceView
           // in the same window, such as a full-screen video.
           surfaceView.setZOrderMediaOverlay(true);
           holder.videoContainer.setTag(videoView);
         }
      } else {
        // A seat without video drops any surface left by an earlier binding and hides the speaking
        // and avatar icons, so bind reloads the avatar if needed.
        holder.videoContainer.removeAllViews();
        holder.videoContainer.setTag(null);
        holder.volumeIcon.setVisibility(View.GONE);
        holder.avatarIcon.setVisibility(View.GONE);
      }

      holder.bind(user, position);
   }

   /**
    * Only the first payload is examined. A non-Integer payload does nothing, and an empty list
    * falls back to the full bind.
    */
   public void onBindViewHolder(@NonNull SmallVideoAdapter9mic.ViewHolder holder, int position, @NonNull List<Object> payloads) {
      if (payloads.isEmpty()) {
         this.onBindViewHolder(holder, position);
      } else {
         if (payloads.get(0) instanceof Integer) {
            Integer cmd = (Integer)payloads.get(0);
            final VUserInfo user = this.getUserByPosition(position);
            switch(cmd) {
            case 0:
               holder.micStateIcon.setTag(user);
               holder.bind(user, position);
               break;
            case 1:
            case 6:
            default:
               break;
            case 2:
               holder.setAudioMuted(user.isAudioOn());
               break;
            case 3:
               holder.setCountText(user.tag);
               break;
            case 4:
               // Empty seats, with uid 0, get no speaking animation.
               if (user.getUserId() == 0L) {
                  return;
               }

               // hasVideo is passed as updateVolumeAnim's isPinned argument. Seats showing video
               // therefore use the breathing audio icon, and the rest use the volume animation.
               boolean hasVideo = user.videoView != null && !user.isPinned();
               holder.updateVolumeAnim(hasVideo, user);
               break;
            case 5:
               holder.micStateIcon.setTag(user);
            }
         }

      }
   }

   /**
    * Swaps the contents of two seats. Both are copied first because the first loop overwrites the
    * source seat before the second loop needs its old values. For source 2 and destination 5, seat
    * 2 receives seat 5's old data with position 2, and seat 5 receives seat 2's old data with
    * position 5. Both are fully redrawn so their surfaces move too.
    */
   public void onMicChange(CrsMicChangeRQNotify notify) {
      VUserInfo srcUser = this.findUserByIndex(notify.getSrcIndex());
      VUserInfo srcUserCopy = new VUserInfo(srcUser);
      VUserInfo destUser = this.findUserByIndex(notify.getDestIndex());
      VUserInfo destUserCopy = new VUserInfo(destUser);
      Iterator iterator = this.users.iterator();

      VUserInfo user;
      while(iterator.hasNext()) {
         user = (VUserInfo)iterator.next();
         if (user.position == notify.getSrcIndex()) {
            VUserInfo temp = destUserCopy;
            temp.position = notify.getSrcIndex();
            user.copyFrom(temp);
            this.notifyItemChanged(user.position);
         }
      }

      iterator = this.users.iterator();

      while(iterator.hasNext()) {
         user = (VUserInfo)iterator.next();
         if (user.position == notify.getDestIndex()) {
            VUserInfo temp = srcUserCopy;
            temp.position = notify.getDestIndex();
            user.copyFrom(temp);
            this.notifyItemChanged(user.position);
         }
      }

   }

   /**
    * A 3-span grid gets half-screen squares; any other span count gets third-screen squares. The
    * size is written into the RecyclerView.LayoutParams that the ViewHolder constructor installs.
    */
   public SmallVideoAdapter9mic.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(this.context);
      ViewGroup root = (ViewGroup)inflater.inflate(R.layout.item_smallvideo_view9mic, parent, false);
      SmallVideoAdapter9mic.ViewHolder holder = new SmallVideoAdapter9mic.ViewHolder(root, this.spanCount);
      if (this.spanCount == 3) {
        root.getLayoutParams().width = this.halfWidth;
        root.getLayoutParams().height = this.halfWidth;
      } else {
        root.getLayoutParams().width = this.thirdWidth;
        root.getLayoutParams().height = this.thirdWidth;
      }

      holder.setMicStateSize(this.spanCount == 3);
      return holder;
   }

   /**
    * If the total volume is below 20, every seat is marked silent. Otherwise a seat speaks when
    * its uid appears in the report; a report uid of 0 matches the seat holding the local user. A
    * true result from updateSpeaking schedules a payload-4 refresh for that seat only.
    */
   public void onAudioVolume(EventAudioVolume volume) {
      IRtcEngineEventHandler.AudioVolumeInfo[] infos = volume.getVolumes();

      for(int i = 0; i < this.users.size(); ++i) {
         VUserInfo user = this.users.get(i);
         long uid = user.getUserId();
         boolean state = false;

         // Each seat is evaluated inside its own try, so an exception for one seat does not stop
         // the others from updating.
         try {
            if (volume.getTotalVolume() < 20) {
               state = user.updateSpeaking(false);
            } else {
               boolean contains = false;

               for(int k = 0; k < infos.length; ++k) {
                  // uid 0 in the volume report stands for the local user
                  if (infos[k].uid == 0 && uid == AppKernelManager.localUser.getAiUserId() || infos[k].uid == uid) {
                     contains = true;
                     state = user.updateSpeaking(true);
                     break;
                  }
               }

               if (!contains) {
                  state = user.updateSpeaking(false);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         if (state) {
            this.notifyItemChanged(i, 4);
         }
      }

   }

   /**
    * Sets the pinned flag on the first seat holding userId. A userId of 0 matches the first empty
    * seat. A full rebind is used because pinning hides the video container and changes which
    * volume animation applies.
    */
   public void setSpeaking(long userId, boolean isPinned) {
      boolean contains = false;
      int position = -1;
      Iterator iterator = this.users.iterator();

      while(iterator.hasNext()) {
         VUserInfo user = (VUserInfo)iterator.next();
         if (user.getUserId() == userId) {
            contains = true;
            user.setPinned(isPinned);
            position = user.getPosition();
            break;
         }
      }

      if (contains) {
         this.notifyItemChanged(position);
      }

   }

   /**
    * Empties the first seat holding userId, or does nothing if none does. Seat 0 is left
    * untouched, so the anchor cannot be removed this way.
    */
   public void remove(int userId) {
      Iterator iterator = this.users.iterator();

      VUserInfo user;
      do {
         if (!iterator.hasNext()) {
            return;
         }

         user = (VUserInfo)iterator.next();
      } while(userId != user.getUserId());

      if (user.getPosition() != 0) {
         user.setVideoView(null);
         user.level = 0;
         user.setUserId(0L);
         user.name = "";
         this.notifyItemChanged(user.position);
      }

   }

   /**
    * The tag and surfaces are cleared so a recycled holder does not keep another seat's record or
    * video surface while it waits for reuse.
    */
   public void onViewRecycled(@NonNull SmallVideoAdapter9mic.ViewHolder holder) {
      super.onViewRecycled(holder);
      holder.micStateIcon.setTag((Object)null);
      holder.videoContainer.removeAllViews();
   }

   /**
    * Resets every record, then empties the list, so getItemCount becomes 0. Seats are not rebuilt
    * afterwards, so position-based updates have no seats to act on.
    */
   public void clear() {
      Iterator iterator = this.users.iterator();

      while(iterator.hasNext()) {
         VUserInfo user = (VUserInfo)iterator.next();
         user.setVideoView(null);
         user.level = 0;
         user.setUserId(0L);
         user.name = "";
         user.setVideoView(null);
      }

      this.users.clear();
      this.videoViews.clear();
      this.notifyDataSetChanged();
   }

   public void setOnItemClickListener(OnItemClickListener itemClickListener) {
      this.itemClickListener = itemClickListener;
   }

   /**
    * pos is a seat position and is also used as the adapter position. The timestamp is kept only
    * while audio is on and reset to 0 when it is turned off. The redraw uses payload 2, which only
    * swaps the audio icon.
    */
   public void setAudioState(int pos, boolean audioOn, long timestamp) {
      boolean isChanged = false;
      Iterator iterator = this.users.iterator();

      while(iterator.hasNext()) {
         VUserInfo user = (VUserInfo)iterator.next();
         if (user.position == pos) {
            isChanged = true;
            user.audioOn = audioOn;
            if (audioOn) {
               user.setTimestamp(timestamp);
            } else {
               user.setTimestamp(0L);
            }
            break;
         }
      }

      if (isChanged) {
         this.notifyItemChanged(pos, 2);
      }

   }

   /**
    * Stores the lock flag in videoOn and empties the seat. The full rebind then shows the lock or
    * add icon for the empty seat.
    */
   public void setLocked(int pos, boolean lock) {
      boolean isChanged = false;
      Iterator iterator = this.users.iterator();

      while(iterator.hasNext()) {
         VUserInfo user = (VUserInfo)iterator.next();
         if (user.position == pos) {
            isChanged = true;
            user.videoOn = lock;
            user.videoView = null;
            user.setUserId(0L);
            break;
         }
      }

      if (isChanged) {
         this.notifyItemChanged(pos);
      }

   }

   /**
    * Stores the text on the first seat holding userId and redraws just its count label with
    * payload 3.
    */
   public void setCountLabel(long userId, String countText) {
      boolean setCount = false;
      int indexToNotify = -1;
      Iterator iterator = this.users.iterator();

      while(iterator.hasNext()) {
         VUserInfo user = (VUserInfo)iterator.next();
         if (user.getUserId() == userId) {
            setCount = true;
            user.tag = countText;
            indexToNotify = user.getPosition();
            break;
         }
      }

      if (setCount) {
         this.notifyItemChanged(indexToNotify, 3);
      }

   }

   /**
    * Overwrites the seat with the same position. If a parked surface was attached, a full rebind
    * is needed to add it to the container; otherwise payload 0 refreshes only the labels. The
    * notification is sent even when no seat matched.
    */
   public void updateUser(VUserInfo userInfo) {
      boolean add = false;
      Iterator iterator = this.users.iterator();

      while(iterator.hasNext()) {
         VUserInfo user = (VUserInfo)iterator.next();
         if (user.position == userInfo.position) {
            user.copyFrom(userInfo);
            add = this.attachPendingView(user);
            break;
         }
      }

      int position = userInfo.position;
      if (add) {
         this.notifyItemChanged(position);
      } else {
         this.notifyItemChanged(position, 0);
      }

   }

   /**
    * Renders one seat. spanCount 3 suppresses seat numbers and uses the large mic-state icon.
    */
   public class ViewHolder extends RecyclerView.ViewHolder {
      private final int spanCount;
      FrameLayout itemContainer;
      TextView countText;
      TextView nickText;
      ImageView liveIcon;
      ImageView anchorIcon;
      ImageView audioIcon;
      TextView numText;
      ImageView micBg;
      ImageView volumeIcon;
      ImageView avatarIcon;
      ImageView micStateIcon;
      View anchorBg;
      FrameLayout videoContainer;
      private final ImageView frameIcon;

      public ViewHolder(View itemView, int spanCount) {
         super(itemView);
         this.itemContainer = (FrameLayout)itemView;
         this.spanCount = spanCount;
         this.countText = (TextView)itemView.findViewById(R.id.tv_count);
         this.nickText = (TextView)itemView.findViewById(R.id.tv_nick);
         this.liveIcon = (ImageView)itemView.findViewById(R.id.iv_live);
         this.anchorIcon = (ImageView)itemView.findViewById(R.id.iv_anchor);
         this.audioIcon = (ImageView)itemView.findViewById(R.id.iv_audio_open);
         this.numText = (TextView)itemView.findViewById(R.id.tv_num);
         this.micBg = (ImageView)itemView.findViewById(R.id.iv_micbg);
         this.volumeIcon = (ImageView)itemView.findViewById(R.id.sdv_audio_volume);
         this.avatarIcon = (ImageView)itemView.findViewById(R.id.sdv_user_avtar);
         this.micStateIcon = (ImageView)itemView.findViewById(R.id.iv_mic_state);
         this.anchorBg = itemView.findViewById(R.id.v_anchor_bg);
         this.videoContainer = (FrameLayout)itemView.findViewById(R.id.iv_video_container);
         // Replaces the inflated layout params; onCreateViewHolder then writes the square size
         // into these new params, so this line must run before that sizing.
         this.itemContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         this.frameIcon = (ImageView)itemView.findViewById(R.id.iv_gui_frame);
      }

      private void onItemClick(VUserInfo user, int position, View view) {
         if (SmallVideoAdapter9mic.this.itemClickListener != null) {
            SmallVideoAdapter9mic.this.itemClickListener.onItemClick(user, position);
         }

      }

      public void handleClick(VUserInfo user, int position, View view) {
         this.onItemClick(user, position, view);
      }

      /**
       * The BreathAnimation is created once, cached in audioIcon's tag, and reused. A false
       * argument leaves any running animation alone; setAudioMuted is what stops it.
       */
      private void startBreath(boolean isPinned) {
         Object tag = this.audioIcon.getTag();
         if (isPinned) {
            BreathAnimation breathAnimation;
            if (tag == null) {
               breathAnimation = new BreathAnimation(this.audioIcon);
               this.audioIcon.setTag(breathAnimation);
            } else {
               breathAnimation = (BreathAnimation)tag;
            }

            breathAnimation.start();
         }

      }

      /**
       * The frame animation is built on first use and cached in volumeIcon's tag; later calls only
       * resume it if it is paused. Nothing here hides the icon when the user stops speaking.
       */
      private void playVolumeAnimation(VUserInfo user) {
         if (user.isSpeaking()) {
            this.volumeIcon.setVisibility(View.VISIBLE);
            Object tag = this.volumeIcon.getTag();
            AnimationDrawablePlay animation;
            if (tag == null) {
               animation = AnimationDrawablePlay.create().into(this.volumeIcon).colorFilter(new PorterDuffColorFilter(Color.parseColor(""), PorterDuff.Mode.MULTIPLY)).frames(emptyArray, 66, false).prepare().play(true);
               this.volumeIcon.setTag(animation);
            } else {
               animation = (AnimationDrawablePlay)tag;
               if (!animation.isPlaying()) {
                  animation.resume();
               }
            }
         }

      }

      void updateVolumeAnim(boolean isPinned, VUserInfo user) {
         if (isPinned) {
            this.startBreath(user.isSpeaking());
         } else {
            this.playVolumeAnimation(user);
         }

      }

      /**
       * A seat counts as occupied when its uid is nonzero. Video counts only when a surface exists
       * and the seat is not pinned.
       */
      public void bind(VUserInfo user, int position) {
         boolean hasUser = user.getUserId() != 0L;
         boolean hasVideo = user.getVideoView() != null && !user.isPinned();
         this.audioIcon.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
         // Seat 0 shows the anchor badge instead of live, count and nick labels; other seats show
         // those labels only when occupied.
         if (position != 0) {
            this.liveIcon.setVisibility(hasUser ? View.VISIBLE : View.GONE);
            this.countText.setVisibility(hasUser ? View.VISIBLE : View.GONE);
            this.nickText.setVisibility(hasUser ? View.VISIBLE : View.GONE);
            if (this.anchorIcon != null) {
               this.anchorIcon.setVisibility(View.GONE);
            }
         } else {
            this.liveIcon.setVisibility(View.GONE);
            this.countText.setVisibility(View.GONE);
            this.nickText.setVisibility(View.GONE);
            if (this.anchorIcon != null) {
               this.anchorIcon.setVisibility(View.VISIBLE);
            }
         }

         // The mic-state icon appears only on a seat with no user and no video, and pinning hides
         // the video container.
         this.micStateIcon.setVisibility(hasUser || hasVideo ?  View.GONE :  View.VISIBLE);
         this.videoContainer.setVisibility(user.isPinned() ?  View.GONE :  View.VISIBLE);
         if (hasUser) {
            this.setCountText(user.tag);
            String name = user.getName();

            // Names arrive URL-encoded; if decoding fails, the raw name is shown.
            try {
               name = URLDecoder.decode(name, "utf-8");
            } catch (Exception e) {
               e.printStackTrace();
            }

            this.nickText.setText(name);
            if (hasVideo) {
               this.micBg.setVisibility(View.GONE);
               this.volumeIcon.setVisibility(View.GONE);
               this.avatarIcon.setVisibility(View.GONE);
            } else {
               this.micBg.setVisibility(View.VISIBLE);
               GlideUtils.loadBlurred(this.micBg, user.getAvatarUrl(), 10, 10);
               // The avatar is loaded only while it is hidden, so payload rebinds do not reload
               // it. The full bind hides it for seats without video, which forces a fresh load.
               if (this.avatarIcon.getVisibility() != View.VISIBLE) {
                  GlideUtils.loadUrlWithOptions(this.avatarIcon, user.getAvatarUrl(), true);
                  this.avatarIcon.setVisibility(View.VISIBLE);
               }
            }

            this.audioIcon.setImageResource(user.isAudioOn() ? R.mipmap.icon_audio_state_mute : R.mipmap.icon_audio_state_open);
            // Occupied seats are not clickable; only empty seats get the click handler below.
            this.itemContainer.setOnClickListener((View.OnClickListener)null);
         } else {
            this.nickText.setText("");
            // videoOn carries the lock state here: a locked empty seat shows the lock icon, and an
            // open one shows the add icon.
            this.micStateIcon.setImageResource(user.videoOn ? R.mipmap.icon_mic_lock_ex : R.mipmap.icon_mic_add_ex);
            this.micBg.setVisibility(View.GONE);
            this.volumeIcon.setVisibility(View.GONE);
            this.itemContainer.setOnClickListener(view -> handleClick(user, position, view));
         }

         // Numbers are shown only in grids other than 3-span and never on seat 0. For example,
         // position 4 shows "4".
         if (this.spanCount == 3 || this.numText == null || position == 0) {
            this.numText.setText("");
         } else {
            this.numText.setText("" + position);
            this.numText.setVisibility(View.VISIBLE);
         }

         // For the local user's own seat, the frame comes from the local noble level; any other
         // seat looks up a room frame by uid. No frame hides the frame icon.
         Drawable frameDrawable = null;
         if (selfId == AppKernelManager.localUser.getAiUserId() && user.getUserId() == (long)selfId) {
            int guizuLevel = GuizuUtil.getUserGuizuLevel(AppKernelManager.localUser);
            frameDrawable = GuizuUtil.getFrameDrawable(context, guizuLevel);
         } else {
            frameDrawable = GuizuUtil.getInstance(context).getRoomFrameDrawable(user.getUserId());
         }

         if (frameDrawable == null) {
            this.frameIcon.setVisibility(View.GONE);
         } else {
            this.frameIcon.setVisibility(View.VISIBLE);
            this.frameIcon.setBackground(frameDrawable);
         }

      }

      /**
       * Applies the square size chosen at holder creation: sizeLarge for 3-span grids, sizeSmall
       * otherwise.
       */
      public void setMicStateSize(boolean isFullSize) {
         ViewGroup.LayoutParams lp = this.micStateIcon.getLayoutParams();
         int size = isFullSize ? SmallVideoAdapter9mic.this.sizeLarge : SmallVideoAdapter9mic.this.sizeSmall;
         lp.height = size;
         lp.width = size;
         this.micStateIcon.setLayoutParams(lp);
      }

      /**
       * A true flag stops any cached breathing animation before the icon is swapped.
       */
      public void setAudioMuted(boolean audio) {
         BreathAnimation breathAnimation = (BreathAnimation)this.audioIcon.getTag();
         if (audio && breathAnimation != null) {
            breathAnimation.stop();
         }

         this.audioIcon.setImageResource(audio ? R.mipmap.icon_audio_state_mute : R.mipmap.icon_audio_state_open);
      }

      /**
       * The raw count text is formatted through ZhiboCustomUtil before display.
       */
      public void setCountText(String countText) {
         this.countText.setText(ZhiboCustomUtil.formatCountVariantN(MyApp.application, countText));
      }
   }

   /**
    * Called only for empty seats, the only ones bind makes clickable.
    */
   public interface OnItemClickListener {
      void onItemClick(VUserInfo user, int position);
   }
}
