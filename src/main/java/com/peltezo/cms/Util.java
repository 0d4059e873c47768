/*
 * Static helpers that read device identifiers, choose between localized strings by the current
 * configuration locale, join integer ids into a comma list, and map API error codes to string
 * resources. Locale choice compares the whole Locale with equals, so only an exact
 * language-and-country match counts. For example, zh_CN matches Locale.SIMPLIFIED_CHINESE, but
 * en_US does not equal the bare Locale.ENGLISH.
 */
package com.peltezo.cms;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class Util {
    /**
     * Parallel to ErrorMessages: the code at index i maps to the resource at the same index, so
     * both arrays must keep the same length and order.
     */
    final private static String[] ErrorCodes = new String[]{
            "01",
            "200",
            "300",
            "301",
            "900"};
    final private static int[] ErrorMessages = new int[]{
            R.string.api__error_01,
            R.string.api__error_200,
            R.string.api__error_300,
            R.string.api__error_301,
            R.string.api__error_900};

    /**
     * Returns an empty string instead of null when the device id is null or empty, and also when
     * the service lookup or the call throws.
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String IMEI = TelephonyMgr.getDeviceId();
            if (TextUtils.isEmpty(IMEI))
                IMEI = "";

            return IMEI;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Any exception while reading ANDROID_ID yields an empty string.
     */
    public static String getAndroidId (Context context) {
        try {
            return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Picks strZh for zh_CN, strEn for a bare English locale, and strDefault otherwise; zh_TW and
     * en_US both return strDefault.
     */
    public static String getString(Context context, String strDefault, String strZh, String strEn) {
        String value = strDefault;

        Locale locale = context.getResources().getConfiguration().locale;
        if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            value = strZh;
        } else if (locale.equals(Locale.ENGLISH)) {
            value = strEn;
        }

        return value;
    }

    /**
     * Maps the locale to a numeric id as a string: "3" for zh_CN, "1" for bare English, "2" for
     * everything else.
     */
    public static String getLanguageId(Context context) {

        String value = "2";

        Locale locale = context.getResources().getConfiguration().locale;
        if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            value = "3";
        } else if (locale.equals(Locale.ENGLISH)) {
            value = "1";
        }

        return value;
    }

    /**
     * Unlike the other locale helpers, a null context is tolerated and yields strDefault.
     */
    public static String getString(Context context, String strDefault, String strEn) {
        if (context == null) {
            return strDefault;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        return (locale.equals(Locale.ENGLISH) ? strEn : strDefault);
    }

    public static String getStringIgnoreNull(Context context, String strDefault, String strEn) {
        // if the en language string is null or emtpy, change to get the default string
        Locale locale = context.getResources().getConfiguration().locale;
        // The non-English branch mirrors the English one: an empty strDefault falls back to strEn,
        // so a single filled value is used in either locale.
        return (locale.equals(Locale.ENGLISH) ? (!TextUtils.isEmpty(strEn) ? strEn : strDefault) : (TextUtils.isEmpty(strDefault) ? strEn : strDefault));
    }

    /**
     * Prefixes every id with a comma and then drops the first character, so {3, 7} gives ",3,7"
     * and then "3,7". The array must hold at least one id, because deleteCharAt(0) on an empty
     * builder throws.
     */
    public static String buildSQLInClause(int[] ids) {

        StringBuilder sb = new StringBuilder();

        for (int id : ids) {
            sb.append(",");
            sb.append(id);
        }

        sb.deleteCharAt(0);

        return sb.toString();
    }

    /**
     * Searches ErrorCodes case-insensitively and returns the matching localized message; an
     * unknown code such as "404" comes back unchanged. ErrorCode must not be null, since
     * equalsIgnoreCase is called on it.
     */
    public static String getErrorMessage(Context context, String ErrorCode) {

        for (int i=0; i<ErrorCodes.length; i++) {
            if (ErrorCode.equalsIgnoreCase(ErrorCodes[i])) {
                return context.getString(ErrorMessages[i]);
            }
        }

        return ErrorCode;
    }
}
