/*
 * Turns the delete response into a code and reports success, meaning code 0, to FragmentSelfBg's
 * onDeleteResult. The fragment is held through a WeakReference, so a collected fragment just drops
 * the result.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.audiobackground;

import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class DeleteRemoteCallBack extends URLListner {

    private final WeakReference<FragmentSelfBg> fragmentRef;
    public DeleteRemoteCallBack(WeakReference<FragmentSelfBg> reference){
        fragmentRef = reference;
    }

    @Override
    public void onData(Object result) {
        if (fragmentRef.get() != null){
            int code = (Integer) result;
            fragmentRef.get().onDeleteResult(code == 0);
        }
    }

    @Override
    public Object parse(String jsonString) {

        try {
            UtilLog.log("upload 2", jsonString);
            JSONObject result = new JSONObject(jsonString);
            // Missing "code" or unparseable JSON both yield 1, which onData reports as a failed
            // delete.
            return result.optInt("code" ,1);
        } catch (Exception e) {
            return 1;
        }
    }
}
