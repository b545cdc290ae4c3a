/*
 * Shows the user's favourite anchors in a pull-to-refresh list and opens the tapped anchor's room.
 * onCreateView inflates the layout and calls initList, which binds the adapter to the anchors list
 * and starts the first load. loadFavRooms asks FavRoom for the collected entries and posts the
 * returned text to handler. The handler parses it as JSON, then either refills anchors and
 * refreshes the adapter or swaps in an empty view. Pulling down to refresh runs the same load path
 * again.
 */
package com.fenvilin.showlive.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.adapter.FavRoomAdapter;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.ui.MyPullListView;
import com.fenvilin.showlive.util.FavRoom;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.util.ArrayList;

/**
 *收藏主播列表
 */
public class ShouCangFragment extends Fragment{

    private View rootView;
    private final int roomType = 0;
    private MyPullListView listView;
    private Activity activity;
    /**
     * The adapter keeps this same list object, so handler changes it in place with clear and
     * addAll instead of assigning a new list.
     */
    private ArrayList<ZhuboInfo.AnchorInfo> anchors;
    ZhuboInfo zhuboInfo;
    private FavRoomAdapter adapter;
    private void initList(View view){
        anchors = new ArrayList<>();
        listView = (MyPullListView)view.findViewById(R.id.list_sp);
        adapter = new FavRoomAdapter(activity,anchors,listView,true);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled; the load-more callback below just calls computeScroll.
        listView.setPullLoadEnable(false);
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setItemsCanFocus(true);
        listView.setXListViewListener(new MyPullListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                listView.computeScroll();
            }

            @Override
            public void onRefresh() {
                loadFavRooms(activity);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the empty view is shown instead of the list, nothing to open
                if(listView.isEmptyAdapterShown()) return;
                // List positions run one ahead of anchors, so tapping position 1 opens
                // anchors.get(0).
                ZhuboInfo.AnchorInfo info = anchors.get(position-1);
                LookRoomActivity.start(getContext(),getActivity().getWindow().getDecorView(), info, 3);
            }
        });
        loadFavRooms(activity);
    }

    private void loadFavRooms(Context ac){
        FavRoom.loadCollectedHalls(ac,1, new Contants.ICallBack() {
            @Override
            public void OnCallback(Object pCallbackValue) {
                Bundle bundle = new Bundle();
                // The callback value is cast to String, so the loader has to hand back the raw
                // JSON text.
                bundle.putString("data",(String)pCallbackValue);
                Message message = new Message();
                message.setData(bundle);
                message.what = 0;
                // Posting through handler moves parsing and list updates onto the thread that
                // created the fragment, rather than the callback's own thread.
                handler.sendMessage(message);
            }
        });
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    String data = msg.getData().getString("data");
                    Gson gson = new Gson();
                    try {
                        // If parsing throws, zhuboInfo keeps whatever an earlier load stored, and
                        // the check below uses that value.
                        zhuboInfo = gson.fromJson(data, ZhuboInfo.class);
                    }catch (JsonSyntaxException e){
                        UtilLog.log("URL_data_error",e.getMessage().toString());
                    }
                    if(zhuboInfo!=null && zhuboInfo.info!=null){
                        anchors.clear();
                        anchors.addAll(zhuboInfo.info);
                        // An earlier empty result may have replaced the list with the empty view,
                        // so the real adapter is restored before new data is shown.
                        if(listView.isEmptyAdapterShown()){
                            listView.setAdapter(adapter);
                        }
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        adapter.notifyDataSetChanged();
                    } else{
                        // No parsed data or a null info list shows the empty-follow layout and
                        // stops the refresh indicator.
                        listView.setEmptyAdapter(View.inflate(activity, R.layout.empty_guanzhu_view_video,null));
                        listView.stopRefresh();
                    }
                    break;
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shoucang,null);
        // activity is set before initList because the adapter, the empty view and the first load
        // all use it.
        activity=getActivity();
        initList(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
