// Stand-in for the Gigya SDK (the sign-in service's client, which no registry serves here). It plays
// the service too, keeping its accounts in memory: register creates a site account that stays
// pending verification, with a regToken that accounts.resendVerificationCode accepts, until it is
// verified; login checks the password; a social login signs in the provider's account (its profile
// made from the provider's name);
// getAccount and setAccount read and write the profile and data of the signed-in account;
// accounts.getJWT signs a JWT whose subject is its UID; logout ends the session. Errors come back
// with Gigya's error codes. Every call answers its callback at once, on the calling thread.
package com.gigya.android.sdk;

import android.app.Application;

import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Gigya<T extends GigyaAccount> {

    private static final Gson gson = new Gson();
    private static final Container container = new Container();
    private static final byte[] jwtKey = new byte[32];

    static {
        new SecureRandom().nextBytes(jwtKey);
    }

    /** The service's accounts, by UID, and the UID of the signed-in one. */
    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static String sessionUid;

    private static Application application;
    private static Gigya<?> instance;
    private static String apiKey;
    private static String domain;

    private final Class<T> accountClass;

    private Gigya(Class<T> accountClass) {
        this.accountClass = accountClass;
    }

    public static void setApplication(Application application) {
        Gigya.application = application;
    }

    public static Container getContainer() {
        return container;
    }

    /** The client, handing out accounts as accountClass; setApplication comes first. */
    @SuppressWarnings("unchecked")
    public static synchronized <V extends GigyaAccount> Gigya<V> getInstance(Class<V> accountClass) {
        if (application == null) {
            throw new IllegalStateException("Gigya.setApplication must be called first");
        }
        if (instance == null || instance.accountClass != accountClass) {
            instance = new Gigya<>(accountClass);
        }
        return (Gigya<V>) instance;
    }

    public void init(String apiKey, String domain) {
        Gigya.apiKey = apiKey;
        Gigya.domain = domain;
        // The service here runs on the device's own clock.
        container.get(Config.class).setServerOffset(0L);
    }

    /**
     * Every new account here waits for email verification and gets a regToken; in the real
     * service, whether registration waits for verification depends on the site's settings.
     */
    public void register(String email, String password, Map<String, Object> params, GigyaLoginCallback<T> callback) {
        synchronized (Gigya.class) {
            GigyaError missing = missing(email, password);
            if (missing != null) {
                callback.onError(missing);
                return;
            }
            if (find(email) != null) {
                callback.onError(error(403043, "Login identifier exists", "loginID " + email + " is already in use"));
                return;
            }
            Account account = new Account("site", email, password);
            account.regToken = UUID.randomUUID().toString();
            merge(account.profile, params == null ? null : params.get("profile"));
            account.profile.addProperty("email", email);
            accounts.put(account.uid, account);
            callback.onPendingVerification(pendingVerification(account), account.regToken);
        }
    }

    public void login(String loginId, String password, Map<String, Object> params, GigyaLoginCallback<T> callback) {
        synchronized (Gigya.class) {
            GigyaError missing = missing(loginId, password);
            if (missing != null) {
                callback.onError(missing);
                return;
            }
            Account account = find(loginId);
            if (account == null || !password.equals(account.password)) {
                callback.onError(error(403042, "Invalid LoginID", "wrong loginID or password"));
            } else if (account.regToken != null) {
                callback.onPendingVerification(pendingVerification(account), account.regToken);
            } else {
                sessionUid = account.uid;
                callback.onSuccess(toAccount(account));
            }
        }
    }

    /** Social login: signs in the account of provider, made at its first sign-in with the provider's profile. */
    public void login(String provider, Map<String, Object> params, GigyaLoginCallback<T> callback) {
        // The account is signed in at once, with no provider screen and no data from the provider;
        // the SDK first opens the provider's sign-in flow, which the user may cancel.
        synchronized (Gigya.class) {
            Account account = null;
            for (Account each : accounts.values()) {
                if (provider.equals(each.provider)) {
                    account = each;
                }
            }
            if (account == null) {
                account = new Account(provider, null, null);
                String name = provider.substring(0, 1).toUpperCase() + provider.substring(1);
                account.profile.addProperty("email", provider + ".user@example.com");
                account.profile.addProperty("firstName", name);
                account.profile.addProperty("lastName", "User");
                accounts.put(account.uid, account);
            }
            sessionUid = account.uid;
            callback.onSuccess(toAccount(account));
        }
    }

    public void getAccount(boolean invalidate, Map<String, Object> params, GigyaCallback<T> callback) {
        synchronized (Gigya.class) {
            // invalidate and params are ignored, so the stored account is always read; in the SDK,
            // invalidate asks the service again instead of using its cached account.
            Account account = accounts.get(sessionUid);
            if (account == null) {
                callback.onError(noSession());
            } else {
                callback.onSuccess(toAccount(account));
            }
        }
    }

    /** Merges params' "profile" and "data" into the signed-in account; "newPassword" takes the current "password". */
    public void setAccount(Map<String, Object> params, GigyaCallback<T> callback) {
        synchronized (Gigya.class) {
            Account account = accounts.get(sessionUid);
            if (account == null) {
                callback.onError(noSession());
                return;
            }
            if (params == null) {
                params = new HashMap<>();
            }
            if (params.containsKey("newPassword")) {
                if (account.password == null || !account.password.equals(params.get("password"))) {
                    callback.onError(error(403042, "Invalid LoginID", "wrong password"));
                    return;
                }
                account.password = String.valueOf(params.get("newPassword"));
            }
            merge(account.profile, params.get("profile"));
            merge(account.data, params.get("data"));
            callback.onSuccess(toAccount(account));
        }
    }

    /**
     * This stub only checks that the loginID exists and sends nothing, whereas the service would
     * also email a password reset link.
     */
    public void forgotPassword(String loginId, GigyaCallback<GigyaApiResponse> callback) {
        synchronized (Gigya.class) {
            if (find(loginId) == null) {
                callback.onError(error(403047, "Login identifier does not exist", "no account has loginID " + loginId));
            } else {
                callback.onSuccess(ok());
            }
        }
    }

    /** Answers accounts.resendVerificationCode (params: regToken) and accounts.getJWT (for the signed-in account). */
    public void send(String api, Map<String, Object> params, GigyaCallback<GigyaApiResponse> callback) {
        synchronized (Gigya.class) {
            // Only these two methods get an answer here, and any other gets error 400006, while
            // the SDK passes any API method name on to the service.
            if (api.equals("accounts.resendVerificationCode")) {
                Object regToken = params == null ? null : params.get("regToken");
                for (Account account : accounts.values()) {
                    if (regToken != null && regToken.equals(account.regToken)) {
                        callback.onSuccess(ok());
                        return;
                    }
                }
                callback.onError(error(400006, "Invalid parameter value", "invalid regToken"));
            } else if (api.equals("accounts.getJWT")) {
                Account account = accounts.get(sessionUid);
                if (account == null) {
                    callback.onError(noSession());
                    return;
                }
                JsonObject json = answer(0, "OK");
                json.addProperty("id_token", jwt(account.uid));
                callback.onSuccess(new GigyaApiResponse(json));
            } else {
                callback.onError(error(400006, "Invalid parameter value", "unknown method " + api));
            }
        }
    }

    public void logout(GigyaCallback<GigyaApiResponse> callback) {
        synchronized (Gigya.class) {
            sessionUid = null;
            callback.onSuccess(ok());
        }
    }

    /** For tests only: stands for the user opening the verification link sent for loginId's account. */
    public void markVerified(String loginId) {
        synchronized (Gigya.class) {
            find(loginId).regToken = null;
        }
    }

    private T toAccount(Account account) {
        JsonObject json = new JsonObject();
        json.addProperty("UID", account.uid);
        json.addProperty("loginProvider", account.provider);
        json.add("profile", account.profile.deepCopy());
        json.add("data", account.data.deepCopy());
        return gson.fromJson(json, accountClass);
    }

    private static Account find(String loginId) {
        for (Account account : accounts.values()) {
            if (account.loginId != null && account.loginId.equalsIgnoreCase(loginId)) {
                return account;
            }
        }
        return null;
    }

    /** Puts each field of value (a Map, JSON text or a JSONObject) into target; a single phone becomes a list of one. */
    private static void merge(JsonObject target, Object value) {
        if (value == null) {
            return;
        }
        JsonElement fields = value instanceof Map ? gson.toJsonTree(value) : JsonParser.parseString(value.toString());
        for (Map.Entry<String, JsonElement> field : fields.getAsJsonObject().entrySet()) {
            JsonElement fieldValue = field.getValue();
            if (field.getKey().equals("phones") && !fieldValue.isJsonArray()) {
                JsonObject phone = new JsonObject();
                if (fieldValue.isJsonObject()) {
                    phone = fieldValue.getAsJsonObject();
                } else {
                    phone.add("number", fieldValue);
                }
                JsonArray phones = new JsonArray();
                phones.add(phone);
                fieldValue = phones;
            }
            target.add(field.getKey(), fieldValue);
        }
    }

    /**
     * The token is signed with HS256 under a random key made once per process, so nothing outside
     * can check it; the service signs its tokens with RS256, which can be checked with its public
     * key.
     */
    private static String jwt(String uid) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject payload = new JsonObject();
        payload.addProperty("iss", "https://" + domain + "/jwt/" + apiKey);
        payload.addProperty("apiKey", apiKey);
        payload.addProperty("sub", uid);
        payload.addProperty("iat", now);
        payload.addProperty("exp", now + 3600);
        String signed = base64Url(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + base64Url(payload.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
            return signed + "." + base64Url(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static GigyaError missing(String loginId, String password) {
        if (loginId == null || loginId.isEmpty()) {
            return error(400002, "Missing required parameter", "Missing required parameter: loginID");
        }
        if (password == null || password.isEmpty()) {
            return error(400002, "Missing required parameter", "Missing required parameter: password");
        }
        return null;
    }

    private static GigyaError noSession() {
        return error(403012, "No valid session", "no account is signed in");
    }

    private static GigyaApiResponse pendingVerification(Account account) {
        JsonObject json = answer(206002, "Account Pending Verification");
        json.addProperty("errorDetails", "the email of loginID " + account.loginId + " is not verified");
        json.addProperty("regToken", account.regToken);
        return new GigyaApiResponse(json);
    }

    private static GigyaError error(int errorCode, String errorMessage, String errorDetails) {
        JsonObject json = answer(errorCode, errorMessage);
        json.addProperty("errorDetails", errorDetails);
        return GigyaError.fromResponse(new GigyaApiResponse(json));
    }

    private static GigyaApiResponse ok() {
        return new GigyaApiResponse(answer(0, "OK"));
    }

    private static JsonObject answer(int errorCode, String statusReason) {
        JsonObject json = new JsonObject();
        json.addProperty("callId", UUID.randomUUID().toString().replace("-", ""));
        json.addProperty("errorCode", errorCode);
        json.addProperty("statusCode", errorCode == 0 ? 200 : errorCode / 1000);
        json.addProperty("statusReason", statusReason);
        if (errorCode != 0) {
            json.addProperty("errorMessage", statusReason);
        }
        return json;
    }

    /** The SDK's objects, looked up by class: here only the Config. */
    public static final class Container {

        private final Map<Class<?>, Object> objects = new HashMap<>();

        private Container() {
            objects.put(Config.class, new Config());
        }

        public <V> V get(Class<V> type) {
            Object object = objects.get(type);
            if (object == null) {
                throw new IllegalArgumentException("no " + type.getName() + " in the container");
            }
            return type.cast(object);
        }
    }

    /** An account as the service stores it. regToken is set while its email is not verified. */
    private static final class Account {

        final String uid = UUID.randomUUID().toString().replace("-", "");
        final String provider;
        final String loginId;
        String password;
        String regToken;
        final JsonObject profile = new JsonObject();
        final JsonObject data = new JsonObject();

        Account(String provider, String loginId, String password) {
            this.provider = provider;
            this.loginId = loginId;
            this.password = password;
        }
    }
}
