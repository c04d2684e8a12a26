// Part of the backend stand-in (stubs/server): the articles and their columns, which the app only reads
// (data/articles.json: "columns" with their parent pid, "articles" with their column mid and HTML content).
// Keeps nothing of its own.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ArticleRoutes {

    static void register(BackendServer s) {
        s.route("article/index", r -> {
            // The list shows a summary; article/info has the content.
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : Store.eq(r, "mid", part(s, "articles"), "mid")) {
                a.remove("content");
                list.add(a);
            }
            list.sort((a, b) -> Store.text(b, "createtime").compareTo(Store.text(a, "createtime")));
            return Store.page(r, list);
        });
        s.route("article/info", r -> {
            int id = r.integer("id", 0);
            for (JsonObject a : part(s, "articles")) {
                if (a.get("id").getAsInt() == id) {
                    a.add("desc", a.remove("content"));
                    return a;
                }
            }
            throw new BackendServer.Refused("文章不存在");
        });
        s.route("article/getConfig", r -> {
            // The sub-columns of pid (the top columns without one).
            int pid = r.integer("pid", 0);
            return Store.page(r, Store.filter(part(s, "columns"), c -> c.get("pid").getAsInt() == pid));
        });
    }

    static List<JsonObject> part(BackendServer s, String key) throws java.io.IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data("articles.json").getAsJsonObject().getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }
}
