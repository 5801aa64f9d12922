// Stand-in for Google Sign-In's GoogleSignInOptions: what a sign-in asks for; the stand-in sign-in hands back
// whatever account the run gives, so nothing here is read.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;

public class GoogleSignInOptions implements Api.ApiOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
