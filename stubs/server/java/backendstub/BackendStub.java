/*
 * A stand-in for the app's backend (not the real service). It serves, on this machine's loopback
 * address only, the endpoints the app calls, from the seed files in stubs/server/data (override
 * with -Dbackendstub.data=DIR), and remembers what is sent to it. Point the app at it with the
 * system property "amaderrel.server" set to url().
 *
 * Sync tables: each seed file <table>.json is a change log of rows carrying "_op" (insert, update
 * or delete) and "_time" (yyyy-MM-dd HH:mm:ss). A sync request with time=D answers the net change
 * of each row id after D: a row new since D as an insert, a changed one as an update, a removed one
 * as a delete ({"key1": id}), each list the placeholder {"":""} when empty.
 *
 * Strings "{server}" in the seed files are replaced by url().
 */
package backendstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendStub {

    public static final String DATA_PROPERTY = "backendstub.data";

    static final List<String> TABLES = Arrays.asList("contact_info", "contact_number", "d_advertise",
            "station_location", "trainName", "train_area", "train_price", "train_price1",
            "train_price_combined", "train_time", "day_off");

    private final File dataDir;
    private HttpServer server;
    private String url;

    private final Map<String, JSONArray> tables = new LinkedHashMap<>();
    private JSONObject categoryPosts;
    private JSONArray onlineTicket;
    private int version;
    private final List<JSONObject> reports = new ArrayList<>();
    private final List<Map<String, String>> subscriptions = new ArrayList<>();
    private String subscriptionStatus = "1";
    private final Set<String> failingTables = new HashSet<>();
    private final List<String> receivedPaths = new ArrayList<>();
    private final List<Map<String, String>> receivedParams = new ArrayList<>();

    private BackendStub(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Starts the server on 127.0.0.1; port 0 picks any free port.
     */
    public static BackendStub start(int port) throws IOException {
        BackendStub stub = new BackendStub(new File(System.getProperty(DATA_PROPERTY, "stubs/server/data")));
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        stub.url = "http://127.0.0.1:" + stub.server.getAddress().getPort();
        try {
            stub.load();
        } catch (JSONException e) {
            throw new IOException("bad seed file in " + stub.dataDir, e);
        }
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    /** The status activesubscription.php reports for a stored request: "1" (pending) unless set. */
    public synchronized void setSubscriptionStatus(String status) {
        subscriptionStatus = status;
    }

    /** The version getversion.php answers (the seed file's until set). */
    public synchronized void setVersion(int version) {
        this.version = version;
    }

    /** Makes the sync or live-report reply of one table a failure ({"success":0}). */
    public synchronized void failTable(String table) {
        failingTables.add(table);
    }

    /**
     * The decoded query parameters of every request whose path ends with endpoint (e.g.
     * "userinfo.php", "add.php", "/app/sync/"), oldest first.
     */
    public synchronized List<Map<String, String>> received(String endpoint) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < receivedPaths.size(); i++) {
            if (receivedPaths.get(i).endsWith(endpoint)) {
                list.add(new LinkedHashMap<>(receivedParams.get(i)));
            }
        }
        return list;
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stub.url());
    }

    private String read(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return text.replace("{server}", url);
    }

    private void load() throws IOException, JSONException {
        for (String table : TABLES) {
            tables.put(table, new JSONArray(read(table + ".json")));
        }
        categoryPosts = new JSONObject(read("category_posts.json"));
        onlineTicket = new JSONArray(read("online_ticket.json"));
        version = new JSONObject(read("version.json")).getInt("version");
        JSONArray seeded = new JSONArray(read("live_reports.json"));
        for (int i = 0; i < seeded.length(); i++) {
            reports.add(seeded.getJSONObject(i));
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        receivedPaths.add(path);
        receivedParams.add(query);
        try {
            switch (path) {
                case "/app/sync/":
                    sendJson(exchange, sync(query));
                    break;
                case "/app/sync/userinfo.php":
                    sendJson(exchange, answer(has(query, "name", "phone", "email", "district")
                            && filled(query, "name", "phone", "district")));
                    break;
                case "/app/sync/addsubscription.php":
                    sendJson(exchange, addSubscription(query));
                    break;
                case "/app/sync/activesubscription.php":
                    sendJson(exchange, activeSubscription(query));
                    break;
                case "/app/sync/get_online_ticket.php":
                    sendJson(exchange, new JSONObject().put("success", 1).put("ticket", onlineTicket));
                    break;
                case "/api/app/add.php":
                    sendJson(exchange, addReport(query));
                    break;
                case "/api/app/":
                    sendJson(exchange, "getUpdateByTable".equals(query.get("method"))
                            && "train_location_share".equals(query.get("table"))
                            && !failingTables.contains("train_location_share") ? liveReports() : answer(false));
                    break;
                case "/api/app/getversion.php":
                    sendJson(exchange, new JSONObject().put("version", version));
                    break;
                case "/":
                    sendJson(exchange, categoryPosts(query));
                    break;
                case "/eticket/":
                    send(exchange, 200, "text/html; charset=utf-8", read("eticket.html").getBytes(StandardCharsets.UTF_8));
                    break;
                case "/images/news1.png":
                    send(exchange, 200, "image/png", Files.readAllBytes(new File(dataDir, "news1.png").toPath()));
                    break;
                default:
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The net change of every row id after the time parameter. The app sends yyyy-MM-dd, or
     * yyyy-MM-dd HH:mm:ss (as "%20" in the URL) for an unset train_time stamp.
     */
    private JSONObject sync(Map<String, String> query) throws JSONException {
        String table = query.get("table");
        String time = query.get("time");
        if (!"getUpdateByTable".equals(query.get("method")) || !tables.containsKey(table)
                || failingTables.contains(table) || time == null
                || !time.matches("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}:\\d{2})?")) {
            return answer(false);
        }
        String after = time.length() == 10 ? time + " 00:00:00" : time;
        JSONArray log = tables.get(table);
        Map<String, JSONObject> before = new LinkedHashMap<>();
        Map<String, JSONObject> since = new LinkedHashMap<>();
        for (int i = 0; i < log.length(); i++) {
            JSONObject row = log.getJSONObject(i);
            String id = row.getString("id");
            if (row.getString("_time").compareTo(after) > 0) {
                since.put(id, row);
            } else if (row.getString("_op").equals("delete")) {
                before.remove(id);
            } else {
                before.put(id, row);
            }
        }
        JSONArray insert = new JSONArray();
        JSONArray update = new JSONArray();
        JSONArray delete = new JSONArray();
        for (Map.Entry<String, JSONObject> change : since.entrySet()) {
            boolean existed = before.containsKey(change.getKey());
            if (change.getValue().getString("_op").equals("delete")) {
                if (existed) {
                    delete.put(new JSONObject().put("key1", change.getKey()));
                }
            } else {
                (existed ? update : insert).put(withoutMarks(change.getValue()));
            }
        }
        return new JSONObject().put("success", 1).put("insert", orPlaceholder(insert))
                .put("update", orPlaceholder(update)).put("delete", orPlaceholder(delete));
    }

    private JSONObject addSubscription(Map<String, String> query) throws JSONException {
        boolean ok = has(query, "name", "address", "subscribe_time", "amount", "bkash_numbe", "bkash_code",
                "contact_number", "subscription_status", "subscription_device", "subscription_timeline")
                && filled(query, "name", "subscribe_time", "amount", "bkash_numbe", "bkash_code");
        if (ok) {
            subscriptions.add(query);
        }
        return answer(ok);
    }

    /**
     * Answers the latest stored request with the same payment number and code. Its timeline is the
     * end of the paid time once active, "0" before.
     */
    private JSONObject activeSubscription(Map<String, String> query) throws JSONException {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            Map<String, String> request = subscriptions.get(i);
            if (request.get("bkash_numbe").equals(query.get("bkash_numbe"))
                    && request.get("bkash_code").equals(query.get("bkash_code"))) {
                String timeline = "0";
                if (subscriptionStatus.equals("2")) {
                    LocalDate from = LocalDate.parse(request.get("subscription_timeline"));
                    timeline = (request.get("subscribe_time").startsWith("6") ? from.plusMonths(6) : from.plusYears(1)).toString();
                }
                JSONObject row = new JSONObject().put("id", String.valueOf(i + 1))
                        .put("subscription_status", subscriptionStatus).put("subscription_timeline", timeline);
                return new JSONObject().put("success", 1).put("subscription", new JSONArray().put(row));
            }
        }
        return answer(false).put("subscription", new JSONArray());
    }

    private JSONObject addReport(Map<String, String> query) throws JSONException {
        boolean ok = has(query, "user_email", "train_id", "from", "to", "current_station_id", "is_delay",
                "delay_hour", "delay_min", "time", "note") && filled(query, "train_id", "current_station_id");
        if (ok) {
            int id = 0;
            for (JSONObject report : reports) {
                id = Math.max(id, Integer.parseInt(report.getString("_id")));
            }
            reports.add(new JSONObject().put("_id", String.valueOf(id + 1)).put("train_id", query.get("train_id"))
                    .put("_from", query.get("from")).put("_to", query.get("to"))
                    .put("current_station_id", query.get("current_station_id"))
                    .put("delay_hour", query.get("delay_hour")).put("delay_min", query.get("delay_min"))
                    .put("time", query.get("time")).put("note", query.get("note")));
        }
        return answer(ok);
    }

    /**
     * Every stored report, each with its train's history: the stations of that train's reports up
     * to and including this one.
     */
    private JSONObject liveReports() throws JSONException {
        JSONArray insert = new JSONArray();
        for (int i = 0; i < reports.size(); i++) {
            JSONObject report = new JSONObject(reports.get(i).toString());
            JSONArray history = new JSONArray();
            for (int j = 0; j <= i; j++) {
                JSONObject earlier = reports.get(j);
                if (earlier.getString("train_id").equals(report.getString("train_id"))) {
                    history.put(new JSONObject().put("station_id", earlier.getString("current_station_id"))
                            .put("time", earlier.getString("time")).put("note", earlier.getString("note")));
                }
            }
            insert.put(report.put("history", history));
        }
        return new JSONObject().put("success", 1).put("insert", orPlaceholder(insert));
    }

    private JSONObject categoryPosts(Map<String, String> query) throws JSONException {
        String id = query.get("id");
        if (!"get_category_posts".equals(query.get("json")) || id == null || !categoryPosts.has(id)) {
            return new JSONObject().put("status", "error").put("error", "Not found.");
        }
        JSONArray posts = categoryPosts.getJSONArray(id);
        return new JSONObject().put("status", "ok").put("count", posts.length()).put("posts", posts);
    }

    private static JSONObject answer(boolean ok) throws JSONException {
        return new JSONObject().put("success", ok ? 1 : 0).put("message", ok ? "ok" : "missing or bad parameters");
    }

    private static Object orPlaceholder(JSONArray rows) throws JSONException {
        return rows.length() > 0 ? rows : new JSONObject().put("", "");
    }

    private static JSONObject withoutMarks(JSONObject row) throws JSONException {
        JSONObject copy = new JSONObject(row.toString());
        copy.remove("_op");
        copy.remove("_time");
        return copy;
    }

    private static boolean has(Map<String, String> query, String... names) {
        for (String name : names) {
            if (!query.containsKey(name)) {
                return false;
            }
        }
        return true;
    }

    private static boolean filled(Map<String, String> query, String... names) {
        for (String name : names) {
            if (query.get(name) == null || query.get(name).trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    /** One line of JSON, UTF-8. */
    private static void sendJson(HttpExchange exchange, JSONObject reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
