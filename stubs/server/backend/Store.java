package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The backend stand-in's data, in memory: users and their tokens, and named tables of JSON rows
 * (posts, comments, carts...) and named sets (favourites, votes, hides...) that the areas keep.
 */
public final class Store {

    /** Rows of one kind, keyed by the id the table hands out. */
    public static final class Table {
        private final String idField;
        private final AtomicInteger next = new AtomicInteger(1);
        private final Map<Integer, JsonObject> rows = Collections.synchronizedMap(new LinkedHashMap<>());

        Table(String idField) {
            this.idField = idField;
        }

        /** Stores the row under a new id, written into the row under the table's id field. */
        public JsonObject add(JsonObject row) {
            int id = next.getAndIncrement();
            row.addProperty(idField, id);
            rows.put(id, row);
            return row;
        }

        public JsonObject get(int id) {
            return rows.get(id);
        }

        public JsonObject remove(int id) {
            return rows.remove(id);
        }

        /** Every row, oldest first. */
        public List<JsonObject> all() {
            synchronized (rows) {
                return new ArrayList<>(rows.values());
            }
        }
    }

    public final Table users = new Table("user_id");
    private final Map<Integer, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, Set<String>> sets = new HashMap<>();
    private final AtomicInteger tokenCount = new AtomicInteger();

    /** The table of this name, made on first use; its rows get their id under idField. */
    public synchronized Table table(String name, String idField) {
        return tables.computeIfAbsent(name, n -> new Table(idField));
    }

    /** The set of this name, made on first use. */
    public synchronized Set<String> set(String name) {
        return sets.computeIfAbsent(name, n -> ConcurrentHashMap.newKeySet());
    }

    /** Adds a user with this e-mail and password; the row holds what the app's GetLogInResponse reads. */
    public JsonObject addUser(String name, String email, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("user_name", name);
        user.addProperty("email_id", email);
        user.addProperty("auth_type", "email");
        user.addProperty("user_type", "user");
        user.addProperty("is_active", 1);
        user.addProperty("is_blocked", 0);
        user.addProperty("verification_flag", 0);
        users.add(user);
        passwords.put(user.get("user_id").getAsInt(), password);
        return user;
    }

    public JsonObject userByEmail(String email) {
        for (JsonObject user : users.all()) {
            if (user.get("email_id").getAsString().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    public boolean passwordMatches(JsonObject user, String password) {
        return password != null && password.equals(passwords.get(user.get("user_id").getAsInt()));
    }

    public void setPassword(JsonObject user, String password) {
        passwords.put(user.get("user_id").getAsInt(), password);
    }

    /** Hands out a new Auth-Token for this user and writes it into the row as auth_key. */
    public String issueToken(JsonObject user) {
        String token = "token-" + tokenCount.incrementAndGet() + "-" + Long.toHexString(System.nanoTime());
        tokens.put(token, user.get("user_id").getAsInt());
        user.addProperty("auth_key", token);
        return token;
    }

    public void forgetToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    public JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Hands out an API access token (the Bearer token of the sign-up and log-in calls). */
    public String issueAccessToken() {
        String token = "access-" + tokenCount.incrementAndGet() + "-" + Long.toHexString(System.nanoTime());
        accessTokens.add(token);
        return token;
    }

    public boolean knowsAccessToken(String token) {
        return token != null && accessTokens.contains(token);
    }

    /** The time now as rows keep it (created_at, date_added...): yyyy-MM-dd HH:mm:ss, this machine's zone. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
