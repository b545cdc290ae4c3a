/*
 * Callback for file downloads that receives fractional progress and then either the saved path or
 * a failure.
 */
package com.brirovio.sina.libcommon.utils.web;

public interface IFileListner {

    void progress(float fraction);

    void suc(String path);

    void failed();
}
