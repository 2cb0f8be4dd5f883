/*
 * Part of the stand-in for the app's REST server (and IP-information service), for running and
 * testing the app on this machine: its endpoints. Each answer is computed from State; the field
 * names are the ones the app's screens read. Called under StandInServer's lock.
 */
package standin;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Answers each request by looking up a handler under the key "METHOD path", with open routes tried
 * before signed-in ones; the handlers read and change the shared State and the JSON data file it
 * holds.
 */
final class Api {
    /**
     * The user argument is the signed-in caller's record for signed-in routes and null for open
     * routes, so open handlers must never read it.
     */
    private interface Endpoint {
        Reply call(Request request, JSONObject user) throws JSONException;
    }

    /** Turns one stored record into one answer row. */
    private interface Row {
        JSONObject of(JSONObject record) throws JSONException;
    }

    /**
     * The accepted spellings for mobile wallets; oneOf maps input of any letter case to these, so
     * "BKASH" is stored as "bkash".
     */
    private static final List<String> WALLETS = List.of("bkash", "nagad", "rocket", "mobiCash", "sureCash", "mCash", "uCash");
    private static final List<String> WALLET_TYPES = List.of("Cash In", "Cash Out");
    private static final List<String> OPERATORS = List.of("Grameenphone", "Robi", "Banglalink", "Airtel", "Teletalk");
    private static final List<String> RECHARGE_TYPES = List.of("Prepaid", "Postpaid", "Skitto");
    /**
     * Report kind to the history_type label; each key is also a State record kind and a key of
     * REPORT_DETAILS, and details() reads REPORT_DETAILS.get(kind) without a null check, so a kind
     * added here needs an entry there too.
     */
    private static final Map<String, String> REPORT_TYPES = Map.of("recharge", "Recharge", "banking", "Banking",
            "mbanking", "Mobile Banking", "cards", "Card", "add_money", "Add Money", "bank_deposits", "Bank Deposit",
            "reseller_payments", "Reseller Payment");
    /** Report details per kind: label, record field. */
    private static final Map<String, String[][]> REPORT_DETAILS = Map.of(
            "recharge", new String[][]{{"Operator", "operator"}, {"Type", "type"}, {"Number", "number"}},
            "mbanking", new String[][]{{"Method", "method"}, {"Type", "type"}, {"Number", "number"}},
            "banking", new String[][]{{"Bank", "bankName"}, {"Branch", "branch"}, {"Account Name", "acName"},
                    {"Account Number", "acNumber"}, {"Routing", "routing"}},
            "cards", new String[][]{{"Card Number", "card_number"}, {"Number", "number"}},
            "add_money", new String[][]{{"Method", "name"}, {"Account Type", "method"}, {"Number", "number"}, {"TrxID", "trxID"}},
            "bank_deposits", new String[][]{{"Bank", "bankName"}, {"Account Name", "acName"}, {"Account Number", "acNumber"}},
            "reseller_payments", new String[][]{{"Type", "method"}, {"Description", "description"}});
    /** Field names as the error messages say them. */
    private static final Map<String, String> LABELS = Map.ofEntries(Map.entry("old_password", "current password"),
            Map.entry("new_password", "new password"), Map.entry("con_pass", "password confirmation"),
            Map.entry("old_pin", "current pin"), Map.entry("new_pin", "new pin"), Map.entry("con_pin", "pin confirmation"),
            Map.entry("branchName", "branch name"), Map.entry("accountHolder", "account holder"),
            Map.entry("acName", "account name"), Map.entry("acNumber", "account number"), Map.entry("b_method", "bank"),
            Map.entry("trxID", "TrxID"), Map.entry("id", "bank gateway"));
    /**
     * The 401 answer carries this text both as "error" and under errors.session.
     */
    private static final String SESSION_EXPIRED = "Your session has expired. Please log in again.";

    private final State state;
    /**
     * The prefix for the absolute flag and logo URLs that currencies() and bankGateways() hand
     * out; flag() and logo() serve those same paths.
     */
    private final String baseUrl;
    private final Map<String, Endpoint> open = new HashMap<>();
    private final Map<String, Endpoint> signedIn = new HashMap<>();

    Api(State state, String baseUrl) {
        this.state = state;
        this.baseUrl = baseUrl;
        open.put("GET /ipinfo", (r, u) -> ipinfo(r));
        open.put("GET /api/settings", (r, u) -> settings());
        open.put("GET /api/currency", (r, u) -> currencies());
        open.put("GET /flags/*", (r, u) -> flag(r));
        open.put("GET /logos/*", (r, u) -> logo(r));
        open.put("POST /api/login", (r, u) -> login(r));
        open.put("POST /api/register", (r, u) -> register(r));
        signedIn.put("GET /api/user", (r, u) -> user(u));
        signedIn.put("GET /api/notices", (r, u) -> notices());
        signedIn.put("POST /api/store-token", this::storeToken);
        signedIn.put("POST /api/card", this::card);
        signedIn.put("GET /api/cards-history", (r, u) -> cardsHistory(u));
        signedIn.put("POST /api/banking", this::banking);
        signedIn.put("GET /api/banking-history", (r, u) -> bankingHistory(u));
        // The payment_methods object goes out unchanged; addMoney looks up an entry in the same
        // object by the lowercased method name.
        signedIn.put("GET /api/payment_method", (r, u) -> ok("data", state.file.getJSONObject("payment_methods")));
        signedIn.put("POST /api/add-money", this::addMoney);
        signedIn.put("GET /api/add-money-history", (r, u) -> addMoneyHistory(u));
        signedIn.put("GET /api/bank-addmoney", (r, u) -> bankGateways());
        signedIn.put("POST /api/bank-deposit", this::bankDeposit);
        signedIn.put("POST /api/update-password", this::updatePassword);
        signedIn.put("POST /api/update-pin", this::updatePin);
        signedIn.put("GET /api/logs", (r, u) -> logs(u));
        signedIn.put("GET /api/resellers", (r, u) -> resellers(u));
        signedIn.put("POST /api/resellers-payment", this::resellerPayment);
        signedIn.put("GET /api/resellers-payment-history/*", this::resellerPaymentHistory);
        signedIn.put("POST /api/mbanking", this::mbanking);
        signedIn.put("GET /api/mbanking-history", (r, u) -> mbankingHistory(u));
        signedIn.put("POST /api/recharge", this::recharge);
        signedIn.put("GET /api/recharge-history", (r, u) -> rechargeHistory(u));
        signedIn.put("GET /api/reports", this::reports);
    }

    Reply answer(Request request) throws JSONException {
        String path = request.path();
        for (String prefix : List.of("/flags/", "/logos/", "/api/resellers-payment-history/")) {
            if (path.startsWith(prefix) && path.length() > prefix.length()) {
                path = prefix + "*";
            }
        }
        String key = request.method() + " " + path;
        Endpoint endpoint = open.get(key);
        JSONObject user = null;
        // The assignment inside the condition runs only when no open route matched, so an open
        // route never needs a token.
        if (endpoint == null && (endpoint = signedIn.get(key)) != null) {
            user = state.userForToken(request.bearer());
            if (user == null) {
                return Reply.json(401, obj("success", false, "message", "Unauthenticated.", "error", SESSION_EXPIRED,
                        "errors", obj("session", SESSION_EXPIRED)));
            }
        }
        // A 405 is chosen when some route serves this path under another method: "GET /api/login"
        // finds the key "POST /api/login", which ends in " /api/login". Otherwise the answer is a
        // 404.
        if (endpoint == null) {
            String anyMethod = " " + path;
            boolean known = open.keySet().stream().anyMatch(k -> k.endsWith(anyMethod))
                    || signedIn.keySet().stream().anyMatch(k -> k.endsWith(anyMethod));
            return Reply.json(known ? 405 : 404, obj("success", false, "message", known ? "Method not allowed." : "Not found."));
        }
        return endpoint.call(request, user);
    }

    // ---- open endpoints

    private Reply ipinfo(Request r) throws JSONException {
        JSONObject info = ipinfo(r.remoteAddress());
        return Reply.json(200, obj("ip", r.remoteAddress(), "country", info.optString("country"), "isp", info.optString("isp")));
    }

    /** The data file's entry for the address, or its "default" entry. */
    private JSONObject ipinfo(String address) {
        JSONObject table = state.file.optJSONObject("ipinfo");
        JSONObject entry = table == null ? null : table.optJSONObject(address);
        if (entry == null && table != null) {
            entry = table.optJSONObject("default");
        }
        return entry == null ? new JSONObject() : entry;
    }

    private Reply settings() throws JSONException {
        JSONObject s = state.file.getJSONObject("settings");
        // Status falls back to "active" when the data file leaves it out; the package name is a
        // constant, not read from the file.
        return Reply.json(200, obj("status", s.optString("status", "active"), "message", s.optString("message"),
                "secret", s.optString("secret"), "app_secret", s.optString("app_secret"), "package_name", "com.dorvotia.topup"));
    }

    private Reply currencies() throws JSONException {
        JSONArray data = new JSONArray();
        JSONArray currencies = state.file.getJSONArray("currencies");
        for (int i = 0; i < currencies.length(); i++) {
            JSONObject c = currencies.getJSONObject(i);
            // The flag URL is built from the currency name, and flag() later matches that name
            // ignoring case, so "usd.svg" and "USD.svg" both find a currency named "USD".
            data.put(obj("id", c.getInt("id"), "name", c.getString("name"), "flag", baseUrl + "/flags/" + c.getString("name") + ".svg",
                    "rate", State.plain(c.getDouble("rate"))));
        }
        return ok("data", data);
    }

    private Reply flag(Request r) throws JSONException {
        String file = r.path().substring("/flags/".length());
        JSONArray currencies = state.file.getJSONArray("currencies");
        for (int i = 0; i < currencies.length(); i++) {
            JSONObject c = currencies.getJSONObject(i);
            if (file.equalsIgnoreCase(c.getString("name") + ".svg")) {
                return new Reply(200, "image/svg+xml", Images.flagSvg(c.optString("colour"), c.optString("shape")));
            }
        }
        return Reply.json(404, obj("success", false, "message", "No such flag."));
    }

    private Reply logo(Request r) throws JSONException {
        String file = r.path().substring("/logos/".length());
        int dot = file.lastIndexOf('.');
        // The id is the text before the last dot; gateway() compares it numerically, so "3.png"
        // and "3.0.png" both reach gateway 3, and a name with no dot gives a 404.
        JSONObject gateway = dot < 0 ? null : gateway(file.substring(0, dot));
        if (gateway != null && file.endsWith(".png")) {
            return new Reply(200, "image/png", Images.logoPng(gateway.optString("colour")));
        }
        if (gateway != null && file.endsWith(".svg")) {
            // A gateway asked for as .svg is drawn with the flag drawing in a circle shape, in the
            // gateway's colour.
            return new Reply(200, "image/svg+xml", Images.flagSvg(gateway.optString("colour"), "circle"));
        }
        return Reply.json(404, obj("success", false, "message", "No such logo."));
    }

    private Reply login(Request r) throws JSONException {
        JSONObject body = r.body();
        Map<String, String> errors = new LinkedHashMap<>();
        require(errors, body, "number", "password");
        if (!errors.isEmpty()) {
            return invalid(errors);
        }
        JSONObject user = state.userWhere("number", text(body, "number"));
        if (user == null) {
            // An unknown number or a wrong password is answered with status 200 and success false,
            // not 422; only missing fields are 422.
            return Reply.json(200, obj("success", false, "errors", obj("number", new JSONArray().put("No account found for this number."))));
        }
        if (!user.optString("password").equals(text(body, "password"))) {
            return Reply.json(200, obj("success", false, "errors", obj("password", new JSONArray().put("The password is incorrect."))));
        }
        // The body's ip, country and isp are used when given, and the missing ones are filled from
        // the ipinfo table; the login record this stores is what logs() later lists.
        String ip = text(body, "ip").isEmpty() ? r.remoteAddress() : text(body, "ip");
        JSONObject known = ipinfo(ip);
        state.add("logins", obj("user_id", id(user), "ip_address", ip,
                "country", text(body, "country").isEmpty() ? known.optString("country") : text(body, "country"),
                "isp", text(body, "isp").isEmpty() ? known.optString("isp") : text(body, "isp")));
        return ok("data", obj("token", state.issueToken(user), "pin", user.optString("pin"),
                "isReseller", user.optInt("isReseller"), "permissions", permissions(user)));
    }

    private Reply register(Request r) throws JSONException {
        JSONObject body = r.body();
        Map<String, String> errors = new LinkedHashMap<>();
        require(errors, body, "name", "email", "number", "password", "pin");
        String email = text(body, "email"), number = text(body, "number"), password = text(body, "password"), pin = text(body, "pin");
        // Format and duplicate checks run only on non-empty values, so a missing field carries
        // just the "required" message that require() put first. The first message in the map, in
        // the order name, email, number, password, pin, becomes the 422 "message".
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.put("email", "The email must be a valid email address.");
        } else if (!email.isEmpty() && state.userWhere("email", email) != null) {
            errors.put("email", "The email has already been taken.");
        }
        // An optional "+" followed by 6 to 15 digits: "+8801712345678" passes, "01712-345" fails.
        if (!number.isEmpty() && !number.matches("\\+?\\d{6,15}")) {
            errors.put("number", "The number must be a valid phone number.");
        } else if (!number.isEmpty() && state.userWhere("number", number) != null) {
            errors.put("number", "The number has already been taken.");
        }
        if (!password.isEmpty() && password.length() < 6) {
            errors.put("password", "The password must be at least 6 characters.");
        }
        if (!pin.isEmpty() && !pin.matches("\\d{4}")) {
            errors.put("pin", "The pin must be 4 digits.");
        }
        if (!errors.isEmpty()) {
            return invalid(errors);
        }
        state.users.add(obj("id", state.nextUserId(), "name", text(body, "name"), "email", email, "number", number,
                "password", password, "pin", pin, "balance", 0.0, "username", email.substring(0, email.indexOf('@')),
                "device", "", "location", "", "permissions", null, "isReseller", 0, "parent", null));
        return ok("message", "Registration successful");
    }

    // ---- account

    private Reply user(JSONObject u) throws JSONException {
        // The password leaves as the SHA-256 hex digest of the stored text rather than as stored;
        // permissions go out as a JSON string or null, as in login.
        return ok("data", obj("id", id(u), "balance", State.balance(u), "name", u.optString("name"), "email", u.optString("email"),
                "pin", u.optString("pin"), "number", u.optString("number"), "username", u.optString("username"),
                "device", u.optString("device"), "password", sha256(u.optString("password")),
                "location", u.optString("location"), "permissions", permissions(u)));
    }

    private Reply notices() throws JSONException {
        JSONObject n = state.file.getJSONObject("notices");
        // Missing popup or slide text comes out as "".
        return ok("data", obj("popup", n.optString("popup"), "slide", n.optString("slide")));
    }

    private Reply storeToken(Request r, JSONObject user) throws JSONException {
        Map<String, String> errors = new LinkedHashMap<>();
        require(errors, r.body(), "token");
        if (!errors.isEmpty()) {
            return invalid(errors);
        }
        // The push token is kept on the caller's user record in memory; the answer's token is the
        // data file's admin_token, "" when absent.
        user.put("push_token", text(r.body(), "token"));
        return ok("token", state.file.optString("admin_token"));
    }

    private Reply updatePassword(Request r, JSONObject user) throws JSONException {
        return change(r.body(), user, "password", "old_password", "new_password", "con_pass",
                "The new password must be at least 6 characters.", "Password changed successfully.");
    }

    private Reply updatePin(Request r, JSONObject user) throws JSONException {
        return change(r.body(), user, "pin", "old_pin", "new_pin", "con_pin",
                "The new pin must be 4 digits.", "PIN changed successfully.");
    }

    /** Checks the old value, the new one's form and the confirmation; 422 with per-field errors. */
    private Reply change(JSONObject body, JSONObject user, String field, String oldKey, String newKey, String confirmKey,
                         String badNew, String done) throws JSONException {
        Map<String, String> errors = new LinkedHashMap<>();
        require(errors, body, oldKey, newKey, confirmKey);
        String old = text(body, oldKey), fresh = text(body, newKey), confirm = text(body, confirmKey);
        // The stored value is compared as text, so an old pin "0123" sent as the JSON number 123
        // becomes the text "123" and fails.
        if (!old.isEmpty() && !old.equals(user.optString(field))) {
            errors.put(oldKey, "The current " + field + " is incorrect.");
        }
        // Pins need exactly 4 digits and passwords at least 6 characters of any kind, the same
        // rules that register() uses.
        boolean wellFormed = field.equals("pin") ? fresh.matches("\\d{4}") : fresh.length() >= 6;
        if (!fresh.isEmpty() && !wellFormed) {
            errors.put(newKey, badNew);
        }
        if (!confirm.isEmpty() && !confirm.equals(fresh)) {
            errors.put(confirmKey, "The " + field + " confirmation does not match.");
        }
        if (!errors.isEmpty()) {
            return invalid(errors);
        }
        // Each check above runs only on a non-empty value, so every field carries one message at
        // most, and the record is changed only when no field failed.
        user.put(field, fresh);
        return ok("message", done);
    }

    private Reply logs(JSONObject user) throws JSONException {
        return rows("logins", State.ownedBy(user), l -> obj("ip_address", l.opt("ip_address"), "country", l.opt("country"), "isp", l.opt("isp")));
    }

    // ---- services that spend the balance

    private Reply card(Request r, JSONObject user) throws JSONException {
        Map<String, String> errors = new LinkedHashMap<>();
        require(errors, r.body(), "number");
        // The card number is generated by state.cardNumber(), not taken from the request; spend()
        // adds user_id, amount and the pending status to this record.
        return !errors.isEmpty() ? invalid(errors) : spend(r, user, "cards",
                obj("card_number", state.cardNumber(), "number", text(r.body(), "number"), "remarks", null), "Card sent successfully");
    }

    private Reply cardsHistory(JSONObject user) throws JSONException {
        return rows("cards", State.ownedBy(user), c -> obj("card_number", c.opt("card_number"), "amount", c.optDouble("amount"),
                "number", c.opt("number"), "remarks", c.opt("remarks"), "status", c.opt("status"), "date", c.opt("date")));
    }

    private Reply banking(Request r, JSONObject user) throws JSONException {
        JSONObject body = r.body();
        Map<String, String> errors = new LinkedHashMap<>();
        require(errors, body, "branchName", "accountHolder", "acNumber", "routing", "b_method");
        return !errors.isEmpty() ? invalid(errors) : spend(r, user, "banking", obj("bankName", text(body, "b_method"),
                "branch", text(body, "branchName"), "acName", text(body, "accountHolder"), "acNumber", text(body, "acNumber"),
                "routing", text(body, "routing"), "remarks", null), "Banking request submitted successfully");
    }

    private Reply bankingHistory(JSONObject user) throws JSONException {
        return rows("banking", State.ownedBy(user), b -> obj("branch", b.opt("branch"), "acName", b.opt("acName"),
                "acNumber", b.opt("acNumber"), "routing", b.opt("routing"), "amount", b.optDouble("amount"),
                "bankName", b.opt("bankName"), "remarks", b.opt("remarks"), "status", b.opt("status"), "date", b.opt("date")));
    }

    private Reply mbanking(Request r, JSONObject user) throws JSONException {
        JSONObject body = r.body();
        Map<String, String> errors = new LinkedHashMap<>();
        require(errors, body, "method", "type", "number");
        // Empty values already hold a "required" message, so "invalid" is added only for non-empty
        // text outside the list; valid input is stored in its canonical spelling, so "cash out"
        // becomes "Cash Out".
        String method = oneOf(WALLETS, text(body, "method")), type = oneOf(WALLET_TYPES, text(body, "type"));
        if (method == null && !text(body, "method").isEmpty()) {
            errors.put("method", "The selected method is invalid.");
        }
        if (type == null && !text(body, "type").isEmpty()) {
            errors.put("type", "The selected type is invalid.");
        }
        return !errors.isEmpty() ? invalid(errors) : spend(r, user, "mbanking", obj("method", method, "type", type,
                "number", text(body, "number"), "remarks", null, "last_number", null, "trxID", null),
                "Mobile banking request submitted successfully");
    }

    private Reply mbankingHistory(JSONObject user) throws JSONException {
        return rows("mbanking", State.ownedBy(user), m -> obj("method", m.opt("method"), "type", m.opt("type"),
                "number", m.opt("number"), "amount", m.optDouble("amount"), "status", m.opt("status"),
                "remarks", orNullText(m, "remarks"), "last_number", orNullText(m, "last_number"),
                "trxID", orNullText(m, "trxID"), "date", m.opt("date")));
    }

    private Reply recharge(Request r, JSONObject user) throws JSONException {
        JSONObject body = r.body();
        Map<String, String> errors = new LinkedHashMap<>();
        require(errors, body, "operator", "type", "number");
        // The same canonicalising as mbanking: "robi" is stored as "Robi" and "PREPAID" as
        // "Prepaid".
        String operator = oneOf(OPERATORS, text(body, "operator")), type = oneOf(RECHARGE_TYPES, text(body, "type"));
        if (operator == null && !text(body, "operator").isEmpty()) {
            errors.put("operator", "The selected operator is invalid.");
        }
        if (type == null && !text(body, "type").isEmpty()) {
            errors.put("type", "The selected type is invalid.");
        }
        return !errors.isEmpty() ? invalid(errors) : spend(r, user, "recharge",
                obj("operator", operator, "type", type, "number", text(body, "number")), "Recharge request submitted successfully");
    }

    private Reply rechargeHistory(JSONObject user) throws JSONException {
        // The stored "date" goes out here as "created_at"; the other histories keep "date".
        return rows("recharge", State.ownedBy(user), c -> obj("type", c.opt("type"), "number", c.opt("number"),
                "amount", c.optDouble("amount"), "created_at", c.opt("date"), "status", c.opt("status"), "operator", c.opt("operator")));
    }

    /** userID check, amount and balance check, then subtracts and keeps the record as pending. */
    private Reply spend(Request r, JSONObject user, String kind, JSONObject record, String message) throws JSONException {
        // A userID is optional, but when sent it must equal the caller's id as a number, so "7"
        // and "7.00" both match user 7.
        if (!text(r.body(), "userID").isEmpty() && !sameNumber(text(r.body(), "userID"), id(user))) {
            return fail("The userID does not match the signed-in user.");
        }
        double amount = amount(r.body());
        if (amount <= 0) {
            return fail("Invalid amount");
        }
        // Spending the whole balance is allowed: with 100 left, 100 passes and 100.01 is refused.
        if (amount > State.balance(user)) {
            return fail("Insufficient balance");
        }
        // The record object passed in is changed in place by these puts before State keeps it.
        State.addToBalance(user, -amount);
        state.add(kind, record.put("user_id", id(user)).put("amount", amount).put("status", "pending"));
        return ok("message", message);
    }

    // ---- adding money (pending until the admin approves; the balance is unchanged)

    private Reply addMoney(Request r, JSONObject user) throws JSONException {
        JSONObject body = r.body();
        Map<String, String> errors = new LinkedHashMap<>();
        require(errors, body, "name", "number", "trxID");
        String name = text(body, "name"), trxId = text(body, "trxID");
        // The method entry is looked up by the lowercased name, while the record keeps the name as
        // sent. Past the error check the entry is never null: an empty name is stopped by
        // require() and an unknown one by the next check.
        JSONObject method = state.file.getJSONObject("payment_methods").optJSONObject(name.toLowerCase(Locale.ROOT));
        if (method == null && !name.isEmpty()) {
            errors.put("name", "The selected method is invalid.");
        }
        if (!errors.isEmpty()) {
            return invalid(errors);
        }
        // An inactive method is refused before the amount is even checked.
        if (!"active".equalsIgnoreCase(method.optString("status"))) {
            return fail("This payment method is not available now.");
        }
        double amount = amount(body);
        if (amount <= 0) {
            return fail("Invalid amount");
        }
        // The TrxID must be new across all users' add-money records, ignoring case, so "AB12"
        // clashes with an earlier "ab12".
        if (!state.find("add_money", a -> a.optString("trxID").equalsIgnoreCase(trxId)).isEmpty()) {
            return fail("This TrxID has already been used.");
        }
        // The record's "method" holds the payment method's "type" entry; no balance changes until
        // the record is approved.
        state.add("add_money", obj("user_id", id(user), "name", name, "method", method.optString("type"),
                "number", text(body, "number"), "trxID", trxId, "amount", amount, "status", "pending", "remarks", null));
        return ok("message", "Add money request submitted; the balance is added once the TrxID is verified.");
    }

    private Reply addMoneyHistory(JSONObject user) throws JSONException {
        return rows("add_money", State.ownedBy(user), a -> obj("name", a.opt("name"), "number", a.opt("number"),
                "trxID", a.opt("trxID"), "method", a.opt("method"), "amount", a.optDouble("amount"),
                "remarks", a.opt("remarks"), "status", a.opt("status"), "date", a.opt("date")));
    }

    private Reply bankGateways() throws JSONException {
        JSONArray data = new JSONArray();
        JSONArray gateways = state.file.getJSONArray("bank_gateways");
        for (int i = 0; i < gateways.length(); i++) {
            JSONObject g = gateways.getJSONObject(i);
            data.put(obj("id", g.getInt("id"), "name", g.optString("name"), "holder_name", g.optString("holder_name"),
                    "holder_number", g.optString("holder_number"), "ibn", g.optString("ibn"), "branch", g.optString("branch"),
                    "country", g.optString("country"), "logo", baseUrl + "/logos/" + g.getInt("id") + ".png"));
        }
        // Unlike the other lists this answer says "status": true, not "success".
        return Reply.json(200, obj("status", true, "data", data));
    }

    private JSONObject gateway(String id) throws JSONException {
        JSONArray gateways = state.file.getJSONArray("bank_gateways");
        for (int i = 0; i < gateways.length(); i++) {
            // Ids are compared numerically, so text such as "2.0" finds gateway 2; non-numeric
            // text finds nothing.
            if (sameNumber(id, gateways.getJSONObject(i).getInt("id"))) {
                return gateways.getJSONObject(i);
            }
        }
        return null;
    }

    /** This endpoint answers with "status" instead of "success", as the bank screens read it. */
    private Reply bankDeposit(Request r, JSONObject user) throws JSONException {
        JSONObject body = r.body();
        Map<String, String> errors = new LinkedHashMap<>();
        String shot = text(body, "screenshot");
        // Text made only of base64 letters and whitespace is decoded with the MIME decoder; any
        // other text leaves an empty array, which the next check reports as not base64.
        byte[] image = shot.matches("[A-Za-z0-9+/=\\s]+") ? Base64.getMimeDecoder().decode(shot) : new byte[0];
        // The literal text "null" counts as missing, the same as an empty value.
        if (shot.isEmpty() || shot.equals("null")) {
            errors.put("screenshot", "The screenshot field is required.");
        } else if (image.length == 0) {
            errors.put("screenshot", "The screenshot must be a base64-encoded image.");
        }
        // The screenshot is checked before require(), so its message comes first in the map and
        // becomes the answer's message.
        require(errors, body, "acName", "acNumber", "id");
        if (!errors.isEmpty()) {
            // Field errors here are answered with status 200 and "status": false, not 422 as in
            // invalid().
            return Reply.json(200, obj("status", false, "message", errors.values().iterator().next(), "errors", fields(errors)));
        }
        JSONObject gateway = gateway(text(body, "id"));
        if (gateway == null) {
            return Reply.json(200, obj("status", false, "message", "Unknown bank gateway."));
        }
        double amount = amount(body);
        if (amount <= 0) {
            return Reply.json(200, obj("status", false, "message", "Invalid amount"));
        }
        // Only the decoded screenshot's length in bytes is kept, not the image itself; the deposit
        // is pending and the balance is unchanged.
        state.add("bank_deposits", obj("user_id", id(user), "gateway_id", gateway.getInt("id"), "bankName", gateway.optString("name"),
                "acName", text(body, "acName"), "acNumber", text(body, "acNumber"), "amount", amount, "status", "pending",
                "remarks", null, "screenshot_bytes", image.length));
        return Reply.json(200, obj("status", true, "message", "Deposit request submitted"));
    }

    // ---- resellers

    private Reply resellers(JSONObject user) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject u : state.users) {
            // Lists only the direct children whose parent is the caller's id.
            if (u.optInt("parent") == id(user)) {
                data.put(obj("id", id(u), "name", u.optString("name"), "email", u.optString("email"),
                        "phone", u.optString("number"), "balance", State.balance(u)));
            }
        }
        return ok("data", data);
    }

    /** Payment: caller -> reseller; Return: reseller -> caller. Only the caller's own resellers. */
    private Reply resellerPayment(Request r, JSONObject user) throws JSONException {
        JSONObject body = r.body();
        // The reseller id comes from the body's "id" as a number, so "5" and "5.0" both name user
        // 5; text that is not a whole number gives -1, which State.user is expected to miss.
        JSONObject reseller = state.user(number(text(body, "id")));
        if (reseller == null || reseller.optInt("parent") != id(user)) {
            return fail("Reseller not found.");
        }
        String type = oneOf(List.of("Payment", "Return"), text(body, "type"));
        if (type == null) {
            return fail("The type must be Payment or Return.");
        }
        double amount = amount(body);
        if (amount <= 0) {
            return fail("Invalid amount");
        }
        boolean payment = type.equals("Payment");
        // Payment moves money from the caller to the reseller and Return from the reseller to the
        // caller: Payment 50 with balances 200 and 10 leaves 150 and 60, while Return 50 needs the
        // reseller to hold at least 50.
        JSONObject from = payment ? user : reseller, to = payment ? reseller : user;
        if (amount > State.balance(from)) {
            return fail("Insufficient balance");
        }
        State.addToBalance(from, -amount);
        State.addToBalance(to, amount);
        // Unlike spend(), the transfer is approved at once; the record keeps both parties so
        // reports() can show it to either of them.
        state.add("reseller_payments", obj("user_id", id(user), "reseller_id", id(reseller), "sender_id", id(from),
                "receiver_id", id(to), "amount", amount, "description", text(body, "desc"), "method", type, "status", "approved"));
        return ok("message", payment ? "Payment of " + State.plain(amount) + " BDT sent to " + reseller.optString("name") + "."
                : "Return of " + State.plain(amount) + " BDT received from " + reseller.optString("name") + ".");
    }

    private Reply resellerPaymentHistory(Request r, JSONObject user) throws JSONException {
        int resellerId = number(r.path().substring("/api/resellers-payment-history/".length()));
        JSONObject reseller = state.user(resellerId);
        // A reseller may see its own history, since the id may also be the caller's own, and a
        // parent may see any of its direct resellers.
        if (reseller == null || (reseller.optInt("parent") != id(user) && resellerId != id(user))) {
            return fail("Reseller not found.");
        }
        return rows("reseller_payments", p -> p.optInt("reseller_id") == resellerId, p -> obj(
                "sender_name", name(p.optInt("sender_id")), "receiver_name", name(p.optInt("receiver_id")),
                "amount", p.optDouble("amount"), "description", p.opt("description"), "method", p.opt("method")));
    }

    private String name(int userId) {
        // A sender or receiver that no longer resolves to a user is shown as "Unknown" instead of
        // failing the whole list.
        JSONObject u = state.user(userId);
        return u == null ? "Unknown" : u.optString("name");
    }

    // ---- reports

    private Reply reports(Request r, JSONObject user) throws JSONException {
        String period = r.query().getOrDefault("period", "");
        // Today and each record's day are both taken at the State.BD offset, so a record from late
        // evening UTC can count as the next day in the report.
        LocalDate today = LocalDate.now(State.BD);
        YearMonth month = YearMonth.from(today);
        Predicate<LocalDate> inPeriod = switch (period) {
            case "daily" -> day -> day.equals(today);
            case "thisMonth" -> day -> YearMonth.from(day).equals(month);
            case "lastMonth" -> day -> YearMonth.from(day).equals(month.minusMonths(1));
            case "total" -> day -> true;
            default -> null;
        };
        // A missing or unknown period is refused with 422 before any record is read.
        if (inPeriod == null) {
            return invalid(Map.of("period", "The period must be one of daily, thisMonth, lastMonth, total."));
        }
        List<JSONObject> items = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (String kind : REPORT_TYPES.keySet()) {
            Predicate<JSONObject> mine = kind.equals("reseller_payments")
                    ? p -> p.optInt("user_id") == id(user) || p.optInt("reseller_id") == id(user) : State.ownedBy(user);
            for (JSONObject record : state.find(kind, mine)) {
                // Every record of these kinds needs its date as ISO-8601 instant text, otherwise
                // Instant.parse throws and the whole report fails.
                if (inPeriod.test(Instant.parse(record.optString("date")).atOffset(State.BD).toLocalDate())) {
                    items.add(obj("history_type", REPORT_TYPES.get(kind), "amount", record.optDouble("amount"),
                            "status", record.opt("status"), "created_at", record.opt("date"), "details", details(kind, record)));
                    // Adding through BigDecimal keeps the total as exact as the amounts: 0.1 plus
                    // 0.2 gives 0.3, where summing doubles would give 0.30000000000000004.
                    total = total.add(BigDecimal.valueOf(record.optDouble("amount")));
                }
            }
        }
        // The kinds come from Map.of in no set order, so this sort fixes the order: newest first
        // by the text of created_at, which follows time order for instants written in the same ISO
        // format.
        items.sort(Comparator.comparing((JSONObject i) -> i.optString("created_at")).reversed());
        return ok("data", obj("total", total.doubleValue(), "items", new JSONArray(items)));
    }

    private JSONObject details(String kind, JSONObject record) throws JSONException {
        JSONObject details = new JSONObject();
        // For reseller payments, From and To are added before the kind's own pairs.
        if (kind.equals("reseller_payments")) {
            details.put("From", name(record.optInt("sender_id"))).put("To", name(record.optInt("receiver_id")));
        }
        for (String[] pair : REPORT_DETAILS.get(kind)) {
            details.put(pair[0], record.optString(pair[1]));
        }
        // Remarks are added only when the record has them and they are not null; a missing field
        // in the label pairs comes out as "".
        if (!record.isNull("remarks") && record.has("remarks")) {
            details.put("Remarks", record.optString("remarks"));
        }
        return details;
    }

    // ---- helpers

    private Reply rows(String kind, Predicate<JSONObject> match, Row row) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject record : state.find(kind, match)) {
            data.put(row.of(record));
        }
        return ok("data", data);
    }

    /** {key: value, ...}; a Java null value becomes JSON null. */
    static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                Object value = keysAndValues[i + 1];
                o.put((String) keysAndValues[i], value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    private static Reply ok(String key, Object value) {
        return Reply.json(200, obj("success", true, key, value));
    }

    /**
     * Business refusals such as a low balance answer with status 200 and success false, so clients
     * tell them apart from field errors, which invalid() sends as 422.
     */
    private static Reply fail(String message) {
        return Reply.json(200, obj("success", false, "message", message));
    }

    /** 422 with the first message and every field's messages. */
    private static Reply invalid(Map<String, String> errors) throws JSONException {
        return Reply.json(422, obj("success", false, "message", errors.values().iterator().next(), "errors", fields(errors)));
    }

    private static JSONObject fields(Map<String, String> errors) throws JSONException {
        JSONObject fields = new JSONObject();
        for (Map.Entry<String, String> e : errors.entrySet()) {
            fields.put(e.getKey(), new JSONArray().put(e.getValue()));
        }
        return fields;
    }

    /**
     * putIfAbsent keeps a message already stored for the key. Labels come from LABELS: "b_method"
     * gives "The bank field is required.", and an unlisted key such as "number" is used as it
     * stands.
     */
    private static void require(Map<String, String> errors, JSONObject body, String... keys) {
        for (String key : keys) {
            if (text(body, key).isEmpty()) {
                errors.putIfAbsent(key, "The " + LABELS.getOrDefault(key, key) + " field is required.");
            }
        }
    }

    /** A body value as trimmed text ("" when absent or null); numbers come as their JSON text. */
    private static String text(JSONObject body, String key) {
        Object value = body.opt(key);
        // A JSON number 50 becomes "50" and " 7 " becomes "7", so the later checks see numbers and
        // strings alike.
        return value == null || value == JSONObject.NULL ? "" : value.toString().trim();
    }

    /** A positive amount from a number or a numeric string, else -1. */
    private static double amount(JSONObject body) {
        try {
            // BigDecimal takes "1e3" as 1000; text that is empty or not a number throws and gives
            // -1, and "1e400" turns into Infinity as a double, so the finite check gives -1 for it
            // as well.
            double amount = new BigDecimal(text(body, "amount")).doubleValue();
            return amount > 0 && Double.isFinite(amount) ? amount : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean sameNumber(String text, int id) {
        try {
            // compareTo ignores scale, so "7.00" equals 7, which equals() on BigDecimal would not.
            return new BigDecimal(text).compareTo(BigDecimal.valueOf(id)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** An id from text ("3" or "3.0"), or -1. */
    private static int number(String text) {
        try {
            // intValueExact refuses fractions and values beyond int range: "3.5" and "3000000000"
            // both give -1, as does non-numeric text.
            return new BigDecimal(text).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return -1;
        }
    }

    /** The allowed value matching ignoring case, or null. */
    private static String oneOf(List<String> allowed, String value) {
        return allowed.stream().filter(a -> a.equalsIgnoreCase(value)).findFirst().orElse(null);
    }

    private static String orNullText(JSONObject record, String key) {
        // isNull is true both for a missing key and for JSON null, and either case gives the text
        // "null".
        return record.isNull(key) ? "null" : record.optString(key);
    }

    private static int id(JSONObject user) {
        // A user without an id gives 0.
        return user.optInt("id");
    }

    /** Permissions as the screens expect them: a JSON string holding an object, or JSON null. */
    private static Object permissions(JSONObject user) {
        Object permissions = user.opt("permissions");
        // An object goes out as its JSON text, a string as it is, and anything else, missing
        // values included, as null, which obj() turns into JSON null.
        return permissions instanceof JSONObject || permissions instanceof String ? permissions.toString() : null;
    }

    private static String sha256(String text) {
        try {
            // The result is 64 lowercase hex characters; every Java platform must offer SHA-256,
            // so the catch below is not expected to run.
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
