// Part of the backend stand-in (stubs/server): appointments and follow-ups with a doctor, kept per family member.
// An appointment the member books (follow_up/save) waits for the doctor (status 0); a follow-up a doctor plans
// (written on the professional side, handed in through fromDoctor()) waits for the member (status 13), who
// agrees (11) or refuses (12) with follow_up/updateStatus. Each new one makes a system notice ("up").
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

public class FollowUpRoutes {

    static final Store followUps = new Store("start_date");
    static final Map<Integer, String> STATUS = Map.of(0, "待確認", 1, "已確認", 2, "已拒絕", 11, "已同意", 12, "已拒絕", 13, "待確認");
    static final String[] APPOINTMENT = {"電話諮詢", "上門服務", "門診預約", "視頻問診"};
    static final String[] FOLLOW_UP = {"電話隨訪", "上門隨訪", "門診隨訪", "視頻隨訪"};

    static void register(BackendServer s) {
        s.route("follow_up/save", r -> {
            int uid = r.member();
            JsonObject doctor = DoctorRoutes.doctor(s, r.integer("did", 0));
            int type = r.integer("type", 0);
            if (type < 1 || type > APPOINTMENT.length) {
                throw new BackendServer.Refused("請選擇預約類型");
            }
            String start = Times.normalise(r.need("start_date")).substring(0, 16);
            String end = Times.normalise(r.need("end_date")).substring(0, 16);
            if (end.compareTo(start) <= 0) {
                throw new BackendServer.Refused("結束時間須晚於開始時間");
            }
            JsonObject o = add(uid, doctor, type, 0, start, end, APPOINTMENT[type - 1]);
            o.addProperty("remarks", r.str("remarks"));
            return new BackendServer.Reply(null, "預約已提交");
        });
        s.route("follow_up/index", r -> Store.page(r, followUps.all(r.member())));
        s.route("follow_up/info", r -> followUps.need(r.member(), r).deepCopy());
        s.route("follow_up/updateStatus", r -> {
            JsonObject o = followUps.need(r.member(), r);
            int status = r.integer("status", 0);
            if (o.get("status").getAsInt() == 11 || o.get("status").getAsInt() == 12) {
                throw new BackendServer.Refused("該隨訪已處理");
            }
            if (o.get("status").getAsInt() != 13) {
                throw new BackendServer.Refused("該預約由醫生確認");
            }
            if (status != 11 && status != 12) {
                throw new BackendServer.Refused("狀態不正確");
            }
            o.addProperty("status", status);
            o.addProperty("status_cn", STATUS.get(status));
            return new BackendServer.Reply(null, status == 11 ? "已同意隨訪" : "已拒絕隨訪");
        });
        s.route("follow_up/delete", r -> VitalRoutes.deleted(followUps.remove(r.member(), r)));
        s.route("follow_up/is", r -> {
            // Chat with a doctor opens once there is something between them: a follow, an order or a follow-up.
            int uid = r.member();
            int did = r.integer("did", 0);
            boolean related = DoctorRoutes.followed(uid).contains(did) || ServiceRoutes.inEffect(uid, did)
                    || followUps.all(uid).stream().anyMatch(o -> o.get("did").getAsInt() == did);
            if (!related) {
                throw new BackendServer.Refused("暫未與該醫生建立聯繫");
            }
            return new BackendServer.Reply(null, "");
        });
    }

    /**
     * A follow-up a doctor plans for the member (the professional side is not rebuilt: tests hand it in here):
     * type 1-4 as R.array.menu_follow_up, times "yyyy-MM-dd HH:mm".
     */
    public static JsonObject fromDoctor(int uid, int did, String doctorName, int type, String start, String end, String content) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("user_id", did);
        doctor.addProperty("fullname", doctorName);
        return add(uid, doctor, type, 13, Times.normalise(start).substring(0, 16), Times.normalise(end).substring(0, 16), content);
    }

    static JsonObject add(int uid, JsonObject doctor, int type, int status, String start, String end, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("did", doctor.get("user_id").getAsInt());
        o.addProperty("fullname", doctor.get("fullname").getAsString());
        o.addProperty("type", type);
        o.addProperty("status", status);
        o.addProperty("status_cn", STATUS.get(status));
        o.addProperty("content", content);
        o.addProperty("start_date", start);
        o.addProperty("end_date", end);
        o.addProperty("remarks", "");
        followUps.add(uid, o);
        String what = status == 13 ? FOLLOW_UP[Math.max(0, Math.min(type, 4) - 1)] : APPOINTMENT[type - 1];
        PublicRoutes.notify(uid, "up", o.get("id").getAsInt(), what, doctor.get("fullname").getAsString() + "：" + start + "，" + STATUS.get(status));
        return o;
    }
}
