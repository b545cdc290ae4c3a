/*
 * Plain data holder, not a CRSBase message, with an id, text, a type, an issue id and a template.
 */
package com.brirovio.sina.libcommon.crs.duobaoentity;

public class DuobaoInfo_100 {
    /**
     * duobaoId and type can be set but not read here, while issueId and template can be read but
     * not set; msg has both.
     */
    private int duobaoId;
    private String msg;
    private int type;
    private int issueId;
    private int template;

    public int getIssueId() {
        return issueId;
    }

    public int getTemplate() {
        return template;
    }

    public void setDuobaoId(int duobaoId) {
        this.duobaoId = duobaoId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }
}
