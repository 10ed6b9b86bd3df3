/*
 * Callback pair for requests that return no data.
 */
package rs.torlabex.move.shared.network;

public interface SimpleResponseHandler
{
    void onFailure(int statusCode, String message);

    void onSuccess();
}
