/*
 * Lists the playback states a caller can request, each with an integer code returned by getValue.
 */
package rs.torlabex.move.shared.player;

public enum PlayStatus {
    PAUSE(0),
    PLAY(1),
    UNCHANGED(-1);

    private int value;

    PlayStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
