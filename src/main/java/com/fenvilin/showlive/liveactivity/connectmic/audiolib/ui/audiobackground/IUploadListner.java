/*
 * Callbacks for one file upload, each given the local path being uploaded.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.audiobackground;

public interface IUploadListner {

    void onUploadStart(String path);

    void onUploadSuccess(String path, String response);


    void onUploadFailure(String path, String errorMsg);
}
