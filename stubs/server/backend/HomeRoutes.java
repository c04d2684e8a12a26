// Part of the backend stand-in (stubs/server): the home screen (index/index: banners, the account's family
// members, the menu, the shop links), the banners of each column (banner/index by menu_id) and the start-up
// notices and version check (notice/index per app host, publics/version). Keeps nothing of its own: the
// banners, menu and notices come from data/banners.json, data/home.json and data/notices.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class HomeRoutes {

    static void register(BackendServer s) {
        s.route("index/index", r -> {
            Accounts.Session session = r.session();
            JsonObject home = s.data("home.json").getAsJsonObject();
            JsonObject res = new JsonObject();
            res.add("ban", Store.array(banners(s, 0)));
            res.add("user", Store.array(UserRoutes.views(session.account.members())));
            res.add("menu", home.get("menu"));
            res.add("sell", home.get("sell"));
            return res;
        });
        s.route("banner/index", r -> Store.wrap(banners(s, r.integer("menu_id", 0))));
        s.route("notice/index", r -> {
            JsonArray list = new JsonArray();
            JsonElement app = s.data("notices.json").getAsJsonObject().get(r.need("host"));
            if (app == null) {
                return Store.wrap(List.of());
            }
            JsonObject notices = app.getAsJsonObject();
            // Maintenance: its notice while it lasts, else "close" so that a stored one is cleared.
            JsonObject maintain = notices.getAsJsonObject("maintain").deepCopy();
            maintain.addProperty("type", "maintain");
            if (!maintain.get("active").getAsBoolean()) {
                maintain.addProperty("value", "close");
            }
            maintain.remove("active");
            list.add(maintain);
            JsonObject version = newer(notices, r.need("version_code"));
            if (version != null) {
                list.add(version);
            }
            JsonObject res = new JsonObject();
            res.add("data", list);
            return res;
        });
        s.route("publics/version", r -> {
            JsonElement app = s.data("notices.json").getAsJsonObject().get("https://notice-host.example/");
            return newer(app.getAsJsonObject(), r.need("version_code"));
        });
    }

    /** The column's banners (menu_id 0: the home screen). */
    static List<JsonObject> banners(BackendServer s, int menuId) throws java.io.IOException {
        return Store.filter(s.records("banners.json"), b -> b.get("menu_id").getAsInt() == menuId);
    }

    /** The version notice (value = the download URL) when the app's version is older than the latest, else null. */
    static JsonObject newer(JsonObject notices, String versionCode) {
        JsonObject version = notices.getAsJsonObject("version").deepCopy();
        if (compare(versionCode, version.get("latest").getAsString()) >= 0) {
            return null;
        }
        version.addProperty("type", "version");
        version.remove("latest");
        return version;
    }

    /** Compares dotted version names part by part ("2.9" < "2.26"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        String d = Times.digits(part);
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
