/*
 * Sets, clears and lists reminders for shows through the "ReminderManagement" and "ReminderQuery"
 * actions on the given BatchHandler. Both paths treat a body code of 0 as success. Any other code,
 * or a transport failure, goes to the caller's onFailure.
 */
package rs.torlabex.move.shared.network;

import java.util.List;

import rs.torlabex.move.shared.entities.Reminder;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.entities.responses.BasicResponse;
import rs.torlabex.move.shared.entities.responses.ReminderResponse;

public class ReminderHandler
{
    public interface ReminderLoadResponseHandler
    {
        void onFailure(int statusCode, String message);

        void onSuccess(List<Reminder> reminders);
    }

    public interface ReminderResponseHandler
    {
        void onFailure(int statusCode, String message);

        void onSuccess();
    }

    /**
     * One request serves both directions: isSetToReminding true sends action "ADD" and false sends
     * "DELETE", for the single program named by show's id. show must be non-null, since its id is
     * read while the body is built.
     */
    public static void toggleReminder(Show show, boolean isSetToReminding,
                                      BatchHandler handler, ReminderResponseHandler callback)
    {
        String action = isSetToReminding ? "ADD" : "DELETE";
        // For a show with id "42" and isSetToReminding true the body is
        // {"reminderContents":[{"type":1,"contentID":"42","contentType":"PROGRAM"}],"action":"ADD"}.
        handler.get("ReminderManagement", "{\"reminderContents\":[{\"type\":1,\"contentID\":" +
                "\"" + show.getId() + "\",\"contentType\":\"PROGRAM\"}],\"action\":\"" + action + "\"}", BasicResponse.class,
                new BaseResponseHandler()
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

    public static void loadReminders(BatchHandler handler,
                                      ReminderLoadResponseHandler callback)
    {
        // Fetches up to 1000 reminders from offset 0 in one call; unlike the other bodies here,
        // count and offset are sent as quoted strings.
        String body = "{\"type\":\"1\",\"orderType\":\"0\",\"count\":\"1000\",\"offset\":\"0\"}";

        handler.get("ReminderQuery", body, ReminderResponse.class, new BaseResponseHandler()
        {
            @Override
            public void onGetFailure(int statusCode, String message)
            {
                callback.onFailure(statusCode, message);
            }

            @Override
            public void onGetSuccess(Object response)
            {
                ReminderResponse reminderResponse = (ReminderResponse) response;
                if (reminderResponse.getCode() == 0)
                {
                    // Reminders are forwarded as parsed.
                    callback.onSuccess(reminderResponse.getReminders());
                }
                else
                {
                    callback.onFailure(reminderResponse.getCode(), reminderResponse.getMessage());
                }
            }
        });
    }
}
