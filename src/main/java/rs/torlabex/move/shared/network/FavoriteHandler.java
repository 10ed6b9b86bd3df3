/*
 * Loads the user's favorites and adds or removes a channel or video from them, sending each
 * request through the shared BatchHandler. Both requests treat reply code 0 as success. Any other
 * code goes, with the server's message, to the same onFailure that transport failures use. The
 * public toggle overloads only choose the content-type string and hand off to the private builder.
 */
package rs.torlabex.move.shared.network;

import java.util.List;

import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.FavoriteItem;
import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.shared.entities.responses.BasicResponse;
import rs.torlabex.move.shared.entities.responses.FavoriteResponse;

public class FavoriteHandler {

    public static void loadFavorites( BatchHandler handler, FavoriteLoadResponseHandler responseHandler) {

        final String path = "GetFavorite";
        // GetFavorite takes no parameters, but the batch inserts parameters raw as JSON, so an
        // empty object is sent.
        String params = "{}";

        handler.get(path, params, FavoriteResponse.class, new BaseResponseHandler() {
            @Override
            public void onGetSuccess(Object body) {
                FavoriteResponse favoriteResponse = (FavoriteResponse) body;

                if (favoriteResponse.getCode() == 0) {
                    responseHandler.onSuccess(favoriteResponse.getFavorites());
                } else {
                    responseHandler.onFailure(favoriteResponse.getCode(), favoriteResponse.getMessage());
                }
            }

            @Override
            public void onGetFailure(int errorcode, String message) {
                responseHandler.onFailure(errorcode, message);
            }
        });

    }

    /**
     * add picks between the ADD and DELETE actions; autoCover is sent as 1 for both.
     */
    private static void toggleFavorite(String contentId, String contentType, boolean add,
                                       BatchHandler handler, FavoriteResponseHandler responseHandler) {

        final String path = "FavoriteManagement";
        // contentId is concatenated unescaped, so it must not contain quotes or backslashes.
        String params = "{\"contentid\": \"" + contentId + "\",\"contenttype\": \"" + contentType + "\",\"action\": \"" + (add ? "ADD" : "DELETE") + "\",\"autoCover\": 1}";

        handler.get(path, params, BasicResponse.class, new BaseResponseHandler() {
            @Override
            public void onGetSuccess(Object body) {
                BasicResponse favoriteResponse = (BasicResponse) body;

                if (favoriteResponse.getCode() == 0) {
                    responseHandler.onSuccess();
                } else {
                    responseHandler.onFailure(favoriteResponse.getCode(), favoriteResponse.getMessage());
                }
            }

            @Override
            public void onGetFailure(int errorcode, String message) {
                responseHandler.onFailure(errorcode, message);
            }
        });
    }

    /**
     * Example: toggleFavorite(channel, false, ...) sends contenttype CHANNEL with action DELETE
     * for the channel's id.
     */
    public static void toggleFavorite(Channel channel, boolean add, BatchHandler handler, FavoriteResponseHandler responseHandler) {
        toggleFavorite(channel.getId(), "CHANNEL", add, handler, responseHandler);
    }

    public static void toggleFavorite(Vod vod, boolean add, BatchHandler handler, FavoriteResponseHandler responseHandler) {
        toggleFavorite(vod.getId(), "VOD", add, handler, responseHandler);
    }

    /**
     * Receives the favorite items when the reply code is 0.
     */
    public interface FavoriteLoadResponseHandler {
        void onSuccess(List<FavoriteItem> favoriteItems);

        void onFailure(int errorCode, String message);
    }

    public interface FavoriteResponseHandler {
        void onSuccess();

        void onFailure(int errorCode, String message);
    }
}
