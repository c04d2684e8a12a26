// Part of the backend stand-in (stubs/server): one kind of record kept in memory per owner (a family member's
// uid, or an account's wid), each with an id from the kind's own sequence; listed newest first by the record's
// time key. Also the list helpers the index routes share: page/limit paging, start_date/end_date ranges and
// plain filters.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public class Store {

    private final String timeKey;
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, List<JsonObject>> byOwner = new ConcurrentHashMap<>();

    /** timeKey: the record's time field ("time", "createtime", ...), which the lists sort on. */
    Store(String timeKey) {
        this.timeKey = timeKey;
    }

    private List<JsonObject> of(int owner) {
        return byOwner.computeIfAbsent(owner, o -> new CopyOnWriteArrayList<>());
    }

    /** Keeps the record under a new id; its time defaults to now. */
    JsonObject add(int owner, JsonObject record) {
        record.addProperty("id", ids.incrementAndGet());
        if (!record.has(timeKey) || record.get(timeKey).isJsonNull()) {
            record.addProperty(timeKey, Times.now());
        }
        of(owner).add(record);
        return record;
    }

    /** The owner's records, newest first. */
    List<JsonObject> all(int owner) {
        List<JsonObject> list = new ArrayList<>(of(owner));
        list.sort(Comparator.comparing((JsonObject o) -> text(o, timeKey)).thenComparingInt(o -> o.get("id").getAsInt()).reversed());
        return list;
    }

    /** The owner's record with this id, or null. */
    JsonObject find(int owner, int id) {
        for (JsonObject o : of(owner)) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    /** The owner's record named by the request's id param: refused when there is none. */
    JsonObject need(int owner, BackendServer.Request r) {
        JsonObject o = find(owner, r.integer("id", 0));
        if (o == null) {
            throw new BackendServer.Refused("記錄不存在");
        }
        return o;
    }

    /** Removes the owner's record named by the request's id param: refused when there is none. */
    JsonObject remove(int owner, BackendServer.Request r) {
        JsonObject o = need(owner, r);
        of(owner).remove(o);
        return o;
    }

    /** Removes this record of the owner's. */
    void delete(int owner, JsonObject record) {
        of(owner).remove(record);
    }

    /** The owners that have (or had) records here. */
    java.util.Set<Integer> owners() {
        return byOwner.keySet();
    }

    // ---- list helpers

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** {data:[...]}: the page the request's page (1-based) and limit (default 20) ask for. */
    static JsonObject page(BackendServer.Request r, List<JsonObject> list) {
        int limit = Math.max(1, r.integer("limit", 20));
        int page = Math.max(1, r.integer("page", 1));
        int from = Math.min(list.size(), (page - 1) * limit);
        return wrap(list.subList(from, Math.min(list.size(), from + limit)));
    }

    /** {data:[...]} of the whole list. */
    static JsonObject wrap(List<JsonObject> list) {
        JsonObject res = new JsonObject();
        res.add("data", array(list));
        return res;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o.deepCopy());
        }
        return array;
    }

    /**
     * The records whose time (key) lies in the request's start_date..end_date, both ends included and either
     * one optional. Dates compare by their digits, so "2024-05-01", "20240501" and "202405" all work.
     */
    static List<JsonObject> dates(BackendServer.Request r, List<JsonObject> list, String key) {
        String start = Times.digits(r.str("start_date"));
        String end = Times.digits(r.str("end_date"));
        return filter(list, o -> Times.within(Times.digits(text(o, key)), start, end));
    }

    /** The records whose key equals the param (or one of its comma-separated values), when the param came. */
    static List<JsonObject> eq(BackendServer.Request r, String param, List<JsonObject> list, String key) {
        if (!r.has(param)) {
            return list;
        }
        List<String> values = List.of(r.str(param).split(","));
        return filter(list, o -> values.contains(number(text(o, key))));
    }

    /** The records whose key contains the param's text, when the param came. */
    static List<JsonObject> like(BackendServer.Request r, String param, List<JsonObject> list, String key) {
        if (!r.has(param)) {
            return list;
        }
        String text = r.str(param).trim().toLowerCase();
        return filter(list, o -> text(o, key).toLowerCase().contains(text));
    }

    static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (keep.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** "2.0" and "2" compare alike. */
    private static String number(String s) {
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }
}
