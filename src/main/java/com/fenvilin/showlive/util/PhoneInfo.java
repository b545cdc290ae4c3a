/*
 * Reads telephony details through Android's TelephonyManager for the context given to the
 * constructor. The constructor caches the manager, which getPhoneNumber and getOperatorName use.
 * getDeviceInfo looks up its own manager and gets the device id through SystemUtil. Each getter
 * catches any exception, prints its stack trace and returns its default: null, an empty string or
 * "N/A". getOperatorName also stores the subscriber id in a field, so that field holds the last id
 * it read.
 */
package com.fenvilin.showlive.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brirovio.sina.libcommon.utils.SystemUtil;

public class PhoneInfo
{

    /**
     * Fetched once in the constructor; if the context yields no telephony service this stays null,
     * and the getters fall back to their defaults through their catch blocks.
     */
    private TelephonyManager telephonyManager;

    /**
     * Written only by getOperatorName; getDeviceInfo builds a local string of the same name and
     * never touches this field.
     */
    private String subscriberId;

    private Context context;

    public PhoneInfo(Context ctx)
    {

        context = ctx;

        telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

    }

    public String getPhoneNumber()
    {
        String pNumber = null;
        try
        {
            pNumber = telephonyManager.getLine1Number();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return pNumber;

    }

    public String getDeviceInfo()
    {
        String info = "";
        try
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Each entry starts with a newline, so the joined result begins with a line break and
            // lists one "Name = value" pair per line; a null value prints as "null".
            String imei = "\nDeviceId(IMEI) = " + SystemUtil.getDeviceId(context);
            String deviceSoftwareVersion = "\nDeviceSoftwareVersion = " + tm.getDeviceSoftwareVersion();

            String line1Number = "\nLine1Number = " + tm.getLine1Number();
            String networkCountryIso = "\nNetworkCountryIso = " + tm.getNetworkCountryIso();
            String networkOperator = "\nNetworkOperator = " + tm.getNetworkOperator();
            String networkOperatorName = "\nNetworkOperatorName = " + tm.getNetworkOperatorName();
            String networkType = "\nNetworkType = " + tm.getNetworkType();
            String phoneType = "\nPhoneType = " + tm.getPhoneType();
            String simCountryIso = "\nSimCountryIso = " + tm.getSimCountryIso();
            String simOperator = "\nSimOperator = " + tm.getSimOperator();
            String simOperatorName = "\nSimOperatorName = " + tm.getSimOperatorName();
            String simSerialNumber = "\nSimSerialNumber = " + tm.getSimSerialNumber();
            String simState = "\nSimState = " + tm.getSimState();
            String subscriberId = "\nSubscriberId(IMSI) = " + tm.getSubscriberId();
            String voiceMailNumber = "\nVoiceMailNumber = " + tm.getVoiceMailNumber();
            info = imei + deviceSoftwareVersion + line1Number + networkCountryIso + networkOperator + networkOperatorName
                    + networkType + phoneType + simCountryIso + simOperator + simOperatorName + simSerialNumber + simState
                    + subscriberId + voiceMailNumber;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return info;
    }

    public String getOperatorName()
    {
        String OperatorString = "N/A";
        try
        {

            subscriberId = telephonyManager.getSubscriberId();
            System.out.println(subscriberId);
            // A null id makes startsWith throw, and the catch turns that into "N/A"; an id that
            // matches none of the prefixes also keeps "N/A".
            if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002"))
            {
                OperatorString = context.getString(com.fenvilin.showlive.R.string.providersname1);
            }
            else if (subscriberId.startsWith("46001"))
            {
                OperatorString = context.getString(com.fenvilin.showlive.R.string.providersname2);
            }
            else if (subscriberId.startsWith("46003"))
            {
                OperatorString = context.getString(com.fenvilin.showlive.R.string.providersname3);
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return OperatorString;
    }

}
