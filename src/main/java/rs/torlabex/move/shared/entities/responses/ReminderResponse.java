/*
 * Carries the reminders of a ReminderQuery answer next to the status fields inherited from
 * BasicResponse.
 */
package rs.torlabex.move.shared.entities.responses;

import java.util.List;

import rs.torlabex.move.shared.entities.Reminder;

/**
 * The answer of ReminderQuery.
 */
public class ReminderResponse extends BasicResponse {
    private List<Reminder> reminders;

    public List<Reminder> getReminders() {
        return reminders;
    }
}
