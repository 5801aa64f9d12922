/*
 * Stores the app's settings and session data in one private SharedPreferences file named by
 * APP_PREFERENCE_NAME, with a put/get pair for each key. The enum's single INSTANCE serves as a
 * global singleton. Every method fetches the preferences anew through TaxmannApp.getInstance(), so
 * that instance must be available before any call. Plain values are stored as strings, longs or
 * ints, while LoginResponse objects are turned into JSON with Gson and stored as strings. Each
 * write calls commit(), which saves synchronously on the calling thread.
 */
package iboss.evsabex.taxmann.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import iboss.evsabex.taxmann.TaxmannApp;
import iboss.evsabex.taxmann.model.LoginResponse;

public enum MySharedPrefs {
    INSTANCE;
    /**
     * These key strings are what persist on the device, so renaming one makes values saved under
     * the old key unreachable.
     */
    private final String USER_DATA = "user_data";
    private final String PREV_SEARCH = "prev_search_string";
    private final String GOOGLE_USER_DATA = "google_user_data";
    private final String FACEBOOK_USER_DATA = "facebook_user_data";
    private final String USER_ID = "userId";

    private final String LOGIN_TOKEN = "login_token";
    private final String DEVICE_TOKEN = "device_token";
    private final String NOTIFICATION_FLAG = "notification_flag";
    private final String PASSWORD = "password";
    private final String USER_EMAIL = "email_id";
    private final String LOGIN_TYPE = "loginType";
    private final String FILTER_STATUS = "filterStatus";

    private final String SKIP_TIME = "skipTime";
    private final String NOTIFICATION_SETTING_TYPE = "notification_setting_type";

    private String APP_PREFERENCE_NAME = "com.taxmann";

    private SharedPreferences getAppPreference() {
        return TaxmannApp.getInstance().getSharedPreferences(APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void putLoginType(String flag) {
        getAppPreference().edit().putString(LOGIN_TYPE, flag).commit();
    }

    /**
     * The flag is stored as the text true or false rather than as a boolean. getFilterStatusType
     * parses it back, and Boolean.parseBoolean(null) gives false, so an unset status reads as
     * false.
     */
    public void putFilterStatusType(boolean flag) {
        getAppPreference().edit().putString(FILTER_STATUS, String.valueOf(flag)).commit();
    }

    public boolean getFilterStatusType() {
        return Boolean.parseBoolean(getAppPreference().getString(FILTER_STATUS, null));
    }

    public String getLoginType() {
        return getAppPreference().getString(LOGIN_TYPE, null);
    }

    public void putPrevSearchString(String searchString) {
        getAppPreference().edit().putString(PREV_SEARCH, searchString).commit();
    }

    public String getPrevSearchString() {
        return getAppPreference().getString(PREV_SEARCH, null);
    }


    public void putSkipTime(long time) {
        getAppPreference().edit().putLong(SKIP_TIME, time).commit();
    }

    /**
     * Returns 0 when no skip time has been stored; the primitive long from getLong is boxed into
     * the Long return type.
     */
    public Long getSkipTime() {
        return getAppPreference().getLong(SKIP_TIME, 0);
    }


    public void putPassword(String password) {
        getAppPreference().edit().putString(PASSWORD, password).commit();
    }

    public String getPassword() {
        return getAppPreference().getString(PASSWORD, null);
    }


    public void putUserCredential(LoginResponse user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        getAppPreference().edit().putString(USER_DATA, json).commit();
    }

    /**
     * Gson.fromJson returns null for a null string, so this yields null until putUserCredential
     * has stored something.
     */
    public LoginResponse getUserCredential() {
        Gson gson = new Gson();
        LoginResponse user = gson.fromJson(getAppPreference().getString(USER_DATA, null), LoginResponse.class);
        return user;
    }


    /**
     * Uses its own key, separate from USER_DATA, so the two stored LoginResponse objects never
     * overwrite each other.
     */
    public void putGoogleUserCredential(LoginResponse response) {
        Gson gson = new Gson();
        String json = gson.toJson(response);
        getAppPreference().edit().putString(GOOGLE_USER_DATA, json).commit();
    }

    public LoginResponse getGoogleUserCredential() {
        Gson gson = new Gson();
        LoginResponse user = gson.fromJson(getAppPreference().getString(GOOGLE_USER_DATA, null), LoginResponse.class);
        return user;
    }


    public void putLoginToken(String token) {
        getAppPreference().edit().putString(LOGIN_TOKEN, token).commit();
    }

    public String getLoginToken() {
        return getAppPreference().getString(LOGIN_TOKEN, null);
    }

    public void putDeviceReg(String deviceToken) {
        getAppPreference().edit().putString(DEVICE_TOKEN, deviceToken).commit();
    }

    public String getDeviceReg() {
        return getAppPreference().getString(DEVICE_TOKEN, null);
    }

    public void putNotificationFlag(String flag) {
        getAppPreference().edit().putString(NOTIFICATION_FLAG, flag).commit();
    }

    public String getNotificationFlag() {
        return getAppPreference().getString(NOTIFICATION_FLAG, null);
    }


    public void putUserID(String userId) {
        getAppPreference().edit().putString(USER_ID, userId).commit();
    }

    public String getUserID() {
        return getAppPreference().getString(USER_ID, null);
    }

    public void putNotificationSettingType(int flag) {
        getAppPreference().edit().putInt(NOTIFICATION_SETTING_TYPE, flag).commit();
    }

    public int getNotificationSettingType() {
        // Returns -1 when no setting type has been stored.
        return getAppPreference().getInt(NOTIFICATION_SETTING_TYPE, -1);
    }


}
