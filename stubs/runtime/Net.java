// Stand-in for the engine's network module: logs in against the game server over HTTP.
package runtime;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The server is named by the system property "runtime.net.server" (default: loopback). A login
 * POSTs user, pwd and, when given, data (form-encoded) to {server}/login on a background thread;
 * HTTP 200 reports the response text through onSuccess, anything else onFailed. The listener is
 * called on the main loop.
 */
public class Net {
    public static final String SERVER_PROPERTY = "runtime.net.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    public interface Listener {
        void onFailed();

        void onSuccess(String data);
    }

    public void request(final Listener listener, final String user, final String pwd, final Object data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    result = login(user, pwd, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String answer = result;
                Engine.loop.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer == null) {
                            listener.onFailed();
                        } else {
                            listener.onSuccess(answer);
                        }
                    }
                });
            }
        }, "login").start();
    }

    private static String login(String user, String pwd, Object data) throws Exception {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        StringBuilder body = new StringBuilder();
        body.append("user=").append(URLEncoder.encode(user == null ? "" : user, "UTF-8"));
        body.append("&pwd=").append(URLEncoder.encode(pwd == null ? "" : pwd, "UTF-8"));
        if (data != null) {
            body.append("&data=").append(URLEncoder.encode(data.toString(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(server + "/login").openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                bytes.write(chunk, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
