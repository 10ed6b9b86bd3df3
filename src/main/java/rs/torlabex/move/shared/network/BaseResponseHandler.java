/*
 * Callback for BatchHandler entries: decoded body as Object, or error code and message.
 */
package rs.torlabex.move.shared.network;

interface BaseResponseHandler {

    void onGetSuccess(Object body );
    void onGetFailure(int errorcode, String message );
}
