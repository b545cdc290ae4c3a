/*
 * Service that answers tab list requests posted on the EventBus. Each DataLoad is handled on the
 * main thread. The tab's order id selects a cached OkGsonSurport, which is created on first use
 * with a callback that posts results back as DataReturn events. The action then refreshes, loads
 * the next page, or immediately reposts the cached list with its page number. A handler thread is
 * started in onCreate, but its callback handles no messages.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataService extends Service {

    /**
     * One loader per tab order id, kept for the service's lifetime, so paging state carries across
     * requests.
     */
    Map<Integer, OkGsonSurport<AbsInfo>> mapAnchorList = new HashMap<>();

    public DataService() {
    }

    private boolean onHandlerMessage(Message msg) {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorDataReq(final DataWrap.DataLoad r) {
        OkGsonSurport<AbsInfo> okGsonSurport;
        PageTabEntityConfig config = (PageTabEntityConfig) r.getTabEntityConfig();
        if (mapAnchorList.containsKey(config.getOrder_id())) {
            okGsonSurport = mapAnchorList.get(config.getOrder_id());
        } else {
            okGsonSurport = new OkGsonSurport<>(new AnchorSrc(config));
            okGsonSurport.setCallBack(new IDataSurport.IDataResponse() {
                @Override
                public void onDataReturn(List lstInfo, int dataType, boolean isEnd) {
                    DataWrap.DataReturn response = new DataWrap.DataReturn(r, lstInfo, 0, dataType, isEnd);
                    EventBus.getDefault().post(response);
                }
            });
            mapAnchorList.put(config.getOrder_id(), okGsonSurport);
        }
        // Actions other than the three constants do nothing, although a new loader has still been
        // created and cached.
        switch (r.nAction) {
            case DataWrap.DataLoad.ACTION_REFRESH:
                okGsonSurport.refresh();
                break;
            case DataWrap.DataLoad.ACTION_GETALL:
                // GETALL replies synchronously with the loader's current list and page, dataType 0
                // and isEnd false.
                DataWrap.DataReturn response = new DataWrap.DataReturn(r, okGsonSurport.getLstAbsInfo(), okGsonSurport.nPage, 0, false);
                EventBus.getDefault().post(response);
                break;
            case DataWrap.DataLoad.ACTION_LOADMORE:
                okGsonSurport.onLoadMore();
                break;
        }

    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is unsupported; the service works only when started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        {
            HandlerThread handlerThread = new HandlerThread("DataServer");
            handlerThread.start();
            mServerLooper = handlerThread.getLooper();
            handlerServer = new Handler(mServerLooper, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return DataService.this.onHandlerMessage(msg);
                }

            });
        }
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        mServerLooper.quit();
        EventBusManager.unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service after it is killed; the intent and
        // flags are ignored.
        return START_STICKY;
    }

    private Looper mServerLooper;
    private Handler handlerServer;
}
