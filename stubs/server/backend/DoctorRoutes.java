// Part of the backend stand-in (stubs/server): doctors and the other professionals (data/doctors.json: kind "dt"
// doctors, "recuperate", "psy", "beauty", "fitness", the health assistant; contact type 1 doctor, 2 nurse,
// 4 staff), organisations (data/organs.json), hospitals and the medical and nursing service tree
// (data/hospitals.json, data/serve.json) and the drop-down choices (data/downmenu.json). Keeps per family member
// the doctors it follows (doctor/follow, shown by doctor/index follow=true) and the organisations it became a
// customer of (organ/beCusto). A doctor's "state" (phone and chat open) is a service order in effect with it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DoctorRoutes {

    static final Map<Integer, Set<Integer>> follows = new ConcurrentHashMap<>();
    static final Map<Integer, Set<Integer>> customers = new ConcurrentHashMap<>();
    static final String[] PUBLIC = {"user_id", "headurl", "fullname", "sex_cn", "mobile", "profile", "direct_class",
            "pfd_name", "depa_name", "job_name", "organization", "sign", "consult", "rating"};

    static void register(BackendServer s) {
        s.route("doctor/assistant", r -> {
            int uid = r.session().uid;
            for (JsonObject d : s.records("doctors.json")) {
                if ("assistant".equals(Store.text(d, "kind"))) {
                    return view(d, uid);
                }
            }
            throw new BackendServer.Refused("暫無健康助理");
        });
        s.route("doctor/index", r -> {
            int uid = r.member();
            List<JsonObject> list = s.records("doctors.json");
            list = Store.filter(list, d -> d.get("contact").getAsInt() == 1 && !"assistant".equals(Store.text(d, "kind")));
            list = Store.eq(r, "type", list, "kind");
            if (r.bool("follow")) {
                list = Store.filter(list, d -> followed(uid).contains(d.get("user_id").getAsInt()));
            }
            list = Store.eq(r, "city_id", list, "city_id");
            list = Store.eq(r, "organ_id", list, "organ_id");
            list = Store.eq(r, "depa_id", list, "depa_id");
            if (r.has("service_id")) {
                int service = r.integer("service_id", 0);
                list = Store.filter(list, d -> {
                    for (JsonElement e : d.getAsJsonArray("service_ids")) {
                        if (e.getAsInt() == service) {
                            return true;
                        }
                    }
                    return false;
                });
            }
            list = Store.like(r, "fullname", list, "fullname");
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject d : list) {
                views.add(view(d, uid));
            }
            return Store.page(r, views);
        });
        s.route("doctor/info", r -> {
            int uid = r.member();
            JsonObject d = doctor(s, r.integer("id", 0));
            JsonObject res = new JsonObject();
            res.add("info", view(d, uid));
            res.add("list", d.has("services") ? d.get("services") : new JsonArray());
            return res;
        });
        s.route("doctor/follow", r -> {
            int uid = r.member();
            JsonObject d = doctor(s, r.integer("id", 0));
            boolean added = followed(uid).add(d.get("user_id").getAsInt());
            return new BackendServer.Reply(null, added ? "關注成功" : "已關注");
        });
        s.route("doctor/downMenu", r -> {
            JsonObject menu = s.data("downmenu.json").getAsJsonObject();
            JsonObject res = new JsonObject();
            res.add("city", menu.get("city"));
            if ("organ".equals(r.str("type"))) {
                res.add("organ", menu.get("organ_category"));
                return res;
            }
            // The organisations and departments that have doctors of this kind.
            List<JsonObject> doctors = Store.eq(r, "type", s.records("doctors.json"), "kind");
            res.add("organ", used(menu.getAsJsonArray("organ"), doctors, "organ_id"));
            res.add("depar", used(menu.getAsJsonArray("depar"), doctors, "depa_id"));
            res.add("service", menu.get("service"));
            return res;
        });
        s.route("doctor/contact", r -> {
            r.member();
            List<JsonObject> list = Store.eq(r, "type", s.records("doctors.json"), "contact");
            list = Store.like(r, "fullname", list, "fullname");
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject d : list) {
                JsonObject u = new JsonObject();
                for (String key : new String[]{"user_id", "fullname", "headurl", "mobile", "sex_cn"}) {
                    u.add(key, d.get(key));
                }
                u.add("type", d.get("contact"));
                u.addProperty("type_cn", d.get("job_name").getAsString());
                users.add(u);
            }
            return Store.page(r, users);
        });

        s.route("organ/index", r -> {
            List<JsonObject> list = s.records("organs.json");
            list = Store.eq(r, "city_id", list, "city_id");
            list = Store.eq(r, "category_id", list, "category_id");
            return Store.page(r, list);
        });
        s.route("organ/beCusto", r -> {
            int uid = r.member();
            int id = r.integer("id", 0);
            JsonObject organ = null;
            for (JsonObject o : s.records("organs.json")) {
                if (o.get("id").getAsInt() == id) {
                    organ = o;
                }
            }
            if (organ == null) {
                throw new BackendServer.Refused("機構不存在");
            }
            if (!customers.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(id)) {
                throw new BackendServer.Refused("您已是" + organ.get("name").getAsString() + "的客戶");
            }
            return new BackendServer.Reply(null, "您已成為" + organ.get("name").getAsString() + "的客戶");
        });

        s.route("hospital/index", r -> Store.page(r, Store.eq(r, "type", s.records("hospitals.json"), "type")));
        s.route("hospital/serve", r -> {
            // The tree one level at a time: the roots of a type (GET type), or the children of pid (POST pid).
            List<JsonObject> list = s.records("serve.json");
            if (r.has("pid")) {
                list = Store.eq(r, "pid", list, "pid");
            } else {
                list = Store.filter(Store.eq(r, "type", list, "type"), o -> o.get("pid").getAsInt() == 0);
            }
            return Store.wrap(list);
        });
    }

    static Set<Integer> followed(int uid) {
        return follows.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    /** A doctor of the data by user_id: refused when there is none. */
    static JsonObject doctor(BackendServer s, int id) throws IOException {
        for (JsonObject d : s.records("doctors.json")) {
            if (d.get("user_id").getAsInt() == id) {
                return d;
            }
        }
        throw new BackendServer.Refused("醫生不存在");
    }

    /** DoctorEntity as this member sees it: followed (concerned), the follower count, and state. */
    static JsonObject view(JsonObject d, int uid) {
        JsonObject v = new JsonObject();
        for (String key : PUBLIC) {
            if (d.has(key)) {
                v.add(key, d.get(key));
            }
        }
        int id = d.get("user_id").getAsInt();
        int followers = 0;
        for (Set<Integer> set : follows.values()) {
            followers += set.contains(id) ? 1 : 0;
        }
        v.addProperty("follow", d.get("follow").getAsInt() + followers);
        v.addProperty("concerned", followed(uid).contains(id));
        v.addProperty("state", ServiceRoutes.inEffect(uid, id));
        return v;
    }

    private static JsonArray used(JsonArray choices, List<JsonObject> doctors, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : choices) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            if (id == 0 || doctors.stream().anyMatch(d -> d.get(key).getAsInt() == id)) {
                out.add(e);
            }
        }
        return out;
    }
}
