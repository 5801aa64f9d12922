/*
 * Plain mutable holder. DatabaseHandler fills it from a row through the setters and saves it
 * through the getters, one column per field. No field is checked or given a default, so any field
 * may be null.
 */
package iboss.evsabex.taxmann.model;

/**
 * A received push notification as DatabaseHandler stores it. ProfileUrl is "titleid/image".
 */
public class Notification {
    /**
     * This is the value deleteNotification matches when removing rows.
     */
    private String TitleId;
    private String Title;
    private String Message;
    private String Date;
    private String ProfileUrl;

    public String getTitleId() {
        return TitleId;
    }

    public void setTitleId(String titleId) {
        TitleId = titleId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getProfileUrl() {
        return ProfileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        ProfileUrl = profileUrl;
    }
}
