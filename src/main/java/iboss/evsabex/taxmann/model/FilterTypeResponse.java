/*
 * Holds one entry of the list returned by getFilterType: a filter's name and type strings, its own
 * result code and message, and the FilterItem id and value pairs it offers.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterTypeResponse {


    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    @SerializedName("filterName")
    private String filterName;
    @SerializedName("filterType")
    private String filterType;
    /**
     * Integer, not int, so a reply without ResponseCode leaves null here; unboxing it to int then
     * throws NullPointerException, so callers must check for null first.
     */
    @SerializedName("ResponseCode")
    private Integer ResponseCode;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    /**
     * Null when the key is missing, not an empty list.
     */
    @SerializedName("filterItem")
    private List<FilterItem> filterItem;

    public Integer getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(Integer responseCode) {
        ResponseCode = responseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    public List<FilterItem> getFilterItem() {
        return filterItem;
    }

    public void setFilterItem(List<FilterItem> filterItem) {
        this.filterItem = filterItem;
    }


}
