/*
 * Holds one system message's fields as strings, filled from outside since there are no setters,
 * and reports its message type as the row kind for a multi-type list adapter.
 */
package com.brirovio.sina.libcommon.info;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SystemMessage implements MultiItemEntity {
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

    /**
     * The list row kind is the message type: 1 text, 2 link, 3 image.
     */
    @Override
    public int getItemType() {
        // parseInt means a null or non-numeric type, or one with spaces such as " 2", throws
        // NumberFormatException instead of giving a row kind; "02" gives 2.
        return Integer.parseInt(sys_msg_type);
    }
}
