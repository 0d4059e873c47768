/*
 * Resolves the app language from stored preferences and builds Contexts whose resources use the
 * matching Locale. Language codes are strings ("en", "zh_TW", "zh_CN") kept in MessengerAppPrefs;
 * getLanguage rewrites empty or older lowercase values to current codes before returning one.
 * updateResources also sets the process default locale and returns a new configuration Context,
 * which the caller must use because the Context passed in is left unchanged. Any unrecognised code
 * falls back to Traditional Chinese, both for the Locale and for the numeric language id.
 */
package com.peltezo.cms.tool;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

import java.util.Locale;

public class LocaleHelper {

    public static final String LANGUAGE_TRADITIONAL_CHINESE = "zh_TW";
    public static final String LANGUAGE_ENGLISH = "en";
    public static final String LANGUAGE_SIMPLIFIED_CHINESE = "zh_CN";

    public static final int LANGUAGE_ID_TRADITIONAL_CHINESE = 2;
    public static final int LANGUAGE_ID_ENGLISH = 1;
    public static final int LANGUAGE_ID_SIMPLIFIED_CHINESE = 3;

    public static Context setLocale(Context context) {

        if(context == null) {
            return null;
        }

        // A null context yields null here, so callers must check the result before using it.
        return updateResources(context, getLanguage(context));
    }

    public static Context setLocale(Context context, String language) {

        if(context == null) {
            return null;
        }

        return updateResources(context, language);
    }

    public static Context setLocaleByLanguage(Context context, String language, MessengerAppPrefs messengerAppPrefs) {

        // The choice is stored before the Context is built, so it takes effect on the next
        // getLanguage call even if the returned Context is discarded.
        persistLanguage(context, messengerAppPrefs, language);

        return updateResources(context, language);
    }

    public static String getLanguage(Context context) {

        // missing or legacy values are mapped to the current language codes
        if(MessengerAppPrefs.getAppLanguage(context) == null || MessengerAppPrefs.getAppLanguage(context).isEmpty() || MessengerAppPrefs.getAppLanguage(context).equals("zh_hk")) {
            // For example, "" or "zh_hk" is stored back as "zh_TW" and "zh_cn" as "zh_CN"; "en"
            // and any other value are returned exactly as stored.
            MessengerAppPrefs.setAppLanguage(context, LANGUAGE_TRADITIONAL_CHINESE);
        } else if (MessengerAppPrefs.getAppLanguage(context).equals("zh_cn")) {
            MessengerAppPrefs.setAppLanguage(context, LANGUAGE_SIMPLIFIED_CHINESE);
        }

        return MessengerAppPrefs.getAppLanguage(context);
    }

    //Set and persist the new language
    private static void persistLanguage(Context context, MessengerAppPrefs messengerAppPrefs, String language) {
        //use shared prefs to store preference
        MessengerAppPrefs.setAppLanguage(context, language);
    }

    //Update the resources of the device to the newly desired languages
    private static Context updateResources(Context context, String language) {
        Locale locale = getLocaleByString(language);
        // This changes the default for the whole process, such as number and date formatting, not
        // only for the returned Context.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        // The configuration is copied so that the current resources' configuration object is not
        // altered.
        Configuration configuration = new Configuration(resources.getConfiguration());

        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static Locale getLocaleByString(String language) {
        // A null language throws NullPointerException from the string switch; any other unmatched
        // string maps to Traditional Chinese.
        switch (language) {
            case LANGUAGE_ENGLISH:
                return Locale.ENGLISH;
            case LANGUAGE_SIMPLIFIED_CHINESE:
                return Locale.SIMPLIFIED_CHINESE;
            case LANGUAGE_TRADITIONAL_CHINESE:
            default:
                return Locale.TRADITIONAL_CHINESE;
        }
    }

    /**
     * Gives English 1, Traditional Chinese 2 and Simplified Chinese 3; an unknown code gets 2,
     * matching the Locale fallback above.
     */
    public static int getAppLanguageIdByString(String language) {
        switch (language) {
            case LANGUAGE_ENGLISH:
                return LANGUAGE_ID_ENGLISH;
            case LANGUAGE_SIMPLIFIED_CHINESE:
                return LANGUAGE_ID_SIMPLIFIED_CHINESE;
            case LANGUAGE_TRADITIONAL_CHINESE:
            default:
                return LANGUAGE_ID_TRADITIONAL_CHINESE;
        }
    }
}
