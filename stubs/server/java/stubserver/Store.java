package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Server stand-in: the in-memory store, named tables of rows. */
public final class Store {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Map<String, List<Row>> tables = new HashMap<>();
    private long nextId = 1000;

    static Store fromSeed(JsonObject seed) {
        Store store = new Store();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                store.table(table.getKey()).add((Row) convert(row));
            }
        }
        return store;
    }

    static Object convert(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Row row = new Row();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                row.put(f.getKey(), convert(f.getValue()));
            }
            return row;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) e) {
                list.add(convert(item));
            }
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        return p.getAsString();
    }

    /** The live list of a table's rows; an unknown table starts empty. */
    public synchronized List<Row> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row; it gets a new string "id" unless it has one. */
    public synchronized Row insert(String table, Row row) {
        if (row.get("id") == null) {
            row.put("id", newId());
        }
        table(table).add(row);
        return row;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** The first row whose value under key equals the value (compared as strings), or null. */
    public synchronized Row find(String table, String key, Object value) {
        for (Row row : table(table)) {
            if (same(row.get(key), value)) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<Row> where(String table, String key, Object value) {
        List<Row> found = new ArrayList<>();
        for (Row row : table(table)) {
            if (same(row.get(key), value)) {
                found.add(row);
            }
        }
        return found;
    }

    public synchronized boolean delete(String table, String key, Object value) {
        return table(table).removeIf(row -> same(row.get(key), value));
    }

    /** The current time as the answers carry it, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** An account as the answers show a person (id, username, realname, mobile, avatar), or null. */
    public synchronized Row person(Object accountId) {
        Row a = accountId == null ? null : find("accounts", "id", accountId);
        return a == null ? null : new Row().with("id", a.get("id")).with("username", a.get("username"))
                .with("realname", a.get("realname")).with("mobile", a.get("mobile")).with("avatar", a.get("face"));
    }

    static boolean same(Object a, Object b) {
        return Objects.equals(a == null ? null : String.valueOf(a), b == null ? null : String.valueOf(b));
    }
}
