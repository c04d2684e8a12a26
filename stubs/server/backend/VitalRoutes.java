// Part of the backend stand-in (stubs/server): the readings, kept per family member: blood pressure (with the
// 24-hour recorder's batches), blood sugar, uric acid and cholesterol, blood fat, temperature, ECG, SpO2/pulse,
// body composition, rope skipping, the networked CGM's readings (with their notes), and monitor/index, the
// latest of each. Each reading gets its warning levels (0 normal, 1/3 a little low/high, 2/4 much low/high)
// and its texts (category_cn, result_cn); an out-of-range one also makes an early warning (publics/warning).
// Lists filter on start_date/end_date, type and tag, newest first.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class VitalRoutes {

    static final Store bp = new Store("time");
    /** blood_sugar, blood_ua and chol: BeneCheckEntity. */
    static final Map<String, Store> checks = Map.of("blood_sugar", new Store("time"), "blood_ua", new Store("time"), "chol", new Store("time"));
    static final Store fat = new Store("createtime");
    static final Store tem = new Store("time");
    static final Store ecg = new Store("time");
    static final Store pod = new Store("time");
    static final Store bmi = new Store("time");
    static final Store skip = new Store("time");
    /** CGM readings: CgmEntity with "time" in epoch seconds, and "at" (the kept time) to sort on. */
    static final Store cgm = new Store("at");

    static final String[] SUGAR_CATEGORY = {"空腹", "早餐後", "午餐前", "午餐後", "晚餐前", "晚餐後", "睡前", "隨機"};
    static final String[] ECG_RESULT = {"未見異常", "疑似心跳稍快", "疑似心跳過快", "疑似陣發性心跳過快", "疑似心跳稍緩",
            "疑似心跳過緩", "疑似偶發心跳間期縮短", "疑似心跳間期不規則", "疑似心跳稍快伴有偶發心跳間期縮短",
            "疑似心跳稍緩伴有偶發心跳間期縮短", "疑似心跳稍緩伴有心跳間期不規則", "波形有漂移，請重新測量",
            "疑似心跳過快伴有波形漂移", "疑似心跳過緩伴有波形漂移", "疑似偶發心跳間期縮短伴有波形漂移",
            "疑似心跳間期不規則伴有波形漂移", "信號較差，請重新測量", "測量時間過短，請重新測量"};
    static final String[] POD_RESULT = {"血氧、脈率正常", "血氧偏低", "血氧過低", "脈率偏快", "脈率過快", "脈率偏慢",
            "脈率過緩", "血氧偏低，脈率偏快", "血氧偏低，脈率偏慢", "脈率不規則", "灌注指數偏低，請保持手指不動", "測量失敗，請重新測量"};

    static void register(BackendServer s) {
        // ---- blood pressure
        s.route("blood_pressure/create", r -> {
            int uid = r.member();
            addBp(r, uid, r.params);
            return new BackendServer.Reply(null, "保存成功");
        });
        s.route("blood_pressure/createAll", r -> {
            int uid = r.member();
            JsonElement data = r.params.get("data");
            if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) {
                throw new BackendServer.Refused("沒有可上傳的數據");
            }
            for (JsonElement e : data.getAsJsonArray()) {
                addBp(r, uid, e.getAsJsonObject());
            }
            return new BackendServer.Reply(null, "已上傳" + data.getAsJsonArray().size() + "條記錄");
        });
        s.route("blood_pressure/index", r -> {
            List<JsonObject> list = Store.dates(r, bp.all(r.member()), "time");
            list = Store.eq(r, "type", list, "type");
            return Store.page(r, Store.eq(r, "tag", list, "tag"));
        });
        s.route("blood_pressure/delete", r -> deleted(bp.remove(r.member(), r)));

        // ---- blood sugar, uric acid, cholesterol
        for (Map.Entry<String, Store> kind : checks.entrySet()) {
            String name = kind.getKey();
            Store store = kind.getValue();
            s.route(name + "/create", r -> {
                int uid = r.member();
                JsonObject o = new JsonObject();
                double value = r.needNumber("value");
                o.addProperty("value", value);
                o.addProperty("type", r.integer("type", 2));
                o.addProperty("time", Times.of(r, "time"));
                int level;
                if (name.equals("blood_sugar")) {
                    int category = r.integer("category", 0);
                    if (category < 1 || category > SUGAR_CATEGORY.length) {
                        throw new BackendServer.Refused("請選擇測量時段");
                    }
                    o.addProperty("category", category);
                    o.addProperty("category_cn", SUGAR_CATEGORY[category - 1]);
                    level = category == 1 ? level(value, 2.8, 3.9, 6.1, 7.0) : level(value, 2.8, 3.9, 7.8, 11.1);
                    warn(r, uid, level, "血糖", SUGAR_CATEGORY[category - 1] + "血糖 " + value + " mmol/L");
                } else if (name.equals("blood_ua")) {
                    level = level(value, 90, 150, 420, 540);
                    warn(r, uid, level, "尿酸", "血尿酸 " + value + " μmol/L");
                } else {
                    level = level(value, 2.0, 2.8, 5.2, 6.2);
                    warn(r, uid, level, "膽固醇", "總膽固醇 " + value + " mmol/L");
                }
                o.addProperty("warning_level", level);
                store.add(uid, o);
                return new BackendServer.Reply(null, "保存成功");
            });
            s.route(name + "/index", r -> Store.page(r, Store.dates(r, store.all(r.member()), "time")));
            s.route(name + "/delete", r -> deleted(store.remove(r.member(), r)));
        }
        s.route("blood_sugar/cgmDate", r -> {
            // The days of the year (date = "2024") with CGM readings, as "yyyyMMdd".
            String year = Times.digits(r.need("date"));
            Set<String> days = new LinkedHashSet<>();
            for (JsonObject o : cgm.all(r.member())) {
                String day = Times.digits(Store.text(o, "at")).substring(0, 8);
                if (day.startsWith(year)) {
                    days.add(day);
                }
            }
            JsonArray res = new JsonArray();
            days.forEach(res::add);
            return res;
        });
        s.route("blood_sugar/cgm", r -> {
            // One day's readings (date = "20240501" or "2024-05-01"), oldest first for the day curve.
            String day = Times.digits(r.need("date"));
            List<JsonObject> list = Store.filter(cgm.all(r.member()), o -> Times.digits(Store.text(o, "at")).startsWith(day));
            java.util.Collections.reverse(list);
            JsonArray res = new JsonArray();
            for (JsonObject o : list) {
                JsonObject c = o.deepCopy();
                c.remove("at");
                res.add(c);
            }
            return res;
        });
        s.route("blood_sugar/updCgmSp", r -> {
            JsonObject o = cgm.need(r.member(), r);
            o.addProperty("ps", r.str("ps"));
            return new BackendServer.Reply(null, "備註已保存");
        });

        // ---- blood fat
        s.route("blood_fat/create", r -> {
            int uid = r.member();
            JsonObject o = new JsonObject();
            double chol = r.needNumber("chol"), hdl = r.needNumber("hdl"), trig = r.needNumber("trig");
            o.addProperty("type", r.integer("type", 2));
            o.addProperty("name", "血脂");
            int worst = 0;
            worst = Math.max(worst, fatValue(o, "chol", r.str("chol"), level(chol, 0, 2.8, 5.2, 6.2)));
            worst = Math.max(worst, fatValue(o, "hdl", r.str("hdl"), level(hdl, 0.8, 1.0, 99, 99)));
            worst = Math.max(worst, fatValue(o, "trig", r.str("trig"), level(trig, 0, 0.3, 1.7, 2.3)));
            double ratio = r.has("chol_hdl") ? r.number("chol_hdl", 0) : hdl > 0 ? Math.round(chol / hdl * 100) / 100.0 : 0;
            fatValue(o, "chol_hdl", r.has("chol_hdl") ? r.str("chol_hdl") : String.valueOf(ratio), level(ratio, 0, 0, 5, 6));
            if (r.has("ldl")) {
                worst = Math.max(worst, fatValue(o, "ldl", r.str("ldl"), level(r.number("ldl", 0), 0, 1.0, 3.4, 4.1)));
            } else {
                o.addProperty("ldl", "");
                o.addProperty("ldl_level", 0);
            }
            o.addProperty("createtime", Times.of(r, "time"));
            warn(r, uid, worst, "血脂", "總膽固醇 " + r.str("chol") + "，甘油三酯 " + r.str("trig") + " mmol/L");
            o.addProperty("uid", uid);
            fat.add(uid, o);
            return new BackendServer.Reply(null, "保存成功");
        });
        s.route("blood_fat/index", r -> {
            // The trend sends type 0: every kind.
            List<JsonObject> list = Store.dates(r, fat.all(r.member()), "createtime");
            return Store.page(r, r.integer("type", 0) == 0 ? list : Store.eq(r, "type", list, "type"));
        });
        s.route("blood_fat/delete", r -> deleted(fat.remove(r.member(), r)));

        // ---- temperature
        s.route("tem/create", r -> {
            int uid = r.member();
            JsonObject o = new JsonObject();
            double value = r.needNumber("value");
            o.addProperty("value", value);
            o.addProperty("com", r.integer("com", 0));
            o.addProperty("type", r.integer("type", 2));
            o.addProperty("time", Times.of(r, "time"));
            o.addProperty("name", "體溫");
            warn(r, uid, level(value, 34, 35.5, 37.3, 38.5), "體溫", "體溫 " + value + " °C");
            tem.add(uid, o);
            return new BackendServer.Reply(null, "保存成功");
        });
        s.route("tem/index", r -> Store.page(r, Store.dates(r, tem.all(r.member()), "time")));
        s.route("tem/delete", r -> deleted(tem.remove(r.member(), r)));

        // ---- ECG
        s.route("ecg/create", r -> {
            int uid = r.member();
            String value = r.need("value");
            for (String sample : value.split(",")) {
                if (!sample.trim().matches("-?\\d+")) {
                    throw new BackendServer.Refused("心電數據格式錯誤");
                }
            }
            int result = r.integer("result", 0);
            JsonObject o = new JsonObject();
            o.addProperty("value", value);
            o.addProperty("hr", r.integer("hr", 0));
            o.addProperty("result", result);
            o.addProperty("result_cn", result >= 0 && result < ECG_RESULT.length ? ECG_RESULT[result] : "");
            o.addProperty("type", r.integer("type", 1));
            o.addProperty("name", "心電");
            if (result != 0 && result != 11 && result != 16 && result != 17) {
                warn(r, uid, 1, "心電", ECG_RESULT[Math.min(result, ECG_RESULT.length - 1)] + "，心率 " + r.str("hr"));
            }
            ecg.add(uid, o);
            return new BackendServer.Reply(null, "保存成功");
        });
        s.route("ecg/index", r -> {
            // The list leaves out the samples (ecg/info has them).
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : Store.dates(r, ecg.all(r.member()), "time")) {
                JsonObject c = o.deepCopy();
                c.remove("value");
                list.add(c);
            }
            return Store.page(r, list);
        });
        s.route("ecg/info", r -> {
            int uid = r.member();
            JsonObject o = ecg.need(uid, r);
            JsonObject user = UserRoutes.profile(r.session().account.member(uid));
            return new BackendServer.Reply(o.deepCopy(), user.toString());
        });
        s.route("ecg/delete", r -> deleted(ecg.remove(r.member(), r)));

        // ---- SpO2 / pulse
        s.route("pod/create", r -> {
            int uid = r.member();
            int spo = (int) r.needNumber("spo"), pr = (int) r.needNumber("pr");
            int result = r.integer("result", 0);
            result = result == 255 ? 11 : result;
            JsonObject o = new JsonObject();
            o.addProperty("spo", spo);
            o.addProperty("pi", r.number("pi", 0));
            o.addProperty("pr", pr);
            o.addProperty("result", result);
            o.addProperty("result_cn", result >= 0 && result < POD_RESULT.length ? POD_RESULT[result] : "");
            o.addProperty("type", r.integer("type", 1));
            o.addProperty("time", Times.of(r, "time"));
            warn(r, uid, Math.max(level(spo, 90, 94, 101, 101), level(pr, 40, 50, 100, 120)), "血氧", "血氧 " + spo + "%，脈率 " + pr);
            pod.add(uid, o);
            return new BackendServer.Reply(null, "保存成功");
        });
        s.route("pod/index", r -> Store.page(r, Store.dates(r, pod.all(r.member()), "time")));
        s.route("pod/delete", r -> deleted(pod.remove(r.member(), r)));

        // ---- body composition: the scale's figures as sent
        s.route("bmi/create", r -> {
            int uid = r.member();
            r.needNumber("weight");
            JsonObject o = r.params.deepCopy();
            o.addProperty("time", Times.of(r, "time"));
            o.addProperty("name", "體脂");
            bmi.add(uid, o);
            double value = r.number("bmi", 0);
            warn(r, uid, level(value, 16, 18.5, 24, 28), "體重指數", "BMI " + value);
            return new BackendServer.Reply(null, "保存成功");
        });
        s.route("bmi/index", r -> Store.page(r, Store.dates(r, bmi.all(r.member()), "time")));
        s.route("bmi/info", r -> bmi.need(r.member(), r).deepCopy());
        s.route("bmi/delete", r -> deleted(bmi.remove(r.member(), r)));

        // ---- rope skipping
        s.route("skip/create", r -> {
            int uid = r.member();
            JsonObject o = new JsonObject();
            for (String key : new String[]{"type", "setting", "elapsed_time", "value", "avg_freq", "fastest_freq", "freq_count", "most_jump"}) {
                o.addProperty(key, r.integer(key, 0));
            }
            o.addProperty("burned", r.number("burned", 0));
            o.addProperty("efficiency", r.number("efficiency", 0));
            // freqs comes as the text of a JSON array; kept (and answered) as the array.
            JsonElement freqs = r.params.get("freqs");
            if (freqs != null && freqs.isJsonPrimitive()) {
                try {
                    freqs = JsonParser.parseString(freqs.getAsString());
                } catch (RuntimeException e) {
                    throw new BackendServer.Refused("參數格式錯誤：freqs");
                }
            }
            o.add("freqs", freqs != null && freqs.isJsonArray() ? freqs : new JsonArray());
            o.addProperty("time", Times.of(r, "time"));
            skip.add(uid, o);
            return new BackendServer.Reply(null, "保存成功");
        });
        s.route("skip/index", r -> Store.page(r, Store.dates(r, skip.all(r.member()), "time")));
        s.route("skip/info", r -> skip.need(r.member(), r).deepCopy());
        s.route("skip/delete", r -> deleted(skip.remove(r.member(), r)));

        // ---- the latest of each
        s.route("monitor/index", r -> {
            int uid = r.member();
            List<JsonObject> list = new ArrayList<>();
            JsonObject b = latest(bp, uid);
            if (b != null) {
                list.add(monitor("血壓", "pressure", b.get("systolic_pressure").getAsInt() + "," + b.get("diastolic_pressure").getAsInt(),
                        eval(b, "systolic_level", "收縮壓") + "," + eval(b, "diastolic_level", "舒張壓"), b, "time"));
                list.add(monitor("脈搏", "pulse", b.get("pulse").getAsString(), eval(b, "pulse_level", ""), b, "time"));
            }
            String[][] kinds = {{"blood_sugar", "血糖", "sugar"}, {"blood_ua", "尿酸", "ua"}, {"chol", "膽固醇", "chol"}};
            for (String[] k : kinds) {
                JsonObject o = latest(checks.get(k[0]), uid);
                if (o != null) {
                    list.add(monitor(k[1], k[2], o.get("value").getAsString(), eval(o, "warning_level", ""), o, "time"));
                }
            }
            JsonObject t = latest(tem, uid);
            if (t != null) {
                list.add(monitor("體溫", "tem", t.get("value").getAsString() + "°C", "", t, "time"));
            }
            JsonObject p = latest(pod, uid);
            if (p != null) {
                list.add(monitor("血氧", "spo", p.get("spo").getAsString() + "%", Store.text(p, "result_cn"), p, "time"));
            }
            JsonObject m = latest(bmi, uid);
            if (m != null) {
                list.add(monitor("體重", "weight", Store.text(m, "weight"), "BMI " + Store.text(m, "bmi"), m, "time"));
                if (m.has("body_fat_percent")) {
                    list.add(monitor("體脂率", "bmifat", Store.text(m, "body_fat_percent"), "", m, "time"));
                }
            }
            list.sort((a, c) -> Store.text(c, "updatetime").compareTo(Store.text(a, "updatetime")));
            return Store.page(r, list);
        });
    }

    /** A reading of the networked CGM whose device code is cid, as the device uploads it; false when no member bound it. */
    public static boolean cgmReading(String cid, long epochSeconds, double value) {
        for (Map.Entry<Integer, Map<Integer, String>> e : UserRoutes.bound.entrySet()) {
            if (cid.equals(e.getValue().get(20))) {
                JsonObject o = new JsonObject();
                o.addProperty("value", value);
                o.addProperty("time", epochSeconds);
                o.addProperty("at", Times.ofEpoch(epochSeconds));
                o.addProperty("ps", "");
                cgm.add(e.getKey(), o);
                return true;
            }
        }
        return false;
    }

    static void addBp(BackendServer.Request r, int uid, JsonObject p) {
        int sys = (int) num(p, "systolic_pressure"), dia = (int) num(p, "diastolic_pressure"), pulse = (int) num(p, "pulse");
        String tag = Store.text(p, "tag");
        if (!tag.equals("left") && !tag.equals("right")) {
            throw new BackendServer.Refused("請選擇測量手臂");
        }
        JsonObject o = new JsonObject();
        o.addProperty("systolic_pressure", sys);
        o.addProperty("diastolic_pressure", dia);
        o.addProperty("pulse", pulse);
        o.addProperty("systolic_level", level(sys, 70, 90, 140, 160));
        o.addProperty("diastolic_level", level(dia, 40, 60, 90, 100));
        o.addProperty("pulse_level", level(pulse, 40, 60, 100, 120));
        o.addProperty("tag", tag);
        o.addProperty("type", p.has("type") ? (int) num(p, "type") : 2);
        o.addProperty("time", p.has("time") && !Store.text(p, "time").isEmpty() ? Times.normalise(Store.text(p, "time")) : Times.now());
        int worst = Math.max(o.get("systolic_level").getAsInt(), o.get("diastolic_level").getAsInt());
        warn(r, uid, worst, "血壓", "收縮壓 " + sys + "，舒張壓 " + dia + " mmHg，脈搏 " + pulse);
        bp.add(uid, o);
    }

    private static double num(JsonObject p, String key) {
        try {
            return Double.parseDouble(Store.text(p, key));
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("缺少參數：" + key);
        }
    }

    /** 0 in range; 1 below low, 2 below veryLow; 3 at or above high, 4 at or above veryHigh. */
    static int level(double value, double veryLow, double low, double high, double veryHigh) {
        if (value >= veryHigh) {
            return 4;
        }
        if (value >= high) {
            return 3;
        }
        if (value < veryLow) {
            return 2;
        }
        return value < low ? 1 : 0;
    }

    /** A level as an early warning: 1 and 3 yellow (1), 2 and 4 red (2); nothing when in range. */
    static void warn(BackendServer.Request r, int uid, int level, String name, String desc) {
        if (level > 0) {
            PublicRoutes.warn(r, uid, level % 2 == 0 ? 2 : 1, name + (level >= 3 ? "偏高" : "偏低"), desc);
        }
    }

    private static int fatValue(JsonObject o, String key, String value, int level) {
        o.addProperty(key, value);
        o.addProperty(key + "_level", level);
        return level;
    }

    static BackendServer.Reply deleted(JsonObject removed) {
        return new BackendServer.Reply(null, "刪除成功");
    }

    private static JsonObject latest(Store store, int uid) {
        List<JsonObject> all = store.all(uid);
        return all.isEmpty() ? null : all.get(0);
    }

    private static String eval(JsonObject o, String key, String what) {
        int level = o.get(key).getAsInt();
        return what + (level == 0 ? "正常" : level >= 3 ? "偏高" : "偏低");
    }

    private static JsonObject monitor(String name, String type, String value, String eval, JsonObject from, String timeKey) {
        JsonObject m = new JsonObject();
        m.addProperty("name", name);
        m.addProperty("type", type);
        m.addProperty("value", value);
        m.addProperty("eval", eval);
        m.addProperty("updatetime", Store.text(from, timeKey));
        return m;
    }
}
