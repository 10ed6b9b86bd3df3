/*
 * Stores the chosen language in Storage and applies it both as the JVM default locale and to the
 * context's resources; the one-argument setLanguage reapplies the stored choice.
 */
package rs.torlabex.move.shared.misc;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleManager {
    public static void setLanguage(Context context) {
        setLanguage(context, getLanguage(context));
    }

    public static String getLanguage(Context context) {
        return Storage.getInstance(context).getCurrentLanguage();
    }

    public static void setLanguage(Context context, String language) {
        Storage.getInstance(context).setCurrentLanguage(language);
        updateResources(context, language);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Context context, String language) {
        Le.d("setting language to %s", language);

        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        // Works on a copy, then hands it to the deprecated updateConfiguration, which the
        // suppression annotation covers.
        Configuration config = new Configuration(res.getConfiguration());

        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

}
