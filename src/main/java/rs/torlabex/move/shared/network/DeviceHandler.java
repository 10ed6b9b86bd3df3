/*
 * Lists, renames and replaces a user's devices, sending each call on its own through SingleHandler
 * rather than batching it. Replies decode to the type named in each anonymous callback. For rename
 * and replace, code 0 counts as success, and any other code goes to onFailure with the server's
 * message, as transport failures do.
 */
package rs.torlabex.move.shared.network;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

import rs.torlabex.move.shared.entities.Device;
import rs.torlabex.move.shared.entities.responses.BasicResponse;
import rs.torlabex.move.shared.entities.responses.DeviceListResponse;
import rs.torlabex.move.shared.misc.Le;

public class DeviceHandler {

    public static void getDevices(String userId, Context context,  final GetDevicesResponseHandler responseHandler ) {
        final String path = "GetDeviceList";
        // The userId is inserted unescaped, so it must not contain quotes or backslashes;
        // deviceType is fixed at "4".
        String params = "{ \"userid\": \"" + userId + "\",  \"deviceType\": \"4\" }";
        SingleHandler.get(path, params,context, new BaseResponseHandlerGeneric<DeviceListResponse>() {
            @Override
            public void onGetSuccess(DeviceListResponse response) {
                Le.d("GetDeviceList getting response success");
                // The device list is passed on without looking at any code in the reply.
                responseHandler.onSuccess(response.getDevices());
            }


            @Override
            public void onGetFailure(int errorcode, String message) {
                Le.e("GetDeviceList getting fail");
                responseHandler.onFailure(errorcode, message);
            }
        });
    }

    public static void renameDevice(String deviceId, String deviceName, Context context, final SimpleResponseHandler responseHandler ) {
        final String path = "ModifyDeviceName";
        // The device name is quoted and escaped, so quotes or backslashes in it stay in the name.
        String params = "{ \"deviceid\": \"" + deviceId + "\",  \"deviceName\": " + JSONObject.quote(deviceName) + "}";
        // Only the device name is escaped; deviceId is inserted as given and must be JSON-safe.
        SingleHandler.get(path, params,context, new BaseResponseHandlerGeneric<BasicResponse>() {
            @Override
            public void onGetSuccess(BasicResponse response) {
                if (response.getCode() == 0) {
                    Le.d("ModifyDeviceName success");
                    responseHandler.onSuccess();
                } else {
                    Le.e("ReplaceDevice failure %d %s", response.getCode(), response.getMessage());
                    responseHandler.onFailure(response.getCode(), response.getMessage());
                }
            }


            @Override
            public void onGetFailure(int errorcode, String message) {
                Le.e("ModifyDeviceName failure %d %s", errorcode, message);
                responseHandler.onFailure(errorcode, message);
            }
        });
    }

    public static void replaceDevice(String userId, String orgDevId, String destDevId, Context context, final SimpleResponseHandler responseHandler ) {
        final String path = "ReplaceDevice";
       // All three ids are concatenated unescaped; orgDeviceId and destDeviceID name the two
       // devices, with the server's field spellings kept exactly.
       String params = "{ \"userid\": \"" + userId + "\",  \"orgDeviceId\": \"" + orgDevId + "\" , " +
                " \"destDeviceID\": \"" + destDevId + "\" }";
        SingleHandler.get(path, params,context, new BaseResponseHandlerGeneric<BasicResponse>() {
            @Override
            public void onGetSuccess(BasicResponse response) {
                // Example: a reply with code 0 calls onSuccess, while code 5 calls onFailure(5,
                // message).
                if (response.getCode() == 0) {
                    Le.d("ReplaceDevice success");
                    responseHandler.onSuccess();
                } else {
                    Le.e("ReplaceDevice failure %d %s", response.getCode(), response.getMessage());
                    responseHandler.onFailure(response.getCode(), response.getMessage());
                }
            }


            @Override
            public void onGetFailure(int errorcode, String message) {
                Le.e("ReplaceDevice failure %d %s", errorcode, message);
                responseHandler.onFailure(errorcode, message);
            }
        });
    }

    /**
     * Receives the decoded device list, or the transport error's code and message.
     */
    public interface GetDevicesResponseHandler {
        void onSuccess(List<Device> devices);

        void onFailure(int errorCode, String message);
    }
}
