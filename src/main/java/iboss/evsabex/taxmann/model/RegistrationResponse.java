package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response is "1" on success; otherwise Username carries the message to show.
 */
public class RegistrationResponse {
    @SerializedName("Response")
    private String Response;

    @SerializedName("Username")
    private String Username;

    public String getResponse() {
        return Response;
    }

    public String getUsername() {
        return Username;
    }
}
