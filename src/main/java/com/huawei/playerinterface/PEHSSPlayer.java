package com.huawei.playerinterface;

import android.content.Context;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;

public class PEHSSPlayer extends PowerPlayer {

    /**
     * TAG defines the tag
     */
    private static final String TAG = "HAPlayer_PEHSSPlayer";

    /**
     * constructor
     */
    public PEHSSPlayer(Context context, int softFlag) {
        super(context, softFlag, 1);
    }

    /**
     * seek to destination position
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
        // Targets above 2 ms are moved back 1 ms; smaller ones pass unchanged.
        if (msec > 2) { // step back by 1 ms
            timeStamp = msec - 1;
        } else {
            timeStamp = msec;
        }

        notifySeekStart(this);
        sendMessage(3, 0, 0, null);

        // live stream: shift the target by the current catch-up position
        if (playerPara.getContentType() == 2) {
            // Live seek target is shifted by the PE catch-up value, e.g. timeStamp 5000, catch-up
            // 9000, duration 10000 gives 3999.
            int curCatchup = (Integer) pePlayer.pePlayer_GetInfo(243122910);
            updateLiveOffset(timeStamp);
            int realTime = timeStamp + (curCatchup - playerPara.getDuration() - 1);
            pePlayer.pePlayer_SeekTo(realTime);
            sendMessage(4, 0, 0, null);
        } else if (playerPara.getContentType() == 0) {
            int realTime = timeStamp;
            // VOD seeks are capped at 1 s before the end, e.g. duration 60000 caps targets at
            // 59000.
            if (timeStamp > playerPara.getDuration() - 1000) {
                realTime = playerPara.getDuration() - 1000;
            }
            pePlayer.pePlayer_SeekTo(realTime);
            playerPara.setSeekOffset(realTime);
            PlayerLog.d(TAG, "seekTo():vod send seekcomplete to listener");
            sendMessage(4, 0, 0, null);
        }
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
     * start player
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

        playerPara.setStarted(true);

        // 100: prepared, 4: PE player already playing
        if (videoDownloadStatus >= 100 && pePlayer.pePlayer_GetState() != 4) {
            PlayerLog.d(TAG, " start():playerState = " + pePlayer.pePlayer_GetState());

            switch (playerPara.getContentType()) {
            case 0:
                // fall through
            case 2:
                pePlayer.pePlayer_Play();
                notifyStartPlaying(this);
                break;
            default:
                break;
            }

            // Sent for every content type once the start condition holds, even those that do not
            // play.
            sendMessage(3, 100, 0, null);
        }
    }
}
