package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** Set-up and read-back on the backend stand-in for the tests of the home screen and the family (package access). */
public class TestHooks {

    /** A family member of the account, as user/create keeps one once its phone's code checked out; answers its id. */
    public static int addMember(Accounts.Account a, String fullname, int type, String mobile) {
        JsonObject m = new JsonObject();
        m.addProperty("user_id", BackendServer.get().accounts().nextId());
        m.addProperty("type", type);
        m.addProperty("fullname", fullname);
        m.addProperty("mobile", mobile);
        UserRoutes.derive(m);
        a.members.add(m);
        return m.get("user_id").getAsInt();
    }

    /** The member's health archive (archival/save). */
    public static JsonObject archive(int uid) {
        return UserRoutes.archives.get(uid);
    }

    /** The route's next request is refused (code 20001), as a busy server would; later ones are answered again. */
    public static void refuseOnce(String route) {
        BackendServer server = BackendServer.get();
        BackendServer.Route answer = server.routes.get(route);
        server.routes.put(route, r -> {
            server.routes.put(route, answer);
            throw new BackendServer.Refused("系統繁忙");
        });
    }

    private static final Map<String, BackendServer.Route> refused = new HashMap<>();

    /** The route refuses every request (code 20001) until answerAgain; answers the count of requests it gets. */
    public static AtomicInteger refuseAll(String route) {
        BackendServer server = BackendServer.get();
        AtomicInteger asked = new AtomicInteger();
        refused.putIfAbsent(route, server.routes.get(route));
        server.routes.put(route, r -> {
            asked.incrementAndGet();
            throw new BackendServer.Refused("系統繁忙");
        });
        return asked;
    }

    /** A route that refuseAll refuses answers again. */
    public static void answerAgain(String route) {
        BackendServer.get().routes.put(route, refused.remove(route));
    }

    /** The doctors the member follows (doctor/follow). */
    public static Set<Integer> followedDoctors(int uid) {
        return DoctorRoutes.followed(uid);
    }
}
