/*
 * Starts a new thread for each ping call, which runs the ping command with the entity's count and
 * timeout. Each output line is appended to the entity's result and posted to the main thread. The
 * callback receives onPingStart, then the lines, then onPingStop, all through one main-looper
 * Handler fed from that single thread, so they arrive in that order.
 */
package com.fenvilin.showlive.fragment.pk;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs the system ping for a PingNetEntity on a background thread and reports its output line by
 * line on the main thread.
 */
public class PingNet {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Must be set before ping is called: each posted lambda reads it when it runs on the main
     * thread, and a null here throws there.
     */
    private PingProcessCallback callback;

    public interface PingProcessCallback {
        void onPingStart();

        void onPingLine(String line);

        /** isNext is true when the ping ran to its end rather than failing to start. */
        void onPingStop(boolean isNext, PingNetEntity entity);
    }

    public PingNet setProcessCallback(PingProcessCallback callback) {
        this.callback = callback;
        return this;
    }

    public void ping(final PingNetEntity entity) {
        new Thread(() -> {
            handler.post(() -> callback.onPingStart());
            boolean finished = false;
            Process process = null;
            BufferedReader reader = null;
            try {
                // The entity's timeout is in milliseconds, while ping's -W takes whole seconds,
                // rounded down and at least 1: 500 ms gives 1 and 3500 ms gives 3.
                int timeoutSeconds = Math.max(1, entity.getTimeout() / 1000);
                process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(entity.getCount()),
                        "-W", String.valueOf(timeoutSeconds), entity.getHost()});
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    entity.getResult().append(line).append('\n');
                    // A final copy is needed because the lambda cannot capture line, which is
                    // reassigned on each pass.
                    final String shown = line;
                    handler.post(() -> callback.onPingLine(shown));
                }
                process.waitFor();
                finished = true;
            } catch (Exception e) {
                // Any failure, whether at start or while reading, puts the exception message into
                // the result and leaves finished false.
                entity.getResult().append(e.getMessage()).append('\n');
            } finally {
                closeQuietly(reader);
                if (process != null) {
                    closeQuietly(process.getInputStream());
                    closeQuietly(process.getOutputStream());
                    closeQuietly(process.getErrorStream());
                    process.destroy();
                }
            }
            final boolean isNext = finished;
            handler.post(() -> callback.onPingStop(isNext, entity));
        }).start();
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
