// Stand-in for Play services' GoogleApiClient: built with its APIs and an auto-managing activity; with no
// Play services to reach, it never fails to connect, so the OnConnectionFailedListener is kept but not called.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final Map<Api<?>, Api.ApiOptions> apis;

    private GoogleApiClient(Context context, Map<Api<?>, Api.ApiOptions> apis) {
        this.context = context;
        this.apis = apis;
    }

    @Override
    public String toString() {
        return "GoogleApiClient" + apis.keySet();
    }

    public static final class Builder {

        private final Context context;
        private final Map<Api<?>, Api.ApiOptions> apis = new LinkedHashMap<>();
        private FragmentActivity managingActivity;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            managingActivity = activity;
            failedListener = listener;
            return this;
        }

        public <O extends Api.ApiOptions> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, new LinkedHashMap<>(apis));
        }
    }
}
