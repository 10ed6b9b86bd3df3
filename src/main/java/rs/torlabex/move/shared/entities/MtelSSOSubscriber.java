package rs.torlabex.move.shared.entities;

/**
 * A subscription of a customer at the operator's single sign-on; its id is the platform user.
 */
public class MtelSSOSubscriber {
    /**
     * Filled when the answer is parsed; a field the answer lacks stays null.
     */
    private String id;
    private String packageName;

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }
}
