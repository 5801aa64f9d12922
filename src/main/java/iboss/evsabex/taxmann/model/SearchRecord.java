/*
 * Carries one search hit as four strings, each bound by @SerializedName to its JSON key (Title,
 * TitleId, Subtitles, Content). Gson fills the private fields directly, and any key missing from
 * the JSON leaves the matching field null.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class SearchRecord {
    @SerializedName("Title")
    private String Title;

    /**
     * TitleId is kept as a String, not a number, so no numeric parsing happens here.
     */
    @SerializedName("TitleId")
    private String TitleId;

    @SerializedName("Subtitles")
    private String Subtitles;

    @SerializedName("Content")
    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getSubtitles() {
        return Subtitles;
    }

    public void setSubtitles(String subtitles) {
        Subtitles = subtitles;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitleId() {
        return TitleId;
    }

    public void setTitleId(String titleId) {
        TitleId = titleId;
    }
}
