/*
 * Typed callback; BatchHandler reads its type argument to choose the decoding type.
 */
package rs.torlabex.move.shared.network;

public interface BaseResponseHandlerGeneric<T> {
    void onGetSuccess(T body);
    void onGetFailure(int errorcode, String message );
}
