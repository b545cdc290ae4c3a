package com.fenvilin.showlive.liveactivity.xiaoyouxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvilin.showlive.liveactivity.WebActivity;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

/**
 * The mini-game centre: the H5 game centre page in the app's web page host.
 */
public class XyxGameWebviewActivity extends WebActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, XyxGameWebviewActivity.class);
        intent.putExtra("href", Contants.GAME_CENTER());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
