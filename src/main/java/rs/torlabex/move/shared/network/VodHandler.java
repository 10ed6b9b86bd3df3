/*
 * Builds JSON request bodies for video-on-demand and genre queries, sends each through a
 * BatchHandler, and turns the parsed response into a call on one of three callback interfaces.
 * Four list queries share one adapter from getBaseResponseHandler, which casts the result to
 * VodResponse. The cast holds because each of those calls names VodResponse.class as the expected
 * type. Nothing here caches results, and only getVods reads a stored setting.
 */
package rs.torlabex.move.shared.network;

import androidx.annotation.NonNull;

import java.util.List;

import rs.torlabex.move.shared.entities.Genre;
import rs.torlabex.move.shared.entities.RecommendationType;
import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.shared.entities.VodType;
import rs.torlabex.move.shared.entities.responses.GenreResponse;
import rs.torlabex.move.shared.entities.responses.VodResponse;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.Storage;

public class VodHandler {

    @NonNull
    private static BaseResponseHandler getBaseResponseHandler(final GetVodsResponseHandler responseHandler) {
        return new BaseResponseHandler() {

            @Override
            public void onGetSuccess(Object o) {
                VodResponse vodResponse = (VodResponse) o;
                Le.d("success got %d out of %d vods", vodResponse.getVods().size(), vodResponse.getCount());
                responseHandler.onSuccess(vodResponse.getVods(), vodResponse.getCount());
            }

            @Override
            public void onGetFailure(int code, String message) {
                Le.d(" onGetFailure Response is " + code);
                responseHandler.onFailure(code, message);
            }
        };
    }

    /**
     * Lists up to 1000 episodes of a series from offset 0; the series id is quoted in the body.
     */
    public static void getEpisodes(String seriesId, BatchHandler batchHandler, final GetVodsResponseHandler responseHandler) {
        batchHandler.get("SitcomList",
                "{\n" +
                        "        \"vodid\": \"" + seriesId + "\",\n" +
                        "        \"offset\": 0,\n" +
                        "        \"count\": 1000\n" +
                        "      }",
                VodResponse.class,
                getBaseResponseHandler(responseHandler));
    }

    /**
     * The genre type is sent as the fixed string "2", and the success callback gets the genre list
     * without a count.
     */
    public static void getGenres(BatchHandler batchHandler, final GetGenresResponseHandler responseHandler) {
        batchHandler.get("GetGenreList",
                "{\"genreType\": \"2\" }",
                GenreResponse.class,
                new BaseResponseHandler() {

                    @Override
                    public void onGetSuccess(Object o) {
                        GenreResponse genreResponse = (GenreResponse) o;
                        Le.d("success got %d genres", genreResponse.getGenres().size());
                        responseHandler.onSuccess(genreResponse.getGenres());
                    }

                    @Override
                    public void onGetFailure(int code, String message) {
                        Le.d(" getGenres onGetFailure Response is " + code);
                        responseHandler.onFailure(code, message);
                    }
                });

    }

    /**
     * The id is written without quotes, so it must already be a valid JSON literal such as 123.
     * The type value 1 is sent on every call.
     */
    public static void getRecommendationsForVod(String id, int offset, int count, BatchHandler batchHandler, final GetVodsResponseHandler responseHandler) {
        batchHandler.get("QueryDynamicRecmFilm",
                "{\n" +
                        "        \"count\": " + count + ",\n" +
                        "        \"offset\": " + offset + ",\n" +
                        "        \"type\": 1,\n" +
                        "        \"vodid\": " + id +
                        "\n      }",
                VodResponse.class,
                getBaseResponseHandler(responseHandler));
    }

    /**
     * Both enums are sent by their getValue() text. Every request carries the same fixed ratingid
     * filter of 18, alongside offset and count for paging.
     */
    public static void getRecommendedVods(RecommendationType recommendationType, VodType vodType, int offset, int count, BatchHandler batchHandler, final GetVodsResponseHandler responseHandler) {
        batchHandler.get("RecmVodList",
                "{\n" +
                        "        \"action\": \"" + recommendationType.getValue() + "\",\n" +
                        "        \"vodtype\": \"" + vodType.getValue() + "\",\n" +
                        "        \"filterlist\":[{\"key\":\"ratingid\",\"value\":\"18\"}]," +
                        "        \"offset\": " + offset + ",\n" +
                        "        \"count\": " + count + "\n" +
                        "      }",
                VodResponse.class,
                getBaseResponseHandler(responseHandler));
    }

    /**
     * Single-vod lookup; the id goes in unquoted, as in getRecommendationsForVod.
     */
    public static void getVodDetails(String vodId, BatchHandler batchHandler, final GetVodDetailsResponseHandler responseHandler) {
        batchHandler.get("ContentDetail",
                "{\n" +
                        "\"vod\": " + vodId + ",\n" +
                        "        \"filterType\": 2" +
                        "      }",
                VodResponse.class,
                new BaseResponseHandler() {
                    @Override
                    public void onGetFailure(final int code, final String message) {
                        Le.d(" onGetFailure Response is " + code);
                        responseHandler.onFailure(code, message);
                    }

                    @Override
                    public void onGetSuccess(final Object o) {
                        VodResponse vodResponse = (VodResponse) o;
                        Le.d("success got %d out of %d vods", vodResponse.getVods().size(), vodResponse.getCount());
                        // Only the first vod is passed on. An empty vod list in the response makes
                        // get(0) throw IndexOutOfBoundsException here instead of reaching
                        // onFailure.
                        responseHandler.onSuccess(vodResponse.getVods().get(0));
                    }
                });
    }

    /**
     * Same batching as TvGuideHandler.getShowDetails: ids 3 and 8 become the quoted value "3,8" in
     * one ContentDetail call. The generic handler delivers a typed VodResponse without a cast.
     */
    public static void getVodDetails(List<Vod> vods, BatchHandler batchHandler, final GetVodsResponseHandler responseHandler) {
        // An empty list skips the request, since deleteCharAt(-1) would throw, and is returned
        // with count 0 before this method returns.
        if (vods.size() > 0) {
            StringBuilder vodIds = new StringBuilder();
            for (Vod vod : vods) {
                vodIds.append(vod.getId());
                vodIds.append(',');
            }
            // remove last comma
            vodIds.deleteCharAt(vodIds.length() - 1);
            batchHandler.get("ContentDetail",
                    "{\n" +
                            "\"vod\": \"" + vodIds + "\",\n" +
                            "        \"filterType\": 2" +
                            "      }",
                    new BaseResponseHandlerGeneric<VodResponse>() {
                        @Override
                        public void onGetFailure(final int code, final String message) {
                            Le.d(" onGetFailure Response is " + code);
                            responseHandler.onFailure(code, message);
                        }

                        @Override
                        public void onGetSuccess(final VodResponse vodResponse) {
                            Le.d("success got %d out of %d vods", vodResponse.getVods().size(), vodResponse.getCount());
                            responseHandler.onSuccess(vodResponse.getVods(), vodResponse.getCount());
                        }
                    });
        } else {
            responseHandler.onSuccess(vods, 0);
        }
    }

    public static void getVods(String categoryId, String genre, int offset, int count, BatchHandler batchHandler, final GetVodsResponseHandler responseHandler) {

        // The adult setting is read from Storage on every call, so a change applies to the next
        // request.
        boolean hideAdultContent = Storage.getInstance(batchHandler.getContext()).isHideAdultContent();
        // The genre filter is added only for a non-null, non-empty genre, and the exclusion list
        // only when hiding is on. Both fragments end with a comma so offset can follow. For
        // example, with genre "" and hiding off, the body holds just categoryid, offset and count.
        batchHandler.get("VodList",
                "{\n" +
                        "        \"categoryid\": \"" + categoryId + "\",\n" +
                        ((genre != null && genre.length() > 0) ? "\"filterlist\": [{\"key\": \"Genre\",\"value\": \"" + genre + "\"}]," : "") +
                        (hideAdultContent ? "        \"excluderlist\": [{\"key\":\"Genre\",\"value\": \"ZA ODRASLE\"}]," : "") +
                        "        \"offset\": " + offset + ",\n" +
                        "        \"count\": " + count +
                        "\n      }",
                VodResponse.class,
                getBaseResponseHandler(responseHandler));
    }


    public interface GetGenresResponseHandler {
        void onFailure(int code, String message);

        void onSuccess(List<Genre> genres);
    }

    public interface GetVodDetailsResponseHandler {
        void onFailure(int code, String message);

        void onSuccess(Vod vod);
    }

    public interface GetVodsResponseHandler {
        void onFailure(int code, String message);

        /**
         * totalVods is the server's count, which may exceed the page size requested.
         */
        void onSuccess(List<Vod> vods, int totalVods);
    }
}
