/*
 * Works out the distribution channel from the "qid" value in UtilManager's channel info and from a
 * channel embedded in the package, read with Walle. The feature checks return fixed values
 * whatever the context. getChannelType computes and caches its own result and does not read the
 * channelType field.
 */
package com.brirovio.sina.libcommon.utils.channel;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;
import com.brirovio.sina.libcommon.utils.UtilManager;

public class ChannelUtil {

    /**
     * Set by getChannel to 9 for "pear", 8 for "boom" and 1 otherwise.
     */
    private static int channelType;

    private static String channel = "show20000";

    public static boolean isChannelFeatureC(Context context) {
        return false;
    }

    public static boolean isChannelFeatureD(Context context) {
        return false;
    }

    public static boolean isChannelFeatureE(Context context) {
        return true;
    }

    public static boolean isChannelFeatureF(Context context) {
        return false;
    }

    public static boolean isChannelFeatureG(Context context) {
        return false;
    }

    public static boolean isChannelFeatureH(Context context) {
        return false;
    }

    public static boolean isChannelFeatureI(Context context) {
        return false;
    }

    public static String getChannel(Context context) {
        // The qid prefix only selects the default that Walle returns when no channel is embedded
        // in the package.
        String qid = UtilManager.getInstance().getChannelInfo(context).getString("qid");
        channelType = 1;
        if(null != qid && !qid.startsWith("show")) {
            if(qid.startsWith("pear")) {
                channel = "pear72010";
                channelType = 9;
            } else if(qid.startsWith("boom")) {
                channel = "boom72000";
                channelType = 8;
            } else {
                channel =  "show20000";
            }
        } else {
            channel =  "show20000";
        }


        String now = WalleChannelReader.getChannel(context.getApplicationContext(), channel);
        //不一样，说明非default
        if(now.compareTo(channel) !=0){
            return now;
        } else{
            return qid;
        }
    }

    /**
     * Computed once per process, so later changes to qid are not seen. Both "pear" and "boom" map
     * to 8 here, unlike the 9 that getChannel gives "pear".
     */
    private static int cachedChannelType = -1;
    public static int getChannelType(Context context){
        if(cachedChannelType != -1) return cachedChannelType;
        String qid = UtilManager.getInstance().getChannelInfo(context).getString("qid");
        if( null != qid && (qid.startsWith("boom") || qid.startsWith("pear"))){
            cachedChannelType = 8;
        }else{
            cachedChannelType = 1;
        }
        return cachedChannelType;
    }

}
