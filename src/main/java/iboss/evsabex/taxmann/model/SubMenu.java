package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A drawer menu row. SubCategory "1" opens SubMenuList, a deeper level; "0" opens Url, or is the
 * back row when Url is empty. prevVal is screen state, not part of the JSON.
 */
public class SubMenu {
    @SerializedName("Title")
    private String Title;

    @SerializedName("Url")
    private String Url;

    @SerializedName("SubCategory")
    private String SubCategory;

    @SerializedName("SubMenuList")
    private List<SubMenu> SubMenuList;

    private transient int prevVal;

    public String getTitle() {
        return Title;
    }

    public String getUrl() {
        return Url;
    }

    public String getSubCategory() {
        return SubCategory;
    }

    public List<SubMenu> getSubMenuList() {
        return SubMenuList;
    }

    public int getPrevVal() {
        return prevVal;
    }

    public void setPrevVal(int prevVal) {
        this.prevVal = prevVal;
    }
}
