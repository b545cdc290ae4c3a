package com.brirovio.sina.libcommon.info;

import java.util.List;

/**
 * The like images of a period (dt_start to dt_end, date texts).
 */
public class ZanImageUpdate {
    public String dt_start;
    public String dt_end;
    public List<ImageInfo> imgUrl;

    public static class ImageInfo {
        public String url;
    }
}
