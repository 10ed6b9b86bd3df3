package com.huawei.clientplayer;

import com.huawei.playerinterface.DmpPlayer;

/**
 * A client of the remote player: it takes every event of its player.
 */
public interface DmpListener extends DmpPlayer.OnBufferingUpdateListener, DmpPlayer.OnCompletionListener,
        DmpPlayer.OnErrorListener, DmpPlayer.OnInfoListener, DmpPlayer.OnPreparedListener,
        DmpPlayer.OnSeekListener, DmpPlayer.OnVideoSizeChangedListener {
    /**
     * The player whose events this client takes.
     */
    DmpPlayer getDmpPlayer();
}
