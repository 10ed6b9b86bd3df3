/*
 * Shared constants: negative internal error codes, large positive server error codes, an activity
 * request id, metadata strings, bundle keys and a session cookie name.
 */
package rs.torlabex.move.shared.misc;

public class Constants {
    /**
     * Internal codes are negative and spaced ten apart, so sub-codes such as ERROR_NETWORK_REGION
     * fit between them.
     */
    public static final int ERROR = -100;
    public static final int ERROR_NETWORK = -110;
    /**
     * Derived from the network code: -110 - 1 gives -111.
     */
    public static final int ERROR_NETWORK_REGION = ERROR_NETWORK - 1;
    public static final int ERROR_TIMEOUT = -120;
    public static final int ERROR_PARSING = -130;
    public static final int ERROR_FETCH = -140;
    public static final int ERROR_RELOGIN = -150;
    public static final int ERROR_NO_SUBSCRIPTIONS = -160;

    // Error codes
    public static final int ERROR_TO_MANY_DEVICES = 33619984;
    public static final int ERROR_DEVICE_REPLACE_MAXED_OUT = 85983300;
    public static final int ERROR_UNKNOWN_PROFILE = 67174404;

    // Activity Ids
    public static final int PURCHASE_ACTIVITY_ID = 111;

    // Metadata info
    public static final String LT = "ACMESOFT-telco-MOVE";
    public static final String HUAWEI_CODE = "99991231";

    // Bundles
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_PRODUCT = "product";
    public static final String KEY_SHOW = "show";
    public static final String KEY_PLAY_URL = "play_url";
    public static final String KEY_POSITION = "position";
    public static final String KEY_PURCHASE_RESULT = "result";

    public static final String KEY_VOD = "VOD";

    /**
     * JSESSIONID is the standard Java servlet session cookie name.
     */
    public static final String PLATFORM_SESSION_COOKIE_NAME = "JSESSIONID";

    public static final String ID_ALL = "id_all";
    /**
     * Unlike the other members this field is not final, so any code can reassign the pattern at
     * runtime.
     */
    public static String patternHhMm = "HH:mm";

}
