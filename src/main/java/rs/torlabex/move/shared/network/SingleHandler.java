/*
 * Sends one action request to the server with OkHttp and turns the reply into callback calls,
 * logging in again once when the server returns a negative code. The generic get parses the body
 * text into the callback's declared type, and the String get enters the core method with retry
 * enabled. The core builds the request with Http.getEpgRequest, enqueues it, then checks the HTTP
 * status and the body's code. A negative code triggers a login with stored credentials, possibly a
 * profile switch, and one repeat of the same request with retry off, so a second negative code
 * ends in failure instead of looping.
 */
package rs.torlabex.move.shared.network;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import rs.torlabex.move.shared.entities.Device;
import rs.torlabex.move.shared.entities.Profile;
import rs.torlabex.move.shared.entities.responses.BasicResponse;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;

public class SingleHandler
{
    /**
     * Parsing errors reach onGetFailure with -130, including the case where the callback's type
     * argument cannot be found.
     */
    public static void get(String action, String body, Context context, BaseResponseHandlerGeneric callback)
    {
        get(action, body, context, new BaseResponseHandlerString()
        {
            @Override
            public void onGetSuccess(String response)
            {
                try
                {
                    // The target type is read by reflection from the first generic interface of
                    // the callback's class, so that class must directly implement a parameterized
                    // type; otherwise the cast or the index throws, and the catch reports -130.
                    Type baseType = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                    Object object = MoveUtils.getModifiedGson().fromJson(response, baseType);
                    // An exception thrown by callback.onGetSuccess itself is caught below as well,
                    // so the same callback can then also receive onGetFailure(-130).
                    callback.onGetSuccess(object);

                }
                catch (Exception exception)
                {
                    Le.e(String.format("%s network could not parse body code exception (%s)", action, exception.getMessage()));
                    callback.onGetFailure(-130, exception.getMessage());
                }
            }

            @Override
            public void onGetFailure(int code, String message)
            {
                // Failure codes from the core method pass through unchanged.
                callback.onGetFailure(code, message);
            }
        });
    }

    public static void get(String action, String body, Context context, BaseResponseHandlerString handler)
    {
        get(action, body, true, context, handler);
    }

    /**
     * retry is true only on the first attempt; every re-login path calls back in with false.
     */
    static void get(String action, String body, boolean retry, Context context, BaseResponseHandlerString callback)
    {
        Le.d("Starting /" + action);

        try
        {
            // A NullPointerException while the request is built is caught at the bottom and
            // reported as -110, the same code as a network failure, with no request sent.
            Request request = Http.getEpgRequest(action, body, context);

            // enqueue returns at once; the callbacks below run later on OkHttp's dispatcher
            // thread, so callers must move to their own thread for UI work.
            Http.client().newCall(request).enqueue(new Callback()
            {
                @Override
                public void onFailure(Call call, IOException exception)
                {
                    // Transport errors such as no connection or a timeout get -110 with the
                    // IOException message.
                    callback.onGetFailure(-110, exception.getMessage());
                }

                @Override
                @SuppressLint("DefaultLocale")
                public void onResponse(Call call, Response response)
                {
                    // Non-2xx HTTP statuses go to onGetFailure with the HTTP code itself and are
                    // never parsed; the response is closed.
                    if (!response.isSuccessful())
                    {
                        // Only the code tells these failures apart; the message given to the
                        // callback is a fixed text.
                        Le.e(action + " network error response code: " + response.code());
                        response.close();
                        callback.onGetFailure(response.code(), "err!!!");
                        return;
                    }

                    try
                    {
                        Gson gson = MoveUtils.getModifiedGson();

                        try
                        {
                            // Read the body once; it is parsed here and passed on as a string
                            String bodyString = CommonUtils.readerToString(response.body().charStream());
                            // The body is parsed as BasicResponse only to read its code, and the
                            // same string is later passed on untouched, so typed parsing happens
                            // in the caller. An empty body parses to null, and getCode then throws
                            // into the -130 branch.
                            BasicResponse basicResponse = gson.fromJson(bodyString, BasicResponse.class);
                            Le.d(action + " getting response success code %d errorCode %d", basicResponse.getCode(), basicResponse.getErrorCode());

                            // Only a negative code is treated as a lost session; zero and positive
                            // codes are passed on as success for the caller to check.
                            if (basicResponse.getCode() < 0)
                            {
                                if (retry)
                                {
                                    Storage storage = Storage.getInstance(context);
                                    // Credentials are stored as two parts joined by a literal
                                    // pipe; \Q|\E quotes it, since a bare | in a regex means
                                    // alternation, so "a|b" yields a and b. Without a pipe, index
                                    // [1] throws and the call ends in -130.
                                    String credentials = storage.getRemeberMeCredentials();
                                    if (credentials != null)
                                    {
                                        LoginHandler.platformLogin(credentials.split("\\Q|\\E")[0], credentials.split("\\Q|\\E")[1], context, new LoginHandler.LoginResponseHandler()
                                        {
                                            // A single profile means the session is back; the
                                            // original request is repeated once with retry off.
                                            @Override
                                            public void onLoginSuccess(Profile profile)
                                            {
                                                Le.d("relogin success - login with one profile");
                                                get(action, body, false, context, callback);
                                            }

                                            @Override
                                            public void onLoginMultipleProfiles(List<Profile> profiles)
                                            {
                                                Le.d("relogin success - login with multiple profilesmulti");
                                                // With several profiles, the stored current profile
                                                // is switched to before the repeat; the
                                                // allDatesMustBeFresh flag is not used here.
                                                LoginHandler.switchProfile(storage.getCurrentProfile(), null, context, new LoginHandler.SwitchProfileResponseHandler()
                                                {
                                                    @Override
                                                    public void onSuccess(boolean allDatesMustBeFresh)
                                                    {
                                                        Le.d("relogin success - switch profile");
                                                        get(action, body, false, context, callback);
                                                    }

                                                    @Override
                                                    public void onFailure(int statusCode, String message)
                                                    {
                                                        Le.d("relogin fail - switch profile");
                                                        callback.onGetFailure(statusCode, message);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onLoginMultipleSubscriptions(Map<String, String> subs)
                                            {
                                                // Several subscriptions need the user's choice,
                                                // so the call fails as the other re-login paths do.
                                                Le.e("relogin fail - multiple subscriptions");
                                                callback.onGetFailure(-150, "could not relogin got multiple subscriptions");
                                            }

                                            // A needed device swap also ends in -150, as does a
                                            // failed login, so callers tell them apart only by the
                                            // message.
                                            @Override
                                            public void onLoginDeviceSwapNeeded(String platformToken, List<Device> devices)
                                            {
                                                Le.e("relogin fail - login");
                                                callback.onGetFailure(-150, "could not relogin got multiple devices");
                                            }

                                            @Override
                                            public void onLoginFailure(int statusCode, String message)
                                            {
                                                Le.e("relogin fail - login");
                                                // For login status 7 with message bad the text reads
                                                // "could not relogin got 7 bad".
                                                callback.onGetFailure(-150, "could not relogin got " + statusCode + " " + message);
                                            }
                                        });
                                    }
                                    else
                                    {
                                        // Without saved credentials no login is tried, and the
                                        // call fails with -150.
                                        callback.onGetFailure(-150, "could not relogin, no credentials");
                                    }
                                }
                                else
                                {
                                    // Reached when the repeated request also returns a negative
                                    // code; failing here stops an endless cycle of login and
                                    // retry.
                                    Le.e("relogin fail - infinite loop");
                                    callback.onGetFailure(-150, "already tried once");
                                }
                            }
                            else
                            {
                                // The raw body string is passed on, and callers decide what a zero
                                // or positive code means.
                                callback.onGetSuccess(bodyString);
                            }
                        }
                        catch (Exception exception)
                        {
                            Le.e(String.format("%s network could not parse body code (%d) exception (%s)", action, response.code(), exception.getMessage()));
                            // Also reached if the callback's own onGetSuccess throws, or if
                            // starting the re-login throws.
                            callback.onGetFailure(-130, exception.getMessage());
                        }
                    }
                    catch (Exception e)
                    {
                        Le.d(String.format(action + " network could not parse body code (%d) exception (%s)", response.code(), e.getMessage()));
                        // Outer guard for errors outside the inner block, such as getting the Gson
                        // instance, reported with the same -130 code.
                        callback.onGetFailure(-130, e.getMessage());
                    }
                }
            });
        }
        catch (NullPointerException e)
        {
            Le.e("could not create request, probably epg url is not OK", e);
            callback.onGetFailure(-110, e.getMessage());
        }
    }
}
