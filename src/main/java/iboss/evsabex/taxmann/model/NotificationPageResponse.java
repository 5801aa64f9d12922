/*
 * Holds the reply of getNotificationPageNo for one title id: a result code, a message and a page
 * number.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class NotificationPageResponse {
    @SerializedName("ResponseCode")
    private int ResponseCode;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    /**
     * A primitive int, so a reply without PageNumber leaves 0, which cannot be told apart from a
     * page number of 0 actually sent in the reply.
     */
    @SerializedName("PageNumber")
    private int PageNumber;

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

    public int getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(int pageNumber) {
        PageNumber = pageNumber;
    }
}
