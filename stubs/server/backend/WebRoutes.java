// Part of the backend stand-in (stubs/server): the H5 site (https://app.example/, R.string.host_wap) the app opens
// in its WebViews, as plain small pages: index?id=<area> (a health questionnaire of data/h5.json, answered in a
// form; the page asks for typed answers through the callTextDialog bridge and reports the save through
// callRes), estimate?question_area_id=<areas> (the assessment of the member's saved answers, by area score) and
// device?id=<device> (the maker's confirmation page of a networked device, which answers callRes). The pages
// act for the token= the app appends; without a valid one they send the app to log in (callLogin). Keeps each
// family member's answers per area.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebRoutes {

    /** Member uid -> area id -> the answers (question key -> answer text). */
    static final Map<Integer, Map<String, JsonObject>> answers = new ConcurrentHashMap<>();

    static void register(BackendServer s) {
        s.raw("app.example", "index", r -> {
            Accounts.Session session = r.sessionOrNull();
            if (session == null || session.account.member(session.uid) == null) {
                page(r, "請先登錄", "<p>登錄已過期，請重新登錄。</p>", "bridge('callLogin', {});");
                return;
            }
            String id = r.need("id");
            JsonElement area = s.data("h5.json").getAsJsonObject().get(id);
            if (area == null) {
                page(r, "頁面不存在", "<p>該頁面不存在。</p>", "");
                return;
            }
            JsonObject a = area.getAsJsonObject();
            Map<String, JsonObject> mine = answers.computeIfAbsent(session.uid, k -> new ConcurrentHashMap<>());
            String notice = "";
            if ("POST".equals(r.exchange.getRequestMethod())) {
                JsonObject saved = new JsonObject();
                for (JsonElement e : a.getAsJsonArray("questions")) {
                    String key = e.getAsJsonObject().get("key").getAsString();
                    if (r.has(key)) {
                        saved.addProperty(key, r.str(key));
                    }
                }
                if (saved.size() == a.getAsJsonArray("questions").size()) {
                    mine.put(id, saved);
                    page(r, a.get("name").getAsString(), "<p>已保存。</p>", "bridge('callRes', {code: '20000', message: '保存成功'});");
                    return;
                }
                // Asked again, with what was answered kept.
                mine.put(id, saved);
                notice = "bridge('callRes', {code: '20001', message: '請回答所有問題'});";
            }
            JsonObject before = mine.getOrDefault(id, new JsonObject());
            StringBuilder form = new StringBuilder("<form method='post'>");
            for (JsonElement e : a.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                String key = q.get("key").getAsString();
                form.append("<p>").append(esc(q.get("title").getAsString())).append("</p>");
                if (q.has("options")) {
                    for (JsonElement o : q.getAsJsonArray("options")) {
                        String text = o.getAsJsonObject().get("text").getAsString();
                        form.append("<label><input type='radio' name='").append(key).append("' value='").append(esc(text)).append("'")
                                .append(text.equals(Store.text(before, key)) ? " checked" : "").append("> ").append(esc(text)).append("</label> ");
                    }
                } else {
                    // Typed through the app's own text dialog.
                    form.append("<input type='hidden' name='").append(key).append("' id='").append(key).append("' value='")
                            .append(esc(Store.text(before, key))).append("'><span id='").append(key).append("_shown'>")
                            .append(esc(Store.text(before, key))).append("</span> <button type='button' onclick=\"ask('")
                            .append(key).append("', '").append(esc(q.get("title").getAsString())).append("')\">填寫</button>");
                }
            }
            form.append("<p><button type='submit'>保存</button></p></form>");
            page(r, a.get("name").getAsString(), form.toString(), notice);
        });
        s.raw("app.example", "estimate", r -> {
            Accounts.Session session = r.sessionOrNull();
            if (session == null || session.account.member(session.uid) == null) {
                page(r, "請先登錄", "<p>登錄已過期，請重新登錄。</p>", "bridge('callLogin', {});");
                return;
            }
            JsonObject all = s.data("h5.json").getAsJsonObject();
            List<String> ids = new ArrayList<>();
            if (r.has("question_area_id")) {
                ids.addAll(List.of(r.str("question_area_id").split(",")));
            } else {
                ids.addAll(all.keySet());
            }
            Map<String, JsonObject> mine = answers.getOrDefault(session.uid, Map.of());
            StringBuilder body = new StringBuilder("<table>");
            for (String id : ids) {
                JsonElement area = all.get(id.trim());
                if (area == null) {
                    continue;
                }
                JsonObject a = area.getAsJsonObject();
                body.append("<tr><td>").append(esc(a.get("name").getAsString())).append("</td><td>")
                        .append(esc(assess(a, mine.get(id.trim())))).append("</td></tr>");
            }
            body.append("</table>");
            page(r, "健康評估", body.toString(), "");
        });
        s.raw("app.example", "device", r -> {
            JsonObject device = UserRoutes.find(s.records("devices.json"), r.integer("id", 0));
            String name = device.get("name").getAsString();
            page(r, name, "<p>請確認設備已開機並連網，然後點擊確認綁定。</p><button onclick=\"bridge('callRes', {id: "
                    + device.get("id").getAsInt() + "})\">確認綁定</button>", "");
        });
    }

    /** An area's result: the sum of the chosen options' scores, named by the area's levels. */
    static String assess(JsonObject area, JsonObject answered) {
        if (answered == null) {
            return "未填寫";
        }
        int score = 0;
        for (JsonElement e : area.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (!q.has("options")) {
                continue;
            }
            for (JsonElement o : q.getAsJsonArray("options")) {
                if (o.getAsJsonObject().get("text").getAsString().equals(Store.text(answered, q.get("key").getAsString()))) {
                    score += o.getAsJsonObject().get("score").getAsInt();
                }
            }
        }
        for (JsonElement e : area.getAsJsonArray("levels")) {
            if (score <= e.getAsJsonObject().get("max").getAsInt()) {
                return e.getAsJsonObject().get("text").getAsString() + "（" + score + "分）";
            }
        }
        return score + "分";
    }

    /**
     * A page with the bridge helpers: bridge(name, arg) calls the app's handler with the argument as JSON text;
     * ask(key, title) types an answer through the app's text dialog (its answer comes back to setAnswer).
     */
    static void page(BackendServer.Request r, String title, String body, String onLoad) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + esc(title) + "</title><script>"
                + "function bridge(name, arg){ if (window.BridgeWebView) window.BridgeWebView.call(name, JSON.stringify([JSON.stringify(arg)])); }"
                + "var asking = null;"
                + "function ask(key, title){ asking = key; bridge('callTextDialog', {name: title, value: document.getElementById(key).value, callback: 'setAnswer'}); }"
                + "function setAnswer(text){ if (!asking) return; document.getElementById(asking).value = text; document.getElementById(asking + '_shown').textContent = text; }"
                + "window.onload = function(){ " + onLoad + " };"
                + "</script></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        BackendServer.send(r.exchange, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
