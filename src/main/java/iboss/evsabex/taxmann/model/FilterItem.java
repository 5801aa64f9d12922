/*
 * Holds one Id and value string pair, the entries of a FilterTypeResponse's filterItem list; both
 * stay null when their key is missing.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class FilterItem {
    @SerializedName("Id")
    private String Id;
    @SerializedName("value")
    private String value;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
