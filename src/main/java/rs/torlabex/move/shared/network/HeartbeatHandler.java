/*
 * Sends one heartbeat request for a user through the batch handler, logs the outcome and passes
 * either the response or the error code and message on to the caller's handler.
 */
package rs.torlabex.move.shared.network;

import rs.torlabex.move.shared.entities.responses.HeartbeatResponse;
import rs.torlabex.move.shared.misc.Le;

public class HeartbeatHandler {

    public static void sendHeartbeat(String userId, BatchHandler batchHandler,
                                     final SendHeartbeatResponseHandler responseHandler) {
        // The body is built by string concatenation, so a user id abc gives {"userid": "abc"}. The
        // anonymous callback is typed for a HeartbeatResponse.
        batchHandler.get("HeartBit", "{\"userid\": \"" + userId + "\"}",
                new BaseResponseHandlerGeneric<HeartbeatResponse>() {
                    @Override
                    public void onGetFailure(int errorCode, String errorMessage) {
                        Le.e("Heartbeat failure for code %d, msg %s", errorCode,
                                errorMessage);
                        responseHandler.onFailure(errorCode, errorMessage);
                    }

                    @Override
                    public void onGetSuccess(HeartbeatResponse responseObject) {
                        Le.d("Heartbeat success " + responseObject.toString());
                        responseHandler.onSuccess(responseObject);
                    }
                });
    }

    public interface SendHeartbeatResponseHandler {
        void onSuccess(HeartbeatResponse heartbeatResponse);

        void onFailure(int errorCode, String errorMessage);
    }
}
