/*
 * Holds the reply of getMenuList: an int code, a message and the list of SubMenu entries under the
 * key menuList.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuListResponse {


    /**
     * A primitive int, so a missing code reads 0.
     */
    @SerializedName("ResponseCode")
    private int ResponseCode;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    /**
     * Stays null, not empty, when menuList is absent.
     */
    @SerializedName("menuList")
    private List<SubMenu> menuList;

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int responseCode) {
        this.ResponseCode = responseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    public List<SubMenu> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<SubMenu> menuList) {
        this.menuList = menuList;
    }


}
