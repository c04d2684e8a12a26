// Part of the backend stand-in (stubs/server): the accounts with their family members (UserEntity JSON, the
// holder's own profile first), the login codes it "texts" (printed on the server's output and kept for the
// phone: an SMS gateway is not rebuilt) and the JWT tokens it signs.
// Token claims, as util/JWTUtils reads them: wid = the account, uid = the family member it acts for,
// exp = expiry in epoch seconds.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Accounts {

    /** The Tencent IM SDKAppID the login answers carry (LoginResponse.id). */
    public static final int SDK_APP_ID = 1400000001;
    static final long TOKEN_SECONDS = 7 * 24 * 3600;

    public static class Account {
        public final int wid;
        public String mobile;
        public String pwd;
        /** "main" for an account holder, "account" for a sub-account (sent as the password login's message). */
        public String kind = "main";
        public String wxOpenId;
        /** The member id of the holder's own profile; 0 until the profile is completed. */
        public int mainUid;
        /** The family members (UserEntity keys, plus "exp": the service details of user/soc), in the order added. */
        final List<JsonObject> members = new CopyOnWriteArrayList<>();

        Account(int wid) {
            this.wid = wid;
        }

        /**
         * The account's member with this id, or null. The holder's own profile is made here from the account
         * when mainUid was set without one (as tests do).
         */
        public JsonObject member(int uid) {
            for (JsonObject m : members) {
                if (m.get("user_id").getAsInt() == uid) {
                    return m;
                }
            }
            if (uid != 0 && uid == mainUid) {
                JsonObject holder = new JsonObject();
                holder.addProperty("user_id", uid);
                holder.addProperty("type", 0);
                holder.addProperty("fullname", mobile != null ? mobile : "用戶" + wid);
                holder.addProperty("mobile", mobile);
                UserRoutes.derive(holder);
                members.add(0, holder);
                return holder;
            }
            return null;
        }

        /** The members, the holder's own profile first. */
        public List<JsonObject> members() {
            if (mainUid != 0) {
                member(mainUid);
            }
            List<JsonObject> list = new ArrayList<>(members);
            list.sort(java.util.Comparator.comparingInt(m -> m.get("user_id").getAsInt() == mainUid ? 0 : 1));
            return list;
        }

        public boolean activated() {
            return mobile != null && mainUid != 0;
        }

        /** LoginResponse.type: "bind" while a WeChat account has no phone, "not" until the profile is done. */
        public String type() {
            return mobile == null ? "bind" : mainUid == 0 ? "not" : kind;
        }
    }

    /** Who a valid token speaks for. */
    public static class Session {
        public final Account account;
        public final int uid;

        Session(Account account, int uid) {
            this.account = account;
            this.uid = uid;
        }
    }

    /** No token, a forged one or an expired one: answered with 50014. */
    public static class NoToken extends RuntimeException {
    }

    final List<Account> all = new CopyOnWriteArrayList<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final byte[] secret = new byte[32];
    private final SecureRandom random = new SecureRandom();

    Accounts() {
        random.nextBytes(secret);
    }

    /** The account a family member belongs to, or null. */
    public Account ownerOf(int uid) {
        for (Account a : all) {
            if (a.member(uid) != null) {
                return a;
            }
        }
        return null;
    }

    /** Removes the account for good (its holder deleted the own profile). */
    void remove(Account a) {
        all.remove(a);
    }

    public Account byMobile(String mobile) {
        for (Account a : all) {
            if (mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    Account byOpenId(String openId) {
        for (Account a : all) {
            if (openId.equals(a.wxOpenId)) {
                return a;
            }
        }
        return null;
    }

    public Account create(String mobile) {
        Account a = new Account(ids.incrementAndGet());
        a.mobile = mobile;
        all.add(a);
        return a;
    }

    /** A new id from the same sequence, for family members. */
    public int nextId() {
        return ids.incrementAndGet();
    }

    /** Makes and "texts" a login code for the phone number. */
    String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** The last code texted to this phone and not yet used (what the phone's owner would read). */
    public String codeSentTo(String mobile) {
        return codes.get(mobile);
    }

    /** Checks and uses up the phone's code. */
    void checkCode(String mobile, String code) {
        String sent = codes.get(mobile);
        if (sent == null) {
            throw new BackendServer.Refused("請先獲取驗證碼");
        }
        if (!sent.equals(code)) {
            throw new BackendServer.Refused("驗證碼錯誤");
        }
        codes.remove(mobile);
    }

    public String token(Account a, int uid) {
        return token(a, uid, System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
    }

    public String token(Account a, int uid, long exp) {
        JsonObject claims = new JsonObject();
        claims.addProperty("wid", a.wid);
        claims.addProperty("uid", uid);
        claims.addProperty("exp", exp);
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64(sign(head + "." + body));
    }

    /**
     * An IM UserSig for userId, wrapped as util/UserSigUtils reads it: "x.<base64url {iss: the sig, exp}>.y"
     * (signed apart from the login tokens, so it is no token).
     */
    String userSig(String userId, long exp) {
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", b64(sign("im:" + SDK_APP_ID + ":" + userId + ":" + exp)));
        claims.addProperty("exp", exp);
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64(sign("im." + head + "." + body));
    }

    Session session(String token) {
        if (token == null) {
            throw new NoToken();
        }
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(b64(sign(parts[0] + "." + parts[1])).getBytes(StandardCharsets.UTF_8),
                parts[2].getBytes(StandardCharsets.UTF_8))) {
            throw new NoToken();
        }
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000) {
            throw new NoToken();
        }
        if (!claims.has("wid") || !claims.has("uid")) {
            throw new NoToken();
        }
        for (Account a : all) {
            if (a.wid == claims.get("wid").getAsInt()) {
                return new Session(a, claims.get("uid").getAsInt());
            }
        }
        throw new NoToken();
    }

    private byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
