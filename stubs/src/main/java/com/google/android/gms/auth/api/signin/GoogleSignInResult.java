// Stand-in for Google Sign-In's GoogleSignInResult: the status of a sign-in and the account it gave.
// toIntent builds the result Intent a run delivers to the activity's onActivityResult; an Intent without an
// account (or no Intent) reads as a cancelled sign-in, status 12501.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult implements Result {

    /** Status code of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static final String EXTRA_ID = "googleSignInAccount.id";
    private static final String EXTRA_EMAIL = "googleSignInAccount.email";
    private static final String EXTRA_DISPLAY_NAME = "googleSignInAccount.displayName";
    private static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";
    private static final String EXTRA_PHOTO_URL = "googleSignInAccount.photoUrl";

    private final GoogleSignInAccount account;
    private final Status status;

    GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    /** The result Intent of a sign-in with this account (deliver it with Activity.RESULT_OK). */
    public static Intent toIntent(String id, String email, String displayName, String idToken, String photoUrl) {
        return new Intent()
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_DISPLAY_NAME, displayName)
                .putExtra(EXTRA_ID_TOKEN, idToken)
                .putExtra(EXTRA_PHOTO_URL, photoUrl);
    }

    static GoogleSignInResult fromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_ID_TOKEN), photoUrl != null ? Uri.parse(photoUrl) : null);
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }
}
