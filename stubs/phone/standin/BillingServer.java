/*
 * Stand-in for the two billing servers (payphone.example and paymember.example), which can't be
 * had here: one small HTTPS server on 127.0.0.1:443. The JVM reaches it through settings only:
 * -Djdk.net.hosts.file=stubs/hosts and -Djavax.net.ssl.trustStore=stubs/billing.p12. It answers
 * from stubs/billing.json, keyed by app id, and answers unpaid.
 * Pay requests are sealed for the real server's private key, which only that server has: they are
 * refused.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.unicom.xiaowo.crypt.TripleDesUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BillingServer {
    private static final String KEY = "YOUR_3DES_KEY";
    // Kept JVM-wide, so that every Robolectric sandbox (each its own copy of this class) shares
    // the one server.
    private static final String SERVER = "standin.billing.server";

    public static synchronized void start() throws Exception {
        if (server() != null) {
            return;
        }
        final JSONObject apps = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/billing.json")), StandardCharsets.UTF_8));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, password);
        // The JDK's own TLS, whatever provider the app's sandbox puts first.
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                try {
                    answer(exchange, apps);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    exchange.close();
                }
            }
        });
        https.start();
        System.getProperties().put(SERVER, https);
    }

    /** For a test that answers one path itself; a null handler gives the path back. */
    public static synchronized void route(String path, HttpHandler handler) {
        try {
            server().removeContext(path);
        } catch (IllegalArgumentException e) {
            // the path had no handler of its own
        }
        if (handler != null) {
            server().createContext(path, handler);
        }
    }

    private static HttpsServer server() {
        return (HttpsServer) System.getProperties().get(SERVER);
    }

    private static void answer(HttpExchange exchange, JSONObject apps) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/phone/app/getServiceList")) {
            JSONObject app = apps.optJSONObject(new JSONObject(body).optString("appId"));
            JSONObject res = new JSONObject();
            if (app == null) {
                res.put("code", "1").put("msg", "unknown app");
            } else {
                JSONArray data = new JSONArray();
                for (int i = 0; i < app.getJSONArray("services").length(); i++) {
                    data.put(app.getJSONArray("services").getJSONObject(i));
                }
                res.put("code", "0").put("data", data);
            }
            send(exchange, 200, res.toString());
            return;
        }
        if (path.equals("/phone/uap/pay")) {
            send(exchange, 403, "");
            return;
        }
        JSONObject req = new JSONObject(TripleDesUtil.decrypt(body, KEY));
        JSONObject app = apps.optJSONObject(req.optString("appId"));
        JSONObject res = new JSONObject();
        switch (path) {
            case "/gameExchange/consumeCode/getConsumeCodesByAppid": {
                JSONArray consumeCode = new JSONArray();
                JSONArray realVaccode = new JSONArray();
                JSONArray plans = app == null ? new JSONArray() : app.getJSONArray("plans");
                for (int i = 0; i < plans.length(); i++) {
                    JSONObject plan = plans.getJSONObject(i);
                    consumeCode.put(new JSONObject().put("amount", plan.getLong("amount"))
                            .put("businessCode", plan.getString("businessCode"))
                            .put("consumeCodeId", plan.getString("consumeCodeId"))
                            .put("consumeCodeLevelName", plan.getString("consumeCodeLevelName")));
                    realVaccode.put(new JSONObject().put("fee", plan.getLong("amount")).put("vaccode", plan.getString("vaccode")));
                }
                res.put("consumeCode", consumeCode).put("realVaccode", realVaccode);
                send(exchange, 200, TripleDesUtil.encrypt(URLEncoder.encode(res.toString(), "UTF-8"), KEY));
                return;
            }
            case "/gameExchange/orderEncrypt/getOrderId":
                res.put("resultCode", "0000").put("resultMsg", "success")
                        .put("orderId", "" + System.currentTimeMillis()).put("uuid", UUID.randomUUID().toString());
                send(exchange, 200, TripleDesUtil.encrypt(res.toString(), KEY));
                return;
            case "/gameExchange/gameExchange/exchange":
                res.put("result", "1").put("resultCode", "6001").put("resultMsg", "not ordered");
                send(exchange, 200, TripleDesUtil.encrypt(URLEncoder.encode(res.toString(), "UTF-8"), KEY));
                return;
            case "/gameExchange/gameExchange/isSilentOrderRelation":
                res.put("resultCode", "0").put("resultMsg", "notSilent");
                send(exchange, 200, TripleDesUtil.encrypt(res.toString(), KEY));
                return;
            default:
                send(exchange, 404, "");
        }
    }

    /** Sends text with this status; an empty text sends no body. */
    public static void send(HttpExchange exchange, int status, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
