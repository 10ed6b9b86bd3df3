/*
 * Carries the blackout periods of a GetBlackoutPeriod answer next to the code, error code and
 * message from BasicResponse.
 */
package rs.torlabex.move.shared.entities.responses;

import java.util.List;

import rs.torlabex.move.shared.entities.BlackoutPeriod;

/**
 * The answer of GetBlackoutPeriod.
 */
public class BlackoutPeriodResponse extends BasicResponse {
    private List<BlackoutPeriod> blackoutPeriods;

    public List<BlackoutPeriod> getBlackoutPeriods() {
        return blackoutPeriods;
    }
}
