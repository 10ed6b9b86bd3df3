/*
 * Asks the server, through a shared BatchHandler, whether content may be played, and turns the
 * reply into a play URL, one-time and monthly product lists, or an error. The request carries the
 * content id, a business type derived from the content type, and a checksum computed from the
 * handler's context and the id.
 */
package rs.torlabex.move.shared.network;

import java.util.List;

import rs.torlabex.move.shared.entities.ContentType;
import rs.torlabex.move.shared.entities.Product;
import rs.torlabex.move.shared.entities.responses.AuthorizeAndPlayResponse;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.MoveUtils;

public class AuthorizeAndPlayHandler {

    public static void authorizeAndPlay(String contentId, ContentType contentType, BatchHandler handler,
                                        AuthorizeAndPlayResponseHandler responseHandler) {
        String checksum = MoveUtils.calculateHuaweiChecksum(handler.getContext(), contentId);
        // VOD maps to 1, TVOD to 5, and any other content type to 2.
        int businessType = (contentType == ContentType.VOD) ? 1 : (contentType == ContentType.TVOD) ? 5 : 2;
        final String path = "AuthorizeAndPlay";
        // Values are concatenated unescaped, so contentId must not contain quotes or backslashes.
        final String params = "{\n        \"businessType\": \"" + businessType + "\",\n        \"contentId\": \"" + contentId + "\",\n        \"contentType\": \"" + contentType.getValue() + "\",\n        \"checksum\": \"" + checksum + "\"\n      }";
        handler.get(path, params, AuthorizeAndPlayResponse.class, new BaseResponseHandler() {
            @Override
            public void onGetSuccess(Object body) {
                AuthorizeAndPlayResponse authorizeAndPlayResponse = (AuthorizeAndPlayResponse) body;
                // A delivered reply may still carry a server code: 0 yields the play URL,
                // 117571586 yields the product lists, and any other code goes to onFailure.
                if (authorizeAndPlayResponse.getCode() == 0) {
                    Le.d("got %s for %s \n\n %s", path, body.toString(), authorizeAndPlayResponse);

                    responseHandler.onSuccessPlayUrl(authorizeAndPlayResponse.getPlayUrl());
                } else if (authorizeAndPlayResponse.getCode() == 117571586) {
                    responseHandler.onSuccessProductsAvailable(authorizeAndPlayResponse.getOneTimeProducts(),
                            authorizeAndPlayResponse.getMonthlyProducts());
                } else {
                    Le.e("did not get %s for id (%s) code (%d) message (%s)", path, contentId, authorizeAndPlayResponse.getCode(), authorizeAndPlayResponse.getMessage());
                    responseHandler.onFailure(authorizeAndPlayResponse.getCode(), authorizeAndPlayResponse.getMessage());
                }

            }

            @Override
            public void onGetFailure(int errorcode, String message) {
                // Batch transport or decoding failures arrive here and reach the same onFailure as
                // server-side codes.
                Le.e("did not get %s for id (%s) code (%d) message (%s)", path, contentId, errorcode, message);
                responseHandler.onFailure(errorcode, message);
            }
        });

    }

    public interface AuthorizeAndPlayResponseHandler {
        void onSuccessPlayUrl(String playUrl);

        void onSuccessProductsAvailable(List<Product> oneTimeProducts, List<Product> monthlyProducts);

        void onFailure(int errorCode, String message);
    }
}
