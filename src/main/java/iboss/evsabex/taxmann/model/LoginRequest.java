/*
 * Bundles the appid, Content-Type and Token strings, the same three values getLoginResponse takes
 * as headers. The constructor sets all three at once, and the setters replace them one by one.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("appid")
    private String appid;

    /**
     * The serialised name Content-Type contains a hyphen, which a Java field name cannot, so the
     * field is named Content_Type.
     */
    @SerializedName("Content-Type")
    private String Content_Type;

    @SerializedName("Token")
    private String Token;

    public LoginRequest(String appid, String content_Type, String token) {
        this.appid = appid;
        Token = token;
        Content_Type = content_Type;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getContent_Type() {
        return Content_Type;
    }

    public void setContent_Type(String content_Type) {
        Content_Type = content_Type;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
