/*
 * Holds the reply of getLoginResponse: the result code and message, the user's id, name, primary
 * and alternate e-mail, mobile number and subscribed plan ids. Gson fills each field from its
 * named key, and any key missing from the reply leaves its field null.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("Emailid")
    private String Emailid;
    @SerializedName("AlternateEmailid")
    private String AlternateEmailid;
    /**
     * Integer rather than int, so an absent code reads null; comparing it with an int unboxes it
     * and throws NullPointerException when it is null.
     */
    @SerializedName("ResponseCode")
    private Integer ResponseCode;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    /**
     * Read as a single string from the reply, not as a JSON array.
     */
    @SerializedName("SubscribedPlanIds")
    private String SubscribedPlanIds;
    @SerializedName("UserName")
    private String UserName;
    /**
     * Also an Integer, so it is null when the key is absent.
     */
    @SerializedName("User_Id")
    private Integer User_Id;

    /**
     * This key is lowercase with an underscore, unlike the others, so the reply must spell it
     * exactly mobile_no.
     */
    @SerializedName("mobile_no")
    private String mobile_no;

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getAlternateEmailid() {
        return AlternateEmailid;
    }

    public void setAlternateEmailid(String alternateEmailid) {
        AlternateEmailid = alternateEmailid;
    }

    public String getEmailid() {
        return Emailid;
    }

    public void setEmailid(String emailid) {
        Emailid = emailid;
    }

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

    public String getSubscribedPlanIds() {
        return SubscribedPlanIds;
    }

    public void setSubscribedPlanIds(String subscribedPlanIds) {
        SubscribedPlanIds = subscribedPlanIds;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public Integer getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(Integer user_Id) {
        User_Id = user_Id;
    }
}
