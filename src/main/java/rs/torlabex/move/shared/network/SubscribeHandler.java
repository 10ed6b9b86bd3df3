package rs.torlabex.move.shared.network;

import rs.torlabex.move.shared.entities.Product;
import rs.torlabex.move.shared.entities.responses.BasicResponse;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.MoveUtils;

/**
 * Places a Subscribe order for a product, signed with a checksum over its id.
 */
public class SubscribeHandler
{
    public static void subscribe(final Product product, final BatchHandler handler,
                                 final SimpleResponseHandler callback)
    {
        // The checksum is taken from the context and the product id, so it must be computed for
        // the same id that is sent.
        String checkSum = MoveUtils.calculateHuaweiChecksum(handler.getContext(), product.getId());
        String contentId = product.getContentId();
        String contentType = product.getContentType();

        // contentid and contenttype are left out entirely when null, so each one must keep its
        // trailing comma while checksum stays the last field.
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
                // Any parsed response counts as success here; the body code is not checked beyond
                // what SingleHandler does.
                Le.d("Subscribe success " + object.toString());
                callback.onSuccess();
            }

            @Override
            public void onGetFailure(int statusCode, String message)
            {
                Le.e("did not subscribe %s %d %s", product, statusCode, message);
                callback.onFailure(statusCode, message);
            }
        });
    }
}
