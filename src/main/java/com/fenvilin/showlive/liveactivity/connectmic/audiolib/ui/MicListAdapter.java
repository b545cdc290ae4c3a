/*
 * Binds each MicItem to a seat row: convert sets the name, shows the photo only for a seat with a
 * user (userId not 0), and shows the off-mic and lock buttons only when the adapter was built for
 * a manager and the seat is occupied. MicItem is a mutable holder whose userId stays 0 when made
 * with the two-argument constructor, and convert uses that 0 to tell an empty seat from a taken
 * one. copyFrom lets an existing item take over another item's state in place, so the list keeps
 * the same object and the row only needs rebinding.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;

import java.util.List;

/**
 * One row per mic seat: the seat or user name, the user's photo, and for the manager the
 * off-mic and lock buttons of an occupied seat.
 */
public class MicListAdapter extends BaseQuickAdapter<MicListAdapter.MicItem, BaseViewHolder> {
    /**
     * Fixed at construction; together with a nonzero userId it decides whether a row's manage
     * buttons are shown.
     */
    private final boolean isManager;

    public MicListAdapter(int layoutResId, @Nullable List<MicItem> data, boolean isManager) {
        super(layoutResId, data);
        this.isManager = isManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, MicItem item) {
        helper.setText(R.id.tv_nickname, item.getName());
        SimpleDraweeView photo = helper.getView(R.id.iv_image_user);
        // Passing null clears the image, so a recycled row that last showed a user does not keep
        // that user's photo once its seat is empty.
        photo.setImageURI(item.getUserId() != 0 ? item.getPhotoUrl() : null);
        // Example: a manager viewing seat 3 held by user 1001 gets manage true and both buttons;
        // the same seat empty (userId 0), or any seat for a non-manager, gets neither.
        boolean manage = isManager && item.getUserId() != 0;
        // setGone hides with GONE when its flag is true, so the buttons take no space in rows that
        // cannot be managed.
        helper.setGone(R.id.tv_put_off_mic, !manage);
        helper.setGone(R.id.tv_mute, !manage);
        // The lock label means the seat is open; the fragment reads it back to tell lock from unlock.
        helper.setText(R.id.tv_mute, item.isMicClosed() ? R.string.item_btn_unlock_mic : R.string.item_btn_lock_mic);
        // setVisible keeps the icon's space when it is hidden; the closed-mic icon follows
        // micClosed whether or not the viewer is a manager.
        helper.setVisible(R.id.iv_mic_state, item.isMicClosed());
    }

    public static class MicItem {
        /**
         * 0 means no user sits on the seat; convert relies on this default for seats made with the
         * two-argument constructor.
         */
        private long userId;
        private int micIndex;
        private boolean micClosed;
        private boolean operatedBySelf;
        private String name;
        private String photoUrl;

        /** An empty seat, shown by its seat name. */
        public MicItem(int micIndex, String name) {
            this.micIndex = micIndex;
            this.name = name;
        }

        /**
         * Builds seat state without name or photo; both stay null until set or copied in, and
         * convert then shows a null name.
         */
        public MicItem(long userId, int micIndex, boolean micClosed, boolean operatedBySelf) {
            this.userId = userId;
            this.micIndex = micIndex;
            this.micClosed = micClosed;
            this.operatedBySelf = operatedBySelf;
        }

        public MicItem(long userId, int micIndex, boolean micClosed, boolean operatedBySelf, String name, String photoUrl) {
            this(userId, micIndex, micClosed, operatedBySelf);
            this.name = name;
            this.photoUrl = photoUrl;
        }

        /** Takes over every field of the other item. */
        public void copyFrom(MicItem other) {
            userId = other.userId;
            micIndex = other.micIndex;
            micClosed = other.micClosed;
            operatedBySelf = other.operatedBySelf;
            name = other.name;
            photoUrl = other.photoUrl;
        }

        /** The seat number, the same as the mic index. */
        public int getIndex() {
            return micIndex;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getMicIndex() {
            return micIndex;
        }

        public void setMicIndex(int micIndex) {
            this.micIndex = micIndex;
        }

        public boolean isMicClosed() {
            return micClosed;
        }

        public void setMicClosed(boolean micClosed) {
            this.micClosed = micClosed;
        }

        public boolean isOperatedBySelf() {
            return operatedBySelf;
        }

        public void setOperatedBySelf(boolean operatedBySelf) {
            this.operatedBySelf = operatedBySelf;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
    }
}
