/*
 * Holds a customer's first and last name, id and list of subscribers. MtelSSOUser reads the names
 * and subscribers to build its labels.
 */
package rs.torlabex.move.shared.entities;

import java.util.List;

public class MtelSSOCustomer {

    private String firstName;
    private String id;
    private String lastName;
    private List<MtelSSOSubscriber> subscribers;

    public String getFirstName() {
        return firstName;
    }

    /**
     * Returns the first subscriber, or null when the list is null or empty. Callers must check for
     * null before using the result.
     */
    public MtelSSOSubscriber getFirstSubscriber() {
        if (subscribers != null && subscribers.size() != 0) {
            return subscribers.get(0);
        }

        return null;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public List<MtelSSOSubscriber> getSubscribers() {
        return subscribers;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setSubscribers(List<MtelSSOSubscriber> subscribers) {
        this.subscribers = subscribers;
    }
}
