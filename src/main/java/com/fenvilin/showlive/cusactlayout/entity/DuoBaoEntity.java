package com.fenvilin.showlive.cusactlayout.entity;

/**
 * One issue of the treasure draw (duobao). status is "pass", "now" or "next"; progress is the
 * filled percentage as text.
 */
public class DuoBaoEntity {
    private String issueId;
    private String name;
    private String icon;
    private String url;
    private String status;
    private String progress;

    public String getIssueId() {
        return issueId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public String getProgress() {
        return progress;
    }
}
