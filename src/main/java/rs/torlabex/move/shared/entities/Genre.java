package rs.torlabex.move.shared.entities;

/**
 * A VOD genre as GetGenreList returns it. Two genres are the same genre when their ids are.
 */
public class Genre {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        // A genre without id equals no genre, itself included. hashCode gives it 0.
        return other instanceof Genre && id != null && id.equals(((Genre) other).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
