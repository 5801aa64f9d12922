/*
 * Carries the email and the old and new passwords for a password change. They are set once in the
 * constructor, have no getters, and Gson writes them under the annotated keys.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
    @SerializedName("Email")
    private String Email;

    @SerializedName("OldPassword")
    private String OldPassword;

    @SerializedName("NewPassword")
    private String NewPassword;

    public ChangePasswordRequest(String email, String oldPassword, String newPassword) {
        Email = email;
        OldPassword = oldPassword;
        NewPassword = newPassword;
    }
}
