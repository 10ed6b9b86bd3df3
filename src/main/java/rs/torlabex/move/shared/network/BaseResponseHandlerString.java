/*
 * Callback for SingleHandler: raw response text, or error code and message.
 */
package rs.torlabex.move.shared.network;

interface BaseResponseHandlerString {

    void onGetSuccess(String body );
    void onGetFailure(int errorcode, String message );
}
