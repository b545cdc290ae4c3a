/*
 * Holds the single backend server that a test class shares. start tries local ports until one
 * binds, and stop clears the server.
 */
package com.fenvilin.showlive;

import standin.backend.BackendServer;

/** Starts the backend stand-in (stubs/backend) on free ports of 127.0.0.1, which points the app at it. */
public final class Backend {
    public static BackendServer server;

    private Backend() {
    }

    public static BackendServer start() throws Exception {
        // Each process starts from its own offset and then steps by 10. For example, pid 12345
        // gives 18080 + 45 × 10 = 18530, then 18540, and so on.
        for (int port = 18080 + (int) (ProcessHandle.current().pid() % 100) * 10; ; port += 10) {
            BackendServer s = new BackendServer(port);
            try {
                server = s.start();
                return server;
            } catch (java.io.IOException e) {
                s.stop();
                // Gives up with the last IOException once the port has passed 30000.
                if (port > 30000) {
                    throw e;
                }
            }
        }
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
