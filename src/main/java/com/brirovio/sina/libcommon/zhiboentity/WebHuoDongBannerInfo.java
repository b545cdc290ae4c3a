package com.brirovio.sina.libcommon.zhiboentity;

import java.util.List;

/**
 * The room's activity banners; width and height are fractions of the display.
 */
public class WebHuoDongBannerInfo {
    public String width;
    public String height;
    public List<HuoDongInfo> info;

    public static class HuoDongInfo {
        public int active_range;
        public int client_type;
        public long object_id;
        public String width;
        public String height;
        public String x_axis;
        public String y_axis;
        public String logourl;
        public String pageurl;
    }
}
