// Stand-in for the Facebook SDK's FacebookSdk: keeps the context it is initialised with and hands back an
// application context (the app's own when sdkInitialize was never called).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
        }
    }

    public static Context getApplicationContext() {
        Context context = applicationContext;
        if (context == null) {
            context = currentApplication();
            applicationContext = context;
        }
        return context;
    }

    // The running app's Application, for callers that reach this before sdkInitialize.
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
