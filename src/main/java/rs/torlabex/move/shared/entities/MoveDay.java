/*
 * Bundles a date with its start-of-day and end-of-day strings and a display label. The constructor
 * sets all four together, and the setters can change each one later.
 */
package rs.torlabex.move.shared.entities;

import org.joda.time.DateTime;

public class MoveDay {

    /**
     * These fields are package-private, so code in the same package can read and write them
     * directly, bypassing the accessors.
     */
    DateTime dateTime;
    String startOfDay;
    String endOfDay;
    String label;

    public MoveDay(DateTime dateTime, String startOfDay, String endOfDay, String label) {
        this.dateTime = dateTime;
        this.startOfDay = startOfDay;
        this.endOfDay = endOfDay;
        this.label = label;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    public String getEndOfDay() {
        return endOfDay;
    }

    public String getLabel() {
        return label;
    }

    public String getStartOfDay() {
        return startOfDay;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public void setEndOfDay(String endOfDay) {
        this.endOfDay = endOfDay;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStartOfDay(String startOfDay) {
        this.startOfDay = startOfDay;
    }

    /**
     * The label is left out, so two days that differ only in label print the same text.
     */
    @Override
    public String toString() {
        return "MoveDay{" +
                "dateTime=" + dateTime +
                ", startOfDay='" + startOfDay + '\'' +
                ", endOfDay='" + endOfDay + '\'' +
                '}';
    }
}
