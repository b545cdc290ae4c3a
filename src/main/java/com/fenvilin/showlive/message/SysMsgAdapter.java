/*
 * Binds system messages to three row layouts chosen by item types 1 to 3, and decides which rows
 * show a time header. Headers are computed ahead of binding: refreshTimeMarks walks a list and
 * records the ids of headed messages in shownMessageIds, and convert only reads that set. A
 * message gets a header when it is the first, falls on a different calendar day from the last
 * headed message, or comes at least MESSAGE_TIME_INTERVAL after it. lastMessage carries the last
 * headed message between calls, so a later list can continue the comparison.
 */
package com.fenvilin.showlive.message;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.info.SystemMessage;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.TimeUtil;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SysMsgAdapter extends BaseMultiItemQuickAdapter<SystemMessage, BaseViewHolder> {

    /**
     * Images are cached on disk but not in memory, and show default_cover while loading, for an
     * empty URL and on failure.
     */
    private final DisplayImageOptions displayOptions;
    /**
     * Two messages with the same id share one entry, so setting the flag for one sets it for both.
     */
    private Set<String> shownMessageIds;
    /**
     * Baseline for the next refreshTimeMarks call that does not reset; it is null until a call
     * records it.
     */
    private SystemMessage lastMessage;

    public SysMsgAdapter(List<SystemMessage> data) {
        super(data);
        addItemType(1, R.layout.layout_sys_msg_text);
        addItemType(2, R.layout.layout_sys_msg_link);
        addItemType(3, R.layout.layout_sys_msg_img);
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_cover)
                .displayer(new FadeInBitmapDisplayer(200))
                .showImageForEmptyUri(R.mipmap.default_cover)
                .showImageOnFail(R.mipmap.default_cover)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(0)
                .resetViewBeforeLoading(false)
                .build();
        shownMessageIds = new HashSet<>();
    }

    /**
     * Message times are strings parsed as epoch milliseconds, so a non-numeric time throws
     * NumberFormatException; days are taken in the default time zone.
     */
    private boolean needsTimeHeader(SystemMessage current, SystemMessage previous) {
        if (previous != null) {
            long previousTime = Long.valueOf(previous.getSys_msg_time());
            long currentTime = Long.valueOf(current.getSys_msg_time());
            Calendar previousCalendar = Calendar.getInstance();
            Calendar currentCalendar = Calendar.getInstance();
            previousCalendar.setTimeInMillis(previousTime);
            currentCalendar.setTimeInMillis(currentTime);
            int previousYear = previousCalendar.get(Calendar.YEAR);
            int previousDay = previousCalendar.get(Calendar.DAY_OF_YEAR);
            int currentYear = currentCalendar.get(Calendar.YEAR);
            int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
            // The year must match too, because DAY_OF_YEAR repeats: day 10 of two different years
            // still needs a header.
            if (previousYear == currentYear) {
                if (previousDay == currentDay) {
                    long gap = currentTime - previousTime;
                    // A gap equal to the interval gets a header, and a negative gap, from a
                    // message older than its baseline, counts as close and gets none.
                    if (gap < TimeUtil.MESSAGE_TIME_INTERVAL) {
                        setTimeShown(current, false);
                        return false;
                    }
                }
            }
        }
        // Reached for the first message, where previous is null, for a new day, and for a large
        // enough gap.
        setTimeShown(current, true);
        return true;
    }

    private void bindTime(BaseViewHolder holder, SystemMessage message) {
        // Messages never passed through refreshTimeMarks are not in the set and show no time.
        if (isTimeShown(message)) {
            holder.setGone(R.id.tv_msg_time, false);
            holder.setText(R.id.tv_msg_time, TimeUtil.formatTime(getContext(),
                    Long.valueOf(message.getSys_msg_time()), false));
        } else {
            holder.setGone(R.id.tv_msg_time, true);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemMessage item) {
        holder.setText(R.id.tv_sys_msg_content, item.getSys_msg_content());
        bindTime(holder, item);
        // The type is a string parsed as an int, and only type 3 rows load an image into
        // iv_msg_img.
        if (Integer.valueOf(item.getSys_msg_type()) == 3) {
            ImageLoader.getInstance().displayImage(item.getSys_msg_img_url(), (ImageView) holder.getView(R.id.iv_msg_img), displayOptions);
        }
        // The last row gets only 15dp of bottom padding and every other row 8dp on all sides; a
        // row that stops being last keeps its padding until it is bound again.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            holder.itemView.setPadding(0, 0, 0, LiveUIUtils.dipToPx(getContext(), 15f));
        } else {
            int padding = LiveUIUtils.dipToPx(getContext(), 8f);
            holder.itemView.setPadding(padding, padding, padding, padding);
        }
    }

    public boolean isTimeShown(SystemMessage item) {
        return shownMessageIds.contains(item.getSys_msg_id());
    }

    public void setTimeShown(SystemMessage item, boolean isShow) {
        if (isShow) {
            shownMessageIds.add(item.getSys_msg_id());
        } else {
            shownMessageIds.remove(item.getSys_msg_id());
        }
    }

    /**
     * If MESSAGE_TIME_INTERVAL lay between one and thirty minutes, messages at 10:00, 10:01 and
     * 10:30 on one day would be headed at 10:00 and 10:30, since both later ones are measured from
     * 10:00.
     */
    public void refreshTimeMarks(List<SystemMessage> messageList, boolean needReset, boolean needRecord) {
        SystemMessage previous = needReset ? null : lastMessage;
        for (SystemMessage current : messageList) {
            // previous moves only to headed messages, so a run of close messages is measured from
            // its start and not from each neighbour.
            if (needsTimeHeader(current, previous)) {
                previous = current;
            }
        }
        // With needRecord false a caller can mark a list without moving the saved baseline.
        if (needRecord) {
            lastMessage = previous;
        }
    }

}
