/*
 * Holds the code and message reply shared by OTP confirmation, device registration, forgot
 * password, resend OTP, user interest and posted queries.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class GeneralResponse {
    /**
     * A primitive int, so a reply without ResponseCode reads 0 rather than null.
     */
    @SerializedName("ResponseCode")
    private int ResponseCode;


    @SerializedName("ResponseMessage")
    private String ResponseMessage;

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


}
