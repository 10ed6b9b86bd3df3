/*
 * Buys a product by posting its id, optional content reference, renewal choice and a checksum to
 * the "Subscribe" action, then reports the result through a SimpleResponseHandler.
 */
package rs.torlabex.move.shared.network;

import rs.torlabex.move.shared.entities.Product;
import rs.torlabex.move.shared.entities.responses.BasicResponse;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.MoveUtils;

public class SubscribeHandler
{
    public static void subscribe(final Product product, final BatchHandler handler,
                                 final SimpleResponseHandler callback)
    {
        // The checksum is derived from the handler's context and the product id; product must be
        // non-null, since its id is read here first.
        String checkSum = MoveUtils.calculateHuaweiChecksum(handler.getContext(), product.getId());
        String contentId = product.getContentId();
        String contentType = product.getContentType();

        // contentid and contenttype lines are left out entirely when null rather than sent empty,
        // and every field ends with a comma because checksum always closes the object; with both
        // null the body holds only productid, continuetype and checksum.
        String builder = "{\n" +
                "        \"productid\": \"" + product.getId() + "\",\n" +
                ((contentId != null) ? "        \"contentid\": \"" + contentId + "\",\n" : "") +
                ((contentType != null) ? "        \"contenttype\": \"" + contentType + "\",\n" : "") +
                "        \"continuetype\": \"" + ((product.isSubscriptionRenews())? "1" : "0") + "\",\n" +
                "        \"checksum\": \"" + checkSum + "\"\n" +
                "      }";

        handler.get("Subscribe", builder, BasicResponse.class, new BaseResponseHandler()
        {
            @Override
            public void onGetSuccess(Object object)
            {
                // Only code 0 is a purchase; any other answer, such as unpaid, is a failure.
                BasicResponse response = (BasicResponse) object;
                if (response.getCode() == 0) {
                    Le.d("Subscribe success " + object.toString());
                    callback.onSuccess();
                } else {
                    callback.onFailure(response.getCode(), response.getMessage());
                }
            }

            @Override
            public void onGetFailure(int statusCode, String message)
            {
                Le.e("did not subscribe %s %d %s", product, statusCode, message);
                // Transport and parsing failures keep their status code and message, after the
                // product is logged.
                callback.onFailure(statusCode, message);
            }
        });
    }
}
