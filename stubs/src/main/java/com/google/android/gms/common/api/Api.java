// Stand-in for Play services' Api: the key of an API added to a GoogleApiClient, typed by its options.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    /** Options of an API (GoogleSignInOptions for Google Sign-In). */
    public interface ApiOptions {
    }
}
