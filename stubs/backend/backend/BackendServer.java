// Stands in for the app's backend server, which cannot be had: an HTTP server on 127.0.0.1 (a free port)
// with an in-memory store. It answers every endpoint the app calls (under /Android/1.3.6/) from what earlier
// calls stored: users, devices, verification codes, payers, recipients, returns of each form type, carts,
// cards, orders, return headers and the PDF files it renders; the terms-of-use address gets a placeholder page.
// Parameters are read from the query string and the JSON body alike, names case-insensitively; GET and POST
// are accepted on every path. Emails, passwords and the IP address arrive Base64(UTF-8) encoded where the app
// encodes them and are decoded here.
// Card charging answers "declined" unless a test sets paymentsApproved.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Year;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class BackendServer {

    // Card charges are approved only when a test sets this; otherwise every charge is declined
    public static volatile boolean paymentsApproved = false;

    static final String PREFIX = "/Android/1.3.6/";
    static final String ZERO_ID = "00000000-0000-0000-0000-000000000000";
    static final String FILES = "UserDownloadsFiles/";

    // Form types: name, default form id, id field, first and second state code field
    static final String[][] FORMS = {
            {"1099-MISC", "1", "Form1099MISCId", "B17State", "B17State1"},
            {"1099-INT", "2", "Form1099INTId", "B11State", "B11State1"},
            {"1099-DIV", "3", "Form1099DIVId", "B12State", "B12State1"},
            {"1099-R", "4", "Form1099RId", "B13aState", "B13bState"},
            {"1099-B", "5", "Form1099BId", "B14aStateCode", "B14bStateCode"},
            {"1099-S", "6", "Form1099SId", null, null}};

    // Text fields of a return answered as "" when never filled (the screens show String.valueOf of them)
    static final Map<String, String[]> TEXT_FIELDS = Map.of(
            "1099-R", new String[]{"AccountNumber", "B8OtherPercentage", "B9TotalDistributionPercentage", "B11YearDesignRoth"},
            "1099-B", new String[]{"AccountNumber", "CUSIPNumber", "B1aPropertyDescription", "B1bAcquiredDateStr", "B1cSoldDateStr"});

    // Payer and recipient fields copied into each return
    static final String[] PAYER_COPY = {"PayerName", "PayerName2", "PayerFINorSSN", "PayerTIN", "IsPayerEIN", "PayerAddress1",
            "PayerAddress2", "PayerCity", "PayerStateId", "PayerStateCode", "PayerStateName", "PayerZipCode", "PayerCountryId",
            "PayerPhone", "PayerPhoneNumber", "PayerEmailAddress", "IsPayerForeignAddress"};
    static final String[] RECIPIENT_COPY = {"RecipientName", "RecipientName2", "RecipientSSN", "RecipientTIN", "IsRecipientsEIN",
            "IsRecipientEIN", "RecipientAddress1", "RecipientAddress2", "RecipientCity", "RecipientStateId", "RecipientStateCode",
            "RecipientStateName", "RecipientZipCode", "RecipientCountryId", "RecipientCountryName", "RecipientEmailAddress",
            "RecipientTelephoneNumber", "RecipientPhoneNumber", "RecipientFaxNumber"};

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final JsonObject lists;
    private HttpServer server;
    private int port;
    private int sequence = 1;

    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> payers = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> recipients = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> returns = new LinkedHashMap<>();
    private final Map<String, Cart> carts = new HashMap<>();
    private final Map<Integer, JsonObject> cards = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> headers = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> answered = new java.util.concurrent.ConcurrentHashMap<>();

    // One shopping cart per user: chosen package, selected returns, per-payer plans, state filings
    static class Cart {
        int id;
        int packageType;
        Set<Integer> selected = new LinkedHashSet<>();
        List<JsonObject> stateReturns = new ArrayList<>();
    }

    public BackendServer() {
        lists = loadLists();
    }

    // Starts listening on a free port of 127.0.0.1 and returns it
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + PREFIX;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    // The stored user with this email (null if none): tests read its VerificationCode or Password
    public synchronized JsonObject findUserByEmail(String email) {
        return userBy("EmailAddress", email);
    }

    // Registers a user as the sign-up endpoint would (tests that start signed in)
    public synchronized JsonObject addUser(String email, String password, String name) {
        JsonObject p = new JsonObject();
        p.addProperty("EmailAddress", email);
        p.addProperty("Password", Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)));
        p.addProperty("ContactName", name);
        p.addProperty("PhoneNumber", "2025550100");
        signUp(p);
        return findUserByEmail(email);
    }

    // The user's stored cards, returns and the unpaid returns in the cart (tests read what the app saved)
    public synchronized List<JsonObject> cardsOf(String email) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject card : cards.values()) if (str(card, "UserId").equals(str(findUserByEmail(email), "UserId"))) list.add(card);
        return list;
    }

    public synchronized List<JsonObject> userReturns(String email) {
        return returnsOf("UserId", str(findUserByEmail(email), "UserId"), null);
    }

    public synchronized List<JsonObject> cartOf(String email) {
        return selected(str(findUserByEmail(email), "UserId"));
    }

    // Stores an unpaid return of the form with these box fields for the user's payer and recipient of these names
    // (made when missing, in Illinois), as the save endpoints would; it lands in the user's cart (tests that start at checkout)
    public synchronized JsonObject addReturn(String email, String payerName, String recipientName, String formName, JsonObject boxes) {
        String userId = str(findUserByEmail(email), "UserId");
        JsonObject pay = null, rec = null;
        for (JsonObject o : payersOf(userId)) if (payerName.equals(str(o, "PayerName"))) pay = o;
        if (pay == null) {
            JsonObject p = new JsonObject();
            p.addProperty("UserId", userId);
            p.addProperty("PayerName", payerName);
            p.addProperty("PayerFINorSSN", "12-3456789");
            p.addProperty("IsPayersEIN", true);
            p.addProperty("PayerAddress1", "1 MAIN ST");
            p.addProperty("PayerCity", "SPRINGFIELD");
            p.addProperty("PayerStateId", 16);
            p.addProperty("PayerZipCode", "62701");
            p.addProperty("PayerCountryId", 1);
            pay = payers.get(str((JsonObject) savePayer(p), "PayerId"));
        }
        for (JsonObject o : recipients.values()) if (str(pay, "PayerId").equals(str(o, "PayerId")) && recipientName.equals(str(o, "RecipientName"))) rec = o;
        if (rec == null) {
            JsonObject r = new JsonObject();
            r.addProperty("PayerId", str(pay, "PayerId"));
            r.addProperty("RecipientName", recipientName);
            r.addProperty("RecipientSSN", "123-45-6789");
            r.addProperty("RecipientAddress1", "2 OAK AVE");
            r.addProperty("RecipientCity", "CHICAGO");
            r.addProperty("RecipientStateId", 16);
            r.addProperty("RecipientZipCode", "60601");
            r.addProperty("RecipientCountryId", 1);
            rec = recipients.get(num((JsonObject) saveRecipient(r), "RecipientId"));
        }
        JsonObject p = copy(boxes);
        p.addProperty("PayerId", str(pay, "PayerId"));
        p.addProperty("RecipientId", num(rec, "RecipientId"));
        for (String[] form : FORMS) if (form[0].equals(formName)) return returns.get(num((JsonObject) saveFederal(form, p), "ReturnId"));
        return null;
    }

    // How many requests to this path (lower case, after the version prefix) have been answered in full
    public int answered(String route) {
        return answered.getOrDefault(route.toLowerCase(), 0);
    }

    // The payer's stored returns (tests read what a form saved)
    public synchronized List<JsonObject> findReturns(String payerId) {
        return returnsOf("PayerId", payerId, null);
    }

    // The stored payers of the user with this email, and the stored recipients of a payer (tests read what was saved)
    public synchronized List<JsonObject> payersOfUser(String email) {
        JsonObject u = findUserByEmail(email);
        return u == null ? new ArrayList<>() : payersOf(str(u, "UserId"));
    }

    public synchronized List<JsonObject> recipientsOfPayer(String payerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rec : recipients.values()) {
            if (payerId.equalsIgnoreCase(str(rec, "PayerId"))) list.add(rec);
        }
        return list;
    }

    // Stores a payer (US address, EIN), a recipient (SSN) or a 1099-MISC return as the save endpoints would (tests that start with them)
    public synchronized JsonObject addPayer(String email, String name, String ein) {
        JsonObject p = new JsonObject();
        p.addProperty("UserId", str(findUserByEmail(email), "UserId"));
        p.addProperty("PayerName", name);
        p.addProperty("PayerFINorSSN", ein);
        p.addProperty("IsPayersEIN", true);
        p.addProperty("PayerAddress1", "1 MAIN ST");
        p.addProperty("PayerCity", "AUSTIN");
        p.addProperty("PayerStateId", 48);
        p.addProperty("PayerCountryId", 1);
        p.addProperty("PayerZipCode", "73301");
        p.addProperty("PayerPhone", "(512) 555-0100");
        p.addProperty("PayerEmailAddress", email);
        return (JsonObject) savePayer(p);
    }

    public synchronized JsonObject addRecipient(String payerId, String name, String ssn) {
        JsonObject p = new JsonObject();
        p.addProperty("PayerId", payerId);
        p.addProperty("RecipientName1099", name);
        p.addProperty("RecipientSSN", ssn);
        p.addProperty("RecipientAddress1", "2 OAK ST");
        p.addProperty("RecipientCity", "AUSTIN");
        p.addProperty("RecipientStateId", 48);
        p.addProperty("RecipientCountryId", 1);
        p.addProperty("RecipientZipCode", "73301");
        return (JsonObject) saveRecipient(p);
    }

    public synchronized JsonObject addReturn(String payerId, int recipientId) {
        JsonObject p = new JsonObject();
        p.addProperty("PayerId", payerId);
        p.addProperty("RecipientId", recipientId);
        p.addProperty("B1Rents", "100");
        return (JsonObject) saveFederal(FORMS[0], p);
    }

    // Answers one request as the endpoint at this path would (tests that store payers and recipients or read returns back)
    public synchronized JsonElement answer(String path, JsonObject params) {
        return (JsonElement) route(path.toLowerCase(), params, null);
    }

    private static JsonObject loadLists() {
        try (InputStream in = BackendServer.class.getResourceAsStream("static-lists.json")) {
            if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return JsonParser.parseString(Files.readString(Paths.get("stubs/backend/backend/static-lists.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("static-lists.json not found", e);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            int at = path.indexOf("/" + FILES);
            if (at >= 0) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.substring(at + 1 + FILES.length()).replaceFirst("^/+", ""));
                }
                send(ex, file == null ? 404 : 200, "application/pdf", file == null ? new byte[0] : file);
                return;
            }
            if (path.equals("/terms-of-use")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><div id=\"divTerms\">This page stands in for the site's "
                        + "terms-of-use page, which cannot be had here.</div></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!path.startsWith(PREFIX)) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject p = params(ex, raw);
            Object answer;
            synchronized (this) {
                String token = ex.getRequestHeaders().getFirst("AccessToken");
                if (!empty(token) && userBy("AccessToken", token) == null) {
                    send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer = route(path.substring(PREFIX.length()).toLowerCase(), p, ex);
            }
            if (answer == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            else if (answer instanceof String) send(ex, 200, "text/plain", ((String) answer).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
            answered.merge(path.substring(PREFIX.length()).toLowerCase(), 1, Integer::sum);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // The JSON body's fields, then the query parameters (as strings)
    private static JsonObject params(HttpExchange ex, byte[] raw) {
        JsonObject p = new JsonObject();
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) p = JsonParser.parseString(body).getAsJsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private Object route(String route, JsonObject p, HttpExchange ex) {
        switch (route) {
            case "common/getipaddress":
            case "common/getclientip": return ex.getRemoteAddress().getAddress().getHostAddress();
            case "common/getstaticcountryandstatelist": return staticLists();
            case "common/validateuspsaddress": return validateAddress(p);
            case "user/login": return login(p);
            case "user/signup": return signUp(p);
            case "user/getuserdetailsbyemailaddress": return profileOrNone(userBy("EmailAddress", email(str(p, "EmailAddress"))));
            case "user/getuserdetailsbyfacebookid": return profileOrNone(empty(str(p, "facebookId")) ? null : userBy("FacebookId", str(p, "facebookId")));
            case "user/updateuserfacebookandgoogleid": return updateSocialIds(p);
            case "user/forgotpassword": return forgotPassword(p);
            case "user/changepassword": return changePassword(p);
            case "user/validateverificationcode": return validateCode(p);
            case "user/resendverificationcode": return resendCode(p);
            case "user/gethowyoufindus": return lists.get("HowYouFindUs");
            case "payer/payerlist": return payerList(p);
            case "payer/savepayer": return savePayer(p);
            case "payer/deletepayer": return deletePayer(p);
            case "payer/updatelastpayerid": return updateLastPayer(p);
            case "recipient/recipientlist": return recipientList(p);
            case "recipient/saverecipient": return saveRecipient(p);
            case "recipient/deleterecipient": return deleteRecipient(p);
            case "form1099w2/deletereturn": return deleteReturn(p);
            case "form1099w2/dashboardform1099w2list": return dashboard(p);
            case "form1099w2/federalfilingstatus": return federalStatus(p);
            case "form1099w2/postalfilingstatus": return postalStatus(p);
            case "commerce/payerlistforchooseservicepage": return chooseServicePayers(p);
            case "commerce/getrecipientlistforchooseservicepage": return chooseServiceReturns(p);
            case "commerce/updateshoppingcartpayersbyusershoppingcartid": return selectPayer(p);
            case "commerce/updateshoppingcartrecipients": return selectReturn(p);
            case "commerce/updatepayerskubyplans": return updatePayerPlans(p);
            case "commerce/updateuserpricing": return updateUserPricing(p);
            case "commerce/skupricing": return skuPricing();
            case "commerce/createstatereturn": return createStateReturns(p);
            case "commerce/getstatereconlist": return stateRecon(p);
            case "commerce/getcreditcarddetailbyuserid": return cardList(p);
            case "commerce/savecreditcarddetails": return saveCard(p);
            case "commerce/deletecreditcard": return deleteCard(p);
            case "commerce/ordersummary": return orderSummary(p);
            case "commerce/saveordersummary": return saveOrder(p);
            case "commerce/recipientlistforreview": return recipientListForReview(p);
            case "printform/checkreturnsavailablefortaxyearandpayer": return returnsAvailable(p, "payerId", "taxYear");
            case "printform/printsummary": return returnsAvailable(p, "PayerId", "TaxYear");
            case "printform/form1099summary": return form1099Summary(p);
            case "printform/getpayerdetails": return printPayers(p);
            case "printform/getpayerdetailsprintcentre": return payers.containsKey(str(p, "payerId")) ? payerView(payers.get(str(p, "payerId"))) : error("Payer not found.");
            case "printform/getprintrecipients": return printRecipients(p);
            case "printform/printstatefiling": return printStateFiling(p);
            case "printform/download1096": return form1096(p, true);
            case "printform/unsubmitteddownload1096": return form1096(p, false);
            case "printform/printinginstructionfor1099filings": return printingInstructions(p);
            case "printform/sendrecipientsforms": return recipientCopies(p);
        }
        for (String[] form : FORMS) {
            String key = form[0].substring(5).toLowerCase();
            if (route.equals("form1099w2/saveform1099" + key + "federaldetail")) return saveFederal(form, p);
            if (route.equals("form1099w2/save1099" + key + "statedetails")) return saveState(form, p);
            if (route.equals("form1099w2/getform1099" + key + "detail")) {
                JsonObject ret = returns.get(num(p, "returnId"));
                return ret != null && form[0].equals(str(ret, "FormName")) ? returnView(ret) : error("Return not found.");
            }
        }
        return null;
    }

    // ---- value helpers ----

    static JsonElement find(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        if (e != null) return e;
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (en.getKey().equalsIgnoreCase(key)) return en.getValue();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = find(o, key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        return (int) amount(str(o, key));
    }

    static double amount(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.replaceAll("[$,\\s]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean flag(JsonObject o, String key) {
        String s = str(o, key);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty() || s.equalsIgnoreCase("null");
    }

    static String text(String s) {
        return empty(s) ? "" : s.trim();
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", 0);
        o.addProperty("Error", message);
        o.addProperty("ErrorCodeORErrorMessage", message);
        return o;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("Status", 1);
        return o;
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    // Copies the body's non-null fields, leaving out envelopes and status fields
    static void merge(JsonObject into, JsonObject from, String... skip) {
        for (Map.Entry<String, JsonElement> en : from.entrySet()) {
            String k = en.getKey();
            if (en.getValue().isJsonNull() || k.equals("Status") || k.equals("Error") || k.equals("ErrorCodeORErrorMessage")
                    || k.equals("AccessToken") || List.of(skip).contains(k)) continue;
            into.add(k, en.getValue().deepCopy());
        }
    }

    // Base64(UTF-8) as the app encodes passwords and the IP; anything else stays as it came
    static String decode(String s) {
        if (s == null) return null;
        try {
            return new String(Base64.getDecoder().decode(s.replaceAll("\\s", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // Emails arrive encoded or as typed
    static String email(String s) {
        s = text(s);
        return (s.contains("@") ? s : decode(s)).trim().toLowerCase();
    }

    static String ip(String s) {
        s = text(s);
        return s.matches("[0-9.:a-fA-F]+") && (s.contains(".") || s.contains(":")) ? s : decode(s);
    }

    private int nextId() {
        return sequence++;
    }

    static String now() {
        return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", java.util.Locale.US).format(new Date());
    }

    // ---- static data ----

    private JsonObject staticLists() {
        JsonObject o = new JsonObject();
        o.add("StateList", lists.get("StateList"));
        o.add("CountryList", lists.get("CountryList"));
        return o;
    }

    private JsonObject state(String idOrCode) {
        for (JsonElement e : lists.getAsJsonArray("StateList")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "StateId").equals(idOrCode) || str(s, "StateCode").equalsIgnoreCase(text(idOrCode))
                    || str(s, "StateName").equalsIgnoreCase(text(idOrCode))) return s;
        }
        return null;
    }

    private String countryName(int countryId) {
        for (JsonElement e : lists.getAsJsonArray("CountryList")) {
            if (num(e.getAsJsonObject(), "CountryId") == countryId) return str(e.getAsJsonObject(), "CountryName");
        }
        return "";
    }

    // The three-digit ZIP prefixes USPS assigns to each state, territory and military code
    static final String ZIP_PREFIXES = "AL:350-369 AK:995-999 AS:967 AZ:850-865 AR:716-729 CA:900-961 CO:800-816 CT:060-069 "
            + "DE:197-199 DC:200,202-205,569 FL:320-349 GA:300-319,398-399 GU:969 HI:967-968 ID:832-838 IL:600-629 IN:460-479 "
            + "IA:500-528 KS:660-679 KY:400-427 LA:700-714 ME:039-049 MD:206-219 MA:010-027,055 MI:480-499 MN:550-567 "
            + "MS:386-397 MO:630-658 MT:590-599 NE:680-693 NV:889-898 NH:030-038 NJ:070-089 NM:870-884 NY:005,100-149 "
            + "NC:270-289 ND:580-588 MP:969 OH:430-459 OK:730-731,734-749 OR:970-979 PA:150-196 PR:006-009 RI:028-029 SC:290-299 "
            + "SD:570-577 TN:370-385 TX:733,750-799,885 VI:008 UT:840-847 VT:050-054,056-059 VA:201,220-246 WA:980-994 WV:247-268 "
            + "WI:530-549 WY:820-831";

    static boolean zipFitsState(String stateCode, String zip) {
        int prefix = Integer.parseInt(zip.substring(0, 3));
        for (String entry : ZIP_PREFIXES.split(" ")) {
            if (!entry.startsWith(stateCode + ":")) continue;
            for (String range : entry.substring(3).split(",")) {
                String[] ends = range.split("-");
                if (prefix >= Integer.parseInt(ends[0]) && prefix <= Integer.parseInt(ends[ends.length - 1])) return true;
            }
        }
        return false;
    }

    // Stands in for the USPS address check: the state must be known and the ZIP (or ZIP+4) must belong to it ("NRF"
    // otherwise); the address is normalised to upper case with single spaces, and answered as "Match" when that is
    // what was typed, else "SUGSTN" with the normalised address
    private JsonElement validateAddress(JsonObject p) {
        JsonObject o = new JsonObject();
        String address1 = text(str(p, "Address1")), address2 = text(str(p, "Address2")), city = text(str(p, "City"));
        String zipText = text(str(p, "Zip"));
        java.util.regex.Matcher zip = java.util.regex.Pattern.compile("(\\d{5})(?:-?(\\d{4}))?").matcher(zipText);
        JsonObject st = state(text(str(p, "State")));
        o.addProperty("ID", num(p, "ID"));
        // Unlike the USPS address check, which looks the street address up in its delivery
        // records, this stub never checks the street or city against anything: any non-empty
        // Address1 and City pass when the state is known and the first three ZIP digits fall in
        // one of that state's ranges.
        if (address1.isEmpty() || city.isEmpty() || !zip.matches() || st == null || !zipFitsState(str(st, "StateCode"), zip.group(1))) {
            o.addProperty("Matchaddr", "NRF");
            o.addProperty("NoRecordFound", "No record found for this address.");
            o.addProperty("ErrorMessage", "Address Not Found.");
            o.addProperty("Address1", address1);
            o.addProperty("Address2", address2);
            o.addProperty("City", city);
            o.addProperty("State", st == null ? text(str(p, "State")) : str(st, "StateCode"));
            o.addProperty("Zip", zipText);
            return o;
        }
        String a1 = address1.toUpperCase().replaceAll("\\s+", " "), a2 = address2.toUpperCase().replaceAll("\\s+", " ");
        String c = city.toUpperCase().replaceAll("\\s+", " ");
        String normalZip = zip.group(2) == null ? zip.group(1) : zip.group(1) + "-" + zip.group(2);
        boolean same = a1.equals(address1) && a2.equals(address2) && c.equals(city) && normalZip.equals(zipText);
        o.addProperty("Matchaddr", same ? "Match" : "SUGSTN");
        o.addProperty("Address1", a1);
        o.addProperty("Address2", a2);
        o.addProperty("City", c);
        o.addProperty("State", str(st, "StateCode"));
        o.addProperty("StateId", num(st, "StateId"));
        o.addProperty("Zip", zip.group(1));
        o.addProperty("ZipPlus4", zip.group(2) == null ? "" : zip.group(2));
        return o;
    }

    // ---- users ----

    private JsonObject userBy(String key, String value) {
        for (JsonObject u : users) {
            if (!empty(value) && value.equalsIgnoreCase(str(u, key))) return u;
        }
        return null;
    }

    private JsonObject user(JsonObject p) {
        return userBy("UserId", str(p, "UserId"));
    }

    private JsonObject profile(JsonObject u) {
        JsonObject o = ok();
        for (String k : new String[]{"UserId", "AccessToken", "ContactName", "EmailAddress", "PhoneNumber", "MobileDeviceId",
                "ReturnDeadLine", "TaxYear", "IsPasswordReset", "IsEnableMFA", "FacebookId", "GoogleId", "IsFacebookUser", "IsGoogleUser"}) {
            if (u.has(k)) o.add(k, u.get(k));
        }
        return o;
    }

    private JsonObject profileOrNone(JsonObject u) {
        if (u != null) return profile(u);
        JsonObject o = error("No user found.");
        o.addProperty("UserId", ZERO_ID);
        return o;
    }

    private void registerDevice(JsonObject u, JsonObject p) {
        JsonElement device = find(p, "mobileDeviceDetail");
        if (device != null && device.isJsonObject()) u.add("Device", device);
        u.addProperty("MobileDeviceId", String.valueOf(nextId()));
    }

    private void issueCode(JsonObject u) {
        u.addProperty("VerificationCode", String.format("%06d", random.nextInt(1000000)));
        u.addProperty("CodeExpiry", System.currentTimeMillis() + 10 * 60 * 1000);
    }

    private JsonElement login(JsonObject p) {
        JsonObject u = userBy("EmailAddress", email(str(p, "EmailAddress")));
        String password = decode(text(str(p, "Password")));
        if (u == null || empty(password) || !password.equals(str(u, "Password"))) return error("Invalid email address or password.");
        registerDevice(u, p);
        if (flag(u, "IsEnableMFA")) {
            issueCode(u);
            u.addProperty("ResendCount", 0);
        }
        return profile(u);
    }

    private JsonElement signUp(JsonObject p) {
        String email = email(str(p, "EmailAddress"));
        if (!email.contains("@")) return error("Please enter a valid email address.");
        if (userBy("EmailAddress", email) != null) return error("An account with this email address already exists.");
        boolean social = flag(p, "IsFacebookUser") || flag(p, "IsGoogleUser");
        String password = decode(text(str(p, "Password")));
        if (!social && password.isEmpty()) return error("Please enter a password.");
        JsonObject u = new JsonObject();
        u.addProperty("UserId", UUID.randomUUID().toString());
        u.addProperty("AccessToken", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("EmailAddress", email);
        u.addProperty("Password", password);
        for (String k : new String[]{"ContactName", "PhoneNumber", "RegisterType", "Platform", "UserType", "HowYouFindUsId",
                "FacebookId", "GoogleId", "LanguagePreference", "IPTimeZone"}) {
            u.addProperty(k, text(str(p, k)));
        }
        u.addProperty("IPAddress", ip(str(p, "IPAddress")));
        u.addProperty("IsFacebookUser", flag(p, "IsFacebookUser"));
        u.addProperty("IsGoogleUser", flag(p, "IsGoogleUser"));
        int year = Year.now().getValue();
        u.addProperty("TaxYear", String.valueOf(year - 1));
        u.addProperty("ReturnDeadLine", "01/31/" + year);
        u.addProperty("IsPasswordReset", false);
        u.addProperty("IsEnableMFA", false);
        u.addProperty("CreditBalance", 0.0);
        registerDevice(u, p);
        users.add(u);
        return profile(u);
    }

    private JsonElement updateSocialIds(JsonObject p) {
        JsonObject u = user(p);
        if (u == null) return error("User not found.");
        if (!empty(str(p, "FacebookId"))) u.addProperty("FacebookId", str(p, "FacebookId"));
        if (!empty(str(p, "GoogleId"))) u.addProperty("GoogleId", str(p, "GoogleId"));
        u.addProperty("IsFacebookUser", flag(u, "IsFacebookUser") || flag(p, "IsFacebookUser"));
        u.addProperty("IsGoogleUser", flag(u, "IsGoogleUser") || flag(p, "IsGoogleUser"));
        return profile(u);
    }

    private JsonElement forgotPassword(JsonObject p) {
        JsonObject u = userBy("EmailAddress", email(str(p, "EmailAddress")));
        if (u == null) return error("We don't have a record of this email address.");
        // the new password is "mailed": it is stored on the user, where tests read it
        u.addProperty("Password", Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8));
        u.addProperty("IsPasswordReset", true);
        return ok();
    }

    private JsonElement changePassword(JsonObject p) {
        JsonObject u = user(p);
        if (u == null) return error("User not found.");
        if (!text(str(p, "OldPassword")).equals(str(u, "Password"))) return error("The old password is incorrect.");
        if (empty(str(p, "NewPassword"))) return error("Please enter a new password.");
        u.addProperty("Password", str(p, "NewPassword"));
        u.addProperty("IsPasswordReset", false);
        JsonObject o = ok();
        o.addProperty("UserId", str(u, "UserId"));
        return o;
    }

    private JsonElement validateCode(JsonObject p) {
        JsonObject u = user(p);
        if (u == null || empty(str(u, "VerificationCode")) || !text(str(p, "VerificationCode")).equals(str(u, "VerificationCode"))
                || u.get("CodeExpiry").getAsLong() < System.currentTimeMillis()) {
            return error("The verification code is invalid or has expired.");
        }
        u.remove("VerificationCode");
        return profile(u);
    }

    private JsonElement resendCode(JsonObject p) {
        JsonObject u = user(p);
        if (u == null) return error("User not found.");
        if (num(u, "ResendCount") >= 3) return error("You have reached the maximum number of resend attempts.");
        u.addProperty("ResendCount", num(u, "ResendCount") + 1);
        issueCode(u);
        JsonObject o = ok();
        o.addProperty("UserId", str(u, "UserId"));
        o.addProperty("Error", "A new verification code has been sent to " + str(u, "EmailAddress") + ".");
        return o;
    }

    // ---- payers and recipients ----

    private List<JsonObject> payersOf(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pay : payers.values()) {
            if (!empty(userId) && userId.equalsIgnoreCase(str(pay, "UserId"))) list.add(pay);
        }
        return list;
    }

    private List<JsonObject> returnsOf(String key, String value, Boolean paid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ret : returns.values()) {
            if (!empty(value) && value.equalsIgnoreCase(str(ret, key)) && (paid == null || paid == flag(ret, "IsPaid"))) list.add(ret);
        }
        return list;
    }

    // A payer's returns of a tax year (any year when none is given)
    private List<JsonObject> payerReturns(String payerId, String taxYear, Boolean paid) {
        List<JsonObject> list = returnsOf("PayerId", payerId, paid);
        if (!empty(taxYear) && taxYear.matches("\\d{4}")) list.removeIf(r -> !taxYear.equals(str(r, "TaxYear")));
        return list;
    }

    private JsonObject payerView(JsonObject pay) {
        JsonObject o = copy(pay);
        o.addProperty("Status", 1);
        int recipientCount = 0;
        for (JsonObject rec : recipients.values()) {
            if (str(pay, "PayerId").equals(str(rec, "PayerId"))) recipientCount++;
        }
        o.addProperty("RecipientCount", recipientCount);
        o.addProperty("ReturnsCount", returnsOf("PayerId", str(pay, "PayerId"), null).size());
        return o;
    }

    private JsonElement payerList(JsonObject p) {
        JsonObject o = ok();
        JsonArray list = new JsonArray();
        for (JsonObject pay : payersOf(str(p, "UserId"))) list.add(payerView(pay));
        o.add("PayerList", list);
        return o;
    }

    private JsonElement savePayer(JsonObject p) {
        JsonObject u = user(p);
        JsonObject pay = payers.get(str(p, "PayerId"));
        if (pay == null && u == null) return error("User not found.");
        if (empty(str(p, "PayerName")) || empty(str(p, "PayerFINorSSN"))) return error("Payer name and TIN are required.");
        boolean created = pay == null;
        if (created) {
            pay = new JsonObject();
            pay.addProperty("PayerId", UUID.randomUUID().toString());
            pay.addProperty("UserId", str(u, "UserId"));
        }
        merge(pay, p, "PayerList", "PayerId", "UserId", "RecipientCount", "ReturnsCount");
        boolean foreign = flag(pay, "IsForeignAddress") || flag(pay, "IsPayerForeignAddress");
        pay.addProperty("IsForeignAddress", foreign);
        pay.addProperty("IsPayerForeignAddress", foreign);
        if (foreign && !empty(str(pay, "ForeignPayerCity"))) pay.addProperty("PayerCity", str(pay, "ForeignPayerCity"));
        if (foreign && !empty(str(pay, "ForeignPayerPostalCode"))) pay.addProperty("PayerZipCode", str(pay, "ForeignPayerPostalCode"));
        pay.addProperty("PayerTIN", str(pay, "PayerFINorSSN"));
        pay.addProperty("IsPayerEIN", flag(pay, "IsPayersEIN"));
        pay.addProperty("PayerPhoneNumber", text(str(pay, "PayerPhone")));
        JsonObject st = foreign ? null : state(str(pay, "PayerStateId"));
        pay.addProperty("PayerStateName", st == null ? "" : str(st, "StateName"));
        pay.addProperty("PayerStateCode", st == null ? "" : str(st, "StateCode"));
        pay.addProperty("PayerCountryName", countryName(num(pay, "PayerCountryId")));
        if (!created && flag(p, "IsPayerChanges")) {
            for (JsonObject ret : returnsOf("PayerId", str(pay, "PayerId"), false)) snapshot(ret, pay, null);
        }
        payers.put(str(pay, "PayerId"), pay);
        return payerView(pay);
    }

    private JsonElement deletePayer(JsonObject p) {
        JsonObject pay = payers.get(str(p, "PayerId"));
        if (pay == null) return error("Payer not found.");
        String id = str(pay, "PayerId");
        if (!returnsOf("PayerId", id, true).isEmpty()) return error("This payer has filed returns and cannot be deleted.");
        for (JsonObject ret : returnsOf("PayerId", id, false)) removeReturn(ret);
        recipients.values().removeIf(rec -> id.equals(str(rec, "PayerId")));
        payers.remove(id);
        JsonObject o = ok();
        o.addProperty("PayerId", id);
        return o;
    }

    private JsonElement updateLastPayer(JsonObject p) {
        JsonObject u = user(p);
        if (u == null || !payers.containsKey(str(p, "PayerId"))) return error("User or payer not found.");
        u.addProperty("LastPayerId", str(p, "PayerId"));
        u.addProperty("LastUsedTab", text(str(p, "LastUsedTab")));
        return ok();
    }

    private JsonObject recipientView(JsonObject rec) {
        JsonObject o = copy(rec);
        o.addProperty("Status", 1);
        o.addProperty("ReturnsCount", returnsOf("RecipientId", str(rec, "RecipientId"), null).size());
        return o;
    }

    private JsonElement recipientList(JsonObject p) {
        JsonObject o = ok();
        JsonArray list = new JsonArray();
        for (JsonObject rec : recipients.values()) {
            if (text(str(p, "payerid")).equalsIgnoreCase(str(rec, "PayerId"))) list.add(recipientView(rec));
        }
        o.add("RecipientList", list);
        return o;
    }

    private JsonElement saveRecipient(JsonObject p) {
        JsonObject pay = payers.get(str(p, "PayerId"));
        if (pay == null) return error("Payer not found.");
        JsonObject rec = recipients.get(num(p, "RecipientId"));
        boolean created = rec == null;
        if (created) {
            rec = new JsonObject();
            rec.addProperty("RecipientId", nextId());
        }
        merge(rec, p, "RecipientList", "RecipientId", "ReturnsCount");
        rec.addProperty("UserId", str(pay, "UserId"));
        if (find(p, "RecipientName1099") != null) rec.addProperty("RecipientName", text(str(p, "RecipientName1099")));
        if (find(p, "RecipientName21099") != null) rec.addProperty("RecipientName2", text(str(p, "RecipientName21099")));
        if (empty(str(rec, "RecipientName")) || empty(str(rec, "RecipientSSN"))) {
            if (created) return error("Recipient name and TIN are required.");
        }
        rec.addProperty("RecipientTIN", str(rec, "RecipientSSN"));
        rec.addProperty("IsRecipientEIN", flag(rec, "IsRecipientsEIN"));
        rec.addProperty("RecipientPhoneNumber", text(str(rec, "RecipientTelephoneNumber")));
        rec.addProperty("RecipientFaxNumber", text(str(rec, "FaxNumber")));
        JsonObject st = flag(rec, "IsForeignAddress") ? null : state(str(rec, "RecipientStateId"));
        rec.addProperty("RecipientStateName", st == null ? "" : str(st, "StateName"));
        rec.addProperty("RecipientStateCode", st == null ? "" : str(st, "StateCode"));
        rec.addProperty("RecipientCountryName", countryName(num(rec, "RecipientCountryId")));
        recipients.put(num(rec, "RecipientId"), rec);
        if (!created && flag(p, "IsRecipientChanges")) {
            for (JsonObject ret : returnsOf("RecipientId", str(rec, "RecipientId"), false)) snapshot(ret, null, rec);
        }
        return recipientView(rec);
    }

    private JsonElement deleteRecipient(JsonObject p) {
        JsonObject rec = recipients.get(num(p, "RecipientId"));
        if (rec == null) return error("Recipient not found.");
        if (!returnsOf("RecipientId", str(rec, "RecipientId"), true).isEmpty()) return error("This recipient has filed returns and cannot be deleted.");
        for (JsonObject ret : returnsOf("RecipientId", str(rec, "RecipientId"), false)) removeReturn(ret);
        recipients.remove(num(rec, "RecipientId"));
        JsonObject o = ok();
        o.addProperty("RecipientId", num(rec, "RecipientId"));
        return o;
    }

    // ---- returns ----

    static String[] form(JsonObject ret) {
        for (String[] form : FORMS) {
            if (form[0].equals(str(ret, "FormName"))) return form;
        }
        return FORMS[0];
    }

    // Copies the payer's and/or the recipient's current fields into the return
    private void snapshot(JsonObject ret, JsonObject pay, JsonObject rec) {
        for (String k : pay == null ? new String[0] : PAYER_COPY) {
            if (pay.has(k)) ret.add(k, pay.get(k));
        }
        for (String k : rec == null ? new String[0] : RECIPIENT_COPY) {
            if (rec.has(k)) ret.add(k, rec.get(k));
        }
        if (rec != null) {
            ret.addProperty("IsForeignAddress", flag(rec, "IsForeignAddress"));
            ret.addProperty("IsRecipientForeignAddress", flag(rec, "IsForeignAddress"));
        }
    }

    // The first and second state code of a return
    static String[] stateCodes(JsonObject ret) {
        String[] form = form(ret);
        return new String[]{form[3] == null ? "" : text(str(ret, form[3])), form[4] == null ? "" : text(str(ret, form[4]))};
    }

    private JsonElement saveFederal(String[] form, JsonObject p) {
        JsonObject pay = payers.get(str(p, "PayerId"));
        if (pay == null && find(p, "PayerDetails") instanceof JsonObject) pay = payers.get(str(p.getAsJsonObject("PayerDetails"), "PayerId"));
        JsonObject rec = recipients.get(num(p, "RecipientId"));
        if (rec == null && find(p, "RecipientDetails") instanceof JsonObject) rec = recipients.get(num(p.getAsJsonObject("RecipientDetails"), "RecipientId"));
        if (pay == null || rec == null || !str(pay, "PayerId").equals(str(rec, "PayerId"))) return error("Please choose the payer and the recipient.");
        JsonObject ret = returns.get(num(p, "ReturnId"));
        if (ret != null && !form[0].equals(str(ret, "FormName"))) return error("Return not found.");
        if (ret != null && flag(ret, "IsPaid")) return error("This return has already been filed and cannot be changed.");
        if (ret == null) {
            ret = new JsonObject();
            int id = nextId();
            ret.addProperty("ReturnId", id);
            ret.addProperty(form[2], id);
            ret.addProperty("FormName", form[0]);
            ret.addProperty("IsPaid", false);
            ret.addProperty("FilingStatusId", 0);
            returns.put(id, ret);
            cart(str(pay, "UserId")).selected.add(id);
        } else {
            // the federal boxes are replaced by what this save sends (a cleared box comes without a value); ids and state rows stay
            ret.keySet().removeIf(k -> !k.matches(".*Id|.*(State|Local).*|FormName|FormGroup|IsPaid|TaxYear"));
        }
        merge(ret, p, "ReturnId", form[2], "FormName", "IsPaid", "FilingStatusId", "PayerDetails", "RecipientDetails", "StateDetails", "errorlist");
        if (num(ret, "FormId") == 0) ret.addProperty("FormId", Integer.parseInt(form[1]));
        ret.addProperty("FormGroup", num(ret, "FormId"));
        ret.addProperty("PayerId", str(pay, "PayerId"));
        ret.addProperty("RecipientId", num(rec, "RecipientId"));
        ret.addProperty("UserId", str(pay, "UserId"));
        if (empty(str(ret, "TaxYear"))) ret.addProperty("TaxYear", str(userBy("UserId", str(pay, "UserId")), "TaxYear"));
        snapshot(ret, pay, rec);
        return returnView(ret);
    }

    private JsonElement saveState(String[] form, JsonObject p) {
        JsonObject ret = returns.get(num(p, "ReturnId"));
        if (ret == null || !form[0].equals(str(ret, "FormName"))) return error("Return not found.");
        if (flag(ret, "IsPaid")) return error("This return has already been filed and cannot be changed.");
        // the state rows are replaced by what this save sends (a cleared field comes without a value)
        ret.keySet().removeIf(k -> k.matches("B\\d.*(State|Local).*"));
        merge(ret, p, "ReturnId", form[2], "FormName", "IsPaid", "FilingStatusId", "PayerId", "RecipientId", "UserId",
                "PayerDetails", "RecipientDetails", "StateDetails", "errorlist");
        return returnView(ret);
    }

    private JsonObject returnView(JsonObject ret) {
        JsonObject o = copy(ret);
        o.addProperty("Status", 1);
        for (String k : TEXT_FIELDS.getOrDefault(str(ret, "FormName"), new String[0])) {
            if (empty(str(o, k))) o.addProperty(k, "");
        }
        if (form(ret)[0].equals("1099-S")) o.addProperty("DateOfClosingStr", dateText(str(ret, "DateOfClosing")));
        if (form(ret)[0].equals("1099-B")) {
            JsonObject pay = payers.get(str(ret, "PayerId")), rec = recipients.get(num(ret, "RecipientId"));
            o.add("PayerDetails", pay == null ? new JsonObject() : payerView(pay));
            o.add("RecipientDetails", rec == null ? new JsonObject() : recipientView(rec));
            JsonObject sd = new JsonObject();
            for (String k : new String[]{"PayerId", "PayerName", "PayerTIN", "IsPayerEIN", "RecipientName", "RecipientTIN",
                    "IsRecipientEIN", "ReturnId", "Form1099BId", "B14aStateCode", "B15aStateIdNunber", "B14bStateCode", "B15bStateIdNunber"}) {
                if (ret.has(k)) sd.add(k, ret.get(k));
            }
            sd.addProperty("B16aStateTax", amount(str(ret, "B16aStateTax")));
            sd.addProperty("B16bStateTax", amount(str(ret, "B16bStateTax")));
            sd.add("StatesList", lists.get("StateList"));
            o.add("StateDetails", sd);
            // the dates come back as display text (MM/dd/yyyy)
            o.addProperty("B1bAcquiredDateStr", dateText(str(ret, "B1bAcquiredDate")));
            o.addProperty("B1cSoldDateStr", dateText(str(ret, "B1cSoldDate")));
        }
        return o;
    }

    // A date as the app types it (M/d/yyyy) in MM/dd/yyyy; "" for none
    static String dateText(String s) {
        SimpleDateFormat typed = new SimpleDateFormat("M/d/yyyy");
        typed.setLenient(false);
        try {
            return empty(s) ? "" : new SimpleDateFormat("MM/dd/yyyy").format(typed.parse(s.trim()));
        } catch (java.text.ParseException e) {
            return text(s);
        }
    }

    private void removeReturn(JsonObject ret) {
        returns.remove(num(ret, "ReturnId"));
        for (Cart cart : carts.values()) cart.selected.remove(num(ret, "ReturnId"));
    }

    private JsonElement deleteReturn(JsonObject p) {
        JsonObject ret = returns.get(num(p, "returnId"));
        if (ret == null) return error("Return not found.");
        if (flag(ret, "IsPaid")) return error("A filed return cannot be deleted.");
        removeReturn(ret);
        return ok();
    }

    // One row of a return list
    private JsonObject row(JsonObject ret) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"ReturnId", "FormId", "FormGroup", "FormName", "RecipientId", "RecipientName", "RecipientName2",
                "PayerId", "PayerName", "TaxYear", "UserId", "ReturnType", "FilingStatusId", "OrderId", "OrderNumber", "ReturnHeaderId"}) {
            if (ret.has(k)) o.add(k, ret.get(k));
        }
        o.addProperty("RecipientSSN", text(empty(str(ret, "RecipientSSN")) ? str(ret, "RecipientTIN") : str(ret, "RecipientSSN")));
        o.addProperty("IsRecipientsEIN", flag(ret, "IsRecipientsEIN") || flag(ret, "IsRecipientEIN"));
        o.addProperty("IsMailAlertSelected", flag(ret, "IsMailAlertSelected"));
        o.addProperty("Status", 1);
        return o;
    }

    private JsonElement dashboard(JsonObject p) {
        String payerId = str(p, "payerId"), year = str(p, "formId");
        JsonArray unpaid = new JsonArray(), submitted = new JsonArray();
        // the payer's unpaid returns of all form types in one group: the summary lists UnPaidReturnList[0],
        // and the dashboard's one unsubmitted row (count, Form 1096 of the payer) stands for all of them
        JsonArray unpaidRows = new JsonArray();
        for (String[] form : FORMS) {
            for (JsonObject ret : payerReturns(payerId, year, false)) {
                if (!form[0].equals(str(ret, "FormName"))) continue;
                JsonObject r = row(ret);
                r.addProperty("StateCode", stateCodes(ret)[0]);
                r.addProperty("StateCode1", stateCodes(ret)[1]);
                unpaidRows.add(r);
            }
        }
        if (unpaidRows.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("FormName", "1099");
            group.addProperty("RecipientCount", unpaidRows.size());
            group.add("RecipientList", unpaidRows);
            unpaid.add(group);
        }
        for (JsonObject h : headers.values()) {
            if (!str(h, "PayerId").equals(payerId)) continue;
            JsonArray rows = new JsonArray();
            for (JsonObject ret : returnsOf("ReturnHeaderId", str(h, "ReturnHeaderId"), true)) {
                if (!empty(year) && year.matches("\\d{4}") && !year.equals(str(ret, "TaxYear"))) continue;
                JsonObject r = row(ret);
                r.addProperty("StateCode1", stateCodes(ret)[0]);
                r.addProperty("StateCode2", stateCodes(ret)[1]);
                r.addProperty("FormType", str(ret, "FormName"));
                // a return whose recipient copy is mailed by post has its mail alert selected
                for (JsonElement mail : h.getAsJsonArray("PostalFilingStatusList")) {
                    if (num(mail.getAsJsonObject(), "RecipientId") == num(ret, "RecipientId")) r.addProperty("IsMailAlertSelected", true);
                }
                rows.add(r);
            }
            if (rows.size() == 0) continue;
            JsonObject group = new JsonObject();
            for (String k : new String[]{"FormName", "OrderNumber", "OrderId", "FilingStatusId", "ReturnHeaderId", "IsReturnInInitStatus"}) {
                group.add(k, h.get(k));
            }
            group.addProperty("RecipientCount", rows.size());
            group.add("RecipientList", rows);
            submitted.add(group);
        }
        JsonObject o = ok();
        o.add("UnPaidReturnList", unpaid);
        o.add("SubmittedReturnList", submitted);
        return o;
    }

    private JsonElement federalStatus(JsonObject p) {
        JsonObject h = headers.get(num(p, "ReturnHeaderId"));
        if (h == null) return error("Filing not found.");
        JsonObject status = new JsonObject();
        for (String k : new String[]{"FilingStatusId", "IsReturnInInitStatus", "BatchNumber", "OrderIdFormated"}) status.add(k, h.get(k));
        JsonObject o = ok();
        o.add("FederalFilingStatus", status);
        o.add("FederalFilingStatusLog", h.get("Log"));
        return o;
    }

    private JsonElement postalStatus(JsonObject p) {
        JsonObject h = headers.get(num(p, "ReturnHeaderId"));
        if (h == null) return error("Filing not found.");
        JsonObject o = ok();
        o.add("PostalFilingStatusList", h.get("PostalFilingStatusList"));
        return o;
    }

    // ---- cart, pricing, cards, orders ----

    private Cart cart(String userId) {
        Cart cart = carts.get(userId);
        if (cart == null) {
            cart = new Cart();
            cart.id = nextId();
            carts.put(userId, cart);
        }
        return cart;
    }

    // The unpaid returns selected in the user's cart
    private List<JsonObject> selected(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : cart(userId).selected) {
            JsonObject ret = returns.get(id);
            if (ret != null && !flag(ret, "IsPaid")) list.add(ret);
        }
        return list;
    }

    private JsonElement chooseServicePayers(JsonObject p) {
        String userId = str(p, "UserId");
        if (userBy("UserId", userId) == null) return error("User not found.");
        Cart cart = cart(userId);
        JsonArray list = new JsonArray();
        for (JsonObject pay : payersOf(userId)) {
            List<JsonObject> unpaid = returnsOf("PayerId", str(pay, "PayerId"), false);
            if (unpaid.isEmpty()) continue;
            int chosen = 0;
            for (JsonObject ret : unpaid) chosen += cart.selected.contains(num(ret, "ReturnId")) ? 1 : 0;
            JsonObject o = new JsonObject();
            o.addProperty("ShoppingCartPayerId", list.size() + 1);
            o.addProperty("PayerId", str(pay, "PayerId"));
            o.addProperty("PayerName", text(str(pay, "PayerName")));
            o.addProperty("PayerName2", text(str(pay, "PayerName2")));
            o.addProperty("TIN", text(str(pay, "PayerFINorSSN")));
            o.addProperty("IsPayerEIN", flag(pay, "IsPayersEIN"));
            o.addProperty("TotalReturns", unpaid.size());
            o.addProperty("SelectedReturnsCount", chosen);
            o.addProperty("TotalFederalForms", chosen);
            o.addProperty("TotalPostalForms", cart.packageType == 2 ? chosen : 0);
            o.addProperty("IsFederal", chosen > 0);
            o.addProperty("IsState", chosen > 0 && cart.packageType >= 1);
            o.addProperty("IsPostal", chosen > 0 && cart.packageType == 2);
            o.addProperty("IsPackagePricing", cart.packageType > 0);
            o.addProperty("PackageType", cart.packageType);
            o.addProperty("UserShoppingCartId", cart.id);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("UserShoppingCartId", cart.id);
        o.addProperty("PackageType", cart.packageType);
        o.add("ShoppingCartPayersList", list);
        return o;
    }

    private JsonElement chooseServiceReturns(JsonObject p) {
        JsonObject pay = payers.get(str(p, "PayerId"));
        if (pay == null) return error("Payer not found.");
        Cart cart = cart(str(pay, "UserId"));
        List<JsonObject> unpaid = returnsOf("PayerId", str(pay, "PayerId"), false);
        int from = Math.max(0, num(p, "StratIndex")), to = num(p, "EndIndex") > from ? Math.min(unpaid.size(), num(p, "EndIndex")) : unpaid.size();
        JsonArray list = new JsonArray();
        for (JsonObject ret : unpaid.subList(Math.min(from, unpaid.size()), Math.max(Math.min(from, unpaid.size()), to))) {
            JsonObject r = row(ret);
            String[] codes = stateCodes(ret);
            r.addProperty("StateCode", codes[0]);
            r.addProperty("StateCode1", codes[1]);
            for (int i = 0; i < 2; i++) {
                JsonObject st = codes[i].isEmpty() ? null : state(codes[i]);
                r.addProperty("Is1099RequiredState" + (i + 1), st != null && flag(st, "Is1099Required"));
                r.addProperty("Is1099State" + (i + 1) + "EfileAvailable", st != null && flag(st, "IsFireSupported"));
            }
            r.addProperty("IsFederal", cart.selected.contains(num(ret, "ReturnId")));
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("PayerName", text(str(pay, "PayerName")));
        o.addProperty("PayerEIN", text(str(pay, "PayerFINorSSN")));
        o.addProperty("IsPayerEIN", flag(pay, "IsPayersEIN"));
        o.addProperty("ShoppingCartId", cart.id);
        o.add("ReturnsList", list);
        return o;
    }

    private JsonElement selectPayer(JsonObject p) {
        JsonObject pay = payers.get(str(p, "PayerId"));
        if (pay == null) return error("Payer not found.");
        Cart cart = cart(str(pay, "UserId"));
        for (JsonObject ret : returnsOf("PayerId", str(pay, "PayerId"), false)) {
            if (flag(p, "Status")) cart.selected.add(num(ret, "ReturnId"));
            else cart.selected.remove(num(ret, "ReturnId"));
        }
        return ok();
    }

    private JsonElement selectReturn(JsonObject p) {
        JsonObject ret = returns.get(num(p, "ReturnId"));
        if (ret == null || flag(ret, "IsPaid")) return error("Return not found.");
        Cart cart = cart(str(ret, "UserId"));
        if (flag(p, "Status")) cart.selected.add(num(ret, "ReturnId"));
        else cart.selected.remove(num(ret, "ReturnId"));
        JsonObject o = new JsonObject();
        o.addProperty("ReturnId", num(ret, "ReturnId"));
        o.addProperty("PayerId", str(ret, "PayerId"));
        o.addProperty("FormGroup", num(ret, "FormGroup"));
        o.addProperty("ShoppingCartId", cart.id);
        o.addProperty("Status", true);
        return o;
    }

    private JsonElement updatePayerPlans(JsonObject p) {
        JsonObject pay = payers.get(str(p, "PayerId"));
        if (pay == null) return error("Payer not found.");
        // a payer taken off the federal plan is taken out of the cart; state and postal follow the package
        if (flag(p, "IsFederal") && !flag(p, "Status")) {
            for (JsonObject ret : returnsOf("PayerId", str(pay, "PayerId"), false)) cart(str(pay, "UserId")).selected.remove(num(ret, "ReturnId"));
        }
        return ok();
    }

    private JsonElement updateUserPricing(JsonObject p) {
        if (user(p) == null) return error("User not found.");
        int type = num(p, "PackageType");
        if (type < 0 || type > 2) return error("Unknown package.");
        cart(str(p, "UserId")).packageType = type;
        return ok();
    }

    private JsonElement skuPricing() {
        JsonObject o = ok();
        o.add("PricingList", lists.get("PricingList"));
        return o;
    }

    private JsonElement createStateReturns(JsonObject p) {
        if (user(p) == null) return error("User not found.");
        Cart cart = cart(str(p, "UserId"));
        cart.stateReturns.clear();
        for (JsonObject ret : cart.packageType >= 1 ? selected(str(p, "UserId")) : new ArrayList<JsonObject>()) {
            for (String code : stateCodes(ret)) {
                JsonObject st = code.isEmpty() ? null : state(code);
                if (st == null || !flag(st, "Is1099Required")) continue;
                JsonObject s = new JsonObject();
                s.addProperty("ReturnId", num(ret, "ReturnId"));
                s.addProperty("PayerId", str(ret, "PayerId"));
                s.addProperty("StateCode", str(st, "StateCode"));
                cart.stateReturns.add(s);
            }
        }
        JsonObject o = ok();
        o.addProperty("StateReturnCount", cart.stateReturns.size());
        return o;
    }

    private JsonElement stateRecon(JsonObject p) {
        Cart cart = cart(text(str(p, "UserId")));
        Map<String, JsonObject> byPayer = new LinkedHashMap<>();
        for (JsonObject s : cart.stateReturns) {
            JsonObject pay = payers.get(str(s, "PayerId"));
            if (pay == null) continue;
            JsonObject recon = byPayer.get(str(pay, "PayerId"));
            if (recon == null) {
                recon = ok();
                recon.addProperty("PayerId", str(pay, "PayerId"));
                recon.addProperty("PayerName", text(str(pay, "PayerName")));
                recon.addProperty("PayerEIN", text(str(pay, "PayerFINorSSN")));
                recon.addProperty("IsPayerEIN", flag(pay, "IsPayersEIN"));
                recon.add("Form1099States", new JsonArray());
                byPayer.put(str(pay, "PayerId"), recon);
            }
            JsonArray states = recon.getAsJsonArray("Form1099States");
            int forms = 0;
            for (JsonObject other : cart.stateReturns) {
                forms += str(other, "PayerId").equals(str(s, "PayerId")) && str(other, "StateCode").equals(str(s, "StateCode")) ? 1 : 0;
            }
            boolean listed = false;
            for (JsonElement e : states) listed |= str(e.getAsJsonObject(), "StateCode").equals(str(s, "StateCode"));
            if (listed) continue;
            JsonObject st = copy(state(str(s, "StateCode")));
            String name = str(st, "StateName");
            st.addProperty("PayerId", str(pay, "PayerId"));
            st.addProperty("PayerName", text(str(pay, "PayerName")));
            st.addProperty("ReconCommonText", name + " requires the state copy of the 1099 forms " + text(str(pay, "PayerName")) + " files for its residents.");
            st.addProperty("ReconCommonText1099", flag(st, "IsFireSupported")
                    ? name + " takes part in the Combined Federal/State Filing program: the IRS forwards the federal filing to the state."
                    : "The state copies are e-filed with " + name + " directly.");
            st.addProperty("Recon1099OptedText", "State filing chosen for " + forms + " form(s) with " + name + ".");
            states.add(st);
        }
        JsonObject o = ok();
        JsonArray list = new JsonArray();
        byPayer.values().forEach(list::add);
        o.add("ReconList", list);
        return o;
    }

    private JsonObject cardView(JsonObject card) {
        JsonObject o = copy(card);
        JsonObject st = state(str(card, "StateId"));
        if (st != null) o.addProperty("StateName", str(st, "StateName"));
        o.addProperty("Status", "1");
        o.addProperty("ErrorMessage", "");
        return o;
    }

    private JsonElement cardList(JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonObject card : cards.values()) {
            if (text(str(p, "UserId")).equalsIgnoreCase(str(card, "UserId"))) list.add(cardView(card));
        }
        JsonObject o = new JsonObject();
        o.addProperty("Status", "1");
        o.add("CreditCardDetails", list);
        return o;
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private JsonElement saveCard(JsonObject p) {
        JsonObject u = user(p);
        JsonObject card = cards.get(num(p, "CreditCardProfileId"));
        JsonObject o = new JsonObject();
        o.addProperty("Status", "0");
        String number = text(str(p, "CardNumber")).replaceAll("[\\s-]", "");
        int month = num(p, "ExpiryMonth"), year = num(p, "ExpiryYear");
        year = year < 100 ? 2000 + year : year;
        java.time.YearMonth now = java.time.YearMonth.now();
        if (u == null) o.addProperty("ErrorMessage", "User not found.");
        else if ((card == null || number.length() > 4) && (!number.matches("\\d{13,19}") || !luhn(number))) o.addProperty("ErrorMessage", "Please enter a valid card number.");
        else if (month < 1 || month > 12 || java.time.YearMonth.of(year, month).isBefore(now)) o.addProperty("ErrorMessage", "The card has expired.");
        if (o.has("ErrorMessage")) return o;
        if (card == null) {
            card = new JsonObject();
            card.addProperty("CreditCardProfileId", nextId());
            card.addProperty("PaymentProfileId", nextId());
            if (!u.has("CustomerProfileId")) u.addProperty("CustomerProfileId", nextId());
            card.add("CustomerProfileId", u.get("CustomerProfileId"));
            card.addProperty("UserId", str(u, "UserId"));
        }
        for (String k : new String[]{"FirstName", "LastName", "CardType", "Address1", "Address2", "City", "StateId", "StateName", "CountryId", "Zip"}) {
            if (find(p, k) != null && !find(p, k).isJsonNull()) card.add(k, find(p, k));
        }
        if (number.length() > 4) card.addProperty("CardNumber", number.substring(number.length() - 4));
        card.addProperty("NameOnCard", (text(str(card, "FirstName")) + " " + text(str(card, "LastName"))).trim());
        card.addProperty("ExpiryMonth", String.format("%02d", month));
        card.addProperty("ExpiryYear", String.valueOf(year));
        card.addProperty("ExpDate", String.format("%d-%02d", year, month));
        cards.put(num(card, "CreditCardProfileId"), card);
        return cardView(card);
    }

    private JsonElement deleteCard(JsonObject p) {
        return cards.remove(num(p, "CreditcardId")) == null ? error("Card not found.") : ok();
    }

    // Prices the user's cart: count, tier, package price, credits
    private JsonObject priceCart(String userId) {
        Cart cart = cart(userId);
        List<JsonObject> chosen = selected(userId);
        JsonObject o = new JsonObject();
        JsonObject tier = null;
        for (JsonElement e : lists.getAsJsonArray("PricingList")) {
            JsonObject t = e.getAsJsonObject();
            if (num(t, "MinForms") <= chosen.size() && chosen.size() <= num(t, "MaxForms")) tier = t;
        }
        double price = tier == null ? 0 : amount(str(tier, cart.packageType == 0 ? "FederalFilingPrice" : cart.packageType == 1 ? "SimplePackagePrice" : "PackagePrice"));
        double subTotal = Math.round(price * chosen.size() * 100) / 100.0;
        double credits = amount(str(userBy("UserId", userId), "CreditBalance"));
        double applied = Math.min(credits, subTotal);
        int[] counts = new int[FORMS.length];
        Set<String> payerIds = new LinkedHashSet<>();
        for (JsonObject ret : chosen) {
            for (int i = 0; i < FORMS.length; i++) counts[i] += FORMS[i][0].equals(str(ret, "FormName")) ? 1 : 0;
            payerIds.add(str(ret, "PayerId"));
        }
        o.addProperty("PackageType", cart.packageType);
        o.addProperty("UserShoppingCartId", cart.id);
        o.addProperty("SkuId", tier == null ? 0 : num(tier, "SkuId"));
        o.addProperty("PackagePrice", price);
        o.addProperty("FederalCount", chosen.size());
        o.addProperty("StateCount", cart.packageType >= 1 ? cart.stateReturns.size() : 0);
        o.addProperty("PostalCount", cart.packageType == 2 ? chosen.size() : 0);
        o.addProperty("MISCCount", counts[0]);
        o.addProperty("INTCount", counts[1]);
        o.addProperty("DIVCount", counts[2]);
        o.addProperty("RCount", counts[3]);
        o.addProperty("PayerCount", payerIds.size());
        o.addProperty("NoOfPayers", payerIds.size());
        o.addProperty("SubTotal", subTotal);
        o.addProperty("DiscountId", 0);
        o.addProperty("DiscountAmount", 0.0);
        o.addProperty("UserCredits", credits);
        o.addProperty("PrepaidFee", applied);
        o.addProperty("IsCreditApplied", applied > 0);
        o.addProperty("OrderAmount", Math.round((subTotal - applied) * 100) / 100.0);
        JsonArray ids = new JsonArray();
        payerIds.forEach(ids::add);
        o.add("PayerIds", ids);
        return o;
    }

    private JsonElement orderSummary(JsonObject p) {
        String userId = str(p, "userId");
        if (userBy("UserId", userId) == null) return error("User not found.");
        JsonObject o = priceCart(userId);
        JsonObject card = cards.get(num(p, "creditcardProfileId"));
        if (card != null && userId.equalsIgnoreCase(str(card, "UserId"))) {
            JsonObject auth = new JsonObject();
            auth.addProperty("UserId", userId);
            auth.addProperty("NameOnCard", str(card, "NameOnCard"));
            auth.addProperty("CardNumber", str(card, "CardNumber"));
            auth.addProperty("ExpiryDate", str(card, "ExpDate"));
            auth.addProperty("paymentAmount", amount(str(o, "OrderAmount")));
            JsonArray payersArray = new JsonArray();
            for (JsonElement id : o.getAsJsonArray("PayerIds")) {
                JsonObject pay = payers.get(id.getAsString()), d = new JsonObject();
                d.addProperty("PayerId", str(pay, "PayerId"));
                d.addProperty("PayerName", text(str(pay, "PayerName")));
                d.addProperty("PayerFINorSSN", text(str(pay, "PayerFINorSSN")));
                d.addProperty("IsPayersEIN", flag(pay, "IsPayersEIN"));
                d.addProperty("Address1", text(str(pay, "PayerAddress1")));
                d.addProperty("Address2", text(str(pay, "PayerAddress2")));
                d.addProperty("City", text(str(pay, "PayerCity")));
                d.addProperty("Zipcode", text(str(pay, "PayerZipCode")));
                d.addProperty("StateId", num(pay, "PayerStateId"));
                d.addProperty("CountryId", num(pay, "PayerCountryId"));
                d.addProperty("IsForignAddress", flag(pay, "IsForeignAddress"));
                d.addProperty("HasForm1099", true);
                payersArray.add(d);
            }
            auth.add("authorizePayerDetail", payersArray);
            o.add("auth", auth);
        }
        o.remove("PayerIds");
        return o;
    }

    private JsonElement saveOrder(JsonObject p) {
        JsonObject u = user(p);
        if (u == null) return error("User not found.");
        String userId = str(u, "UserId");
        List<JsonObject> chosen = selected(userId);
        if (chosen.isEmpty()) return error("There are no forms selected for filing.");
        JsonObject card = cards.get(num(p, "CreditcardprofileId"));
        if (card == null || !userId.equalsIgnoreCase(str(card, "UserId"))) return error("Please choose a saved card.");
        JsonObject price = priceCart(userId);
        double total = amount(str(price, "OrderAmount"));
        if (total > 0 && !paymentsApproved) {
            JsonObject o = error("The payment was declined by the card issuer.");
            JsonObject msg = new JsonObject();
            msg.addProperty("ErrorCode", "DECLINED");
            msg.addProperty("ShortMessage", "Declined");
            msg.addProperty("LongMessage", "The payment was declined by the card issuer.");
            msg.addProperty("SeverityCode", 1);
            JsonArray msgs = new JsonArray();
            msgs.add(msg);
            o.add("ErrorMessages", msgs);
            return o;
        }
        Cart cart = cart(userId);
        int orderId = nextId();
        String orderNumber = String.format("ORD%06d", orderId), paidTime = now();
        JsonObject header = new JsonObject();
        header.addProperty("OrderId", orderId);
        header.addProperty("OrderNumber", orderNumber);
        header.addProperty("OrderAmount", total);
        header.addProperty("Total", amount(str(price, "SubTotal")));
        header.addProperty("AppliedCreditAmount", amount(str(price, "PrepaidFee")));
        header.addProperty("Quantity", chosen.size());
        header.add("FederalCount", price.get("FederalCount"));
        header.add("StateCount", price.get("StateCount"));
        header.add("PostalCount", price.get("PostalCount"));
        header.add("PackageType", price.get("PackageType"));
        header.add("SkuId", price.get("SkuId"));
        header.addProperty("UserShoppingCartId", cart.id);
        header.addProperty("CardNumber", str(card, "CardNumber"));
        header.addProperty("ExpDate", str(card, "ExpDate"));
        header.addProperty("AuthCode", String.format("%06d", random.nextInt(1000000)));
        header.addProperty("PaidTime", paidTime);
        JsonObject orderHeader = find(p, "OrderHeader") instanceof JsonObject ? p.getAsJsonObject("OrderHeader") : new JsonObject();
        header.addProperty("IPAddress", ip(str(orderHeader, "IPAddress")));
        header.addProperty("IsProcessed", true);
        JsonObject order = copy(header);
        order.addProperty("UserId", userId);
        order.addProperty("TransactionId", UUID.randomUUID().toString());
        orders.add(order);
        // one return header per payer and form type, with its first status log row and its postal mailings
        Map<String, JsonObject> byKey = new LinkedHashMap<>();
        for (JsonObject ret : chosen) {
            String key = str(ret, "PayerId") + "|" + str(ret, "FormName");
            JsonObject h = byKey.get(key);
            if (h == null) {
                h = new JsonObject();
                int id = nextId();
                h.addProperty("ReturnHeaderId", id);
                h.addProperty("PayerId", str(ret, "PayerId"));
                h.addProperty("FormName", str(ret, "FormName"));
                h.addProperty("OrderId", orderId);
                h.addProperty("OrderNumber", orderNumber);
                h.addProperty("OrderIdFormated", orderNumber);
                h.addProperty("BatchNumber", String.format("B%s%05d", text(str(ret, "TaxYear")), id));
                h.addProperty("FilingStatusId", 0);
                h.addProperty("IsReturnInInitStatus", true);
                JsonArray log = new JsonArray();
                JsonObject entry = new JsonObject();
                entry.addProperty("ReturnStatusLogId", nextId());
                entry.addProperty("ReturnHeaderId", id);
                entry.addProperty("PayerId", str(ret, "PayerId"));
                entry.addProperty("UpdateTimeStamp", paidTime);
                log.add(entry);
                h.add("Log", log);
                h.add("PostalFilingStatusList", new JsonArray());
                headers.put(id, h);
                byKey.put(key, h);
            }
            ret.addProperty("IsPaid", true);
            ret.addProperty("OrderId", orderId);
            ret.addProperty("OrderNumber", orderNumber);
            ret.addProperty("ReturnHeaderId", num(h, "ReturnHeaderId"));
            ret.addProperty("BatchNumber", str(h, "BatchNumber"));
            if (cart.packageType == 2) {
                JsonObject mail = new JsonObject();
                mail.addProperty("RecipientId", num(ret, "RecipientId"));
                mail.addProperty("RecipientName1099", text(str(ret, "RecipientName")));
                mail.addProperty("RecipientName21099", text(str(ret, "RecipientName2")));
                mail.addProperty("RecipientEIN", text(str(row(ret), "RecipientSSN")));
                mail.addProperty("IsRecipientEIN", flag(row(ret), "IsRecipientsEIN"));
                mail.addProperty("PayerId", str(ret, "PayerId"));
                mail.addProperty("PayerName", text(str(ret, "PayerName")));
                mail.addProperty("ToAddress1", text(str(ret, "RecipientAddress1")));
                mail.addProperty("ToCity", text(str(ret, "RecipientCity")));
                mail.addProperty("ToZip", text(str(ret, "RecipientZipCode")));
                mail.addProperty("PostalOrderStatus", "0");
                mail.addProperty("UpdateTimeStamp", paidTime);
                h.getAsJsonArray("PostalFilingStatusList").add(mail);
            }
            cart.selected.remove(num(ret, "ReturnId"));
        }
        cart.stateReturns.clear();
        u.addProperty("CreditBalance", amount(str(u, "CreditBalance")) - amount(str(price, "PrepaidFee")));
        JsonObject o = ok();
        o.addProperty("UserId", userId);
        o.add("OrderHeader", header);
        return o;
    }

    private JsonElement recipientListForReview(JsonObject p) {
        JsonObject pay = payers.get(str(p, "payerId"));
        if (pay == null) return error("Payer not found.");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ret : selected(str(pay, "UserId"))) {
            if (str(pay, "PayerId").equals(str(ret, "PayerId"))) list.add(ret);
        }
        int from = Math.min(list.size(), Math.max(0, num(p, "StartIndex")));
        int to = num(p, "EndIndex") > from ? Math.min(list.size(), num(p, "EndIndex")) : list.size();
        JsonArray rows = new JsonArray();
        for (JsonObject ret : list.subList(from, Math.max(from, to))) rows.add(row(ret));
        JsonObject o = ok();
        o.add("RecipientList", rows);
        return o;
    }

    // ---- print center ----

    private JsonElement returnsAvailable(JsonObject p, String payerKey, String yearKey) {
        JsonObject o = ok();
        o.addProperty("Is1099Available", !payerReturns(str(p, payerKey), str(p, yearKey), true).isEmpty());
        o.addProperty("IsW2Available", false);
        o.addProperty("IsACAAvailable", false);
        return o;
    }

    private JsonElement form1099Summary(JsonObject p) {
        JsonObject o = ok();
        String[] flags = {"IsMisc", "IsInt", "IsDiv", "IsR", "IsB", "IsS"};
        for (int i = 0; i < FORMS.length; i++) {
            boolean any = false;
            for (JsonObject ret : payerReturns(str(p, "PayerId"), str(p, "TaxYear"), true)) any |= FORMS[i][0].equals(str(ret, "FormName"));
            o.addProperty(flags[i], any);
        }
        o.addProperty("PayerId", str(p, "PayerId"));
        o.addProperty("TaxYear", str(p, "TaxYear"));
        return o;
    }

    private JsonElement printPayers(JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonObject pay : payersOf(str(p, "UserId"))) {
            if (!payerReturns(str(pay, "PayerId"), str(p, "TaxYear"), null).isEmpty()) list.add(payerView(pay));
        }
        JsonObject o = ok();
        o.add("PayerList", list);
        return o;
    }

    // The payer's filed returns of the year, limited to the form ids asked for
    private List<JsonObject> paidReturns(JsonObject p) {
        List<JsonObject> list = payerReturns(str(p, "PayerId"), str(p, "TaxYear"), true);
        String formIds = text(str(p, "FormIds"));
        if (!formIds.isEmpty()) list.removeIf(r -> !List.of(formIds.split("\\s*,\\s*")).contains(str(r, "FormId")));
        return list;
    }

    private JsonElement printRecipients(JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonObject ret : paidReturns(p)) {
            JsonObject r = row(ret), o = new JsonObject();
            for (String k : new String[]{"ReturnId", "RecipientId", "RecipientName", "RecipientName2", "RecipientSSN", "IsRecipientsEIN", "FormName"}) {
                if (r.has(k)) o.add(k, r.get(k));
            }
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("Status", "1");
        o.add("PaidReturnList", list);
        return o;
    }

    private JsonElement printStateFiling(JsonObject p) {
        Set<String> codes = new LinkedHashSet<>();
        for (JsonObject ret : paidReturns(p)) {
            for (String code : stateCodes(ret)) if (!code.isEmpty()) codes.add(code);
        }
        JsonArray list = new JsonArray();
        codes.forEach(list::add);
        JsonObject o = new JsonObject();
        o.addProperty("Status", "1");
        o.add("State1099List", list);
        for (String k : new String[]{"UserId", "PayerId", "TaxYear", "FormIds"}) o.addProperty(k, text(str(p, k)));
        return o;
    }

    // Stores a rendered PDF and answers its address
    private JsonObject file(String kind, Pdf pdf) {
        String name = kind + "_" + nextId() + ".pdf";
        files.put(name, pdf.toBytes());
        JsonObject o = new JsonObject();
        o.addProperty("Status", "1");
        o.addProperty("FilePath", baseUrl() + FILES + name);
        return o;
    }

    private void payerLines(List<String> page, JsonObject pay) {
        page.add("PAYER: " + text(str(pay, "PayerName")) + " " + text(str(pay, "PayerName2")));
        page.add("   " + text(str(pay, "PayerAddress1")) + " " + text(str(pay, "PayerAddress2")));
        page.add("   " + text(str(pay, "PayerCity")) + " " + text(str(pay, "PayerStateCode")) + " " + text(str(pay, "PayerZipCode")));
        page.add("   " + (flag(pay, "IsPayerEIN") || flag(pay, "IsPayersEIN") ? "EIN " : "SSN ") + text(str(pay, "PayerFINorSSN")));
    }

    // Box fields counted in the 1096 totals: federal amounts, not state or local ones
    static boolean federalAmount(String key, String value) {
        return key.matches("B\\d+[a-z]?[A-Z].*") && !key.matches(".*(State|Local|Code|Date|Percentage|Identification|CUSIP|Description|Year|Str).*")
                && value.matches("[-$\\d,. ]*\\d[-$\\d,. ]*");
    }

    private JsonElement form1096(JsonObject p, boolean filed) {
        JsonObject pay = payers.get(str(p, "PayerId"));
        if (pay == null) return error("Payer not found.");
        Pdf pdf = new Pdf();
        List<String> page = pdf.page();
        page.add("Form 1096  Annual Summary and Transmittal of U.S. Information Returns  " + text(str(p, "TaxYear")) + (filed ? "" : "  DRAFT"));
        page.add("");
        payerLines(page, pay);
        page.add("");
        List<JsonObject> list = payerReturns(str(pay, "PayerId"), str(p, "TaxYear"), filed);
        for (String[] form : FORMS) {
            int count = 0;
            double withheld = 0, total = 0;
            for (JsonObject ret : list) {
                if (!form[0].equals(str(ret, "FormName"))) continue;
                count++;
                for (Map.Entry<String, JsonElement> en : ret.entrySet()) {
                    String k = en.getKey(), v = en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : "";
                    if (!federalAmount(k, v)) continue;
                    if (k.matches(".*(FITWithheld|FederalTaxWithheld|FederalIncomeTax).*")) withheld += amount(v);
                    else total += amount(v);
                }
            }
            if (count > 0) page.add(String.format("Form %s   Box 3 forms: %d   Box 4 federal income tax withheld: %.2f   Box 5 total amount: %.2f",
                    form[0], count, withheld, total));
        }
        page.add("");
        page.add("Total number of forms: " + list.size());
        return file("Form1096", pdf);
    }

    private JsonElement printingInstructions(JsonObject p) {
        JsonObject pay = payers.get(str(p, "PayerId"));
        if (pay == null) return error("Payer not found.");
        Pdf pdf = new Pdf();
        List<String> page = pdf.page();
        page.add("Printing instructions for 1099 filings  " + text(str(p, "TaxYear")));
        page.add("");
        payerLines(page, pay);
        page.add("");
        page.add("1. Print Copy B and Copy 2 of each form and mail them to the recipient by the due date.");
        page.add("2. Keep Copy C of each form for your records.");
        page.add("3. Your federal filing was e-filed; do not mail Copy A to the IRS.");
        page.add("");
        for (JsonObject ret : payerReturns(str(pay, "PayerId"), str(p, "TaxYear"), true)) {
            page.add("Form " + str(ret, "FormName") + " for " + text(str(ret, "RecipientName")) + " (order " + text(str(ret, "OrderNumber")) + ")");
        }
        return file("PrintingInstructions", pdf);
    }

    // The recipient copies of the returns asked for; with a state, Copy 1 of the payer's filed returns that have a row for it
    private JsonElement recipientCopies(JsonObject p) {
        String state = text(str(p, "State1099List")).replaceAll("[\\[\\]\"]", "");
        List<String> ids = new ArrayList<>();
        if (state.isEmpty()) ids.addAll(List.of(text(str(p, "ReturnsId")).split("\\s*,\\s*")));
        else for (JsonObject ret : paidReturns(p)) if (List.of(stateCodes(ret)).contains(state)) ids.add(str(ret, "ReturnId"));
        Pdf pdf = new Pdf();
        int count = 0;
        for (String id : ids) {
            JsonObject ret = id.isEmpty() ? null : returns.get((int) amount(id));
            if (ret == null || (!empty(str(p, "PayerId")) && !str(p, "PayerId").equals(str(ret, "PayerId")))) continue;
            count++;
            int row = state.isEmpty() ? -1 : List.of(stateCodes(ret)).indexOf(state);
            for (String copy : row < 0 ? new String[]{"Copy B - For Recipient", "Copy C - For Payer", "Copy 2 - To be filed with recipient's state income tax return"}
                    : new String[]{"Copy 1 - For State Tax Department " + state}) {
                List<String> page = pdf.page();
                page.add("Form " + str(ret, "FormName") + "   Tax year " + text(str(ret, "TaxYear")) + "   " + copy);
                page.add("");
                payerLines(page, ret);
                page.add("RECIPIENT: " + text(str(ret, "RecipientName")) + " " + text(str(ret, "RecipientName2")));
                page.add("   " + text(str(ret, "RecipientAddress1")) + " " + text(str(ret, "RecipientAddress2")));
                page.add("   " + text(str(ret, "RecipientCity")) + " " + text(str(ret, "RecipientStateCode")) + " " + text(str(ret, "RecipientZipCode")));
                page.add("   TIN " + text(str(row(ret), "RecipientSSN")));
                page.add("Account number: " + text(str(ret, "AccountNumber")));
                page.add("");
                for (Map.Entry<String, JsonElement> en : ret.entrySet()) {
                    String v = en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : "";
                    // a state copy leaves out the other state row's boxes (those ending in "1", as B17State1, or with "b", as B13bState)
                    int boxRow = !en.getKey().matches(".*(State|Local).*") ? -1 : en.getKey().matches("B\\d+b.*|.*1") ? 1 : 0;
                    if (en.getKey().matches("B\\d+[a-z]?[A-Z].*") && !empty(v) && !en.getKey().endsWith("Str") && (row < 0 || boxRow < 0 || boxRow == row)) {
                        page.add(en.getKey().replaceFirst("^B(\\d+[a-z]?)", "Box $1 ") + ": " + v);
                    }
                }
            }
        }
        if (count == 0) {
            JsonObject o = error("No forms found to print.");
            o.addProperty("Status", "0");
            return o;
        }
        JsonObject o = file("RecipientCopies", pdf);
        for (String k : new String[]{"UserId", "PayerId", "TaxYear", "ReturnsId"}) o.addProperty(k, text(str(p, k)));
        return o;
    }
}
