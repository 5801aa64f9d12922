/*
 * Holds one advertisement from the array returned by getAdvertiseResponse. Gson fills each private
 * field from the key named in its @SerializedName, and any key missing from the reply leaves its
 * string null.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class AdvertiseResponse {

    @SerializedName("NavigateURL")
    private String NavigateURL;

    @SerializedName("Title")
    private String Title;

    @SerializedName("InterestedIn")
    private String InterestedIn;

    public String getInterestedIn() {
        return InterestedIn;
    }

    public void setInterestedIn(String interestedIn) {
        InterestedIn = interestedIn;
    }

    public String getNavigateURL() {
        return NavigateURL;
    }

    public void setNavigateURL(String navigateURL) {
        NavigateURL = navigateURL;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Declared below its accessors, but Gson matches fields by serialised name, not position, so
     * the key imageUrl still fills it.
     */
    @SerializedName("imageUrl")
    private String imageUrl;


}
