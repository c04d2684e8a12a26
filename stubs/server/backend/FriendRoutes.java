// Part of the backend stand-in (stubs/server): the friend/* routes. Keeps the friendships between family members
// of any accounts (both sides see each other once one adds the other); friend/destroyGroup has the IM service
// dissolve an owner's group chat.
package backend;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.ImServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FriendRoutes {

    /** Member uid -> the uids of its friends. */
    static final Map<Integer, Set<Integer>> friends = new ConcurrentHashMap<>();

    static void register(BackendServer s) {
        Accounts accounts = s.accounts;
        s.route("friend/index", r -> {
            int uid = r.member();
            List<JsonObject> list = new ArrayList<>();
            for (int id : of(uid)) {
                Accounts.Account owner = accounts.ownerOf(id);
                if (owner != null) {
                    list.add(view(owner.member(id), 1));
                }
            }
            return Store.page(r, Store.like(r, "name", list, "fullname"));
        });
        s.route("friend/user", r -> {
            int uid = r.member();
            String name = r.need("name").trim();
            List<JsonObject> found = new ArrayList<>();
            for (Accounts.Account a : accounts.all) {
                for (JsonObject m : a.members()) {
                    int id = m.get("user_id").getAsInt();
                    if (id != uid && (Store.text(m, "fullname").contains(name) || name.equals(Store.text(m, "mobile")))) {
                        // activate 1: already a friend (the chat opens); 2: not yet (a request is sent).
                        found.add(view(m, of(uid).contains(id) ? 1 : 2));
                    }
                }
            }
            return Store.page(r, found);
        });
        s.route("friend/create", r -> {
            int uid = r.member();
            int other = r.integer("uid", 0);
            if (other == uid || accounts.ownerOf(other) == null) {
                throw new BackendServer.Refused("用戶不存在");
            }
            if (!of(uid).add(other)) {
                throw new BackendServer.Refused("已是好友");
            }
            of(other).add(uid);
            return new BackendServer.Reply(null, "添加成功");
        });
        s.route("friend/destroyGroup", r -> {
            // IM user ids are the member ids
            if (!ImServer.dismiss(r.need("id"), String.valueOf(r.member()))) {
                throw new BackendServer.Refused("該群已解散");
            }
            return new BackendServer.Reply(null, "群已解散");
        });
    }

    static Set<Integer> of(int uid) {
        return friends.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    static JsonObject view(JsonObject member, int activate) {
        JsonObject v = UserRoutes.profile(member);
        v.addProperty("activate", activate);
        return v;
    }
}
