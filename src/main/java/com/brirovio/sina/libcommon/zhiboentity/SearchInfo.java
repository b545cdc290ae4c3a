package com.brirovio.sina.libcommon.zhiboentity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the user search: the users found.
 */
public class SearchInfo {
    public List<UserInfo> list = new ArrayList<>();

    public static class UserInfo {
        public String user_id;
        public String nick_nm;
        public String photo_num;
    }
}
