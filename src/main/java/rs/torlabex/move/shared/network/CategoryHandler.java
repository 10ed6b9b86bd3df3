/*
 * Fetches the category list for channels or videos through the shared BatchHandler. It passes the
 * decoded categories to the caller's callback, or the error code and message on failure.
 */
package rs.torlabex.move.shared.network;

import java.util.List;

import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.entities.responses.CategoryResponse;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.Storage;

public class CategoryHandler {

    public static void getCategories(String type, String categoryId, BatchHandler handler,
                                     CategoryResponseHandler responseHandler) {

        // Only the exact string "channel" selects channel categories; any other value, null
        // included, asks for video ones.
        String netType = "channel".equals(type) ? "CHANNEL;VIDEO_CHANNEL" : "VOD;VIDEO_VOD";
        boolean hideAdult = Storage.getInstance(handler.getContext()).isHideAdultContent();
        final String path = "CategoryList";
        // When the stored setting hides adult content, an excluder entry on Genre is added; up to
        // 1000 categories under categoryId are requested from offset 0.
        String params = "{\n        \"type\": \"" + netType + "\",\n" + (hideAdult ?
                "        \"excluderlist\": [{\"key\":\"Genre\",\"value\": \"ZA ODRASLE\"}]," : "") +
                "        \"offset\": 0,\n        \"count\": 1000,\n        \"categoryid\": \"" + categoryId + "\"\n      }";
        handler.get(path, params, CategoryResponse.class, new BaseResponseHandler() {
            @Override
            public void onGetSuccess(Object body) {
                List<Category> categories = ((CategoryResponse) body).getCategories();
                Le.d("success got %d categories", categories.size());
                responseHandler.onSuccess(categories);
            }

            @Override
            public void onGetFailure(int errorcode, String message) {
                Le.d(" onGetFailure Response is " + errorcode);
                responseHandler.onFailure(errorcode, message);
            }

        });

    }


    public interface CategoryResponseHandler {
        void onSuccess(List<Category> categories);

        void onFailure(int errorCode, String message);
    }
}
