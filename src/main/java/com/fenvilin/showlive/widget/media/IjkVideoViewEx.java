/*
 * Frame layout that hosts a KSYTextureViewEx player filling the whole layout and acts as that
 * player's listener. Construction creates and attaches the player with a 2 s buffer cap and
 * timeouts. setVideoPath stores the stream path and aid and builds the play URI, adding a pull_key
 * query parameter when ClientInfoService has a param key. When the player reports prepared,
 * scaling mode 2 is set and playback starts.
 */
package com.fenvilin.showlive.widget.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ksyun.media.player.IMediaPlayer;
import com.fenvilin.showlive.service.ClientInfoService;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.sroom.UrlParam;

import java.util.HashMap;
import java.util.Map;

public class IjkVideoViewEx extends FrameLayout implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnPreparedListener {

    private Uri videoUri;
    private Map<String, String> headers;
    /**
     * Value given to setVideoPath; it is passed into the pull_key parameter and returned by
     * getAid.
     */
    private long aid;

    /**
     * Player view created in initPlayer; this layout is registered as its buffering, prepared,
     * info and error listener.
     */
    private KSYTextureViewEx textureView;

    private String urlPath;

    public IjkVideoViewEx(@NonNull Context context) {
        super(context);
        initPlayer();
    }

    public IjkVideoViewEx(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public IjkVideoViewEx(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }

    private Uri buildUri(String path, long aid) {
        // Without ClientInfoService.sParamKey, the previous videoUri is returned unchanged, which
        // is null on the first call.
        if (ClientInfoService.sParamKey == null) {
            return videoUri;
        }

        Context context = getContext();
        long phid = AppKernelManager.localUser.getAiUserId();
        String token = AppKernelManager.localUser.getToken();

        // Appends ?pull_key= with a value that UrlParam computes from the context, the local
        // user's id and token, aid, the key, the type and the process id; because a ? is added
        // directly, path is expected to carry no query of its own.
        Uri uri = Uri.parse(path + "?pull_key=" +
                UrlParam.getParam(context, phid, aid, token, ClientInfoService.sParamKey, ClientInfoService.sType, android.os.Process.myPid()));
        return uri;
    }

    private void initPlayer() {
        textureView = new KSYTextureViewEx(getContext());
        addView(textureView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textureView.setOnBufferingUpdateListener(this);
        textureView.setOnPreparedListener(this);
        textureView.setOnInfoListener(this);
        textureView.setOnErrorListener(this);
        // 设置最大视频缓冲 2s
        textureView.setBufferTimeMax(2.0f);
        textureView.setTimeout(5, 30);
    }

    public long getAid() {
        return aid;
    }

    public String getUrlPath() {
        return urlPath;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (textureView != null) {
            textureView.setVideoScalingMode(2);
            textureView.start();
        }
    }

    public void setVideoPath(String urlPath, long aid) {
        // A null path is ignored and all earlier values are kept. Otherwise a Referer header equal
        // to the path is stored in headers, the path and aid are kept for the getters, and
        // videoUri is rebuilt for the new aid.
        if (urlPath != null) {
            headers = new HashMap<>();
            headers.put("Referer", urlPath);
            this.aid = aid;
            this.urlPath = urlPath;
            // ks 内核
            videoUri = buildUri(urlPath, aid);
        }
    }

}
