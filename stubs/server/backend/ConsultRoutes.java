// Part of the backend stand-in (stubs/server): the health Q&A community. Keeps the questions members post
// (consult/create, seen by everyone with the posts of data/consults.json), searchable by title, newest first;
// consult/info pages through a post's replies (the professionals' replies of data/consults.json).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ConsultRoutes {

    /** Members' posts, all under owner 0 (everyone sees them). */
    static final Store posts = new Store("createtime");

    static void register(BackendServer s) {
        s.route("consult/create", r -> {
            int uid = r.member();
            JsonObject member = r.session().account.member(uid);
            JsonObject o = new JsonObject();
            o.addProperty("title", r.need("title"));
            o.addProperty("content", r.need("content"));
            o.addProperty("imgurl", r.str("imgurl"));
            o.addProperty("fullname", Store.text(member, "fullname"));
            o.addProperty("headurl", Store.text(member, "headurl"));
            o.addProperty("uid", uid);
            posts.add(0, o);
            return new BackendServer.Reply(null, "發佈成功");
        });
        s.route("consult/index", r -> {
            List<JsonObject> list = new ArrayList<>(posts.all(0));
            JsonObject data = s.data("consults.json").getAsJsonObject();
            for (com.google.gson.JsonElement e : data.getAsJsonArray("posts")) {
                list.add(e.getAsJsonObject());
            }
            List<JsonObject> replies = replies(s);
            for (JsonObject o : list) {
                int id = o.get("id").getAsInt();
                o.addProperty("reply", (int) replies.stream().filter(x -> x.get("pid").getAsInt() == id).count());
            }
            list.sort((a, b) -> Store.text(b, "createtime").compareTo(Store.text(a, "createtime")));
            return Store.page(r, Store.like(r, "title", list, "title"));
        });
        s.route("consult/info", r -> {
            int id = r.integer("id", 0);
            List<JsonObject> list = Store.filter(replies(s), x -> x.get("pid").getAsInt() == id);
            JsonObject res = Store.page(r, list);
            res.addProperty("total", list.size());
            return res;
        });
    }

    static List<JsonObject> replies(BackendServer s) throws java.io.IOException {
        List<JsonObject> list = new ArrayList<>();
        for (com.google.gson.JsonElement e : s.data("consults.json").getAsJsonObject().getAsJsonArray("replies")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }
}
