// Part of the backend stand-in (stubs/server): the user/* routes and archival/*. Keeps, per account, the family
// members (in Accounts.Account: the holder's own profile, type 0, and the members added with an SMS code to their
// phone), each member's service details (user/soc "exp"), health archive (archival/*) and bound networked
// devices (user/deviceSave), and answers the IM UserSig (user/sig). The device catalogue and the user/soc choice
// lists come from data/devices.json and data/soc.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserRoutes {

    static final String DEFAULT_HEAD = "https://static.app.example/uploads/avatar/default.png";
    /** UserEntity.type: 0 the holder; the kinship picker's 1, 2, 3, 4, 9. */
    static final Map<Integer, String> KINSHIP = Map.of(0, "本人", 1, "配偶", 2, "父母", 3, "子女", 4, "兄弟姐妹", 9, "其他");
    static final String[] PROFILE = {"fullname", "headurl", "id_card", "birthday", "mobile"};
    static final String[] EXP = {"industry_id", "hmd_id", "hmd_name", "province_id", "city_id", "district_id",
            "street_id", "address", "rl_id", "iadl_id", "svc_id", "service_point"};
    static final String[] ARCHIVE = {"contact", "contact_phone", "contact_relation", "register", "nation", "address",
            "company", "blood_type", "rh", "education", "occupation", "marriage", "drug_allergy", "expose",
            "other_allergy", "disease", "operation", "trauma", "family_disease", "fp", "epi", "mi"};

    /** archival/* per member. */
    static final Map<Integer, JsonObject> archives = new ConcurrentHashMap<>();
    /** Networked devices per member: device id -> the device code bound (user/deviceSave). */
    static final Map<Integer, Map<Integer, String>> bound = new ConcurrentHashMap<>();

    static void register(BackendServer s) {
        Accounts accounts = s.accounts;
        s.route("user/info", r -> {
            Accounts.Session session = r.session();
            if (r.bool("main")) {
                if (session.account.mainUid == 0) {
                    // No own profile yet: what the account knows, for the form to start from.
                    JsonObject blank = new JsonObject();
                    blank.addProperty("mobile", session.account.mobile);
                    blank.addProperty("headurl", DEFAULT_HEAD);
                    return blank;
                }
                return profile(session.account.member(session.account.mainUid));
            }
            return profile(member(r, session));
        });
        s.route("user/soc", r -> {
            Accounts.Session session = r.session();
            JsonObject res = s.data("soc.json").getAsJsonObject();
            if (r.integer("id", 0) > 0) {
                JsonObject m = member(r, session);
                if (m.has("exp")) {
                    JsonObject exp = m.getAsJsonObject("exp").deepCopy();
                    exp.addProperty("hmd_name", hmdNames(res.getAsJsonArray("hmd"), exp));
                    res.add("exp", exp);
                }
            }
            return res;
        });
        s.route("user/create", r -> {
            Accounts.Session session = r.session();
            Accounts.Account a = session.account;
            String fullname = r.need("fullname");
            boolean main = r.bool("main");
            if (main && a.mainUid != 0) {
                throw new BackendServer.Refused("本人資料已建立");
            }
            if (!main) {
                accounts.checkCode(LoginRoutes.mobile(r), r.need("code"));
            }
            JsonObject m = new JsonObject();
            m.addProperty("user_id", accounts.nextId());
            m.addProperty("type", main ? 0 : kinship(r));
            m.addProperty("fullname", fullname);
            fill(r, m);
            a.members.add(m);
            if (main) {
                a.mainUid = m.get("user_id").getAsInt();
            }
            return new BackendServer.Reply(null, "保存成功");
        });
        s.route("user/update", r -> {
            Accounts.Session session = r.session();
            JsonObject m = member(r, session);
            if (r.has("fullname")) {
                m.addProperty("fullname", r.str("fullname"));
            }
            if (r.has("type") && m.get("type").getAsInt() != 0) {
                m.addProperty("type", kinship(r));
            }
            fill(r, m);
            return new BackendServer.Reply(null, "保存成功");
        });
        s.route("user/index", r -> Store.page(r, views(r.session().account.members())));
        s.route("user/switchUser", r -> {
            Accounts.Session session = r.session();
            JsonObject m = member(r, session);
            return new BackendServer.Reply(null, accounts.token(session.account, m.get("user_id").getAsInt()));
        });
        s.route("user/delete", r -> {
            Accounts.Session session = r.session();
            Accounts.Account a = session.account;
            JsonObject m = member(r, session);
            int id = m.get("user_id").getAsInt();
            if (id == a.mainUid) {
                // The holder deletes the account itself, confirmed by a code texted to the holder's phone.
                accounts.checkCode(Store.text(m, "mobile"), r.need("code"));
                accounts.remove(a);
                return new BackendServer.Reply(null, "帳號已刪除");
            }
            a.members.remove(m);
            // The token acted for the deleted member: a new one for the holder's own profile.
            String token = session.uid == id ? accounts.token(a, a.mainUid) : null;
            return new BackendServer.Reply(token, "刪除成功");
        });
        s.route("user/device", r -> {
            int uid = r.member();
            List<JsonObject> devices = s.records("devices.json");
            if (r.has("id")) {
                JsonObject device = find(devices, r.integer("id", 0));
                // A networked device is bound on the maker's confirmation page; the others need none.
                String url = device.has("network") && device.get("network").getAsBoolean()
                        ? "https://app.example/device?id=" + device.get("id").getAsInt() : "";
                return new BackendServer.Reply(null, url);
            }
            Map<Integer, String> mine = bound.getOrDefault(uid, Map.of());
            for (JsonObject d : devices) {
                String cid = mine.get(d.get("id").getAsInt());
                if (cid != null) {
                    d.addProperty("cid", cid);
                }
                d.remove("network");
            }
            return Store.page(r, devices);
        });
        s.route("user/deviceSave", r -> {
            int uid = r.member();
            int type = find(s.records("devices.json"), r.integer("type", 0)).get("id").getAsInt();
            Map<Integer, String> mine = bound.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
            if (r.bool("bind")) {
                mine.put(type, r.need("mac"));
                return new BackendServer.Reply(null, "綁定成功");
            }
            if (mine.remove(type) == null) {
                throw new BackendServer.Refused("設備未綁定");
            }
            return new BackendServer.Reply(null, "解綁成功");
        });
        s.route("user/sig", r -> {
            // The IM user of one of the account's members (its id, as util/JWTUtils makes them).
            Accounts.Session session = r.session();
            String user = r.need("uid");
            if (!user.matches("\\d{1,9}") || session.account.member(Integer.parseInt(user)) == null) {
                throw new BackendServer.Refused("用戶不存在");
            }
            return accounts.userSig(user, System.currentTimeMillis() / 1000 + 180L * 24 * 3600);
        });
        s.route("user/updPwd", r -> {
            // A new password for the password login, confirmed by a code texted to the account's phone.
            Accounts.Account a = r.session().account;
            String mobile = LoginRoutes.mobile(r);
            if (!mobile.equals(a.mobile)) {
                throw new BackendServer.Refused("手機號與帳號不符");
            }
            String pwd = r.need("pwd");
            accounts.checkCode(mobile, r.need("code"));
            a.pwd = pwd;
            return new BackendServer.Reply(null, "密碼設置成功");
        });
        s.route("user/getMobile", r -> {
            Accounts.Session session = r.session();
            return new BackendServer.Reply(session.account.mobile, "");
        });

        s.route("archival/index", r -> {
            int uid = r.member();
            JsonObject m = r.session().account.member(uid);
            JsonObject res = archives.getOrDefault(uid, new JsonObject()).deepCopy();
            for (String key : new String[]{"id_card", "mobile", "birthday"}) {
                res.addProperty(key, Store.text(m, key));
            }
            return res;
        });
        s.route("archival/save", r -> {
            int uid = r.member();
            JsonObject archive = archives.computeIfAbsent(uid, k -> new JsonObject());
            for (String key : ARCHIVE) {
                if (r.params.has(key)) {
                    archive.addProperty(key, r.str(key));
                }
            }
            return new BackendServer.Reply(null, "保存成功");
        });
    }

    /** The account's member the id param names (the token's member when no id came); refused when not the account's. */
    static JsonObject member(BackendServer.Request r, Accounts.Session session) {
        int id = r.integer("id", 0) > 0 ? r.integer("id", 0) : session.uid;
        JsonObject m = session.account.member(id);
        if (m == null) {
            throw new BackendServer.Refused("成員不存在");
        }
        return m;
    }

    static JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject o : list) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        throw new BackendServer.Refused("設備不存在");
    }

    static int kinship(BackendServer.Request r) {
        int type = r.integer("type", 9);
        if (type == 0 || !KINSHIP.containsKey(type)) {
            throw new BackendServer.Refused("請選擇成員關係");
        }
        return type;
    }

    /** Takes the profile and service fields the request carries. */
    static void fill(BackendServer.Request r, JsonObject m) {
        for (String key : PROFILE) {
            if (r.has(key)) {
                m.addProperty(key, r.str(key));
            }
        }
        if (r.has("birthday")) {
            m.addProperty("birthday", Times.normalise(r.str("birthday")).substring(0, 10));
        }
        if (r.params.has("sex")) {
            m.addProperty("sex", r.integer("sex", 0) == 1 ? 1 : 0);
        }
        if (r.has("stature")) {
            m.addProperty("stature", (int) r.number("stature", 0));
        }
        if (r.has("weight")) {
            m.addProperty("weight", r.number("weight", 0));
        }
        JsonObject exp = m.has("exp") ? m.getAsJsonObject("exp") : new JsonObject();
        for (String key : EXP) {
            if (r.params.has(key) && !r.params.get(key).isJsonNull()) {
                exp.add(key, r.params.get(key));
            }
        }
        m.add("exp", exp);
        derive(m);
    }

    /** The texts the app shows beside the codes: sex_cn, type_cn, birthday_cn (age); a default head. */
    public static void derive(JsonObject m) {
        if (m.has("sex")) {
            m.addProperty("sex_cn", m.get("sex").getAsInt() == 1 ? "男" : "女");
        }
        m.addProperty("type_cn", KINSHIP.getOrDefault(m.get("type").getAsInt(), "其他"));
        m.addProperty("birthday_cn", Times.age(Store.text(m, "birthday")));
        if (Store.text(m, "headurl").isEmpty()) {
            m.addProperty("headurl", DEFAULT_HEAD);
        }
    }

    /** A member as UserEntity (without its service details). */
    static JsonObject profile(JsonObject m) {
        JsonObject p = m.deepCopy();
        p.remove("exp");
        return p;
    }

    static List<JsonObject> views(List<JsonObject> members) {
        List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject m : members) {
            list.add(profile(m));
        }
        return list;
    }

    /** hmd_name as the app shows it: the names of the chosen catalogue needs, then the member's own ones. */
    static String hmdNames(JsonArray hmd, JsonObject exp) {
        StringBuilder names = new StringBuilder();
        List<String> ids = List.of(Store.text(exp, "hmd_id").split(","));
        for (JsonElement e : hmd) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsInt() > 0 && ids.contains(o.get("id").getAsString())) {
                names.append(names.length() > 0 ? "," : "").append(o.get("name").getAsString());
            }
        }
        String own = Store.text(exp, "hmd_name");
        if (!own.isEmpty()) {
            names.append(names.length() > 0 ? "," : "").append(own);
        }
        return names.toString();
    }
}
