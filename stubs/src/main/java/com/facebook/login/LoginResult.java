// Stand-in for the Facebook SDK's LoginResult: carries the AccessToken of a successful login.
// toIntent builds the result Intent a run delivers to the activity's onActivityResult.
package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;

public class LoginResult {

    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final String EXTRA_USER_ID = "com.facebook.login.user_id";
    private static final String EXTRA_NAME = "com.facebook.login.name";
    private static final String EXTRA_EMAIL = "com.facebook.login.email";

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /** The result Intent of a login with this account (deliver it with Activity.RESULT_OK). */
    public static Intent toIntent(String token, String userId, String name, String email) {
        return new Intent()
                .putExtra(EXTRA_TOKEN, token)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_EMAIL, email);
    }

    /** The token a result Intent carries, or null when it carries no account. */
    static AccessToken tokenFrom(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_TOKEN) == null || data.getStringExtra(EXTRA_USER_ID) == null) {
            return null;
        }
        return new AccessToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_USER_ID),
                data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL));
    }
}
