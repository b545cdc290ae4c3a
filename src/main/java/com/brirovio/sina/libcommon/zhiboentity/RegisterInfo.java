package com.brirovio.sina.libcommon.zhiboentity;

/**
 * The sign-up reply: the new account's token, id and phone number under "data".
 */
public class RegisterInfo {
    public Data data;

    public static class Data {
        public String token;
        public String user_id;
        public String mobile;
    }
}
