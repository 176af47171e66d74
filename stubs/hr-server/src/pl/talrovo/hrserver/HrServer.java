/*
 * Stand-in for the company's HR server, which cannot be had here. It serves, on 127.0.0.1, the endpoints
 * the TalroVo app calls (HrApi through Retrofit, the Volley requests in webview/, the web panel and a
 * download), computing every reply from the data file and the request.
 *
 * Data: read from the FILE SYSTEM, from the path given to start() (main: third argument), by default
 * stubs/hr-server/data.json relative to the working directory. State (tokens, codes, sessions, work logs,
 * Firebase tokens) lives in memory for one run.
 *
 * Start: java -cp <classes>:gson-2.10.1.jar pl.talrovo.hrserver.HrServer [port=0] [tokenLifetimeSeconds=3600] [dataFile]
 * (port 0: a free port). It prints its URL, http://127.0.0.1:PORT/ , which goes in the login form's server field.
 *
 * Paths are relative to that URL; repeated slashes are folded, as the company's server does: the Volley URLs
 * built from UrlChanger.getURL() contain "//api/", which the JDK's HttpServer refuses (400 "Bad request URI")
 * before any handler runs, so clients connect to a small relay that mends the request line (see relay()).
 * "Bearer" = header "Authorization: Bearer JWT"; a missing, unknown (not signed by this run) or expired
 * token gives 401. Errors are {"success":false,"error":"..."} (400 bad request, 401, 403, 404, 405).
 * Times are "yyyy-MM-dd HH:mm:ss" (DateTimeUtil.apiFormat), project dates "yyyy-MM-dd".
 *
 *  POST api/v1/auth/login    {"email","password","googleAuthCode"?,"source"?}
 *                            -> {"success":true,"data":{"token":JWT,"refreshToken":R}}; 401 on wrong credentials
 *  POST api/v1/auth/refresh  {"jwtToken","refreshToken","source"?} -> same as login (new JWT and refresh token,
 *                            the old refresh token is spent); 401 for an unknown refresh token or a jwtToken of
 *                            another user. The jwtToken may be expired (or empty).
 *  GET  api/v1/auth/post-login (bearer) -> {"success":true,"data":{"currentCompanyId":"1","roles":{"1":{"value":"ROLE_ADMIN"}}}}
 *  POST api/v1/auth/generate-mobile-login-token (bearer) -> {"success":true,"data":{"code":C}}, C single use, 120 s
 *  POST api-requests/list-for-rcp (bearer) {"latitude","longitude","radius"} -> [ProjectDto...]: projects of the
 *                            user's company whose requests_start_date..requests_end_date cover today
 *  POST api-calendar/register-work-time (bearer) WorkLogDto -> {"success":true,"data":{"id":N}}; 400 when
 *                            ids are missing/unknown for the company, times do not parse, start > stop,
 *                            coordinates are malformed or subcategory_id is not one of the project's
 *  GET  /                    panel page with a valid session cookie, else the login page
 *  GET  auth/login?token=C   valid unused code: cookie HRSESSID + panel page (tel:, mailto:, /auth/logout and a
 *                            download link); otherwise the login page. POST auth/login (form email, password) too.
 *  GET  auth/logout          ends the session, clears the cookie, 302 to /auth/login
 *  GET  panel/download/work-report.csv  needs the session cookie (403 without): CSV of the user's work logs
 * Volley (webview/): URLs from UrlChanger (getShortURL() = the server URL, getURL() = server URL + "/api/"), replies
 * are JSON objects, TalrovoJsonRequest.setToken(t) is expected to send "Authorization: Bearer t" as above:
 *  POST api/auth             (LoginRequest, assumed at UrlChanger.getURL() + StringConstants.LOGIN) {"email","password"}
 *                            as a JSON object (or form fields) -> {"token":JWT} (read as TokenPayloadData.token); 401
 *  POST api/set-firebase-token     FirebaseToken {"token","deviceId","deviceName"} -> {"success":true}; kept per
 *                            user and deviceId (a new token for the same device replaces the old one)
 *  POST api/delete-firebase-token  {"token":firebaseToken} -> {"success":true,"removed":N}
 *  POST api/contractors/get-sms-to-send, api/employees/get-sms-to-send  {"firebaseToken"} ->
 *                            {"result":[{"cech_id","cech_address","cech_content","cech_sending_status"}...]}: the
 *                            WAITING SMS of the user's company; 404 if the Firebase token is not registered for the user
 *
 * App side: Operator (the JWT payload's "users") = {"id":1,"email","name","role","companyId"} (the data file's
 * user without "password"); the app adds token and password itself. Payload: {"sub":email,"iat","exp","users"}
 * with "exp" in epoch seconds. UserPostLoginRole = {"value":"ROLE_..."}.
 */
package pl.talrovo.hrserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HrServer {
    public static final Path DEFAULT_DATA = Path.of("stubs/hr-server/data.json");
    static final long CODE_LIFETIME_SECONDS = 120;
    static final String SESSION_COOKIE = "HRSESSID";
    static final DateTimeFormatter API_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson GSON = new Gson();

    /** Ends a request early with a status and {"success":false,"error":message}. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    record Req(String method, String path, Map<String, String> query, String cookie, String auth, String body) {}
    record Reply(int status, String type, String body, Map<String, String> headers) {
        static Reply json(int status, JsonElement body) { return new Reply(status, "application/json; charset=utf-8", body.toString(), Map.of()); }
        static Reply html(String body, Map<String, String> headers) { return new Reply(200, "text/html; charset=utf-8", body, headers); }
    }
    record Code(String email, long expires) {}
    record StoredLog(String email, JsonObject log) {}

    private final ServerSocket front;   // the port clients use; each connection is relayed to http
    private final HttpServer http;      // on a private port behind front
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "hr-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final long tokenLifetime;
    private final JsonObject data;
    private final Jwt jwt = new Jwt();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> refreshTokens = new HashMap<>();   // refresh token -> e-mail
    private final Map<String, Code> codes = new HashMap<>();             // one-time code -> e-mail, expiry
    private final Map<String, String> sessions = new HashMap<>();        // web panel session id -> e-mail
    private final List<StoredLog> workLogs = new ArrayList<>();
    private final Map<String, Map<String, JsonObject>> firebase = new LinkedHashMap<>(); // e-mail -> deviceId -> token

    private HrServer(int port, long tokenLifetimeSeconds, Path dataFile) throws IOException {
        tokenLifetime = tokenLifetimeSeconds;
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(executor);
    }

    public static HrServer start(int port, long tokenLifetimeSeconds, Path dataFile) throws IOException {
        HrServer server = new HrServer(port, tokenLifetimeSeconds, dataFile);
        server.http.start();
        server.executor.execute(server::acceptLoop);
        System.out.println("HR server stand-in serving at " + server.url());
        return server;
    }

    public static HrServer start(int port, long tokenLifetimeSeconds) throws IOException {
        return start(port, tokenLifetimeSeconds, DEFAULT_DATA);
    }

    public int port() { return front.getLocalPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    /** The work logs stored by register-work-time, as the app sent them, oldest first. */
    public synchronized List<JsonObject> workLogs() {
        return workLogs.stream().map(s -> s.log().deepCopy()).toList();
    }

    /** The registered Firebase tokens: {"token","deviceId","deviceName","user":email} each. */
    public synchronized List<JsonObject> firebaseTokens() {
        List<JsonObject> result = new ArrayList<>();
        firebase.forEach((email, devices) -> devices.values().forEach(t -> {
            JsonObject o = t.deepCopy();
            o.addProperty("user", email);
            result.add(o);
        }));
        return result;
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        long lifetime = args.length > 1 ? Long.parseLong(args[1]) : 3600;
        HrServer server = start(port, lifetime, args.length > 2 ? Path.of(args[2]) : DEFAULT_DATA);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                executor.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Passes one connection (one request: replies say Connection: close) to http, folding "//" in the path. */
    private void relay(Socket client) {
        try (client; Socket back = new Socket("127.0.0.1", http.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) line.write(b);
            String[] parts = line.toString(StandardCharsets.ISO_8859_1).split(" ", 3);
            if (parts.length == 3) {
                int q = parts[1].indexOf('?') < 0 ? parts[1].length() : parts[1].indexOf('?');
                parts[1] = parts[1].substring(0, q).replaceAll("/{2,}", "/") + parts[1].substring(q);
            }
            back.getOutputStream().write((String.join(" ", parts) + "\n").getBytes(StandardCharsets.ISO_8859_1));
            executor.execute(() -> {
                try {
                    in.transferTo(back.getOutputStream());
                } catch (IOException ignored) {
                }
            });
            back.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), form(ex.getRequestURI().getRawQuery()),
                    String.join("; ", ex.getRequestHeaders().getOrDefault("Cookie", List.of())),
                    ex.getRequestHeaders().getFirst("Authorization"),
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                reply = route(req);
            }
        } catch (Fail f) {
            reply = Reply.json(f.status, obj("success", false, "error", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, obj("success", false, "error", String.valueOf(e)));
        }
        System.out.println("HR stand-in: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status());
        byte[] body = reply.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.getResponseHeaders().set("Connection", "close");
        reply.headers().forEach(ex.getResponseHeaders()::set);
        ex.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply route(Req req) {
        boolean get = req.method().equals("GET"), post = req.method().equals("POST");
        switch (req.path().replaceAll("/$", "")) {
            case "/api/v1/auth/login": if (post) return login(req); break;
            case "/api/v1/auth/refresh": if (post) return refresh(req); break;
            case "/api/v1/auth/post-login": if (get) return postLogin(req); break;
            case "/api/v1/auth/generate-mobile-login-token": if (post) return oneTimeCode(req); break;
            case "/api-requests/list-for-rcp": if (post) return listForRcp(req); break;
            case "/api-calendar/register-work-time": if (post) return registerWorkTime(req); break;
            case "/api/auth": if (post) return volleyLogin(req); break;
            case "/api/set-firebase-token": if (post) return setFirebaseToken(req); break;
            case "/api/delete-firebase-token": if (post) return deleteFirebaseToken(req); break;
            case "/api/contractors/get-sms-to-send": if (post) return smsToSend(req, "contractors"); break;
            case "/api/employees/get-sms-to-send": if (post) return smsToSend(req, "employees"); break;
            case "": if (get) return home(req); break;
            case "/auth/login": if (get || post) return webLogin(req); break;
            case "/auth/logout": if (get) return webLogout(req); break;
            case "/panel/download/work-report.csv": if (get) return download(req); break;
            default: throw new Fail(404, "no such endpoint: " + req.path());
        }
        throw new Fail(405, req.method() + " not allowed for " + req.path());
    }

    /** A JSON object from key, value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static Reply success(Object... data) {
        return Reply.json(200, obj("success", true, "data", obj(data)));
    }

    private static JsonObject body(Req req) {
        try {
            JsonElement e = JsonParser.parseString(req.body());
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        throw new Fail(400, "body must be a JSON object");
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<>();
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static String required(JsonObject o, String key) {
        String value = str(o, key);
        if (value == null || value.isBlank()) throw new Fail(400, "missing " + key);
        return value;
    }

    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new Fail(400, "missing or invalid " + key);
        return e.getAsDouble();
    }

    private static int integer(JsonObject o, String key) {
        double d = number(o, key);
        if (d != Math.rint(d)) throw new Fail(400, "missing or invalid " + key);
        return (int) d;
    }

    private static LocalDateTime time(JsonObject o, String key) {
        try {
            return LocalDateTime.parse(str(o, key), API_TIME);
        } catch (RuntimeException e) {
            throw new Fail(400, "missing or invalid " + key + " (yyyy-MM-dd HH:mm:ss)");
        }
    }

    private String randomId() {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    // ---- data ----

    private List<JsonObject> all(String kind) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray(kind).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private JsonObject user(String email) {
        return all("users").stream().filter(u -> str(u, "email").equalsIgnoreCase(String.valueOf(email))).findFirst().orElse(null);
    }

    private JsonObject checkCredentials(String email, String password) {
        JsonObject user = user(email);
        if (user == null || !str(user, "password").equals(password)) throw new Fail(401, "wrong e-mail or password");
        return user;
    }

    private List<JsonObject> projects(JsonObject user) {
        return all("projects").stream().filter(p -> str(p, "companyId").equals(str(user, "companyId"))).toList();
    }

    /** A copy of a data entry without the given keys. */
    private static JsonObject without(JsonObject o, String... keys) {
        JsonObject copy = o.deepCopy();
        for (String key : keys) copy.remove(key);
        return copy;
    }

    // ---- tokens ----

    private String newJwt(JsonObject user) {
        return jwt.sign(obj("sub", str(user, "email"), "iat", now(), "exp", now() + tokenLifetime,
                "users", without(user, "password")));
    }

    private Reply tokens(JsonObject user) {
        String refresh = randomId();
        refreshTokens.put(refresh, str(user, "email"));
        return success("token", newJwt(user), "refreshToken", refresh);
    }

    /** The user of the request's bearer token; 401 for a missing, unknown or expired one. */
    private JsonObject bearer(Req req) {
        if (req.auth() == null || req.auth().isBlank()) throw new Fail(401, "missing bearer token");
        JsonObject payload = jwt.verify(req.auth().replaceFirst("(?i)^Bearer\\s+", "").trim());
        JsonObject user = payload == null ? null : user(str(payload, "sub"));
        if (user == null) throw new Fail(401, "unknown token");
        if (payload.get("exp").getAsLong() <= now()) throw new Fail(401, "token expired");
        return user;
    }

    private Reply login(Req req) {
        JsonObject body = body(req);
        return tokens(checkCredentials(str(body, "email"), str(body, "password")));
    }

    private Reply refresh(Req req) {
        JsonObject body = body(req);
        String refresh = String.valueOf(str(body, "refreshToken")), email = refreshTokens.get(refresh), old = str(body, "jwtToken");
        if (email == null) throw new Fail(401, "unknown refresh token");
        if (old != null && !old.isEmpty()) {
            JsonObject payload = jwt.verify(old);  // may be expired, but must be this user's
            if (payload == null || !email.equals(str(payload, "sub"))) throw new Fail(401, "token does not match the refresh token");
        }
        refreshTokens.remove(refresh);
        return tokens(user(email));
    }

    private Reply volleyLogin(Req req) {
        JsonObject body = req.body().trim().startsWith("{") ? body(req) : GSON.toJsonTree(form(req.body())).getAsJsonObject();
        return Reply.json(200, obj("token", newJwt(checkCredentials(str(body, "email"), str(body, "password")))));
    }

    private Reply postLogin(Req req) {
        JsonObject user = bearer(req);
        return success("currentCompanyId", str(user, "companyId"),
                "roles", obj(str(user, "companyId"), obj("value", str(user, "role"))));
    }

    private Reply oneTimeCode(Req req) {
        JsonObject user = bearer(req);
        String code = randomId();
        codes.put(code, new Code(str(user, "email"), now() + CODE_LIFETIME_SECONDS));
        return success("code", code);
    }

    // ---- projects and work logs ----

    private Reply listForRcp(Req req) {
        JsonObject user = bearer(req), body = body(req);
        number(body, "latitude");
        number(body, "longitude");
        LocalDate today = LocalDate.now();
        JsonArray result = new JsonArray();
        for (JsonObject p : projects(user)) {
            if (!LocalDate.parse(str(p, "requests_start_date")).isAfter(today) && !LocalDate.parse(str(p, "requests_end_date")).isBefore(today)) {
                result.add(without(p, "companyId"));
            }
        }
        return Reply.json(200, result);
    }

    private Reply registerWorkTime(Req req) {
        JsonObject user = bearer(req), log = body(req);
        int requestId = integer(log, "requests_id"), positionId = integer(log, "positions_id"), contractorId = integer(log, "contractors_id");
        JsonObject project = projects(user).stream()
                .filter(p -> p.get("requests_id").getAsInt() == requestId && p.get("positions_id").getAsInt() == positionId)
                .findFirst().orElseThrow(() -> new Fail(400, "unknown project (requests_id, positions_id) for the user's company"));
        if (project.get("contractors_id").getAsInt() != contractorId) throw new Fail(400, "contractors_id does not match the project");
        time(log, "creation_timestamp");
        if (time(log, "start").isAfter(time(log, "stop"))) throw new Fail(400, "start is after stop");
        if (log.get("coordinates") == null || !log.get("coordinates").isJsonArray()) throw new Fail(400, "missing or invalid coordinates");
        for (JsonElement c : log.getAsJsonArray("coordinates")) {
            if (!c.isJsonObject()) throw new Fail(400, "invalid coordinates entry");
            time(c.getAsJsonObject(), "timestamp");
            number(c.getAsJsonObject(), "latitude");
            number(c.getAsJsonObject(), "longitude");
        }
        if (log.get("subcategory_id") != null && !log.get("subcategory_id").isJsonNull()) {
            int id = integer(log, "subcategory_id");
            boolean known = false;
            for (JsonElement c : JsonParser.parseString(str(project, "projects_subcategories")).getAsJsonArray()) {
                known |= c.getAsJsonObject().get("category_id").getAsInt() == id;
            }
            if (!known) throw new Fail(400, "subcategory_id " + id + " is not a category of the project");
        }
        workLogs.add(new StoredLog(str(user, "email"), log.deepCopy()));
        return success("id", workLogs.size());
    }

    // ---- Firebase tokens and SMS (Volley) ----

    private Reply setFirebaseToken(Req req) {
        JsonObject user = bearer(req), body = body(req);
        String deviceId = str(body, "deviceId") == null ? "" : str(body, "deviceId");
        firebase.computeIfAbsent(str(user, "email"), k -> new LinkedHashMap<>())
                .put(deviceId, obj("token", required(body, "token"), "deviceId", deviceId, "deviceName", str(body, "deviceName")));
        return Reply.json(200, obj("success", true));
    }

    private Reply deleteFirebaseToken(Req req) {
        JsonObject user = bearer(req);
        String token = required(body(req), "token");
        Map<String, JsonObject> devices = firebase.getOrDefault(str(user, "email"), new HashMap<>());
        int before = devices.size();
        devices.values().removeIf(t -> token.equals(str(t, "token")));
        return Reply.json(200, obj("success", true, "removed", before - devices.size()));
    }

    private Reply smsToSend(Req req, String type) {
        JsonObject user = bearer(req);
        String token = required(body(req), "firebaseToken");
        if (firebase.getOrDefault(str(user, "email"), Map.of()).values().stream().noneMatch(t -> token.equals(str(t, "token")))) {
            throw new Fail(404, "Firebase token not registered for this user");
        }
        JsonArray result = new JsonArray();
        for (JsonObject sms : all("sms")) {
            if (str(sms, "companyId").equals(str(user, "companyId")) && type.equals(str(sms, "type"))
                    && "WAITING".equals(str(sms, "cech_sending_status"))) {
                result.add(without(sms, "companyId", "type"));
            }
        }
        return Reply.json(200, obj("result", result));
    }

    // ---- web panel ----

    private String sessionId(Req req) {
        for (String cookie : req.cookie().split(";")) {
            String[] kv = cookie.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) return kv[1];
        }
        return null;
    }

    private Reply home(Req req) {
        String email = sessions.get(String.valueOf(sessionId(req)));
        return Reply.html(email != null ? panelPage(user(email)) : loginPage(null), Map.of());
    }

    private Reply webLogin(Req req) {
        String email;
        if (req.method().equals("POST")) {  // the login page's own form
            Map<String, String> f = form(req.body());
            JsonObject user = user(f.get("email"));
            if (user == null || !str(user, "password").equals(f.get("password"))) return Reply.html(loginPage("Wrong e-mail or password."), Map.of());
            email = str(user, "email");
        } else {
            Code code = codes.remove(String.valueOf(req.query().get("token")));
            if (code == null || code.expires() < now()) {
                return Reply.html(loginPage(req.query().containsKey("token") ? "The login code is invalid, used or expired." : null), Map.of());
            }
            email = code.email();
        }
        String session = randomId();
        sessions.put(session, email);
        return Reply.html(panelPage(user(email)), Map.of("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/; HttpOnly"));
    }

    private Reply webLogout(Req req) {
        sessions.remove(String.valueOf(sessionId(req)));
        return new Reply(302, "text/html; charset=utf-8", "",
                Map.of("Location", "/auth/login", "Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0"));
    }

    private Reply download(Req req) {
        String email = sessions.get(String.valueOf(sessionId(req)));
        if (email == null) throw new Fail(403, "the download needs a web panel session");
        StringBuilder csv = new StringBuilder("start;stop;contractors_id;requests_id;positions_id;subcategory_name\n");
        for (StoredLog s : workLogs) {
            JsonObject l = s.log();
            if (s.email().equals(email)) {
                csv.append(String.join(";", str(l, "start"), str(l, "stop"), str(l, "contractors_id"), str(l, "requests_id"),
                        str(l, "positions_id"), String.valueOf(str(l, "subcategory_name")))).append('\n');
            }
        }
        return new Reply(200, "text/csv; charset=utf-8", csv.toString(),
                Map.of("Content-Disposition", "attachment; filename=\"work-report.csv\""));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String panelPage(JsonObject user) {
        JsonObject company = all("companies").stream().filter(c -> str(c, "id").equals(str(user, "companyId"))).findFirst().orElseThrow();
        long logs = workLogs.stream().filter(s -> s.email().equals(str(user, "email"))).count();
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>HR panel</title></head><body>\n"
                + "<h1 id=\"panel\">" + esc(str(user, "name")) + " &ndash; " + esc(str(company, "name")) + "</h1>\n"
                + "<p><a id=\"call\" href=\"tel:" + esc(str(company, "phone")) + "\">" + esc(str(company, "phone")) + "</a></p>\n"
                + "<p><a id=\"mail\" href=\"mailto:" + esc(str(company, "email")) + "\">" + esc(str(company, "email")) + "</a></p>\n"
                + "<p><a id=\"download\" href=\"/panel/download/work-report.csv\" download>Work report (" + logs + " entries)</a></p>\n"
                + "<p><a id=\"logout\" href=\"/auth/logout\">Log out</a></p>\n</body></html>\n";
    }

    private static String loginPage(String message) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>HR login</title></head><body>\n"
                + (message == null ? "" : "<p id=\"message\">" + esc(message) + "</p>\n")
                + "<form id=\"login\" method=\"post\" action=\"/auth/login\">\n"
                + "<input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\"><button type=\"submit\">Log in</button>\n"
                + "</form>\n</body></html>\n";
    }
}
