package com.fenvilin.showlive.liveactivity.PlayRoom;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves push hosts to their addresses and keeps each answer until init() starts afresh.
 */
public class HttpDsnWrap {
    private static final HttpDsnWrap instance = new HttpDsnWrap();
    private final Map<String, List<String>> ipCache = new HashMap<>();

    public static HttpDsnWrap getInstance() {
        return instance;
    }

    public synchronized void init() {
        ipCache.clear();
    }

    /**
     * An empty list when the host does not resolve.
     */
    public synchronized List<String> getIpList(String host) {
        List<String> ips = ipCache.get(host);
        if (ips == null) {
            ips = new ArrayList<>();
            try {
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    ips.add(address.getHostAddress());
                }
                ipCache.put(host, ips);
            } catch (UnknownHostException ignored) {
            }
        }
        return ips;
    }
}
