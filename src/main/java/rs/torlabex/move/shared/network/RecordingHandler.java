/*
 * Adds, deletes and lists recordings on the server through the "AddPVR", "DeletePVR" and
 * "QueryPVR" actions, each sent through the given BatchHandler. Replies are parsed into
 * BasicResponse or RecordingResponse, and a body code of 0 is the only success. Any other code
 * goes to the caller's onFailure with the body's own code and message, just as transport failures
 * do.
 */
package rs.torlabex.move.shared.network;

import java.util.List;

import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.Recording;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.entities.responses.BasicResponse;
import rs.torlabex.move.shared.entities.responses.RecordingResponse;

public class RecordingHandler
{
    /**
     * Callback for add and remove, which return no data.
     */
    public interface RecordingResponseHandler
    {
        void onFailure(int statusCode, String message);

        void onSuccess();
    }

    public interface RecordingLoadResponseHandler
    {
        void onFailure(int statusCode, String message);

        void onSuccess(List<Recording> recordings);
    }

    public static void addRecording(Show show, Channel channel, BatchHandler handler,
                                    RecordingResponseHandler callback)
    {
        // Both show and channel are needed for the body; if either is null, no request is sent and
        // onFailure(-100, "No resources") runs at once on the calling thread.
        if (show != null && channel != null)
        {
            // type is sent as the number 2 while channel number and program id are quoted strings;
            // for channel 5 and show id "abc" the body is
            // {"channelNo":"5","programId":"abc","type":2}.
            String body = "{\"channelNo\":\"" + channel.getChannelNumer() + "\",\"programId\":\"" + show.getId() + "\",\"type\":2}";
            handler.get("AddPVR", body, BasicResponse.class, new BaseResponseHandler()
            {
                @Override
                public void onGetFailure(int statusCode, String message)
                {
                    callback.onFailure(statusCode, message);
                }

                @Override
                public void onGetSuccess(Object response)
                {
                    BasicResponse basicResponse = (BasicResponse) response;
                    // A body that parsed correctly still fails unless its code is exactly 0.
                    if (basicResponse.getCode() == 0)
                    {
                        callback.onSuccess();
                    }
                    else
                    {
                        callback.onFailure(basicResponse.getCode(), basicResponse.getMessage());
                    }
                }
            });
        }
        else
        {
            callback.onFailure(-100, "No resources");
        }
    }

    public static void removeRecording(Recording recording, BatchHandler handler,
                                       RecordingResponseHandler callback)
    {
        // recording must be non-null; unlike addRecording there is no guard, so a null recording
        // throws here before any request is made.
        String body = "{\"pvrId\":\"" + recording.getId() + "\",\"type\":2}";

        handler.get("DeletePVR", body, BasicResponse.class, new BaseResponseHandler()
        {
            @Override
            public void onGetFailure(int statusCode, String message)
            {
                callback.onFailure(statusCode, message);
            }

            @Override
            public void onGetSuccess(Object response)
            {
                BasicResponse basicResponse = (BasicResponse) response;
                if (basicResponse.getCode() == 0)
                {
                    callback.onSuccess();
                }
                else
                {
                    callback.onFailure(basicResponse.getCode(), basicResponse.getMessage());
                }
            }
        });
    }

    public static void loadRecordings(BatchHandler handler,
                                      RecordingLoadResponseHandler callback)
    {
        // Always asks for the first 100 entries from offset 0 across the listed statuses; entries
        // past 100 are not fetched by this method.
        String body = "{\"pvrType\":2,\"status\":\"-1,1,0\",\"offset\":0,\"count\":100}";

        handler.get("QueryPVR", body, RecordingResponse.class, new BaseResponseHandler()
        {
            @Override
            public void onGetFailure(int statusCode, String message)
            {
                callback.onFailure(statusCode, message);
            }

            @Override
            public void onGetSuccess(Object response)
            {
                RecordingResponse recordingResponse = (RecordingResponse) response;
                if (recordingResponse.getCode() == 0)
                {
                    // The list goes to the caller as parsed, with no sorting or filtering here.
                    callback.onSuccess(recordingResponse.getRecordings());
                }
                else
                {
                    callback.onFailure(recordingResponse.getCode(), recordingResponse.getMessage());
                }
            }
        });
    }
}
