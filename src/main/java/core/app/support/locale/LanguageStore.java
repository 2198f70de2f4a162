package core.app.support.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the language chosen on the language screen and gives contexts in that language.
 */
public class LanguageStore {
    private static final String PREFS = "LANGUAGE";
    private static final String KEY = "LANGUAGE_CODE";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored language, or the language the context shows when none is stored.
     */
    public static String getLanguage(Context context) {
        return prefs(context).getString(KEY, context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    public static void setLanguage(Context context, String language) {
        prefs(context).edit().putString(KEY, language).apply();
    }

    public static void resetLanguage(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    /**
     * A context in the stored language, or in defaultLanguage when none is stored.
     */
    public static Context wrapContext(Context context, String defaultLanguage) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(prefs(context).getString(KEY, defaultLanguage)));
        return context.createConfigurationContext(configuration);
    }

    public static Context attachLocale(Context context, String defaultLanguage) {
        return wrapContext(context, defaultLanguage);
    }
}
