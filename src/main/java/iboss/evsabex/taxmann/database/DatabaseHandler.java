/*
 * Keeps two SQLite tables, notifications and search history, in a database that SQLiteOpenHelper
 * creates on first open. Each write inserts one row. Each read queries by descending id and
 * rebuilds model objects column by column. Deletes match a single text column through a bound
 * argument. Raising the version drops both tables and recreates them empty.
 */
package iboss.evsabex.taxmann.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import iboss.evsabex.taxmann.model.Notification;
import iboss.evsabex.taxmann.model.SearchedStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of received notifications and of the search history. Lists come back newest first,
 * in the order the screens show them, and may be changed by the caller.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this makes onUpgrade run on the next open, which throws away every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "AllInOne";

    private static final String TABLE_NOTIFICATION = "notification";
    /**
     * This is the primary key name in both tables, and every list query sorts on it.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE_ID = "title_id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_DATE = "date";
    private static final String KEY_PROFILE_URL = "profile_url";
    // Nothing in the app sets this yet, so every notification stays not important.
    private static final String KEY_IMPORTANT = "important";

    private static final String TABLE_SEARCH = "search_history";
    private static final String KEY_SEARCH_TEXT = "search_text";
    private static final String KEY_SEARCH_CAT_TEXT = "search_cat_text";
    private static final String KEY_SEARCH_CAT_ID = "search_cat_id";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses an id, so sorting by descending id gives the newest insert
        // first. The important column starts at 0 for each row.
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_TITLE_ID + " TEXT, " + KEY_TITLE + " TEXT, " + KEY_MESSAGE + " TEXT, " + KEY_DATE + " TEXT, "
                + KEY_PROFILE_URL + " TEXT, " + KEY_IMPORTANT + " INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE " + TABLE_SEARCH + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_SEARCH_TEXT + " TEXT, " + KEY_SEARCH_CAT_TEXT + " TEXT, " + KEY_SEARCH_CAT_ID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old and new versions are ignored, so any upgrade loses all notifications and all
        // history.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH);
        onCreate(db);
    }

    /**
     * There is no duplicate check, so the same titleId stored twice gives two rows, and
     * deleteNotification later removes both. The important column is left at its default.
     */
    public void addNotification(Notification notification) {
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE_ID, notification.getTitleId());
        values.put(KEY_TITLE, notification.getTitle());
        values.put(KEY_MESSAGE, notification.getMessage());
        values.put(KEY_DATE, notification.getDate());
        values.put(KEY_PROFILE_URL, notification.getProfileUrl());
        getWritableDatabase().insert(TABLE_NOTIFICATION, null, values);
    }

    public List<Notification> getAllNotifications() {
        // A null selection matches every row.
        return getNotifications(null, null);
    }

    public List<Notification> getImportantNotifications() {
        // Only rows whose important column is 1 match.
        return getNotifications(KEY_IMPORTANT + " = ?", new String[]{"1"});
    }

    private List<Notification> getNotifications(String selection, String[] selectionArgs) {
        List<Notification> notifications = new ArrayList<>();
        // Null columns selects every column. KEY_ID DESC puts the newest rows first.
        Cursor cursor = getReadableDatabase().query(TABLE_NOTIFICATION, null, selection, selectionArgs,
                null, null, KEY_ID + " DESC");
        while (cursor.moveToNext()) {
            Notification notification = new Notification();
            notification.setTitleId(cursor.getString(cursor.getColumnIndex(KEY_TITLE_ID)));
            notification.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
            notification.setMessage(cursor.getString(cursor.getColumnIndex(KEY_MESSAGE)));
            notification.setDate(cursor.getString(cursor.getColumnIndex(KEY_DATE)));
            notification.setProfileUrl(cursor.getString(cursor.getColumnIndex(KEY_PROFILE_URL)));
            notifications.add(notification);
        }
        // The cursor is closed once every row has been copied into plain objects, so the returned
        // list does not depend on it.
        cursor.close();
        return notifications;
    }

    public void deleteNotification(String titleId) {
        // Removes every row with that title id, which may be none or several.
        getWritableDatabase().delete(TABLE_NOTIFICATION, KEY_TITLE_ID + " = ?", new String[]{titleId});
    }

    public void deleteAllNotifications() {
        getWritableDatabase().delete(TABLE_NOTIFICATION, null, null);
    }

    /**
     * A search already in the history moves to the top instead of being listed twice.
     */
    public void addSuggestions(SearchedStrings search) {
        // Deleting first and then inserting gives the search a new, higher id, so it sorts first.
        // For example, history "tds","gst" becomes "gst","tds" after "gst" is added again. The
        // match is on the text alone, so the same text under another category replaces the older
        // entry.
        deleteSuggetion(search.getPrev_search_text());
        ContentValues values = new ContentValues();
        values.put(KEY_SEARCH_TEXT, search.getPrev_search_text());
        values.put(KEY_SEARCH_CAT_TEXT, search.getPrev_search_cat_txt());
        values.put(KEY_SEARCH_CAT_ID, search.getPrev_search_cat_id());
        getWritableDatabase().insert(TABLE_SEARCH, null, values);
    }

    public List<SearchedStrings> getSuggetionlist() {
        List<SearchedStrings> suggestions = new ArrayList<>();
        // Newest first, the same order that addSuggestions relies on.
        Cursor cursor = getReadableDatabase().query(TABLE_SEARCH, null, null, null, null, null, KEY_ID + " DESC");
        while (cursor.moveToNext()) {
            SearchedStrings search = new SearchedStrings();
            search.setPrev_search_text(cursor.getString(cursor.getColumnIndex(KEY_SEARCH_TEXT)));
            search.setPrev_search_cat_txt(cursor.getString(cursor.getColumnIndex(KEY_SEARCH_CAT_TEXT)));
            search.setPrev_search_cat_id(cursor.getString(cursor.getColumnIndex(KEY_SEARCH_CAT_ID)));
            suggestions.add(search);
        }
        cursor.close();
        return suggestions;
    }

    public void deleteSuggetion(String prevSearchText) {
        getWritableDatabase().delete(TABLE_SEARCH, KEY_SEARCH_TEXT + " = ?", new String[]{prevSearchText});
    }

    public void deleteAllPreviousSearchData() {
        getWritableDatabase().delete(TABLE_SEARCH, null, null);
    }
}
