/*
 * Chooses and builds a player for a URL. createInner has parserUrl classify the URL into a
 * content-type constant, maps the codec mode to a soft-decode flag, and returns a PEDashPlayer,
 * PEHSSPlayer or PowerPlayer. Along the way it logs component versions through getDmpVersion and
 * writes a diagnostic trace. The static block only warns when DmpBase reports a failed library
 * load, and the private constructor keeps the class from being instantiated.
 */
package com.huawei.playerinterface;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.PEPlayerInterface.PEPlayer;
import com.huawei.ca.OTTCA;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.ott.eop.OTTEop;
import com.huawei.so.OTTProxy;

import java.util.Locale;

public final class DmpFactory {
    public static final String HAPLAYER_VERSION_PRERELEASE = "prerelease";
    public static final String HAPLAYER_VERSION_DEBUG = "debug";
    /**
     * TAG defnines the TAG
     */
    public static final String TAG = "HAPlayer_MediaFactory";

    /**
     * HA_OK indicate the operation if success
     */
    public static final int HA_OK = 0;
    /**
     * HA_ERR indicate the operation if error
     */
    public static final int HA_ERR = -1;
    /**
     * HA_NO_SUPPORT indicate the operation is not supported
     */
    public static final int HA_NO_SUPPORT = HA_ERR + 2;

    private static final int CONTENT_FILE = 106;
    private static final int CONTENT_VFILE = 105;
    private static final int CONTENT_MP4 = 104;
    private static final int CONTENT_OTHER = 103;
    public static final int CONTENT_DASH = 102;
    /**
     * CONTENT_HSS
     */
    public static final int CONTENT_HSS = 101;
    /**
     * CONTENT_HLS
     */
    public static final int CONTENT_HLS = 100;
    /**
     * parserUrl never returns this value; an empty or unrecognised URL yields CONTENT_OTHER
     * instead.
     */
    public static final int CONTENT_UNKOWN = HA_ERR;

    /**
     * AUTO shares the value 0 with HA_OK; createInner leaves the soft flag at 0 for it, as it does
     * for PE, PE_SKIA and any unknown mode.
     */
    public static final int PLAYER_CODEC_AUTO = HA_OK;
    public static final int PLAYER_CODEC_PE = 0x00000001;
    public static final int PLAYER_CODEC_MEDIACODE = 0x00000002;
    /**
     * mwp play code.
     */
    public static final int PLAYER_CODEC_PE_SKIA = 0x00000005;

    /**
     * warn if dmpbase failed to load
     */
    static {
        if (!DmpBase.isLibSuccess()) {
            Log.w(TAG, "DmpBase is loaded fail");
        }
    }

    private DmpFactory() {

    }

    /**
     * create Player
     *
     * @param context
     *            context
     * @param codecmode
     *            codecmode
     * @param url
     *            url
     * @return DmpPlayer
     */
    public static DmpPlayer createInner(Context context, int codecmode, String url) {
        PlayerLog.i(TAG, "HAPlayer create codecMode: " + codecmode + " url:" + url);
        // The URL is classified first; getDmpVersion is called only for its version log line, and
        // its return value is discarded.
        int mediaType = parserUrl(url);
        getDmpVersion();
        PlayerLog.i(TAG, "HAPlayer create valid codecMode: " + codecmode + " mediaType:" + mediaType);
        DmpBase.writeDiagTrace(1001, "|" + codecmode + "|");
        PlayerLog.i(TAG, "HAPlayer create epp isLoaded: " + OTTProxy.isLoaded());

        // only the MediaCodec mode sets the soft flag
        int softFlag = 0;

        switch (codecmode) {
            case PLAYER_CODEC_AUTO:
                break;
            case PLAYER_CODEC_PE:
                break;
            case PLAYER_CODEC_MEDIACODE:
                softFlag = 1;
                break;
            case PLAYER_CODEC_PE_SKIA:
                break;
            default:
                break;
        }

        PlayerLog.i(TAG, "HAPlayer create mediaType: " + mediaType);
        switch (mediaType) {
            case CONTENT_DASH:
                return new PEDashPlayer(context, softFlag);
            case CONTENT_HSS:
                return new PEHSSPlayer(context, softFlag);

            case CONTENT_MP4:
            case CONTENT_VFILE:
            case CONTENT_FILE:
                return new PowerPlayer(context, softFlag, 0);
            case CONTENT_HLS:
                // fall through
            case DmpFactory.CONTENT_OTHER:
                // fall through
            default:
                return new PowerPlayer(context, softFlag, 1);
        }
    }

    /**
     * get Dmp Version
     *
     * @return String
     */
    public static String getDmpVersion() {
        String dmpbaseVer = DmpBase.getDmpBaseVer();
        String eppVer = OTTProxy.getVer();

        PlayerLog.i("DmpPlayer Version:", "version: DmpPlayer(20.0.11.63)"
        					+ " PE(" + PEPlayer.pePlayer_GetVersion() + ")"
                            + " EPP(" + eppVer + ")"
                            + " OTTCA(" + OTTCA.getVer() + ")"
                            + " DmpBase(" + dmpbaseVer + ")"
        );

        // Returns the fixed version string, the same one getHAPlayerVersion returns, whatever the
        // component queries above report.
        return "20.0.11.63";
    }

    /**
     * parser url
     *
     * @param url
     *            url
     * @return int
     */
    private static int parserUrl(String url) {
        // A null or empty URL does not stop creation: it is classified as CONTENT_OTHER, which
        // createInner turns into a PowerPlayer with third argument 1.
        if (TextUtils.isEmpty(url)) {
            PlayerLog.e(TAG, "HAPlayer parserUrl is null! ");
            return DmpFactory.CONTENT_OTHER;
        }

        int type = DmpFactory.CONTENT_OTHER;

        // The query is cut before the suffix tests, so "x.m3u8?token=1" still ends in .m3u8.
        // Lowercasing with the default locale lets ".MPD" or "/Manifest" match too.
        url = removeQuery(url);
        url = url.trim().toLowerCase(Locale.getDefault());

        if (url.startsWith("offline://")) {
            // For offline URLs the lowercased remainder is resolved through OTTEop, and the
            // returned URL is classified as is, without removing its query or lowercasing it
            // again.
            url = OTTEop.eopGetPlayUrl(url.substring("offline://".length()));
        }

        if (url.indexOf("http://") != -1 || url.indexOf("https://") != -1) {
            if (url.endsWith(".m3u8")) {
                type = DmpFactory.CONTENT_HLS;
            } else if (url.endsWith("/manifest")) {
                type = DmpFactory.CONTENT_HSS;
            } else if (url.endsWith(".mpd")) {
                type = DmpFactory.CONTENT_DASH;
            } else if (url.endsWith(".mp4")) {
                type = DmpFactory.CONTENT_MP4;
            } else {
                type = DmpFactory.CONTENT_OTHER;
            }
        } else if (url.startsWith("vfile:")) {
            type = DmpFactory.CONTENT_VFILE;
        } else if (url.startsWith("file:")) {
            type = DmpFactory.CONTENT_FILE;
        }

        return type;
    }

    /**
     * remove the query
     *
     * @param url
     *            url
     * @return url
     */
    private static String removeQuery(String url) {
        // Cuts at the first '?': "a.mpd?x=1&y=2" becomes "a.mpd", and a URL without '?' is
        // returned unchanged.
        int endpos = url.indexOf('?');
        if (endpos >= 0) {
            return url.substring(0, endpos);
        } else {
            return url;
        }
    }

    /**
     * get HA Player Version
     *
     * @return String
     */
    public static String getHAPlayerVersion() {
        return "20.0.11.63";
    }
}
