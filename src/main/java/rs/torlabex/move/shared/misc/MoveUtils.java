/*
 * Static helpers shared by the app's screens: they format VOD durations and prices, check
 * favorites and blackouts against lists kept in Storage, pull picture paths, sort shows into guide
 * days, build channel and show play handlers, and hold one shared Gson. Most helpers read state
 * through Storage.getInstance(context), and the only state held here is the cached Gson.
 * getTvGuideDates produces the day list that mapShowsToDays fills. The play handler saves
 * last-watched and remembered channel ids before it starts PlayerActivity. Shows are first
 * authorized through AuthorizeAndPlayHandler.
 */
package rs.torlabex.move.shared.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Callback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.app.MoveApplication;
import rs.torlabex.move.shared.entities.BlackoutPeriod;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.ContentType;
import rs.torlabex.move.shared.entities.Device;
import rs.torlabex.move.shared.entities.DeviceType;
import rs.torlabex.move.shared.entities.FavoriteItem;
import rs.torlabex.move.shared.entities.Genre;
import rs.torlabex.move.shared.entities.MoveDay;
import rs.torlabex.move.shared.entities.Picture;
import rs.torlabex.move.shared.entities.Product;
import rs.torlabex.move.shared.entities.Profile;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.shared.misc.gsonAdapters.BooleanTypeAdapter;
import rs.torlabex.move.shared.misc.gsonAdapters.DateTimeTypeAdapter;
import rs.torlabex.move.shared.misc.gsonAdapters.DateTypeAdapter;
import rs.torlabex.move.shared.misc.gsonAdapters.KeyValueAdapter;
import rs.torlabex.move.shared.network.AuthorizeAndPlayHandler;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.FavoriteHandler;
import rs.torlabex.move.shared.network.Http;
import rs.torlabex.move.touch.adapters.ChannelAdapter;
import rs.torlabex.move.touch.adapters.ShowAdapter;
import rs.torlabex.move.touch.player.PlayerActivity;

public class MoveUtils {
    /**
     * Built on the first call to getModifiedGson and reused after that; nothing else assigns it.
     */
    private static Gson gson;

    /**
     * Used both to write and to parse the day-bound strings on MoveDay, so getTvGuideDates and
     * mapShowsToDays must keep using this same formatter for the two to agree.
     */
    public static final DateTimeFormatter huaweiDateTimeFormatShort = DateTimeFormat.forPattern("yyyyMMddHHmmss");
    public static final DateTimeFormatter outputDateTimeFormat = DateTimeFormat.forPattern("dd. MM. yyyy.");

    /**
     * Reads only the first media file and treats its duration as seconds, rounded to whole
     * minutes: 5430 becomes 90.5 and rounds to 91, giving "91 min". Returns an empty string when
     * there are no media files or the duration is not positive, and the overload below uses that
     * as its "nothing to show" signal.
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(Vod item) {
        if (item.getMediaFiles() != null && item.getMediaFiles().size() > 0 && item.getMediaFiles().get(0).getDuration() > 0) {
            double duration = item.getMediaFiles().get(0).getDuration() + 0.0;
            // Math.round on a double returns a long and rounds halves up, so 89.5 minutes shows as
            // 90.
            long minutes = Math.round(duration / 60.0);
            return String.format("%d min", minutes);
        } else
            return "";
    }

    /**
     * Applies the caller's format only when a duration exists, so a label around it never appears
     * alone; the format needs one %s slot for the duration text.
     */
    public static String formatDuration(String format, Vod item) {
        String duration = formatDuration(item);

        if (duration.length() > 0)
            return String.format(format, duration);
        else
            return "";
    }

    /**
     * Price is held in cents, so 1250 becomes "12.50 EUR"; zero or negative gives an empty string.
     * String.format uses the default locale, which decides the decimal separator.
     */
    @SuppressLint("DefaultLocale")
    public static String formatPrice(Vod item) {
        if (item.getPrice() > 0)
            return String.format("%.2f %s", item.getPrice() / 100.0, "EUR");
        else
            return "";
    }

    /**
     * Tests the price itself rather than the inner result, with the same outcome: the outer format
     * is applied only when a price string exists.
     */
    @SuppressLint("DefaultLocale")
    public static String formatPrice(String format, Vod item) {
        if (item.getPrice() > 0)
            return String.format(format, formatPrice(item));
        else
            return "";
    }

    /**
     * Same cents-to-euros text for products, but a non-positive price returns the caller's
     * fallback instead of an empty string.
     */
    @SuppressLint("DefaultLocale")
    public static String formatPrice(Product product, String fallback) {
        if (product.getPrice() > 0)
            return String.format("%.2f %s", product.getPrice() / 100.0, "EUR");
        else
            return fallback;
    }

    /**
     * A null item counts as not favorite; otherwise the check is made with the "VOD" type tag, and
     * the Channel overload below uses "CHANNEL".
     */
    public static boolean isFavorite(Context context, Vod item) {
        if (item == null)
            return false;

        return isFavorite(context, item.getId(), "VOD");
    }

    public static boolean isFavorite(Context context, Channel item) {
        if (item == null)
            return false;

        return isFavorite(context, item.getId(), "CHANNEL");
    }

    /**
     * Linear scan of the favorites cached in Storage. A match needs an equal content id and a type
     * string that contains the tag, not one equal to it. Null entries are skipped, but an entry
     * with a null content id or type throws at the equals or contains call.
     */
    private static boolean isFavorite(Context context, String id, String type) {
        List<FavoriteItem> favorites = Storage.getInstance(context).getFavorites();

        for (int i = 0; i < favorites.size(); i++) {
            FavoriteItem item = favorites.get(i);

            if (item != null && item.getContentId().equals(id) && item.getType().contains(type))
                return true;
        }

        return false;
    }

    /**
     * Tints the current drawable white with SRC_IN, which keeps the image's alpha shape and
     * replaces its colors. mutate() gives this view its own drawable state so other views sharing
     * the resource are not tinted too. The view must already hold a drawable.
     */
    public static void recolorLogo(ImageView view, Context context) {
        view.getDrawable().mutate().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Same tint as recolorLogo, with any color int the caller supplies.
     */
    public static void recolorImage(ImageView view, int color) {
        view.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Picasso callback that tints only once the load succeeds, because the loaded drawable must be
     * in the view before it can be recolored; load errors are ignored.
     */
    public static Callback recolorLogoCallback(final ImageView view, final Context context) {
        return new Callback() {
            @Override
            public void onSuccess() {
                MoveUtils.recolorLogo(view, context);
            }

            @Override
            public void onError(Exception e) {

            }
        };
    }

    /**
     * Returns the text before the first comma, or the whole string when there is no comma; a null
     * argument throws inside the try and yields null.
     */
    public static String extractPictureImage(String commaSeparatedPath) {
        try {
            String[] split = commaSeparatedPath.split(",");
            return split[0];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null picture gives null; otherwise the first comma-separated entry of the poster path, or
     * of the icon path in the next method.
     */
    public static String extractPicturePosterImage(Picture picture) {
        return picture != null ? extractPictureImage(picture.getPoster()) : null;
    }

    public static String extractPictureIconImage(Picture picture) {
        return picture != null ? extractPictureImage(picture.getIcon()) : null;
    }


    /**
     * Tests the current device time against every stored blackout period for this channel;
     * channelId must not be null, since equals is called on it.
     */
    public static boolean isBlackout(String channelId, Context context) {
        DateTime now = new DateTime();
        List<BlackoutPeriod> blackoutPeriods = Storage.getInstance(context).getBlackoutPeriods();

        for (BlackoutPeriod blackoutPeriod : blackoutPeriods) {
            if (channelId.equals(blackoutPeriod.getChannelId()) && CommonUtils.isDateTimeBetween(now, blackoutPeriod.getStartTime(), blackoutPeriod.getEndTime()))
                return true;
        }
        return false;
    }

    /**
     * A show counts as blacked out if its own flag is set, or if its start or its end falls inside
     * a stored period for the same channel. Only the show's two endpoints are tested against each
     * period.
     */
    public static boolean isBlackout(Show show, Context context) {
        if (show.isBlackout())
            return true;
        List<BlackoutPeriod> blackoutPeriods = Storage.getInstance(context).getBlackoutPeriods();
        for (BlackoutPeriod blackoutPeriod : blackoutPeriods) {
            if (show.getChannelId().equals(blackoutPeriod.getChannelId()) &&
                            (CommonUtils.isDateTimeBetween(show.getStartTime(), blackoutPeriod.getStartTime(), blackoutPeriod.getEndTime()) ||
                                    CommonUtils.isDateTimeBetween(show.getEndTime(), blackoutPeriod.getStartTime(), blackoutPeriod.getEndTime()))
            )
                return true;
        }
        return false;
    }

    /**
     * Stable partition into a new list: vods with rating id 180 go to the end, and both groups
     * keep their original relative order. The input list is not modified.
     */
    public static List<Vod> moveAdultVodsToEnd(List<Vod> list) {
        List<Vod> first = new ArrayList<>();
        List<Vod> last = new ArrayList<>();

        for (Vod vod : list) {
            if (vod.getRatingId() == 180)
                last.add(vod);
            else
                first.add(vod);
        }

        first.addAll(last);
        return first;
    }

    /**
     * Keeps devices whose type equals DeviceType.MOBILE_OR_WEB; a null or empty input gives a new
     * empty list, never null.
     */
    public static List<Device> filterDevices(List<Device> devices) {
        ArrayList<Device> filtered = new ArrayList<>();
        if (devices != null && devices.size() > 0)
            for (Device device : devices)
                if (DeviceType.MOBILE_OR_WEB.equals(device.getDeviceType()))
                    filtered.add(device);

        return filtered;
    }

    /**
     * Buckets shows into the eleven guide days from getTvGuideDates. Each show goes to the day it
     * starts in, both day bounds included. The map keeps day order because it is a LinkedHashMap.
     */
    public static Map<MoveDay, List<Show>> mapShowsToDays(List<Show> shows, boolean removeEmpty, Context context) {
        // Days are computed from the current time on each call. Shows starting more than seven
        // days back or more than three days ahead match no day and are left out.
        List<MoveDay> days = getTvGuideDates(new DateTime(), context);

        List<DateTime> daysStart = new ArrayList<>();
        List<DateTime> daysEnd = new ArrayList<>();

        Map<MoveDay, List<Show>> showsDayMap = new LinkedHashMap<>();
        for (MoveDay day : days) {
            showsDayMap.put(day, new ArrayList<Show>());
            // Day bounds are parsed back from the strings stored on MoveDay so they match exactly
            // what is shown elsewhere for that day; those strings are in UTC.
            daysStart.add(DateTime.parse(day.getStartOfDay(), MoveUtils.huaweiDateTimeFormatShort.withZoneUTC()));
            daysEnd.add(DateTime.parse(day.getEndOfDay(), MoveUtils.huaweiDateTimeFormatShort.withZoneUTC()));
        }

        // Days are tried in order, and the break makes the first match win, so a show lands in at
        // most one day.
        for (Show show : shows) {
            for (int i = 0; i < days.size(); i++) {
                MoveDay moveDay = days.get(i);
                if (CommonUtils.isDateTimeBetween(show.getStartTime(), daysStart.get(i), daysEnd.get(i))) {
                    showsDayMap.get(moveDay).add(show);
                    break;
                }
            }
        }

        // The loop walks the days list, not the map, so removing map entries inside it raises no
        // ConcurrentModificationException.
        if (removeEmpty)
            for (int i = 0; i < days.size(); i++) {
                MoveDay day = days.get(i);
                if (showsDayMap.get(day).size() == 0)
                    showsDayMap.remove(day);
            }

        return showsDayMap;
    }

    /**
     * playChannel records the channel as last watched and remembered in Storage, then starts
     * PlayerActivity with the channel JSON and its own play URL. playShow first asks
     * AuthorizeAndPlayHandler for a URL. Only a URL starts the player; a product offer or a
     * failure just shows a message.
     */
    @NonNull
    public static ChannelAdapter.ChannelPlayHandler getStandardChannelPlayHandler(final Context context) {
        return new ChannelAdapter.ChannelPlayHandler() {
            @Override
            public void playChannel(final Channel channel, final Show ignored, int positionInList) {
                Storage storage = Storage.getInstance(context);
                storage.addLastWatchedChannelId(channel.getId());
                storage.setRememberedChannelId(channel.getId());
                Intent intent = new Intent(context, PlayerActivity.class);
                // Entities cross the Intent as JSON strings built by the shared Gson, with the
                // play URL in a separate extra.
                intent.putExtra("channel", getModifiedGson().toJson(channel));
                intent.putExtra("play_url", channel.getPlayUrl());
                context.startActivity(intent);
            }

            @Override
            public void playShow(final Channel ignored, final Show show, int positionInList) {
                BatchHandler batchHandler = new BatchHandler(context);
                AuthorizeAndPlayHandler.authorizeAndPlay(show.getId(), ContentType.TVOD, batchHandler, new AuthorizeAndPlayHandler.AuthorizeAndPlayResponseHandler() {
                    @Override
                    public void onSuccessPlayUrl(String url) {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("show", getModifiedGson().toJson(show));
                        intent.putExtra("play_url", url);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onSuccessProductsAvailable(List<Product> onetime, List<Product> monthly) {
                        Gson gson = getModifiedGson();
                        Le.d("Launch buy product activity \nmonthly: %s\nonetime:%s\n",
                                gson.toJson(monthly), gson.toJson(onetime));
                        CommonUtils.informUser(context, R.string.not_subscribed);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        CommonUtils.informUser(context, R.string.error_playing);
                    }
                });
            }
        };
    }


    /**
     * Passes null as the adapter's first argument and wires in the standard handler, so this
     * adapter's play calls follow the channel and show paths above.
     */
    @NonNull
    public static ShowAdapter getShowAdapterWithPlayerInvoking(List<Show> shows, final Context context) {
        return new ShowAdapter(null, shows, getStandardChannelPlayHandler(context));
    }

    /**
     * Builds one Gson on first use and returns the same instance after that. Boolean and primitive
     * boolean are registered separately because Gson matches registered adapters by exact type.
     * The TypeToken captures Map<String, String> so KeyValueAdapter is bound to that parameterized
     * type.
     */
    public static Gson getModifiedGson() {
        if (gson == null)
            gson = new GsonBuilder()
                    .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                    .registerTypeAdapter(new TypeToken<Map<String, String>>() {
                    }.getType(), new KeyValueAdapter())
                    .create();
        return gson;
    }

    /**
     * VOD grid columns: tablets use 6 in landscape and 4 in portrait, and phones use 3 in both
     * orientations.
     */
    public static int getVodsGridNumberOfColumns(Context context) {
        if (MoveApplication.isTablet)
            return CommonUtils.isLandscape(context) ? 6 : 4;
        else
            return 3;
    }

    /**
     * Feeds MD5 the input's default-charset bytes followed by the bytes of the fixed text
     * "99991231". Each digest byte is appended through Integer.toHexString, which drops leading
     * zeros, so 0x0A adds only "a". The first eight characters are returned, and they may cover
     * more than four bytes. Returns null only when MD5 is unavailable.
     */
    public static String huaweiMd5(String enc_string) {
        byte[] bytes = enc_string.getBytes();
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            md5.update("99991231".getBytes());
            bytes = md5.digest();
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                s.append(Integer.toHexString(bytes[i] & 0xFF));
            }
            return s.substring(0, 8);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Joins a fixed first line with the user agent, EPG URL, current profile id, name, language
     * and age rating id, and the device hardware id. A null current profile throws here, since its
     * getters are called without a check.
     */
    public static String getAppInfo(Context context) {
        Storage storage = Storage.getInstance(context);
        Profile currentProfile = storage.getCurrentProfile();
        return "production NOT debug" + "\nUser agent:\n" + Http.USER_AGENT +
                "\nUsing EPG url:\n" + storage.getEpgUrl() +
                "\nUsing profile :\n" + currentProfile.getId() + " | " +
                currentProfile.getName() + " | Lng" + currentProfile.getLanguage() + " | R" + currentProfile.getAgeRatingId() +
                "\nDevice ID:\n" + storage.getDeviceHardwareId();
    }


    /**
     * Builds the app-specific path under external storage from the package name. A null subdir
     * leaves a trailing slash. Only the string is built; no directory is created.
     */
    @NonNull
    public static String getExternalStoragePath(Context ctx, String subdir) {
        return Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + ctx.getPackageName() + "/" + (subdir == null ? "" : subdir);
    }

    /**
     * Makes sure at least one last-watched id is stored. When the list is empty, the channel whose
     * number matches the platform's remembered number is added, or the first channel if none
     * matches. With no channels the list stays empty, and it is written back to Storage in every
     * case.
     */
    public static void cleanLastWatchedChannels(Context context) {
        Storage storage = Storage.getInstance(context);
        List<String> ids = storage.getLastWatchedChannelIds();
        List<Channel> channels = storage.getChannels();

        if (ids.size() == 0) {
            int rememberedId = storage.getLastWatchedChannelNumberFromPlatform();

            int indexId = findChannelIndexByChannelNumber(rememberedId, channels);
            if (indexId <= -1)
                indexId = 0;

            if (channels.size() > 0)
                ids.add(channels.get(indexId).getId());
        }

        storage.setLastWatchedChannelIds(ids);
    }

    /**
     * First index with an equal id, or -1 when there is no match or the list is null or empty; the
     * next method does the same by channel number.
     */
    public static int findChannelIndexById(String id, List<Channel> channels) {
        if (channels != null && channels.size() > 0)
            for (int i = 0; i < channels.size(); i++)
                if (channels.get(i).getId().equals(id))
                    return i;
        return -1;
    }

    public static int findChannelIndexByChannelNumber(int channelNumber, List<Channel> channels) {
        if (channels != null && channels.size() > 0)
            for (int i = 0; i < channels.size(); i++)
                if (channels.get(i).getChannelNumer() == channelNumber)
                    return i;
        return -1;
    }

    /**
     * The month abbreviation follows the default locale. When the app language starts with "sr",
     * the whole text goes through CommonUtils' transliteration to Latin.
     */
    @NonNull
    public static String showTimeToString(Show show, Context context) {
        boolean cyrillic = LocaleManager.getLanguage(context).toLowerCase().startsWith("sr");
        String ret = showTimeToString(show);
        if (cyrillic)
            ret = CommonUtils.quickAndDirtyTransliterationToLatin(ret);
        return ret;
    }

    /**
     * Start as abbreviated month, day and time, end as time only, such as "… 20:00 - 21:30"; a
     * null show gives an empty string.
     */
    @NonNull
    private static String showTimeToString(Show show) {
        return show != null ? show.getStartTime().toString("MMM dd HH:mm") + " - " + show.getEndTime().toString("HH:mm") : "";
    }

    /**
     * Builds eleven MoveDay entries in ascending order, from seven days before startDay to three
     * days after. Each entry has bounds from local midnight to 23:59:59, stored as UTC strings in
     * the compact format. Offsets -1, 0 and 1 are labeled yesterday, today and tomorrow, and the
     * rest get a weekday name.
     */
    public static List<MoveDay> getTvGuideDates(DateTime startDay, Context context) {

        ArrayList<MoveDay> dates = new ArrayList<>();

        for (int i = -7; i <= 3; i++) {
            DateTime date = new DateTime(startDay).plusDays(i);

            DateTime startOfDay = new DateTime(date).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0);
            DateTime endOfDay = new DateTime(date).withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);

            // This constructor keeps the instant and changes only the zone, so the strings hold
            // the UTC time of local midnight. With the device at UTC+1, local 00:00:00 is written
            // as 23:00:00 of the previous day.
            startOfDay = new DateTime(startOfDay, DateTimeZone.UTC);
            endOfDay = new DateTime(endOfDay, DateTimeZone.UTC);

            String dayOfWeek = null;
            try {
                if (i == -1)
                    dayOfWeek = context.getResources().getString(R.string.day_yesterday);
                else if (i == 0)
                    dayOfWeek = context.getResources().getString(R.string.day_today);
                else if (i == 1)
                    dayOfWeek = context.getResources().getString(R.string.day_tomorrow);
                else {
                    int dmw = date.getDayOfWeek();
                    // The day name is looked up by resource name, day_of_week_1 through
                    // day_of_week_7 (Monday is 1 in Joda), in the app's package. If the lookup
                    // fails, the catch falls back to the bare number padded with spaces.
                    int res = context.getResources().getIdentifier("day_of_week_" + dmw, "string", context.getPackageName());
                    dayOfWeek = context.getResources().getString(res);
                }
            } catch (Exception e) {
                // For example, " 3 " for a Wednesday, since Joda counts Monday as 1.
                dayOfWeek = "" + " " + date.getDayOfWeek() + " ";
            }

            dates.add(new MoveDay(date, startOfDay.toString(MoveUtils.huaweiDateTimeFormatShort),
                    endOfDay.toString(MoveUtils.huaweiDateTimeFormatShort), dayOfWeek));
        }

        return dates;
    }

    /**
     * Current time in the fixed Europe/Belgrade zone, whatever the device's own zone setting is.
     */
    public static DateTime getCurrentDateTime() {
        DateTimeZone DEFAULT_ZONE = DateTimeZone.forID("Europe/Belgrade");
        DateTime now = new DateTime(DEFAULT_ZONE);
        return now;
    }

    /**
     * Returns the first category whose name contains the query, ignoring case, or null; categories
     * without a name are skipped, and the next method runs the same match over Storage's TV
     * categories.
     */
    public static Category findCategoryByName(String name, List<Category> categories) {
        for (Category categ : categories) {
            if (categ.getName() != null && categ.getName().toLowerCase().contains(name.toLowerCase()))
                return categ;
        }
        return null;
    }

    public static Category getSpecialTvCategory(String name, Context context) {
        Storage storage = Storage.getInstance(context);
        List<Category> categories = storage.getTvCategories();
        for (Category categ : categories) {
            if (categ.getName() != null && categ.getName().toLowerCase().contains(name.toLowerCase()))
                return categ;
        }
        return null;
    }

    /**
     * A null or empty name returns the input list itself, not a copy. Otherwise a new list holds
     * the channels whose names contain the query, ignoring case.
     */
    public static List<Channel> filterChannelsByName(String name, List<Channel> all) {
        if (name == null || name.length() == 0)
            return all;
        List<Channel> filtered = new ArrayList<Channel>();
        for (Channel ch : all)
            if (ch.getName().toLowerCase().contains(name.toLowerCase()))
                filtered.add(ch);

        return filtered;
    }

    /**
     * A null category returns the same list unfiltered; otherwise channels are kept when their
     * category id list contains this category's id.
     */
    public static List<Channel> filterChannelsByCategory(Category cat, List<Channel> all) {
        if (cat == null)
            return all;
        List<Channel> filtered = new ArrayList<Channel>();
        for (Channel ch : all)
            if (ch.getCategoryIds().contains(cat.getId()))
                filtered.add(ch);

        return filtered;
    }

    /**
     * A new category with the fixed id "id_all" and a localized all-channels label, created fresh
     * on each call; the genre version below uses the same id.
     */
    public static Category getAllChannelsCategory(Context ctx) {
        Category cat = new Category();
        cat.setName(ctx.getResources().getString(R.string.tv_all_channels));
        cat.setId("id_all");
        return cat;
    }

    public static Genre getAllGenresCategory(Context ctx) {
        Genre cat = new Genre();
        cat.setName(ctx.getResources().getString(R.string.videos_all_genres));
        cat.setId("id_all");
        return cat;
    }

    /**
     * Replaces the favorites list in Storage when the load succeeds. On failure nothing changes,
     * so isFavorite keeps reading the previous list.
     */
    public static void reloadFavorites(final Context context) {
        final Storage storage = Storage.getInstance(context);
        FavoriteHandler.loadFavorites(new BatchHandler(context), new FavoriteHandler.FavoriteLoadResponseHandler() {
            @Override
            public void onSuccess(List<FavoriteItem> result) {
                storage.setFavorites(result);
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    /**
     * Two SHA-256 rounds. The first hashes the joined text of ku, the constant, the profile id,
     * token and cnonce, then upper-cases it. The second hashes all content ids joined with no
     * separator, followed by that first hash, and upper-cases again. Argument order matters, and
     * with no ids only the first hash is rehashed.
     */
    @NonNull
    public static String calculateHuaweiChecksum(Context context, String... contentIds) {
        Storage storage = Storage.getInstance(context);

        String TEST_FINAL_DATE = "99991231";
        String token = storage.getEncryptionToken();
        String cnonce = storage.getCnonce();
        // the missing value is concatenated as the literal text "null"
        String ku = null;
        Profile currentProfile = storage.getCurrentProfile();
        String profilePin = currentProfile.getId();
        String plainsum = ku + TEST_FINAL_DATE + profilePin + token + cnonce;
        String sum = CommonUtils.getSha256(plainsum);
        sum = sum.toUpperCase();

        StringBuilder plainDataBuilder = new StringBuilder();
        for (String strings : contentIds)
            plainDataBuilder.append(strings);
        sum = CommonUtils.getSha256(plainDataBuilder.toString() + sum).toUpperCase();

        return sum;
    }

    /**
     * Returns the first show whose start is at or before the timestamp and whose end is after it,
     * so the end is exclusive. For back-to-back shows 10:00–11:00 and 11:00–12:00, a timestamp of
     * exactly 11:00 gives index 1. Returns -1 for null, empty or no match.
     */
    public static int foundShowIndexByTimestamp(long timestampEpochMillis, List<Show> shows) {
        if (shows == null || shows.size() <= 0)
            return -1;

        for (int i = 0; i < shows.size(); i++) {
            Show show = shows.get(i);
            if (show.getStartTime().toInstant().getMillis() <= timestampEpochMillis &&
                    timestampEpochMillis < show.getEndTime().toInstant().getMillis())
                return i;
        }
        return -1;
    }
}
