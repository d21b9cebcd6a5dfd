/*
 * Stands in for the organizations' portal servers and their phonebook, which can't be had here.
 * A small HTTP server on this machine's loopback address answers the requests the app makes (the
 * route table in the constructor lists them, by area) from the JSON files in its data folder
 * (stubs/portal/data). Each organization is served under <base URL><Id>/. To add an endpoint, add
 * a route line in the constructor and a handler method.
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
import java.math.BigDecimal;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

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
    /** patients.json's Pages: each page's title, by its path. */
    private final JsonObject patientPages;
    private final Map<String, Session> sessions = new HashMap<>();
    private final JsonObject vaccinations;
    private final SecureRandom random = new SecureRandom();
    /** Medications: each patient's list (medications.json), and the refill requests received. */
    private final JsonObject medications;
    private final List<JsonObject> refillRequests = new CopyOnWriteArrayList<>();
    /** scheduling.json; its Appointments grow as slots are booked. */
    private final JsonObject scheduling;
    // Appointment arrival: the check-ins received.
    private final List<JsonObject> arrivalCheckIns = new CopyOnWriteArrayList<>();
    // Attachments and media: the data folder the document files are read from, and the documents by Id.
    private final File dataDir;
    private final Map<String, JsonObject> documents = new HashMap<>();
    /** Telehealth: telehealth.json, each visit's polls and initializations, and the statuses received. */
    private final JsonObject telehealth;
    private final Map<String, Integer> providerPolls = new HashMap<>();
    private final Set<String> videoKeys = new HashSet<>();
    private final List<JsonObject> telehealthStatuses = new CopyOnWriteArrayList<>();
    /**
     * Login workflows (issue 7): workflows.json, the accounts a two-factor code was sent to, and the
     * SAML logins' one-time verifiers with their accounts.
     */
    private final JsonObject workflows;
    private final Set<String> twoFactorCodesSent = new HashSet<>();
    private final Map<String, JsonObject> samlVerifiers = new HashMap<>();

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
        medications = object(read(dataDir, "medications.json"), "Medications");

        routes.put("GET phonebook", this::phonebook);
        routes.put("GET {org}/logo.png", this::logo);
        routes.put("GET {org}/LoginConfiguration.xml", this::loginConfigurationXml);
        routes.put("POST {org}/_2021/getLoginInformation", this::loginConfigurationJson);
        routes.put("POST {org}/api/authenticate", this::authenticate);
        routes.put("GET {org}/api/patientAccesses", this::patientAccesses);

        // Infection control: the vaccination status and the immunization-registry query
        vaccinations = read(dataDir, "vaccinations.json");
        routes.put("POST {org}/api/infectioncontrol/covidVaccinationStatus", this::covidVaccinationStatus);
        routes.put("POST {org}/api/infectioncontrol/queryImmunizationRegistry", this::queryImmunizationRegistry);
        // Medications
        routes.put("POST {org}/api/2014/Medications/GetMedications", this::medications);
        routes.put("POST {org}/api/2014/Medications/GetRefillPaymentInformation", this::refillPaymentInformation);
        routes.put("POST {org}/api/2014/Medications/RequestRefills", this::requestRefills);
        // Appointments and scheduling: slot review, booking, and a booked appointment's details
        scheduling = read(dataDir, "scheduling.json");
        routes.put("POST {org}/api/2011/scheduling/slotReview", this::slotReview);
        routes.put("POST {org}/api/2011/scheduling/post", this::postAppointment);
        routes.put("POST {org}/api/2014/Appointments/GetAppointmentDetails", this::appointmentDetails);
        // Appointment arrival: a patient who arrived checks in for a booked appointment of scheduling.json
        routes.put("POST {org}/api/appointments/arrival/checkIn", this::arrivalCheckIn);
        // Attachments and media: a document's details and content, the notice that one was saved, and
        // the generic jump page that previews one.
        for (JsonElement document : read(dataDir, "documents.json").getAsJsonArray("Documents")) {
            documents.put(string(document.getAsJsonObject(), "Id"), document.getAsJsonObject());
        }
        routes.put("POST {org}/api/documents/load", this::loadDocument);
        routes.put("POST {org}/api/documents/downloaded", this::documentDownloaded);
        routes.put("GET {org}/GenericMOJump", this::genericJump);
        // Titled web view (issue 10): a page with the links, file upload and location request the
        // app's web view handles, and the PDF it links to (HEAD too: the web view asks a document's type first)
        routes.put("GET {org}/webview/visit.html", this::webViewFile);
        routes.put("GET {org}/webview/summary.pdf", this::webViewFile);
        routes.put("HEAD {org}/webview/summary.pdf", this::webViewFile);
        // Telehealth: the waiting-room link and page, provider status, video initialization, connection and streaming statuses
        telehealth = read(dataDir, "telehealth.json");
        routes.put("POST {org}/api/2019/ExtensibleLink/GetExtensibleLink", this::waitingRoomLink);
        routes.put("GET {org}/telehealth/waitingroom", this::waitingRoomPage);
        routes.put("POST {org}/api/2019/Telemedicine/GetProviderStatus", this::providerStatus);
        routes.put("POST {org}/api/2013/Telemedicine/Initialize", this::initializeVideo);
        routes.put("POST {org}/api/2013/Telemedicine/SetConnectionStatus", this::telehealthStatus);
        routes.put("POST {org}/api/2013/Telemedicine/SetStreamingStatus", this::telehealthStatus);
        // Login workflows (issue 7): two-factor codes, the expired password's change, accepting the terms, and
        // the pages the login opens (account pages, terms, pre-login page, SAML login page and its form)
        workflows = read(dataDir, "workflows.json");
        for (String page : object(workflows, "Pages").keySet()) {
            routes.put("GET {org}/" + page, this::workflowPage);
        }
        routes.put("POST {org}/saml/login", this::samlLogin);
        routes.put("POST {org}/api/twoFactor/information", this::twoFactorInformation);
        routes.put("POST {org}/api/twoFactor/sendCode", this::sendTwoFactorCode);
        routes.put("POST {org}/api/twoFactor/verifyCode", this::verifyTwoFactorCode);
        routes.put("POST {org}/api/passwordChange", this::changePassword);
        routes.put("POST {org}/api/terms/accept", this::acceptTerms);
        // Component API (issue 9): the MyChartNow activities of a patient.
        routes.put("GET {org}/api/myChartNow/activities", this::myChartNowActivities);
        // Component API (issue 21): the pages the web launchers open, for the patient asked
        patientPages = object(read(dataDir, "patients.json"), "Pages");
        for (String page : patientPages.keySet()) {
            routes.put("GET {org}/" + page, this::patientPage);
        }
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

        /** The body as text, e.g. an XML request. */
        String text() throws IOException {
            return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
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

    // Login workflows (issue 7)

    /** A page of workflows.json's Pages, by its path under the organization's URL. */
    private void workflowPage(Call call) throws IOException {
        String path = call.exchange.getRequestURI().getPath();
        String page = string(object(workflows, "Pages"), path.substring(path.indexOf('/', 1) + 1));
        call.reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The SAML login page's form (username, password): right credentials go back to the app with
     * epichttp://samllogin, the username as clientid and a verifier that authenticate takes once.
     */
    private void samlLogin(Call call) throws IOException {
        String form = call.text();
        String username = queryParameter(form, "username");
        JsonObject account = username != null ? accounts.get(accountKey(string(call.org, "Id"), username)) : null;
        if (account == null || !string(account, "Password").equals(queryParameter(form, "password"))) {
            throw new Refused(403, "Wrong username or password");
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String verifier = HexFormat.of().formatHex(bytes);
        samlVerifiers.put(verifier, account);
        call.exchange.getResponseHeaders().set("Location", "epichttp://samllogin?clientid=" + username + "&verifier=" + verifier);
        call.reply(302, "text/plain", new byte[0]);
    }

    /** Where the account's codes can go: its State's TwoFactorAllowedDestinations. */
    private static List<String> twoFactorDestinations(JsonObject account) {
        String destinations = string(object(account, "State"), "TwoFactorAllowedDestinations");
        return destinations != null ? List.of(destinations.split(",")) : List.of();
    }

    private void twoFactorInformation(Call call) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("Destinations", GSON.toJsonTree(twoFactorDestinations(call.account())));
        call.json(answer);
    }

    /** "Sends" workflows.json's TwoFactorCode to one of the ticket's account's Destination. */
    private void sendTwoFactorCode(Call call) throws IOException {
        JsonObject account = call.account();
        if (!twoFactorDestinations(account).contains(string(call.body(), "Destination"))) {
            throw new Refused(400, "Not a destination of the account");
        }
        twoFactorCodesSent.add(accountKey(string(account, "Org"), string(account, "Username")));
        call.text(200, "");
    }

    /** 200 for the sent code (once), else 403. */
    private void verifyTwoFactorCode(Call call) throws IOException {
        JsonObject account = call.account();
        if (!twoFactorCodesSent.remove(accountKey(string(account, "Org"), string(account, "Username")))
                || !string(workflows, "TwoFactorCode").equals(string(call.body(), "Code"))) {
            throw new Refused(403, "Wrong code");
        }
        call.text(200, "");
    }

    /** With the right CurrentPassword the account takes NewPassword and its password no longer expired; else 403. */
    private void changePassword(Call call) throws IOException {
        JsonObject account = call.account();
        String newPassword = string(call.body(), "NewPassword");
        if (!string(account, "Password").equals(string(call.body(), "CurrentPassword")) || newPassword == null || newPassword.isEmpty()) {
            throw new Refused(403, "Password not changed");
        }
        account.addProperty("Password", newPassword);
        object(account, "State").remove("Status");
        call.text(200, "");
    }

    /** The ticket's account accepted the terms: they are not shown again. */
    private void acceptTerms(Call call) throws IOException {
        object(call.account(), "State").remove("ShowTerms");
        call.text(200, "");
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
            boolean known = account != null && (array(account, "Tokens").contains(new JsonPrimitive(token)) || samlVerifiers.remove(token) == account);
            status = known ? SUCCESS : INVALID_AUTH_TOKEN;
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

    // Infection control

    /**
     * The vaccination record of the patient who asks: the ticket's own patient, or before login the
     * one a restricted access token names (RestrictedAccessUserId). 404 when the organization has none.
     */
    private JsonObject vaccinationRecord(Call call) throws IOException {
        String userId = string(call.body(), "RestrictedAccessUserId");
        String patientId = userId != null ? userId : string(call.account(), "Patient");
        JsonObject patients = object(object(object(vaccinations, "Organizations"), string(call.org, "Id")), "Patients");
        if (patientId == null || !patients.has(patientId)) {
            throw new Refused(404, "No vaccination record");
        }
        return patients.getAsJsonObject(patientId);
    }

    /** The patient's CovidVaccinationInfo and the organization's infection-control Features. */
    private void covidVaccinationStatus(Call call) throws IOException {
        JsonObject record = (JsonObject) resolved(vaccinationRecord(call), orgUrl(call.org));
        for (String standInKey : new String[]{"RegistryPolls", "PollsLeft", "RegistryOutcome", "NewData"}) {
            record.remove(standInKey);
        }
        JsonObject answer = new JsonObject();
        answer.add("VaccinationInfo", record);
        answer.add("Features", array(object(object(vaccinations, "Organizations"), string(call.org, "Id")), "Features"));
        call.json(answer);
    }

    /**
     * SaveRequest true files a request (HasSubmittedRequest). Otherwise a query starts InProgress and
     * stays so for RegistryPolls more answers (default 0), then ends in RegistryOutcome; CompleteNewData
     * puts NewData into the record. Answers the RegistryQuery.
     */
    private void queryImmunizationRegistry(Call call) throws IOException {
        JsonObject record = vaccinationRecord(call);
        JsonObject query = record.getAsJsonObject("RegistryQuery");
        int pollsLeft = record.has("PollsLeft") ? record.get("PollsLeft").getAsInt() : 0;
        if (call.body().has("SaveRequest") && call.body().get("SaveRequest").getAsBoolean()) {
            record.addProperty("HasSubmittedRequest", true);
        } else if (!"InProgress".equals(string(query, "Status"))) {
            query.addProperty("Status", "InProgress");
            record.addProperty("PollsLeft", record.has("RegistryPolls") ? record.get("RegistryPolls").getAsInt() : 0);
        } else if (pollsLeft > 0) {
            record.addProperty("PollsLeft", pollsLeft - 1);
        } else {
            String outcome = string(record, "RegistryOutcome");
            if ("CompleteNewData".equals(outcome)) {
                merge(record, object(record, "NewData"));
            }
            query.addProperty("Status", outcome);
        }
        JsonObject answer = new JsonObject();
        answer.add("RegistryQuery", query.deepCopy());
        call.json(answer);
    }

    // Medications: the XML requests of the medication list and refills, answered from medications.json.

    /** The refill requests received, each as {Patient, PharmacyID, MedicationIDs, Comments}. */
    public List<JsonObject> getRefillRequests() {
        return refillRequests;
    }

    /** GetMedications: the patient's medications, each element named after its data keys. */
    private void medications(Call call) throws IOException {
        StringBuilder xml = new StringBuilder("<GetMedicationsResponse>");
        appendXml(xml, "Medications", array(medications, requestedPatient(call)));
        replyXml(call, xml.append("</GetMedicationsResponse>"));
    }

    /** GetRefillPaymentInformation: each refill's price as an order (OrderID = medication ID), and the totals. */
    private void refillPaymentInformation(Call call) throws IOException {
        JsonArray patientMedications = array(medications, requestedPatient(call));
        BigDecimal total = BigDecimal.ZERO, totalPreAuthorization = BigDecimal.ZERO;
        StringBuilder orders = new StringBuilder();
        for (String id : xmlValues(requestText(call), "MedicationID")) {
            JsonObject medication = medication(patientMedications, id);
            BigDecimal price = new BigDecimal(string(medication, "EstimatedPrice"));
            BigDecimal preAuthorization = new BigDecimal(string(medication, "PreAuthorizationAmount"));
            total = total.add(price);
            totalPreAuthorization = totalPreAuthorization.add(preAuthorization);
            JsonObject order = new JsonObject();
            order.addProperty("OrderID", id);
            order.addProperty("EstimatedPrice", price);
            order.addProperty("PreAuthorizationAmount", preAuthorization);
            order.addProperty("CanOrder", true);
            appendXml(orders, "MedicationRefillPaymentInformation", order);
        }
        StringBuilder xml = new StringBuilder("<GetRefillPaymentInformationResponse>");
        appendXml(xml, "TotalEstimatedPrice", new JsonPrimitive(total));
        appendXml(xml, "TotalPreAuthorizationAmount", new JsonPrimitive(totalPreAuthorization));
        appendXml(xml, "GatewayConfigured", new JsonPrimitive(false));
        xml.append("<MedicationsRefillPaymentInformation>").append(orders).append("</MedicationsRefillPaymentInformation>");
        replyXml(call, xml.append("</GetRefillPaymentInformationResponse>"));
    }

    /** RequestRefills: records the refill of the patient's refillable medications, with comments and pharmacy. */
    private void requestRefills(Call call) throws IOException {
        String patientId = requestedPatient(call);
        String text = requestText(call);
        JsonArray ids = new JsonArray(), comments = new JsonArray();
        xmlValues(text, "MedicationID").forEach(id -> ids.add(string(medication(array(medications, patientId), id), "ID")));
        xmlValues(text, "Comment").forEach(comments::add);
        JsonObject request = new JsonObject();
        request.addProperty("Patient", patientId);
        xmlValues(text, "PharmacyID").forEach(id -> request.addProperty("PharmacyID", id));
        request.add("MedicationIDs", ids);
        request.add("Comments", comments);
        refillRequests.add(request);
        replyXml(call, new StringBuilder("<RequestRefillsResponse><Success>true</Success></RequestRefillsResponse>"));
    }

    /** A refillable medication of the list; 400 for any other id. */
    private static JsonObject medication(JsonArray list, String id) {
        for (JsonElement medication : list) {
            if (id.equals(string(medication.getAsJsonObject(), "ID")) && medication.getAsJsonObject().get("IsRefillable").getAsBoolean()) {
                return medication.getAsJsonObject();
            }
        }
        throw new Refused(400, "No refillable medication " + id);
    }

    /** The patient a request is for (X-Patient-Account-Id): the ticket's account's own record or a proxy's; else 403. */
    private static String requestedPatient(Call call) {
        JsonObject account = call.account();
        String patientId = call.header("X-Patient-Account-Id");
        if (patientId == null || !(patientId.equals(string(account, "Patient")) || array(account, "Proxies").contains(new JsonPrimitive(patientId)))) {
            throw new Refused(403, "Not a patient of this account: " + patientId);
        }
        return patientId;
    }

    private static String requestText(Call call) throws IOException {
        return new String(call.exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The text of each element tag (empty for an empty element), in document order. */
    private static List<String> xmlValues(String xml, String tag) {
        List<String> values = new ArrayList<>();
        Matcher m = Pattern.compile("<" + tag + "(?:\\s[^>]*)?(?:/>|>([^<]*)</" + tag + ">)").matcher(xml);
        while (m.find()) {
            values.add(m.group(1) == null ? "" : m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&apos;", "'").replace("&amp;", "&"));
        }
        return values;
    }

    private static void replyXml(Call call, StringBuilder xml) throws IOException {
        call.reply(200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    // Component API (issue 9)

    /** The NowActivities of the patient asked for (X-Patient-Account-Id). */
    private void myChartNowActivities(Call call) throws IOException {
        call.json(array(patients.get(requestedPatient(call)), "NowActivities"));
    }

    /**
     * A page of Pages for a signed-in user: its title and the name of the patient asked for
     * (X-Patient-Account-Id, else the ticket's account's own record).
     */
    private void patientPage(Call call) throws IOException {
        String path = call.exchange.getRequestURI().getPath();
        String title = string(patientPages, path.substring(path.indexOf('/', 1) + 1));
        String patientId = call.header("X-Patient-Account-Id") != null ? requestedPatient(call) : string(call.account(), "Patient");
        String name = patientId != null ? string(patients.get(patientId), "Name") : "";
        String page = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + name + "</p></body></html>";
        call.reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject patientAccess(JsonObject org, String patientId) {
        JsonObject patient = patients.get(patientId);
        if (patient == null) {
            throw new IllegalArgumentException("No patient " + patientId + " in patients.json");
        }
        JsonObject access = patient.deepCopy();
        access.add("AccountID", access.remove("Id"));
        access.addProperty("HomeURL", orgUrl(org));
        if (!access.has("FeatureInformation")) {
            access.add("FeatureInformation", features(org, false));
        }
        return access;
    }

    // Attachments and media

    /** The organization's document with this id; 404 when it has none, or orgId names another organization. */
    private JsonObject document(JsonObject org, String id, String orgId) {
        JsonObject document = documents.get(id);
        if (document == null || !string(document, "Org").equals(string(org, "Id")) 
                || orgId != null && !orgId.isEmpty() && !orgId.equals(string(org, "Id"))) {
            throw new Refused(404, "No document " + id);
        }
        return document;
    }

    /** A document's Id, Name, Type and Content (Base64), for a signed-in user. */
    private void loadDocument(Call call) throws IOException {
        call.account();
        JsonObject request = call.body();
        JsonObject document = document(call.org, string(request, "DocumentId"), string(request, "OrganizationId"));
        JsonObject answer = new JsonObject();
        for (String key : new String[] {"Id", "Name", "Type"}) {
            answer.add(key, document.get(key));
        }
        answer.addProperty("Content", Base64.getEncoder().encodeToString(Files.readAllBytes(new File(dataDir, string(document, "File")).toPath())));
        call.json(answer);
    }

    /** The user saved the document DocumentId to their device: acknowledged. */
    private void documentDownloaded(Call call) throws IOException {
        call.account();
        document(call.org, string(call.body(), "DocumentId"), null);
        call.json(new JsonObject());
    }

    /**
     * The page the app opens for its link KEY_GENERIC_LINK; for "epichttp://previewtiff?dcsId=..."
     * the TIFF document drawn as a PNG.
     */
    private void genericJump(Call call) throws IOException {
        URI link = URI.create(queryParameter(call.exchange.getRequestURI().getRawQuery(), "KEY_GENERIC_LINK"));
        if (!"previewtiff".equals(link.getHost())) {
            throw new Refused(404, "No page for " + link);
        }
        JsonObject document = document(call.org, queryParameter(link.getRawQuery(), "dcsId"), queryParameter(link.getRawQuery(), "org"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(ImageIO.read(new File(dataDir, string(document, "File"))), "png", png);
        String page = "<html><body><h3>" + string(document, "Name") + "</h3><img src=\"data:image/png;base64,"
                + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"/></body></html>";
        call.reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** The decoded value of name in a raw query, or null. */
    private static String queryParameter(String rawQuery, String name) {
        for (String pair : rawQuery != null ? rawQuery.split("&") : new String[0]) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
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

    // region Appointments and scheduling

    private static final String SERVICE_2011 = "urn:patientportal:service:2011";

    /**
     * SlotReviewInformation of the request's Slot: the provider, department, visit type and time,
     * the visit type's instructions and warnings, and a Status when it can't be booked.
     */
    private void slotReview(Call call) throws IOException {
        Element slot = requestSlot(call);
        JsonObject visitType = schedulingItem("VisitTypes", text(slot, "VisitTypeID"));
        JsonObject provider = schedulingItem("Providers", text(slot, "ProviderID"));
        String start = text(slot, "DateTime");
        JsonObject review = new JsonObject();
        review.addProperty("Status", slotStatus(patient(call), slot));
        review.addProperty("CommentsRequired", visitType.has("CommentsRequired") && visitType.get("CommentsRequired").getAsBoolean());
        review.addProperty("Date", start.substring(0, 10));
        review.addProperty("Time", start);
        review.add("Provider", provider);
        JsonObject visitTypeName = new JsonObject();
        visitTypeName.addProperty("Name", string(visitType, "Name"));
        review.add("VisitType", visitTypeName);
        review.addProperty("Instructions", string(visitType, "Instructions"));
        JsonObject providerDepartment = new JsonObject();
        providerDepartment.add("Provider", provider);
        providerDepartment.add("Department", schedulingItem("Departments", text(slot, "DepartmentID")));
        JsonArray providerDepartments = new JsonArray();
        providerDepartments.add(providerDepartment);
        review.add("ProviderDepartments", providerDepartments);
        review.add("Warnings", array(visitType, "Warnings"));
        call.reply(200, "text/xml; charset=utf-8", xml("SlotReviewInformation", review));
    }

    /**
     * PostAppointmentInformation: books the request's Slot for the patient (Success and the new
     * AppointmentID), unless it can't be booked or its visit type's PostOutcome says otherwise.
     */
    private void postAppointment(Call call) throws IOException {
        Element slot = requestSlot(call);
        String patient = patient(call);
        String outcome = slotStatus(patient, slot).isEmpty() ? string(schedulingItem("VisitTypes", text(slot, "VisitTypeID")), "PostOutcome") : "Failed";
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", outcome == null);
        answer.addProperty("Timeout", "Timeout".equals(outcome));
        if (outcome == null) {
            JsonArray appointments = scheduling.getAsJsonArray("Appointments");
            JsonObject appointment = new JsonObject();
            appointment.addProperty("Patient", patient);
            appointment.addProperty("Csn", String.valueOf(9001 + appointments.size()));
            for (String key : new String[] {"ProviderID", "DepartmentID", "VisitTypeID", "DateTime"}) {
                appointment.addProperty(key, text(slot, key));
            }
            appointments.add(appointment);
            answer.add("AppointmentID", appointment.get("Csn"));
        }
        call.reply(200, "text/xml; charset=utf-8", xml("PostAppointmentInformation", answer));
    }

    /** slottaken, anotherappt or duplicatevisit when the patient can't book the slot; "" when they can. */
    private String slotStatus(String patient, Element slot) {
        String start = text(slot, "DateTime");
        String status = "";
        for (JsonElement booked : array(scheduling, "Appointments")) {
            JsonObject appointment = booked.getAsJsonObject();
            String bookedStart = string(appointment, "DateTime");
            if (start.equals(bookedStart) && text(slot, "ProviderID").equals(string(appointment, "ProviderID"))) {
                return "slottaken";
            } else if (patient.equals(string(appointment, "Patient")) && start.equals(bookedStart)) {
                status = "anotherappt";
            } else if (patient.equals(string(appointment, "Patient")) && status.isEmpty()
                    && text(slot, "VisitTypeID").equals(string(appointment, "VisitTypeID")) && start.startsWith(bookedStart.substring(0, 10))) {
                status = "duplicatevisit";
            }
        }
        return status;
    }

    /** The patient a request is for: X-Patient-Account-Id, else the ticket's account's own record. */
    private static String patient(Call call) {
        String own = string(call.account(), "Patient");
        String patient = call.header("X-Patient-Account-Id");
        return patient != null ? patient : own != null ? own : "";
    }

    /** The Slot element of the XML request; refused with 400 without one. */
    private static Element requestSlot(Call call) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Element request = factory.newDocumentBuilder().parse(new InputSource(new StringReader(call.text()))).getDocumentElement();
            Element slot = (Element) request.getElementsByTagName("Slot").item(0);
            if (slot == null) {
                throw new Refused(400, "The request has no Slot");
            }
            return slot;
        } catch (org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
            throw new Refused(400, "Bad XML: " + e.getMessage());
        }
    }

    /** The item of scheduling.json's list with this ID; refused with 400 when there is none. */
    private JsonObject schedulingItem(String list, String id) {
        for (JsonElement item : array(scheduling, list)) {
            if (id.equals(string(item.getAsJsonObject(), "ID"))) {
                return item.getAsJsonObject();
            }
        }
        throw new Refused(400, "No " + id + " in " + list + " of scheduling.json");
    }

    /**
     * The booked appointment of the request's Csn, when it is the requested patient's, in the 2014
     * service namespace: its start with its department's offset, visit type, provider, department,
     * ConfirmStatus and IsCanceled; 404 for another patient's or an unknown Csn.
     */
    private void appointmentDetails(Call call) throws IOException {
        String patient = requestedPatient(call);
        String csn = text(requestXml(call), "Csn");
        for (JsonElement booked : array(scheduling, "Appointments")) {
            JsonObject appointment = booked.getAsJsonObject();
            if (csn.equals(string(appointment, "Csn")) && patient.equals(string(appointment, "Patient"))) {
                JsonObject department = schedulingItem("Departments", string(appointment, "DepartmentID"));
                JsonObject visitType = new JsonObject();
                visitType.add("Name", schedulingItem("VisitTypes", string(appointment, "VisitTypeID")).get("Name"));
                JsonObject answer = new JsonObject();
                answer.addProperty("Csn", csn);
                answer.addProperty("DateTime", LocalDateTime.parse(string(appointment, "DateTime"))
                        .atZone(ZoneId.of(string(department, "TimeZone"))).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                answer.add("VisitType", visitType);
                answer.add("Provider", schedulingItem("Providers", string(appointment, "ProviderID")));
                answer.add("PrimaryDepartment", department);
                answer.add("ConfirmStatus", appointment.get("ConfirmStatus"));
                answer.add("IsCanceled", appointment.get("IsCanceled"));
                replyXml(call, serviceXml("Appointment", "2014", answer));
                return;
            }
        }
        throw new Refused(404, "No appointment " + csn + " of patient " + patient);
    }

    private static String text(Element element, String tag) {
        org.w3c.dom.Node child = element.getElementsByTagName(tag).item(0);
        return child != null ? child.getTextContent() : "";
    }

    /** An answer in the 2011 service namespace: root with the members as child elements. */
    private static byte[] xml(String root, JsonObject members) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><" + root + " xmlns=\"" + SERVICE_2011 + "\">");
        members.entrySet().forEach(e -> appendXml(xml, e.getKey(), e.getValue()));
        return xml.append("</").append(root).append('>').toString().getBytes(StandardCharsets.UTF_8);
    }

    // endregion

    // region Telehealth

    /**
     * The statuses received, each as the request's elements by name (Dat, VideoVisitKey, and
     * ConnectionStatus or StreamingStatus, ...) and Request, the request's root element.
     */
    public List<JsonObject> getTelehealthStatuses() {
        return telehealthStatuses;
    }

    /** GetExtensibleLink of a waiting room (WaitingRoomLinks by ContextID): the page's URL for the CSN parameter. */
    private void waitingRoomLink(Call call) throws IOException {
        Element request = requestXml(call);
        String page = string(object(telehealth, "WaitingRoomLinks"), text(request, "ContextID"));
        if (page == null) {
            throw new Refused(404, "No extensible link " + text(request, "ContextID"));
        }
        String csn = "";
        org.w3c.dom.NodeList parameters = request.getElementsByTagName("Parameter");
        for (int i = 0; i < parameters.getLength(); i++) {
            if ("CSN".equals(text((Element) parameters.item(i), "Name"))) {
                csn = text((Element) parameters.item(i), "Value");
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Url", orgUrl(call.org) + page + "?csn=" + csn);
        replyXml(call, serviceXml("GetExtensibleLinkResponse", "2019", answer));
    }

    private void waitingRoomPage(Call call) throws IOException {
        call.reply(200, "text/html; charset=utf-8", ("<html><body><h1>Waiting room</h1>"
                + "<p>Your provider will join you shortly. Please stay on this screen.</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** GetProviderStatusResponse: not available for the visit's first ProviderAvailableAfterPolls polls, then available. */
    private void providerStatus(Call call) throws IOException {
        JsonObject visit = visit(call, "Csn", text(requestXml(call), "CSN"));
        int polls = providerPolls.merge(string(visit, "Csn"), 1, Integer::sum);
        JsonObject answer = new JsonObject();
        answer.addProperty("IsProviderAvailable", polls > visit.get("ProviderAvailableAfterPolls").getAsInt());
        replyXml(call, serviceXml("GetProviderStatusResponse", "2019", answer));
    }

    /** InitializeResponse of the visit named by Dat: a new VideoKey each time, its room, and the patient's name. */
    private void initializeVideo(Call call) throws IOException {
        JsonObject visit = visit(call, "Dat", text(requestXml(call), "Dat"));
        String key = "vv-" + string(visit, "Csn") + "-" + (videoKeys.size() + 1);
        videoKeys.add(key);
        JsonObject answer = new JsonObject();
        answer.addProperty("VideoKey", key);
        answer.add("RoomName", visit.get("RoomName"));
        answer.add("DisplayName", patients.get(string(visit, "Patient")).get("Name"));
        replyXml(call, serviceXml("InitializeResponse", "2013", answer));
    }

    /** SetConnectionStatus / SetStreamingStatus of a VideoVisitKey that Initialize gave: recorded. */
    private void telehealthStatus(Call call) throws IOException {
        Element request = requestXml(call);
        String key = text(request, "VideoVisitKey");
        if (!videoKeys.contains(key) || !key.startsWith("vv-" + string(visit(call, "Dat", text(request, "Dat")), "Csn") + "-")) {
            throw new Refused(400, "Unknown video visit key " + key);
        }
        JsonObject status = new JsonObject();
        status.addProperty("Request", request.getTagName());
        for (org.w3c.dom.Node child = request.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                status.addProperty(((Element) child).getTagName(), child.getTextContent());
            }
        }
        telehealthStatuses.add(status);
        replyXml(call, new StringBuilder("<" + request.getTagName() + "Response><Success>true</Success></" + request.getTagName() + "Response>"));
    }

    /** The visit of the organization whose key is value, of a patient the request may act for (else 403); 404 if none. */
    private JsonObject visit(Call call, String key, String value) {
        String patient = requestedPatient(call);
        for (JsonElement item : array(telehealth, "Visits")) {
            JsonObject visit = item.getAsJsonObject();
            if (value.equals(string(visit, key)) && string(call.org, "Id").equals(string(visit, "Org"))) {
                if (!patient.equals(string(visit, "Patient"))) {
                    throw new Refused(403, "Not a visit of patient " + patient);
                }
                return visit;
            }
        }
        throw new Refused(404, "No video visit with " + key + " " + value);
    }

    /** An answer in the year's service namespace: root with the members as child elements. */
    private static StringBuilder serviceXml(String root, String year, JsonObject members) {
        StringBuilder xml = new StringBuilder("<" + root + " xmlns=\"urn:patientportal:service:" + year + "\">");
        members.entrySet().forEach(e -> appendXml(xml, e.getKey(), e.getValue()));
        return xml.append("</").append(root).append('>');
    }

    /** The root element of the XML request; refused with 400 when it isn't XML. */
    private static Element requestXml(Call call) throws IOException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(call.text()))).getDocumentElement();
        } catch (org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
            throw new Refused(400, "Bad XML: " + e.getMessage());
        }
    }

    // endregion

    // Appointment arrival

    /** The arrival check-ins received, each with the Org, the account's Username, the Csn and the Patient. */
    public List<JsonObject> getArrivalCheckIns() {
        return arrivalCheckIns;
    }

    /**
     * Checks in for the appointment Csn of scheduling.json, when it is the patient's of the
     * ticket's account or of one of its proxies: recorded and acknowledged; 404 otherwise.
     */
    private void arrivalCheckIn(Call call) throws IOException {
        JsonObject account = call.account();
        String csn = string(call.body(), "Csn");
        for (JsonElement booked : array(scheduling, "Appointments")) {
            String patient = string(booked.getAsJsonObject(), "Patient");
            if (string(booked.getAsJsonObject(), "Csn").equals(csn)
                    && (patient.equals(string(account, "Patient")) || array(account, "Proxies").contains(new JsonPrimitive(patient)))) {
                JsonObject checkIn = new JsonObject();
                checkIn.addProperty("Org", string(call.org, "Id"));
                checkIn.addProperty("Username", string(account, "Username"));
                checkIn.addProperty("Csn", csn);
                checkIn.addProperty("Patient", patient);
                arrivalCheckIns.add(checkIn);
                call.json(new JsonObject());
                return;
            }
        }
        throw new Refused(404, "No appointment " + csn + " of this account's patients");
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
