/*
 * Loads the app's start-up data by issuing nine requests through one BatchHandler. It blocks the
 * calling thread on a latch until each request has answered or 135 seconds have passed, and most
 * results are written straight to Storage. A second phase then asks for the channels of each TV
 * category and, through getInitialVods, for the VODs of each VOD category stored in the first
 * phase, again behind a timed latch. Channels are tagged with the ids of the categories that list
 * them and empty categories are dropped. The handler then gets the channels and both category
 * lists, or a failure code.
 */
package rs.torlabex.move.shared.network;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.DateTime;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.BlackoutPeriod;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.FavoriteItem;
import rs.torlabex.move.shared.entities.Genre;
import rs.torlabex.move.shared.entities.RecommendationType;
import rs.torlabex.move.shared.entities.Recording;
import rs.torlabex.move.shared.entities.Reminder;
import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.shared.entities.VodType;
import rs.torlabex.move.shared.entities.responses.BlackoutPeriodResponse;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.Storage;

public class InitialHandler {

    /**
     * Codes used below are -110 for an interrupt, for empty data or for an exception, and -120 for
     * a timeout.
     */
    public interface InitialResponseHandler {
        void onGetInitialDataSuccess(List<Channel> channels,
                                     List<Category> tvCategories,
                                     List<Category> vodCategories);

        void onGetInitialDataFailure(int errorCode, String errorMessage);
    }

    public static void getInitialData(Context context, final InitialResponseHandler handler) {
        // Holds one count per request below. Each callback, success or failure, counts down once,
        // so a failed request never holds the wait until the timeout.
        final CountDownLatch latch = new CountDownLatch(9);
        BatchHandler batchHandler = new BatchHandler(context);
        final Storage storage = Storage.getInstance(context);
        // These lists are filled from callbacks and read only after the latch wait returns, which
        // orders those writes before the reads.
        final List<Channel> channels = new ArrayList<>();
        final List<Category> categories = new ArrayList<>();
        final List<Category> vodCategories = new ArrayList<>();
        // Called with a null category id. Its result becomes the list that the second phase tags
        // with category ids.
        ChannelHandler.getChannels(null, batchHandler,
                new ChannelHandler.GetChannelsResponseHandler() {
                    @Override
                    public void onSuccess(List<Channel> c) {
                        channels.addAll(c);
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        latch.countDown();
                    }
                });

        // This callback only counts down, because getBlackoutPeriods stores the adjusted periods
        // itself.
        getBlackoutPeriods(batchHandler,
                new BaseResponseHandler() {
                    @Override
                    public void onGetSuccess(Object result) {
                        latch.countDown();
                    }

                    @Override
                    public void onGetFailure(int errorCode, String errorMessage) {
                        latch.countDown();
                    }
                });

        CategoryHandler.getCategories("channel", storage.getChannelsCategoryId(), batchHandler,
                new CategoryHandler.CategoryResponseHandler() {
                    @Override
                    public void onSuccess(List<Category> c) {
                        categories.addAll(c);
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        latch.countDown();
                    }
                });
        // The VOD categories are also stored here, because getInitialVods reads them from Storage
        // rather than from this local list.
        CategoryHandler.getCategories("VOD", storage.getVodCategoryId(),
                batchHandler,
                new CategoryHandler.CategoryResponseHandler() {
                    @Override
                    public void onSuccess(List<Category> c) {
                        vodCategories.addAll(c);
                        storage.setVodCategories(vodCategories);
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        latch.countDown();
                    }
                });
        VodHandler.getGenres(batchHandler, new VodHandler.GetGenresResponseHandler() {
            @Override
            public void onSuccess(List<Genre> g) {
                // Leave out the adult genre
                ListIterator<Genre> listIterator = g.listIterator();
                while (listIterator.hasNext()) {
                    Genre genre = listIterator.next();
                    // Both sides are lowered, so the name matches in any casing. The removal goes
                    // through the iterator so the list can shrink while it is walked.
                    if (genre.getName().toLowerCase()
                            .equals(("ZA ODRASLE").toLowerCase())) {
                        listIterator.remove();
                    }
                }
                storage.setVodGenres(g);
                latch.countDown();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                latch.countDown();
            }
        });

        // Builds a root category under the stored VOD category id. It holds the returned VODs and
        // total count and takes its name from a string resource, and is then stored.
        VodHandler.getVods(storage.getVodCategoryId(),
                null, 0, 100, batchHandler,
                new VodHandler.GetVodsResponseHandler() {
                    @Override
                    public void onSuccess(List<Vod> vods, int totalCount) {
                        Category category = new Category();
                        category.setId(storage.getVodCategoryId());
                        category.setVods(vods);
                        category.setVodsTotalCount(totalCount);
                        category.setName(
                                batchHandler.getContext().getString(R.string.videos_all_catalogs));
                        storage.setRootVods(category);
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        latch.countDown();
                    }
                });
        ReminderHandler.loadReminders(batchHandler,
                new ReminderHandler.ReminderLoadResponseHandler() {
                    @Override
                    public void onSuccess(List<Reminder> reminders) {
                        storage.setReminders(reminders);
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        latch.countDown();
                    }
                });

        RecordingHandler.loadRecordings(batchHandler,
                new RecordingHandler.RecordingLoadResponseHandler() {
                    @Override
                    public void onSuccess(List<Recording> recordings) {
                        storage.setRecordings(recordings);
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        latch.countDown();
                    }
                });

        FavoriteHandler.loadFavorites(batchHandler,
                new FavoriteHandler.FavoriteLoadResponseHandler() {
                    @Override
                    public void onSuccess(List<FavoriteItem> favorites) {
                        storage.setFavorites(favorites);
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        latch.countDown();
                    }
                });
        try {
            // Waits at most 9 × 15 × 1000 = 135,000 ms, that is 135 s. An interrupt reports -110
            // but does not return, so the count check below still runs.
            latch.await(9 * 15 * 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            handler.onGetInitialDataFailure(-110, e.getMessage());
        }
        // A count above zero means that at least one of the nine requests had not answered when
        // the wait ended. All partial results are then dropped and -120 is reported.
        if (latch.getCount() > 0) {
            Le.e("network timeout " + 9 * 15 * 1000);
            handler.onGetInitialDataFailure(-120, "network timeout");
            return;
        }
        try {
            // Failed requests only count down, so the lists may be partial, and this check fails
            // only when all three are empty. Example: no channels but two TV categories still goes
            // on.
            if (channels.size() + categories.size() + vodCategories.size() == 0) {
                handler.onGetInitialDataFailure(-110, "could not get data");
                return;
            }
            // Slot i receives the channel list for categories.get(i). A slot stays null when that
            // request fails.
            final Object[] channelsByCategory = new Object[categories.size()];

            // Holds one count per TV category, plus one for getInitialVods when there are VOD
            // categories. With 5 TV and 3 VOD categories the count is 6.
            CountDownLatch channelLatch =
                    new CountDownLatch(channelsByCategory.length + (vodCategories.size() > 0
                            ? 1
                            : 0));
            for (int i = 0; i < channelsByCategory.length; i++) {
                final int index = i;
                ChannelHandler.getChannels(categories.get(i)
                                .getId(),
                        batchHandler,
                        new ChannelHandler.GetChannelsResponseHandler() {
                            @Override
                            public void onSuccess(List<Channel> c) {
                                channelsByCategory[index] = c;
                                channelLatch.countDown();
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                channelLatch.countDown();
                            }
                        });
            }
            if (vodCategories.size() > 0) {
                // getInitialVods waits on its own latch with no time limit, so this call returns
                // only after all of its VOD requests have answered. The timed wait below therefore
                // starts after that.
                getInitialVods(batchHandler, new BaseResponseHandler() {
                    @Override
                    public void onGetSuccess(Object result) {
                        channelLatch.countDown();
                    }

                    @Override
                    public void onGetFailure(int errorCode, String errorMessage) {
                        channelLatch.countDown();
                    }
                });
            }

            try {
                channelLatch.await(9 * 15 * 1000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                handler.onGetInitialDataFailure(-110, e.getMessage());
            }

            // Applies the same 135 s limit and -120 report as the first phase, now to the
            // per-category requests.
            if (channelLatch.getCount() > 0) {
                Le.e("network timeout " + 9 * 15 * 1000);
                handler.onGetInitialDataFailure(-120, "network timeout");
                return;
            }
            List<Category>
                    tvCategories =
                    new ArrayList<>();
            // Keep non-empty categories and tag each known channel with its category ids
            for (int i = 0; i < channelsByCategory.length; i++) {
                // Only List<Channel> values are ever written into the slots, so the cast matches
                // what was stored.
                @SuppressWarnings("unchecked")
                List<Channel> categoryChannels = (List<Channel>) channelsByCategory[i];
                // a category whose channels could not be had is left out
                if (categoryChannels == null) {
                    continue;
                }
                Category currentCategory = categories.get(i);
                Le.d("category id(%s) name(%s) size(%d)",
                        currentCategory.getId(), currentCategory.getName(), categoryChannels.size());
                // Only categories with at least one channel enter tvCategories, and they keep
                // their original order.
                if (categoryChannels.size() > 0) {
                    tvCategories.add(categories.get(i));
                    // Each listed channel is found by id in the full list with a linear scan. The
                    // first match gets this category's id appended, and its id list is created
                    // when null. A channel that is missing from the full list is skipped. Example:
                    // a channel listed by category A and then by B ends with the ids [A, B].
                    for (Channel c : categoryChannels) {
                        for (int j = 0; j < channels.size(); j++) {
                            Channel originalChannel = channels.get(j);
                            if (c.getId().equals(originalChannel.getId())) {
                                List<String> catIds = originalChannel.getCategoryIds();
                                if (null == catIds) { catIds = new ArrayList<>(); }
                                catIds.add(currentCategory.getId());
                                originalChannel.setCategoryIds(catIds);
                                break;
                            }
                        }
                    }
                }
            }
            // The channels are stored only after the tagging, so Storage receives them with their
            // category ids set.
            storage.setChannels(channels);
            storage.setTvCategories(tvCategories);
            Le.d("tv categories filtering for empty - before %d after %d",
                    categories.size(), tvCategories.size());
            handler.onGetInitialDataSuccess(channels, tvCategories, vodCategories);
        } catch (Exception e) {
            handler.onGetInitialDataFailure(-110, "did not get init data");
        }
    }

    /**
     * Fills each stored VOD category with its VODs and builds one recommended category per
     * recommendation type, then stores both. It blocks until every request has answered. With
     * recTypes empty, the latch counts only the VOD categories and the second loop runs zero
     * times, so recommendedCategories is stored empty.
     */
    private static void getInitialVods(BatchHandler batchHandler, final BaseResponseHandler handler) {
        final Context context = batchHandler.getContext();
        final Storage storage = Storage.getInstance(context);
        final List<Category> vodCategories = storage.getVodCategories();
        final List<Category> recommendedCategories = new ArrayList<>();
        final RecommendationType[] recTypes = {};
        final CountDownLatch latch =
                new CountDownLatch(vodCategories.size() + recTypes.length);

        // Any failure callback sets this flag. It is checked only after the wait, so every request
        // has finished before the outcome is decided.
        final AtomicBoolean isError = new AtomicBoolean(false);
        for (final Category category : vodCategories) {
            VodHandler.getVods(category.getId(),
                    null,
                    0,
                    100,
                    batchHandler,
                    new VodHandler.GetVodsResponseHandler() {
                        @Override
                        public void onSuccess(List<Vod> vods, int totalCount) {

                            // Each callback writes only to its own category object, so no two
                            // callbacks share a target.
                            category.setVods(vods);
                            category.setVodsTotalCount(totalCount);
                            latch.countDown();
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            Le.e("could not get %s %s vods %d %s",
                                    category.getId(), category.getName(), errorCode, errorMessage);
                            isError.set(true);
                            latch.countDown();
                        }
                    });
        }
        for (final RecommendationType rt : recTypes) {
            VodHandler.getRecommendedVods(rt, VodType.ANY, 0, 100, batchHandler,
                    new VodHandler.GetVodsResponseHandler() {
                        @Override
                        public void onSuccess(List<Vod> vods, int totalCount) {
                            Category cat = new Category();
                            String name;
                            try {
                                Resources res = context.getResources();
                                // getIdentifier returns 0 when no string of that name exists in
                                // the fixed package, and getString(0) then throws
                                // NotFoundException. That selects the fallback, the type's
                                // toString with underscores turned into spaces, so A_B becomes A
                                // B.
                                int resourceId = res.getIdentifier(
                                        "videos_recommendation_type_" + rt.getValue(), "string",
                                        "me.mtel.move.production");
                                name = res.getString(resourceId);
                            } catch (Resources.NotFoundException exc) {
                                name = rt.toString().replace("_", " ");
                            }
                            cat.setName(name);
                            cat.setVods(vods);
                            cat.setVodsTotalCount(totalCount);
                            recommendedCategories.add(cat);
                            Le.d("RECOMMENDED GOT %d out of %d FOR %s with name %s",
                                    vods.size(), totalCount, rt, name);
                            latch.countDown();
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            isError.set(true);
                            latch.countDown();
                        }
                    });
        }
        try {
            // Waits with no time limit. A single failure then reports -140 and stores nothing from
            // this call.
            latch.await();
            if (isError.get()) {
                handler.onGetFailure(-140, "category fail");
                return;
            }
            // Categories that came back with no VODs are removed before storing, so only non-empty
            // VOD categories are kept.
            ListIterator<Category> listIterator = vodCategories.listIterator();

            while (listIterator.hasNext()) {
                Category c = listIterator.next();
                if (c.getVods()
                        .size() == 0) {
                    listIterator.remove();
                }
            }
            storage.setVodCategories(vodCategories);
            storage.setRecommendedVods(recommendedCategories);
            handler.onGetSuccess(null);
        } catch (InterruptedException e) {
            // Reports -100 when the thread is interrupted during the wait.
            handler.onGetFailure(-100, "categories fail");
        }
    }

    /**
     * Asks for the blackout periods with an empty JSON object as the parameters and passes
     * BlackoutPeriodResponse.class. The success callback then casts its result to that class.
     */
    private static void getBlackoutPeriods(BatchHandler batchHandler,
                                           final BaseResponseHandler responseHandler) {
        Class<BlackoutPeriodResponse>
                blackoutPeriodResponseClass = BlackoutPeriodResponse.class;
        Context context = batchHandler.getContext();
        final Storage storage = Storage.getInstance(context);
        batchHandler.get("GetBlackoutPeriod", "{}", blackoutPeriodResponseClass,
                new BaseResponseHandler() {
                    @Override
                    public void onGetSuccess(Object result) {
                        List<BlackoutPeriod> blackoutPeriods =
                                ((BlackoutPeriodResponse) result).getBlackoutPeriods();
                        // Shift each period by an hour and narrow it by a second on both ends
                        for (BlackoutPeriod blackoutPeriod : blackoutPeriods) {
                            // Example: a period from 10:00:00 to 12:00:00 becomes 11:00:01 to
                            // 12:59:59. The adjusted list is stored before the caller is told of
                            // the success.
                            blackoutPeriod.setStartTime(
                                    new DateTime(blackoutPeriod.getStartTime()).plusHours(1)
                                            .plusSeconds(1));
                            blackoutPeriod.setEndTime(
                                    new DateTime(blackoutPeriod.getEndTime()).plusHours(1)
                                            .minusSeconds(1));
                        }

                        storage.setBlackoutPeriods(blackoutPeriods);
                        responseHandler.onGetSuccess(blackoutPeriods);
                    }

                    @Override
                    public void onGetFailure(int errorCode, String errorMessage) {
                        responseHandler.onGetFailure(errorCode, errorMessage);
                    }
                });
    }


}
