package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

/**
 * This type fills both CategoryList and SubCategoryList of FilterResponse. CategoryId stays a
 * String. It is Serializable so those lists can be written to a Parcel.
 */
public class Category implements java.io.Serializable {

    @SerializedName("CategoryId")
    private String CategoryId;

    @SerializedName("Title")
    private String Title;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
