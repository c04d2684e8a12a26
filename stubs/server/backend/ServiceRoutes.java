// Part of the backend stand-in (stubs/server): the doctors' service packages (data/services.json: type 1 contract,
// 2 consultation; unit second = per use, month, year) and the service orders, kept per family member. A free
// package's order is in effect at once (status 40, answered with an empty message: nothing to pay); any other
// order waits for payment (status 20) and is answered with the WeChat Pay request the app hands to WeChat
// (data/pay.json: the merchant). Nothing here marks an order paid: WeChat Pay's notification is not rebuilt.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ServiceRoutes {

    static final int UNPAID = 20, IN_EFFECT = 40;
    static final Store orders = new Store("updatetime");
    private static final SecureRandom random = new SecureRandom();

    static void register(BackendServer s) {
        s.route("service/index", r -> {
            r.member();
            List<JsonObject> list = Store.eq(r, "uid", s.records("services.json"), "did");
            return Store.page(r, Store.eq(r, "type", list, "type"));
        });
        s.route("service/info", r -> {
            int uid = r.member();
            JsonObject doctor = DoctorRoutes.doctor(s, r.integer("did", 0));
            JsonObject res = new JsonObject();
            res.add("doctor", DoctorRoutes.view(doctor, uid));
            res.add("service", pack(s, r));
            return res;
        });
        s.route("order/createService", r -> {
            int uid = r.member();
            JsonObject doctor = DoctorRoutes.doctor(s, r.integer("did", 0));
            JsonObject pack = pack(s, r);
            double price = Double.parseDouble(pack.get("r_price").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("user_id", doctor.get("user_id").getAsInt());
            o.addProperty("fullname", doctor.get("fullname").getAsString());
            o.addProperty("icon", doctor.get("headurl").getAsString());
            o.addProperty("sid", pack.get("id").getAsInt());
            o.addProperty("type", pack.get("type").getAsInt());
            o.addProperty("name", pack.get("name").getAsString());
            o.addProperty("desc", Store.text(pack, "desc"));
            o.addProperty("payment", price);
            o.addProperty("unit", pack.get("unit").getAsString());
            o.addProperty("unit_cn", pack.get("unit_cn").getAsString());
            o.addProperty("remarks", r.str("remarks"));
            o.addProperty("expiretime", "");
            o.addProperty("updatetime", Times.now());
            String orderNo = "SO" + Times.digits(Times.now()) + (1000 + random.nextInt(9000));
            o.addProperty("order_no", orderNo);
            if (price <= 0) {
                start(o);
            } else {
                o.addProperty("status", UNPAID);
                o.addProperty("status_cn", "待支付");
            }
            orders.add(uid, o);
            PublicRoutes.notify(uid, "order", o.get("id").getAsInt(), o.get("name").getAsString(),
                    doctor.get("fullname").getAsString() + "的" + o.get("name").getAsString() + "：" + o.get("status_cn").getAsString());
            if (price <= 0) {
                return new BackendServer.Reply(null, "");
            }
            return new BackendServer.Reply(payRequest(s, orderNo), orderNo);
        });
        s.route("order/service", r -> {
            List<JsonObject> list = Store.eq(r, "status", orders.all(r.member()), "status");
            return Store.page(r, Store.eq(r, "type", list, "type"));
        });
    }

    /** Whether the member has an order with this doctor in effect. */
    static boolean inEffect(int uid, int did) {
        return orders.all(uid).stream().anyMatch(o -> o.get("user_id").getAsInt() == did && o.get("status").getAsInt() == IN_EFFECT);
    }

    /** Puts an order in effect: a contract runs for one unit of time from now; a per-use one has no end. */
    static void start(JsonObject o) {
        o.addProperty("status", IN_EFFECT);
        o.addProperty("status_cn", "已生效");
        LocalDateTime now = LocalDateTime.now();
        switch (o.get("unit").getAsString()) {
            case "month":
                o.addProperty("expiretime", now.plusMonths(1).format(Times.DAY));
                break;
            case "year":
                o.addProperty("expiretime", now.plusYears(1).format(Times.DAY));
                break;
            default:
                o.addProperty("expiretime", "");
        }
        o.addProperty("updatetime", Times.now());
    }

    /** The doctor's package named by sid (the app sends it under the empty key ""). */
    static JsonObject pack(BackendServer s, BackendServer.Request r) throws java.io.IOException {
        int did = r.integer("did", 0);
        int sid = r.has("sid") ? r.integer("sid", 0) : r.integer("", 0);
        for (JsonObject p : s.records("services.json")) {
            if (p.get("id").getAsInt() == sid && p.get("did").getAsInt() == did) {
                return p;
            }
        }
        throw new BackendServer.Refused("服務包不存在");
    }

    /** WXPayEntity: the signed request for the WeChat app to pay the order (WeChat's prepay step is not rebuilt). */
    static JsonObject payRequest(BackendServer s, String orderNo) throws java.io.IOException {
        JsonObject merchant = s.data("pay.json").getAsJsonObject();
        JsonObject p = new JsonObject();
        p.addProperty("appid", merchant.get("appid").getAsString());
        p.addProperty("partnerid", merchant.get("partnerid").getAsString());
        p.addProperty("prepayid", "wx" + Times.digits(Times.now()) + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        p.addProperty("package_x", "Sign=WXPay");
        p.addProperty("noncestr", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        p.addProperty("timestamp", System.currentTimeMillis() / 1000);
        String text = "appid=" + Store.text(p, "appid") + "&noncestr=" + Store.text(p, "noncestr") + "&package=Sign=WXPay"
                + "&partnerid=" + Store.text(p, "partnerid") + "&prepayid=" + Store.text(p, "prepayid")
                + "&timestamp=" + Store.text(p, "timestamp") + "&key=" + merchant.get("key").getAsString();
        p.addProperty("sign", hmac(merchant.get("key").getAsString(), text));
        return p;
    }

    private static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
