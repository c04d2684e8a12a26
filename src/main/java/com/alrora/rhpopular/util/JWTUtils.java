package com.alrora.rhpopular.util;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Session of the logged-in account, read from its login token (a JWT). The token's payload
 * carries the claims:
 * <ul>
 *     <li>{@code wid}: the account (number);</li>
 *     <li>{@code uid}: the family member the token acts for (number; 0 while the account has no
 *     profile yet, which leaves {@link #uid} empty);</li>
 *     <li>{@code exp}: expiry, in epoch seconds.</li>
 * </ul>
 * The signature is not checked here; the server checks it on every request.
 * IM (chat) user ids are the member ids themselves, e.g. member 12 is "12" (the group screens parse them back).
 */
public class JWTUtils {

    // current family member id, "" when none
    public static String uid = "";
    // account id
    public static String wid = "";
    // name of the current family member
    public static String userName = "";
    // unread IM messages
    public static int msg = 0;
    // the home page reloads on its next resume
    public static boolean refreshData = false;
    // set by a switch of member, so the IM session logs in again as the new member
    public static boolean switchUser = false;

    private static long exp = 0;

    /**
     * Reads the claims of token into the session. A token that cannot be read clears the session,
     * so isExpired then reports it as expired.
     */
    public static void decoded(String token) {
        try {
            String payload = token.split("\\.")[1];
            JSONObject claims = new JSONObject(new String(Base64.decode(payload, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8));
            long id = claims.optLong("uid");
            uid = id > 0 ? String.valueOf(id) : "";
            wid = claims.optString("wid");
            exp = claims.optLong("exp");
        } catch (Exception e) {
            uid = "";
            wid = "";
            exp = 0;
        }
    }

    /**
     * decoded, for a token given on a switch of family member.
     */
    public static void decodedSwitch(String token) {
        decoded(token);
        switchUser = true;
    }

    /**
     * Note the naming: true while the token is still valid (its exp is in the future).
     */
    public static boolean isExpired() {
        return exp > System.currentTimeMillis() / 1000L;
    }

    /**
     * No member is current any more.
     */
    public static void clearUser() {
        uid = "";
        userName = "";
    }

    /**
     * IM user id of a member id; "" for no member.
     */
    public static String createUserid(String id) {
        return StringUtils.isEmpty(id) ? "" : id;
    }

    public static String getUserid(int id) {
        return createUserid(String.valueOf(id));
    }

    /**
     * IM user id of the current member; "" when there is none.
     */
    public static String getUserid() {
        return createUserid(uid);
    }
}
