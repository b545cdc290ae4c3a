/*
 * A mutable holder of five String fields with plain getters and setters, each named by a public
 * VAR_ constant whose value equals the field name.
 */
package com.fenvilin.showlive.info;

public class InfoStageSpaceVisitorsItem {
    public static final String VAR_AVATAR = "avatar";
    public static final String VAR_NICK = "nick";
    public static final String VAR_RID = "rid";
    public static final String VAR_UID = "uid";
    /**
     * The constant name keeps the lower-case field spelling, but its value "isspace" matches the
     * field like the others.
     */
    public static final String VAR_isspace = "isspace";
    private String avatar;
    /**
     * A String, not a boolean: whatever text is set comes back unchanged, and no method interprets
     * it as true or false.
     */
    private String isspace;
    private String nick;
    private String rid;
    private String uid;

    /**
     * Getters return stored values as is, so fields never set read as null.
     */
    public String getAvatar() {
        return this.avatar;
    }

    public String getIsspace() {
        return this.isspace;
    }

    public String getNick() {
        return this.nick;
    }

    public String getRid() {
        return this.rid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsspace(String isspace) {
        this.isspace = isspace;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
