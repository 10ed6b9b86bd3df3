/*
 * Fetches programme-guide data through a BatchHandler and reports results to the callback
 * interfaces declared at the end. Day guides are cached: getTvGuide checks a per-channel, per-day
 * flag in Storage, then either reads Shows from the local DBFlow table or calls
 * getTvGuideInternal. getTvGuideInternal saves each received Show stamped with its day and then
 * sets the flag. getShowDetails and getPreviousAndCurrentShow query the server directly and never
 * touch the cache. On the empty-list and cached paths the callback runs before the method returns.
 */
package rs.torlabex.move.shared.network;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rs.torlabex.move.shared.entities.MoveDay;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.entities.Show_Table;
import rs.torlabex.move.shared.entities.responses.PreviousAndCurrentShowResponse;
import rs.torlabex.move.shared.entities.responses.ShowResponse;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.Storage;

public class TvGuideHandler {

    /**
     * Joins the show ids into one comma-separated playbill value and asks for all their details in
     * a single ContentDetail call. For example, ids 5, 7 and 9 give "5,7,9". The totalShows passed
     * on success is the server's count, which can differ from the size of the returned list.
     */
    public static void getShowDetails(List<Show> shows, BatchHandler batchHandler, final GetTvGuideResponseHandler responseHandler) {
        // The guard matters: with an empty list the builder stays empty and deleteCharAt(-1) would
        // throw. Instead, the same empty list is handed straight back with a count of 0.
        if (shows.size() > 0) {
            StringBuilder showIds = new StringBuilder();
            for (Show show : shows) {
                showIds.append(show.getId());
                showIds.append(',');
            }
            // remove last comma
            showIds.deleteCharAt(showIds.length() - 1);
            batchHandler.get("ContentDetail",
                    "{\n" +
                            "\"playbill\": \"" + showIds +
                            "\",\n        \"filterType\": 2" +
                            "      }",
                    new BaseResponseHandlerGeneric<ShowResponse>() {
                        @Override
                        public void onGetFailure(final int code, final String message) {
                            Le.d(" onGetFailure Response is " + code);
                            responseHandler.onFailure(code, message);
                        }

                        @Override
                        public void onGetSuccess(final ShowResponse showResponse) {
                            Le.d("success got %d out of %d shows", showResponse.getShows().size(), showResponse.getCount());
                            responseHandler.onSuccess(showResponse.getShows(), showResponse.getCount());
                        }
                    });
        } else {
            responseHandler.onSuccess(shows, 0);
        }
    }

    /**
     * Convenience overload that builds a fresh BatchHandler from the context for this one request.
     */
    public static void getTvGuide(String channelId, MoveDay day, Context context, final GetTvGuideResponseHandler responseHandler) {
        getTvGuide(channelId, day, new BatchHandler(context), responseHandler);
    }

    /**
     * Returns null, not an empty list, when Storage has no download flag for this channel and day.
     * Otherwise it returns the saved Shows matched on channelId and startOfDay, ordered by start
     * time ascending. A flagged day with no saved rows yields an empty list.
     */
    public static List<Show> getTvGuideAlreadyDownloaded(String channelId, MoveDay day, Context context) {
        List<Show> result = null;
        if (Storage.getInstance(context).isDownloadedTvGuide(channelId, day.getStartOfDay())) {
            result = SQLite.select().from(Show.class).where(Show_Table.channelId.eq(channelId)).and(Show_Table.startOfDay.eq(day.getStartOfDay())).orderBy(Show_Table.startTime, true).queryList();
        }
        return result;
    }

    /**
     * Requests one day of playbills for a channel, between the day's start and end, asking for at
     * most 1000 entries from offset 0, so only one page is ever fetched.
     */
    private static void getTvGuideInternal(final String channelId, final MoveDay day, BatchHandler batchHandler, final GetTvGuideResponseHandler responseHandler) {
        batchHandler.get("PlayBillList",
                "{\n" +
                        "        \"type\": 2,\n" +
                        "        \"properties\": [\n" +
                        "          {\n" +
                        "            \"name\": \"playbill\",\n" +
                        "            \"include\": \"id,name,introduce,channelid,ratingid,starttime,endtime,istvod,isnpvr,isBlackout,picture\"\n" +
                        "          }\n" +
                        "        ],\n" +
                        "        \"channelid\": \"" + channelId + "\",\n" +
                        "        \"begintime\": \"" + day.getStartOfDay() + "\",\n" +
                        "        \"endtime\": \"" + day.getEndOfDay() + "\",\n" +
                        "        \"offset\": 0,\n" +
                        "        \"count\": 1000\n" +
                        "      }",
                ShowResponse.class,
                new BaseResponseHandler() {

                    @Override
                    public void onGetSuccess(Object o) {
                        ShowResponse showResponse = (ShowResponse) o;
                        List<Show> shows = showResponse.getShows();
                        Le.d("got tv guide for %s : %s", channelId, o.toString());
                        ModelAdapter<Show> adapter = FlowManager.getModelAdapter(Show.class);
                        for (Show show : shows) {
                            // set the start of day
                            show.setStartOfDay(day.getStartOfDay());
                            // save it
                            adapter.save(show);
                        }
                        // The flag is set only after every show has been saved, so a later
                        // getTvGuide that sees it reads a complete day from the database. On
                        // failure the flag stays unset and the next call goes to the network
                        // again.
                        Storage.getInstance(batchHandler.getContext()).addDownloadedTvGuide(channelId, day.getStartOfDay());
                        // totalShows here is the size of the received list, not a server count.
                        responseHandler.onSuccess(shows, shows.size());
                    }

                    @Override
                    public void onGetFailure(int code, String message) {
                        Le.e("did not get tv guide for channel id (%s) code (%d) message (%s)", channelId, code, message);
                        Le.e("just checking %s", channelId);

                        responseHandler.onFailure(code, message);
                    }
                }
        );
    }

    /**
     * Entry point for a day's guide. If the day is flagged as downloaded, the shows come from the
     * database and the callback runs before this method returns. Otherwise the network path
     * fetches, stores and flags the day.
     */
    public static void getTvGuide(final String channelId, final MoveDay day, BatchHandler batchHandler, final GetTvGuideResponseHandler responseHandler) {

        if (Storage.getInstance(batchHandler.getContext()).isDownloadedTvGuide(channelId, day.getStartOfDay())) {
            Le.d("already in db, skipping getting tv guide for %s %s", channelId, day.getStartOfDay());
            List<Show> shows = getTvGuideAlreadyDownloaded(channelId, day, batchHandler.getContext());
            responseHandler.onSuccess(shows, shows.size());
        } else {
            getTvGuideInternal(channelId, day, batchHandler, responseHandler);
        }
    }

    /**
     * Sends the current instant, converted to UTC and formatted as yyyyMMddHHmmss, with preNumber
     * 1 and nextNumber 0. Nothing from the response is stored.
     */
    public static void getPreviousAndCurrentShow(final String channelId, BatchHandler batchHandler, final GetPreviousAndCurrentShowResponseHandler responseHandler) {
        batchHandler.get("PlayBillContextEx",
                "{\n" +
                        "        \"type\": 2,\n" +
                        "        \"properties\": [\n" +
                        "          {\n" +
                        "            \"name\": \"playbill\",\n" +
                        "            \"include\": \"id,name,introduce,channelid,ratingid,starttime,endtime,istvod,isnpvr,isBlackout,picture\"\n" +
                        "          }\n" +
                        "        ],\n" +
                        "        \"channelid\": \"" + channelId + "\",\n" +
                        "        \"date\": \"" + new DateTime().toDateTime(DateTimeZone.UTC).toString("yyyyMMddHHmmss") + "\",\n" +
                        "        \"preNumber\": 1,\n" +
                        "        \"nextNumber\": 0\n" +
                        "      }",
                PreviousAndCurrentShowResponse.class,
                new BaseResponseHandler() {

                    @Override
                    public void onGetSuccess(Object o) {
                        PreviousAndCurrentShowResponse previousAndCurrentShowResponse = (PreviousAndCurrentShowResponse) o;
                        // The previous show is reported only when exactly one came back; zero or
                        // several give null.
                        Show previousShow = previousAndCurrentShowResponse.getPreviousShows().size() == 1 ? previousAndCurrentShowResponse.getPreviousShows().get(0) : null;
                        responseHandler.onGetPreviousAndCurrentShowSuccess(previousShow, previousAndCurrentShowResponse.getCurrentShow());
                    }

                    @Override
                    public void onGetFailure(int code, String message) {
                        Le.e("did not get tv guide for channel id (%s) code (%d) message (%s)", channelId, code, message);
                        Le.e("just checking %s", channelId);

                        responseHandler.onGetPreviousAndCurrentShowFailure(code, message);
                    }
                }
        );
    }

    public interface GetPreviousAndCurrentShowResponseHandler {
        void onGetPreviousAndCurrentShowFailure(int code, String message);

        void onGetPreviousAndCurrentShowSuccess(Show previousShow, Show currentShow);
    }

    public interface GetTvGuideResponseHandler {
        void onFailure(int code, String message);

        /**
         * totalShows is the server's count for getShowDetails but the list size for getTvGuide.
         */
        void onSuccess(List<Show> shows, int totalShows);
    }
}
