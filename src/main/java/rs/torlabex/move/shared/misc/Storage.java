/*
 * Persists the app's session, settings and cached catalogue data in one private SharedPreferences
 * file. A single instance is created by getInstance, which also opens the file, and every getter
 * and setter reads or writes through that shared handle. Plain values are stored directly, while
 * entity lists and objects are turned into JSON with a shared Gson and parsed back on read. Two
 * values use their own string formats: credit limits as comma-separated integers and downloaded TV
 * guides as delimiter-joined channel/profile pairs. Setters use apply, so the in-memory value
 * changes at once and the disk write happens in the background.
 */
package rs.torlabex.move.shared.misc;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rs.torlabex.move.shared.entities.BlackoutPeriod;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.FavoriteItem;
import rs.torlabex.move.shared.entities.Genre;
import rs.torlabex.move.shared.entities.Profile;
import rs.torlabex.move.shared.entities.Recording;
import rs.torlabex.move.shared.entities.Reminder;
import rs.torlabex.move.shared.entities.responses.HeartbeatResponse;

/**
 * Each getter reads its key fresh from the preferences, so two calls return separate objects, and
 * changes to a returned list are not stored until it is passed back to the matching setter.
 */
public class Storage {

    /**
     * Separates both the channel and profile halves of each pair and one pair from the next in the
     * downloaded TV guide string, so neither ID may contain it without shifting every later pair.
     */
    private static final String JOINED_STRINGS_DELIMITER = ";";
    private static final String KEY_BLACKOUT_PERIODS = "blackout_periods";
    private static final String KEY_CHANNELS = "channels";
    private static final String KEY_CHANNELS_CATEGORY_ID = "channels_category_id";
    private static final String KEY_CNONCE = "cnonce";
    private static final String KEY_CREDIT_LIMIT_VALUES = "credit_limit_values";
    private static final String KEY_CURRENT_LANGUAGE = "language";
    private static final String KEY_CURRENT_PROFILE = "current_profile";
    private static final String KEY_DEVICE_HARDWARE_ID = "device_id";
    private static final String KEY_DEVICE_RENAMED_ON_PLATFORM = "device_renamed_on_platform";
    /**
     * Renaming this key makes values stored under an earlier key unreadable, so every
     * channel/profile pair reads as not yet downloaded.
     */
    private static final String KEY_DOWNLOADED_TV_GUIDE = "downloaded_tv_guide3";
    private static final String KEY_ENCRYPTION_TOKEN = "encryption_token";
    private static final String KEY_EPG_URL = "epg_url";
    private static final String KEY_FAVORITES = "favorites";
    private static final String KEY_HEARTBEAT_VERSIONS = "heartbeat_versions";
    private static final String KEY_HIDE_ADULT_CONTENT = "hide_adult_content";
    private static final String KEY_LAST_WATCHED_CHANNEL_IDS = "last_watched_channel_ids";
    private static final String KEY_LAST_WATCHED_CHANNEL_NUMBER_FROM_PLATFORM = "last_watched_channel_number_from_platform";
    private static final String KEY_LOGIN_URL = "login_url";
    private static final String KEY_PROFILES = "profiles";
    private static final String KEY_RECOMMENDED_VODS = "recommended_vods";
    private static final String KEY_RECORDINGS = "recordings";
    private static final String KEY_REMEBERED_CHANNEL_ID = "remebered_channel";
    private static final String KEY_REMEMBER_ME_CREDENTIALS = "remember_me_credentials";
    private static final String KEY_REMEMBER_ME_MTEL_SSO_USERNAME = "remember_me_mtel_sso_username";
    private static final String KEY_REMINDERS = "reminders";
    private static final String KEY_ROOT_CA_CERTIFICATE_URL = "root_ca_certificate_url";
    private static final String KEY_SELECTED_TV_CATEGORY = "selected_tv_category";
    private static final String KEY_SESSION_ID = "session_cookie";
    private static final String KEY_STORAGE = "_storage_";
    private static final String KEY_TV_CATAGORIES = "tv_categories";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_VIDEO_GRID_FRAGMENT_CATEGORY = "video_grid_fragment_category";
    private static final String KEY_VOD_CATAGORIES = "vod_categories";
    private static final String KEY_VOD_CATEGORY_ID = "vod_category_id";
    private static final String KEY_VOD_GENRES = "vod_genres";
    private static final String KEY_VOD_ROOT = "vod_root";
    /**
     * Used for every JSON read and write here, so all stored entities share its settings.
     */
    private static final Gson gson = MoveUtils.getModifiedGson();
    /**
     * Set together with sharedPreferences on the first getInstance call; until then the static
     * helpers have no preferences to use.
     */
    private static Storage instance = null;
    private static SharedPreferences sharedPreferences = null;

    /**
     * Protected rather than private, so subclasses can be built, but only getInstance also opens
     * the preferences file.
     */
    protected Storage() {}

    /**
     * Returns the raw joined pair string, or an empty string when no guide has been recorded yet.
     */
    private static String getDownloadedTvGuide() {
        return getSharedPreferences().getString(KEY_DOWNLOADED_TV_GUIDE, "");
    }

    /**
     * The Context only matters on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static Storage getInstance(Context context) {
        if (instance == null) {
            instance = new Storage();
            // The application context is used so the handle does not keep the caller's Activity
            // alive, and the file name is the package name followed by the storage suffix.
            sharedPreferences = context.getApplicationContext().getSharedPreferences(context.getPackageName() +
                    KEY_STORAGE, Context.MODE_PRIVATE);
        }

        return instance;
    }

    /**
     * Reads the shared handle under the class lock; every getter and setter here goes through this
     * method.
     */
    private static SharedPreferences getSharedPreferences() {
        synchronized (Storage.class) {
            return sharedPreferences;
        }
    }

    /**
     * Private, so the only writer is getCnonce, which creates the value when none is stored.
     */
    private void setCnonce(String cnonce) {
        getSharedPreferences().edit().putString(KEY_CNONCE, cnonce).apply();
    }

    private void setDownloadedTvGuide(String value) {
        getSharedPreferences().edit().putString(KEY_DOWNLOADED_TV_GUIDE, value).apply();
    }

    /**
     * Appends one channel/profile pair without checking for duplicates. Example: with "c1;p1"
     * stored, adding c2 and p2 gives "c1;p1;c2;p2".
     */
    public void addDownloadedTvGuide(String channelId, String profileKey) {
        String downloadedTvGuide = getDownloadedTvGuide();
        // Adds the delimiter only when a pair already exists, so the first pair has no leading
        // separator that would shift the even/odd positions read by isDownloadedTvGuide.
        downloadedTvGuide += downloadedTvGuide.length() > 0 ? JOINED_STRINGS_DELIMITER : "";
        downloadedTvGuide += channelId + JOINED_STRINGS_DELIMITER + profileKey;
        setDownloadedTvGuide(downloadedTvGuide);
    }

    /**
     * Keeps a most-recent-first list of at most 10 distinct channel IDs. Example: [a, b, c] plus c
     * becomes [c, a, b]; adding a to [a, b] changes nothing.
     */
    public void addLastWatchedChannelId(String channelId) {
        List<String> lastWatchedChannelIds = getLastWatchedChannelIds();
        if (lastWatchedChannelIds.size() > 0) {
            // Returning early when the ID is already first skips a write that would store the same
            // list again.
            if (lastWatchedChannelIds.get(0).equals(channelId)) {
                return;
            }
            // Removes an earlier occurrence so the ID appears only once after being moved to the
            // front.
            lastWatchedChannelIds.remove(channelId);
        }
        lastWatchedChannelIds.add(0, channelId);
        // Only one ID is added per call, so at most one entry, the oldest, is dropped here.
        if (lastWatchedChannelIds.size() > 10) {
            lastWatchedChannelIds = lastWatchedChannelIds.subList(0, 10);
        }
        setLastWatchedChannelIds(lastWatchedChannelIds);
    }


    /**
     * Returns every stored key and value, including the raw JSON strings, rather than parsed
     * entities.
     */
    public Map<String, ?> getAll() {
        return getSharedPreferences().getAll();
    }

    /**
     * The "[]" default makes this return an empty list rather than null when nothing has been
     * stored; the other list getters follow the same pattern.
     */
    public List<BlackoutPeriod> getBlackoutPeriods() {
        String json = getSharedPreferences().getString(KEY_BLACKOUT_PERIODS, "[]");
        return gson.fromJson(json, new TypeToken<List<BlackoutPeriod>>() {}.getType());
    }

    public List<Channel> getChannels() {
        String json = getSharedPreferences().getString(KEY_CHANNELS, "[]");
        return gson.fromJson(json, new TypeToken<List<Channel>>() {}.getType());
    }

    /**
     * Returns null when no category ID has been set, unlike the getters that fall back to an empty
     * string.
     */
    public String getChannelsCategoryId() {
        return getSharedPreferences().getString(KEY_CHANNELS_CATEGORY_ID, null);
    }

    /**
     * Creates a 24-character random value on first use and stores it, so later calls return the
     * same value until the preferences are cleared.
     */
    public String getCnonce() {
        String cnonce = getSharedPreferences().getString(KEY_CNONCE, null);
        if (cnonce == null) {
            cnonce = CommonUtils.randomString(24);
            setCnonce(cnonce);
        }
        return cnonce;
    }

    /**
     * The value is stored as a comma-separated string of integers, for example "100,200" gives
     * [100, 200]. When nothing is stored, the list is empty. A non-numeric or blank entry throws
     * NumberFormatException.
     */
    public List<Integer> getCreditLimitValues() {
        List<Integer> creditLimitValuesList = new ArrayList<Integer>();
        String creditLimitValues = getSharedPreferences().getString(KEY_CREDIT_LIMIT_VALUES, "");
        if (creditLimitValues.isEmpty()) {
            return creditLimitValuesList;
        }
        String[] splitCreditLimitValues = creditLimitValues.split(",");
        for (String splitCreditLimitValue : splitCreditLimitValues) {
            creditLimitValuesList.add(Integer.parseInt(splitCreditLimitValue));
        }
        return creditLimitValuesList;
    }

    /**
     * Falls back to "sr" when no language has been chosen.
     */
    public String getCurrentLanguage() {
        return getSharedPreferences().getString(KEY_CURRENT_LANGUAGE, "sr");
    }

    /**
     * With nothing stored, "{}" parses into a Profile whose fields all hold their default values,
     * not null.
     */
    public Profile getCurrentProfile() {
        String json = getSharedPreferences().getString(KEY_CURRENT_PROFILE, "{}");
        return gson.fromJson(json, Profile.class);
    }

    public String getDeviceHardwareId() {
        return getSharedPreferences().getString(KEY_DEVICE_HARDWARE_ID, "");
    }

    public String getEncryptionToken() {
        return getSharedPreferences().getString(KEY_ENCRYPTION_TOKEN, null);
    }

    public String getEpgUrl() {
        return getSharedPreferences().getString(KEY_EPG_URL, null);
    }

    public List<FavoriteItem> getFavorites() {
        String json = getSharedPreferences().getString(KEY_FAVORITES, "[]");
        return gson.fromJson(json, new TypeToken<List<FavoriteItem>>() {}.getType());
    }

    /**
     * As with the current profile, the "{}" default gives an object with default fields rather
     * than null.
     */
    public HeartbeatResponse getHeartbeatVersions() {
        String heartbeatVersions = getSharedPreferences().getString(KEY_HEARTBEAT_VERSIONS, "{}");
        return gson.fromJson(heartbeatVersions, HeartbeatResponse.class);
    }

    /**
     * Splits the joined string into a flat array where even positions are channel IDs and odd
     * positions are profile keys; an empty string gives one empty element and so no pairs.
     */
    private String[] getDownloadedTvGuideArray() {
        String channelProfile = getDownloadedTvGuide();
        return channelProfile.split(JOINED_STRINGS_DELIMITER);
    }

    public List<String> getLastWatchedChannelIds() {
        String json = getSharedPreferences().getString(KEY_LAST_WATCHED_CHANNEL_IDS, "[]");
        return gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
    }

    /**
     * Returns 0 when no channel number has been recorded.
     */
    public int getLastWatchedChannelNumberFromPlatform() {
        return getSharedPreferences().getInt(KEY_LAST_WATCHED_CHANNEL_NUMBER_FROM_PLATFORM, 0);
    }

    /**
     * Where the platform's login (EDS) is; a setting, so that it can point at another server.
     */
    public String getLoginUrl() {
        return getSharedPreferences().getString(KEY_LOGIN_URL, "http://api.example:8082/EDS/JSON");
    }

    /**
     * The stored list is written by setProfiles, which also refreshes the current profile from it.
     */
    public List<Profile> getProfiles() {
        String json = getSharedPreferences().getString(KEY_PROFILES, "[]");
        return gson.fromJson(json, new TypeToken<List<Profile>>() {}.getType());
    }

    public List<Category> getRecommendedVods() {
        String json = getSharedPreferences().getString(KEY_RECOMMENDED_VODS, "[]");
        return gson.fromJson(json, new TypeToken<List<Category>>() {}.getType());
    }

    public List<Recording> getRecordings() {
        String json = getSharedPreferences().getString(KEY_RECORDINGS, "[]");
        return gson.fromJson(json, new TypeToken<List<Recording>>() {}.getType());
    }

    /**
     * Returns null when nothing is stored, so callers can tell an empty saved value apart from
     * none.
     */
    public String getRemeberMeCredentials() {
        return getSharedPreferences().getString(KEY_REMEMBER_ME_CREDENTIALS, null);
    }

    public String getRemeberMeMtelSsoUsername() {
        return getSharedPreferences().getString(KEY_REMEMBER_ME_MTEL_SSO_USERNAME, null);
    }

    /**
     * Falls back to an empty string rather than null when no channel has been remembered.
     */
    public String getRememberedChannelId() {
        return getSharedPreferences().getString(KEY_REMEBERED_CHANNEL_ID, "");
    }

    public List<Reminder> getReminders() {
        String json = getSharedPreferences().getString(KEY_REMINDERS, "[]");
        return gson.fromJson(json, new TypeToken<List<Reminder>>() {}.getType());
    }

    public String getRootCaCertificateUrl() {
        return getSharedPreferences().getString(KEY_ROOT_CA_CERTIFICATE_URL, null);
    }

    /**
     * The "{}" default gives an empty Category rather than null when no root has been stored.
     */
    public Category getRootVods() {
        String vodRoot = getSharedPreferences().getString(KEY_VOD_ROOT, "{}");
        return gson.fromJson(vodRoot, Category.class);
    }

    /**
     * The default is an empty string, which Gson parses to null, so this returns null when no
     * category has been selected, unlike getRootVods.
     */
    public Category getSelectedTvCategory() {
        String json = getSharedPreferences().getString(KEY_SELECTED_TV_CATEGORY, "");
        return gson.fromJson(json, Category.class);
    }

    /**
     * Returns null until a session ID has been stored.
     */
    public String getSessionId() {
        return getSharedPreferences().getString(KEY_SESSION_ID, null);
    }

    public List<Category> getTvCategories() {
        String json = getSharedPreferences().getString(KEY_TV_CATAGORIES, "[]");
        return gson.fromJson(json, new TypeToken<List<Category>>() {}.getType());
    }

    public String getUserId() {
        return getSharedPreferences().getString(KEY_USER_ID, null);
    }

    /**
     * Same empty-string default as getSelectedTvCategory, so the result is null when nothing has
     * been set.
     */
    public Category getVideoGridFragmentCategory() {
        String json = getSharedPreferences().getString(KEY_VIDEO_GRID_FRAGMENT_CATEGORY, "");
        return gson.fromJson(json, Category.class);
    }

    public List<Category> getVodCategories() {
        String json = getSharedPreferences().getString(KEY_VOD_CATAGORIES, "[]");
        return gson.fromJson(json, new TypeToken<List<Category>>() {}.getType());
    }

    public String getVodCategoryId() {
        return getSharedPreferences().getString(KEY_VOD_CATEGORY_ID, null);
    }

    public List<Genre> getVodGenres() {
        String json = getSharedPreferences().getString(KEY_VOD_GENRES, "[]");
        return gson.fromJson(json, new TypeToken<List<Genre>>() {}.getType());
    }

    /**
     * False until a rename has been recorded with setDeviceRenamedOnPlatform.
     */
    public boolean isDeviceRenamedOnPlatform() {
        return getSharedPreferences().getBoolean(KEY_DEVICE_RENAMED_ON_PLATFORM, false);
    }

    /**
     * Checks whether this exact channel and profile pair was recorded by addDownloadedTvGuide;
     * both values must match in the same pair.
     */
    public boolean isDownloadedTvGuide(String channelId, String profileKey) {
        String[] downloadedTvGuideArray = getDownloadedTvGuideArray();
        // Integer division skips any odd trailing element, so an empty string, which splits into
        // one element, yields no pairs. Example: "c1;p1;c2;p2" gives 2 pairs.
        for (int i = 0; i < downloadedTvGuideArray.length / 2; i ++) {
            // Comparing index i*2 with i*2+1 keeps channel and profile in step; matching them
            // across different pairs would give false positives.
            if (downloadedTvGuideArray[i * 2].equals(channelId) &&
                    downloadedTvGuideArray[(i * 2) + 1].equals(profileKey)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHideAdultContent() {
        return getSharedPreferences().getBoolean(KEY_HIDE_ADULT_CONTENT, true); // Always hidden by default
    }

    /**
     * Stores the whole list as one JSON string, replacing the previous list rather than merging
     * with it; every list setter works the same way.
     */
    public void setBlackoutPeriods(List<BlackoutPeriod> blackoutPeriods) {
        getSharedPreferences().edit().putString(KEY_BLACKOUT_PERIODS, gson.toJson(blackoutPeriods)).apply();
    }

    public void setChannels(List<Channel> channels) {
        getSharedPreferences().edit().putString(KEY_CHANNELS, gson.toJson(channels)).apply();
    }

    public void setChannelsCategoryId(String categoryId) {
        getSharedPreferences().edit().putString(KEY_CHANNELS_CATEGORY_ID, categoryId).apply();
    }

    /**
     * Stored as given; getCreditLimitValues later splits it on commas and parses each part as an
     * integer.
     */
    public void setCreditLimitValues(String creditLimitValues) {
        getSharedPreferences().edit().putString(KEY_CREDIT_LIMIT_VALUES, creditLimitValues).apply();
    }

    public void setCurrentLanguage(String language) {
        getSharedPreferences().edit().putString(KEY_CURRENT_LANGUAGE, language).apply();
    }

    /**
     * The stored JSON is also overwritten by setProfiles when a profile with the same ID arrives
     * in a new list.
     */
    public void setCurrentProfile(Profile currentProfile) {
        getSharedPreferences().edit().putString(KEY_CURRENT_PROFILE, gson.toJson(currentProfile)).apply();
    }

    public void setDeviceHardwareId(String deviceHardwareId) {
        getSharedPreferences().edit().putString(KEY_DEVICE_HARDWARE_ID, deviceHardwareId).apply();
    }

    /**
     * Stored under its own key and read back by isDeviceRenamedOnPlatform, with false as the
     * default.
     */
    public void setDeviceRenamedOnPlatform(boolean deviceRenamedOnPlatform) {
        getSharedPreferences().edit().putBoolean(KEY_DEVICE_RENAMED_ON_PLATFORM, deviceRenamedOnPlatform).apply();
    }

    public void setEncryptionToken(String encryptionToken) {
        getSharedPreferences().edit().putString(KEY_ENCRYPTION_TOKEN, encryptionToken).apply();
    }

    public void setEpgUrl(String epgUrl) {
        getSharedPreferences().edit().putString(KEY_EPG_URL, epgUrl).apply();
    }

    public void setFavorites(List<FavoriteItem> favorites) {
        getSharedPreferences().edit().putString(KEY_FAVORITES, gson.toJson(favorites)).apply();
    }

    public void setHeartbeatVersions(HeartbeatResponse heartbeatVersions) {
        getSharedPreferences().edit().putString(KEY_HEARTBEAT_VERSIONS, gson.toJson(heartbeatVersions)).apply();
    }

    public void setHideAdultContent(boolean hide) {
        getSharedPreferences().edit().putBoolean(KEY_HIDE_ADULT_CONTENT, hide).apply();
    }

    /**
     * Also called by addLastWatchedChannelId, which passes a list already reordered and trimmed to
     * 10 IDs.
     */
    public void setLastWatchedChannelIds(List<String> lastWatchedChannelIds) {
        getSharedPreferences().edit().putString(KEY_LAST_WATCHED_CHANNEL_IDS, gson.toJson(lastWatchedChannelIds)).apply();
    }

    public void setLastWatchedChannelNumberFromPlatform(int channelNumberFromPlatform) {
        getSharedPreferences().edit().putInt(KEY_LAST_WATCHED_CHANNEL_NUMBER_FROM_PLATFORM, channelNumberFromPlatform).apply();
    }

    public void setLoginUrl(String loginUrl) {
        getSharedPreferences().edit().putString(KEY_LOGIN_URL, loginUrl).apply();
    }

    /**
     * Stores the new list, then replaces the stored current profile with the entry that has the
     * same ID so it reflects the new data.
     */
    public void setProfiles(List<Profile> profiles) {
        getSharedPreferences().edit().putString(KEY_PROFILES, gson.toJson(profiles)).apply();

        // The current profile is read after the list is written; because apply updates memory at
        // once, this read sees the earlier current profile rather than anything from the new list.
        Profile currentProfile = getCurrentProfile();
        if (currentProfile != null) {
            // If no profile in the new list matches the current ID, the current profile stays as
            // it was.
            for (Profile profile : profiles) {
                if (profile.getId().equals(currentProfile.getId())) {
                    setCurrentProfile(profile);
                    break;
                }
            }
        }
    }

    public void setRecommendedVods(List<Category> recommendedVods) {
        getSharedPreferences().edit().putString(KEY_RECOMMENDED_VODS, gson.toJson(recommendedVods)).apply();
    }

    public void setRecordings(List<Recording> recordings) {
        getSharedPreferences().edit().putString(KEY_RECORDINGS, gson.toJson(recordings)).apply();
    }

    public void setRemeberMeCredentials(String rememberMeCredentials) {
        getSharedPreferences().edit().putString(KEY_REMEMBER_ME_CREDENTIALS, rememberMeCredentials).apply();
    }

    public void setRemeberMeMtelSsoUsername(String rememberMeMtelSsoUsername) {
        getSharedPreferences().edit().putString(KEY_REMEMBER_ME_MTEL_SSO_USERNAME, rememberMeMtelSsoUsername).apply();
    }

    /**
     * Read back by getRememberedChannelId, which returns an empty string when this has never been
     * called.
     */
    public void setRememberedChannelId(String rememberMe) {
        getSharedPreferences().edit().putString(KEY_REMEBERED_CHANNEL_ID, rememberMe).apply();
    }

    public void setReminders(List<Reminder> reminders) {
        getSharedPreferences().edit().putString(KEY_REMINDERS, gson.toJson(reminders)).apply();
    }

    public void setRootCaCertificateUrl(String rootCaCertificateUrl) {
        getSharedPreferences().edit().putString(KEY_ROOT_CA_CERTIFICATE_URL, rootCaCertificateUrl).apply();
    }

    /**
     * Read back by getRootVods; passing null stores the JSON literal null, which reads back as
     * null rather than an empty Category.
     */
    public void setRootVods(Category rootVods) {
        getSharedPreferences().edit().putString(KEY_VOD_ROOT, gson.toJson(rootVods)).apply();
    }

    /**
     * Read back by getSelectedTvCategory, which gives null when nothing has been stored.
     */
    public void setSelectedTvCategory(Category tvCategory) {
        getSharedPreferences().edit().putString(KEY_SELECTED_TV_CATEGORY, gson.toJson(tvCategory)).apply();
    }

    public void setSessionId(String sessionId) {
        getSharedPreferences().edit().putString(KEY_SESSION_ID, sessionId).apply();
    }

    public void setTvCategories(List<Category> tvCategories) {
        getSharedPreferences().edit().putString(KEY_TV_CATAGORIES, gson.toJson(tvCategories)).apply();
    }

    public void setUserId(String userId) {
        getSharedPreferences().edit().putString(KEY_USER_ID, userId).apply();
    }

    public void setVideoGridFragmentCategory(Category videoGridFragmentCategory) {
        getSharedPreferences().edit().putString(KEY_VIDEO_GRID_FRAGMENT_CATEGORY, gson.toJson(videoGridFragmentCategory)).apply();
    }

    public void setVodCategories(List<Category> vodCategories) {
        getSharedPreferences().edit().putString(KEY_VOD_CATAGORIES, gson.toJson(vodCategories)).apply();
    }

    public void setVodCategoryId(String vodCategoryId) {
        getSharedPreferences().edit().putString(KEY_VOD_CATEGORY_ID, vodCategoryId).apply();
    }

    /**
     * Read back by getVodGenres, which gives an empty list when this has never been called.
     */
    public void setVodGenres(List<Genre> vodGenres) {
        getSharedPreferences().edit().putString(KEY_VOD_GENRES, gson.toJson(vodGenres)).apply();
    }
}
