/*
 * Request body for posting a query to an author. It is created empty and filled through setters.
 * Gson writes each field under its annotated key and, by default, leaves out any field that is
 * still null. There are no getters, so the object is only written, never read back in code.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class PostRequest {
    /**
     * This is an Integer rather than an int, so an author that was never set stays null and is
     * left out of the JSON. QueryAuthorResponse.getAuthorId also returns an Integer.
     */
    @SerializedName("AuthorId")
    private Integer AuthorId;

    @SerializedName("Salutation")
    private String Salutation;

    @SerializedName("FirstName")
    private String FirstName;

    @SerializedName("MiddleName")
    private String MiddleName;

    @SerializedName("LastName")
    private String LastName;

    @SerializedName("Email")
    private String Email;

    @SerializedName("Mobile")
    private String Mobile;

    @SerializedName("QueryTitle")
    private String QueryTitle;

    @SerializedName("QueryDescription")
    private String QueryDescription;

    public void setAuthorId(Integer authorId) {
        AuthorId = authorId;
    }

    public void setSalutation(String salutation) {
        Salutation = salutation;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setQueryTitle(String queryTitle) {
        QueryTitle = queryTitle;
    }

    public void setQueryDescription(String queryDescription) {
        QueryDescription = queryDescription;
    }
}
