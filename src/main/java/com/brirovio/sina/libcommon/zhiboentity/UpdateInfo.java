/*
 * Holds update details as private fields read through getters: a domain, a file name, a version
 * string, an info text, an int named s and an update type.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class UpdateInfo {
    private String domain;
    private String fileName;
    private String nomVersion;
    private String info;
    private int s;
    private String updateType;

    public String getDomain() {
        return domain;
    }

    public String getFileName() {
        return fileName;
    }

    public String getNomVersion() {
        return nomVersion;
    }

    public String getInfo() {
        return info;
    }

    public int getS() {
        return s;
    }

    public String getUpdateType() {
        return updateType;
    }
}
