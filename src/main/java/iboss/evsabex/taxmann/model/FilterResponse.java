/*
 * Holds the reply of getFilterResponse, which is a result code, a message and two lists of
 * Category, and makes it Parcelable so Android can flatten and rebuild it. writeToParcel writes
 * the four fields, and the protected constructor, reached through CREATOR, reads them back in the
 * same order. The lists travel element by element.
 */
package iboss.evsabex.taxmann.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterResponse implements Parcelable {

    @SerializedName("ResponseCode")
    private int ResponseCode;

    @SerializedName("ResponseMessage")
    private String ResponseMessage;

    @SerializedName("CategoryList")
    private List<Category> CategoryList;

    @SerializedName("SubCategoryList")
    private List<Category> SubCategoryList;

    /**
     * Android looks up this public static CREATOR field by name to rebuild the object from a
     * Parcel; newArray only allocates an empty array of the requested size.
     */
    public static final Creator<FilterResponse> CREATOR = new Creator<FilterResponse>() {
        @Override
        public FilterResponse createFromParcel(Parcel in) {
            return new FilterResponse(in);
        }

        @Override
        public FilterResponse[] newArray(int size) {
            return new FilterResponse[size];
        }
    };

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    /**
     * This must read in the order writeToParcel writes: first the int code, then the message
     * string, then the category and subcategory lists.
     */
    protected FilterResponse(Parcel in) {
        ResponseCode = in.readInt();
        ResponseMessage = in.readString();
        CategoryList = in.readArrayList(Category.class.getClassLoader());
        SubCategoryList = in.readArrayList(Category.class.getClassLoader());
    }

    public List<Category> getCategoryList() {
        return CategoryList;
    }

    public void setCategoryList(List<Category> categoryList) {
        CategoryList = categoryList;
    }

    public List<Category> getSubCategoryList() {
        return SubCategoryList;
    }

    public void setSubCategoryList(List<Category> subCategoryList) {
        SubCategoryList = subCategoryList;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null message or list is written as a null marker and comes back null on reading.
        dest.writeInt(ResponseCode);
        dest.writeString(ResponseMessage);
        // writeList passes each Category to writeValue, which falls back to Java serialisation
        // because Category is Serializable, not Parcelable.
        dest.writeList(CategoryList);
        dest.writeList(SubCategoryList);
    }


}
