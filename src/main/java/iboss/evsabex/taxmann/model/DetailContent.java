package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

/**
 * A story's full text, with the response code that every general reply carries. FileType is
 * "HTML", "XML" or "PDF"; for a PDF, DetailContent is the file's URL.
 */
public class DetailContent extends GeneralResponse {
    @SerializedName("FileType")
    private String FileType;

    @SerializedName("DetailContent")
    private String DetailContent;

    @SerializedName("Title")
    private String Title;

    @SerializedName("LastUpdated")
    private String LastUpdated;

    @SerializedName("GroupHeading")
    private String GroupHeading;

    @SerializedName("SharedUrl")
    private String SharedUrl;

    public String getFileType() {
        return FileType;
    }

    public String getDetailContent() {
        return DetailContent;
    }

    public String getTitle() {
        return Title;
    }

    public String getLastUpdated() {
        return LastUpdated;
    }

    public String getGroupHeading() {
        return GroupHeading;
    }

    public String getSharedUrl() {
        return SharedUrl;
    }
}
