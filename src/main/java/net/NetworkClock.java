/*
 * A single static call that spends a network round trip to get a server timestamp in epoch
 * milliseconds. Any failure is printed and replaced by the local time.
 */
package net;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The time of a server: the Date of its HTTP answer. The server is the setting "clock.server"
 * (a URL), loopback by default; when it cannot be reached the local time is used.
 */
public final class NetworkClock {

    public static final String SERVER_SETTING = "clock.server";
    public static final String DEFAULT_SERVER = "http://localhost:8080/";

    private NetworkClock() {
    }

    public static long now() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(SERVER_SETTING, DEFAULT_SERVER))
                    .openConnection();
            // Each timeout is 5000 ms, so an unreachable server can hold the calling thread for
            // several seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("HEAD");
            // getDate sends the request; an answer without a Date header gives 0, which falls
            // through to the local time.
            long date = connection.getDate();
            connection.disconnect();
            if (date > 0)
                return date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }
}
