/*
 * Callback that sets a follow label from a result array: the first element is a status code and
 * the second is the follow state.
 */
package com.fenvilin.showlive.util;

import android.content.Context;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

class FollowStateCallback implements Contants.ICallBack{
    TextView textView;
    Context context;
    @Override
    public void OnCallback(Object msg) {
        Object[]  callBackInt= (Object[])msg;
        // Only status 0 changes the label; state 1 picks guanzhu2 and any other value picks
        // guanzhu1.
        if (((Integer) callBackInt[0])==0){
            int state=(Integer) callBackInt[1];
            final boolean isFollow=(state==1);
            textView.setText(isFollow?context.getString(R.string.guanzhu2):context.getString(R.string.guanzhu1));
        }
    }
}
