/*
 * Holds a user's email and customers, and flattens every subscriber of every customer into one map
 * from subscriber id to a readable label.
 */
package rs.torlabex.move.shared.entities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtelSSOUser {
    private List<MtelSSOCustomer> customers;
    private String email;

    /**
     * Keys are subscriber ids, and each value is the package name followed by the customer's first
     * and last name in parentheses: package P for customer A B gives "P (A B)". A null customer
     * list yields an empty map, and a customer with a null subscriber list is skipped. A repeated
     * subscriber id keeps only the last label put.
     */
    public Map<String, String> flattenSubscriptions() {
        Map<String, String> subcriptions = new HashMap<>();

        if (customers != null) {
            // Iterate through customers
            for (MtelSSOCustomer customer : customers) {
                // Iterate through subscribers
                if (customer.getSubscribers() != null) {
                    for (MtelSSOSubscriber subscriber : customer.getSubscribers()) {
                        subcriptions.put(subscriber.getId(), String.format("%s (%s %s)",
                                subscriber.getPackageName(),
                                customer.getFirstName(),
                                customer.getLastName()
                        ));
                    }
                }
            }
        }

        return subcriptions;
    }

    public List<MtelSSOCustomer> getCustomers() {
        return customers;
    }

    public String getEmail() {
        return email;
    }

    public void setCustomers(List<MtelSSOCustomer> customers) {
        this.customers = customers;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
