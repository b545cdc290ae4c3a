/*
 * Tracks the device's network type as a process-wide singleton and reacts to connectivity changes.
 * init records the current type, and register attaches a connectivity broadcast receiver to the
 * application context. The receiver compares each new active network with the stored networkType
 * to decide on toasts and host refreshes, then posts an EventBus event. refreshHostAddress updates
 * the best-IP data and resolves hostName into hostAddress on a background thread.
 * connectivityManager and networkInfo are shared fields that init, checkNetworkAvailable and the
 * receiver all overwrite.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.bin.AvsBestIpBin;
import com.brirovio.sina.libcommon.crs.internatianal.CrsProxyNetWorkError;
import com.brirovio.sina.libcommon.event.EventNetState;
import com.brirovio.sina.libcommon.info.IPInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

public class SNetworkInfo {
    private static SNetworkInfo instance = new SNetworkInfo();

    private SNetworkInfo() {

    }

    public static SNetworkInfo getInstance() {
        return instance;
    }

    private IPInfo ipInfo;

    /**
     * Starts at 0, which equals TYPE_MOBILE, so before init a mobile broadcast is not treated as a
     * switch. It is set to -1 after a broadcast with no usable network.
     */
    private int networkType = 0;

    private ConnectivityManager connectivityManager; // 网络连接管理
    private NetworkInfo networkInfo; // 网络链接
    private boolean registered = false;


    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    String name = networkInfo.getTypeName();
                    // 网络转换连接
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkType != networkInfo.getType()) {
                        // Reached only when the new type differs from the stored one, so repeat
                        // broadcasts for the same Wi-Fi network skip the toast and the refresh.
                        LiveUIUtils.showWifiToast(context, true);
                        refreshHostAddress();
                        networkType = networkInfo.getType();
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET && networkType != networkInfo.getType()) {
                        // 切换到以太网时不做处理
                    } else if (networkInfo.getType() ==  ConnectivityManager.TYPE_MOBILE && networkType != networkInfo.getType()) {
                        //移动网络
                        LiveUIUtils.showWifiToast(context, false);
                        refreshHostAddress();
                        networkType = networkInfo.getType();
                    }
                    // Posted for every available network, changed or not. An ethernet switch
                    // leaves networkType unchanged, so a later return to the earlier type is not
                    // seen as a switch.
                    EventBus.getDefault().post(new EventNetState(true));
                } else {
                    // -1 matches no type, so the next Wi-Fi or mobile network counts as a switch
                    // and gets a toast and a refresh.
                    networkType = -1;
                    LiveUIUtils.showLongToast(context, context.getResources().getString(R.string.network_no));
                    EventBus.getDefault().post(new CrsProxyNetWorkError(1000));
                }

            }
        }
    };

    public IPInfo getIpInfo() {
        return ipInfo;
    }

    public int getIsp() {
        // 3 is returned while no IPInfo has been set.
        return ipInfo == null ? 3 : ipInfo.getIsp_nu();
    }

    public void init(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        networkInfo = connectivityManager.getActiveNetworkInfo();
        // Unlike the receiver, this shows no toast and posts no event; it only stores the type and
        // re-resolves the host.
        if (networkInfo != null && networkInfo.isAvailable()) {
            networkType = networkInfo.getType();
            refreshHostAddress();
        }
    }

    public boolean checkNetworkAvailable(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Queries the live state, independent of networkType, and overwrites the shared
        // networkInfo field.
        networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable())
            return true;
        else
            return false;
    }

    public boolean isWifi() {
        // Reads the stored type, so the result reflects the last init or broadcast rather than a
        // fresh query.
        return networkType == ConnectivityManager.TYPE_WIFI;
    }

    public void register(Context context) {
        registered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering on the application context keeps the receiver from being tied to a
        // short-lived activity.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public void setIpInfo(IPInfo ipInfo) {
        try {
            this.ipInfo = ipInfo;
        } catch (NumberFormatException e) {
            UtilLog.e("NetInfo", e.toString());
        }

    }

    public void unregister(Context context) {
        try {
            if (receiver != null) {
                // The registered flag lets this be called even when register never ran. Any
                // exception from unregisterReceiver is printed and dropped.
                if (registered) {
                    registered = false;
                    context.getApplicationContext().unregisterReceiver(receiver);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private AvsBestIpBin bestIpBin = new AvsBestIpBin();
    String hostName ="hlsws.streaming.example";
    String hostAddress ="";
    public void refreshHostAddress(){
        // The best-IP update runs on the calling thread. Only the DNS lookup moves to a new
        // thread, one per call.
        bestIpBin.Update();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The lookup blocks, hence the thread. On UnknownHostException, hostAddress
                    // keeps its previous value.
                    InetAddress inetAddress = InetAddress.getByName(hostName);
                    hostAddress = inetAddress.getHostAddress(); //该方法能将地址转换成ip地址
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
