package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's interests as comma-separated ids.
 */
public class GetAreaOfInterest {
    @SerializedName("Interest")
    private String Interest;

    public String getInterest() {
        return Interest;
    }
}
