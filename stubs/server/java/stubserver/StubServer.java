/*
 * STAND-IN for the app's back-end (the service behind interfaces/RetrofitEasyApi). It is not the real
 * server: a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver + Gson) that answers every endpoint
 * the app calls, working over the plain data file data.json (categories, menus, stories with their contents
 * and footnotes, ads, budget settings, query authors, queries and replies) and over what the app sends
 * (users, OTPs, tokens, passwords, device registrations, interests, posted queries), kept for the run.
 * PDF documents are served from a second, HTTPS port whose self-signed certificate is made at start;
 * installTrust() lets a run trust it. Paths match ignoring case, with or without the
 * "AllInOneService/AllInOneService.svc/" prefix.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public final class StubServer {

    // ---- data file shapes (field names as in data.json) ----
    static final class Cat { String CategoryId, Title; }
    static final class StoryRec {
        String TitleId, Date, CategoryId, SubCategoryId, StoryType, GroupHeading, Plan, FileType, TotalViews,
                Title, ShortDescription, ImageUrl, AuthorImage, Html, File;
        List<String> Pages;
        Map<String, String> Footnotes;
        JsonArray SubTitles;
        transient String text; // lower-case plain text used by search
    }
    static final class QueryRec {
        Integer QueryId, AuthorId;
        String QueryTitle, Query, By, Date, Time, Response, RepliedBy, RepliedDate, RepliedTime, Email, Mobile;
    }
    static final class Author { Integer AuthorId; String AuthorName; }
    static final class Data {
        int pageSize = 10;
        String newUserPlans = "";
        List<Cat> categories, subCategories;
        JsonArray menus, ads;
        JsonObject budget;
        List<Author> queryAuthors;
        List<QueryRec> queries;
        List<StoryRec> stories;
    }

    /** A user the server holds (registered by the app or added by a run). */
    public static final class User {
        public final int id;
        public String firstName, lastName, email, mobile, password, plans, interests = "";
        public boolean active;
        User(int id) { this.id = id; }
        public String name() { return (firstName + " " + (lastName == null ? "" : lastName)).trim(); }
    }

    /** One DeviceRegistraion call as received. */
    public static final class DeviceRegistration {
        public final String deviceToken, appVersion, userName, deviceType, status;
        DeviceRegistration(String t, String v, String u, String d, String s) {
            deviceToken = t; appVersion = v; userName = u; deviceType = d; status = s;
        }
        @Override public String toString() { return deviceToken + "|" + appVersion + "|" + userName + "|" + deviceType + "|" + status; }
    }

    private static final class Token { final int userId; final long issued; Token(int u, long t) { userId = u; issued = t; } }
    private static final class Raw { final int status; final String type; final byte[] bytes;
        Raw(int s, String t, byte[] b) { status = s; type = t; bytes = b; } }
    private static final class NotFound { final Object body; NotFound(Object b) { body = b; } }

    private static final String[] MONTHS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    /** The name the app's WebViews register their JavaScript interface under; data.json writes it as {js}. */
    private static final String JS_BRIDGE = "taxmann";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Data data;
    private final List<User> users = new ArrayList<>();
    private final Map<String, Integer> providerLinks = new HashMap<>();   // "provider:providerUserId" -> user id
    private final Map<String, String> otps = new HashMap<>();             // normalised mobile -> current OTP
    private final Map<String, Token> tokens = new HashMap<>();
    private final List<DeviceRegistration> deviceRegistrations = new ArrayList<>();
    private final List<String> smsOutbox = new ArrayList<>();
    private final List<String> requestLog = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private static final long TOKEN_LIFETIME_MILLIS = 30 * 60 * 1000L;
    private int nextUserId = 1001;
    private Map<String, Integer> vocabulary;

    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;
    private SSLContext serverSsl, clientSsl;

    /** Loads data.json from the class path, else from stubs/server/data.json. */
    public StubServer() throws IOException {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream("data.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs", "server", "data.json"));
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { data = GSON.fromJson(r, Data.class); }
        for (StoryRec s : data.stories) {
            String body = s.Pages != null ? String.join(" ", s.Pages) : s.Html == null ? "" : s.Html.replaceAll("<[^>]*>", " ");
            s.text = (s.Title + " " + s.ShortDescription + " " + body).toLowerCase(Locale.ROOT);
        }
    }

    // ---------------------------------------------------------------- lifecycle and run-side API

    /** Starts on 127.0.0.1:port (0 = a free port), plus the HTTPS port for documents. */
    public synchronized StubServer start(int port) throws IOException {
        try { makeTls(); } catch (Exception e) { throw new IOException("could not make the run's certificate", e); }
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverSsl));
        for (HttpServer s : new HttpServer[]{http, https}) { s.createContext("/", this::handle); s.setExecutor(executor); s.start(); }
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }
    public int httpsPort() { return https.getAddress().getPort(); }
    /** e.g. http://127.0.0.1:8085/ — what the app's api.base.url is set to. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public String secureBaseUrl() { return "https://127.0.0.1:" + httpsPort() + "/"; }

    /** Makes this run's certificate trusted by default (HttpsURLConnection and SSLContext.getDefault()). */
    public void installTrust() {
        HttpsURLConnection.setDefaultSSLSocketFactory(clientSsl.getSocketFactory());
        SSLContext.setDefault(clientSsl);
    }

    /** The OTP the server last "sent" by SMS to this mobile and still accepts, or null. */
    public synchronized String lastOtp(String mobile) { return otps.get(normMobile(mobile)); }
    /** Every SMS the server "sent", as "mobile: text". */
    public synchronized List<String> smsOutbox() { return new ArrayList<>(smsOutbox); }

    /** Adds an active (verified) user directly; planIds is the comma-separated SubscribedPlanIds (category ids). */
    public synchronized int addUser(String firstName, String lastName, String email, String mobile, String password, String planIds) {
        User u = newUser(firstName, lastName, email, mobile, password);
        u.plans = planIds == null ? "" : planIds;
        u.active = true;
        return u.id;
    }
    /** Links a Google/Facebook account id to a user, as SocialUserFreshRegisteration does. */
    public synchronized void linkProvider(String provider, String providerUserId, int userId) {
        providerLinks.put(provider.toLowerCase(Locale.ROOT) + ":" + providerUserId, userId);
    }
    /** A user by id, email or mobile, or null. */
    public synchronized User user(String idEmailOrMobile) { return findUser(idEmailOrMobile); }
    public synchronized List<DeviceRegistration> deviceRegistrations() { return new ArrayList<>(deviceRegistrations); }
    /** Every request received, as "METHOD /path?query". */
    public synchronized List<String> requestLog() { return new ArrayList<>(requestLog); }
    /** Changes the budget settings that getbudgeturl reports. */
    public synchronized void setBudget(boolean live, boolean tab) {
        data.budget.addProperty("isBudgetLive", live);
        data.budget.addProperty("isBudgetTab", tab);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        StubServer s = new StubServer().start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in back-end listening at " + s.baseUrl() + " (documents at " + s.secureBaseUrl() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        try {
            List<String> seg = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/"))
                if (!s.isEmpty()) seg.add(URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"));
            if (seg.size() >= 2 && seg.get(0).equalsIgnoreCase("allinoneservice") && seg.get(1).equalsIgnoreCase("allinoneservice.svc"))
                seg = seg.subList(2, seg.size());
            Map<String, String> query = new HashMap<>();
            String rq = ex.getRequestURI().getRawQuery();
            if (rq != null) for (String kv : rq.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(kv.substring(0, i).toLowerCase(Locale.ROOT), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object out;
            synchronized (this) {
                requestLog.add(ex.getRequestMethod() + " " + ex.getRequestURI());
                out = seg.isEmpty() ? null : route(seg.get(0).toLowerCase(Locale.ROOT), seg.subList(1, seg.size()), query, ex.getRequestHeaders(), body);
            }
            if (out instanceof NotFound) { status = 404; out = ((NotFound) out).body; }
            if (out == null) { status = 404; out = reply(0, "No such endpoint: " + ex.getRequestURI().getPath()); }
            if (out instanceof Raw) { Raw r = (Raw) out; status = r.status; type = r.type; bytes = r.bytes; }
            else bytes = (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            bytes = GSON.toJson(reply(0, "Server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object route(String name, List<String> p, Map<String, String> q, Headers h, String body) throws IOException {
        JsonObject json = body.trim().startsWith("{") ? GSON.fromJson(body, JsonObject.class) : new JsonObject();
        switch (name) {
            case "newregistration": return register(json);
            case "confirmotp": return confirmOtp(arg(p, 0), arg(p, 1));
            case "resendotp": return resendOtp(q.get("email"), q.get("mobile"));
            case "getnewtoken": return newToken(str(json, "UserName"), str(json, "Password"));
            case "login": return login(h.getFirst("Token"));
            case "forgotpassword": return forgotPassword(q.get("v"));
            case "changepassword": return changePassword(str(json, "Email"), str(json, "OldPassword"), str(json, "NewPassword"));
            case "deviceregistraion": return deviceRegistration(h);
            case "socialloginregisteration": return socialLogin(h);
            case "socialuserfreshregisteration": return socialFresh(h, json);
            case "postuseradvertisementinterest": return postInterest(str(json, "userId"), str(json, "interestIn"));
            case "getandroidappuserareaofinterest": return interestOf(arg(p, 0));
            case "getandroidappadvertisements": return GSON.fromJson(expand(GSON.toJson(data.ads)), JsonArray.class);
            case "getbudgeturl": return budget();
            case "getfilters": return map("ResponseCode", 1, "ResponseMessage", "Success",
                    "CategoryList", data.categories, "SubCategoryList", data.subCategories);
            case "getallinonemenus": return map("ResponseCode", 1, "ResponseMessage", "Success",
                    "menuList", GSON.fromJson(expand(GSON.toJson(data.menus)), JsonArray.class));
            case "gettopstorieslatest": return topStories(arg(p, 0), toInt(arg(p, 1), 1));
            case "gettopstorypagenolatest": return pageOfStory(arg(p, 0));
            case "getdetailcontent": return detail(arg(p, 0));
            case "getfilecontent": return detail(str(json, "titleId"));
            case "getsecurecontent": return secureContent(h.getFirst("titleid"), h.getFirst("Token"));
            case "getfootnotecontent": return footnote(arg(p, 0), arg(p, 1));
            case "searchresultbycategory": return search(arg(p, 0), arg(p, 1), arg(p, 2), arg(p, 3), arg(p, 4), toInt(arg(p, 5), 1));
            case "getqpauthors": return data.queryAuthors;
            case "getqueries": return queries(toInt(arg(p, 0), 0), arg(p, 1), arg(p, 2));
            case "getqueryresponse": return queryReply(toInt(arg(p, 0), -1), toInt(arg(p, 1), 0));
            case "postquery": return postQuery(json);
            case "docs": return pdfFile(arg(p, 0));
            case "images": return image(arg(p, 0));
            case "view": return viewPage(arg(p, 0));
            case "section": return sectionPage(arg(p, 0), arg(p, 1));
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object register(JsonObject b) {
        String email = str(b, "EmailID").trim(), mobile = str(b, "MobileNo").trim(), password = str(b, "Password");
        String problem = !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Please enter a valid email id"
                : normMobile(mobile).length() < 10 ? "Please enter a valid mobile number"
                : password.isEmpty() ? "Password can not be blank"
                : findByEmail(email) != null ? "Email id " + email + " is already registered"
                : findByMobile(mobile) != null ? "Mobile number " + mobile + " is already registered" : null;
        if (problem != null) return map("Response", "0", "Username", problem);
        User u = newUser(str(b, "FName").trim(), str(b, "LName").trim(), email, mobile, password);
        sendOtp(u);
        return map("Response", "1", "Username", u.email);
    }

    private Object confirmOtp(String mobile, String otp) {
        User u = findByMobile(mobile);
        if (u == null) return reply(0, "Mobile number " + mobile + " is not registered");
        String expected = otps.get(normMobile(mobile));
        if (expected == null || !expected.equals(otp.trim())) return reply(0, "Invalid OTP, please try again");
        otps.remove(normMobile(mobile));
        u.active = true;
        return reply(1, "Your mobile number " + u.mobile + " is verified");
    }

    private Object resendOtp(String email, String mobile) {
        User u = mobile != null && !mobile.isEmpty() ? findByMobile(mobile) : email != null ? findByEmail(email) : null;
        if (u == null) return reply(0, "No user is registered with this mobile number");
        if (email != null && !email.isEmpty() && !email.equalsIgnoreCase(u.email)) return reply(0, "Email id and mobile number do not match");
        sendOtp(u);
        return reply(1, "OTP sent to " + mask(u.mobile));
    }

    private Object newToken(String userId, String password) {
        User u = findUser(userId);
        if (u == null || !u.password.equals(password)) return reply(0, "Invalid user id or password");
        if (!u.active) return reply(0, "Please verify your mobile number with the OTP first");
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, new Token(u.id, System.currentTimeMillis()));
        return reply(1, t);
    }

    private User tokenUser(String token) {
        Token t = token == null ? null : tokens.get(token.trim());
        if (t == null || System.currentTimeMillis() - t.issued > TOKEN_LIFETIME_MILLIS) return null;
        return findUser(String.valueOf(t.userId));
    }

    private Object login(String token) {
        User u = tokenUser(token);
        if (u == null) return reply(0, "Invalid or expired token");
        return map("ResponseCode", 1, "ResponseMessage", "Login successful", "User_Id", u.id, "UserName", u.name(),
                "Emailid", u.email, "AlternateEmailid", u.email, "mobile_no", u.mobile, "SubscribedPlanIds", u.plans);
    }

    private Object forgotPassword(String v) {
        User u = v == null ? null : findByEmail(v.trim());
        if (u == null) return reply(0, "Email id " + (v == null ? "" : v) + " is not registered");
        sms(u.mobile, "Your password is " + u.password);
        return reply(1, mask(u.mobile));
    }

    private Object changePassword(String email, String oldPassword, String newPassword) {
        User u = findUser(email);
        if (u == null) return reply(0, "Email id " + email + " is not registered");
        if (!u.password.equals(oldPassword)) return reply(0, "Old password is incorrect");
        if (newPassword.isEmpty()) return reply(0, "New password can not be blank");
        u.password = newPassword;
        return reply(1, "successfully");
    }

    private Object deviceRegistration(Headers h) {
        String token = h.getFirst("deviceToken");
        if (token == null || token.isEmpty()) return reply(0, "Device token is missing");
        deviceRegistrations.add(new DeviceRegistration(token, h.getFirst("appVersion"), h.getFirst("userName"),
                h.getFirst("deviceType"), h.getFirst("status")));
        return reply(1, "Device registered");
    }

    private Object socialLogin(Headers h) {
        User u = linkedUser(h);
        if (u == null) return reply(0, "User is not registered");
        return socialReply(u, "Login successful");
    }

    private Object socialFresh(Headers h, JsonObject b) {
        String provider = h.getFirst("providername"), pid = h.getFirst("provideruserid");
        if (provider == null || pid == null || pid.isEmpty()) return reply(0, "Provider user id is missing");
        User linked = linkedUser(h);
        if (linked != null) return socialReply(linked, "User is already registered");
        String email = str(b, "Email").trim(), mobile = str(b, "Mobile").trim();
        if (normMobile(mobile).length() < 10) return reply(2, "Please enter a valid mobile number");
        if (findByMobile(mobile) != null) return reply(2, "Mobile number " + mobile + " is already registered");
        if (findByEmail(email) != null) return reply(0, "Email id " + email + " is already registered");
        StringBuilder pw = new StringBuilder();
        for (int i = 0; i < 10; i++) pw.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        User u = newUser(str(b, "Fname").trim(), str(b, "Lname").trim(), email, mobile, pw.toString());
        linkProvider(provider, pid, u.id);
        sendOtp(u);
        return socialReply(u, "Registration successful");
    }

    private User linkedUser(Headers h) {
        String provider = h.getFirst("providername"), pid = h.getFirst("provideruserid");
        Integer id = provider == null || pid == null ? null : providerLinks.get(provider.toLowerCase(Locale.ROOT) + ":" + pid);
        return id == null ? null : findUser(String.valueOf(id));
    }

    private Object socialReply(User u, String message) {
        return map("ResponseCode", 1, "ResponseMessage", message, "userid", String.valueOf(u.id), "password", u.password,
                "UserName", u.name(), "EmailId", u.email);
    }

    private Object postInterest(String userId, String interestIn) {
        User u = findUser(userId);
        if (u == null || userId.contains("@")) return reply(0, "Unknown user " + userId);
        u.interests = Arrays.stream(interestIn.split(",")).map(String::trim).filter(s -> !s.isEmpty())
                .collect(Collectors.toCollection(LinkedHashSet::new)).stream().collect(Collectors.joining(","));
        return reply(1, "Thank you, your interests are saved");
    }

    private Object interestOf(String userId) {
        User u = findUser(userId);
        return map("ResponseCode", u == null ? 0 : 1, "ResponseMessage", u == null ? "Unknown user" : "Success",
                "Interest", u == null ? "" : u.interests);
    }

    // ---------------------------------------------------------------- reading

    private Object budget() {
        JsonObject b = GSON.fromJson(expand(GSON.toJson(data.budget)), JsonObject.class);
        b.addProperty("ResponseCode", 1);
        b.addProperty("ResponseMessage", "Success");
        return b;
    }

    /** Stories of a category ("all" for every one), newest first. Null for an unknown category. */
    private List<StoryRec> feed(String categoryId) {
        boolean all = isAll(categoryId);
        if (!all && data.categories.stream().noneMatch(c -> c.CategoryId.equalsIgnoreCase(categoryId))) return null;
        return data.stories.stream().filter(s -> all || categoryId.equalsIgnoreCase(s.CategoryId))
                .sorted(Comparator.comparing((StoryRec s) -> s.Date).thenComparing(s -> toInt(s.TitleId, 0)).reversed())
                .collect(Collectors.toList());
    }

    private Object topStories(String categoryId, int page) {
        List<StoryRec> feed = feed(categoryId);
        if (feed == null) return map("ResponseCode", 0, "ResponseMessage", "Unknown category " + categoryId, "lstTitle", new ArrayList<>());
        int from = (Math.max(page, 1) - 1) * data.pageSize;
        List<Object> list = new ArrayList<>();
        for (int i = from; i < Math.min(from + data.pageSize, feed.size()); i++) list.add(storyJson(feed.get(i)));
        if (list.isEmpty()) // past the last page: a first story without a title id marks the end
            list.add(map("Title", "You are all caught up", "ShortDescription", "There are no more stories.",
                    "StoryType", "end", "ImageUrl", ""));
        return map("ResponseCode", 1, "ResponseMessage", from >= feed.size() ? "No more stories"
                : "Page " + Math.max(page, 1) + " of " + pages(feed.size()), "lstTitle", list);
    }

    private int pages(int n) { return Math.max(1, (n + data.pageSize - 1) / data.pageSize); }

    private Object pageOfStory(String titleId) {
        List<StoryRec> feed = feed("all");
        for (int i = 0; i < feed.size(); i++)
            if (feed.get(i).TitleId.equalsIgnoreCase(titleId))
                return map("ResponseCode", 1, "ResponseMessage", "Success", "PageNumber", i / data.pageSize + 1);
        return map("ResponseCode", 0, "ResponseMessage", "Story " + titleId + " not found", "PageNumber", 0);
    }

    private Map<String, Object> storyJson(StoryRec s) {
        return map("TitleId", s.TitleId, "Title", s.Title, "Date", showDate(s.Date), "StoryType", s.StoryType,
                "ImageUrl", expand(s.ImageUrl != null ? s.ImageUrl : "{base}images/story-" + s.TitleId + ".png"),
                "Category", categoryTitle(s.CategoryId) == null ? null : categoryTitle(s.CategoryId).toUpperCase(Locale.ROOT),
                "GroupHeading", s.GroupHeading, "AuthorImage", s.AuthorImage == null ? null : expand(s.AuthorImage),
                "SubTitles", s.SubTitles, "TotalViews", s.TotalViews, "ShortDescription", s.ShortDescription,
                "SharedUrl", baseUrl() + "view/" + s.TitleId);
    }

    private StoryRec story(String titleId) {
        return titleId == null ? null : data.stories.stream().filter(s -> s.TitleId.equalsIgnoreCase(titleId.trim())).findFirst().orElse(null);
    }

    private Object detail(String titleId) {
        StoryRec s = story(titleId);
        if (s == null) return new NotFound(reply(0, "No content for title id " + titleId));
        return map("ResponseCode", 1, "ResponseMessage", "Success", "TitleId", s.TitleId, "Title", s.Title,
                "FileType", s.FileType, "DetailContent", "PDF".equals(s.FileType) ? secureBaseUrl() + "docs/" + s.File
                        : "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>" + expand(s.Html) + "</body></html>",
                "LastUpdated", showDate(s.Date), "GroupHeading", s.GroupHeading, "SharedUrl", baseUrl() + "view/" + s.TitleId);
    }

    private Object secureContent(String titleId, String token) {
        User u = tokenUser(token);
        if (u == null) return reply(2, "Token is stale, please get a new one");
        StoryRec s = story(titleId);
        if (s == null) return new NotFound(reply(3, "No content for title id " + titleId));
        boolean included = s.Plan == null || s.Plan.isEmpty()
                || Arrays.stream(u.plans.split(",")).map(String::trim).anyMatch(s.Plan::equals);
        if (!included) return reply(0, "Your subscription does not include this document");
        return detail(titleId);
    }

    private Object footnote(String titleId, String key) {
        StoryRec s = story(titleId);
        String content = s == null || s.Footnotes == null ? null : s.Footnotes.get(key);
        if (content == null) return map("ResponseCode", "0", "ResponseMessage", "No footnote " + key + " in " + titleId);
        return map("ResponseCode", "1", "ResponseMessage", "Success", "content", content);
    }

    // ---------------------------------------------------------------- search

    private Object search(String category, String subCategory, String keyWords, String sortingOrder, String orderBy, int page) {
        List<String> terms = Arrays.stream(keyWords.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"))
                .filter(t -> !t.isEmpty()).collect(Collectors.toList());
        List<StoryRec> hits = new ArrayList<>();
        Map<StoryRec, Integer> score = new HashMap<>();
        for (StoryRec s : data.stories) {
            if ("advertisement".equalsIgnoreCase(s.StoryType)) continue;
            if (!isAll(category) && !category.equalsIgnoreCase(s.CategoryId)) continue;
            if (!isAll(subCategory) && !subCategory.equalsIgnoreCase(s.SubCategoryId)) continue;
            if (terms.isEmpty() || !terms.stream().allMatch(s.text::contains)) continue;
            int sc = 0;
            for (String t : terms)
                sc += 3 * count(s.Title, t) + 2 * count(s.ShortDescription, t) + count(s.text, t);
            score.put(s, sc);
            hits.add(s);
        }
        if (hits.isEmpty())
            return map("ResponseCode", 0, "ResponseMessage", "There is no record found", "TotalCountRecords", 0,
                    "SuggestiveWord", suggest(terms), "searchResultList", new ArrayList<>());
        Comparator<StoryRec> by = "date".equalsIgnoreCase(sortingOrder) ? Comparator.comparing((StoryRec s) -> s.Date)
                : "integer".equalsIgnoreCase(sortingOrder) || "number".equalsIgnoreCase(sortingOrder) ? Comparator.comparing((StoryRec s) -> toInt(s.TitleId, 0))
                : Comparator.comparing(score::get);
        if (!"asc".equalsIgnoreCase(orderBy)) by = by.reversed();
        hits.sort(by.thenComparing(Comparator.comparing((StoryRec s) -> s.Date).reversed()));
        List<Object> list = new ArrayList<>();
        int from = (Math.max(page, 1) - 1) * data.pageSize;
        for (int i = from; i < Math.min(from + data.pageSize, hits.size()); i++) {
            StoryRec s = hits.get(i);
            list.add(map("TitleId", s.TitleId, "Title", s.Title, "Content", snippet(s, terms),
                    "Subtitles", categoryTitle(s.CategoryId) + " | " + subCategoryTitle(s.SubCategoryId) + " | " + showDate(s.Date)));
        }
        return map("ResponseCode", 1, "ResponseMessage", hits.size() + " records found", "TotalCountRecords", hits.size(),
                "searchResultList", list);
    }

    private static int count(String text, String term) {
        String t = text == null ? "" : text.toLowerCase(Locale.ROOT);
        int n = 0;
        for (int i = t.indexOf(term); i >= 0; i = t.indexOf(term, i + term.length())) n++;
        return n;
    }

    private static String snippet(StoryRec s, List<String> terms) {
        String plain = (s.Pages != null ? String.join(" ", s.Pages) : s.Html.replaceAll("<[^>]*>", " ")).replaceAll("\\s+", " ").trim();
        int at = plain.toLowerCase(Locale.ROOT).indexOf(terms.get(0));
        int from = Math.max(0, at - 60), to = Math.min(plain.length(), Math.max(at, 0) + 140);
        return (from > 0 ? "..." : "") + plain.substring(from, to) + (to < plain.length() ? "..." : "");
    }

    /** The words typed with each one that occurs nowhere replaced by the closest story word, or null. */
    private String suggest(List<String> terms) {
        if (vocabulary == null) {
            vocabulary = new HashMap<>();
            for (StoryRec s : data.stories)
                for (String w : s.text.split("[^\\p{L}]+")) if (w.length() >= 3) vocabulary.merge(w, 1, Integer::sum);
        }
        boolean changed = false;
        List<String> out = new ArrayList<>();
        for (String t : terms) {
            String best = t;
            if (data.stories.stream().noneMatch(s -> s.text.contains(t))) {
                int bestD = 3;
                for (Map.Entry<String, Integer> e : vocabulary.entrySet()) {
                    int d = distance(t, e.getKey());
                    if (d < bestD && d < t.length() || d == bestD && d < 3 && e.getValue() > vocabulary.get(best)) { bestD = d; best = e.getKey(); }
                }
            }
            changed |= !best.equals(t);
            out.add(best);
        }
        return changed ? String.join(" ", out) : null;
    }

    /** Edit distance with adjacent transpositions. */
    private static int distance(String a, String b) {
        int[][] d = new int[a.length() + 1][b.length() + 1];
        for (int i = 0; i <= a.length(); i++) d[i][0] = i;
        for (int j = 0; j <= b.length(); j++) d[0][j] = j;
        for (int i = 1; i <= a.length(); i++)
            for (int j = 1; j <= b.length(); j++) {
                int c = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + c);
                if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1))
                    d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
            }
        return d[a.length()][b.length()];
    }

    // ---------------------------------------------------------------- query portal

    private Object queries(int authorId, String from, String to) {
        LocalDate f = parseDay(from), t = parseDay(to);
        List<Object> out = new ArrayList<>();
        List<QueryRec> list = new ArrayList<>(data.queries);
        Collections.reverse(list);
        for (QueryRec q : list) {
            LocalDate d = parseDay(q.Date);
            if (authorId != 0 && q.AuthorId != authorId) continue;
            if (f != null && d.isBefore(f) || t != null && d.isAfter(t)) continue;
            out.add(map("QueryId", q.QueryId, "QueryTitle", q.QueryTitle, "Query", q.Query, "By", q.By,
                    "Date", q.Date, "Time", q.Time, "ResponseAvailable", q.Response != null));
        }
        return out;
    }

    private Object queryReply(int queryId, int authorId) {
        QueryRec q = data.queries.stream().filter(x -> x.QueryId == queryId && (authorId == 0 || x.AuthorId == authorId)).findFirst().orElse(null);
        if (q == null) return reply(0, "Query " + queryId + " not found for author " + authorId);
        if (q.Response == null) return reply(0, "The query has no reply yet");
        return map("ResponseCode", 1, "ResponseMessage", "Success", "QueryTitle", q.QueryTitle, "By", q.By, "Date", q.Date,
                "Time", q.Time, "Query", q.Query, "Response", q.Response, "RepliedBy", q.RepliedBy,
                "RepliedDate", q.RepliedDate, "RepliedTime", q.RepliedTime);
    }

    /** The app treats ResponseCode 0 as success here (PostQuery); failures answer 2. */
    private Object postQuery(JsonObject b) {
        int authorId = b.has("AuthorId") && !b.get("AuthorId").isJsonNull() ? b.get("AuthorId").getAsInt() : 0;
        String problem = data.queryAuthors.stream().noneMatch(a -> a.AuthorId == authorId) ? "Please select an expert"
                : str(b, "QueryTitle").trim().isEmpty() ? "Please enter the query title"
                : str(b, "QueryDescription").trim().isEmpty() ? "Please enter your query"
                : !str(b, "Email").contains("@") ? "Please enter a valid email id" : null;
        if (problem != null) return reply(2, problem);
        QueryRec q = new QueryRec();
        q.QueryId = data.queries.stream().mapToInt(x -> x.QueryId).max().orElse(0) + 1;
        q.AuthorId = authorId;
        q.QueryTitle = str(b, "QueryTitle").trim();
        q.Query = str(b, "QueryDescription").trim();
        q.By = Arrays.asList(str(b, "Salutation"), str(b, "FirstName"), str(b, "MiddleName"), str(b, "LastName")).stream()
                .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.joining(" "));
        q.Email = str(b, "Email");
        q.Mobile = str(b, "Mobile");
        Date now = new Date();
        q.Date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now);
        q.Time = new SimpleDateFormat("hh:mm a", Locale.US).format(now);
        data.queries.add(q);
        return reply(0, "Your query is posted (query id " + q.QueryId + ")");
    }

    // ---------------------------------------------------------------- documents, images, pages

    private Object pdfFile(String file) {
        StoryRec s = data.stories.stream().filter(x -> file.equalsIgnoreCase(x.File)).findFirst().orElse(null);
        if (s == null) return new Raw(404, "text/plain", ("No document " + file).getBytes(StandardCharsets.UTF_8));
        return new Raw(200, "application/pdf", pdf(s.Title, s.Pages));
    }

    /** A small valid PDF: one page per entry, title on top, text wrapped, page number below. */
    static byte[] pdf(String title, List<String> pages) {
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) kids.append(4 + 2 * i).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.size(); i++) {
            StringBuilder c = new StringBuilder("BT /F1 14 Tf 50 790 Td (" + pdfText(title) + ") Tj /F1 11 Tf 0 -28 Td\n");
            StringBuilder line = new StringBuilder();
            for (String w : (pages.get(i) + " \u0000").split(" ")) {
                if (line.length() + w.length() > 85 || w.equals("\u0000")) { c.append("(").append(pdfText(line.toString().trim())).append(") Tj 0 -15 Td\n"); line.setLength(0); }
                line.append(w).append(' ');
            }
            c.append("0 -20 Td (Page ").append(i + 1).append(" of ").append(pages.size()).append(") Tj ET");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objs.add("<< /Length " + c.length() + " >>\nstream\n" + c + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) { offsets.add(out.length()); out.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n"); }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String s) {
        return s.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private Object image(String name) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
        g.fillRect(0, 0, 320, 180);
        g.setColor(Color.WHITE);
        g.fillRect(0, 140, 320, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw(200, "image/png", out.toByteArray());
    }

    private Object viewPage(String titleId) {
        StoryRec s = story(titleId);
        if (s == null) return new Raw(404, "text/html; charset=utf-8", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
        String body = "PDF".equals(s.FileType) ? "<p><a href=\"" + secureBaseUrl() + "docs/" + s.File + "\">Open the document</a></p>" : expand(s.Html);
        return html(s.Title, "<p>" + showDate(s.Date) + " | " + s.GroupHeading + "</p>" + body);
    }

    private Object sectionPage(String categoryId, String subCategoryId) {
        List<StoryRec> feed = feed(categoryId);
        if (feed == null) return new Raw(404, "text/html; charset=utf-8", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
        StringBuilder b = new StringBuilder("<ul>");
        for (StoryRec s : feed)
            if (!"advertisement".equalsIgnoreCase(s.StoryType) && (isAll(subCategoryId) || subCategoryId.equals(s.SubCategoryId)))
                b.append("<li><a href=\"").append(baseUrl()).append("view/").append(s.TitleId).append("\">").append(s.Title)
                        .append("</a> (").append(showDate(s.Date)).append(")</li>");
        String title = (isAll(categoryId) ? "All" : categoryTitle(categoryId)) + (isAll(subCategoryId) ? "" : " - " + subCategoryTitle(subCategoryId));
        return html(title, b.append("</ul>").toString());
    }

    private static Raw html(String title, String body) {
        return new Raw(200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h2>" + title + "</h2>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    private User newUser(String first, String last, String email, String mobile, String password) {
        User u = new User(nextUserId++);
        u.firstName = first; u.lastName = last; u.email = email; u.mobile = mobile; u.password = password;
        u.plans = data.newUserPlans == null ? "" : data.newUserPlans;
        users.add(u);
        return u;
    }

    private void sendOtp(User u) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(normMobile(u.mobile), otp);
        sms(u.mobile, "Your OTP is " + otp);
    }

    private void sms(String mobile, String text) { smsOutbox.add(mobile + ": " + text); }

    private User findByEmail(String email) {
        return users.stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private User findByMobile(String mobile) {
        String m = normMobile(mobile);
        return m.isEmpty() ? null : users.stream().filter(u -> normMobile(u.mobile).equals(m)).findFirst().orElse(null);
    }

    private User findUser(String idEmailOrMobile) {
        if (idEmailOrMobile == null || idEmailOrMobile.trim().isEmpty()) return null;
        String k = idEmailOrMobile.trim();
        if (k.contains("@")) return findByEmail(k);
        User byId = users.stream().filter(u -> String.valueOf(u.id).equals(k)).findFirst().orElse(null);
        return byId != null ? byId : findByMobile(k);
    }

    /** Digits only, the last ten when longer (so +91 98765 43210 and 9876543210 are the same). */
    private static String normMobile(String m) {
        String d = m == null ? "" : m.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private static String mask(String mobile) {
        String d = mobile.replaceAll("\\D", "");
        return "******" + d.substring(Math.max(0, d.length() - 4));
    }

    private String expand(String s) {
        return s == null ? null : s.replace("{base}", baseUrl()).replace("{secure}", secureBaseUrl()).replace("{js}", JS_BRIDGE);
    }

    private static String showDate(String isoDate) {
        LocalDate d = LocalDate.parse(isoDate);
        return String.format("%02d %s %d", d.getDayOfMonth(), MONTHS[d.getMonthValue() - 1], d.getYear());
    }

    private static LocalDate parseDay(String s) {
        if (s == null || s.isEmpty() || s.equalsIgnoreCase("null")) return null;
        for (String f : new String[]{"dd-MM-yyyy", "yyyy-MM-dd", "dd/MM/yyyy"})
            try { return LocalDate.parse(s, DateTimeFormatter.ofPattern(f)); } catch (Exception ignored) { }
        return null;
    }

    private String categoryTitle(String id) {
        return data.categories.stream().filter(c -> c.CategoryId.equals(id)).map(c -> c.Title).findFirst().orElse(null);
    }

    private String subCategoryTitle(String id) {
        return data.subCategories.stream().filter(c -> c.CategoryId.equals(id)).map(c -> c.Title).findFirst().orElse("");
    }

    private static boolean isAll(String id) {
        return id == null || id.isEmpty() || id.equalsIgnoreCase("all") || id.equals("0") || id.equalsIgnoreCase("null");
    }

    private static String arg(List<String> p, int i) { return i < p.size() ? p.get(i) : ""; }

    private static int toInt(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return dflt; }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, Object> reply(int code, String message) {
        return map("ResponseCode", code, "ResponseMessage", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void makeTls() throws Exception {
        Path dir = Files.createTempDirectory("stub-server-tls");
        Path store = dir.resolve("server.p12");
        Path keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool");
        Process p = new ProcessBuilder(Files.exists(keytool) ? keytool.toString() : "keytool", "-genkeypair", "-alias", "stub",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "7", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1,dns:localhost", "-keystore", store.toString(), "-storetype", "PKCS12",
                "-storepass", "stubpass", "-keypass", "stubpass").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) { ks.load(in, "stubpass".toCharArray()); }
        Files.delete(store);
        Files.delete(dir);
        X509Certificate certificate = (X509Certificate) ks.getCertificate("stub");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "stubpass".toCharArray());
        serverSsl = SSLContext.getInstance("TLS");
        serverSsl.init(kmf.getKeyManagers(), null, null);
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        trust.setCertificateEntry("stub", certificate);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        clientSsl = SSLContext.getInstance("TLS");
        clientSsl.init(null, tmf.getTrustManagers(), null);
    }
}
