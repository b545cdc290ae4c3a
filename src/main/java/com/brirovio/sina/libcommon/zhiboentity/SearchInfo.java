package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the user search: the users found.
 */
public class SearchInfo implements Serializable {
    public List<UserInfo> list = new ArrayList<>();

    public class UserInfo implements Serializable {
        public String user_id;
        public String nick_nm;
        public String photo_num;
    }
}
