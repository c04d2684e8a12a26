// Part of the backend stand-in (stubs/server): the member's own records, kept per family member: diet, sport and
// sleep records (with photos), the hospital records (medical, med, imaging, operation, diagnose, assay and
// physica: outpatient/inpatient by type), the medical/conditioning files (medical_file/*) and the doctor's
// advice (advice/*; written on the professional side, handed in through advise()). The names of the codes
// (type_cn, category_cn) come from data/categories.json, in the order of the app's pickers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RecordRoutes {

    static final Map<String, Store> stores = new ConcurrentHashMap<>();
    static final Store files = new Store("createtime");
    static final Store advice = new Store("start_date");

    static Store store(String kind) {
        return stores.computeIfAbsent(kind, k -> new Store("time"));
    }

    static void register(BackendServer s) {
        // Lifestyle records: DietEntity, the type named by its picker.
        for (String kind : new String[]{"diet", "sport", "sleep"}) {
            s.route(kind + "/create", r -> {
                int uid = r.member();
                JsonObject o = new JsonObject();
                int type = r.integer("type", 0);
                o.addProperty("type", type);
                o.addProperty("type_cn", name(s, kind, type));
                o.addProperty("imgurl", r.str("imgurl"));
                o.addProperty("remarks", r.str("remarks"));
                o.addProperty("time", minutes(r));
                store(kind).add(uid, o);
                return new BackendServer.Reply(null, "保存成功");
            });
            s.route(kind + "/index", r -> Store.page(r, store(kind).all(r.member())));
        }
        // Hospital records: MedEntity (physica: PhysicaEntity), listed per type (1 outpatient, 2 inpatient).
        for (String kind : new String[]{"medical", "med", "imaging", "operation", "diagnose", "assay", "physica"}) {
            s.route(kind + "/create", r -> {
                int uid = r.member();
                JsonObject o = new JsonObject();
                o.addProperty("type", r.integer("type", 1));
                if (!kind.equals("operation")) {
                    int category = r.integer("category", 0);
                    o.addProperty("category", category);
                    o.addProperty("category_cn", name(s, kind, category));
                }
                if (!kind.equals("diagnose")) {
                    o.addProperty("name", r.need("name"));
                }
                if (kind.equals("med")) {
                    o.addProperty("dosage", r.integer("dosage", 0));
                    o.addProperty("dosage_unit", r.str("dosage_unit"));
                    o.addProperty("frequency", r.integer("frequency", 0));
                    o.addProperty("frequency_unit", r.str("frequency_unit"));
                }
                if (kind.equals("physica")) {
                    o.addProperty("fileurl", r.str("fileurl"));
                }
                o.addProperty("imgurl", r.str("imgurl"));
                o.addProperty("remarks", r.str("remarks"));
                o.addProperty("time", minutes(r));
                store(kind).add(uid, o);
                return new BackendServer.Reply(null, "保存成功");
            });
            s.route(kind + "/index", r -> Store.page(r, Store.eq(r, "type", store(kind).all(r.member()), "type")));
        }

        // Medical and conditioning files: the member writes the symptom; the professional side the rest.
        s.route("medical_file/save", r -> {
            int uid = r.member();
            JsonObject o = new JsonObject();
            o.addProperty("type", r.integer("type", 0));
            o.addProperty("symptom", r.need("symptom"));
            o.addProperty("symptom_img_url", r.str("symptom_img_url"));
            for (String key : new String[]{"way", "way_img_url", "recipel", "recipel_img_url", "eval", "eval_img_url"}) {
                o.addProperty(key, "");
            }
            o.addProperty("time", minutes(r));
            files.add(uid, o);
            return new BackendServer.Reply(null, "保存成功");
        });
        s.route("medical_file/index", r -> Store.page(r, Store.eq(r, "type", files.all(r.member()), "type")));
        s.route("medical_file/delete", r -> VitalRoutes.deleted(files.remove(r.member(), r)));

        // The doctor's advice: the days that have some (calendar marks), and the list (of one day).
        s.route("advice/statistics", r -> {
            Set<String> days = new LinkedHashSet<>();
            for (JsonObject o : advice.all(r.member())) {
                days.add(Store.text(o, "start_date").substring(0, 10));
            }
            JsonArray data = new JsonArray();
            for (String day : days) {
                JsonObject m = new JsonObject();
                m.addProperty("name", day);
                data.add(m);
            }
            JsonObject res = new JsonObject();
            res.add("data", data);
            return res;
        });
        s.route("advice/index", r -> {
            List<JsonObject> list = advice.all(r.member());
            if (r.has("start_date")) {
                String day = Times.digits(r.str("start_date"));
                list = Store.filter(list, o -> Times.digits(Store.text(o, "start_date")).startsWith(day));
            }
            return Store.page(r, list);
        });
    }

    /** Advice a doctor gives the member (the professional side is not rebuilt: tests hand it in here). */
    public static JsonObject advise(int uid, String doctor, String content, String startDate, String remarks) {
        JsonObject o = new JsonObject();
        o.addProperty("fullname", doctor);
        o.addProperty("content", content);
        o.addProperty("start_date", Times.normalise(startDate).substring(0, 16));
        o.addProperty("remarks", remarks);
        return advice.add(uid, o);
    }

    /** A record's time as "yyyy-MM-dd HH:mm" (now when none came). */
    static String minutes(BackendServer.Request r) {
        return Times.of(r, "time").substring(0, 16);
    }

    /** The name of a code in the kind's picker (data/categories.json); refused when out of range. */
    static String name(BackendServer s, String kind, int code) throws java.io.IOException {
        JsonArray names = s.data("categories.json").getAsJsonObject().getAsJsonArray(kind);
        if (code < 0 || code >= names.size()) {
            throw new BackendServer.Refused("類別不存在");
        }
        return names.get(code).getAsString();
    }
}
