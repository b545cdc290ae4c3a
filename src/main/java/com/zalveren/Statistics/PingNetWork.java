/*
 * A thread that does one network lookup and reports the result to a Handler. For messageType 2 it
 * resolves an http or rtmp URL to the server's IP address in msg.obj. Otherwise it pings address
 * and puts requestId in arg1 and the delay in arg2. The static pingDelay is also called directly
 * by HttpRequestManager.
 */
package com.zalveren.Statistics;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;

public class PingNetWork extends Thread{
    private Handler handler;
    private String address;
    private int messageType;
    private int requestId;
    private static String resolveHost(String addrStr) {
        try {
            if (addrStr.contains("http://") || addrStr.contains("rtmp://")) {
                Uri uri = Uri.parse(addrStr);
                addrStr = uri.getHost();
                Log.d("chyInfo", "视频服务器域名地址为：" + addrStr);

                addrStr = InetAddress.getByName(addrStr).getHostAddress();
                Log.d("chyInfo", "视频服务器IP地址为：" + addrStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("chyInfo", "域名解析出错");
        }
        return addrStr;
    }
    public static int pingDelay(String addrStr) {
        // Three packets with a five-second deadline for the whole run, so this call blocks the
        // calling thread.
        String command = "ping -c 3 -w 5 " + addrStr;
        int delay=0;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader=new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line=null;
            String avgRet="";
            while((line=reader.readLine())!=null){
                // Take the integer part of the avg value from the rtt summary line
                if(line.contains("avg")){
                    // Searching from index 20 skips the slashes in "rtt min/avg/max/mdev". For
                    // "rtt min/avg/max/mdev = 10.1/12.4/15.0/2.0 ms" the slash at 27 and the next
                    // dot give "12", the integer part of avg.
                    int slashIndex=line.indexOf("/",20);
                    int dotIndex=line.indexOf(".", slashIndex);
                    avgRet=line.substring(slashIndex+1, dotIndex);
                }
            }
            // With no avg line the result is 0, the same value an IOException gives.
            if("".equals(avgRet)) {
                Log.d("chyInfo", "延迟:超时");
                return 0;
            }
            return Integer.parseInt(avgRet);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("chyInfo", "延迟:超时");
            return delay;
        } finally {
            if (process != null) process.destroy();
        }
    }

    @Override
    public void run(){
        Message msg = new Message();
        msg.what = messageType;
        // Type 2 resolves the host; every other type pings.
        if(msg.what == 2)
        {
            msg.obj = resolveHost(address);
        }
        else
        {
            int delays = pingDelay(address);
            msg.arg1 = requestId;
            msg.arg2 = delays;
            Log.d("chyInfo", "延迟:" + delays);
        }
        // The message is queued to the Handler, so the receiver runs on the Handler's thread, not
        // here.
        handler.sendMessage(msg);
    }
}
