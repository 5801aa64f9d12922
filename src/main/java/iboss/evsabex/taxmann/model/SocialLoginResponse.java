/*
 * Receives the result of a social login: a status code and message plus user name, email id,
 * password and userid strings, filled by Gson and read back through plain getters and setters.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class SocialLoginResponse {

    @SerializedName("ResponseCode")
    private int ResponseCode;

    @SerializedName("ResponseMessage")
    private String ResponseMessage;


    private String UserName;
    private String EmailId;

    @SerializedName("password")
    private String password;

    @SerializedName("userid")
    private String userid;


    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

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



    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }



}
