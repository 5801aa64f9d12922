/*
 * Wraps one title id as a JSON object keyed titleId; getTitle_id and setTitle_id read and write
 * that same field.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class TitleId {
    @SerializedName("titleId")
    public String titleId;

    public TitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitle_id() {
        return titleId;
    }

    public void setTitle_id(String titleId) {
        this.titleId = titleId;
    }
}
