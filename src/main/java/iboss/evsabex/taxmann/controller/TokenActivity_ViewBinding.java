/*
 * Binds TokenActivity's view fields to views in its layout and clears them again on unbind.
 */
package iboss.evsabex.taxmann.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsabex.taxmann.R;

/**
 * This Class is used to get the Instance of view
 */

public class TokenActivity_ViewBinding implements Unbinder {
    private TokenActivity target;

    @UiThread
    public TokenActivity_ViewBinding(TokenActivity target) {
        // With no source given, views are searched in the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TokenActivity_ViewBinding(TokenActivity target, View source) {
        this.target = target;

        // The progress layout uses an id from com.facebook.R, and each lookup fails with an error
        // naming the field if the view is missing or has the wrong type.
        target.progressBarLayout = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBarLayout'", LinearLayout.class);
        target.tv_otp = Utils.findRequiredViewAsType(source, R.id.otp_id, "field 'tv_otp'", EditText.class);
        target.tv_sendOtp = Utils.findRequiredViewAsType(source, R.id.send_otp, "field 'tv_sendOtp'", Button.class);
        target.tv_notReceived = Utils.findRequiredViewAsType(source, R.id.not_received_otp_text, "field 'tv_notReceived'", TextView.class);
        target.tv_tryAgain = Utils.findRequiredViewAsType(source, R.id.try_again, "field 'tv_tryAgain'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.titleForgot, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TokenActivity target = this.target;
        // A second unbind call throws, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBarLayout = null;
        target.tv_otp = null;
        target.tv_sendOtp = null;
        target.tv_notReceived = null;
        target.tv_tryAgain = null;
        target.title = null;
    }
}
