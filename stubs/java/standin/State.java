/*
 * Part of the stand-in for the app's REST server (and IP-information service), for running and
 * testing the app on this machine: the in-memory state (users, tokens, history records), loaded
 * from stubs/standin-data.json. Not thread-safe by itself; StandInServer guards it with its lock.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class State {
    /** Bangladesh time, in which the reports' periods are calendar days and months. */
    static final ZoneOffset BD = ZoneOffset.ofHours(6);
    static final DateTimeFormatter STAMP =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC);
    /** The kinds of history record, as named under "histories" in the data file. */
    static final List<String> KINDS = List.of("recharge", "mbanking", "banking", "cards", "add_money",
            "bank_deposits", "reseller_payments", "logins");

    final JSONObject file;
    final List<JSONObject> users = new ArrayList<>();
    private final Map<String, List<JSONObject>> records = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextRecordId = 1;

    State(JSONObject file) throws JSONException {
        this.file = file;
        JSONArray list = file.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            users.add(list.getJSONObject(i));
        }
        JSONObject histories = file.optJSONObject("histories");
        for (String kind : KINDS) {
            List<JSONObject> kept = new ArrayList<>();
            JSONArray seeded = histories == null ? null : histories.optJSONArray(kind);
            for (int i = 0; seeded != null && i < seeded.length(); i++) {
                JSONObject record = seeded.getJSONObject(i);
                record.put("id", nextRecordId++);
                record.put("date", stamp(parseDate(record.getString("date"))));
                if (kind.equals("cards") && record.isNull("card_number")) {
                    record.put("card_number", cardNumber());
                }
                kept.add(record);
            }
            records.put(kind, kept);
        }
    }

    static State load(Path path) {
        try {
            return new State(new JSONObject(Files.readString(path, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the stand-in data file " + path.toAbsolutePath(), e);
        } catch (JSONException e) {
            throw new IllegalStateException("Bad stand-in data file " + path.toAbsolutePath() + ": " + e.getMessage(), e);
        }
    }

    // ---- users and tokens

    JSONObject user(int id) {
        return users.stream().filter(u -> u.optInt("id") == id).findFirst().orElse(null);
    }

    JSONObject userWhere(String field, String value) {
        return users.stream().filter(u -> u.optString(field).equalsIgnoreCase(value)).findFirst().orElse(null);
    }

    String issueToken(JSONObject user) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        tokens.put(token, user.optInt("id"));
        return token;
    }

    JSONObject userForToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    int nextUserId() {
        return users.stream().mapToInt(u -> u.optInt("id")).max().orElse(0) + 1;
    }

    // ---- money

    static double balance(JSONObject user) {
        return user.optDouble("balance", 0);
    }

    /** Adds delta (may be negative) to the balance, in decimal arithmetic so cents stay exact. */
    static void addToBalance(JSONObject user, double delta) throws JSONException {
        user.put("balance", BigDecimal.valueOf(balance(user)).add(BigDecimal.valueOf(delta)).doubleValue());
    }

    /** 1500.0 -> "1500", 20.5 -> "20.5". */
    static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    // ---- history records

    /** Stamps the record with an id and the current time and keeps it. */
    JSONObject add(String kind, JSONObject record) throws JSONException {
        record.put("id", nextRecordId++);
        record.put("date", stamp(Instant.now()));
        records.get(kind).add(record);
        return record;
    }

    /** The records of a kind that match, newest first. */
    List<JSONObject> find(String kind, Predicate<JSONObject> match) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : records.get(kind)) {
            if (match.test(record)) {
                found.add(record);
            }
        }
        found.sort(Comparator.comparing((JSONObject r) -> Instant.parse(r.optString("date")))
                .thenComparingInt(r -> r.optInt("id")).reversed());
        return found;
    }

    static Predicate<JSONObject> ownedBy(JSONObject user) {
        int id = user.optInt("id");
        return r -> r.optInt("user_id") == id;
    }

    String cardNumber() {
        StringBuilder digits = new StringBuilder().append(1 + random.nextInt(9));
        while (digits.length() < 16) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    // ---- dates

    static String stamp(Instant instant) {
        return STAMP.format(instant.truncatedTo(ChronoUnit.SECONDS));
    }

    /**
     * A date in the data file: an ISO instant ("2025-11-03T08:15:00Z"), or a time relative to the
     * moment of loading, "now", "now-PT2H" (a Duration) or "now-P1M" (a Period, in Bangladesh
     * calendar terms), so that seeded records stay in "today" or "last month".
     */
    static Instant parseDate(String text) {
        if (!text.startsWith("now")) {
            return Instant.parse(text);
        }
        ZonedDateTime now = ZonedDateTime.now(BD);
        if (text.startsWith("now-")) {
            String amount = text.substring(4);
            now = amount.contains("T") ? now.minus(Duration.parse(amount)) : now.minus(Period.parse(amount));
        }
        return now.toInstant();
    }
}
