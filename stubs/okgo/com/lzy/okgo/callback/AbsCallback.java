// Stand-in for OkGo (com.lzy.okgo, not served) AbsCallback: a Callback whose optional steps do nothing.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
