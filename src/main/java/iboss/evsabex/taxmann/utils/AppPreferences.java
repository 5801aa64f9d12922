/*
 * Keeps login details, session cookie parts, case values and user-role flags in the default
 * SharedPreferences of Globals.appContext, behind one lazily created instance. Each getter reads
 * one key with a fixed fallback, and each setter writes through one shared editor and commits at
 * once. Globals.appContext must be set before the first getInstance call. The instance is built
 * once and kept, so if the context was null then, its preferences and editor stay null.
 */
package iboss.evsabex.taxmann.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {
    private static final String TAG = "AppPreferences";
    private static AppPreferences instance = null;
    private SharedPreferences sPreferences;
    /**
     * One editor is reused by all setters, and commit writes synchronously on the calling thread
     * before the setter returns.
     */
    private SharedPreferences.Editor sEditor;
    private String CASES_COUNT_SHARED_PREFERENCES = "cases_count_shared_preferences";
    private String escalatedCases;
    /**
     * Preference keys, one per getter and setter pair; changing a key's text leaves data already
     * stored under the old key unread.
     */
    private String ISPUNCHEDIN="isPunchedIn";
    private String REOPENED="reopened";
    private String CLOSED="closed";
    private String ESCALATED="i";
    private String USER_NAME="user_name";
    private String PASSWORD="password";
    private String COOKIENAME="cookiename";
    private String COOKIEVALUE="cookievalue";
    private String COOKIEVERSION="cookieversion";
    private String COOKIEDOMAIN="cookiedomain";
    private String COOKIEPATH="cookiepath";
    private String COOKIEEXPIRY="cookieexpiry";
    private String SHOW_LOGIN_DETAILS="show_login_details";
    private String NAME="name";
    private String BRANCH="branch";
    private String ISMANAGER="ismanager";
    private String USERIND="userind";

    private AppPreferences() {
        if (Globals.appContext != null) {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(Globals.appContext);
            sEditor = sPreferences.edit();
        } else {
            Utils.log(TAG, "Application Context is null");
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false until setPunchedIn has stored a value.
     */
    public boolean isPunchedIn() {
        return sPreferences.getBoolean(ISPUNCHEDIN, false);
    }
    public void setPunchedIn(boolean isPunchedIn) {
        sEditor.putBoolean(ISPUNCHEDIN,isPunchedIn);
        sEditor.commit();
    }

    /**
     * String getters return an empty string when their key was never written.
     */
    public String getReopenedCases() {
        return sPreferences.getString(REOPENED, "");
    }

    public void setReopenedCases(String reopenedCases) {
        sEditor.putString(REOPENED,reopenedCases);
        sEditor.commit();
    }

    public String getClosedCases() {
        return sPreferences.getString(CLOSED, "");
    }

    public void setClosedCases(String closedCases) {
        sEditor.putString(CLOSED,closedCases);
        sEditor.commit();
    }

    public String getEscalatedCases() {
        return sPreferences.getString(ESCALATED, "");
    }

    public void setEscalatedCases(String escalatedCases) {
        sEditor.putString(ESCALATED,escalatedCases);
        sEditor.commit();
    }

    public String getUserName() {
        return sPreferences.getString(USER_NAME,"");
    }
    public void saveUserName(String userName) {
        sEditor.putString(USER_NAME,userName);
        sEditor.commit();
    }

    public String getPassword() {
        return sPreferences.getString(PASSWORD,"");
    }
    public void savePassword(String password) {
        sEditor.putString(PASSWORD,password);
        sEditor.commit();
    }

    public boolean getShowLoginDetails() {
        return sPreferences.getBoolean(SHOW_LOGIN_DETAILS,false);
    }
    public void setShowLoginDetails(boolean showLoginDetails) {
        sEditor.putBoolean(SHOW_LOGIN_DETAILS,showLoginDetails);
        sEditor.commit();
    }

    public String getCookieName() {
        return sPreferences.getString(COOKIENAME,"");
    }
    public void saveCookieName(String cookieName) {
        sEditor.putString(COOKIENAME,cookieName);
        sEditor.commit();
    }

    public String getCookieValue() {
        return sPreferences.getString(COOKIEVALUE,"");
    }
    public void saveCookieValue(String cookieValue) {
        sEditor.putString(COOKIEVALUE,cookieValue);
        sEditor.commit();
    }

    /**
     * Unlike the other cookie fields, the version falls back to "0" instead of an empty string.
     */
    public String getCookieVersion() {
        return sPreferences.getString(COOKIEVERSION,"0");
    }
    public void saveCookieVersion(String cookieVersion) {
        sEditor.putString(COOKIEVERSION,cookieVersion);
        sEditor.commit();
    }

    public String getCookieDomain() {
        return sPreferences.getString(COOKIEDOMAIN,"");
    }
    public void saveCookieDomain(String cookieDomain) {
        sEditor.putString(COOKIEDOMAIN,cookieDomain);
        sEditor.commit();
    }

    public String getCookiePath() {
        return sPreferences.getString(COOKIEPATH,"");
    }
    public void saveCookiePath(String cookiePath) {
        sEditor.putString(COOKIEPATH,cookiePath);
        sEditor.commit();
    }

    public String getCookieExpiry() {
        return sPreferences.getString(COOKIEEXPIRY,"");
    }
    public void saveCookieExpiry(String cookieExpiry) {
        sEditor.putString(COOKIEEXPIRY,cookieExpiry);
        sEditor.commit();
    }

    public String getName() {
        return sPreferences.getString(NAME,"");
    }
    public void saveName(String name) {
        sEditor.putString(NAME,name);
        sEditor.commit();
    }

    public String getBranch() {
        return sPreferences.getString(BRANCH,"");
    }
    public void saveBranch(String branch) {
        sEditor.putString(BRANCH,branch);
        sEditor.commit();
    }

    public String getUserInd() {
        return sPreferences.getString(USERIND,"");
    }
    public void saveUserInd(String userInd) {
        sEditor.putString(USERIND,userInd);
        sEditor.commit();
    }

    /**
     * Returns false until setIsManager has stored a value.
     */
    public  boolean isManager() {
        return sPreferences.getBoolean(ISMANAGER,false);
    }
    public void setIsManager(boolean isManager) {
        sEditor.putBoolean(ISMANAGER,isManager);
        sEditor.commit();
    }
}
