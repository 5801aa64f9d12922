// Stand-in for the Facebook SDK's GraphRequest: newMeRequest answers, on the main thread, with the id, name and
// email of the account the AccessToken belongs to.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    // The fields asked for; the answer always carries the account's id, name and email.
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = null;
                String error = null;
                if (accessToken == null || accessToken.getToken() == null) {
                    error = "An active access token must be used to query information about the current user.";
                } else {
                    me = me();
                }
                if (callback != null) {
                    callback.onCompleted(me, new GraphResponse(me, error));
                }
            }
        });
    }

    // The account the token belongs to (email left out when it has none).
    private JSONObject me() {
        try {
            return new JSONObject().put("id", accessToken.userId).put("name", accessToken.name)
                    .put("email", accessToken.email);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
