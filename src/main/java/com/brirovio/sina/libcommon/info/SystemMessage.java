package com.brirovio.sina.libcommon.info;

public class SystemMessage {
    private String sys_msg_detail_url;
    private String sys_msg_time;
    private String sys_msg_content;
    private String sys_msg_type;
    private String sys_msg_img_url;
    private String sys_msg_id;

    public String getSys_msg_detail_url() {
        return sys_msg_detail_url;
    }

    public String getSys_msg_time() {
        return sys_msg_time;
    }

    public String getSys_msg_content() {
        return sys_msg_content;
    }

    public String getSys_msg_type() {
        return sys_msg_type;
    }

    public String getSys_msg_img_url() {
        return sys_msg_img_url;
    }

    public String getSys_msg_id() {
        return sys_msg_id;
    }
}
