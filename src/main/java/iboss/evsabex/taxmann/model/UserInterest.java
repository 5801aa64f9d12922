/*
 * Pairs a user id with an interest string as JSON under the keys userId and interestIn. The
 * constructor sets both values, which can later be changed through the public fields or the
 * setters.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class UserInterest {
    @SerializedName("userId")
    public String userId;

    @SerializedName("interestIn")
    public String interestIn;

    public UserInterest(String userId, String interestIn) {
        this.userId = userId;
        this.interestIn = interestIn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInterestIn() {
        return interestIn;
    }

    public void setInterestIn(String interestIn) {
        this.interestIn = interestIn;
    }
}
