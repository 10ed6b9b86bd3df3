/*
 * Gathers static helpers for Android UI and small text tasks, with no instance state. Messages to
 * the user all end in the five-argument informUser: the other overloads resolve a string resource,
 * default the duration to LONG and the button text to "OK", then call it, and it shows a Snackbar
 * on the activity's content view or, when that view can't be found, a Toast. A thin loading strip
 * is added to the content view the first time toggleSpinnerAnimation can't find it and is found
 * again afterwards by its generated ids. The rest converts dp and pixels, reads screen sizes,
 * hashes, transliterates, joins strings and restarts the app.
 */
package rs.torlabex.move.shared.misc;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.Reader;
import java.security.MessageDigest;
import java.util.Random;

import org.joda.time.DateTime;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.app.MoveApplication;

public class CommonUtils {

    /**
     * Duration codes read by informUser; any value other than SHORT or INDEFINITE is treated as
     * LONG, including Snackbar's or Toast's own length constants.
     */
    public static final int INDEFINITE = -1000003;
    public static final int LONG = -1000001;
    public static final String LT_ROOT = "TORLABEX";
    public static final int SHORT = -1000002;
    /**
     * Generated once per process when the class loads; addLoadingSpinner assigns these ids and
     * toggleSpinnerAnimation finds the views by them, so both sides must use these same fields.
     */
    public static final int ID_SPINNER = View.generateViewId();
    public static final int ID_SPINNER_CONTAINER  = View.generateViewId();
    /**
     * 62 characters; randomString draws indexes 0 to 61 from it, so its length must stay 62.
     */
    private static final String alphaNumChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /* serbian transliteration anthologies
     * A a B b V v G g D d Đ đ E e Ž ž Z z I i J j K k L l Lj lj M m N n Nj nj O o P p R r S s T t Ć ć U u F f H h C c Č č Dž dž Š š
     */

    private static final char[] SERBIAN_CYRILLIC = {'\u0410', '\u0430', '\u0411', '\u0431', '\u0412', '\u0432',
            '\u0413', '\u0433', '\u0414', '\u0434', '\u0402', '\u0452', '\u0415', '\u0435', '\u0416', '\u0436',
            '\u0417', '\u0437', '\u0418', '\u0438', '\u0408', '\u0458', '\u041a', '\u043a', '\u041b', '\u043b',
            '\u0409', '\u0459', '\u041c', '\u043c', '\u041d', '\u043d', '\u040a', '\u045a', '\u041e', '\u043e',
            '\u041f', '\u043f', '\u0420', '\u0440', '\u0421', '\u0441', '\u0422', '\u0442', '\u040b', '\u045b',
            '\u0423', '\u0443', '\u0424', '\u0444', '\u0425', '\u0445', '\u0426', '\u0446', '\u0427', '\u0447',
            '\u040f', '\u045f', '\u0428', '\u0448'};
    /**
     * Parallel to SERBIAN_CYRILLIC: the string at each index replaces the Cyrillic char at the
     * same index, and some entries are two letters long, such as Lj and Dž. Both arrays must keep
     * the same length and order.
     */
    private static final String[] SERBIAN_LATIN = {"A", "a", "B", "b", "V", "v", "G", "g", "D", "d", "\u0110", "\u0111",
            "E", "e", "\u017d", "\u017e", "Z", "z", "I", "i", "J", "j", "K", "k", "L", "l", "Lj", "lj", "M", "m", "N",
            "n", "Nj", "nj", "O", "o", "P", "p", "R", "r", "S", "s", "T", "t", "\u0106", "\u0107", "U", "u", "F", "f",
            "H", "h", "C", "c", "\u010c", "\u010d", "D\u017e", "d\u017e", "\u0160", "\u0161"};

    /**
     * Builds a full-width strip pinned to the bottom of the activity's content view, Math.round(3
     * * pixelsInDp) pixels high (6 px when pixelsInDp is 2), holding an ImageView that stretches
     * the animated drawable to fill it. Returns the container, or null after logging when any step
     * throws, as with a context that isn't an Activity, where getRootView returns null and addView
     * fails.
     */
    private static FrameLayout addLoadingSpinner(Context context) {
        try {
            ViewGroup rootView = (ViewGroup)getRootView(context);
            FrameLayout spinnerContainerView = new FrameLayout(context);
            spinnerContainerView.setId(ID_SPINNER_CONTAINER);
            spinnerContainerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    Math.round( 3f * MoveApplication.pixelsInDp) , Gravity.BOTTOM));

            final ImageView spinnerView = new ImageView(context);
            spinnerView.setId(ID_SPINNER);
            spinnerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            spinnerView.setScaleType(ImageView.ScaleType.FIT_XY);
            spinnerView.setImageDrawable(context.getDrawable(R.drawable.spiner_animated));
            spinnerContainerView.addView(spinnerView);
            rootView.addView(spinnerContainerView);
            return spinnerContainerView;
        } catch(Exception e) {
            Le.e("error", e);
            return null;
        }
    }

    /**
     * Writes each byte as two lowercase hex digits: masking with 0xff keeps a negative byte such
     * as -1 from printing as ffffffff, and the padding zero makes 0x0a print as "0a" rather than
     * "a". A 32-byte SHA-256 digest gives 64 characters.
     */
    private static String bytesToHex(byte[] hash) {
        StringBuilder hexString = new StringBuilder();
        for (byte aHash : hash) {
            String hex = Integer.toHexString(0xff & aHash);
            if (hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * Does nothing below API 21. Translucent status is cleared and system bar background drawing
     * is enabled because setStatusBarColor has no visible effect without both.
     */
    public static void changeStatusBarColor(Activity activity, @ColorInt int desiredColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(desiredColor);
        }
    }

    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is pixels per dp, so on a 480 dpi screen 10 dp gives 10 * 3 = 30 px;
        // convertPixelsToDp divides by the same factor.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Schedules the app's launch activity to open about 100 ms later through AlarmManager, then
     * ends the process with System.exit(0). A missing context, package manager or launch intent is
     * only logged and nothing is scheduled; any exception is logged without its cause.
     */
    public static void doRestart(Context c) {
        try {
            //check if the context is given
            if (c != null) {
                //fetch the packagemanager so we can get the default launch activity
                PackageManager pm = c.getPackageManager();
                //check if we got the PackageManager
                if (pm != null) {
                    //create the intent with the default start activity for your application
                    @SuppressWarnings("ConstantConditions") Intent mStartActivity = pm.getLaunchIntentForPackage(c.getPackageName());
                    if (mStartActivity != null) {
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        //create a pending intent so the application is restarted after System.exit(0)
                        // was called.
                        // We use an AlarmManager to call this intent in 100ms
                        int mPendingIntentId = 223344;
                        PendingIntent mPendingIntent = PendingIntent
                                .getActivity(c, mPendingIntentId, mStartActivity,
                                        PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
                        //set the pending intent to be initiated 100 milliseconds (0.1 seconds) in the future
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);

                        //kill the application
                        System.exit(0);
                    } else {
                        Le.e("Was not able to restart application, mStartActivity null");
                    }
                } else {
                    Le.e("Was not able to restart application, PM null");
                }
            } else {
                Le.e("Was not able to restart application, Context null");
            }
        } catch (Exception ex) {
            Le.e("Was not able to restart application");
        }
    }

    public static String getAppNameAndVersion(Context context) {
        // Removes every " DEV" from the app name and appends a fixed version suffix, so a name "X
        // DEV" becomes "X v1.0.6".
        return context.getResources().getString(R.string.app_name).replace(" DEV", "") + " v1.0.6";
    }

    /**
     * Rasterizes a drawable into an ARGB_8888 bitmap of its intrinsic size. A drawable with no
     * intrinsic size reports -1, and createBitmap then throws, so only drawables that have a size,
     * such as vectors and bitmaps, can be passed.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        // add slight backwards compatibility from api21 to api1
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive while the "unknown" check lowercases; when neither holds
        // the maker is prefixed, giving "maker model".
        if (model.startsWith(manufacturer) || manufacturer.toLowerCase().contains("unknown")) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Returns the activity's android.R.id.content view, or null when the context is not an
     * Activity or the lookup throws; informUser, hideKeyboard and addLoadingSpinner all depend on
     * that null.
     */
    public static View getRootView(Context context) {
        try {
            Activity activity = (Activity)context;
            return activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch(Exception ignored) {
            return null;
        }
    }

    /**
     * Reads the default display's metrics through the activity's window manager and returns -1
     * after logging when the context is not an Activity. These metrics can be smaller than
     * getScreenRealHeight, which reports the full display.
     */
    public static int getScreenHeight(Context context) {
        int height = -1;

        DisplayMetrics metrics = new DisplayMetrics();
        try {
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
        } catch(ClassCastException e) {
            Le.e("getScreenHeight - " + context + " is not activity returning -1");
        }

        return height;
    }

    public static int getScreenRealHeight(Activity activity) {
        return getScreenRealDimensions(activity).y;
    }

    /**
     * getRealSize fills the full display size in pixels; a fresh Point is returned on each call.
     */
    @NonNull
    public static Point getScreenRealDimensions(Activity activity) {
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        Point screenRealSize = new Point();
        mDisplay.getRealSize(screenRealSize);
        return screenRealSize;
    }

    public static int getScreenRealWidth(Activity activity) {
        return getScreenRealDimensions(activity).x;
    }

    public static int getScreenWidth(Context context) {
        int width = -1;

        DisplayMetrics metrics = new DisplayMetrics();
        try {
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
        } catch(ClassCastException e) {
            Le.e("getScreenWidth - " + context + " is not activity returning -1");
        }

        return width;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 64 lowercase hex
     * characters. Every exception, including the checked one from getInstance and a
     * NullPointerException for a null base, is rethrown wrapped in a RuntimeException.
     */
    public static String getSha256(String base) {
        try{
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(base.getBytes());
            byte[] hash = digest.digest();
            return bytesToHex(hash);
        } catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

    /**
     * Hides the soft keyboard for the content view's window; any failure, such as a null root view
     * from a non-Activity context, is ignored.
     */
    public static void hideKeyboard(Context context) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getRootView(context).getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * With a content view it hides the keyboard and shows a Snackbar of up to four text lines;
     * without one it falls back to a Toast, and then the button text and callback are both
     * dropped.
     */
    public static void informUser(Context context, String msg, int duration, String buttonText, View.OnClickListener callback) {

        View rootView = getRootView(context);
        if (rootView != null) {
            hideKeyboard(context);

            int snackbarDuration;
            // SHORT and INDEFINITE map to their Snackbar lengths; every other value, LONG
            // included, becomes LENGTH_LONG.
            if (duration == SHORT)
                snackbarDuration = Snackbar.LENGTH_SHORT;
            else if (duration == INDEFINITE)
                snackbarDuration = Snackbar.LENGTH_INDEFINITE;
            else
                snackbarDuration = Snackbar.LENGTH_LONG;

            Snackbar snackbar = Snackbar.make(rootView, msg, snackbarDuration);
            // The text view is looked up by the Material library's snackbar_text id; if that fails
            // the default line limit is kept.
            try {
                ((TextView)snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(4);
            } catch(Exception e) {
            }

            // Tapping the action dismisses the Snackbar and the listener adds nothing; shorter
            // Snackbars get no action, so buttonText is read only here.
            if (duration == INDEFINITE) {
                // we need button for INDEFINITE length snackbars
                snackbar.setAction(buttonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            // Runs on every dismissal, whatever its cause (timeout, swipe, action or replacement),
            // and the listener receives the Snackbar's view rather than a tapped view.
            if (callback != null) {
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        callback.onClick(snackbar.getView());
                    }
                });
            }
            snackbar.show();
        } else {
            // fallback!
            Log.d(LT_ROOT, "informUser - could not show Snackbar, showing Toast instead");
            // Toast has only two lengths, so INDEFINITE and LONG both show a long toast.
            Toast toast = Toast.makeText(context, msg, duration == SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * msg is a String.format pattern, so ("%d items", 3) shows "3 items"; a pattern that doesn't
     * fit params throws before anything is shown. Always uses LONG.
     */
    public static void informUserF(Context context, String msg, Object... params) {
        String formattedMessage = String.format(msg, params);
        informUser(context, formattedMessage, CommonUtils.LONG);
    }

    /**
     * Closed range: true when input equals start or end as well as strictly between them. If start
     * is after end no input passes both checks, so the result is false.
     */
    public static boolean isDateTimeBetween(DateTime input, DateTime start, DateTime end) {
        return (input.isAfter(start) || input.isEqual(start)) && (input.isBefore(end) || input.isEqual(end));
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Compares the screen size bits, so both large and xlarge screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Puts glue only between elements: {"a","b","c"} with ", " gives "a, b, c", one element is
     * returned alone, an empty array gives the empty string, and a null element appends as "null".
     */
    public static String joinStrings(String[] s, String glue)
    {
        int k=s.length;
        if (k==0)
            return "";
        StringBuilder out=new StringBuilder();
        out.append(s[0]);
        for (int x=1;x<k;++x)
            out.append(glue).append(s[x]);
        return out.toString();
    }

    /**
     * Maps each char through the parallel arrays by linear search and keeps any char not in
     * SERBIAN_CYRILLIC unchanged; null in gives null out. Two-letter results keep the table's
     * casing, so the all-caps Cyrillic word for "LJUBAV" comes out as "LjUBAV".
     */
    public static String quickAndDirtyTransliterationToLatin(String text) {
        if (text == null)
            return null;

        char[] chars = text.toCharArray();
        String latinString = "";

        for (char aChar : chars) {

            int matchIndex = -1;

            for (int j = 0; j < SERBIAN_CYRILLIC.length; j++) {
                if (SERBIAN_CYRILLIC[j] == aChar) {
                    matchIndex = j;
                    break;
                }
            }

            if (matchIndex != -1)
                latinString += SERBIAN_LATIN[matchIndex];
            else
                latinString += aChar;
        }

        return latinString;
    }

    /**
     * Builds len characters, each drawn uniformly from the 62 in alphaNumChars by a new Random;
     * the bare nextInt call only advances the generator and its value is thrown away. A len of 0
     * or below gives an empty string.
     */
    public static String randomString(int len) {
        Random rnd = new Random();
        StringBuffer sb = new StringBuffer();

        for(int i = 0; i < len; i++){
            rnd.nextInt();
            sb.append(alphaNumChars.charAt(rnd.nextInt(62)));
        }

        return sb.toString();
    }

    /**
     * Reads one char at a time to the end and closes the reader. On IOException the text is cut
     * short, so null is returned.
     */
    public static String readerToString(Reader reader) {
        StringBuilder response = new StringBuilder();

        try {

            int ch;
            while ((ch = reader.read()) != -1) {
                // Each read gives one UTF-16 unit, so a surrogate pair is rebuilt over two
                // iterations.
                response.append((char) ch);
            }

            reader.close();

        } catch (IOException ex) {
            ex.printStackTrace();
            try {
                reader.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            return null;
        }

        return response.toString();
    }

    /**
     * Assumes the TabLayout's first child is the LinearLayout holding the tabs; if that cast
     * fails, only an error is logged and the tabs get no divider.
     */
    public static void setTabLayoutDivider(Drawable divider, TabLayout tabLayout) {
        try {
            LinearLayout layout = (LinearLayout)tabLayout.getChildAt(0);
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            layout.setDividerDrawable(divider);
        } catch(Exception e) {
            Log.e(LT_ROOT, "could not set divider for tab layout tabs");
        }
    }

    /**
     * Gives each tab wrap-content size, centered, with its minimum width cleared so it can shrink
     * to its content. Unlike setTabLayoutDivider there is no try, so a TabLayout whose first child
     * isn't a ViewGroup throws here.
     */
    public static void setTabWidthToWrapContent(TabLayout tabLayout) {
        int tabCount = tabLayout.getTabCount();

        for (int j = 0; j < tabCount; j++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(j);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            tab.setMinimumWidth(0);
            tab.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the spinner strip and starts its drawable for true, hides it and stops the drawable
     * for false; the drawable is touched only when it is Animatable. If either view can't be found
     * a new strip is added, and the views are found again inside that container so the ImageView
     * always belongs to the strip being toggled.
     */
    public static void toggleSpinnerAnimation(boolean shouldToggle, Activity context) {
        ViewGroup spinnerContainer = (ViewGroup) context.findViewById(ID_SPINNER_CONTAINER);
        ImageView spinnerView = (ImageView) context.findViewById(ID_SPINNER);
        if (spinnerView == null || spinnerContainer == null) {
            spinnerContainer = addLoadingSpinner(context);
        }
        if(spinnerContainer != null) {
            spinnerContainer.setVisibility(shouldToggle ? View.VISIBLE : View.GONE);
            spinnerView = (ImageView) spinnerContainer.findViewById(ID_SPINNER);
            if(spinnerView != null) {
                Drawable d = spinnerView.getDrawable();
                if (d instanceof Animatable) {
                    if (shouldToggle)
                        ((Animatable) d).start();
                    else
                        ((Animatable) d).stop();
                }
            }else {
                Le.e("could not make spinner views, missing spinnerView");
            }
        } else {
            Le.e("could not make spinner views, missing spinnerContainerView");
        }
    }

    /**
     * true clears FLAG_LAYOUT_NO_LIMITS and shows the system bars; false sets it and hides status
     * and navigation bars in immersive mode. It works on the content view's first child, so that
     * child must exist; a null activity does nothing.
     */
    public static void toggleSystemUiForFullscreen(Activity context, boolean shouldEnable) {
        if (context != null) {
            Window window = context.getWindow();
            ViewGroup content = (ViewGroup) context.findViewById(android.R.id.content);
            View root = content.getChildAt(0);
            if (shouldEnable) {
                window.setFlags(0, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    // from SHORT to INDEFINE, default length is LONG
    // OK is default button text
    // no callback by default
    public static void informUser(Context context, String msg, int duration, String buttonText) {
        informUser(context, msg, duration, buttonText, null);
    }

    /**
     * Fills the button text with "OK", which is shown only for INDEFINITE.
     */
    public static void informUser(Context context, String msg, int duration) {
        informUser(context, msg, duration, "OK");
    }

    /**
     * Defaults the duration to LONG.
     */
    public static void informUser(Context context, String msg) {
        informUser(context, msg, CommonUtils.LONG);
    }

    /**
     * With a null context the text becomes "Info " plus the id, so id 42 gives "Info 42";
     * otherwise the string resource is read. The same fallback is repeated in the other
     * resource-id overloads.
     */
    public static void informUser(Context context, int stringResId, View.OnClickListener callback) {
        String msg;
        if (context != null) {
            msg = context.getResources().getString(stringResId);
        } else {
            msg = "Info " + stringResId;
        }
        informUser(context, msg, CommonUtils.LONG, "OK", callback);
    }

    public static void informUser(Context context, String msg, View.OnClickListener callback) {
        informUser(context, msg, CommonUtils.LONG, "OK", callback);
    }

    public static void informUser(Context context, int stringResId, int duration, View.OnClickListener callback) {
        String msg;
        if (context != null) {
            msg = context.getResources().getString(stringResId);
        } else {
            msg = "Info " + stringResId;
        }
        informUser(context, msg, duration, "OK", callback);
    }

    public static void informUser(Context context, String msg, int duration, View.OnClickListener callback) {
        informUser(context, msg, duration, "OK", callback);
    }

    /**
     * Goes through the three-argument overload, so the button text becomes "OK" and no callback is
     * set.
     */
    public static void informUser(Context context, int stringResId, int duration) {
        String msg;
        if (context != null) {
            msg = context.getResources().getString(stringResId);
        } else {
            msg = "Info " + stringResId;
        }
        informUser(context, msg, duration);
    }

    public static void informUser(Context context, int stringResId) {
        informUser(context, stringResId, CommonUtils.LONG);
    }
}
