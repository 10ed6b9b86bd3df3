/*
 * Holds one URL; the one-argument getUrl overload stores it.
 */
package rs.torlabex.move.shared.entities;

public class Logo {

    private String url;

    public String getUrl() {
        return url;
    }

    public void getUrl(String url) {
        this.url = url;
    }
}
