/*
 * Sends a UTF-8 text body by HTTP POST on a new thread and hands the response body, or null, to a
 * callback. postAsync starts the thread, and post does the blocking exchange and logs failures
 * through SdkLogger. One lazily created instance is shared.
 */
package com.unicom.xiaowo.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.unicom.xiaowo.tools.SdkLogger;

/**
 * Posts request bodies off the main thread. The callback runs on the request's own thread.
 */
public class NetManager {
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile NetManager instance = null;

    private NetManager() {
    }

    public static NetManager getInstance() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call starts its own thread, so concurrent requests don't queue behind each other. The
     * callback runs on that thread and receives null when the request fails.
     */
    public void postAsync(final String url, final String body, final NetResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(post(url, body));
            }
        }).start();
    }

    /**
     * Returns the response body, or null on any failure or a status other than 200.
     */
    private String post(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 15 s, so an unreachable host fails after about 15 s of connecting,
            // and a stalled read fails after 15 s of waiting.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Any status but 200, including other 2xx codes, counts as a failure and gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                SdkLogger.logError("http " + conn.getResponseCode() + " " + url);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until the end of the stream and then decodes the whole
            // buffer at once, so a multi-byte UTF-8 character split across two chunks still
            // decodes intact.
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            SdkLogger.logError("http failed " + url + " " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public interface NetResultCallback {
        void onResult(String response);
    }
}
