// Stand-in for the Facebook SDK's LoginButton: a button showing "Continue with Facebook"; once a callback is
// registered, a click starts the login for a result (LoginManager.REQUEST_CODE) on the button's Activity.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    private List<String> readPermissions = new ArrayList<>();
    private boolean callbackRegistered;
    private OnClickListener appListener;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Continue with Facebook");
        setAllCaps(false);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1877F2);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appListener != null) {
                    appListener.onClick(v);
                }
                logIn();
            }
        });
    }

    // A listener set by the app runs before the login starts, as on the real button.
    @Override
    public void setOnClickListener(OnClickListener listener) {
        appListener = listener;
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = new ArrayList<>(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
        callbackRegistered = true;
    }

    /**
     * Every click starts a login here, and only once registerCallback has run. The SDK button
     * instead shows "Log out" once a token exists, and a click then offers to log out.
     */
    private void logIn() {
        Activity activity = activity();
        if (callbackRegistered && activity != null) {
            LoginManager.getInstance().logInWithReadPermissions(activity, readPermissions);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
