/*
 * Models a top-story reply as a status code, a message and the list of Story items found under the
 * JSON key lstTitle, all filled by Gson.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopStoryResponse {

    @SerializedName("ResponseCode")
    private int ResponseCode;

    @SerializedName("ResponseMessage")
    private String ResponseMessage;

    /**
     * A reply without lstTitle leaves this field null rather than an empty list.
     */
    @SerializedName("lstTitle")
    private List<Story> lstTitle;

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

    public List<Story> getLstTitle() {
        return lstTitle;
    }

    public void setLstTitle(List<Story> lstTitle) {
        this.lstTitle = lstTitle;
    }
}
