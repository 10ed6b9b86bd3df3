package rs.torlabex.move.shared.entities.responses;

/**
 * What every platform answer carries: code 0 is success, a negative code an expired session.
 */
public class BasicResponse {
    /**
     * Filled by JSON parsing. A field the answer lacks stays 0 or null.
     */
    private int code;
    private int errorCode;
    private String message;

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
