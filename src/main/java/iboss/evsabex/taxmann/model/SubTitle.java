/*
 * One subtitle of a story, as listed in Story.SubTitles: its text and id, read by Gson. Note the
 * lower-case t in the JSON key SubtitleId.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class SubTitle {
    @SerializedName("SubTitle")
    private String SubTitle;

    @SerializedName("SubtitleId")
    private String SubtitleId;

    public String getSubTitle() {
        return SubTitle;
    }

    public String getSubtitleId() {
        return SubtitleId;
    }
}
