/*
 * Stands in for the organizations' portal servers and their phonebook, which can't be had here.
 * A small HTTP server on this machine's loopback address answers the requests the app makes
 * (the phonebook, the login configuration in XML and JSON, authenticate, the proxy patient list)
 * from the JSON files in its data folder (stubs/portal/data). Each organization is served under
 * <base URL><Id>/. To add an endpoint, add a route line in the constructor and a handler method.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Portal {

    /** Answers the requests of one route. */
    interface Handler {
        void handle(Call call) throws IOException;
    }

    /** Thrown by a handler to answer with an HTTP error status and a plain-text reason. */
    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String reason) {
            super(reason);
            this.status = status;
        }
    }

    /** Whose a ticket is, and until when it holds. */
    private record Session(JsonObject org, JsonObject account, long expires) {
    }

    private static final Gson GSON = new Gson();
    private static final int SUCCESS = 1, FAILED = 2, PASSWORD_EXPIRED = 3, MAX_ATTEMPTS_EXCEEDED = 16,
            INVALID_AUTH_TOKEN = 4002;

    private final HttpServer server;
    /** Keyed "METHOD path"; "{org}/" stands for an organization's URL. */
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JsonObject> orgs = new LinkedHashMap<>();
    /** Keyed "orgId/username" (username in lower case). */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, JsonObject> patients = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final File dataDir;

    private Portal(HttpServer server, File dataDir) throws IOException {
        this.server = server;
        this.dataDir = dataDir;
        for (JsonElement org : read(dataDir, "organizations.json").getAsJsonArray("Organizations")) {
            orgs.put(string(org.getAsJsonObject(), "Id"), org.getAsJsonObject());
        }
        for (JsonElement account : read(dataDir, "accounts.json").getAsJsonArray("Accounts")) {
            JsonObject a = account.getAsJsonObject();
            accounts.put(accountKey(string(a, "Org"), string(a, "Username")), a);
        }
        for (JsonElement patient : read(dataDir, "patients.json").getAsJsonArray("Patients")) {
            patients.put(string(patient.getAsJsonObject(), "Id"), patient.getAsJsonObject());
        }

        routes.put("GET phonebook", this::phonebook);
        routes.put("GET {org}/logo.png", this::logo);
        routes.put("GET {org}/LoginConfiguration.xml", this::loginConfigurationXml);
        routes.put("POST {org}/_2021/getLoginInformation", this::loginConfigurationJson);
        routes.put("POST {org}/api/authenticate", this::authenticate);
        routes.put("GET {org}/api/patientAccesses", this::patientAccesses);

        // Titled web view (issue 10): a page with the links, file upload and location request the
        // app's web view handles, and the PDF it links to (HEAD too: the web view asks a document's type first)
        routes.put("GET {org}/webview/visit.html", this::webViewFile);
        routes.put("GET {org}/webview/summary.pdf", this::webViewFile);
        routes.put("HEAD {org}/webview/summary.pdf", this::webViewFile);
    }

    /** Starts a stand-in on the loopback address; port 0 takes any free port. */
    public static Portal start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Portal portal = new Portal(server, dataDir);
        server.createContext("/", portal::dispatch);
        server.start();
        return portal;
    }

    /** Runs the stand-in until the process is stopped: arguments [port [data folder]]. */
    public static void main(String[] args) throws IOException {
        Portal portal = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/portal/data"));
        System.out.println("Portal stand-in at " + portal.getBaseUrl() + " (phonebook: " + portal.getBaseUrl() + "phonebook)");
    }

    /** The base URL, ending in "/". */
    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** One request to a route, addressed to an organization (null at the base URL). */
    final class Call {
        final HttpExchange exchange;
        final JsonObject org;
        private JsonObject body;

        Call(HttpExchange exchange, JsonObject org) {
            this.exchange = exchange;
            this.org = org;
        }

        /** The JSON body; {} when there is none. */
        JsonObject body() throws IOException {
            if (body == null) {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            }
            return body;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /**
         * The account whose ticket this organization issued, sent as "Authorization: Bearer
         * ticket"; refused with 401 when missing, unknown or expired. Each use extends the ticket.
         */
        JsonObject account() {
            String auth = header("Authorization");
            String ticket = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            Session session = sessions.get(ticket);
            if (session == null || session.org() != org || session.expires() < System.currentTimeMillis()) {
                throw new Refused(401, "No valid ticket");
            }
            sessions.put(ticket, new Session(org, session.account(), expiry(org)));
            return session.account();
        }

        void json(JsonElement answer) throws IOException {
            reply(200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }

        void text(int status, String message) throws IOException {
            reply(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }

        void reply(int status, String type, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String method = exchange.getRequestMethod();
        int slash = path.indexOf('/');
        JsonObject org = slash > 0 ? orgs.get(path.substring(0, slash)) : null;
        Handler handler = routes.get(org != null ? method + " {org}/" + path.substring(slash + 1) : method + " " + path);
        Call call = new Call(exchange, org);
        try {
            if (handler == null) {
                throw new Refused(404, "No such resource: " + method + " /" + path);
            }
            handler.handle(call);
        } catch (Refused e) {
            call.text(e.status, e.getMessage());
        } catch (JsonParseException | IllegalStateException e) {
            call.text(400, "Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            call.text(500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    // Titled web view (issue 10)

    /** A file of data/webview, the same for every organization; a HEAD gets its type only. */
    private void webViewFile(Call call) throws IOException {
        String name = call.exchange.getRequestURI().getPath().replaceAll(".*/", "");
        byte[] bytes = Files.readAllBytes(new File(dataDir, "webview/" + name).toPath());
        call.reply(200, name.endsWith(".pdf") ? "application/pdf" : "text/html",
                call.exchange.getRequestMethod().equals("HEAD") ? new byte[0] : bytes);
    }

    /** The phonebook: every organization's Phonebook entry with its Id and URL. */
    private void phonebook(Call call) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject org : orgs.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("Id", string(org, "Id"));
            entry.addProperty("Url", orgUrl(org));
            merge(entry, (JsonObject) resolved(object(org, "Phonebook"), orgUrl(org)));
            list.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("Organizations", list);
        call.json(answer);
    }

    /** A placeholder logo: a plain PNG in the organization's primary colour. */
    private void logo(Call call) throws IOException {
        String color = string(object(call.org, "Phonebook"), "PrimaryColor");
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(color != null ? Integer.parseInt(color.substring(1), 16) : 0x808080));
        graphics.fillRect(0, 0, 120, 40);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        call.reply(200, "image/png", png.toByteArray());
    }

    /** The login configuration as XML: LoginConfiguration with InfoBanner, Features and LoginMethods. */
    private void loginConfigurationXml(Call call) throws IOException {
        JsonObject config = loginConfiguration(call.org, null);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<LoginConfiguration>");
        appendXml(xml, "InfoBanner", config.get("Banner"));
        appendXml(xml, "Features", config.get("Features"));
        appendXml(xml, "LoginMethods", config.get("Methods"));
        xml.append("</LoginConfiguration>\n");
        call.reply(200, "application/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The login configuration as JSON, in the language of X-Epic-Locale where the data has it. */
    private void loginConfigurationJson(Call call) throws IOException {
        if (!call.body().has("SupportedApplications")) {
            throw new Refused(400, "SupportedApplications is missing");
        }
        call.json(loginConfiguration(call.org, call.header("X-Epic-Locale")));
    }

    private JsonObject loginConfiguration(JsonObject org, String locale) {
        JsonObject config = (JsonObject) resolved(object(org, "LoginConfiguration"), orgUrl(org));
        JsonObject translations = (JsonObject) config.remove("Translations");
        if (locale != null && translations != null) {
            JsonElement translation = translations.get(locale.split("[-_]")[0].toLowerCase(Locale.ROOT));
            if (translation != null) {
                merge(config, translation.getAsJsonObject());
            }
        }
        return config;
    }

    /**
     * Checks the Password, or the Token or AuthenticationToken, of Username and answers with a
     * Status; on Success or PasswordExpired also the account's identity, features and a ticket.
     * Wrong passwords count up to the organization's MaxLoginAttempts, which locks the account.
     */
    private void authenticate(Call call) throws IOException {
        JsonObject request = call.body();
        String username = string(request, "Username");
        String password = string(request, "Password");
        String token = string(request, "Token") != null ? string(request, "Token") : string(request, "AuthenticationToken");
        if (username == null || (password == null && token == null)) {
            throw new Refused(400, "Username and a Password, Token or AuthenticationToken are needed");
        }
        if (request.has("UsernameEncrypted") && request.get("UsernameEncrypted").getAsBoolean()) {
            throw new Refused(400, "The stand-in takes plain usernames only");
        }
        JsonObject org = call.org;
        JsonObject account = accounts.get(accountKey(string(org, "Id"), username));
        JsonObject state = account != null ? object(account, "State") : new JsonObject();
        int status;
        boolean locked = false;
        if (password != null) {
            int failed = account != null && account.has("FailedAttempts") ? account.get("FailedAttempts").getAsInt() : 0;
            int maxAttempts = org.has("MaxLoginAttempts") ? org.get("MaxLoginAttempts").getAsInt() : 5;
            boolean right = account != null && password.equals(string(account, "Password")) && failed < maxAttempts;
            if (account != null) {
                account.addProperty("FailedAttempts", right ? 0 : ++failed);
            }
            locked = !right && failed >= maxAttempts;
            status = right ? SUCCESS : FAILED;
        } else {
            status = account != null && array(account, "Tokens").contains(new JsonPrimitive(token)) ? SUCCESS : INVALID_AUTH_TOKEN;
        }
        if (status == SUCCESS && state.has("Status")) {
            status = state.get("Status").getAsInt();
        }

        JsonObject answer = new JsonObject();
        answer.addProperty("TwoFactorStatus", 2);
        answer.addProperty("ShowTerms", 0);
        answer.addProperty("Method", 1);
        if (status == SUCCESS || status == PASSWORD_EXPIRED) {
            merge(answer, object(org, "Authenticate"));
            String patientId = string(account, "Patient");
            if (patientId != null) {
                merge(answer, patientAccess(org, patientId));
            }
            answer.addProperty("AccountID", patientId != null ? patientId : string(account, "Username"));
            answer.addProperty("AuthUsername", string(account, "Username"));
            answer.addProperty("HomeURL", orgUrl(org));
            answer.addProperty("IsPatient", patientId != null);
            answer.add("FeatureInformation", features(org, !array(account, "Proxies").isEmpty()));
            JsonArray hosts = new JsonArray();
            hosts.add(server.getAddress().getAddress().getHostAddress());
            answer.add("AllowedHosts", hosts);
            answer.add("AllowedServiceAreas", new JsonArray());
            answer.add("EducationContentSourceFlags", new JsonArray());
            answer.addProperty("Ticket", issueTicket(org, account));
        }
        merge(answer, state);
        if (locked) {
            boolean canReset = object(org, "Phonebook").has("PasswordRecoveryUrl");
            answer.addProperty("CanRedirectToPasswordReset", canReset);
            status = canReset ? FAILED : MAX_ATTEMPTS_EXCEEDED;
        }
        answer.addProperty("Status", status);
        call.json(answer);
    }

    /** The proxy patient list: the records the ticket's account may see besides its own. */
    private void patientAccesses(Call call) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement patientId : array(call.account(), "Proxies")) {
            list.add(patientAccess(call.org, patientId.getAsString()));
        }
        call.json(list);
    }

    private JsonObject patientAccess(JsonObject org, String patientId) {
        JsonObject patient = patients.get(patientId);
        if (patient == null) {
            throw new IllegalArgumentException("No patient " + patientId + " in patients.json");
        }
        JsonObject access = patient.deepCopy();
        access.add("AccountID", access.remove("Id"));
        access.addProperty("HomeURL", orgUrl(org));
        access.add("FeatureInformation", features(org, false));
        return access;
    }

    /** FeatureInformation: the organization's features, and PROXYACCESS for an account with proxies. */
    private static JsonObject features(JsonObject org, boolean proxyAccess) {
        JsonArray enabled = array(org, "EnabledFeatures").deepCopy();
        if (proxyAccess) {
            enabled.add("PROXYACCESS");
        }
        JsonObject info = new JsonObject();
        info.add("EnabledFeatures", enabled);
        info.add("DisabledFeatures", new JsonArray());
        return info;
    }

    private String issueTicket(JsonObject org, JsonObject account) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String ticket = HexFormat.of().formatHex(bytes);
        sessions.put(ticket, new Session(org, account, expiry(org)));
        return ticket;
    }

    /** When a ticket used now ends: after the organization's TicketTimeout minutes (20 by default). */
    private static long expiry(JsonObject org) {
        JsonObject settings = object(org, "Authenticate");
        long minutes = settings.has("TicketTimeout") ? settings.get("TicketTimeout").getAsLong() : 20;
        return System.currentTimeMillis() + minutes * 60_000L;
    }

    private String orgUrl(JsonObject org) {
        return getBaseUrl() + string(org, "Id") + "/";
    }

    /** A copy of data in which each relative value of a key ending in "Url" is made absolute. */
    private static JsonElement resolved(JsonElement data, String orgUrl) {
        if (data.isJsonArray()) {
            JsonArray copy = new JsonArray();
            data.getAsJsonArray().forEach(item -> copy.add(resolved(item, orgUrl)));
            return copy;
        }
        if (!data.isJsonObject()) {
            return data.deepCopy();
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
            JsonElement value = e.getValue();
            boolean relativeUrl = e.getKey().endsWith("Url") && value.isJsonPrimitive() && !value.getAsString().contains("://");
            copy.add(e.getKey(), relativeUrl ? new JsonPrimitive(orgUrl + value.getAsString()) : resolved(value, orgUrl));
        }
        return copy;
    }

    /** Writes data as element tag: members as child elements, an array's items as tag less its "s". */
    private static void appendXml(StringBuilder xml, String tag, JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return;
        }
        xml.append('<').append(tag).append('>');
        if (data.isJsonObject()) {
            data.getAsJsonObject().entrySet().forEach(e -> appendXml(xml, e.getKey(), e.getValue()));
        } else if (data.isJsonArray()) {
            data.getAsJsonArray().forEach(item -> appendXml(xml, tag.substring(0, tag.length() - 1), item));
        } else {
            xml.append(data.getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        xml.append("</").append(tag).append('>');
    }

    private static JsonObject read(File dataDir, String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, name).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static String accountKey(String orgId, String username) {
        return orgId + "/" + username.toLowerCase(Locale.ROOT);
    }

    private static String string(JsonObject o, String key) {
        JsonElement value = o != null ? o.get(key) : null;
        return value != null && !value.isJsonNull() ? value.getAsString() : null;
    }

    private static JsonObject object(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static void merge(JsonObject target, JsonObject source) {
        source.entrySet().forEach(e -> target.add(e.getKey(), e.getValue().deepCopy()));
    }
}
