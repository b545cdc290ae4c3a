package com.brirovio.sina.libcommon.zhiboentity;

import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.ManageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the login and register APIs: code ("200" on success), msg, and data with the session
 * token and the user's info.
 */
public class ShowLoginInfo implements Serializable {
    public String code;
    public String msg;
    public Data data;

    public static class Data implements Serializable {
        public String token;
        public String is_give;
        public Info info;
    }

    public static class Info implements Serializable {
        public String user_id;
        public String nick_nm;
        public String photo_num;
        public String user_sex;
        public String user_birth;
        public String user_intro;
        public String phone_num;
        public String phonenumber;
        public String familyid;
        public String country_code;
        public String language_code;
        public String state;
        public int is_reg;
        public Guid guid;
        public List<ManageInfo> manage;
        public List<IdentityInfo> identity;
    }

    /**
     * The first-use guide: guid_type 1 for a new register, 2 for the game guide.
     */
    public static class Guid implements Serializable {
        public int guid_type;
        public GameConfig game_config;
    }

    /**
     * The game the guide opens: its id, the anchor whose room plays it, the tip shown first and
     * the guide video.
     */
    public static class GameConfig implements Serializable {
        public int game_id;
        public long anchor_id;
        public Tips before_tips;
        public String video_url;
    }

    /**
     * A text in Chinese, Indonesian and English.
     */
    public static class Tips implements Serializable {
        public String zh;
        public String id;
        public String en;
    }
}
