// Stand-in for the Facebook SDK's AccessToken: the token a login gives, with the account it belongs to
// (user id, name, email), which GraphRequest.newMeRequest answers with.
package com.facebook;

public final class AccessToken {

    private final String token;
    final String userId;
    final String name;
    final String email;

    public AccessToken(String token, String userId, String name, String email) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public String getToken() {
        return token;
    }
}

