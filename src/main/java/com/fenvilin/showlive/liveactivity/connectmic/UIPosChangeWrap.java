/*
 * Runs the live room's small pager and the activity banner that sits near it, and must be set up
 * by init before any other call. init fills a DirectionalViewPager with one or two inflated pages:
 * an hour-list page always, plus a week-start page unless channel feature E is on. Its Handler
 * then drives the timing. onNineMicChanged routes to startPager or resetPager. Those calls queue
 * message 1, which advances a page every 5 s, and message 2, which after 1 s either lifts the
 * banner and tells the chat view 2, or clears the banner offset and tells it 0. The bannerShown
 * flag, set by those two calls, gates showBanner and hideBanner.
 */
package com.fenvilin.showlive.liveactivity.connectmic;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.EventOpenHourList;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.widget.DirectionalViewPager;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 用来调整直播间UI布局
 *
 */
public class UIPosChangeWrap implements View.OnClickListener,Handler.Callback {
        /**
         * Looked up in the activity, not in rootView; startPager hides it and resetPager shows it
         * again.
         */
        private View fbTimeView;
        private View rootView;
        private UIPosChangeAdapter adapter;
        private Activity activity;
        private Handler handler;
        /**
         * Counts up by one on each auto-advance and is only set back to 0 by resetPager.
         */
        private int pageIndex = 0;
        private DirectionalViewPager viewPager;
        private LiveChatView chatView;
        /**
         * True between startPager and resetPager; while false, showBanner and hideBanner do
         * nothing.
         */
        private boolean bannerShown;
        private ImageView settingButton;


    /**
     * Clears the offsets applied by updateBannerPosition, putting the banner back at its laid-out
     * spot.
     */
    private void resetBannerTranslation() {
        LinearLayout banner = rootView.findViewById(R.id.rl_web_huodong_banner);
        if (banner == null) {
            return;
        }
        banner.setTranslationX(0);
        banner.setTranslationY(0);
    }

    private void setBannerVisibility(int visibility) {
        if (!bannerShown) {
            return;
        }
        LinearLayout banner = rootView.findViewById(R.id.rl_web_huodong_banner);
        if (banner == null) {
            return;
        }
        banner.setVisibility(visibility);
    }

    /**
     * The view argument must be a DirectionalViewPager, or the cast throws. The adapter, handler
     * and settingButton used by the other methods are only assigned here.
     */
    public void init(Activity activity, View rootView, View view, LiveChatView chatView) {
        this.activity = activity;
        this.viewPager = (DirectionalViewPager) view;
            this.rootView = rootView;
        this.chatView = chatView;
        this.fbTimeView = activity.findViewById(R.id.tv_fbtime);
        adapter = new UIPosChangeAdapter();
        // Adds the week-start page only when feature E is off, so the adapter holds one page with
        // E on and two without it.
        if (!ChannelUtil.isChannelFeatureE(activity)) {
            weekStartView = LayoutInflater.from(activity).inflate(R.layout.include_9mic_weekstart, null, false);
            adapter.addView(weekStartView);
            weekStartView.setOnClickListener(this);
        }
        hourListView = LayoutInflater.from(activity).inflate(R.layout.include_9mic_hourlist, null, false);
        adapter.addView(hourListView);
        hourListView.setOnClickListener(this);
        viewPager.setAdapter(adapter);
        adapter.refresh();
        // The Handler binds to the looper of the thread calling init and delivers its messages to
        // handleMessage below.
        handler = new Handler(this);
        settingButton = rootView.findViewById(R.id.iv_zhibo_set);
    }

    /**
     * With a positive X offset already set, the method returns, so the lift happens once until
     * resetBannerTranslation clears it. The Y offset moves the banner's bottom edge to
     * bottomMargin above a reference top. Example in LookRoomActivity: close top 200, banner top
     * 1500, height 100 gives baseMarginY = -1400, then the translation is -1400 minus 14 dp.
     */
    public void updateBannerPosition() {
        LinearLayout banner = rootView.findViewById(R.id.rl_web_huodong_banner);

        if (banner == null) {
            return;
        }

        if (banner.getTranslationX()>0) {
            return;
        }

        Rect rect = UtilWindow.getVisibleRect(banner);

        ConstraintLayout constraintLayout = rootView.findViewById(R.id.cly_con_mic);
        Rect rectCst = UtilWindow.getVisibleRect(constraintLayout);
        int baseMarginX;
        int baseMarginY;
        int bottomMargin;
        // In a LookRoomActivity the reference is the close button (right edges aligned, 14 dp
        // gap). Otherwise it is the cly_con_mic layout, with its top taken 7 dp higher and an 84
        // dp gap.
        if (activity instanceof LookRoomActivity) {
            ImageView close = rootView.findViewById(R.id.iv_zhibo_close);
            Rect closeRect = UtilWindow.getVisibleRect(close);
            baseMarginX = closeRect.right - rect.right;
            baseMarginY = closeRect.top - rect.top - rect.height();
            bottomMargin = LiveUIUtils.dipToPx(rootView.getContext(), 14);
        } else {
            baseMarginX = rectCst.right - rect.right;
            baseMarginY = rectCst.top - rect.top - rect.height() - LiveUIUtils.dipToPx(rootView.getContext(), 7);
            bottomMargin = SizeUtils.dp2px(84);
        }
        banner.setTranslationY(baseMarginY - bottomMargin);
        banner.setTranslationX(baseMarginX);
    }

    /**
     * Message 1 is only scheduled when there are at least two pages, so it is only removed under
     * the same check. Message 2 with arg1 2 resets the banner after 1 s.
     */
    public void resetPager() {
        pageIndex = 0;
        bannerShown = false;
        if (adapter.getPageCount() > 1) {
            handler.removeMessages(1);
        }
        if (handler != null) {
            Message message = handler.obtainMessage(2);
            message.arg1 = 2;
            handler.sendMessageDelayed(message,1000);
        }
        fbTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * The nine-mic pages page on their own while a nine-mic seat is taken.
     */
    public void onNineMicChanged(boolean onMic) {
        if (onMic) {
            startPager();
        } else {
            resetPager();
        }
    }

    public void showBanner() {
        setBannerVisibility(View.VISIBLE);
    }

    /**
     * Auto-paging starts only with two or more pages. Message 2 with arg1 1 repositions the banner
     * 1 s later, once the layout has had time to settle.
     */
    public void startPager() {
        bannerShown = true;
        if (adapter.getPageCount() > 1) {
            handler.sendEmptyMessageDelayed(1,5000);
        }
        if (handler != null) {
            Message message = handler.obtainMessage(2);
            message.arg1 = 1;
            handler.sendMessageDelayed(message,1000);
        }
        fbTimeView.setVisibility(View.GONE);
    }

    public void hideBanner() {
        setBannerVisibility(View.GONE);
    }

    /**
     * In a LookRoomActivity or PlayRoomActivity the call is ignored unless it is a game room. For
     * any other activity type, the visibility is always applied.
     */
    public void setSettingVisible(boolean settingVisible) {

        if(activity instanceof LookRoomActivity && !((LookRoomActivity)activity).isGameRoom()){
            return;
        }
        else if(activity instanceof PlayRoomActivity&&!((PlayRoomActivity)activity).isGameRoom){
            return;
        }
        if (settingVisible) {
            settingButton.setVisibility(View.VISIBLE);
        } else {
            settingButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 reschedules itself every 5 s, so paging goes on until resetPager removes it.
        // For message 2, arg1 1 lifts the banner and reports 2 to the chat view; any other arg1
        // resets the banner and reports 0.
        switch (msg.what) {
            case 1:
                int index = ++pageIndex;
                viewPager.setCurrentItem(index, true);
                handler.sendEmptyMessageDelayed(1, 5000);
                break;
            case 2:
                if (msg.arg1 == 1) {
                    updateBannerPosition();
                    chatView.onBannerPositionChanged(2);
                } else {
                    resetBannerTranslation();
                    chatView.onBannerPositionChanged(0);
                }
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well; on a plain Handler
        // that does nothing.
        return false;
    }

    /**
     * Stays null when channel feature E is on, because no week-start page is inflated then.
     */
    private View weekStartView;
    private View hourListView;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_9_mic_hour_list:
                EventBus.getDefault().post(new EventOpenHourList());
                break;
            default:
                break;
        }
    }
}
