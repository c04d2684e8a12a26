// Part of the backend stand-in (stubs/server): questionnaires (scales) and the psychological files. The
// questionnaires, their areas, questions and scoring rules ("result" by total score Y, "factor" rows by question
// positions) come from data/mmpt.json; area_type 1 psychology, 2 stress. Keeps per family member the answered
// questionnaires (mmpt_question/save: the answers and sex, shown again read-only by esid) and the psychological
// consultation records (written on the professional side, handed in through psyRecord()); psy_consult/* lists
// both ("mmpt" / "psy"). Also counts how often each questionnaire was answered ("sum").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MmptRoutes {

    /** Per member: kind "mmpt" (answers) and "psy" (consultation records), PsyFileEntity keys plus the content. */
    static final Store files = new Store("createtime");
    static final Map<Integer, Integer> answered = new ConcurrentHashMap<>();
    static final String[] SUMMARY = {"id", "name", "desc", "imgurl", "sexcheck"};

    static void register(BackendServer s) {
        s.route("mmpt_question/area", r -> {
            int type = r.integer("area_type", 1);
            List<JsonObject> areas = Store.filter(part(s, "areas"), a -> a.get("area_type").getAsInt() == type);
            JsonArray list = new JsonArray();
            for (JsonObject a : areas.subList(0, Math.min(areas.size(), r.integer("limit", 20)))) {
                JsonObject area = new JsonObject();
                area.add("id", a.get("id"));
                area.add("name", a.get("name"));
                area.addProperty("selectd", false);
                list.add(area);
            }
            JsonObject res = new JsonObject();
            res.add("area", list);
            // The first area is shown first, with its questionnaires, hottest first.
            res.addProperty("position", 0);
            if (!areas.isEmpty()) {
                int first = areas.get(0).get("id").getAsInt();
                res.add("data", Store.array(summaries(s, Store.filter(part(s, "questionnaires"), q -> q.get("area_id").getAsInt() == first), "sum")));
            }
            return res;
        });
        s.route("mmpt_question/index", r -> {
            List<JsonObject> list = Store.eq(r, "area_type", part(s, "questionnaires"), "area_type");
            list = Store.eq(r, "question_area_id", list, "area_id");
            list = Store.like(r, "name", list, "name");
            List<JsonObject> res = summaries(s, list, r.has("sort") ? r.str("sort") : "sum");
            JsonObject out = Store.wrap(res.subList(0, Math.min(res.size(), r.integer("limit", 100))));
            return out;
        });
        s.route("mmpt_question/info", r -> {
            JsonObject q = questionnaire(s, r.integer("id", 0));
            if ("no".equals(r.str("type"))) {
                // The intro: how often it was answered and how many questions it has.
                JsonObject res = new JsonObject();
                res.addProperty("sum", sum(q));
                res.addProperty("total", q.getAsJsonArray("questions").size());
                return res;
            }
            int uid = r.member();
            JsonArray questions = q.getAsJsonArray("questions").deepCopy();
            JsonObject mmpt = new JsonObject();
            mmpt.add("name", q.get("name"));
            mmpt.add("imgurl", q.get("imgurl"));
            JsonObject member = r.session().account.member(uid);
            mmpt.addProperty("sex", member.has("sex") ? (member.get("sex").getAsInt() == 1 ? 1 : 2) : 0);
            int esid = r.integer("esid", 0);
            if (esid > 0) {
                // A saved result: the answers given, and the sex chosen then.
                JsonObject saved = files.find(uid, esid);
                if (saved == null || saved.get("question_id").getAsInt() != q.get("id").getAsInt()) {
                    throw new BackendServer.Refused("記錄不存在");
                }
                mmpt.add("sex", saved.get("sex"));
                for (JsonElement e : saved.getAsJsonArray("answers")) {
                    JsonObject a = e.getAsJsonObject();
                    for (JsonElement qe : questions) {
                        JsonObject question = qe.getAsJsonObject();
                        if (question.get("id").getAsInt() == a.get("q_id").getAsInt()) {
                            question.add("result", a.get("result"));
                            question.add("score", a.get("score"));
                        }
                    }
                }
            }
            for (JsonElement qe : questions) {
                qe.getAsJsonObject().addProperty("question_id", q.get("id").getAsInt());
            }
            JsonObject res = new JsonObject();
            res.add("data", questions);
            res.add("result", q.has("result") ? q.get("result") : new JsonArray());
            res.add("factor", q.has("factor") ? q.get("factor") : new JsonArray());
            res.add("mmpt", mmpt);
            return res;
        });
        s.route("mmpt_question/save", r -> {
            int uid = r.member();
            JsonObject q = questionnaire(s, r.integer("question_id", 0));
            JsonArray answers;
            try {
                JsonElement data = r.params.get("data");
                answers = (data.isJsonArray() ? data : JsonParser.parseString(data.getAsString())).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new BackendServer.Refused("參數格式錯誤：data");
            }
            if (answers.size() == 0) {
                throw new BackendServer.Refused("請先作答");
            }
            JsonObject o = new JsonObject();
            o.addProperty("kind", "mmpt");
            o.addProperty("question_id", q.get("id").getAsInt());
            o.addProperty("question_area_id", q.get("area_id").getAsInt());
            o.addProperty("area_type", q.get("area_type").getAsInt());
            o.addProperty("name", q.get("name").getAsString());
            o.addProperty("sex", r.integer("sex", 0));
            o.add("answers", answers);
            files.add(uid, o);
            answered.merge(q.get("id").getAsInt(), 1, Integer::sum);
            return new BackendServer.Reply(null, "測評結果已保存");
        });

        s.route("psy_consult/index", r -> {
            List<JsonObject> list = Store.eq(r, "type", files.all(r.member()), "kind");
            if ("mmpt".equals(r.str("type"))) {
                list = Store.eq(r, "area_type", list, "area_type");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : list) {
                JsonObject v = new JsonObject();
                for (String key : new String[]{"id", "question_id", "question_area_id", "name", "createtime"}) {
                    v.add(key, o.get(key));
                }
                out.add(v);
            }
            return Store.page(r, out);
        });
        s.route("psy_consult/info", r -> {
            JsonObject o = files.need(r.member(), r);
            if (!"psy".equals(Store.text(o, "kind"))) {
                throw new BackendServer.Refused("記錄不存在");
            }
            JsonObject v = new JsonObject();
            for (String key : new String[]{"record", "record_img_url", "propose", "propose_img_url", "ppn", "ppn_img_url", "time"}) {
                v.add(key, o.get(key));
            }
            return v;
        });
        s.route("psy_consult/delete", r -> VitalRoutes.deleted(files.remove(r.member(), r)));
    }

    /** A psychological consultation record a counsellor writes for the member (the professional side is not rebuilt). */
    public static JsonObject psyRecord(int uid, String name, String record, String propose, String ppn) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", "psy");
        o.addProperty("question_area_id", 0);
        o.addProperty("name", name);
        o.addProperty("record", record);
        o.addProperty("propose", propose);
        o.addProperty("ppn", ppn);
        for (String key : new String[]{"record_img_url", "propose_img_url", "ppn_img_url"}) {
            o.addProperty(key, "");
        }
        o.addProperty("time", Times.now().substring(0, 16));
        files.add(uid, o);
        // The app opens a consultation with psy_consult/info(id = the list's question_id): it names the record.
        o.addProperty("question_id", o.get("id").getAsInt());
        return o;
    }

    static List<JsonObject> part(BackendServer s, String key) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data("mmpt.json").getAsJsonObject().getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject questionnaire(BackendServer s, int id) throws IOException {
        for (JsonObject q : part(s, "questionnaires")) {
            if (q.get("id").getAsInt() == id) {
                return q;
            }
        }
        throw new BackendServer.Refused("量表不存在");
    }

    static int sum(JsonObject q) {
        return q.get("sum").getAsInt() + answered.getOrDefault(q.get("id").getAsInt(), 0);
    }

    /** MmptEntity of each, sorted by sum (hottest) or id (newest) first. */
    static List<JsonObject> summaries(BackendServer s, List<JsonObject> list, String sort) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : list) {
            JsonObject m = new JsonObject();
            for (String key : SUMMARY) {
                m.add(key, q.get(key));
            }
            m.addProperty("sum", sum(q));
            out.add(m);
        }
        out.sort(Comparator.comparingInt((JsonObject m) -> "id".equals(sort) ? m.get("id").getAsInt() : m.get("sum").getAsInt()).reversed());
        return out;
    }
}
