package rs.torlabex.move.shared.entities;

/**
 * The CA (DRM) settings that Authenticate returns; the app reads none of them.
 */
public class Ca {
}
