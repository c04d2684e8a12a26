// Part of the backend stand-in (stubs/server): the login/* routes (SMS code, password and WeChat login,
// binding a phone to a WeChat account), answering LoginResponse {id, token, exp, activate, type}.
package backend;

import com.google.gson.JsonObject;

public class LoginRoutes {

    static void register(BackendServer s) {
        Accounts accounts = s.accounts;
        s.route("login/getCode", r -> {
            accounts.sendCode(mobile(r));
            return null;
        });
        s.route("login/login", r -> {
            String mobile = mobile(r);
            accounts.checkCode(mobile, r.need("code"));
            Accounts.Account a = accounts.byMobile(mobile);
            Accounts.Session session = r.sessionOrNull();
            if (session != null && session.account.mobile == null) {
                // Binding a phone to the WeChat account the token names.
                if (a != null) {
                    throw new BackendServer.Refused("該手機號已綁定其他帳號");
                }
                a = session.account;
                a.mobile = mobile;
            } else if (a == null) {
                a = accounts.create(mobile);
            }
            return answer(accounts, a, "");
        });
        s.route("login/accountLogin", r -> {
            Accounts.Account a = accounts.byMobile(mobile(r));
            String pwd = r.need("pwd");
            if (a == null || a.pwd == null || !a.pwd.equals(pwd)) {
                throw new BackendServer.Refused("帳號或密碼錯誤");
            }
            return answer(accounts, a, a.kind);
        });
        s.route("login/getLogin", r -> {
            // WeChat's auth code stands for the WeChat user here (WeChat's own server is not rebuilt).
            String openId = r.need("code");
            Accounts.Account a = accounts.byOpenId(openId);
            if (a == null) {
                a = accounts.create(null);
                a.wxOpenId = openId;
            }
            return answer(accounts, a, "");
        });
    }

    static String mobile(BackendServer.Request r) {
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}|\\d{8}")) {
            throw new BackendServer.Refused("手機號格式不正確");
        }
        return mobile;
    }

    static BackendServer.Reply answer(Accounts accounts, Accounts.Account a, String message) {
        long exp = System.currentTimeMillis() / 1000 + Accounts.TOKEN_SECONDS;
        JsonObject res = new JsonObject();
        res.addProperty("id", Accounts.SDK_APP_ID);
        res.addProperty("token", accounts.token(a, a.mainUid, exp));
        res.addProperty("exp", exp);
        res.addProperty("activate", a.activated());
        res.addProperty("type", a.type());
        return new BackendServer.Reply(res, message);
    }
}
