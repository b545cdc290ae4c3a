package com.fenvilin.showlive.fragment.pk;

/**
 * One ping run: the host, how many pings, the per-ping timeout in ms and the output collected.
 */
public class PingNetEntity {
    private final String host;
    private final int count;
    private final int timeout;
    private final StringBuffer result;

    public PingNetEntity(String host, int count, int timeout, StringBuffer result) {
        this.host = host;
        this.count = count;
        this.timeout = timeout;
        this.result = result;
    }

    public String getHost() {
        return host;
    }

    public int getCount() {
        return count;
    }

    public int getTimeout() {
        return timeout;
    }

    public StringBuffer getResult() {
        return result;
    }
}
