// Part of the backend stand-in (stubs/server): the smartwatch's uploads (watch/save), kept per family member and
// kind (data_type): one activity total per day (a later upload of the day replaces it), sleep status records
// (AiSleepEntity, epoch seconds), and value readings (heart rate, SpO2, temperature, pressure, glucose) and
// blood pressure. watch/index answers the latest of each (the last night's sleep summed per status); the trend
// routes list a period: start_date "yyyyMMdd" (a day, or up to end_date) or "yyyyMM" (a month). Sleep belongs to
// the morning its night ends (12:00 splits the days).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WatchRoutes {

    /** Sleep statuses as the watch reports them (and the app's sleep trend reads them). */
    static final int DEEP = 1, LIGHT = 2, AWAKE = 3;
    static final Map<String, String> TREND = Map.of("watch/hr", "HEART_RATE", "watch/spo", "BLOOD_OXYGEN", "watch/tem", "TEMPERATURE");

    /** data_type -> a store per kind. */
    static final Map<String, Store> kinds = new ConcurrentHashMap<>();

    static Store kind(String type) {
        return kinds.computeIfAbsent(type, t -> new Store(t.equals("ACTIVITY") ? "day" : "at"));
    }

    static void register(BackendServer s) {
        s.route("watch/save", r -> {
            int uid = r.member();
            String type = r.need("data_type");
            switch (type) {
                case "ACTIVITY": {
                    String day = Times.digits(r.need("day"));
                    Store store = kind(type);
                    for (JsonObject o : store.all(uid)) {
                        if (Store.text(o, "day").equals(day)) {
                            fill(o, r, "step", "calorie", "distance");
                            return new BackendServer.Reply(null, "");
                        }
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("day", day);
                    fill(o, r, "step", "calorie", "distance");
                    store.add(uid, o);
                    break;
                }
                case "SLEEP": {
                    JsonElement data = r.params.get("data");
                    if (data == null || !data.isJsonArray()) {
                        throw new BackendServer.Refused("缺少參數：data");
                    }
                    Store store = kind(type);
                    List<JsonObject> known = store.all(uid);
                    for (JsonElement e : data.getAsJsonArray()) {
                        JsonObject in = e.getAsJsonObject();
                        long time = in.get("time").getAsLong();
                        // The watch sends its recent records again and again: each moment is kept once.
                        if (known.stream().anyMatch(o -> o.get("time").getAsLong() == time)) {
                            continue;
                        }
                        JsonObject o = new JsonObject();
                        o.addProperty("mode", in.get("mode").getAsInt());
                        o.addProperty("soft", in.has("soft") ? in.get("soft").getAsInt() : 0);
                        o.addProperty("strong", in.has("strong") ? in.get("strong").getAsInt() : 0);
                        o.addProperty("time", time);
                        o.addProperty("at", Times.ofEpoch(time));
                        store.add(uid, o);
                    }
                    break;
                }
                case "BLOOD_PRESSURE": {
                    JsonObject o = new JsonObject();
                    fill(o, r, "systolic", "diastolic");
                    o.addProperty("time", Times.normalise(r.need("time")));
                    o.addProperty("at", o.get("time").getAsString());
                    kind(type).add(uid, o);
                    break;
                }
                case "HEART_RATE":
                case "BLOOD_OXYGEN":
                case "TEMPERATURE":
                case "PRESSURE":
                case "BLOOD_GLUCOSES": {
                    JsonObject o = new JsonObject();
                    o.addProperty("value", String.valueOf(r.needNumber("value")).replaceAll("\\.0$", ""));
                    o.addProperty("time", Times.normalise(r.need("time")));
                    o.addProperty("at", o.get("time").getAsString());
                    kind(type).add(uid, o);
                    break;
                }
                default:
                    throw new BackendServer.Refused("未知數據類型：" + type);
            }
            return new BackendServer.Reply(null, "");
        });
        s.route("watch/index", r -> {
            int uid = r.member();
            JsonObject res = new JsonObject();
            JsonObject step = latest(uid, "ACTIVITY");
            if (step != null) {
                res.add("step", strip(step));
            }
            JsonObject bp = latest(uid, "BLOOD_PRESSURE");
            if (bp != null) {
                res.add("bp", strip(bp));
            }
            res.add("spo", latestStripped(uid, "BLOOD_OXYGEN"));
            res.add("hr", latestStripped(uid, "HEART_RATE"));
            res.add("tem", latestStripped(uid, "TEMPERATURE"));
            List<JsonObject> sleeps = kind("SLEEP").all(uid);
            if (!sleeps.isEmpty()) {
                String night = sleepDay(sleeps.get(0).get("time").getAsLong());
                res.add("sleep", duration(Store.filter(sleeps, o -> sleepDay(o.get("time").getAsLong()).equals(night))));
            }
            return res;
        });
        s.route("watch/step", r -> {
            List<JsonObject> list = Store.filter(kind("ACTIVITY").all(r.member()), o -> inPeriod(r, Store.text(o, "day")));
            return Store.page(r, strip(list));
        });
        s.route("watch/bp", r -> Store.page(r, strip(period(r, kind("BLOOD_PRESSURE").all(r.member())))));
        s.route("watch/sleep", r -> {
            List<JsonObject> list = Store.filter(kind("SLEEP").all(r.member()), o -> inPeriod(r, sleepDay(o.get("time").getAsLong())));
            list.sort(Comparator.comparingLong(o -> o.get("time").getAsLong()));
            return Store.page(r, strip(list));
        });
        for (Map.Entry<String, String> trend : TREND.entrySet()) {
            s.route(trend.getKey(), r -> Store.page(r, strip(period(r, kind(trend.getValue()).all(r.member())))));
        }
    }

    private static void fill(JsonObject o, BackendServer.Request r, String... keys) {
        for (String key : keys) {
            o.addProperty(key, (int) r.needNumber(key));
        }
    }

    private static JsonObject latest(int uid, String type) {
        List<JsonObject> all = kind(type).all(uid);
        return all.isEmpty() ? null : all.get(0);
    }

    private static JsonElement latestStripped(int uid, String type) {
        JsonObject o = latest(uid, type);
        return o == null ? null : strip(o);
    }

    private static JsonObject strip(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("at");
        c.remove("id");
        return c;
    }

    private static List<JsonObject> strip(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            out.add(strip(o));
        }
        return out;
    }

    private static List<JsonObject> period(BackendServer.Request r, List<JsonObject> list) {
        List<JsonObject> out = Store.filter(list, o -> inPeriod(r, Times.digits(Store.text(o, "at"))));
        out.sort(Comparator.comparing(o -> Store.text(o, "at")));
        return out;
    }

    /** Whether a day or time (digits) lies in the asked period: start_date..end_date, or the start's day/month alone. */
    static boolean inPeriod(BackendServer.Request r, String time) {
        String start = Times.digits(r.need("start_date"));
        String end = Times.digits(r.str("end_date"));
        if (end.length() != start.length() || end.compareTo(start) < 0) {
            end = start;
        }
        return Times.within(time, start, end);
    }

    /** The day (yyyyMMdd) of the night a sleep record belongs to: the morning it ends. */
    static String sleepDay(long epochSeconds) {
        LocalDateTime t = LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond(epochSeconds), ZoneId.systemDefault());
        if (t.getHour() >= 12) {
            t = t.plusDays(1);
        }
        return t.toLocalDate().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** A night's minutes per status (each record lasts until the next), as AiSleepDurationEntity. */
    static JsonObject duration(List<JsonObject> night) {
        night.sort(Comparator.comparingLong(o -> o.get("time").getAsLong()));
        int[] minutes = new int[5];
        for (int i = 0; i + 1 < night.size(); i++) {
            int mode = night.get(i).get("mode").getAsInt();
            if (mode >= DEEP && mode <= AWAKE) {
                minutes[mode] += (int) ((night.get(i + 1).get("time").getAsLong() - night.get(i).get("time").getAsLong()) / 60);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("deep", minutes[DEEP]);
        d.addProperty("light", minutes[LIGHT]);
        d.addProperty("awake", minutes[AWAKE]);
        d.addProperty("total", minutes[LIGHT] + minutes[DEEP]);
        d.addProperty("time", night.get(night.size() - 1).get("time").getAsLong());
        return d;
    }
}
