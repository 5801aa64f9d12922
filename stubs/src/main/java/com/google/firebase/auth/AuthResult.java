// Stand-in for Firebase Auth's AuthResult: what a finished sign-in gives, the signed-in user.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
