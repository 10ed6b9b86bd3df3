/*
 * Runs sign-in as a chain of asynchronous requests, each step started from the callback of the one
 * before. login reaches platformLogin by itself only when the single sign-on names exactly one
 * subscription; platformLogin goes on to authenticate once the EDS login returns code 0; and
 * authenticate may detour through offerDeviceSwap. The three posting steps share json to build
 * their bodies and post to send and parse, and they report only through the caller's
 * LoginResponseHandler, on OkHttp's callback thread. Storage is the shared state: each step writes
 * what the next step or later requests read. switchProfile stands apart and goes through
 * SingleHandler.
 */
package rs.torlabex.move.shared.network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rs.torlabex.move.shared.entities.Device;
import rs.torlabex.move.shared.entities.MtelSSOUser;
import rs.torlabex.move.shared.entities.Profile;
import rs.torlabex.move.shared.entities.responses.AuthenticateResponse;
import rs.torlabex.move.shared.entities.responses.LoginResponse;
import rs.torlabex.move.shared.entities.responses.SwitchProfileResponse;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Constants;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;

/**
 * Signs the user in: at the operator's single sign-on (login), which names the user's
 * subscriptions, then at the platform with one of them (platformLogin: the EDS login gives the
 * EPG address, Authenticate the session and the profiles), and switches between profiles.
 * What it learns is kept in Storage for the other requests.
 */
public class LoginHandler {
    /** the platform password of a subscription signed in through the single sign-on */
    private static final String SUBSCRIPTION_PASSWORD = "1111";

    /**
     * Content type of every body that post sends; switchProfile's body goes through SingleHandler
     * instead.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Outcomes of login and platformLogin. The keys of the map given to
     * onLoginMultipleSubscriptions are what platformLogin takes as user, which is what login
     * itself does when there is only one key.
     */
    public interface LoginResponseHandler {
        void onLoginSuccess(Profile profile);

        void onLoginMultipleProfiles(List<Profile> profiles);

        void onLoginMultipleSubscriptions(Map<String, String> subscriptions);

        void onLoginDeviceSwapNeeded(String deviceName, List<Device> devices);

        void onLoginFailure(int errorCode, String errorMessage);
    }

    /**
     * onSuccess(false): the platform answered, but did not switch (a wrong PIN).
     */
    public interface SwitchProfileResponseHandler {
        void onSuccess(boolean switched);

        void onFailure(int errorCode, String errorMessage);
    }

    /**
     * Continuation that post runs with the parsed body and the raw Response; authenticate needs
     * the Response to read the session cookie from its headers.
     */
    private interface Answer<T> {
        void onAnswer(T answer, Response response);
    }

    public static void login(final String username, String password, final Context context,
                             final LoginResponseHandler handler) {
        // When json returns null it has already reported the failure, so the attempt just ends
        // here.
        String body = json(handler, "username", username, "password", password);
        if (body == null) {
            return;
        }
        Request request = new Request.Builder()
                .url(Http.getUrlBuilderForUrl(Storage.getInstance(context).getLoginUrl()).addPathSegment("SSOLogin").build())
                .post(RequestBody.create(JSON_MEDIA_TYPE, body))
                .build();
        post(request, MtelSSOUser.class, handler, new Answer<MtelSSOUser>() {
            @Override
            public void onAnswer(MtelSSOUser user, Response response) {
                // The username is remembered before the subscriptions are looked at, so it is kept
                // even when the account has none.
                Storage.getInstance(context).setRemeberMeMtelSsoUsername(username);
                Map<String, String> subscriptions = user.flattenSubscriptions();
                // Zero subscriptions end in failure, one goes straight on with its key and
                // SUBSCRIPTION_PASSWORD, and with two or more the caller must choose one and call
                // platformLogin itself.
                if (subscriptions.isEmpty()) {
                    handler.onLoginFailure(Constants.ERROR_NO_SUBSCRIPTIONS, "no subscriptions");
                } else if (subscriptions.size() == 1) {
                    platformLogin(subscriptions.keySet().iterator().next(), SUBSCRIPTION_PASSWORD, context, handler);
                } else {
                    handler.onLoginMultipleSubscriptions(subscriptions);
                }
            }
        });
    }

    public static void platformLogin(final String user, final String password, final Context context,
                                     final LoginResponseHandler handler) {
        final Storage storage = Storage.getInstance(context);
        // A device id is made once, by CommonUtils.randomString(24), and kept in Storage, so later
        // logins send the same physicaldeviceid from authenticate.
        if (storage.getDeviceHardwareId().isEmpty()) {
            storage.setDeviceHardwareId(CommonUtils.randomString(24));
        }
        String body = json(handler, "userid", user);
        if (body == null) {
            return;
        }
        Request request = new Request.Builder()
                .url(Http.getUrlBuilderForLogin(context).build())
                .post(RequestBody.create(JSON_MEDIA_TYPE, body))
                .build();
        post(request, LoginResponse.class, handler, new Answer<LoginResponse>() {
            @Override
            public void onAnswer(LoginResponse login, Response response) {
                // Checked before anything is stored, so a refused EDS login leaves the earlier
                // Storage values in place.
                if (login.getCode() != 0) {
                    handler.onLoginFailure(login.getCode(), login.getMessage());
                    return;
                }
                // The EPG address comes from getEpgUrl, or from getEpgUrlLegacy when the first is
                // null.
                storage.setEpgUrl(login.getEpgUrl() != null ? login.getEpgUrl() : login.getEpgUrlLegacy());
                storage.setEncryptionToken(login.getEncryptionToken());
                storage.setRootCaCertificateUrl(login.getRootCaCertificateUrl());
                storage.setChannelsCategoryId(login.getChannelsCategoryId());
                storage.setVodCategoryId(login.getVodCategoryId());
                // authenticate runs only after these values are stored; its request is built by
                // Http.getEpgRequest from the context.
                authenticate(user, password, context, handler);
            }
        });
    }

    private static void authenticate(final String user, final String password, final Context context,
                                     final LoginResponseHandler handler) {
        final Storage storage = Storage.getInstance(context);
        String body = json(handler, "userid", user, "password", password,
                "physicaldeviceid", storage.getDeviceHardwareId(), "devicename", CommonUtils.getDeviceName(),
                "cnonce", storage.getCnonce());
        if (body == null) {
            return;
        }
        Request request;
        try {
            request = Http.getEpgRequest("Authenticate", body, context);
        } catch (NullPointerException e) {
            handler.onLoginFailure(Constants.ERROR_NETWORK, "no EPG address");
            return;
        }
        post(request, AuthenticateResponse.class, handler, new Answer<AuthenticateResponse>() {
            @Override
            public void onAnswer(AuthenticateResponse authenticate, Response response) {
                // The session cookie is saved before the code is checked, so it is kept on the
                // device-swap path as well; if the cookie comes more than once, the last value
                // wins.
                for (Cookie cookie : Cookie.parseAll(response.request().url(), response.headers())) {
                    if (Constants.PLATFORM_SESSION_COOKIE_NAME.equals(cookie.name())) {
                        storage.setSessionId(cookie.value());
                    }
                }
                // Too many devices is a nonzero code, so it is tested ahead of the general check
                // below, which would otherwise end the login as a failure.
                if (authenticate.getCode() == Constants.ERROR_TO_MANY_DEVICES) {
                    offerDeviceSwap(user, context, handler);
                    return;
                }
                List<Profile> profiles = authenticate.getProfiles();
                // A success code with a null or empty profile list still fails: code 0 with no
                // profiles reaches the handler as onLoginFailure(0, message).
                if (authenticate.getCode() != 0 || profiles == null || profiles.isEmpty()) {
                    handler.onLoginFailure(authenticate.getCode(), authenticate.getMessage());
                    return;
                }
                // Reached only on success; the remembered credentials join user and password with
                // a bar, so user u1 with password 1111 is stored as u1|1111.
                storage.setUserId(user);
                storage.setRemeberMeCredentials(user + "|" + password);
                storage.setProfiles(profiles);
                // Only a lone profile becomes current here; with several, the current profile in
                // Storage stays as it was until the caller picks one.
                if (profiles.size() == 1) {
                    storage.setCurrentProfile(profiles.get(0));
                    handler.onLoginSuccess(profiles.get(0));
                } else {
                    handler.onLoginMultipleProfiles(profiles);
                }
            }
        });
    }

    /**
     * Fetches the account's devices, filters them with MoveUtils.filterDevices and offers them
     * together with this device's name; a failed fetch ends the login with DeviceHandler's code
     * and message.
     */
    private static void offerDeviceSwap(String user, Context context, final LoginResponseHandler handler) {
        DeviceHandler.getDevices(user, context, new DeviceHandler.GetDevicesResponseHandler() {
            @Override
            public void onSuccess(List<Device> devices) {
                handler.onLoginDeviceSwapNeeded(CommonUtils.getDeviceName(), MoveUtils.filterDevices(devices));
            }

            @Override
            public void onFailure(int errorCode, String message) {
                handler.onLoginFailure(errorCode, message);
            }
        });
    }

    public static void switchProfile(final Profile profile, String pin, final Context context,
                                     final SwitchProfileResponseHandler handler) {
        // The body is built here rather than by json, because json reports its failures to a
        // LoginResponseHandler.
        JSONObject body = new JSONObject();
        try {
            body.put("id", profile.getId()).put("password", pin);
        } catch (JSONException e) {
            handler.onFailure(Constants.ERROR, e.getMessage());
            return;
        }
        SingleHandler.get("SwitchProfile", body.toString(), context, new BaseResponseHandlerGeneric<SwitchProfileResponse>() {
            @Override
            public void onGetSuccess(SwitchProfileResponse response) {
                Le.d("SwitchProfile %s", response);
                // Storage changes only on code 0, so a refused switch keeps the old profile and
                // the old last watched channel.
                if (response.getCode() == 0) {
                    Storage storage = Storage.getInstance(context);
                    storage.setCurrentProfile(profile);
                    storage.setLastWatchedChannelNumberFromPlatform(response.getLastChannelNumber());
                }
                handler.onSuccess(response.getCode() == 0);
            }

            @Override
            public void onGetFailure(int errorCode, String message) {
                handler.onFailure(errorCode, message);
            }
        });
    }

    /** A JSON object of the given names and values; null, told to the handler, if it can't be made. */
    private static String json(LoginResponseHandler handler, String... namesAndValues) {
        JSONObject object = new JSONObject();
        try {
            // Arguments are taken in pairs, name then value, so their count must be even:
            // ("userid", "u1") gives {"userid":"u1"}.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                object.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            handler.onLoginFailure(Constants.ERROR_PARSING, e.getMessage());
            return null;
        }
        return object.toString();
    }

    /**
     * Sends the request; a failed transfer, an HTTP error status (401: wrong user or password) and
     * an answer that can't be read go to the handler as login failures.
     */
    private static <T> void post(Request request, final Class<T> type, final LoginResponseHandler handler,
                                 final Answer<T> answer) {
        Http.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed transfer, such as no connection or a timeout, ends the attempt with
                // ERROR_NETWORK and the exception's message.
                handler.onLoginFailure(Constants.ERROR_NETWORK, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The HTTP status becomes the error code, so handlers receive HTTP codes and
                // platform codes in the same parameter.
                if (!response.isSuccessful()) {
                    handler.onLoginFailure(response.code(), response.message());
                    return;
                }
                T parsed;
                try {
                    // Any exception while reading or parsing the body, not only a syntax error, is
                    // reported as ERROR_PARSING.
                    parsed = MoveUtils.getModifiedGson().fromJson(response.body().charStream(), type);
                } catch (Exception e) {
                    handler.onLoginFailure(Constants.ERROR_PARSING, e.getMessage());
                    return;
                }
                // The continuation runs on the OkHttp callback thread, so every handler call made
                // from it arrives off the main thread.
                answer.onAnswer(parsed, response);
            }
        });
    }
}
