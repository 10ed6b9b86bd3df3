/*
 * Six recommendation kinds, each tied to a fixed number from 1 to 6 that getValue returns.
 */
package rs.torlabex.move.shared.entities;

public enum RecommendationType {

    UPDATED(1),
    NEW(2),
    LAST_CHANCE(3),
    POPULAR(4),
    WEEKLY(5),
    RECOMMENDED(6);

    private final int value;

    RecommendationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
