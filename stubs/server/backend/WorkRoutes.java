// Part of the backend stand-in (stubs/server): work orders, the medical and nursing services a family member applies
// for with a service person (work/create: a date and rows of start/end time, service item of data/serve.json and
// content), kept per member, waiting to be handled (status 3). Each new one makes a system notice ("work").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class WorkRoutes {

    static final Store works = new Store("createtime");

    static void register(BackendServer s) {
        s.route("work/create", r -> {
            int uid = r.member();
            JsonObject person = DoctorRoutes.doctor(s, r.integer("did", 0));
            String date = Times.normalise(r.need("date")).substring(0, 10);
            JsonArray rows;
            try {
                JsonElement data = r.params.get("data");
                rows = (data.isJsonArray() ? data : JsonParser.parseString(data.getAsString())).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new BackendServer.Refused("參數格式錯誤：data");
            }
            if (rows.size() == 0) {
                throw new BackendServer.Refused("請任填一項啟止時間和內容");
            }
            List<JsonObject> serve = s.records("serve.json");
            JsonArray items = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                int serveId = row.has("serve_id") && !row.get("serve_id").isJsonNull() ? row.get("serve_id").getAsInt() : 0;
                item.addProperty("work_id", serveId);
                item.addProperty("content", Store.text(row, "content"));
                item.addProperty("start_time", Store.text(row, "start_time"));
                item.addProperty("end_time", Store.text(row, "end_time"));
                items.add(item);
                for (JsonObject o : serve) {
                    if (o.get("id").getAsInt() == serveId && !names.contains(o.get("name").getAsString())) {
                        names.add(o.get("name").getAsString());
                    }
                }
            }
            JsonObject w = new JsonObject();
            w.addProperty("did", person.get("user_id").getAsInt());
            w.addProperty("doctorname", person.get("fullname").getAsString());
            w.addProperty("doctorhead", person.get("headurl").getAsString());
            w.addProperty("fullname", Store.text(r.session().account.member(uid), "fullname"));
            w.addProperty("date", date);
            w.addProperty("status", 3);
            w.addProperty("status_cn", "待處理");
            w.addProperty("work_name", String.join(",", names));
            w.add("data", items);
            works.add(uid, w);
            PublicRoutes.notify(uid, "work", w.get("id").getAsInt(), "服務申請", person.get("fullname").getAsString() + "：" + date + "，待處理");
            return new BackendServer.Reply(null, "申請已提交");
        });
        s.route("work/index", r -> Store.page(r, works.all(r.member())));
        s.route("work/info", r -> works.need(r.member(), r).deepCopy());
        s.route("work/delete", r -> VitalRoutes.deleted(works.remove(r.member(), r)));
    }
}
