package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the backend stand-in: its query, form, JSON or multipart fields in one place, the
 * files it uploads, and the user whose Auth-Token it carries.
 */
public final class Request {

    /** Thrown to answer at once with an error reply. */
    public static final class Refused extends RuntimeException {
        final Backend.Reply reply;

        Refused(Backend.Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    final Backend backend;
    final HttpExchange exchange;
    public final String path;
    JsonObject pathParams = new JsonObject();
    private final Map<String, String> fields = new HashMap<>();
    /** Every value of each form field, in the order sent (a repeated "name[]" field sends several). */
    private final Map<String, List<String>> values = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JsonElement json;

    Request(Backend backend, HttpExchange exchange, String path) throws Exception {
        this.backend = backend;
        this.exchange = exchange;
        this.path = path;
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A field by name: path parameter, then query or form field, then a top-level JSON member. */
    public String str(String name) {
        if (pathParams.has(name)) {
            return pathParams.get(name).getAsString();
        }
        if (fields.containsKey(name)) {
            return fields.get(name);
        }
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)
                && !json.getAsJsonObject().get(name).isJsonNull()) {
            JsonElement value = json.getAsJsonObject().get(name);
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        return null;
    }

    /** Every value sent under this form or multipart field name, in order; empty when none. */
    public List<String> all(String name) {
        return values.getOrDefault(name, List.of());
    }

    /** A field as a number; 0 when absent or not a number. */
    public int num(String name) {
        try {
            return (int) Double.parseDouble(str(name));
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /** A field that must be there and not blank; refused with 400 and the given message otherwise. */
    public String required(String name, String message) {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refused(error(400, message));
        }
        return value.trim();
    }

    /** The JSON body, or null when the request sent none. */
    public JsonElement json() {
        return json;
    }

    /** An uploaded file by its part name, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public Store store() {
        return backend.store();
    }

    /** The user whose Auth-Token this request carries, or null. */
    public JsonObject user() {
        return store().userByToken(header("Auth-Token"));
    }

    /** The signed-in user; an absent or unknown token is refused with 401, as the app's log-out path expects. */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) {
            throw new Refused(error(401, "Your session has expired. Please log in again."));
        }
        return user;
    }

    /** Refuses the request with this code and message. */
    public static Refused refuse(int code, String message) {
        return new Refused(error(code, message));
    }

    /** An error reply in the shape the app parses (MyErrorMessage: "message", "code"). */
    public static Backend.Reply error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        body.addProperty("code", code);
        body.addProperty("status", false);
        return new Backend.Reply(code, body);
    }

    /** A reply with this status code and body. */
    public static Backend.Reply reply(int code, Object body) {
        return new Backend.Reply(code, body);
    }

    /** These rows as a JSON array. */
    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** {"status": true, "message": message}. */
    public static JsonObject message(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.addProperty("message", message);
        return body;
    }

    private void parseForm(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            put(key, value);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int at = head.indexOf("name=\"");
            if (at < 0) {
                continue;
            }
            String name = head.substring(at + 6, head.indexOf('"', at + 6));
            if (head.contains("filename=")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Keeps a field's value: str() answers the last one, all() every one. */
    private void put(String name, String value) {
        fields.put(name, value);
        values.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
