/*
 * Wraps one private SharedPreferences file, named by FILENAME, with static typed getters and
 * setters, one pair per stored setting. Every public accessor forwards to one of four private
 * helpers that open the file through the given Context on each call, so the class itself holds no
 * state. Reads return "" for a missing string and Integer.MIN_VALUE for a missing int, so callers
 * test for those values rather than null. Writes go through apply(), which updates the in-memory
 * copy at once and writes to disk in the background.
 */
package com.peltezo.cms.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

public class MessengerAppPrefs {

    /**
     * Every helper opens the file by this name, so changing it makes all previously saved values
     * read as missing.
     */
    public static final String FILENAME = "MessengerAppPrefs";

    /**
     * These key strings are what is written to disk, so changing a value (not the constant's name)
     * makes data saved under the old key unreachable.
     */
    public static final String KEY_UUID = "uuid";
    public static final String KEY_APP_VER = "appVer";
    public static final String KEY_REGISTRATION_ID = "registrationId";
    public static final String KEY_COMPANY_ID = "companyId"; // Client: Tractor or Yard ID / 3rd Party: User ID
    public static final String KEY_USER_ID = "userId"; // Client Only: Tractor ID
    public static final String KEY_COMPANY_NAME_C = "companyNameC"; // Client Only: Tractor / 3rd Party: Company name(Chinese)
    public static final String KEY_COMPANY_NAME_E = "companyNameE"; // Client Only: Yard / 3rd Party: Company name(English)
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_TRACTOR_CARD = "tractorCard"; // Client Only: Tractor Card Number for api request
    public static final String KEY_SOCKET_ID = "socketId";

    /**
     * LocaleHelper reads and writes this key and rewrites older values such as "zh_hk" or "zh_cn"
     * when it reads them.
     */
    public static final String KEY_APP_LANGUAEGE = "appLanguage"; // en / zh_TW / zh_CN

    // ==== start ====
    // app uuid: use as app ID (empty on first use)
    public static String getUuid(final Context context) {
        // Returns "" until setUuid has stored a value.
        return getString(context, KEY_UUID);
    }

    public static void setUuid(final Context context, final String value) {
        setString(context, KEY_UUID, value);
    }
    // app version code
    public static int getAppVer(final Context context) {
        // Returns Integer.MIN_VALUE when no version has been stored, for example on a first run.
        return getInt(context, KEY_APP_VER);
    }

    public static void setAppVer(final Context context,final int version) {
        setInt(context, KEY_APP_VER, version);
    }

    // push notification registration id
    public static String getRegistrationId(final Context context) {
        return getString(context, KEY_REGISTRATION_ID);
    }

    public static void setRegistrationId(final Context context, final String id) {
        setString(context, KEY_REGISTRATION_ID, id);
    }

    public static String getCompanyId(final Context context) {
        return getString(context, KEY_COMPANY_ID);
    }

    public static void setCompanyId(final Context context, final String id) {
        setString(context, KEY_COMPANY_ID, id);
    }

    public static String getUserId(final Context context) {
        return getString(context, KEY_USER_ID);
    }

    public static void setUserId(final Context context, final String id) {
        setString(context, KEY_USER_ID, id);
    }

    public static String getCompanyNameC(final Context context) {
        return getString(context, KEY_COMPANY_NAME_C);
    }

    public static void setCompanyNameC(final Context context, final String name) {
        setString(context, KEY_COMPANY_NAME_C, name);
    }

    public static String getCompanyNameE(final Context context) {
        return getString(context, KEY_COMPANY_NAME_E);
    }

    public static void setCompanyNameE(final Context context, final String name) {
        setString(context, KEY_COMPANY_NAME_E, name);
    }

    public static String getPassword(final Context context) {
        return getString(context, KEY_PASSWORD);
    }

    public static void setPassword(final Context context, final String value) {
        setString(context, KEY_PASSWORD, value);
    }

    public static String getTractorCard(final Context context) {
        return getString(context, KEY_TRACTOR_CARD);
    }

    public static void setTractorCard(final Context context, final String value) {
        setString(context, KEY_TRACTOR_CARD, value);
    }

    public static String getSocketId(final Context context) {
        return getString(context, KEY_SOCKET_ID);
    }

    public static void setSocketId(final Context context, final String id) {
        setString(context, KEY_SOCKET_ID, id);
    }

    // Get current app language
    public static String getAppLanguage(final Context context) { return getString(context, KEY_APP_LANGUAEGE);}

    public static void setAppLanguage(final Context context, final String id) { setString(context, KEY_APP_LANGUAEGE, id); }
    // ==== end ====

    private static String getString(final Context context, final String key) {
        // Within one process this returns the same instance for the same name, so opening it on
        // every call does not reload the file each time.
        final SharedPreferences prefs = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // Because the default is "", a caller never gets null for an absent key, and an isEmpty
        // check covers both an absent and a stored-empty value.
        return prefs.getString(key, "");
    }

    private static void setString(final Context context, final String key, final String value) {
        final SharedPreferences prefs = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // A read made right after this call, in the same process, already sees the new value even
        // if the disk write has not finished.
        prefs.edit().putString(key, value).apply();
    }

    private static int getInt(final Context context, final String key) {
        final SharedPreferences prefs = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // The MIN_VALUE default stands for "never set"; a stored MIN_VALUE reads the same as an
        // absent one.
        return prefs.getInt(key, Integer.MIN_VALUE);
    }

    private static void setInt(final Context context, final String key, final int value) {
        final SharedPreferences prefs = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).apply();
    }


}
