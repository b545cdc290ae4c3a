/*
 * A thread that uploads a text payload by HTTP POST. When pinging is enabled it first measures the
 * round trip to host and writes that figure into the payload's Delay field. It then resolves the
 * fixed stats server name and posts to an upload or download endpoint chosen by direction. The
 * static postData and readStream also work on their own.
 */
package com.zalveren.Statistics;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

public class HttpRequestManager extends Thread {
    private int direction;
    private String userData;
    private String host;
    private boolean pingEnabled;

    /**
     * Reads the stream to its end in 1024-byte chunks and decodes the bytes with the platform
     * default charset; on an IOException it returns whatever was read so far. The caller closes
     * the stream.
     */
    public static String readStream(InputStream inStream) {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new String(outSteam.toByteArray());
    }

    /**
     * Returns the response body for status 200, "-1" for any other status, or "err: " plus the
     * exception message on an IOException. The connection is disconnected in finally whenever it
     * was opened, and connecting gives up after 3000 ms.
     */
    public static String postData(String url, String data, String encode) {
        Log.d("chyInfo", "数据上传开始");
        HttpURLConnection conn = null;
        try {
            String params = data;
            byte[] bypes = params.toString().getBytes();

            conn = (HttpURLConnection) new URL(url)
                    .openConnection();
            conn.setConnectTimeout(3000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);

            conn.setRequestProperty("Content-Type", "text/html");
            // The length comes from the byte array, not the string, so multi-byte characters are
            // counted correctly.
            conn.setRequestProperty("Content-Length", String.valueOf(bypes.length));

            OutputStream outStream = conn.getOutputStream();
            outStream.write(bypes);
            outStream.close();
            int resultCode = conn.getResponseCode();
            if (resultCode == HttpURLConnection.HTTP_OK) {
                InputStream inStream = conn.getInputStream();
                String string = readStream(inStream);
                inStream.close();
                Log.d("chyInfo", "数据上传成功:" + string);
                return string;
            } else {
                Log.d("chyInfo", "数据上传失败:" + resultCode);
                return "-1";
            }
        } catch (IOException e) {
            return "err: " + e.getMessage().toString();
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
    @Override
    public void run() {
        int delay=-1;
        if(pingEnabled) {
            delay = PingNetWork.pingDelay(host);
            if(delay!=-1) {
                // Replace the "Delay" value in the payload with the measured ping time
                int startIndex = userData.indexOf("Delay");
                // Starts one character before Delay to include its opening quote. For
                // {"Delay":0,"X":1}, startIndex is 2 and the comma sits at 9 in the 15-character
                // window, so src is "Delay":0, which becomes "Delay":42 for a 42 ms ping. The
                // Delay field must be followed by a comma within that window.
                int startIndex2 = startIndex - 1;
                int endIndex = userData.substring(startIndex2, startIndex + 14).indexOf(",");
                String src = userData.substring(startIndex2, endIndex + startIndex2);
                String dst = "\"Delay\":" + Integer.toString(delay);
                userData = userData.replace(src, dst);
            }
        }
        InetAddress ip = null;
        try {
            // Lookup runs on this thread; if it fails nothing is posted and the exception is only
            // printed.
            ip = InetAddress.getByName("stats.upload.example");
            String host1 = ip.getHostAddress();
            // Direction 0 posts to UpUserData; any other value posts to DownUserData.
            if (direction==0)
                postData("http://" + host1 + ":3032/Server/UpUserData", userData, "utf-8");
            else
                postData("http://" + host1 + ":3032/Server/DownUserData", userData, "utf-8");
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }
}
