/*
 * Holds one article's story id, which Gson reads from the StoryId key.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class ArticleItem {
    @SerializedName("StoryId")
    private String StoryId;

    public String getStoryId() {
        return StoryId;
    }
}
