/*
 * Runs free-text searches through the "Search" action and passes the hits on for detail loading.
 * searchTvShows and searchVods build the same body and differ only in contenttype, the parsed
 * response type and the follow-up handler. The query is escaped before it goes into the JSON.
 */
package rs.torlabex.move.shared.network;

import rs.torlabex.move.shared.entities.responses.ShowResponse;
import rs.torlabex.move.shared.entities.responses.VodResponse;

public class SearchHandler
{
    /**
     * On success this method never calls responseHandler itself: the parsed shows, the same
     * handler and the callback go to TvGuideHandler.getShowDetails. Only failures of the search
     * itself go straight to responseHandler.onFailure.
     */
    public static void searchTvShows(String query, int offset, int count,
                                     BatchHandler handler, TvGuideHandler.GetTvGuideResponseHandler responseHandler)
    {
        String body = "{\n" +
                "        \"key\": \"" + escapeJsonString(query) + "\",\n" +
                "        \"contenttype\": \"PROGRAM,TVOD,TV_OD\",\n" +
                "        \"type\": 27,\n" +
                "        \"offset\": " + offset + ",\n" +
                "        \"count\": " + count + ",\n" +
                "        \"order\": \"1,4\",\n" +
                "        \"excluderlist\": [\n" +
                "          {\n" +
                "            \"key\": \"RatingId\",\n" +
                "            \"value\": \"18\"\n" +
                "          }\n" +
                "        ]\n" +
                "      }";

        handler.get("Search", body, new BaseResponseHandlerGeneric<ShowResponse>()
        {
            @Override
            public void onGetSuccess(ShowResponse response)
            {
                TvGuideHandler.getShowDetails(response.getShows(), handler, responseHandler);
            }

            @Override
            public void onGetFailure(int statusCode, String message)
            {
                responseHandler.onFailure(statusCode, message);
            }
        });
    }

    /**
     * Mirrors searchTvShows for the VOD content types, handing the VodResponse hits, the handler
     * and the callback to VodHandler.getVodDetails instead.
     */
    public static void searchVods(String query, int offset, int count,
                                  BatchHandler handler, VodHandler.GetVodsResponseHandler responseHandler)
    {
        String body = "{\n" +
                "        \"key\": \"" + escapeJsonString(query) + "\",\n" +
                "        \"contenttype\": \"VOD,VIDEO_VOD,AUDIO_VOD\",\n" +
                "        \"type\": 27,\n" +
                "        \"offset\": " + offset + ",\n" +
                "        \"count\": " + count + ",\n" +
                "        \"order\": \"1,4\",\n" +
                "        \"excluderlist\": [\n" +
                "          {\n" +
                "            \"key\": \"RatingId\",\n" +
                "            \"value\": \"18\"\n" +
                "          }\n" +
                "        ]\n" +
                "      }";

        handler.get("Search", body, new BaseResponseHandlerGeneric<VodResponse>()
        {
            @Override
            public void onGetSuccess(VodResponse response)
            {
                VodHandler.getVodDetails(response.getVods(), handler, responseHandler);
            }

            @Override
            public void onGetFailure(int statusCode, String message)
            {
                responseHandler.onFailure(statusCode, message);
            }
        });
    }

    // Escapes backslashes and quotes so the query stays inside its JSON string
    private static String escapeJsonString(String value)
    {
        // A null query returns null, which string concatenation turns into the text null, so the
        // body then searches for "null".
        if (value == null)
        {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added before quotes are not
        // doubled again; a"b\c becomes a\"b\\c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
