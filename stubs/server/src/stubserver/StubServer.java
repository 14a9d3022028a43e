/*
 * Stub rewards server: a stand-in for the bank's rewards API that the app talks to, which can't be
 * had here. Written from the app's own request and reply models (com/talletor/**, mpoint/**) and
 * from what each caller sends and reads, not from any real service. It does the work on its own
 * state, seeded from stubs/server/data.json: sign-up, OTP (printed to this log in place of the
 * SMS, and kept for tests in lastOtp()), activation, sign-in, profile, cart, orders, payments that
 * really lower the points balance, bookings and their receipts, movie seats, recharges, points
 * transfer, card bill payment and mPoint codes. The card part of a payment goes through a billing
 * stand-in page of this server that charges no card and answers unpaid, whatever is tapped: the
 * booking is then not confirmed and its points are refunded. Only a test can have it answer paid,
 * by setting cardPaidByTest on the server it started; no page, argument or data.json key does.
 *
 * Every app call is a POST of JSON; the reply is the envelope the app parses
 * {"Code":100,"Message":"..","Succeeded":1,"Data":..,"isAuthorised":0|1}, lists under Data.List.
 * Start: java -cp gson-2.10.1.jar stubs/server/src/stubserver/StubServer.java [port] (127.0.0.1,
 * default 8085); in tests: StubServer.start(0), getPort(), lastOtp(), cardPaidByTest, stop().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the app's JSON calls from in-memory state: the constructor builds members, dated shows
 * and a lowercase route table from the seed, and exchange maps each request's last two path
 * segments to a handler and wraps its Reply in the envelope. Handlers share the member, session,
 * OTP, booking, show and hold maps, and every change to them happens under synchronized(this),
 * which exchange and billingPage both take. Paying runs in one order: a save handler makes a
 * Pending Booking, confirmPayment takes the points and issues a token, the billing pages may mark
 * the card share paid, and doBooking confirms or refunds.
 */
public final class StubServer {

    /**
     * Every date sent to the app uses this pattern, and expireMPoints parses the stored mPoint
     * Expires text back with it, so writer and reader must keep the same pattern.
     */
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Human-readable form used only in receipts and movie booking details; the fixed English
     * locale keeps month abbreviations the same whatever the JVM's default locale is.
     */
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy, HH:mm", Locale.ENGLISH);
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Handlers may throw; exchange catches any exception, prints it and answers Code 500 with the
     * exception's message.
     */
    interface Handler { Reply handle(Ctx c) throws Exception; }
    /**
     * With auth true, exchange refuses the call with Code 401 unless the authkey header maps to a
     * live session; open routes still receive the member when a valid key is sent.
     */
    record Route(boolean auth, Handler handler) { }
    /** One request: its JSON body, the signed-in member (or null) and the base URL the app used. */
    static final class Ctx { JsonObject q; Member m; String base; }
    /** The envelope; Data.Flag / Data.Message carry business outcomes where the caller reads them. */
    static final class Reply { int code = 100, ok = 1; String msg = "Success"; JsonElement data; }

    /**
     * The enc field is the opaque reference handed to the app; the balance is never stored, it is
     * always recomputed as the sum of the ledger.
     */
    static final class Member {
        long id, membershipNo; int loginType, questionId;
        /**
         * Strings default to empty rather than null, so the equalsIgnoreCase and equals checks in
         * byLoginId, loginTaken and login can run on members that were never activated.
         */
        String enc, customerId, accountNumber, loginId = "", password = "", answer = "", category = "";
        boolean activated;
        final List<String[]> cards = new ArrayList<>();   // number, type (CC/DC), sha1, sha256
        JsonObject profile = new JsonObject();
        /**
         * Signed entries: earnings and refunds are positive, redemptions negative; refunds are
         * told apart only by the REFUND prefix of their details.
         */
        final List<Entry> ledger = new ArrayList<>();
        final List<CartLine> cart = new ArrayList<>();
    }
    /**
     * Points carry the sign of the movement; the date orders history rows and drives the expiry
     * schedule.
     */
    record Entry(LocalDateTime date, String details, double points) { }
    /**
     * The cartId comes from the shared counter and identifies the line in update, delete and order
     * copies; qty stays within 1..9 through addToCart and updateCart.
     */
    static final class CartLine { int cartId, qty; JsonObject product; }
    /**
     * Stored in otps under "memberId:type"; verified is set by validateOtp and read by activation,
     * password reset and points transfer, which remove the entry when they use it.
     */
    static final class Otp { String code; LocalDateTime expires; boolean verified; }
    /**
     * Status starts Pending and becomes Confirmed, Failed or, for mPoint codes, Expired; token
     * stays 0 until confirmPayment issues a six-digit one, and doBooking refuses a booking without
     * it.
     */
    static final class Booking {
        int id, token; long memberId; String enc, type, details, status = "Pending";
        /**
         * The date is set at creation and reset at confirmation; seatTaken keeps a pending
         * booking's seats only while this date is within seatHoldMinutes.
         */
        double amount, pointsPaid, cardAmount; boolean cardPaid; LocalDateTime date = LocalDateTime.now();
        /**
         * Each info key becomes a receipt row, except Generated and Expires, which mPoint bookings
         * use for their code's lifetime.
         */
        JsonObject info = new JsonObject(); List<CartLine> lines = new ArrayList<>();
    }
    /** One show: an event at a venue at a time, with its seat owners ("seed", "hold:T..", "booking:N"). */
    static final class Show {
        /**
         * The event and venue are the seed objects themselves, not copies; owners keys are
         * "areaCode:seatKey".
         */
        String id, screen; JsonObject event, venue; LocalDateTime time;
        final Map<String, String> owners = new HashMap<>();
    }
    /**
     * The reply is filled only when setSelectedSeat succeeds, and saveMovieBooking takes its
     * amount and seats from it, not from the app's request.
     */
    static final class Hold { String txn, showId, area; List<String> keys = new ArrayList<>(); LocalDateTime at; JsonObject reply; }

    private final HttpServer http;
    private final JsonObject seed;
    /**
     * Amount per point: points times rate gives money and money divided by rate gives points, e.g.
     * 2000 points at 0.25 are worth 500.00.
     */
    private final double rate;
    /**
     * Keys are lowercased paths so they match the lowercased key that exchange builds.
     */
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Member> members = new ArrayList<>();
    /**
     * Maps authkey to member id; one member can hold several keys at once, since each login and
     * activation adds one.
     */
    private final Map<String, Long> sessions = new HashMap<>();
    /**
     * One live OTP per member and type; issuing another for the same pair replaces it, so only the
     * latest code checks out.
     */
    private final Map<String, Otp> otps = new HashMap<>();
    /**
     * Insertion-ordered, so scans by token or reference meet bookings in creation order.
     */
    private final Map<Integer, Booking> bookings = new LinkedHashMap<>();
    private final Map<String, Show> shows = new LinkedHashMap<>();
    private final Map<String, Hold> holds = new HashMap<>();
    /**
     * RequestNo to a copy of the recharge request; saveRecharge removes it, so each request number
     * books once.
     */
    private final Map<String, JsonObject> rechargeRequests = new HashMap<>();
    private final List<JsonObject> missingQueue = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * One sequence serves missing-queue references, cart lines, bookings, holds and recharge
     * requests, so none of these ids repeat within a run; the first one handed out is 1001.
     */
    private int counter = 1000;
    /**
     * Holds the latest code issued to any member, not per member.
     */
    private String lastOtp;
    /** Set by tests alone: the billing stand-in then records the card as paid. */
    public volatile boolean cardPaidByTest;

    // ---------------------------------------------------------------- start, stop, seed

    public static StubServer start(int port) throws IOException {
        // The stubserver.data system property wins; relative paths resolve against the working
        // directory.
        String file = System.getProperty("stubserver.data", "stubs/server/data.json");
        Path path = Paths.get(file);
        // Fallback for a run started inside stubs/server itself.
        if (!Files.exists(path)) path = Paths.get("data.json");
        if (!Files.exists(path)) throw new IOException("Seed data not found: run from the project root or set -Dstubserver.data=<file>");
        return start(port, path);
    }

    /**
     * The whole file is read at once; a top-level value that is not an object makes
     * getAsJsonObject throw.
     */
    public static StubServer start(int port, Path data) throws IOException {
        return new StubServer(port, JsonParser.parseString(Files.readString(data)).getAsJsonObject());
    }

    public static void main(String[] args) throws IOException {
        // Port 0 lets the system pick a free port, which getPort then reports.
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Stub rewards server on http://127.0.0.1:" + server.getPort()
                + " (sign in as asha / Asha@1234 or vikram / Vikram@1234)");
    }

    /**
     * Read from the bound socket rather than the argument, so start(0) yields the real port.
     */
    public int getPort() { return http.getAddress().getPort(); }

    /**
     * A delay of 0 stops at once without waiting for exchanges in progress.
     */
    public void stop() { http.stop(0); }

    /** The last OTP this server "sent" (it is also printed to the log). */
    public synchronized String lastOtp() { return lastOtp; }

    /**
     * All state is built before http.start, so no request can see a half-loaded seed or a missing
     * route.
     */
    private StubServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        // The seed must hold pointRate; without it get returns null and construction fails.
        this.rate = seed.get("pointRate").getAsDouble();
        loadMembers();
        loadShows();
        routeTable();
        // Bound to the loopback address only; a backlog of 0 leaves the queue length to the system
        // default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context takes every path; exchange does its own dispatch.
        http.createContext("/", this::exchange);
        // No executor is set, so the JDK runs exchanges one at a time on the thread that start
        // creates.
        http.start();
    }

    private void loadMembers() {
        // With passwordEncrypt 1, seed passwords are stored as SHA-1 hex of password plus
        // passwordSalt, the same form login then compares against what the app posts.
        boolean hashed = num(seed, "passwordEncrypt") == 1;
        for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject s = e.getAsJsonObject();
            Member m = new Member();
            m.id = s.get("id").getAsLong();
            // Derived only from the id, so the same member gets the same reference on every run:
            // "M" plus the first 24 hex characters of SHA-256 of "member:" and the id.
            m.enc = "M" + sha256("member:" + m.id).substring(0, 24);
            m.membershipNo = s.get("membershipNo").getAsLong();
            m.customerId = str(s, "customerId");
            m.accountNumber = str(s, "accountNumber");
            for (JsonElement c : s.getAsJsonArray("cards")) {
                String number = str(c.getAsJsonObject(), "number");
                // Both hashes are computed once here so identify and creditCard only compare hex
                // strings.
                m.cards.add(new String[]{number, str(c.getAsJsonObject(), "type"), sha1(number), sha256(number)});
            }
            // Members without an activated key start unregistered and must go through sign-up.
            m.activated = s.has("activated") && s.get("activated").getAsBoolean();
            m.loginId = str(s, "loginId");
            m.loginType = (int) num(s, "loginType");
            m.questionId = (int) num(s, "securityQuestionId");
            // A member with no seed password keeps the empty default.
            if (!str(s, "password").isEmpty())
                m.password = hashed ? sha1(str(s, "password") + str(seed, "passwordSalt")) : str(s, "password");
            // A deep copy, so profile updates change the member but never the seed object.
            m.profile = s.getAsJsonObject("profile").deepCopy();
            for (JsonElement a : s.getAsJsonArray("accruals")) {
                JsonObject acc = a.getAsJsonObject();
                // Accruals are dated relative to start-up, e.g. daysAgo 30 is 30 days before now,
                // so the expiry schedule looks the same whenever the server starts.
                m.ledger.add(new Entry(LocalDateTime.now().minusDays((long) num(acc, "daysAgo")).withNano(0),
                        str(acc, "details"), num(acc, "points")));
            }
            members.add(m);
        }
    }

    /** Turns each show template of the seed into dated shows from today on (ids 5001, 5002, ...). */
    private void loadShows() {
        JsonObject mv = seed.getAsJsonObject("movies");
        int id = 5001;
        for (JsonElement e : mv.getAsJsonArray("shows")) {
            // Each template yields one show per day and time pair, e.g. 2 Days and 3 Times give 6
            // shows with consecutive ids.
            JsonObject t = e.getAsJsonObject();
            for (JsonElement day : t.getAsJsonArray("Days"))
                for (JsonElement time : t.getAsJsonArray("Times")) {
                    Show s = new Show();
                    s.id = String.valueOf(id++);
                    // An unknown event or venue code leaves null here; str and get accept a null
                    // object and give empty values.
                    s.event = find(mv.getAsJsonArray("events"), "EventCode", str(t, "EventCode"));
                    s.venue = find(mv.getAsJsonArray("venues"), "VenueCode", str(t, "VenueCode"));
                    s.screen = str(t, "Screen");
                    // Days are offsets from today; shows whose time has passed stay in the map but
                    // upcoming filters them out.
                    s.time = LocalDate.now().plusDays(day.getAsInt()).atTime(LocalTime.parse(time.getAsString()));
                    // Taken entries must already be in the "areaCode:seatKey" form; the owner
                    // "seed" makes seatTaken report them taken for good.
                    for (JsonElement taken : t.getAsJsonArray("Taken")) s.owners.put(taken.getAsString(), "seed");
                    shows.put(s.id, s);
                }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange x) throws IOException {
        // The route key is the last two path segments lowercased, so "/api/Member/Login" and
        // "/member/login" reach the same handler.
        String path = x.getRequestURI().getPath();
        String[] parts = path.split("/");
        // A path with fewer than two segments keeps its own text as the key, which matches no
        // route and gets Code 404.
        String key = parts.length >= 2 ? ("/" + parts[parts.length - 2] + "/" + parts[parts.length - 1]).toLowerCase(Locale.ROOT) : path;
        // Whatever precedes the key, e.g. "/api/v1" for "/api/v1/Member/Login", is kept so links
        // this server hands out carry the same prefix.
        String prefix = path.substring(0, Math.max(0, path.length() - key.length()));
        // The base URL is rebuilt from the Host header the app sent, so billing links point back
        // the way the app reached the server.
        String base = "http://" + x.getRequestHeaders().getFirst("Host") + prefix;
        // The body is read before dispatch because a POSTed billing form carries its fields there.
        byte[] body = x.getRequestBody().readAllBytes();
        // The two billing stops answer HTML, need no authkey and skip the JSON envelope.
        if (key.equals("/payment/cardpay") || key.equals("/payment/cardresult")) {
            // A query string wins (the GET form); otherwise the body is taken as url-encoded form
            // text.
            String form = x.getRequestURI().getRawQuery() != null ? x.getRequestURI().getRawQuery() : new String(body, StandardCharsets.UTF_8);
            billingPage(x, key, form, base);
            return;
        }
        JsonObject out;
        // One monitor guards all shared maps; handlers rely on it and take no locks of their own.
        synchronized (this) {
            Route route = routes.get(key);
            Reply r;
            // Looked up for every route, open ones too, so a handler can use the signed-in member
            // when there is one.
            Member m = memberFor(x.getRequestHeaders().getFirst("authkey"));
            // Lapsed mPoint codes are refunded before the handler runs, so the balance it reads
            // already includes those refunds.
            if (m != null) expireMPoints(m);
            if (route == null) {
                r = fail("No such path: " + path, null);
                // Route errors go in the envelope's Code; the HTTP status sent below is 200
                // regardless.
                r.code = 404;
            } else if (route.auth() && m == null) {
                r = fail("Your session has expired. Please sign in again.", null);
                r.code = 401;
            } else {
                Ctx c = new Ctx();
                c.m = m;
                c.base = base;
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    // A body not starting with "{" becomes an empty object, so str gives "" and
                    // num gives 0; a malformed object throws here and ends as Code 500.
                    c.q = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
                    r = route.handler().handle(c);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    r = fail("The request could not be processed: " + ex.getMessage(), null);
                    r.code = 500;
                }
                // A handler returning null counts as plain success.
                if (r == null) r = ok(null);
                // Looked up again after the handler, so a logout or password reset that dropped
                // this key answers isAuthorised 0; a login's new key is in Data, not the header,
                // so it does not count here.
                m = memberFor(x.getRequestHeaders().getFirst("authkey"));
            }
            out = o("Code", r.code, "Message", r.msg, "Succeeded", r.ok, "isAuthorised", m != null ? 1 : 0);
            // Added apart from o, which skips null values, so Data is always set on the envelope.
            out.add("Data", r.data);
            System.out.println(x.getRequestMethod() + " " + path + " -> " + r.ok + " " + r.msg);
        }
        // Sent after the lock is released, so a slow client does not hold up other requests.
        send(x, 200, "application/json; charset=utf-8", GSON.toJson(out));
    }

    private static void send(HttpExchange x, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells the JDK server there is no body (as for the redirect); 0 would mean
        // a chunked body.
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        // Closing the stream finishes the exchange.
        try (OutputStream os = x.getResponseBody()) { os.write(bytes); }
    }

    /**
     * A missing or unknown key gives null, which protected routes turn into Code 401.
     */
    private Member memberFor(String authKey) {
        Long id = authKey == null ? null : sessions.get(authKey);
        return id == null ? null : member(id);
    }

    // ---------------------------------------------------------------- the handler table

    private void on(String path, boolean auth, Handler h) { routes.put(path.toLowerCase(Locale.ROOT), new Route(auth, h)); }

    /**
     * Several registered paths differ from the app's casing only in letter case; on lowercases
     * them all, so case never decides a match.
     */
    private void routeTable() {
        // start, sign-up, sign-in and the user's own settings
        on("/Common/CheckAppVersion", false, this::checkAppVersion);
        // Flags in Data drive the sign-up screens; see validateForActivation for their meanings.
        on("/Member/ValidateForActivation", false, this::validateForActivation);
        on("/Common/SendOTP", false, this::sendOtp);
        on("/Common/ValidateOTP", false, this::validateOtp);
        // Open route: the member comes from the MemberID fields of the body, not from a session.
        on("/Member/GetMemberDetailsByMemberID", false, c -> profileOf(memberRef(c.q)));
        on("/Member/CheckUserID", false, this::checkUserId);
        on("/Common/GetSecurityQuestions", false, c -> ok(list(seed.getAsJsonArray("securityQuestions"))));
        // Requires the type 1 OTP to have been verified first.
        on("/Member/ActivateMember", false, this::activateMember);
        on("/Member/MissingQueue", false, this::missingQueue);
        on("/Member/Login", false, this::login);
        on("/Member/LogOut", false, this::logout);
        on("/Member/ValidateForgotUserId", false, this::validateForgotUserId);
        on("/Member/ValidateForgotPassword", false, this::validateForgotPassword);
        // Needs no session: the verified type 2 OTP stands in for it.
        on("/member/ResetPassword", false, this::resetPassword);
        on("/member/ChangePassword", true, this::changePassword);
        on("/Member/ChangeUserId", true, this::changeUserId);
        on("/Member/GetMemberDetails", true, c -> profileOf(c.m));
        on("/Member/UpdateMemberProfile", true, this::updateProfile);
        // The same figures loginData embeds as memberPointInfo.
        on("/Member/GetMemberAvailablePoints", true, c -> ok(points(c.m)));
        on("/Common/GetCountries", false, c -> ok(list(seed.getAsJsonArray("countries"))));
        on("/Common/GetStateAndCityList", false, this::statesAndCities);
        // The apicontent field picks a key of the seed's apiContent; an unknown key answers an
        // empty string.
        on("/Common/GetAPIContent", false, c -> ok(new JsonPrimitive(str(seed.getAsJsonObject("apiContent"), str(c.q, "apicontent")))));
        // account history
        on("/Member/GetMemberAccrualHistory", true, this::accrualHistory);
        // Pending bookings are left out; failed and expired ones are listed.
        on("/Member/GetMemberBookingHistory", true, this::bookingHistory);
        on("/Member/GetPointExpirySchedule", true, this::expirySchedule);
        on("/Common/GetBookingReceipt", true, this::bookingReceipt);
        on("/common/GetPaymentReceipt", true, this::paymentReceipt);
        // merchandise and cart
        on("/Merchandise/GetMerchandiseTree", false, c -> ok(list(seed.getAsJsonArray("merchandiseTree"))));
        // Both listings page with StartIndex as a page number, see page.
        on("/Merchandise/GetProductList", false, c -> ok(list(page(products(c.q, false), c.q))));
        on("/Merchandise/GetFilteredProducts", false, c -> ok(list(page(products(c.q, true), c.q))));
        // Only IsSale products, after the same tree and points filters as the product list.
        on("/Merchandise/GetFeaturedProducts", false, this::featuredProducts);
        on("/Merchandise/AddProductToCart", true, this::addToCart);
        // Counts cart lines, not units: two of one product count as 1.
        on("/Merchandise/GetCartCount", true, c -> ok(o("Count", c.m.cart.size())));
        on("/Merchandise/GetCartDetail", true, this::cartDetail);
        on("/Merchandise/UpdateProductCart", true, this::updateCart);
        on("/Merchandise/DeleteProductCart", true, this::deleteFromCart);
        on("/Merchandise/SaveProductOrderDetail", true, this::saveOrder);
        // payment
        on("/Payment/ConfirmPayment", true, c -> confirmPayment(c, false));
        // Same checks as ConfirmPayment, but may create the mPoint booking itself and allows the
        // mPoint fees on top of the amount.
        on("/Payment/mPointConfirmPayment", true, c -> confirmPayment(c, true));
        on("/Common/DoBooking", true, this::doBooking);
        // Answers a money amount from the seed, not a number of points.
        on("/payment/MaxReedemPoint", true, c -> ok(new JsonPrimitive(num(seed, "maxRedeemAmount")),
                "You can redeem up to \u20b9" + money(num(seed, "maxRedeemAmount")) + " in one booking."));
        // movies
        on("/Movie/GetRegionList", false, c -> ok(o("Regions", movies().get("regions"))));
        // Lists each event that has an upcoming show in the region.
        on("/Movie/GetEventVenueList", false, this::eventList);
        on("/Movie/GetVenueList", false, this::venueList);
        on("/Movie/GetEventShows", false, this::eventShows);
        on("/Movie/GetVenueShows", false, this::venueShows);
        // Each call also opens a new seat hold whose transaction id the app sends back when
        // choosing seats.
        on("/Movie/GetSeatLayout", false, this::seatLayout);
        on("/Movie/SetSelectedSeat", false, this::setSelectedSeat);
        // The only movie call that needs a session; it turns a hold into a pending booking.
        on("/Movie/SaveMovieBookingData", true, this::saveMovieBooking);
        // recharge
        on("/Recharge/GetOperatorandRegions", false, this::operatorsAndRegions);
        on("/Recharge/GetRechargePlans", false, this::rechargePlans);
        // Validates and parks the request; SaveRechargeDetails then turns it into a booking.
        on("/Recharge/ProceedToRecharge", true, this::proceedToRecharge);
        on("/Recharge/SaveRechargeDetails", true, this::saveRecharge);
        // points transfer and card bill payment
        on("/common/ValidateCreditCardDetails", true, this::validateCard);
        // Needs a verified type 6 OTP, which SendOTP and ValidateOTP supply.
        on("/common/TransferPoints", true, this::transferPoints);
        on("/common/CheckCreditCardBillPaymentData", true, c -> billPayment(c, false));
        // The check and the save share one handler; only the save changes state.
        on("/common/SaveCreditCardBillPaymentData", true, c -> billPayment(c, true));
        // mPoint
        on("/MPoint/GetMPointConfig", false, this::mPointConfig);
        on("/MPoint/SaveMPointBookingData", true, this::saveMPointBooking);
        on("/MPoint/GetMPointDetails", true, this::mPointDetails);
    }

    // ---------------------------------------------------------------- start and sign-up

    private Reply checkAppVersion(Ctx c) {
        // Versions compare numerically part by part; e.g. app "2.1" against minimum "2.0.5" is
        // newer, so ForceUpdate is 0.
        JsonObject v = seed.getAsJsonObject("appVersion");
        String app = str(c.q, "AppVersion");
        return ok(o("ForceUpdate", compareVersions(app, str(v, "minimum")) < 0 ? 1 : 0,
                "SoftUpdate", compareVersions(app, str(v, "latest")) < 0 ? 1 : 0));
    }

    /** Flag 1: found, send the OTP; 3: already registered, sign in; 4: not found, missing-queue form. */
    private Reply validateForActivation(Ctx c) throws Exception {
        // Matching by card hash, account or customer id; see identify.
        Member m = identify(c.q);
        if (m == null)
            return flagged(4, "We could not find a member with these details. Please fill in the form and we will get back to you.", null);
        if (m.activated)
            return flagged(3, "You are already registered. Please sign in with your User ID.", null);
        String mobile = str(m.profile, "Mobile"), email = str(m.profile, "EmailID");
        // Profile ids are derived as id * 10 + 1 for mobile and + 2 for email, e.g. member 7 gets
        // 71 and 72.
        JsonObject d = o("MemberID", m.id, "MemberID_Encrypted", m.enc, "MemberShipNo", String.valueOf(m.membershipNo),
                "CardType", cardTypeName(cardFor(m, c.q)[1]),
                "ETL_ProfileIDForMobile", ints(m.id * 10 + 1), "ETL_ProfileIDForEmail", ints(m.id * 10 + 2),
                "MaskedMobileNo", strings(maskMobile(mobile)), "MaskedEmailID", strings(maskEmail(email)));
        // a second mobile number on file (profile id * 10 + 3) lets the member choose where the OTP goes
        if (!str(m.profile, "AlternateMobile").isEmpty()) {
            // Member 7's second number thus has profile id 73, which sendOtp recognises.
            d.getAsJsonArray("ETL_ProfileIDForMobile").add(m.id * 10 + 3);
            d.getAsJsonArray("MaskedMobileNo").add(maskMobile(str(m.profile, "AlternateMobile")));
        }
        return flagged(1, "Your details are verified. We will send an OTP to your registered mobile number.", d);
    }

    private Reply sendOtp(Ctx c) {
        // The member comes from the body when given, else from the session, so both sign-up and
        // signed-in flows can request codes.
        Member m = memberRef(c.q);
        if (m == null) m = c.m;
        if (m == null) return fail("Member not found.", o("Flag", 2, "Message", "Member not found."));
        // The type separates flows: 1 sign-up, 2 password reset, 3 forgotten User ID, 6 points
        // transfer, as the other handlers read them.
        int type = (int) num(c.q, "Type");
        // Only the id * 10 + 3 profile id selects the alternate number; any other value sends to
        // the main mobile.
        String mobile = str(m.profile, num(c.q, "MobileProfileID") == m.id * 10 + 3 ? "AlternateMobile" : "Mobile");
        issueOtp(m, type, mobile);
        return flagged(1, "OTP sent to your registered mobile number " + maskMobile(mobile) + ".",
                o("MemberID", String.valueOf(m.id), "MemberID_Encrypted", m.enc));
    }

    /** Flag 1 when the code matches the one last sent for this member and type; for type 3 the message tells the User ID. */
    private Reply validateOtp(Ctx c) {
        Member m = memberRef(c.q);
        if (m == null) m = c.m;
        if (m == null) return fail("Member not found.", o("Flag", 2, "Message", "Member not found."));
        int type = (int) num(c.q, "Type");
        // Checks presence, expiry and code in that order; the entry is not removed, so the same
        // code can be validated again until it expires.
        String problem = checkOtp(m, type, str(c.q, "OTP"));
        if (problem != null) return flagged(2, problem, o("MemberID_Encrypted", m.enc));
        // The verified flag is what activation, password reset and transfer later require.
        otps.get(m.id + ":" + type).verified = true;
        // Type 3 is the forgotten-User-ID flow, so a correct code reveals the id.
        String msg = type == 3 ? "Your User ID is " + m.loginId : "OTP verified successfully.";
        return flagged(1, msg, o("MemberID_Encrypted", m.enc));
    }

    private Reply checkUserId(Ctx c) {
        // May be null during sign-up; loginTaken then treats any member holding the id as taken.
        Member m = memberRef(c.q);
        String id = str(c.q, "LoginId");
        // Ids shorter than 3 characters fail with Succeeded 0 before the taken check.
        if (id.length() < 3) return fail("User ID should have at least 3 characters.", null);
        boolean taken = loginTaken(id, m);
        return flagged(taken ? 2 : 1, taken ? "This UserID is already taken." : "User ID is available.", o("LoginID", id));
    }

    /** The app posts the whole ProfileDetailModel; the member is the one whose sign-up OTP was verified. */
    private Reply activateMember(Ctx c) {
        Member m = memberRef(c.q);
        String loginId = str(c.q, "LoginID");
        if (m == null) return activationFailure("Member not found. Please start the sign-up again.");
        if (m.activated) return activationFailure("You are already registered. Please sign in.");
        Otp otp = otps.get(m.id + ":1");
        // Only a verified sign-up OTP (type 1) allows activation.
        if (otp == null || !otp.verified) return activationFailure("Please verify the OTP sent to your mobile first.");
        // The member's own current id does not count as taken, so a seeded id can be kept.
        if (loginId.isEmpty() || loginTaken(loginId, m))
            return activationFailure("This UserID is already taken. Please choose another User ID.");
        if (str(c.q, "Password").isEmpty()) return activationFailure("Please set a password.");
        m.loginId = loginId;
        m.loginType = (int) num(c.q, "LoginType");
        // Stored exactly as posted; login compares the posted value with it.
        m.password = str(c.q, "Password");
        m.questionId = (int) num(c.q, "SecurityQuestionID");
        m.answer = str(c.q, "SecurityAnswer");
        m.category = str(c.q, "PreferredCategory");
        m.activated = true;
        // The OTP is spent here, so the activation cannot be replayed with it.
        otps.remove(m.id + ":1");
        // The bonus is an ordinary ledger entry, so it shows in accrual history and the expiry
        // schedule.
        if (num(seed, "activationBonus") > 0) addPoints(m, num(seed, "activationBonus"), "Welcome bonus on activation");
        // Activation also signs the member in: the new session key goes back as Authkey.
        JsonObject d = loginData(m, newSession(m));
        d.addProperty("IsFirstTimeLogin", true);
        d.addProperty("Flag", 1);
        d.addProperty("Message", "Your account is activated. Your User ID is " + m.loginId + ".");
        return ok(d, "Your account is activated.");
    }

    private Reply activationFailure(String msg) {
        // Succeeded stays 1; the failure is told by Flag 2 and the message, with MemberID 0.
        return ok(o("Flag", 2, "Message", msg, "MemberID", 0), msg);
    }

    private Reply missingQueue(Ctx c) {
        // The reference is the next counter value, e.g. "MQ1005" after counter 1004.
        String id = "MQ" + (++counter);
        // The whole request is kept as posted, with its reference added.
        JsonObject entry = c.q.deepCopy();
        entry.addProperty("MissingQueueID", id);
        missingQueue.add(entry);
        return flagged(1, "Thank you. Your request is registered with reference <b>" + id + "</b>. We will contact you soon.",
                o("MissingQueueID", id));
    }

    // ---------------------------------------------------------------- sign-in and the member's own settings

    /** The sign-in request: the User ID (LoginId / LoginID / UserName) and the password as the app hashes it. */
    private Reply login(Ctx c) {
        // The first of the four keys present is used; get matches each without regard to case.
        String id = str(c.q, "LoginId", "LoginID", "UserName", "UserId");
        // Only activated members can sign in, and the id matches without regard to case.
        Member m = byLoginId(id);
        // An unknown id and a wrong password give the same message.
        if (m == null || !m.password.equals(str(c.q, "Password"))) {
            String msg = "Invalid User ID or password.";
            return fail(msg, o("Flag", 2, "Message", msg, "IsLoginSuccess", false));
        }
        // Each sign-in adds a session; earlier keys of the same member stay valid.
        JsonObject d = loginData(m, newSession(m));
        d.addProperty("Flag", 1);
        d.addProperty("Message", "Welcome " + str(m.profile, "FirstName") + "!");
        return ok(d, "Login successful.");
    }

    private Reply logout(Ctx c) {
        // Drops every session of the member, not only the key used; without a signed-in member
        // nothing is removed.
        sessions.values().removeIf(v -> c.m != null && v == c.m.id);
        return ok(o("IsLogoutSuccess", true, "Flag", 1, "Message", "You are signed out."), "You are signed out.");
    }

    private Reply validateForgotPassword(Ctx c) {
        Member m = byLoginId(str(c.q, "UserName"));
        if (m == null) return flagged(2, "We could not find this User ID.", null);
        // Sent to the main mobile only; the alternate number is not offered here.
        issueOtp(m, 2);
        return flagged(1, "OTP sent to your registered mobile number " + maskMobile(str(m.profile, "Mobile")) + ".",
                o("MemberID", String.valueOf(m.id), "MemberID_Encrypted", m.enc));
    }

    /** Flag 3 opens the OTP screen (the verified OTP then tells the User ID); 1 shows a dialog; 2 a toast. */
    private Reply validateForgotUserId(Ctx c) throws Exception {
        Member m = identify(c.q);
        if (m == null) return flagged(2, "We could not find a member with these details.", null);
        // Members not yet activated get Flag 1 (a dialog) and no OTP.
        if (!m.activated) return flagged(1, "You have not registered yet. Please sign up first.", null);
        issueOtp(m, 3);
        return flagged(3, "OTP sent to your registered mobile number " + maskMobile(str(m.profile, "Mobile")) + ".",
                o("MemberID", String.valueOf(m.id), "MemberID_Encrypted", m.enc));
    }

    private Reply resetPassword(Ctx c) {
        Member m = memberRef(c.q);
        if (m == null) return flagged(2, "Member not found.", null);
        Otp otp = otps.get(m.id + ":2");
        // Needs the type 2 OTP both verified and posted again with the new password.
        if (otp == null || !otp.verified || !otp.code.equals(str(c.q, "OTP")))
            return flagged(2, "The OTP is not valid. Please request a new one.", null);
        if (str(c.q, "NewPassword").isEmpty()) return flagged(2, "Please enter a new password.", null);
        m.password = str(c.q, "NewPassword");
        otps.remove(m.id + ":2");
        // All of the member's sessions end, so every device must sign in again.
        sessions.values().removeIf(v -> v == m.id);
        return flagged(1, "Your password is reset. Please sign in with the new password.", o("MemberID", m.id));
    }

    /** Flag 2 with the message in the envelope too: the screen shows that message on the current-password field. */
    private Reply changePassword(Ctx c) {
        String old = str(c.q, "OldPassword"), neu = str(c.q, "NewPassword");
        // Checks run in order: current password, confirmation match, then difference from the old
        // one.
        if (!c.m.password.equals(old)) return flagged(2, "Your current password is incorrect.", null);
        if (!neu.equals(str(c.q, "ConfirmPassword"))) return flagged(2, "The new passwords do not match.", null);
        if (neu.isEmpty() || neu.equals(old)) return flagged(2, "The new password must differ from the current one.", null);
        c.m.password = neu;
        return flagged(1, "Your password is changed.", o("MemberID", c.m.id, "MemberID_Encrypted", c.m.enc));
    }

    /** Any Succeeded 1 counts as changed, so a taken id is a Succeeded 0 with the message. */
    private Reply changeUserId(Ctx c) {
        String id = str(c.q, "LoginId");
        if (id.length() < 3) return fail("User ID should have at least 3 characters.", null);
        // The member's own id in other letter case is not taken, so only the case can change.
        if (loginTaken(id, c.m)) return fail("This UserID is already taken. Please choose another User ID.", null);
        c.m.loginId = id;
        c.m.loginType = (int) num(c.q, "LoginType");
        return flagged(1, "Your User ID is changed to " + id + ".", o("MemberID", String.valueOf(c.m.id)));
    }

    /**
     * Only these keys are copied from the request into the profile; anything else posted is
     * ignored.
     */
    private static final String[] PROFILE_FIELDS = {"Prefix", "FirstName", "MiddleName", "LastName", "EmailID", "Mobile",
            "WorkPhone", "HomeNumber", "Company", "Designation", "Address", "AddressLine1", "AddressLine2", "AddressLine3",
            "AddressLine4", "CityID", "StateID", "CountryID", "PinCode", "DateOfBirth", "Anniversarydate", "Gender", "Spousename"};

    private Reply updateProfile(Ctx c) {
        String email = str(c.q, "EmailID"), mobile = str(c.q, "Mobile");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            return flagged(2, "Please enter a valid email address.", null);
        // Only the last ten digits count, e.g. "+1 (555) 123-4567" gives 5551234567 and passes.
        if (!mobile.isEmpty() && !lastDigits(mobile).matches("\\d{10}"))
            return flagged(2, "Please enter a valid 10 digit mobile number.", null);
        // Validation is done before this loop, so a rejected request changes nothing; absent or
        // null keys keep their old values.
        for (String f : PROFILE_FIELDS) {
            JsonElement v = get(c.q, f);
            if (v != null && !v.isJsonNull()) c.m.profile.add(f, v);
        }
        // State and city names are looked up from the ids after the update; an unknown id leaves
        // the earlier name.
        JsonObject state = find(seed.getAsJsonArray("states"), "ID", str(c.m.profile, "StateID"));
        if (state != null) {
            c.m.profile.addProperty("State", str(state, "Name"));
            JsonObject city = find(state.getAsJsonArray("City"), "ID", str(c.m.profile, "CityID"));
            if (city != null) c.m.profile.addProperty("City", str(city, "Name"));
        }
        JsonObject country = find(seed.getAsJsonArray("countries"), "ID", str(c.m.profile, "CountryID"));
        if (country != null) c.m.profile.addProperty("Country", str(country, "Name"));
        // Security and category fields change only when a positive id or non-empty text is sent.
        if (num(c.q, "SecurityQuestionID") > 0) c.m.questionId = (int) num(c.q, "SecurityQuestionID");
        if (!str(c.q, "SecurityAnswer").isEmpty()) c.m.answer = str(c.q, "SecurityAnswer");
        if (!str(c.q, "PreferredCategory").isEmpty()) c.m.category = str(c.q, "PreferredCategory");
        return flagged(1, "Your profile is updated.", o("MemberID", c.m.id));
    }

    private Reply statesAndCities(Ctx c) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("states")) {
            JsonObject s = e.getAsJsonObject();
            // The state id is sent both as ID and as StateID, with the seed's city list unchanged.
            rows.add(o("State", o("ID", s.get("ID"), "StateID", s.get("ID"), "Name", str(s, "Name")), "City", s.get("City")));
        }
        return ok(list(rows));
    }

    // ---------------------------------------------------------------- points and history

    static final String REFUND = "Refund: ";

    private double balance(Member m) {
        // Sums every entry, refunds and redemptions included; nothing keeps it from going below
        // zero here.
        return m.ledger.stream().mapToDouble(Entry::points).sum();
    }

    private void addPoints(Member m, double points, String details) {
        // Nanoseconds are dropped so stored times match what ISO prints.
        m.ledger.add(new Entry(LocalDateTime.now().withNano(0), details, points));
    }

    private JsonObject points(Member m) {
        double b = balance(m);
        // E.g. 1250 points at 0.25 give PointsValueInAmount 312.5.
        return o("Points", b, "PointRate", rate, "PointsValueInAmount", round2(b * rate));
    }

    /**
     * Refunds are told apart by their details prefix alone.
     */
    private static boolean refund(Entry e) { return e.details().startsWith(REFUND); }

    private Reply accrualHistory(Ctx c) {
        JsonArray rows = new JsonArray();
        // Positive entries only (earnings and refunds), newest first, then paged by PageNo and
        // PageSize.
        c.m.ledger.stream().filter(e -> e.points() > 0).sorted(Comparator.comparing(Entry::date).reversed())
                .forEach(e -> rows.add(o("Date", ISO.format(e.date()), "Details", e.details(), "Points", e.points())));
        return ok(list(pageByNumber(rows, c.q)));
    }

    private Reply bookingHistory(Ctx c) {
        JsonArray rows = new JsonArray();
        // Only this member's bookings that left Pending, newest first by their (confirmation)
        // date.
        bookings.values().stream().filter(b -> b.memberId == c.m.id && !b.status.equals("Pending"))
                .sorted(Comparator.comparing((Booking b) -> b.date).reversed())
                .forEach(b -> rows.add(o("BookingID", b.id, "RedemptionRequestId", b.id, "BookingId_Encrypted", b.enc,
                        "BookingDate", ISO.format(b.date), "Details", b.details, "RedemptionType", b.type,
                        "Points", b.pointsPaid, "Cash", b.cardAmount, "TotalBookingAmount", b.amount, "Status", b.status)));
        return ok(list(pageByNumber(rows, c.q)));
    }

    /** Points earned expire pointsExpiryMonths after they were earned; redemptions use the oldest points first. */
    private Reply expirySchedule(Ctx c) {
        // Net redemptions: negative entries minus refunds, e.g. -150 spent and a +30 refund give
        // 120.
        double spent = -c.m.ledger.stream().filter(e -> e.points() < 0 || refund(e)).mapToDouble(Entry::points).sum();
        JsonArray rows = new JsonArray();
        // Earnings are consumed oldest first: with 120 spent, an older 100 is used up and a newer
        // 200 keeps 180.
        for (Entry e : c.m.ledger.stream().filter(e -> e.points() > 0 && !refund(e)).sorted(Comparator.comparing(Entry::date)).toList()) {
            double left = e.points() - Math.min(spent, e.points());
            spent -= Math.min(spent, e.points());
            // Expired earnings still absorb spending before newer ones, but are not listed.
            LocalDateTime expiry = e.date().plusMonths((long) num(seed, "pointsExpiryMonths"));
            if (left > 0 && expiry.isAfter(LocalDateTime.now()))
                rows.add(o("Date", ISO.format(expiry), "Details", "Earned: " + e.details(), "Points", left));
        }
        return ok(list(rows));
    }

    // ---------------------------------------------------------------- merchandise and cart

    private JsonObject product(JsonObject s) {
        JsonObject p = s.deepCopy();
        // Points price is RPI / rate to two decimals, e.g. RPI 499 at rate 0.25 costs 1996 points.
        double rpi = num(s, "RPI"), msrp = num(s, "MSRP"), pts = Math.round(rpi / rate * 100) / 100.0;
        // Percent off MSRP, rounded to whole: MSRP 999 and RPI 499 give 50.
        double off = msrp > 0 ? Math.round((msrp - rpi) * 100 / msrp) : 0;
        p.addProperty("ItemID", "SKU" + str(s, "ProductID"));
        p.addProperty("RPI_Points", pts);
        p.addProperty("Points", pts);
        p.addProperty("NPI", 0);
        p.addProperty("RetailPrice", rpi);
        p.addProperty("Discount", off);
        p.addProperty("Off", off);
        p.addProperty("IsSale", s.has("IsSale") && s.get("IsSale").getAsBoolean());
        // Featured mirrors the sale flag; featuredProducts filters on IsSale.
        p.addProperty("IsFeatured", p.get("IsSale").getAsBoolean());
        p.addProperty("IsExternal", false);
        p.addProperty("DeliveryType", "Home delivery");
        p.addProperty("SupplierId", 1);
        // Missing image and size fields become empty strings, so readers always get a string.
        for (String f : new String[]{"ImageURL", "ImageThumbnail", "ImagePath", "Size", "Color"})
            if (!p.has(f)) p.addProperty(f, "");
        JsonArray sizes = new JsonArray();
        if (!str(s, "Size").isEmpty()) {
            // Size text is "Name#value#value", e.g. "Size#S#M" gives one entry named Size with
            // values S and M.
            String[] v = str(s, "Size").split("#");
            JsonArray values = new JsonArray();
            for (int i = 1; i < v.length; i++) values.add(v[i]);
            sizes.add(o("Name", v[0], "Value", values));
        }
        p.add("SizesAvailable", sizes);
        return p;
    }

    private JsonObject productById(int id) {
        // find compares via str, so a numeric ProductID 12 or 12.0 in the seed matches "12".
        JsonObject s = find(seed.getAsJsonArray("products"), "ProductID", String.valueOf(id));
        return s == null ? null : product(s);
    }

    /** By subcategory / category / group (0 = any), or by KeyWord; MinPoint..MaxPoint on the points price (MaxPoint 0 = no limit). */
    private JsonArray products(JsonObject q, boolean byKeyword) {
        // 0 means any for each tree level.
        int sub = (int) num(q, "SubCategoryId"), cat = (int) num(q, "CategoryId"), group = (int) num(q, "GroupId");
        double min = num(q, "MinPoint"), max = num(q, "MaxPoint");
        String keyword = str(q, "KeyWord").toLowerCase(Locale.ROOT);
        JsonArray rows = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            // Each call rebuilds every product from the seed, so no caller's edits stick.
            JsonObject p = product(e.getAsJsonObject());
            int[] path = treePath((int) num(p, "SubCategoryId"));
            // A keyword search ignores the tree filters; an empty keyword matches every product.
            boolean match = byKeyword
                    ? (str(p, "ProductName") + " " + str(p, "ShortDescription")).toLowerCase(Locale.ROOT).contains(keyword)
                    : (sub == 0 || sub == path[2]) && (cat == 0 || cat == path[1]) && (group == 0 || group == path[0]);
            double pts = num(p, "RPI_Points");
            // MaxPoint 0 or less sets no upper limit.
            if (match && pts >= min && (max <= 0 || pts <= max)) rows.add(p);
        }
        return rows;
    }

    private Reply featuredProducts(Ctx c) {
        JsonArray rows = new JsonArray();
        // Sale products are chosen after the ordinary filters and before paging.
        for (JsonElement p : products(c.q, false)) if (p.getAsJsonObject().get("IsSale").getAsBoolean()) rows.add(p);
        return ok(list(page(rows, c.q)));
    }

    /** {group, category, subcategory} ids of a subcategory in the merchandise tree. */
    private int[] treePath(int subId) {
        // Searches every group, category and subcategory in tree order; the first match wins.
        for (JsonElement g : seed.getAsJsonArray("merchandiseTree"))
            for (JsonElement cat : g.getAsJsonObject().getAsJsonArray("Category"))
                for (JsonElement sub : cat.getAsJsonObject().getAsJsonArray("SubCategory"))
                    if (num(sub.getAsJsonObject(), "ID") == subId)
                        return new int[]{(int) num(g.getAsJsonObject(), "GroupID"), (int) num(cat.getAsJsonObject(), "ID"), subId};
        // An unknown subcategory has group and category 0, so it only passes filters that leave
        // those at 0.
        return new int[]{0, 0, subId};
    }

    private JsonObject cartRow(Member m, CartLine l) {
        double rpi = num(l.product, "RPI"), pts = num(l.product, "RPI_Points");
        // TotalPoints is the unit points times quantity, e.g. 1996 points for 2 units is 3992.
        return o("CartID", l.cartId, "ProductID", (int) num(l.product, "ProductID"), "Quantity", l.qty, "MemberID", m.id,
                "SupplierID", 1, "Msrp", (int) num(l.product, "MSRP"), "ProductName", str(l.product, "ProductName"),
                "ItemCode", str(l.product, "ItemID"), "ThumbImage", str(l.product, "ImageThumbnail"),
                "Size", str(l.product, "Size"), "ShortDesc", str(l.product, "ShortDescription"), "Status", "Active",
                "RPI", rpi, "PointsUsed", pts, "TotalPoints", pts * l.qty, "ShippingCost", 0, "IsActive", true);
    }

    private Reply addToCart(Ctx c) {
        JsonObject p = productById((int) num(c.q, "ProductID"));
        if (p == null) return fail("This product is not available.", null);
        // One line per product: adding it again raises the quantity.
        CartLine line = c.m.cart.stream().filter(l -> num(l.product, "ProductID") == num(p, "ProductID")).findFirst().orElse(null);
        if (line == null) {
            line = new CartLine();
            line.cartId = ++counter;
            line.product = p;
            c.m.cart.add(line);
        }
        // A line already at 9 is left as it is and the call fails.
        if (line.qty >= 9) return fail("You can order at most 9 of a product.", null);
        line.qty++;
        return ok(o("Count", c.m.cart.size(), "CartId", line.cartId, "ProductID", (int) num(p, "ProductID")),
                str(p, "ProductName") + " is added to your cart.");
    }

    private Reply cartDetail(Ctx c) {
        JsonArray rows = new JsonArray();
        for (CartLine l : c.m.cart) rows.add(cartRow(c.m, l));
        return ok(list(rows));
    }

    /**
     * A missing id reads as 0, which no line has.
     */
    private CartLine cartLine(Member m, JsonObject q) {
        int id = (int) num(q, "CartID", "CartId");
        return m.cart.stream().filter(l -> l.cartId == id).findFirst().orElse(null);
    }

    private Reply updateCart(Ctx c) {
        CartLine l = cartLine(c.m, c.q);
        int qty = (int) num(c.q, "Quantity");
        if (l == null) return fail("This item is no longer in your cart.", null);
        // The line is checked before the quantity, so a removed line reports that first.
        if (qty < 1 || qty > 9) return fail("Quantity must be between 1 and 9.", null);
        l.qty = qty;
        return ok(cartRow(c.m, l), "Your cart is updated.");
    }

    private Reply deleteFromCart(Ctx c) {
        CartLine l = cartLine(c.m, c.q);
        if (l == null) return fail("This item is no longer in your cart.", null);
        // The removed line's ids are still returned in the reply.
        c.m.cart.remove(l);
        return ok(o("Count", c.m.cart.size(), "CartId", l.cartId, "ProductID", (int) num(l.product, "ProductID")), "Item removed.");
    }

    /** Turns the cart into a pending order with the posted shipping address; the cart empties when the order is paid. */
    private Reply saveOrder(Ctx c) {
        if (c.m.cart.isEmpty()) return fail("Your cart is empty.", o("Flag", 2));
        // Only the posted address fields count, joined with commas; the profile address is not
        // used.
        String address = String.join(", ", nonEmpty(str(c.q, "AddrLine1", "AddressLine1"), str(c.q, "AddrLine2", "AddressLine2"),
                str(c.q, "City"), str(c.q, "State"), str(c.q, "Zip", "PinCode")));
        if (address.isEmpty()) return fail("Please add a shipping address.", o("Flag", 2));
        Booking b = newBooking(c.m, "Merchandise");
        // Lines are copied so later cart edits do not change the order, though each copy shares
        // the product object.
        for (CartLine l : c.m.cart) {
            CartLine copy = new CartLine();
            copy.cartId = l.cartId;
            copy.qty = l.qty;
            copy.product = l.product;
            b.lines.add(copy);
            // The order amount is money: RPI times quantity summed over the lines.
            b.amount += num(l.product, "RPI") * l.qty;
        }
        // Named after the product for one line, otherwise "N merchandise items".
        b.details = b.lines.size() == 1 ? str(b.lines.get(0).product, "ProductName") : b.lines.size() + " merchandise items";
        // The ship-to name falls back to the member's own name.
        b.info = o("Ship to", str(c.q, "ShiptoName").isEmpty() ? memberName(c.m) : str(c.q, "ShiptoName"),
                "Address", address, "Phone", str(c.q, "Phone", "Mobile"), "Email", str(c.q, "Email", "EmailID"));
        return ok(o("BookingId", b.id, "BookingId_Encrypted", b.enc, "Flag", 1), "Your order is saved.");
    }

    // ---------------------------------------------------------------- payment

    /**
     * Points are taken here; a card share (PayByCardAmount) opens this server's billing page
     * (HtmlForm), which ends at PaymentGatewayResponseURL. DoBooking then books only if that page
     * recorded the card as paid (in tests alone), else it refunds the points.
     */
    private Reply confirmPayment(Ctx c, boolean mPoint) {
        // bookingRef accepts the encrypted reference or the plain id, but only among the member's
        // own bookings.
        Booking b = bookingRef(c.m, str(c.q, "BookingId_Encrypted"));
        double pts = num(c.q, "PointsToRedeem"), card = num(c.q, "PayByCardAmount");
        // mPoint payment may arrive without a booking; one is then created from MPointAmount
        // within the configured range.
        if (mPoint && b == null) {
            double amount = num(c.q, "MPointAmount");
            JsonObject cfg = seed.getAsJsonObject("mpoint");
            if (amount < num(cfg, "MinAmount") || amount > num(cfg, "MaxAmount"))
                return fail("The mPoint amount must be between \u20b9" + money(num(cfg, "MinAmount")) + " and \u20b9"
                        + money(num(cfg, "MaxAmount")) + ".", o("IsPointPaymentSuccessful", false));
            b = newMPointBooking(c.m, amount);
        }
        // Only Pending bookings can be paid; confirmed, failed or expired ones must be booked
        // anew.
        if (b == null || !b.status.equals("Pending"))
            return fail(b == null ? "This booking was not found." : "This booking is " + b.status.toLowerCase(Locale.ROOT)
                    + ". Please book again.", o("IsPointPaymentSuccessful", false));
        JsonObject d = o("BookingId_Encrypted", b.enc, "IsPointPaymentSuccessful", false, "IsPartial", false);
        // The mPoint fees only widen the overpayment limit below; they are not charged as points.
        double fees = mPoint ? num(seed.getAsJsonObject("mpoint"), "StaticMemberPtsFee") + num(seed.getAsJsonObject("mpoint"), "StaticMemberCashFee") : 0;
        if (pts < 0 || card < 0) return fail("Invalid amounts.", d);
        // The 0.001 allowance absorbs floating-point error in the posted points.
        if (pts > balance(c.m) + 0.001)
            return fail("Insufficient points. You have " + fmt(balance(c.m)) + " points; this needs " + fmt(pts) + ".", d);
        // A one-unit shortfall is allowed: amount 500 at rate 0.25 passes with 1600 points (400)
        // and 99.5 by card.
        if (pts * rate + card < b.amount - 1)
            return fail("Points and card amount together do not cover \u20b9" + money(b.amount) + ".", d);
        // Points worth more than amount plus fees plus one are refused.
        if (pts * rate > b.amount + fees + 1) return fail("More points than this booking needs.", d);
        // Points of an earlier attempt come back first, so restarting a payment never charges
        // twice.
        if (b.pointsPaid > 0) addPoints(c.m, b.pointsPaid, REFUND + b.details + " (payment restarted)");
        b.pointsPaid = pts;
        b.cardAmount = card;
        // A new attempt clears the card flag and the next line issues a fresh token, so an earlier
        // billing stop no longer counts.
        b.cardPaid = false;
        b.token = 100000 + random.nextInt(900000);
        // Points leave the ledger now, before any card step; doBooking refunds them if the card
        // share stays unpaid.
        if (pts > 0) addPoints(c.m, -pts, "Redeemed: " + b.details);
        d.addProperty("IsPointPaymentSuccessful", true);
        d.addProperty("Token", b.token);
        // doBooking accepts either the plain token or this SHA-256 of "token:" and the token.
        d.addProperty("encryptedToken", sha256("token:" + b.token));
        if (card > 0) {
            d.addProperty("IsPartial", true);
            // PP+CC for a split payment, CC for card only; PP below for points alone.
            d.addProperty("PaymentType", pts > 0 ? "PP+CC" : "CC");
            d.addProperty("HtmlForm", billingForm(c, b));
            d.addProperty("PaymentGatewayResponseURL", c.base + "/Payment/CardResult");
            return ok(d, "Points redeemed. Please pay \u20b9" + money(card) + " by card.");
        }
        d.addProperty("PaymentType", "PP");
        return ok(d, "Points redeemed.");
    }

    private String billingForm(Ctx c, Booking b) {
        // Card data is read from cardData or CardData; neither present gives an empty card.
        JsonObject cd = c.q.has("cardData") ? c.q.getAsJsonObject("cardData") : c.q.has("CardData") ? c.q.getAsJsonObject("CardData") : new JsonObject();
        String number = str(cd, "CardNumber").replaceAll("\\D", "");
        // Only the last four digits are shown; fewer than four digits show "----".
        String last4 = number.length() >= 4 ? number.substring(number.length() - 4) : "----";
        // The page's form GETs CardPay on this server with the booking's token.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body style=\"font-family:sans-serif;padding:16px\">"
                + "<h3>Card payment (stand-in)</h3><p>" + html(b.details) + "</p><p>Card: XXXX XXXX XXXX " + last4 + "</p>"
                + "<p>Amount: <b>\u20b9 " + money(b.cardAmount) + "</b></p>"
                + "<p>This page stands in for the bank's billing page. No card is charged here: the card payment ends as not made.</p>"
                + "<form method=\"get\" action=\"" + c.base + "/Payment/CardPay\"><input type=\"hidden\" name=\"token\" value=\"" + b.token + "\">"
                + "<button type=\"submit\">Back to the app</button></form></body></html>";
    }

    /** The billing page's two stops: CardPay records the card as unpaid (paid if a test set it) and sends the browser on to CardResult. */
    private void billingPage(HttpExchange x, String key, String form, String base) throws IOException {
        Map<String, String> f = new HashMap<>();
        // Pairs without "=" are skipped; names and values are URL-decoded.
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String page;
        synchronized (this) {
            // The booking is found by token alone, across all members, since the billing stops
            // carry no authkey.
            Booking b = bookings.values().stream().filter(v -> String.valueOf(v.token).equals(f.get("token"))).findFirst().orElse(null);
            if (key.equals("/payment/cardpay")) {
                // Only a pending booking with the test flag set is marked paid; otherwise the flag
                // stays false.
                if (b != null && b.status.equals("Pending") && cardPaidByTest) b.cardPaid = true;
                System.out.println("GET /Payment/CardPay -> card " + (b != null && b.cardPaid ? "paid" : "not paid") + " for token " + f.get("token"));
                // Redirects to the result page with the same token; the empty body is sent with
                // length -1.
                x.getResponseHeaders().set("Location", base + "/Payment/CardResult?token=" + f.get("token"));
                send(x, 302, "text/html; charset=utf-8", "");
                return;
            }
            // The result page reads the flag CardPay left; an unknown token reads as not made.
            page = b != null && b.cardPaid ? "Card payment of \u20b9 " + money(b.cardAmount) + " received." : "Card payment not made.";
        }
        send(x, 200, "text/html; charset=utf-8", "<html><body style=\"font-family:sans-serif;padding:16px\"><h3>" + page + "</h3></body></html>");
    }

    private Reply doBooking(Ctx c) {
        Booking b = bookingRef(c.m, str(c.q, "BookingId_Encrypted"));
        if (b == null) return fail("This booking was not found.", o("isBookingSuccess", false, "isPaymentSuccess", false));
        JsonObject d = o("BookingId_Encrypted", b.enc, "isBookingSuccess", false, "isPaymentSuccess", false);
        // A confirmed booking reports success again without token checks, so repeated calls are
        // harmless.
        if (b.status.equals("Confirmed")) {
            d.addProperty("isBookingSuccess", true);
            d.addProperty("isPaymentSuccess", true);
            return ok(d, "Your booking is confirmed.");
        }
        String token = str(c.q, "TokenNo");
        // Needs a Pending booking with an issued token and either the plain or the hashed token
        // matching.
        if (!b.status.equals("Pending") || b.token == 0 || !(token.equals(String.valueOf(b.token)) || str(c.q, "tokenNoEncrypt").equals(sha256("token:" + b.token))))
            return fail("The payment for this booking was not found.", d);
        // An unpaid card share fails the booking: points come back and its seats are freed; a
        // Failed booking cannot be paid again.
        if (b.cardAmount > 0 && !b.cardPaid) {
            b.status = "Failed";
            if (b.pointsPaid > 0) addPoints(c.m, b.pointsPaid, REFUND + b.details + " (card payment not made)");
            releaseSeats(b);
            return fail("The card payment was not completed, so the booking is cancelled. Your points are refunded.", d);
        }
        b.status = "Confirmed";
        // The booking date moves to the confirmation time, which history sorts by.
        b.date = LocalDateTime.now().withNano(0);
        switch (b.type) {
            // Only cart lines copied into this order leave the cart; lines added after saving it
            // stay.
            case "Merchandise" -> c.m.cart.removeIf(l -> b.lines.stream().anyMatch(o -> o.cartId == l.cartId));
            case "MPoint" -> {
                // A ten-digit code: 1000000000 plus a random share of 8999999999.
                b.info.addProperty("MPointCode", String.valueOf(1000000000L + (long) (random.nextDouble() * 8999999999L)));
                b.info.addProperty("Generated", ISO.format(b.date));
                // The code's lifetime is validityMinutes; expireMPoints refunds it once this time
                // passes.
                b.info.addProperty("Expires", ISO.format(b.date.plusMinutes((long) num(seed.getAsJsonObject("mpoint"), "validityMinutes"))));
            }
            default -> { }
        }
        d.addProperty("isBookingSuccess", true);
        d.addProperty("isPaymentSuccess", true);
        return ok(d, "Your booking is confirmed.");
    }

    private Reply bookingReceipt(Ctx c) {
        Booking b = bookingRef(c.m, str(c.q, "BookingId_Encrypted"));
        // Falls back to the numeric RedemptionRequestId; either way the booking must be the
        // member's own.
        if (b == null) b = bookings.get((int) num(c.q, "RedemptionRequestId"));
        if (b == null || b.memberId != c.m.id) return fail("Receipt not found.", null);
        return ok(o("Content", receipt(c.m, b), "Receipt", b.enc));
    }

    private Reply paymentReceipt(Ctx c) {
        // Looked up by id only, then checked against the member.
        Booking b = bookings.get((int) num(c.q, "RedemptionRequestId"));
        if (b == null || b.memberId != c.m.id) return fail("Receipt not found.", o("Flag", 2));
        return ok(o("Flag", 1, "Content", receipt(c.m, b)));
    }

    private String receipt(Member m, Booking b) {
        StringBuilder rows = new StringBuilder();
        // E.g. a merchandise booking 1005 shows "MERCHANDISE-1005".
        row(rows, "Reference", b.type.toUpperCase(Locale.ROOT) + "-" + b.id);
        row(rows, "Date", SHOWN.format(b.date));
        row(rows, "Member", memberName(m) + " (" + m.membershipNo + ")");
        row(rows, "Status", b.status);
        // Each order line prints name, quantity and line total in money.
        for (CartLine l : b.lines)
            row(rows, str(l.product, "ProductName") + " x " + l.qty, "\u20b9 " + money(num(l.product, "RPI") * l.qty));
        for (Map.Entry<String, JsonElement> e : b.info.entrySet())
            if (!e.getKey().equals("Generated") && !e.getKey().equals("Expires")) row(rows, e.getKey(), e.getValue().getAsString());
        row(rows, "Total", "\u20b9 " + money(b.amount));
        row(rows, "Paid by points", fmt(b.pointsPaid) + " Pts");
        // An unpaid card share is marked "(not paid)".
        if (b.cardAmount > 0) row(rows, "Paid by card", "\u20b9 " + money(b.cardAmount) + (b.cardPaid ? "" : " (not paid)"));
        // The balance is the current one, not the balance at booking time.
        row(rows, "Points balance", fmt(balance(m)) + " Pts");
        return "<html><body style=\"font-family:sans-serif\"><h3>" + html(b.details) + "</h3><table cellpadding=\"4\">" + rows + "</table></body></html>";
    }

    private static void row(StringBuilder sb, String k, String v) {
        // Both cells are HTML-escaped before they go into the table.
        sb.append("<tr><td>").append(html(k)).append("</td><td><b>").append(html(v)).append("</b></td></tr>");
    }

    private Booking newBooking(Member m, String type) {
        Booking b = new Booking();
        // Ids come from the shared counter; the reference is "B" plus the first 24 hex characters
        // of SHA-256 of "booking:" and the id.
        b.id = ++counter;
        b.enc = "B" + sha256("booking:" + b.id).substring(0, 24);
        b.memberId = m.id;
        b.type = type;
        b.date = LocalDateTime.now().withNano(0);
        // Registered at once as Pending, before the caller fills amount and details.
        bookings.put(b.id, b);
        return b;
    }

    private Booking bookingRef(Member m, String ref) {
        for (Booking b : bookings.values())
            if (b.memberId == m.id && (b.enc.equals(ref) || String.valueOf(b.id).equals(ref))) return b;
        return null;
    }

    // ---------------------------------------------------------------- movies

    private JsonObject movies() { return seed.getAsJsonObject("movies"); }

    private boolean inRegion(Show s, JsonObject q) {
        String r = str(q, "RegionCode");
        // An empty RegionCode matches every venue; otherwise case is ignored.
        return r.isEmpty() || r.equalsIgnoreCase(str(s.venue, "RegionCode"));
    }

    private List<Show> upcoming(JsonObject q) {
        // Filtered on each call, so shows drop out as their time passes without being removed.
        return shows.values().stream().filter(s -> s.time.isAfter(LocalDateTime.now()) && inRegion(s, q)).toList();
    }

    private JsonObject eventDetail(JsonObject e) {
        // A copy of the seed event with short code and name added; the image URL is left empty.
        JsonObject d = e.deepCopy();
        d.addProperty("EventShortCode", str(e, "EventCode"));
        d.addProperty("EventShortName", str(e, "EventTitle"));
        d.addProperty("EventImageURL", "");
        d.addProperty("EventTrailerURL", str(e, "EventTrailerURL"));
        return d;
    }

    private Reply eventList(Ctx c) {
        JsonArray rows = new JsonArray();
        List<String> seen = new ArrayList<>();
        // Each event appears once, in the order of its first upcoming show.
        for (Show s : upcoming(c.q))
            if (!seen.contains(str(s.event, "EventCode"))) {
                seen.add(str(s.event, "EventCode"));
                rows.add(eventDetail(s.event));
            }
        return ok(o("MovieShowDetails", rows, "MaxSeatBook", (int) num(movies(), "maxSeatBook")));
    }

    private Reply venueList(Ctx c) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : movies().getAsJsonArray("venues")) {
            JsonObject v = e.getAsJsonObject();
            // Lists every venue in the region, with or without upcoming shows.
            if (str(c.q, "RegionCode").isEmpty() || str(c.q, "RegionCode").equalsIgnoreCase(str(v, "RegionCode")))
                rows.add(o("VenueCode", str(v, "VenueCode"), "VenueName", str(v, "VenueName"), "Provider", str(v, "Provider"),
                        "Latitude", v.get("Latitude"), "Longitude", v.get("Longitude"), "Distance", distance(c.q, v)));
        }
        return ok(o("Venues", rows, "MaxSeatBook", (int) num(movies(), "maxSeatBook")));
    }

    private JsonObject timing(Show s) {
        JsonArray areas = new JsonArray();
        for (JsonElement e : movies().getAsJsonArray("seatLayout")) {
            JsonObject a = e.getAsJsonObject();
            areas.add(o("PriceCode", str(a, "AreaCode"), "Description", str(a, "Description"), "Price", num(a, "Price"),
                    "IsSeatsAvialable", String.valueOf(freeSeats(s, a) > 0)));
        }
        return o("SessionID", s.id, "ShowTime", ISO.format(s.time), "Screen", s.screen, "Provider", str(s.venue, "Provider"), "Area", areas);
    }

    /** One entry per show date of the event, each with its venues and their show times. */
    private Reply eventShows(Ctx c) {
        // Dates sort ascending in the tree map; venues keep the order their first show was met.
        Map<LocalDate, Map<String, JsonObject>> byDate = new java.util.TreeMap<>();
        for (Show s : upcoming(c.q)) {
            if (!str(s.event, "EventCode").equals(str(c.q, "EventCode"))) continue;
            JsonObject venue = byDate.computeIfAbsent(s.time.toLocalDate(), k -> new LinkedHashMap<>())
                    .computeIfAbsent(str(s.venue, "VenueCode"), k -> o("VenueCode", k, "VenueName", str(s.venue, "VenueName"),
                            "Provider", str(s.venue, "Provider"), "Distance", distance(c.q, s.venue),
                            "VenueLocation", o("Latitude", s.venue.get("Latitude"), "Longitude", s.venue.get("Longitude")),
                            "ShowTiming", new JsonArray()));
            venue.getAsJsonArray("ShowTiming").add(timing(s));
        }
        JsonArray rows = new JsonArray();
        byDate.forEach((date, venues) -> {
            JsonArray v = new JsonArray();
            venues.values().forEach(v::add);
            // The event is looked up once per date only for its title.
            JsonObject ev = find(movies().getAsJsonArray("events"), "EventCode", str(c.q, "EventCode"));
            rows.add(o("EventCode", str(c.q, "EventCode"), "EventName", str(ev, "EventTitle"), "ShowDate", ISO.format(date.atStartOfDay()), "Venues", v));
        });
        return ok(list(rows));
    }

    /** One entry per show date at the venue, each with its events and their show times. */
    private Reply venueShows(Ctx c) {
        // Same grouping as eventShows, keyed by event code within each date.
        Map<LocalDate, Map<String, JsonObject>> byDate = new java.util.TreeMap<>();
        for (Show s : upcoming(c.q)) {
            if (!str(s.venue, "VenueCode").equals(str(c.q, "VenueCode"))) continue;
            JsonObject ev = byDate.computeIfAbsent(s.time.toLocalDate(), k -> new LinkedHashMap<>())
                    .computeIfAbsent(str(s.event, "EventCode"), k -> o("EventCode", k, "EventTitle", str(s.event, "EventTitle"),
                            "ImageURL", "", "StarRating", str(s.event, "StarRating"), "CensorRating", str(s.event, "EventCensorRating"),
                            "Language", str(s.event, "EventLanguage"), "Category", str(s.event, "EventType"),
                            "Duration", (int) num(s.event, "EventDuration"), "Cast", str(s.event, "EventStarCast"),
                            "Genre", str(s.event, "Genre"), "ShowTiming", new JsonArray()));
            ev.getAsJsonArray("ShowTiming").add(timing(s));
        }
        JsonArray rows = new JsonArray();
        byDate.forEach((date, events) -> {
            JsonArray e = new JsonArray();
            events.values().forEach(e::add);
            rows.add(o("ShowDate", ISO.format(date.atStartOfDay()), "Provider", "", "Events", e));
        });
        return ok(list(rows));
    }

    /** Seat Keys are row + number ("A7"); 0 = aisle, 1 = free, 2 = taken (booked or held by someone's selection). */
    private Reply seatLayout(Ctx c) {
        Show s = shows.get(str(c.q, "SessionId", "SessionID"));
        if (s == null) return fail("This show is no longer available.", null);
        // SelectedClass may be "AREA|..."; only the part before the first bar names the area.
        String selected = str(c.q, "SelectedClass").split("\\|")[0];
        JsonArray areas = new JsonArray();
        int num = 1;
        for (JsonElement e : movies().getAsJsonArray("seatLayout")) {
            JsonObject a = e.getAsJsonObject();
            JsonArray rows = new JsonArray();
            int r = 1;
            for (JsonElement rowName : a.getAsJsonArray("Rows")) {
                JsonArray seats = new JsonArray();
                // An aisle adds a blank grid slot after AisleAfter, e.g. with 10 seats and
                // AisleAfter 5, seat 6 takes grid 7 and seat 10 grid 11.
                for (int n = 1, grid = 1; n <= num(a, "Seats"); n++, grid++) {
                    String key = rowName.getAsString() + n;
                    seats.add(o("Key", key, "GridSeatNum", grid, "Code", key, "SeatStatus", seatTaken(s, str(a, "AreaCode"), key) ? 2 : 1));
                    if (n == num(a, "AisleAfter")) seats.add(o("Key", "", "GridSeatNum", ++grid, "Code", "", "SeatStatus", 0));
                }
                rows.add(o("Key", rowName.getAsString(), "GridRowId", String.valueOf(r++), "PhyRowId", rowName.getAsString(), "Seats", seats));
            }
            areas.add(o("Key", str(a, "AreaCode"), "AreaCode", str(a, "AreaCode"), "AreaDesc", str(a, "Description"), "AreaNum", num++,
                    "HasCurrentOrder", selected.isEmpty() || selected.equals(str(a, "AreaCode")), "Rows", rows));
        }
        JsonObject area = find(movies().getAsJsonArray("seatLayout"), "AreaCode", selected);
        // An unknown area prices at 0.
        double price = area == null ? 0 : num(area, "Price");
        int count = (int) num(c.q, "SelectedSeatNo");
        // The fee is per seat, times SelectedSeatNo.
        double fee = num(movies(), "bookingFeePerSeat") * count;
        // Each layout call opens an empty hold; setSelectedSeat reuses it through
        // CPF_TransactionID.
        Hold h = new Hold();
        h.txn = "T" + (++counter);
        h.showId = s.id;
        h.at = LocalDateTime.now();
        holds.put(h.txn, h);
        return ok(o("VenueCode", str(s.venue, "VenueCode"), "VenueName", str(s.venue, "VenueName"), "EventCode", str(s.event, "EventCode"),
                "EventTitle", str(s.event, "EventTitle"), "ScreenName", s.screen, "ShowTime", ISO.format(s.time),
                "ShowDate", ISO.format(s.time.toLocalDate().atStartOfDay()), "TicketPrice", price, "BookingFee", fee,
                "TotalTicketAmount", price * count, "FoodAndOtherAmount", 0.0, "CPF_TransactionID", h.txn, "PriceDetail", "",
                "VenueSeatLayout", o("SeatMapAreas", areas)));
    }

    /** Holds the chosen seats for this transaction (taken for everyone else) and prices them. */
    private Reply setSelectedSeat(Ctx c) {
        Show s = shows.get(str(c.q, "SessionID", "SessionId"));
        if (s == null) return fail("This show is no longer available.", null);
        String areaCode = str(c.q, "SeatAreaCatCode");
        JsonObject area = find(movies().getAsJsonArray("seatLayout"), "AreaCode", areaCode);
        List<String> keys = new ArrayList<>();
        // Seat keys may be separated by "$" or ",", e.g. "A7$A8" or "A7,A8".
        for (String k : str(c.q, "SeatKeys").split("[$,]")) if (!k.trim().isEmpty()) keys.add(k.trim());
        int count = (int) num(c.q, "SeatCount");
        // The keys counted must equal SeatCount.
        if (area == null || keys.isEmpty() || keys.size() != count) return fail("Please select " + count + " seats.", null);
        if (count > num(movies(), "maxSeatBook")) return fail("You can book at most " + (int) num(movies(), "maxSeatBook") + " seats.", null);
        Hold h = holds.get(str(c.q, "CPF_TransactionID"));
        // An unknown transaction, or one for another show, gets a fresh hold.
        if (h == null || !h.showId.equals(s.id)) {
            h = new Hold();
            h.txn = "T" + (++counter);
            h.showId = s.id;
            holds.put(h.txn, h);
        }
        String txn = h.txn;
        // This transaction's earlier seats are let go first, so choosing them again does not count
        // as taken.
        s.owners.values().removeIf(v -> v.equals("hold:" + txn));
        // Every seat is checked before any is taken, so a request holds either all its seats or
        // none.
        for (String k : keys)
            if (!seatExists(area, k) || seatTaken(s, areaCode, k))
                return fail("Seat " + k + " is no longer available. Please choose other seats.", null);
        for (String k : keys) s.owners.put(areaCode + ":" + k, "hold:" + txn);
        h.area = areaCode;
        h.keys = keys;
        h.at = LocalDateTime.now();
        // E.g. price 200, 2 seats and a 30 fee per seat give 400 + 60 = 460.
        double price = num(area, "Price"), fee = num(movies(), "bookingFeePerSeat") * count, total = price * count + fee;
        JsonObject region = find(movies().getAsJsonArray("regions"), "Code", str(s.venue, "RegionCode"));
        // Kept on the hold; the points total is the whole amount divided by the rate, and
        // SessionID is sent as a number, as loadShows made the ids numeric.
        h.reply = o("TransactionID", txn, "CPF_TransactionID", txn, "ProviderBookingRefNo", "", "SeatClassDesc", str(area, "Description"),
                "SeatCount", count, "Seats", String.join(",", keys), "SeatAreaCatCode", areaCode, "SeatAreaNumber", str(c.q, "SeatAreaNumber"),
                "SeatKeys", String.join("$", keys), "SeatNumbers", str(c.q, "SeatNumbers"), "SelectedSeatNumber", String.join(",", keys),
                "EventCode", str(s.event, "EventCode"), "EventTitle", str(s.event, "EventTitle"), "VenueCode", str(s.venue, "VenueCode"),
                "VenueName", str(s.venue, "VenueName"), "ScreenName", s.screen, "RegionName", str(region, "Name"),
                "RegionCode", str(s.venue, "RegionCode"), "ServiceName", str(s.venue, "Provider"), "SessionID", Integer.parseInt(s.id),
                "LayoutType", "true", "VendorID", 1, "VendorCode", str(s.venue, "Provider"), "TicketPrice", price,
                "TotalTicketAmount", price * count, "TotalTicketPoint", round2(total / rate), "TotalAmount", total, "BookingFee", fee,
                "ConvienenceCharge", 0.0, "FoodAmount", 0.0, "ShowDate", ISO.format(s.time.toLocalDate().atStartOfDay()),
                "ShowTime", ISO.format(s.time), "BookingDate", ISO.format(LocalDateTime.now().withNano(0)), "IsInServer", false,
                "ConfirmationNo", "", "BookingInfoID", 0, "BookingTypeID", 2, "PriceCardCode", str(c.q, "PriceCardCode"),
                "SeatPriceCode", areaCode, "PriceDetails", "");
        return ok(h.reply, "Seats held for " + (int) num(seed, "seatHoldMinutes") + " minutes.");
    }

    /** Books the seats held under CPF_TransactionID, at this server's own price. */
    private Reply saveMovieBooking(Ctx c) {
        Hold h = holds.get(str(c.q, "CPF_TransactionID"));
        Show s = h == null ? null : shows.get(h.showId);
        // Needs a hold that completed setSelectedSeat and still owns seats in the show.
        if (s == null || h.reply == null || !s.owners.containsValue("hold:" + h.txn))
            return fail("Your seat selection has expired. Please select the seats again.", null);
        Booking b = newBooking(c.m, "MOVIE");
        // The amount comes from the server's held reply, not from what the app posts.
        b.amount = num(h.reply, "TotalAmount");
        b.details = str(s.event, "EventTitle") + ", " + h.keys.size() + " ticket(s)";
        JsonObject contact = c.q.has("ContactDetails") && c.q.get("ContactDetails").isJsonObject() ? c.q.getAsJsonObject("ContactDetails") : new JsonObject();
        b.info = o("Movie", str(s.event, "EventTitle"), "Cinema", str(s.venue, "VenueName"), "Screen", s.screen,
                "Show", SHOWN.format(s.time), "Seats", str(h.reply, "SeatClassDesc") + " " + String.join(", ", h.keys),
                "Mobile", str(contact, "Mobile"), "Email", str(contact, "Email"), "ShowID", s.id);
        // Seats pass from the hold to the booking; seatTaken then keeps them while the booking is
        // recent and pending, and for good once confirmed.
        s.owners.replaceAll((k, v) -> v.equals("hold:" + h.txn) ? "booking:" + b.id : v);
        holds.remove(h.txn);
        return ok(o("BookingId", b.id, "BookingId_Encrypted", b.enc, "MemberID", (int) c.m.id), "Booking saved. Please pay to confirm.");
    }

    private boolean seatExists(JsonObject area, String key) {
        for (JsonElement r : area.getAsJsonArray("Rows"))
            if (key.startsWith(r.getAsString())) {
                String n = key.substring(r.getAsString().length());
                // The key must be a row name followed by a number from 1 to Seats, e.g. "B12"
                // fails where rows have 10 seats.
                if (n.matches("\\d+") && Integer.parseInt(n) >= 1 && Integer.parseInt(n) <= num(area, "Seats")) return true;
            }
        return false;
    }

    /** A seat is taken while its owner lasts: seed and paid bookings always, holds and unpaid bookings for seatHoldMinutes. */
    private boolean seatTaken(Show s, String area, String key) {
        String owner = s.owners.get(area + ":" + key);
        if (owner == null) return false;
        // Holds and pending bookings count only within the last seatHoldMinutes.
        LocalDateTime limit = LocalDateTime.now().minusMinutes((long) num(seed, "seatHoldMinutes"));
        if (owner.startsWith("hold:")) {
            // A hold that was removed frees its seats.
            Hold h = holds.get(owner.substring(5));
            return h != null && h.at.isAfter(limit);
        }
        if (owner.startsWith("booking:")) {
            Booking b = bookings.get(Integer.parseInt(owner.substring(8)));
            return b != null && (b.status.equals("Confirmed") || (b.status.equals("Pending") && b.date.isAfter(limit)));
        }
        // Any other owner, such as "seed", is taken for good.
        return true;
    }

    private int freeSeats(Show s, JsonObject area) {
        int free = 0;
        for (JsonElement r : area.getAsJsonArray("Rows"))
            for (int n = 1; n <= num(area, "Seats"); n++) if (!seatTaken(s, str(area, "AreaCode"), r.getAsString() + n)) free++;
        return free;
    }

    private void releaseSeats(Booking b) {
        // Scans every show, since the booking does not record which show holds its seats.
        for (Show s : shows.values()) s.owners.values().removeIf(v -> v.equals("booking:" + b.id));
    }

    private static double distance(JsonObject q, JsonObject venue) {
        double lat = num(q, "Latitude"), lon = num(q, "Longitude");
        // A caller at exactly 0,0 is taken as having no location, and gets distance 0.
        if (lat == 0 && lon == 0) return 0;
        double dLat = Math.toRadians(num(venue, "Latitude") - lat), dLon = Math.toRadians(num(venue, "Longitude") - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(num(venue, "Latitude"))) * Math.pow(Math.sin(dLon / 2), 2);
        // Great-circle distance in kilometres on a 6371 km sphere; one degree of latitude is about
        // 111.19 km.
        return round2(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    // ---------------------------------------------------------------- recharge

    private JsonObject recharge() { return seed.getAsJsonObject("recharge"); }

    private Reply operatorsAndRegions(Ctx c) {
        // The seed lists go out unchanged.
        return ok(o("MobileOperators", recharge().get("mobileOperators"), "DTHOperators", recharge().get("dthOperators"),
                "Regions", recharge().get("regions")));
    }

    /** Plans of the operator (OperatorId 0 in the seed = every mobile operator) for the region (0 = every region). */
    private Reply rechargePlans(Ctx c) {
        int op = (int) num(c.q, "OperatorId"), region = (int) num(c.q, "RegionId");
        // An operator found among the DTH operators makes this a DTH query.
        boolean dth = find(recharge().getAsJsonArray("dthOperators"), "OperatorId", String.valueOf(op)) != null;
        JsonArray rows = new JsonArray();
        for (JsonElement e : recharge().getAsJsonArray("plans")) {
            JsonObject p = e.getAsJsonObject();
            int pOp = (int) num(p, "OperatorId"), pRegion = (int) num(p, "RegionId");
            // Plans with OperatorId 0 apply to every mobile operator but to no DTH one; RegionId 0
            // fits every region.
            if ((pOp == op || (pOp == 0 && !dth)) && (pRegion == 0 || pRegion == region))
                rows.add(o("CategoryId", p.get("CategoryId"), "CategoryName", str(p, "CategoryName"), "Plans", p.get("Plans")));
        }
        return ok(list(rows));
    }

    private Reply proceedToRecharge(Ctx c) {
        int op = (int) num(c.q, "OperatorId");
        double amount = num(c.q, "Amount");
        // DTH is checked first, so an id present in both lists is treated as DTH.
        JsonObject dth = find(recharge().getAsJsonArray("dthOperators"), "OperatorId", String.valueOf(op));
        JsonObject mobile = find(recharge().getAsJsonArray("mobileOperators"), "OperatorId", String.valueOf(op));
        String number = lastDigits(str(c.q, "MobileNo"));
        if (dth == null && mobile == null) return fail("Please choose an operator.", null);
        if (dth != null) {
            String account = str(c.q, "AccountNo");
            if (!account.matches("\\d+")) return fail("Please enter a valid subscriber id.", null);
            // Equal minimum and maximum mean fixed amounts only.
            boolean fixed = num(dth, "MinAmount") == num(dth, "MaxAmount");
            // The amount is compared as fmt text, e.g. 299.0 as "299", against the comma list
            // taken exactly as written.
            if (fixed ? !List.of(str(dth, "FixedAmounts").split(",")).contains(fmt(amount))
                    : amount < num(dth, "MinAmount") || amount > num(dth, "MaxAmount"))
                return fail(fixed ? "Please choose one of the amounts " + str(dth, "FixedAmounts") + "."
                        : "The amount must be between \u20b9" + str(dth, "MinAmount") + " and \u20b9" + str(dth, "MaxAmount") + ".", null);
        } else {
            // The mobile number must reduce to ten digits after lastDigits.
            if (!number.matches("\\d{10}")) return fail("Please enter a valid 10 digit mobile number.", null);
            if (amount < num(recharge(), "mobileMinAmount") || amount > num(recharge(), "mobileMaxAmount"))
                return fail("The amount must be between \u20b9" + fmt(num(recharge(), "mobileMinAmount")) + " and \u20b9"
                        + fmt(num(recharge(), "mobileMaxAmount")) + ".", null);
        }
        String requestNo = "RQ" + (++counter);
        // The whole request is kept with operator name, kind and member; nothing is charged yet.
        JsonObject r = c.q.deepCopy();
        r.addProperty("Operator", str(dth != null ? dth : mobile, "Name"));
        r.addProperty("Kind", dth != null ? "DTH" : "MobileRecharge");
        r.addProperty("MemberId", c.m.id);
        rechargeRequests.put(requestNo, r);
        return ok(o("RequestNo", requestNo));
    }

    private Reply saveRecharge(Ctx c) {
        JsonObject r = rechargeRequests.get(str(c.q, "RequestNo"));
        // The request must exist and belong to this member.
        if (r == null || num(r, "MemberId") != c.m.id) return fail("This recharge request was not found. Please start again.", null);
        // Removed before booking, so a request number books once.
        rechargeRequests.remove(str(c.q, "RequestNo"));
        // The booking type is DTH or MobileRecharge and is paid through confirmPayment and
        // doBooking like the others.
        Booking b = newBooking(c.m, str(r, "Kind"));
        b.amount = num(r, "Amount");
        boolean dth = b.type.equals("DTH");
        b.details = str(r, "Operator") + (dth ? " DTH recharge " + str(r, "AccountNo") : " recharge " + str(r, "MobileNo"));
        b.info = o("Operator", str(r, "Operator"), dth ? "Subscriber id" : "Mobile", dth ? str(r, "AccountNo") : str(r, "MobileNo"),
                "Contact", str(c.q, "ContactMobileNumber", "Phone"), "Request no", str(c.q, "RequestNo"));
        return ok(o("BookingId", b.id, "BookingType", b.type, "BookingId_Encrypted", b.enc), "Recharge saved. Please pay to confirm.");
    }

    // ---------------------------------------------------------------- points transfer and card bill payment

    /** The card whose SHA-1 or SHA-256 hex (or number) the app sent; credit cards only. */
    private String[] creditCard(String sent) {
        // Searches every member's cards, not only the signed-in member's; only CC cards count,
        // matched by either hash or the plain number.
        for (Member m : members)
            for (String[] card : m.cards)
                if (card[1].equals("CC") && (sent.equalsIgnoreCase(card[2]) || sent.equalsIgnoreCase(card[3]) || sent.equals(card[0])))
                    return card;
        return null;
    }

    /** Code 100 opens the transfer screen; Code 7 offers retry or close. */
    private Reply validateCard(Ctx c) {
        String[] card = creditCard(str(c.q, "Creditcardnumber"));
        Reply r = ok(null, card == null ? "This credit card is not registered with the bank. Try another card?" : "Card verified.");
        // An unknown card answers Code 7 while Succeeded stays 1.
        if (card == null) r.code = 7;
        return r;
    }

    /** Called after the type 6 OTP was verified. */
    private Reply transferPoints(Ctx c) {
        String[] card = creditCard(str(c.q, "Creditcardnumber"));
        double pts = num(c.q, "Points");
        // The type 6 OTP must already be verified.
        Otp otp = otps.get(c.m.id + ":6");
        if (otp == null || !otp.verified) return fail("Please verify the OTP first.", null);
        if (card == null) return fail("This credit card is not registered with the bank.", null);
        // Whole positive points only, e.g. 10.5 fails.
        if (pts <= 0 || pts != Math.floor(pts)) return fail("Please enter whole points to transfer.", null);
        if (pts > balance(c.m)) return fail("Insufficient points. You have " + fmt(balance(c.m)) + " points.", null);
        // The OTP is spent only after every check passes, so a failed try can be repeated with it.
        otps.remove(c.m.id + ":6");
        Booking b = newBooking(c.m, "PointsTransfer");
        // Recorded as a booking worth points times rate, already Confirmed, with no payment step.
        b.amount = pts * rate;
        b.pointsPaid = pts;
        b.status = "Confirmed";
        b.details = "Points transfer to card ending " + card[0].substring(card[0].length() - 4);
        b.info = o("Card", maskCard(card[0]), "Points", fmt(pts));
        addPoints(c.m, -pts, "Redeemed: " + b.details);
        return ok(o("RedemptionRequestId", b.id), "Transfer of " + fmt(pts) + " points to card ending " + card[0].substring(card[0].length() - 4) + " is initiated.");
    }

    /** Check (save = false) or pay (save = true) a credit-card bill with points; Code 100 is success. */
    private Reply billPayment(Ctx c, boolean save) {
        String[] card = creditCard(str(c.q, "CreditCardNumber"));
        // Points must match amount / rate within one point, e.g. 500 at rate 0.25 expects 2000 and
        // accepts 1999.5.
        double amount = num(c.q, "Amount"), pts = num(c.q, "Points");
        Reply bad = null;
        if (card == null) bad = fail("This credit card is not registered with the bank.", null);
        else if (amount <= 0) bad = fail("Please enter the amount to pay.", null);
        else if (Math.abs(pts - amount / rate) > 1) bad = fail("Points do not match the amount (\u20b9" + money(rate) + " a point).", null);
        else if (pts > balance(c.m)) bad = fail("Insufficient points. You have " + fmt(balance(c.m)) + " points.", null);
        // Any failed check answers Code 101 and changes nothing.
        if (bad != null) {
            bad.code = 101;
            return bad;
        }
        // Check mode ends here, with no booking and no points taken.
        if (!save) return ok(null, "Details verified.");
        Booking b = newBooking(c.m, "CardBillPayment");
        b.amount = amount;
        b.pointsPaid = pts;
        b.status = "Confirmed";
        b.details = "Credit card bill payment, card ending " + card[0].substring(card[0].length() - 4);
        b.info = o("Card", maskCard(card[0]), "Amount paid", "\u20b9 " + money(amount));
        // Points are taken at once; the booking is already Confirmed.
        addPoints(c.m, -pts, "Redeemed: " + b.details);
        return ok(o("AvilablePoints", fmt(balance(c.m)), "RedemptionRequestId", b.id),
                "Payment of \u20b9" + money(amount) + " to your card ending " + card[0].substring(card[0].length() - 4) + " is successful.");
    }

    // ---------------------------------------------------------------- mPoint

    private Reply mPointConfig(Ctx c) {
        // A copy with two keys removed before the config goes to the app.
        JsonObject cfg = seed.getAsJsonObject("mpoint").deepCopy();
        cfg.remove("validityMinutes");
        cfg.remove("merchantName");
        return ok(cfg);
    }

    private Booking newMPointBooking(Member m, double amount) {
        // A Pending MPoint booking; its code comes only when doBooking confirms it.
        Booking b = newBooking(m, "MPoint");
        b.amount = amount;
        b.details = "mPoint of \u20b9 " + money(amount);
        return b;
    }

    private Reply saveMPointBooking(Ctx c) {
        // The range applies to the mPoint amount plus the member's cash share.
        double amount = num(c.q, "mPointAmt") + num(c.q, "MemCash");
        JsonObject cfg = seed.getAsJsonObject("mpoint");
        if (amount < num(cfg, "MinAmount") || amount > num(cfg, "MaxAmount"))
            return fail("The mPoint amount must be between \u20b9" + money(num(cfg, "MinAmount")) + " and \u20b9" + money(num(cfg, "MaxAmount")) + ".", o("Flag", 2));
        Booking b = newMPointBooking(c.m, amount);
        return ok(o("BookingId", b.id, "Flag", 1));
    }

    /** An mPoint code not used by its expiry lapses, and its points come back. */
    private void expireMPoints(Member m) {
        for (Booking b : bookings.values())
            if (b.memberId == m.id && b.type.equals("MPoint") && b.status.equals("Confirmed")
                    && LocalDateTime.parse(str(b.info, "Expires"), ISO).isBefore(LocalDateTime.now())) {
                // Only Confirmed codes are examined, so each code lapses and is refunded once.
                b.status = "Expired";
                // Only the points share comes back; the card share does not.
                if (b.pointsPaid > 0) addPoints(m, b.pointsPaid, REFUND + b.details + " (expired unused)");
            }
    }

    /** The code, its amounts and its expiry; Status is Generated until it expires. */
    private Reply mPointDetails(Ctx c) {
        Booking b = bookingRef(c.m, str(c.q, "Value"));
        if (b == null || !b.type.equals("MPoint")) return fail("mPoint not found.", null);
        JsonObject cfg = seed.getAsJsonObject("mpoint");
        String expires = str(b.info, "Expires");
        // A confirmed code shows as Generated; other statuses show as stored.
        String status = b.status.equals("Confirmed") ? "Generated" : b.status;
        // The points fee is given in points as fee / rate, e.g. 10 at rate 0.25 is 40.
        double ptsFee = num(cfg, "StaticMemberPtsFee"), cashFee = num(cfg, "StaticMemberCashFee");
        return ok(o("MPointCode", str(b.info, "MPointCode"), "RefNo", "MP" + b.id, "Status", status,
                "MPointGenerationDate", str(b.info, "Generated").isEmpty() ? ISO.format(b.date) : str(b.info, "Generated"),
                "MPointExpirationDate", expires.isEmpty() ? ISO.format(b.date) : expires, "CurrentDateTime", ISO.format(LocalDateTime.now().withNano(0)),
                "MerchantName", str(cfg, "merchantName"), "ConsumptionDate", "", "TotalAmount", b.amount, "GrossAmt", b.amount,
                "mPointAmt", b.amount, "MemPts", b.pointsPaid, "MemPtsINR", round2(b.pointsPaid * rate), "MemPtsFee", ptsFee / rate,
                "MemPtsFeeINR", ptsFee, "MemCash", b.cardAmount, "MemCashFee", cashFee, "TotMemCash", b.cardAmount,
                "TotMemPts", b.pointsPaid, "TotMemPtsINR", round2(b.pointsPaid * rate), "Channel", "Android", "MemberId", (int) c.m.id));
    }

    // ---------------------------------------------------------------- members

    private Member member(long id) {
        // The first member with the id, or null.
        return members.stream().filter(m -> m.id == id).findFirst().orElse(null);
    }

    /** MemberID_Encrypted (some callers put the plain MemberID in it) or MemberId. */
    private Member memberRef(JsonObject q) {
        String ref = str(q, "MemberID_Encrypted", "MemberId_Encrypted");
        String plain = str(q, "MemberId", "MemberID");
        // The first member matching either reference wins; an empty plain id matches no numeric
        // id.
        for (Member m : members)
            if ((!ref.isEmpty() && (ref.equals(m.enc) || ref.equals(String.valueOf(m.id)))) || plain.equals(String.valueOf(m.id))) return m;
        return null;
    }

    private Member byLoginId(String id) {
        // Activated members only, with a non-empty id matched without regard to case.
        return members.stream().filter(m -> m.activated && !id.isEmpty() && m.loginId.equalsIgnoreCase(id)).findFirst().orElse(null);
    }

    private boolean loginTaken(String id, Member self) {
        // Seeded ids of members not yet activated count as taken too.
        Member other = members.stream().filter(m -> m.loginId.equalsIgnoreCase(id)).findFirst().orElse(null);
        return other != null && other != self;
    }

    /** By card (SHA1 / SHA2 hex), customer id (plain, or as the sign-up screen encrypts it) or account number (SHA-256 hex). */
    private Member identify(JsonObject q) throws Exception {
        String sha1 = str(q, "SHA1"), sha2 = str(q, "SHA2"), cust = str(q, "CustomerID").replaceAll("\\s", "");
        String account = str(q, "AccountNumber"), field = str(q, "ValidationField");
        for (Member m : members) {
            // For each member all ways are tried before moving to the next, so seed order decides
            // a tie.
            for (String[] card : m.cards)
                if ((!sha1.isEmpty() && sha1.equalsIgnoreCase(card[2])) || (!sha2.isEmpty() && sha2.equalsIgnoreCase(card[3]))) return m;
            // Recomputed for each member on every call.
            String accountHash = sha256(m.accountNumber);
            if (!account.isEmpty() && (account.equalsIgnoreCase(accountHash) || account.equals(m.accountNumber))) return m;
            // The encrypted form is recomputed per member and compared with the sent text.
            if (!cust.isEmpty() && (cust.equals(m.customerId) || cust.equals(encryptCustomerId(m.customerId)))) return m;
            if (!field.isEmpty() && (field.equals(m.customerId) || field.equalsIgnoreCase(accountHash))) return m;
        }
        return null;
    }

    /** The sign-up screen's customer id form (AES/CBC, key and IV the first 16 bytes of customerIdKey, Base64); compared, never decrypted. */
    private String encryptCustomerId(String id) throws Exception {
        byte[] key = new byte[16], raw = str(seed, "customerIdKey").getBytes(StandardCharsets.UTF_8);
        // A key shorter than 16 bytes is padded with zeros; a longer one is cut.
        System.arraycopy(raw, 0, key, 0, Math.min(raw.length, 16));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        // The same key and IV give the same output for the same id, which is what lets identify
        // compare texts.
        return Base64.getEncoder().encodeToString(cipher.doFinal(id.getBytes(StandardCharsets.UTF_8)));
    }

    private String[] cardFor(Member m, JsonObject q) {
        for (String[] card : m.cards)
            if (str(q, "SHA1").equalsIgnoreCase(card[2]) || str(q, "SHA2").equalsIgnoreCase(card[3])) return card;
        // With no matching hash the member's first card is taken.
        return m.cards.get(0);
    }

    /**
     * Anything other than CC counts as a debit card.
     */
    private static String cardTypeName(String type) { return type.equals("CC") ? "Credit card" : "Debit card"; }

    private String newSession(Member m) {
        // A 64-character hex key from the member id, a random long and the clock.
        String key = sha256(m.id + ":" + random.nextLong() + ":" + System.nanoTime());
        sessions.put(key, m.id);
        return key;
    }

    private static String memberName(Member m) {
        // First and last name with empty parts left out.
        return String.join(" ", nonEmpty(str(m.profile, "FirstName"), str(m.profile, "LastName")));
    }

    /** ApplicationDataModel / LoginModel fields of a signed-in member. */
    private JsonObject loginData(Member m, String authKey) {
        JsonObject p = m.profile;
        double b = balance(m);
        // Many fields are fixed values; CustomerTypeCode is the type of the member's first card.
        return o("MemberID", m.id, "MemberID_Encrypted", m.enc, "UserName", m.loginId, "Authkey", authKey,
                "Prefix", str(p, "Prefix"), "FirstName", str(p, "FirstName"), "MiddleName", str(p, "MiddleName"), "LastName", str(p, "LastName"),
                "MemberName", memberName(m), "EmailID", str(p, "EmailID"), "Mobile", str(p, "Mobile"), "DOB", str(p, "DateOfBirth"),
                "PinCode", str(p, "PinCode"), "MembershipNo", String.valueOf(m.membershipNo), "CartCount", m.cart.size(),
                "AvailablePoints", b, "CustomerTypeCode", m.cards.get(0)[1], "isUserActive", true, "memberPointInfo", points(m),
                "IsLoginSuccess", true, "IsFirstTimeLogin", false, "OTPVerified", true, "MemberStatus", "Active",
                "MemberShipTierName", "Classic", "TierId", 1, "LastLoginDateTime", ISO.format(LocalDateTime.now().withNano(0)),
                "PasswordExpired", 0, "ConcurrentLogin", 0, "IsDelinquent", 0, "ThresholdReached", 0, "Code", 100);
    }

    /** ProfileDetailModel of a member (never its password or answer). */
    private Reply profileOf(Member m) {
        if (m == null) return fail("Member not found.", null);
        // A copy of the stored profile with derived fields added; password and security answer are
        // not in the profile.
        JsonObject d = m.profile.deepCopy();
        d.addProperty("MemberID_Encrypted", m.enc);
        d.addProperty("MembershipNo", m.membershipNo);
        d.addProperty("LoginID", m.loginId);
        d.addProperty("LoginType", m.loginType);
        // An empty Address is built from the four address lines.
        if (str(d, "Address").isEmpty())
            d.addProperty("Address", String.join(", ", nonEmpty(str(d, "AddressLine1"), str(d, "AddressLine2"), str(d, "AddressLine3"), str(d, "AddressLine4"))));
        d.addProperty("Name", memberName(m));
        d.addProperty("Email", str(m.profile, "EmailID"));
        d.addProperty("Zip", str(m.profile, "PinCode"));
        d.addProperty("AvailablePoints", balance(m));
        d.addProperty("SecurityQuestionID", m.questionId);
        d.addProperty("PreferredCategory", m.category);
        d.addProperty("CardType", cardTypeName(m.cards.get(0)[1]));
        d.addProperty("IsLive", true);
        return ok(d);
    }

    private void issueOtp(Member m, int type) {
        // Sends to the main mobile number.
        issueOtp(m, type, str(m.profile, "Mobile"));
    }

    private void issueOtp(Member m, int type, String mobile) {
        Otp otp = new Otp();
        // Six digits with leading zeros, e.g. 4821 becomes "004821".
        otp.code = String.format("%06d", random.nextInt(1_000_000));
        otp.expires = LocalDateTime.now().plusMinutes((long) num(seed, "otpValidityMinutes"));
        // Replaces any earlier code of the same member and type.
        otps.put(m.id + ":" + type, otp);
        // Kept for tests, whichever member the code was for.
        lastOtp = otp.code;
        // The log stands in for the SMS; the number is masked but the code is printed.
        System.out.println("SMS to " + maskMobile(mobile) + ": " + otp.code
                + " is your OTP (member " + m.id + ", type " + type + ")");
    }

    private String checkOtp(Member m, int type, String code) {
        // Returns null when the code is good; the entry is neither consumed nor marked here.
        Otp otp = otps.get(m.id + ":" + type);
        if (otp == null) return "Please request an OTP first.";
        if (otp.expires.isBefore(LocalDateTime.now())) return "This OTP has expired. Please request a new one.";
        if (!otp.code.equals(code)) return "Invalid OTP. Please try again.";
        return null;
    }

    // ---------------------------------------------------------------- small helpers

    private static Reply ok(JsonElement data) { return ok(data, "Success"); }

    private static Reply ok(JsonElement data, String msg) {
        // Code 100 and Succeeded 1 come from the Reply defaults.
        Reply r = new Reply();
        r.data = data;
        r.msg = msg;
        return r;
    }

    private static Reply fail(String msg, JsonElement data) {
        // Succeeded 0 and Code 101; the data is still sent, so callers can read flags from it.
        Reply r = ok(data, msg);
        r.ok = 0;
        r.code = 101;
        return r;
    }

    /** Succeeded 1 with the outcome in Data.Flag / Data.Message (and the message in the envelope too). */
    private static Reply flagged(int flag, String msg, JsonObject data) {
        // A given object is changed in place and returned inside the reply.
        JsonObject d = data == null ? new JsonObject() : data;
        d.addProperty("Flag", flag);
        d.addProperty("Message", msg);
        return ok(d, msg);
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        // Pairs of key and value; an odd trailing key is ignored.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            // JSON values are added as they are, not copied, so seed arrays passed in become part
            // of the reply; null values are skipped and other objects become their toString text.
            if (v instanceof JsonElement e) r.add(k, e);
            else if (v instanceof Number n) r.addProperty(k, n);
            else if (v instanceof Boolean b) r.addProperty(k, b);
            else if (v != null) r.addProperty(k, v.toString());
        }
        return r;
    }

    /**
     * Lists go under Data.List.
     */
    private static JsonObject list(JsonArray rows) { return o("List", rows); }

    /**
     * One-element arrays that validateForActivation can extend with a second entry.
     */
    private static JsonArray ints(long v) { JsonArray a = new JsonArray(); a.add(v); return a; }

    private static JsonArray strings(String v) { JsonArray a = new JsonArray(); a.add(v); return a; }

    /** StartIndex is a page number (0, 1, ...) of Count rows. */
    private static JsonArray page(JsonArray rows, JsonObject q) {
        int count = (int) num(q, "Count");
        // E.g. StartIndex 2 and Count 10 give rows 20 to 29; Count 0 or less gives every row.
        return count <= 0 ? rows : slice(rows, (int) num(q, "StartIndex") * count, count);
    }

    /** PageNo counts from 1, PageSize rows a page. */
    private static JsonArray pageByNumber(JsonArray rows, JsonObject q) {
        int size = (int) num(q, "PageSize");
        // E.g. PageNo 3 and PageSize 10 give rows 20 to 29; PageNo 0 is read as 1.
        return size <= 0 ? rows : slice(rows, (Math.max(1, (int) num(q, "PageNo")) - 1) * size, size);
    }

    private static JsonArray slice(JsonArray rows, int from, int count) {
        JsonArray out = new JsonArray();
        // A range past the end gives fewer rows or an empty array.
        for (int i = Math.max(0, from); i < rows.size() && i < from + count; i++) out.add(rows.get(i));
        return out;
    }

    static JsonObject find(JsonArray rows, String key, String value) {
        // A null array or value finds nothing.
        if (rows == null || value == null) return null;
        for (JsonElement e : rows)
            if (e.isJsonObject() && str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        return null;
    }

    /** The first of the keys present (matched without regard to case, as the app's keys vary). */
    static JsonElement get(JsonObject o, String key) {
        if (o == null) return null;
        // An exact key wins over one differing only in case.
        if (o.has(key)) return o.get(key);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        return null;
    }

    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = get(o, k);
            // Objects, arrays, JSON null and missing keys are skipped and the next key is tried.
            if (e != null && e.isJsonPrimitive()) {
                String s = e.getAsString().trim();
                // Numbers lose a trailing ".0", so 12.0 reads as "12" and compares with text ids.
                if (e.getAsJsonPrimitive().isNumber() && s.endsWith(".0")) s = s.substring(0, s.length() - 2);
                return s;
            }
        }
        return "";
    }

    static double num(JsonObject o, String... keys) {
        try {
            String s = str(o, keys);
            // Missing keys give 0, and the catch turns text such as "true" into 0.
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing or non-numeric parts count as 0, so "1.2" equals "1.2.0" and "1.10" beats
            // "1.9".
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static List<String> nonEmpty(String... parts) {
        List<String> out = new ArrayList<>();
        // Null and empty parts are dropped, so joins leave no stray commas.
        for (String p : parts) if (p != null && !p.isEmpty()) out.add(p);
        return out;
    }

    private static String lastDigits(String s) {
        String d = s.replaceAll("\\D", "");
        // Keeps the last ten digits after removing non-digits, e.g. "+1 555 123 4567" gives
        // 5551234567.
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    /**
     * E.g. "5551234567" becomes "XXXXXX4567"; shorter than four characters is returned as is.
     */
    private static String maskMobile(String m) { return m.length() >= 4 ? "XXXXXX" + m.substring(m.length() - 4) : m; }

    private static String maskEmail(String e) {
        int at = e.indexOf('@');
        return at > 2 ? e.substring(0, 2) + "****" + e.substring(at) : e;
    }

    /**
     * The first four and last four digits stay visible.
     */
    private static String maskCard(String n) { return n.substring(0, 4) + " XXXX XXXX " + n.substring(n.length() - 4); }

    /**
     * Math.round rounds halves up, e.g. 312.456 becomes 312.46.
     */
    private static double round2(double v) { return Math.round(v * 100) / 100.0; }

    /**
     * The root locale keeps a dot as decimal mark.
     */
    private static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    /**
     * Whole values print without decimals, e.g. 1200.0 as "1200" and 12.5 as "12.50".
     */
    private static String fmt(double v) { return v == Math.floor(v) ? String.valueOf((long) v) : money(v); }

    /**
     * The ampersand is replaced first so the entities added after it are not escaped again.
     */
    private static String html(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    static String sha1(String s) { return digest("SHA-1", s); }

    static String sha256(String s) { return digest("SHA-256", s); }

    private static String digest(String algorithm, String s) {
        try {
            StringBuilder sb = new StringBuilder();
            // Two lowercase hex characters per byte: 40 for SHA-1, 64 for SHA-256.
            for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            // An unknown algorithm surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
