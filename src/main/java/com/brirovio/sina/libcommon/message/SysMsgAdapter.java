/*
 * Binds system messages to three row layouts registered for item types 1, 2 and 3, and decides
 * which rows show a timestamp. updateMessages walks a batch in order against a moving anchor, and
 * shouldShowTime adds or removes each message id in shownIds. convert only reads that set through
 * setTimeVisibility, so updateMessages must run on a batch before its rows bind, or no row shows a
 * time. Image rows load through the shared ImageLoader, and the last row gets bottom-only padding.
 */
package com.brirovio.sina.libcommon.message;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.SystemMessage;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.TimeUtil;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SysMsgAdapter extends BaseMultiItemQuickAdapter<SystemMessage, BaseViewHolder> {
    /**
     * Anchor carried into the next batch; it is set only when updateMessages is called with
     * keepAnchor, and stays null until then.
     */
    private SystemMessage lastMessage;
    /**
     * A default cover image shows while loading, for an empty URI and on failure; images fade in
     * over 200 ms, are cached on disk but not in memory, and decode as RGB_565 to halve per-pixel
     * memory compared with ARGB_8888.
     */
    private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_cover).displayer(new FadeInBitmapDisplayer(200)).showImageForEmptyUri(R.mipmap.default_cover).showImageOnFail(R.mipmap.default_cover).cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0).resetViewBeforeLoading(false).build();
    /**
     * Decisions are keyed by message id, so messages that share an id share one label decision.
     */
    private Set<String> shownIds = new HashSet();

    public SysMsgAdapter(List<SystemMessage> list) {
        super(list);
        addItemType(1, R.layout.layout_sys_msg_text);
        addItemType(2, R.layout.layout_sys_msg_link);
        // Type 3 is the image layout; convert separately tests sys_msg_type against 3 before
        // loading an image, so the two must agree.
        addItemType(3, R.layout.layout_sys_msg_img);
    }

    private boolean shouldShowTime(SystemMessage systemMessage, SystemMessage anchor) {
        if (anchor != null) {
            // Times are strings of epoch milliseconds; a null or non-numeric value throws
            // NumberFormatException out of updateMessages.
            long anchorTime = Long.valueOf(anchor.getSys_msg_time()).longValue();
            long messageTime = Long.valueOf(systemMessage.getSys_msg_time()).longValue();
            Calendar anchorCalendar = Calendar.getInstance();
            Calendar messageCalendar = Calendar.getInstance();
            anchorCalendar.setTimeInMillis(anchorTime);
            messageCalendar.setTimeInMillis(messageTime);
            int anchorYear = anchorCalendar.get(Calendar.YEAR);
            int anchorDay = anchorCalendar.get(Calendar.DAY_OF_YEAR);
            int messageYear = messageCalendar.get(Calendar.YEAR);
            int messageDay = messageCalendar.get(Calendar.DAY_OF_YEAR);
            // A label shows when the year or day differs from the anchor's, or when the gap
            // reaches GROUP_INTERVAL milliseconds. For example, 23:50 followed by 00:05 the next
            // day is labelled despite the short gap. A message earlier than its anchor on the same
            // day gets a negative gap and no label.
            if (anchorYear != messageYear || anchorDay != messageDay || messageTime - anchorTime >= TimeUtil.GROUP_INTERVAL) {
                markTimeShown(systemMessage, true);
                return true;
            }
            markTimeShown(systemMessage, false);
            return false;
        }
        // With no anchor, as for the first message of a reset batch, the time is always shown.
        markTimeShown(systemMessage, true);
        return true;
    }

    private void setTimeVisibility(BaseViewHolder baseViewHolder, SystemMessage systemMessage) {
        if (isTimeShown(systemMessage)) {
            // setGone with false makes the label visible before its text is set; the hidden branch
            // leaves stale text in place but out of sight.
            baseViewHolder.setGone(R.id.tv_msg_time, false);
            baseViewHolder.setText(R.id.tv_msg_time, TimeUtil.formatTime(getContext(), Long.valueOf(systemMessage.getSys_msg_time()).longValue(), false));
            return;
        }
        baseViewHolder.setGone(R.id.tv_msg_time, true);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SystemMessage systemMessage) {
        baseViewHolder.setText(R.id.tv_sys_msg_content, systemMessage.getSys_msg_content());
        setTimeVisibility(baseViewHolder, systemMessage);
        // The type is stored as a string and parsed on each bind; only type 3 triggers an image
        // load.
        if (Integer.valueOf(systemMessage.getSys_msg_type()).intValue() == 3) {
            ImageLoader.getInstance().displayImage(systemMessage.getSys_msg_img_url(), (ImageView) baseViewHolder.getView(R.id.iv_msg_img), this.displayOptions);
        }
        // The last row gets 15dp bottom padding and no side padding, and other rows get 8dp on
        // every side; both branches set all four sides, so recycled views never keep the other
        // branch's padding.
        if (baseViewHolder.getAdapterPosition() == getItemCount() - 1) {
            baseViewHolder.itemView.setPadding(0, 0, 0, LiveUIUtils.dipToPx(getContext(), 15.0f));
        } else {
            int padding = LiveUIUtils.dipToPx(getContext(), 8.0f);
            baseViewHolder.itemView.setPadding(padding, padding, padding, padding);
        }
    }

    public boolean isTimeShown(SystemMessage systemMessage) {
        return this.shownIds.contains(systemMessage.getSys_msg_id());
    }

    /**
     * Removing as well as adding keeps the set equal to the latest decision, so a relabelling pass
     * after a reset can hide a label shown earlier.
     */
    public void markTimeShown(SystemMessage systemMessage, boolean shown) {
        if (shown) {
            this.shownIds.add(systemMessage.getSys_msg_id());
        } else {
            this.shownIds.remove(systemMessage.getSys_msg_id());
        }
    }

    /**
     * reset starts over with no anchor, and keepAnchor keeps the final anchor for the next batch. The anchor
     * moves only when a time is shown, so gaps count from the last labelled message. Example: at
     * t, t+G/2 and t+G on one day (G = GROUP_INTERVAL), the first and third get labels.
     */
    public void updateMessages(List<SystemMessage> list, boolean reset, boolean keepAnchor) {
        SystemMessage anchor;
        if (reset) {
            // Without an anchor, the first message of the batch always gets a label.
            anchor = null;
        } else {
            anchor = this.lastMessage;
        }
        for (SystemMessage message : list) {
            if (shouldShowTime(message, anchor)) {
                anchor = message;
            }
        }
        // When keepAnchor is false, the pass still updates shownIds but leaves lastMessage
        // unchanged for the next call.
        if (keepAnchor) {
            this.lastMessage = anchor;
        }
    }
}
