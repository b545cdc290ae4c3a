/*
 * Turns a list of grouped right-list entries into ListView rows: each row stacks an animation
 * image above the views that a ChildAdapter builds for that group's data. A RefreshHandler bound
 * to the main looper holds the adapter weakly. Once something sends it message 0, it calls
 * notifyDataSetChanged and schedules the same message again, so the loop runs until the adapter is
 * collected or the message is removed. getCount counts groups, while getDataCount counts the
 * entries inside them.
 */
package com.fenvilin.showlive.cusactlayout.interf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brirovio.sina.libcommon.zhiboentity.RightListInfo;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.cusactlayout.ChildAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The groups of the room's right-hand activity list. Each row is one group: an animation icon
 * (R.id.iv_cusact_anim, played by RightListForWeb.startAnimations) over the group's entries,
 * which ChildAdapter draws. Message 0 on {@link #getHandler()} redraws the list and comes back
 * every minute.
 */
public class FatherAdapter extends BaseAdapter {
    /**
     * Delay between redraws: 60 * 1000 = 60,000 ms.
     */
    private static final long REFRESH_MS = 60 * 1000;

    private final Context context;
    /**
     * Held by reference and never copied; null means zero rows and zero entries.
     */
    private final List<RightListInfo.DataResult> groups;
    private final ListView listView;
    private final Handler handler;

    public FatherAdapter(Context context, List<RightListInfo.DataResult> groups, ListView listView) {
        this.context = context;
        this.groups = groups;
        this.listView = listView;
        this.handler = new RefreshHandler(this);
    }

    /** Entries over all groups. */
    public int getDataCount() {
        // Null groups and groups with null data add nothing, so a list of groups sized 3, null and
        // 2 gives 5.
        int count = 0;
        if (groups != null) {
            for (RightListInfo.DataResult group : groups) {
                if (group != null && group.data != null) {
                    count += group.data.size();
                }
            }
        }
        return count;
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public Handler getHandler() {
        return handler;
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public RightListInfo.DataResult getItem(int position) {
        // Not null-guarded, but the list only asks for positions below getCount, which is 0 when
        // groups is null.
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is not reused, so each refresh rebuilds
        // every child view of every visible group.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        ImageView anim = new ImageView(context);
        // The fixed id lets the animation code find the icon inside any row.
        anim.setId(R.id.iv_cusact_anim);
        row.addView(anim, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RightListInfo.DataResult group = getItem(position);
        if (group != null && group.data != null) {
            // This adapter is only a view factory for one row; each child view is created with a
            // null convertView and added directly under the icon.
            ChildAdapter children = new ChildAdapter(context, group.data);
            for (int i = 0; i < children.getCount(); i++) {
                row.addView(children.getView(i, null, row));
            }
        }
        return row;
    }

    private static class RefreshHandler extends Handler {
        private final WeakReference<FatherAdapter> ref;

        RefreshHandler(FatherAdapter adapter) {
            // Bound to the main looper, so refreshData always runs on the UI thread, whichever
            // thread sends message 0.
            super(Looper.getMainLooper());
            ref = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference keeps a pending delayed message from holding the adapter alive;
            // once the adapter is collected, nothing is rescheduled and the loop ends.
            FatherAdapter adapter = ref.get();
            if (msg.what == 0 && adapter != null) {
                adapter.refreshData();
                // Every message 0 sent from outside starts its own chain, so sending it twice
                // gives two redraws per minute until one chain is removed.
                sendEmptyMessageDelayed(0, REFRESH_MS);
            }
        }
    }
}
