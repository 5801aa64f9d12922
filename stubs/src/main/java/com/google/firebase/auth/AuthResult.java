// Stand-in for Firebase Auth's AuthResult: what a finished sign-in gives.
package com.google.firebase.auth;

public interface AuthResult {
}
