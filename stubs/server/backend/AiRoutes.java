// Part of the backend stand-in (stubs/server): the AI health assistant. ai/fig tells the app which provider to use
// (data/ai.json "provider": "x1" iFlytek Spark, "v2" ERNIE completions_pro, else ERNIE eb-instant) with, Base64 in
// the message, the Spark keys or an ERNIE access token. The ERNIE host (aip.baidubce.com) is served here too: the
// OAuth token step (/oauth/2.0/token, which ai/fig goes through) and the streamed chat, which answers with server-
// sent "data:" events in ERNIE's shape. A language model is not rebuilt: the reply quotes the last user turn.
// Keeps the access tokens handed out (30 days).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AiRoutes {

    static final long TOKEN_SECONDS = 30L * 24 * 3600;
    /** Test hook: the provider ai/fig answers ("x1", "v2", ...); null answers data/ai.json's. */
    public static String provider;
    /** access token -> expiry (epoch seconds). */
    static final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    static void register(BackendServer s) {
        s.route("ai/fig", r -> {
            r.member();
            JsonObject ai = s.data("ai.json").getAsJsonObject();
            String provider = AiRoutes.provider != null ? AiRoutes.provider : ai.get("provider").getAsString();
            String secret;
            if (provider.equals("x1")) {
                JsonObject spark = ai.getAsJsonObject("spark");
                secret = String.join(",", text(spark, "app_id"), text(spark, "api_secret"), text(spark, "api_key"),
                        text(spark, "domain"), text(spark, "path"));
            } else {
                JsonObject ernie = ai.getAsJsonObject("ernie");
                secret = token(text(ernie, "client_id"), text(ernie, "client_secret"), ernie).get("access_token").getAsString();
            }
            return new BackendServer.Reply(provider, Base64.getEncoder().encodeToString(secret.getBytes(StandardCharsets.UTF_8)));
        });
        s.raw("aip.baidubce.com", "oauth/2.0/token", r -> {
            JsonObject ernie = s.data("ai.json").getAsJsonObject().getAsJsonObject("ernie");
            JsonObject res;
            if (!"client_credentials".equals(r.str("grant_type"))) {
                res = error("unsupported_grant_type", "The authorization grant type is not supported");
            } else {
                res = token(r.str("client_id"), r.str("client_secret"), ernie);
            }
            BackendServer.send(r.exchange, res.has("error") ? 401 : 200, "application/json", res.toString().getBytes(StandardCharsets.UTF_8));
        });
        s.raw("aip.baidubce.com", "rpc/2.0/ai_custom/v1/wenxinworkshop/chat/", r -> {
            Long exp = tokens.get(r.str("access_token"));
            if (exp == null || exp < System.currentTimeMillis() / 1000) {
                JsonObject err = new JsonObject();
                err.addProperty("error_code", 110);
                err.addProperty("error_msg", "Access token invalid or no longer valid");
                BackendServer.send(r.exchange, 200, "application/json", err.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            String question = lastUserTurn(r.params.get("messages"));
            if (question == null) {
                JsonObject err = new JsonObject();
                err.addProperty("error_code", 336003);
                err.addProperty("error_msg", "the last message must be from the user");
                BackendServer.send(r.exchange, 200, "application/json", err.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            stream(r, pieces("收到：" + question.trim()));
        });
    }

    /** ERNIE's OAuth answer: a new access token for the right client, or its error. */
    static JsonObject token(String clientId, String clientSecret, JsonObject ernie) {
        if (!clientId.equals(text(ernie, "client_id")) || !clientSecret.equals(text(ernie, "client_secret"))) {
            return error("invalid_client", "unknown client id or secret");
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = "24." + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        JsonObject res = new JsonObject();
        res.addProperty("access_token", token);
        res.addProperty("expires_in", TOKEN_SECONDS);
        res.addProperty("scope", "ai_custom_qianfan_bloomz_7b_compressed");
        return res;
    }

    /** The content of the last message when it is the user's, else null. */
    static String lastUserTurn(JsonElement messages) {
        if (messages == null || !messages.isJsonArray() || messages.getAsJsonArray().size() == 0) {
            return null;
        }
        JsonArray list = messages.getAsJsonArray();
        JsonObject last = list.get(list.size() - 1).getAsJsonObject();
        return "user".equals(text(last, "role")) ? text(last, "content") : null;
    }

    /** The reply cut into pieces of a few characters, as a stream would bring them. */
    static List<String> pieces(String reply) {
        List<String> out = new ArrayList<>();
        int[] cps = reply.codePoints().toArray();
        for (int i = 0; i < cps.length; i += 8) {
            out.add(new String(cps, i, Math.min(8, cps.length - i)));
        }
        return out;
    }

    /** Sends the pieces as server-sent events, one chunk each, then ends the body. */
    static void stream(BackendServer.Request r, List<String> pieces) throws IOException {
        r.exchange.getResponseHeaders().set("Content-Type", "text/event-stream;charset=utf-8");
        r.exchange.sendResponseHeaders(200, 0);
        String id = "as-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        try (OutputStream out = r.exchange.getResponseBody()) {
            for (int i = 0; i < pieces.size(); i++) {
                JsonObject event = new JsonObject();
                event.addProperty("id", id);
                event.addProperty("object", "chat.completion");
                event.addProperty("created", System.currentTimeMillis() / 1000);
                event.addProperty("sentence_id", i);
                event.addProperty("is_end", i == pieces.size() - 1);
                event.addProperty("is_truncated", false);
                event.addProperty("result", pieces.get(i));
                event.addProperty("need_clear_history", false);
                JsonObject usage = new JsonObject();
                usage.addProperty("prompt_tokens", pieces.get(0).length());
                usage.addProperty("completion_tokens", pieces.get(i).length());
                usage.addProperty("total_tokens", pieces.get(0).length() + pieces.get(i).length());
                event.add("usage", usage);
                out.write(("data: " + event + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    static JsonObject error(String error, String description) {
        JsonObject res = new JsonObject();
        res.addProperty("error", error);
        res.addProperty("error_description", description);
        return res;
    }

    static String text(JsonObject o, String key) {
        return Store.text(o, key);
    }
}
