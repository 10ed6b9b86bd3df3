/*
 * Carries the recordings of a QueryPVR answer next to the status fields inherited from
 * BasicResponse.
 */
package rs.torlabex.move.shared.entities.responses;

import java.util.List;

import rs.torlabex.move.shared.entities.Recording;

/**
 * The answer of QueryPVR.
 */
public class RecordingResponse extends BasicResponse {
    private List<Recording> recordings;

    public List<Recording> getRecordings() {
        return recordings;
    }
}
