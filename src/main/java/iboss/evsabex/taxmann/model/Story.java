package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One story of a feed page or a search result. A null TitleId on the first story marks the end of
 * the feed, and StoryType "advertisement" marks an ad page. SubTitles is null when there are none.
 */
public class Story {
    @SerializedName("TitleId")
    private String TitleId;

    @SerializedName("Title")
    private String Title;

    @SerializedName("Date")
    private String Date;

    @SerializedName("StoryType")
    private String StoryType;

    @SerializedName("ImageUrl")
    private String ImageUrl;

    @SerializedName("Category")
    private String Category;

    @SerializedName("GroupHeading")
    private String GroupHeading;

    @SerializedName("AuthorImage")
    private String AuthorImage;

    @SerializedName("SubTitles")
    private List<SubTitle> SubTitles;

    @SerializedName("TotalViews")
    private String TotalViews;

    @SerializedName("ShortDescription")
    private String ShortDescription;

    @SerializedName("SharedUrl")
    private String SharedUrl;

    public String getTitleId() {
        return TitleId;
    }

    public String getTitle() {
        return Title;
    }

    public String getDate() {
        return Date;
    }

    public String getStoryType() {
        return StoryType;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getCategory() {
        return Category;
    }

    public String getGroupHeading() {
        return GroupHeading;
    }

    public String getAuthorImage() {
        return AuthorImage;
    }

    public List<SubTitle> getSubTitles() {
        return SubTitles;
    }

    public String getTotalViews() {
        return TotalViews;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public String getSharedUrl() {
        return SharedUrl;
    }
}
