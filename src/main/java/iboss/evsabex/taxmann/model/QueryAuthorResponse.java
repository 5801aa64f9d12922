/*
 * One author, read by Gson: an id and a display name. Either is null when its key is missing from
 * the JSON.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class QueryAuthorResponse {
    @SerializedName("AuthorId")
    private Integer AuthorId;

    @SerializedName("AuthorName")
    private String AuthorName;

    public Integer getAuthorId() {
        return AuthorId;
    }

    public String getAuthorName() {
        return AuthorName;
    }
}
