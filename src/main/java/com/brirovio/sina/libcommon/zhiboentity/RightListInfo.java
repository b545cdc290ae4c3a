/*
 * Mirrors a nested reply: a code string and a list of groups by client type. Each group holds bar
 * entries with a name, link, open type and picture URL.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.util.List;

/**
 * The room's right-side activity list; code "2" is success.
 */
public class RightListInfo {
    public String code;
    public List<DataResult> info;

    public static class DataResult {
        public String client_type;
        public List<ChildDataResult> data;

        public static class ChildDataResult {
            public String bar_name;
            public String link_url;
            public String open_type;
            public String show_url;

            public String getShow_url() {
                return show_url;
            }
        }
    }
}
