package org.com.faceunity.wrap.videoPlay;

public class AudioConvert {

    /**
     * get LAME  version
     */
    public native String getLameVersion();


    /**
     * convert wav to mp3
     */
    public native void convertmp3(String wavPath, String mp3Path);


    //load libconvert.so
    static {
        // Runs at class load, so no native method can be called before the library is present.
        System.loadLibrary("convert");
    }
}
