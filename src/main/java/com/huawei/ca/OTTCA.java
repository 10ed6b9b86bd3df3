/*
 * Static Java front end for a native content-protection library. A static initializer loads "curl"
 * and then the OttCaInterface library, recording whether the second load succeeded in loaded. Each
 * native-backed wrapper checks loaded first and then either forwards to its native method or logs
 * a warning and returns -1; getVer returns "not support" instead, and playReadySetPara just
 * returns. getPlayConfig uses no native code: it reads output-protection flags from a JSON string
 * and picks one of the four play modes.
 */
package com.huawei.ca;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.PEPlayerInterface.PEOttCaConfig;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.loadlibrary.LoadLibExceptionManager;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java interface of otta ca
 *
 */
public final class OTTCA {
    static final String TAG = "HAPlayer_ottca";

    static final String LIBOTTCA = "OttCaInterface";

    public static final int NOVEL_PARAM_SERVER = 0;

    public static final int NOVEL_PARAM_DATA = 1;

    public static final int PLAYREADY_REQ_LICENSE_HEADER = 0;

    public static final int PLAYREADY_REQ_LICENSE_CDATA = 1;

    public static final int PLAYREADY_LICENSE_SERVER_URL = 2;

    public static final int PLAYREADY_LICENSE_SERVER_WHITELIST = 3;

    public static final int NORMAL_PLAY = 0;

    public static final int DROP_BITRATE = 1;

    public static final int BAN_OUT_DISPLAY = 2;

    public static final int PLAY_ERROR = 3;

    /**
     * Set once in the static initializer; while false, every native-backed wrapper returns its
     * failure value without touching native code.
     */
    private static boolean loaded = false;

    private static final String HDCP = "hdcp_enabled";

    private static final String ANTI_MIRRORING = "anti_mirroring_enabled";

    private static final String CIT_DIGITAL_ENABLED = "cit_digital_enabled";

    private static final String BEST_EFFPRT_ENABLE = "best_effort_enabled";

    static {
        // curl is loaded directly with System.loadLibrary before the CA library, so a failure here
        // throws out of the static block instead of just leaving loaded false.
        System.loadLibrary("curl");
        Log.i(TAG, "OTTCA begin load static code.");
        loaded = LoadLibExceptionManager.loadLib(LIBOTTCA);
        Log.i(TAG, "load library" + LIBOTTCA + ",loaded =" + loaded);
    }

    private OTTCA() {

    }

    public static String getVer() {
        if (loaded) {
            return nativeGetOTTCAVer();
        } else {
            return "not support";
        }
    }

    public static int playReadyGetLicense(String filePath) {
        if (loaded) {
            return nativeGetLicense(filePath);
        } else {
            PlayerLog.w(TAG, "playReadyGetLicense fail (load lib fail)");
            return -1;
        }
    }

    public static int playReadyJoinDomain(String filePath, String customData, String localPath) {
        if (loaded) {
            return nativeJoinDomain(filePath, customData, localPath);
        } else {
            PlayerLog.w(TAG, "joinDomain fail (load lib fail)");
            return -1;
        }
    }

    public static int playReadyLeaveDomain(String filePath, String customData, String localPath) {
        if (loaded) {
            return nativeLeaveDomain(filePath, customData, localPath);
        } else {
            PlayerLog.w(TAG, "leaveDomain fail (load lib fail)");
            return -1;
        }
    }

    public static int playReadyGetRootLicense(String filePath, String customData, String localPath,
                                              String customDataType) {
        if (loaded) {
            return nativeGetRootLicense(filePath, customData, localPath, customDataType);
        } else {
            PlayerLog.w(TAG, "getRootLicense fail (load lib fail)");
            return -1;
        }
    }

    /**
     * A null param is skipped without any log, so only the not-loaded case leaves a warning.
     */
    public static void playReadySetPara(int paramType, String param) {
        if (loaded) {
            if (param != null) {
                nativeSetDrmPara(paramType, param);
            }
        } else {
            PlayerLog.w(TAG, "SetPlayReadyPara fail (load lib fail)");
        }
    }

    public static int setNovelServer(String server) {
        if (loaded) {
            // The server is sent as UTF-8 bytes; a null server throws NullPointerException once
            // the library is loaded.
            byte[] serverBytes = server.getBytes(Charset.forName("UTF-8"));
            // The byte count is cast to short, so lengths above 32767 wrap: 40000 bytes is passed
            // as 40000 - 65536 = -25536.
            return nativeSetNovelPara(NOVEL_PARAM_SERVER, serverBytes, (short) serverBytes.length);
        } else {
            PlayerLog.w(TAG, "setNovelServer fail (load lib fail)");
            return -1;
        }
    }

    public static int setNovelData(byte[] novelData) {
        if (loaded) {
            // Same short-length cast as setNovelServer; novelData must be non-null when the
            // library is loaded.
            return nativeSetNovelPara(NOVEL_PARAM_DATA, novelData, (short) novelData.length);
        } else {
            PlayerLog.w(TAG, "setNovelData fail (load lib fail)");
            return -1;
        }
    }

    public static int registNovel(int operation) {
        if (loaded) {
            // Any positive operation registers; zero or a negative value unregisters.
            if (operation > 0) {
                return nativeRegNovel();
            } else {
                return nativeUnReg();
            }
        } else {
            PlayerLog.w(TAG, "registNovel fail (load lib fail)");
            return -1;
        }
    }

    protected static native String nativeGetOTTCAVer();

    protected static native int nativeGetLicense(String filePath);

    protected static native int nativeJoinDomain(String filePath, String customData, String localPath);

    protected static native int nativeLeaveDomain(String filePath, String customData, String localPath);

    protected static native int nativeGetRootLicense(String filePath, String customData, String localPath,
                                                     String customDataType);

    protected static native void nativeSetDrmPara(int paramType, String param);

    protected static native int nativeSetNovelPara(int paramType, byte[] paramData, short length);

    protected static native int nativeRegNovel();

    protected static native int nativeUnReg();

    protected static native int nativeRegVmx(String server, String caDir, String deviceName, String pubKeyPwd);

    public static int vmxRegister(PEOttCaConfig params) {
        // params must be non-null, since its toString is logged before any check.
        PlayerLog.i(TAG, "vmxRegister para, server:" + params.toString());

        // Argument checks run before the loaded check, so an empty field returns -1 whether or not
        // the library is present.
        if (TextUtils.isEmpty(params.server) || TextUtils.isEmpty(params.companyName) || TextUtils
                .isEmpty(params.deviceId) || TextUtils.isEmpty(params.storePath)) {
            PlayerLog.e(TAG, "vmxRegister fail para err");
            return -1;
        }

        if (loaded) {
            // Passed by position: storePath fills caDir, companyName fills deviceName and deviceId
            // fills pubKeyPwd.
            return nativeRegVmx(params.server, params.storePath, params.companyName, params.deviceId);
        } else {
            PlayerLog.e(TAG, "vmxRegister fail ca loaded fail");
            return -1;
        }
    }

    /**
     * Null or empty input, and an empty object "{}", give NORMAL_PLAY; malformed JSON throws
     * JSONException from the JSONObject constructor.
     */
    public static int getPlayConfig(String params) throws JSONException {
        if (TextUtils.isEmpty(params)) {
            return NORMAL_PLAY;
        }
        JSONObject playpara = new JSONObject(params);
        int int_params_num = playpara.length();
        if (int_params_num > 0) {
            // get throws JSONException for a missing key, so any non-empty object must contain all
            // three of these keys; Boolean.valueOf is true only for the text "true" in any letter
            // case.
            boolean hdcp = Boolean.valueOf(playpara.get(HDCP).toString());
            boolean antimirroing = Boolean.valueOf(playpara.get(ANTI_MIRRORING).toString());
            boolean keyValid = Boolean.valueOf(playpara.get(BEST_EFFPRT_ENABLE).toString());
            // Trace: hdcp true on SDK 17 or later gives BAN_OUT_DISPLAY. Below 17,
            // cit_digital_enabled (required only on this path) true gives DROP_BITRATE, otherwise
            // best_effort false gives PLAY_ERROR and best_effort true falls through to
            // NORMAL_PLAY.
            if (hdcp || antimirroing) {
                if (Build.VERSION.SDK_INT >= 17) {
                    return BAN_OUT_DISPLAY;
                } else {
                    boolean citDigital = Boolean.valueOf(playpara.get(CIT_DIGITAL_ENABLED).toString());
                    if (citDigital) {
                        return DROP_BITRATE;
                    } else if (!keyValid) {
                        return PLAY_ERROR;
                    }
                }
            }
        }

        return NORMAL_PLAY;
    }
}
