/*
 * DASH variant of PowerPlayer: it builds the parent with third argument 1, marks mediaType as
 * DASH, passes URLs through formatUrl, and overrides seeking, the time-zone setting and start.
 * seekToOnly rejects content types 1 and 3 as ads and handles 0 and 2. start plays types 0 and 2,
 * only notifies for type 1, and does nothing for other types.
 */
package com.huawei.playerinterface;

import android.content.Context;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;

public class PEDashPlayer extends PowerPlayer {

    /**
     * TAG.
     */
    private static final String TAG = "Haplayer_PEDashPlayer";

    /**
     * constructor.
     */
    public PEDashPlayer(Context context, int softFlag) {
        super(context, softFlag, 1);
        mediaType = NetMedia.DASH;
        PlayerLog.i(TAG, "create PEDashPalayer object");
    }

    /**
     * seek to destination position.
     *
     * @param msec
     *            destination position ,unit millisecond.
     */
    @Override
    protected void seekToOnly(final int msec) {
        PlayerLog.d(TAG, "seekToOnly(): timeStamp =" + msec);
        // content types 3 and 1 are ads
        if (playerPara.getContentType() == 3 || playerPara.getContentType() == 1) {
            PlayerLog.i(TAG, "AD player not support seek");
            return;
        }

        PlayerLog.d(TAG, "seekTo(): playerPara.contentType " + playerPara.getContentType());
        final int timeStamp;
        // A target of 2 or less is kept as is, so 0 stays 0, while 5000 becomes 4999.
        if (msec > 2) { // step back by 1 ms
            timeStamp = msec - 1;
	    } else {
            timeStamp = msec;
	    }

        // Seek start is announced and message 3 is sent before the content type is checked, so
        // types other than 0 and 2 also emit them but receive no message 4.
        notifySeekStart(this);
        sendMessage(3, 0, 0, null);

        // live stream: seek back from the end of the window
        if (playerPara.getContentType() == 2) {
            // The clamp tests msec, not timeStamp. Example: duration 60000 and msec 5000 give
            // rewindDuration 4999 and a seek to 55001; msec 50 gives 100 and a seek to 59900.
            int rewindDuration = timeStamp;
            if (msec < 100) {
                rewindDuration = 100;
            }
            int pos = pePlayer.pePlayer_SeekTo(playerPara.getDuration() - rewindDuration);
            // A return of 0 counts as success and records the rewind as both the seek offset and
            // the live offset. On failure message 3 is resent with 100, and message 4 follows in
            // either case.
            if (pos == 0) {
                playerPara.setSeekOffset(rewindDuration);
                updateLiveOffset(rewindDuration);
            } else {
                PlayerLog.d(TAG, "seekTo failed");
                sendMessage(3, 100, 0, null);
            }
            sendMessage(4, 0, 0, null);
        } else if (playerPara.getContentType() == 0) {
            // For VOD the seek result is ignored and the target is not clamped to the duration.
            pePlayer.pePlayer_SeekTo(timeStamp);
            playerPara.setSeekOffset(timeStamp);
            PlayerLog.d(TAG, "seekTo():vod send seekcomplete to listener");
            sendMessage(4, 0, 0, null);
        }
    }

    /**
     * Passes the time zone offset in seconds to the PE player.
     */
    @Override
    protected void setTimeZoneSecond(final int timeZone) {
        PlayerLog.i(TAG, "setPe PE_CONFIG_SET_TIME_ZONE_SECOND:" + timeZone);

        pePlayer.pePlayer_SetParam(512873421, timeZone);
    }

    /**
     * Sets the data source (file-path or URL) to use.
     *
     * @param url
     *            the path of the file, or the http/rtsp URL of the stream you
     *            want to play
     */
    @Override
    public void setDataSource(String url) {

        super.setDataSource(formatUrl(url));
    }

    /**
     * start player.
     */
    @Override
    public void start() {
        PlayerLog.d(TAG, " start()");
        DmpBase.writeDiagTrace(1009, "|");

        if (null == pePlayer) {
            PlayerLog.e(TAG, " start() :failed, pePlayer is null");
            DmpBase.writeDiagTrace(1113, "|");
            return;
        }

        // The started flag is set before the readiness check, so a start requested early is
        // recorded even though nothing plays yet.
        playerPara.setStarted(true);

        // 100: prepared, 4: PE player already playing
        if (videoDownloadStatus >= 100 && pePlayer.pePlayer_GetState() != 4) {
            PlayerLog.d(TAG, " start():playerState = " + pePlayer.pePlayer_GetState());

            switch (playerPara.getContentType()) {
            case 0:
                PlayerLog.d(TAG, " start():playerstate is PEState.PE_STATE_PAUSE,call -> playerClient.PEPlayer_Play();");
                pePlayer.pePlayer_Play();
                notifyStartPlaying(this);
                break;
            // Content type 1 only notifies listeners and does not call pePlayer_Play.
            case 1:
                notifyStartPlaying(this);
                break;
            case 2:
                // Live playback resumes at 0 if the position is past the duration, at duration - 1
                // if it is 0, and otherwise where it is; it then marks live playback as started.
                if (getPlayPosition() > playerPara.getDuration()) {
                    PlayerLog.d(TAG, " start():position:" + getPlayPosition() + " duration:" + playerPara.getDuration());
                    pePlayer.pePlayer_SeekTo(0);
                } else if (getPlayPosition() == 0) {
                    pePlayer.pePlayer_SeekTo(playerPara.getDuration() - 1);
                }
                pePlayer.pePlayer_Play();
                setLiveStarted(true);
                notifyStartPlaying(this);
                break;
            default:
                break;
            }
        }
    }

}
