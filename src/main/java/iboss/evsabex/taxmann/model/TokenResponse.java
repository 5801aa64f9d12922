/*
 * Holds only the status code and message of a token reply.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {

    /**
     * ResponseCode is an Integer, so it stays null when the key is missing. Unboxing it into an
     * int then throws NullPointerException.
     */
    @SerializedName("ResponseCode")
    private Integer ResponseCode;

    @SerializedName("ResponseMessage")
    private String ResponseMessage;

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
}
