// Part of the backend stand-in (stubs/server): the accounts, the login codes it "texts" (printed on the server's
// output and kept for the account's phone: an SMS gateway is not rebuilt) and the JWT tokens it signs.
// Token claims, as util/JWTUtils reads them: wid = the account, uid = the family member it acts for,
// exp = expiry in epoch seconds.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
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

        Account(int wid) {
            this.wid = wid;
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
