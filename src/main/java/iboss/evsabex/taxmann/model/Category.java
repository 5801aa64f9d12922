package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

/**
 * This type fills both CategoryList and SubCategoryList of FilterResponse. CategoryId stays a
 * String.
 */
public class Category {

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
