/*
 * A user's email, first and last name and mobile number. They are set once in the constructor and
 * read back through getters. Gson names them Email, Fname, Lname and Mobile in JSON.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class SocialFreshUser {
    @SerializedName("Email")
    private String Email;

    @SerializedName("Fname")
    private String Fname;

    @SerializedName("Lname")
    private String Lname;

    @SerializedName("Mobile")
    private String Mobile;

    public SocialFreshUser(String email, String fname, String lname, String mobile) {
        Email = email;
        Fname = fname;
        Lname = lname;
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public String getFname() {
        return Fname;
    }

    public String getLname() {
        return Lname;
    }

    public String getMobile() {
        return Mobile;
    }
}
