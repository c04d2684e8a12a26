// Part of the backend stand-in (stubs/server): rich-text pages the app only reads (agreement, about, banner
// pages), served from stubs/server/data/pages.json by their id, as ItemEntity {name, desc}.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PageRoutes {

    static void register(BackendServer s) {
        s.route("login/agreementdtl", r -> page(s, "agreementdtl", r));
        s.route("index/about", r -> page(s, "about", r));
        s.route("index/banner", r -> page(s, "banner", r));
    }

    static JsonElement page(BackendServer s, String kind, BackendServer.Request r) throws java.io.IOException {
        JsonObject pages = s.data("pages.json").getAsJsonObject().getAsJsonObject(kind);
        JsonElement page = pages.get(r.need("id"));
        if (page == null) {
            throw new BackendServer.Refused("內容不存在");
        }
        return page;
    }
}
