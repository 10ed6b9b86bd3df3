/*
 * Holds the icon and poster strings of an image; Show reads it through
 * MoveUtils.extractPictureIconImage when its own imageUrl is null.
 */
package rs.torlabex.move.shared.entities;

public class Picture {
    private String icon;
    private String poster;

    public String getIcon() {
        return icon;
    }

    public String getPoster() {
        return poster;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
