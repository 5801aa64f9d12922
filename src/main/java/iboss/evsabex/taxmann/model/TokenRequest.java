/*
 * Request body holding a user name and a password. They are set once in the constructor and
 * written by Gson under UserName and Password.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class TokenRequest {
    @SerializedName("UserName")
    private String UserName;

    @SerializedName("Password")
    private String Password;

    public TokenRequest(String userName, String password) {
        UserName = userName;
        Password = password;
    }
}
