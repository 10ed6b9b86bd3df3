/*
 * Requests pages of products from the server and reports them through GetProductsResponseHandler.
 * getAvailableProducts posts a catalogue filter to the "GetAllProducts" action. getPurchasedMovies
 * and getPurchasedPackages each build a different "QueryOrder" filter over the same year window,
 * and both use getPurchasedProducts to send and unpack it. Every method hands its JSON body, a
 * response class and a callback to the given BatchHandler, then answers later through
 * responseHandler.
 */
package rs.torlabex.move.shared.network;

import java.util.List;

import org.joda.time.DateTime;

import rs.torlabex.move.shared.entities.Product;
import rs.torlabex.move.shared.entities.responses.ProductResponse;
import rs.torlabex.move.shared.misc.Le;

public class ProductHandler
{
    /**
     * Callback on the caller's side: onFailure carries the status code and message from the
     * transport layer, and onSuccess carries one page of products plus the count the server
     * reports.
     */
    public interface GetProductsResponseHandler
    {
        void onFailure(int statusCode, String message);

        void onSuccess(List<Product> products, int count);
    }

    public static void getAvailableProducts(int offset, int count, BatchHandler handler,
                                            GetProductsResponseHandler responseHandler)
    {
        // offset and count go in as bare JSON numbers while the filter fields are quoted strings;
        // for offset 20 and count 10 the tail reads "offset": 20, "count": 10.
        String body = "{\n" +
                "        \"productType\": \"0\",\n" +
                "        \"queryType\": \"1\",\n" +
                "        \"priceobjectType\": \"4\",\n" +
                "        \"isMain\": \"0\",\n" +
                "        \"offset\": " + offset + ",\n" +
                "        \"count\": " + count + "\n" +
                "      }";

        handler.get("GetAllProducts", body, ProductResponse.class, new BaseResponseHandler()
        {
            @Override
            public void onGetFailure(int statusCode, String message)
            {
                Le.d(" onGetFailure Response is " + statusCode);
                responseHandler.onFailure(statusCode, message);
            }

            @Override
            public void onGetSuccess(Object response)
            {

                ProductResponse productResponse = (ProductResponse) response;
                // The log reads as "got N out of M", where N is the size of this page and M is the
                // count from the body.
                Le.d("success got %d out of %d products", productResponse.getProducts().size(), productResponse.getCount());
                // Products and count are passed on exactly as parsed; this handler keeps no paging
                // state, so the caller advances offset itself.
                responseHandler.onSuccess(productResponse.getProducts(), productResponse.getCount());
            }
        });
    }

    public static void getPurchasedMovies(int offset, int count, BatchHandler handler,
                                          GetProductsResponseHandler responseHandler)
    {
        DateTime now = DateTime.now();
        // Left-to-right evaluation subtracts 2 from the int year before any string joins in, so
        // for year Y the text is the digits of Y-2 followed by the fixed suffix; toDate likewise
        // adds 1 first, and putting a string earlier in the expression would concatenate the
        // digits instead.
        String fromDate = now.getYear() - 2 + "0101000000";
        String toDate = now.getYear() + 1 + "0101000000";

        String body = "{\n" +
                "        \"fromDate\": \"" + fromDate + "\",\n" +
                "        \"toDate\": \"" + toDate + "\",\n" +
                "        \"contenttype\": \"VOD\",\n" +
                "        \"orderType\": \"1\",\n" +
                "        \"producttype\": \"1\",\n" +
                "        \"subscriptionScope\": \"1\",\n" +
                "        \"offset\": " + offset + ",\n" +
                "        \"count\": " + count + "\n" +
                "      }";

        getPurchasedProducts(body, handler, responseHandler);
    }

    public static void getPurchasedPackages(int offset, int count, BatchHandler handler,
                                            GetProductsResponseHandler responseHandler)
    {
        DateTime now = DateTime.now();
        // Same window as in getPurchasedMovies, computed again from the clock at call time.
        String fromDate = now.getYear() - 2 + "0101000000";
        String toDate = now.getYear() + 1 + "0101000000";

        // Differs from the movie filter: no contenttype, adds isMain and priceobjectType, and
        // sends producttype "0" and subscriptionScope "0".
        String body = "{\n" +
                "        \"fromDate\": \"" + fromDate + "\",\n" +
                "        \"toDate\": \"" + toDate + "\",\n" +
                "        \"isMain\": \"0\",\n" +
                "        \"orderType\": \"1\",\n" +
                "        \"producttype\": \"0\",\n" +
                "        \"priceobjectType\": \"4\",\n" +
                "        \"subscriptionScope\": \"0\",\n" +
                "        \"offset\": " + offset + ",\n" +
                "        \"count\": " + count + "\n" +
                "      }";

        getPurchasedProducts(body, handler, responseHandler);
    }

    /**
     * Sends a prepared body to "QueryOrder" and unpacks the reply just as getAvailableProducts
     * does, so both purchased queries share one parsing path and one callback contract.
     */
    private static void getPurchasedProducts(String body, BatchHandler handler, GetProductsResponseHandler responseHandler) {
        handler.get("QueryOrder", body, ProductResponse.class, new BaseResponseHandler()
        {
            @Override
            public void onGetFailure(int statusCode, String message)
            {
                Le.d(" onGetFailure Response is " + statusCode);
                responseHandler.onFailure(statusCode, message);
            }

            @Override
            public void onGetSuccess(Object response)
            {

                ProductResponse productResponse = (ProductResponse) response;
                Le.d("success got %d out of %d products", productResponse.getProducts().size(), productResponse.getCount());
                responseHandler.onSuccess(productResponse.getProducts(), productResponse.getCount());
            }
        });
    }
}
