// Part of the backend stand-in (stubs/server): ratings of the service people's work orders. Keeps each family
// member's ratings (rating/create, one per work order); rating/index lists them with the member's work orders not
// yet rated (no id: the app opens the rating form for those), searchable by the service person's name. A
// doctor's ratings (rating/info did) are those of data/ratings.json and the members' ones.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RatingRoutes {

    static final Store ratings = new Store("createtime");

    static void register(BackendServer s) {
        s.route("rating/create", r -> {
            int uid = r.member();
            JsonObject work = WorkRoutes.works.find(uid, r.integer("work_id", 0));
            if (work == null) {
                throw new BackendServer.Refused("工單不存在");
            }
            if (rated(uid, work.get("id").getAsInt())) {
                throw new BackendServer.Refused("該工單已評價");
            }
            double level = r.number("level", 0);
            if (level < 1 || level > 5) {
                throw new BackendServer.Refused("請選擇評分");
            }
            JsonObject member = r.session().account.member(uid);
            JsonObject o = new JsonObject();
            o.addProperty("did", work.get("did").getAsInt());
            o.addProperty("work_id", work.get("id").getAsInt());
            o.addProperty("work_name", Store.text(work, "work_name"));
            o.addProperty("doctorname", Store.text(work, "doctorname"));
            o.addProperty("doctorhead", Store.text(work, "doctorhead"));
            o.addProperty("fullname", Store.text(member, "fullname"));
            o.addProperty("headurl", Store.text(member, "headurl"));
            o.addProperty("level", level);
            o.addProperty("content", r.str("content"));
            o.addProperty("imgurl", r.str("imgurl"));
            ratings.add(uid, o);
            return new BackendServer.Reply(null, "評價成功");
        });
        s.route("rating/index", r -> {
            int uid = r.member();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : WorkRoutes.works.all(uid)) {
                if (!rated(uid, w.get("id").getAsInt())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("did", w.get("did").getAsInt());
                    o.addProperty("work_id", w.get("id").getAsInt());
                    o.addProperty("work_name", Store.text(w, "work_name"));
                    o.addProperty("fullname", Store.text(w, "doctorname"));
                    o.addProperty("headurl", Store.text(w, "doctorhead"));
                    o.addProperty("level", 0);
                    o.addProperty("content", "");
                    o.addProperty("createtime", "");
                    list.add(o);
                }
            }
            for (JsonObject o : ratings.all(uid)) {
                // In the member's own list a rating is shown under the rated person.
                JsonObject v = o.deepCopy();
                v.addProperty("fullname", Store.text(o, "doctorname"));
                v.addProperty("headurl", Store.text(o, "doctorhead"));
                list.add(v);
            }
            return Store.page(r, Store.like(r, "fullname", list, "fullname"));
        });
        s.route("rating/info", r -> {
            int uid = r.member();
            if (r.integer("id", 0) > 0) {
                return ratings.need(uid, r).deepCopy();
            }
            int did = r.integer("did", 0);
            List<JsonObject> list = Store.filter(s.records("ratings.json"), o -> o.get("did").getAsInt() == did);
            for (int owner : ratings.owners()) {
                list.addAll(Store.filter(ratings.all(owner), o -> o.get("did").getAsInt() == did));
            }
            list.sort((a, b) -> Store.text(b, "createtime").compareTo(Store.text(a, "createtime")));
            return Store.page(r, list);
        });
    }

    static boolean rated(int uid, int workId) {
        return ratings.all(uid).stream().anyMatch(o -> o.get("work_id").getAsInt() == workId);
    }
}
