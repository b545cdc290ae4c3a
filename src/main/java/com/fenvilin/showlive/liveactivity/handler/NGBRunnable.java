/*
 * Background task that sends one POST to a fixed endpoint and reads the reply as text. The target
 * stream url and url type go in request headers, and the body is empty. On HTTP 200 the reply
 * becomes the anchor info's trimmed security url for type 2, or otherwise goes to the stream wrap
 * as its custom url. The wrap is held weakly and skipped once collected. Exceptions are printed,
 * and the connection is disconnected in finally.
 */
package com.fenvilin.showlive.liveactivity.handler;

import com.brirovio.sina.libcommon.zhiboentity.Contants;
import android.util.Log;

import com.fenvilin.showlive.liveactivity.PlayRoom.StreamLiveWrap;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class NGBRunnable implements Runnable {
    String url;
    WeakReference<StreamLiveWrap> wrapRef;
    /**
     * Sent as the WS_URL_TYPE header; also decides where run stores the result.
     */
    int urlType = 3;

    public NGBRunnable(String url, StreamLiveWrap wrapRef) {
        this.url = url;
        this.wrapRef = new WeakReference<StreamLiveWrap>(wrapRef);
    }

    ZhuboInfo.AnchorInfo anchorInfo;


    //把流读取为字符串
    private String readStream(InputStream inputStream) throws IOException {
        // Lines are joined without separators, so a multi-line reply becomes one string.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
        StringBuffer buffer = new StringBuffer();
        String line = "";
        while ((line = reader.readLine()) != null) {
            buffer.append(line);
        }
        reader.close();
        return buffer.toString();
    }

    //调用API发POST请求
    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            URL loadUrl = new URL(Contants.standInUrl("http://sdkoptedge.chinanetcenter.com"));
            conn = (HttpURLConnection) loadUrl.openConnection();
            conn.setRequestMethod("POST");// 提交模式
            conn.setDoOutput(true);// 是否输入参数

            conn.setDoInput(true);
            conn.setUseCaches(false);
            // The headers carry the request; they must be set before connect, or HttpURLConnection
            // rejects them.
            conn.setRequestProperty("WS_RETIP_NUM", "1");
            conn.setRequestProperty("WS_URL_TYPE", urlType + "");
            conn.setRequestProperty("WS_URL", url);
            conn.connect();
            // params是我们需要的入参
            String params = "";
            // 向服务器写入数据
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            writer.write(params);
            writer.close();

            int response = conn.getResponseCode(); // 获取服务器端的响应代码
            // Any status other than 200 is ignored without error.
            if (response == 200) {
                String result = readStream(conn.getInputStream());
                if (urlType == 2)
                    anchorInfo.security_url = result.trim();
                else {
                    if (wrapRef.get() != null)
                        wrapRef.get().setCustomUrl(result);
                }
                Log.d("kwwl", "result=============" + result);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }
}
