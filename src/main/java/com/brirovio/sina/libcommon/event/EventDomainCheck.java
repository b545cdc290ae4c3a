/*
 * Event carrying a default domain string, given at construction, and an integer domain read
 * through getDomain.
 */
package com.brirovio.sina.libcommon.event;

public class EventDomainCheck {
    private int domain;
    private String defaultDomain;

    public EventDomainCheck(String defaultDomain) {
        this.defaultDomain = defaultDomain;
    }

    public int getDomain() {
        return domain;
    }
}
