/*
 * Binds SocialLoginRegistrationActivity's view fields to views in its layout and clears them again
 * on unbind.
 */
package iboss.evsabex.taxmann.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsabex.taxmann.R;

public class SocialLoginRegistrationActivity_ViewBinding implements Unbinder {
    private SocialLoginRegistrationActivity target;

    @UiThread
    public SocialLoginRegistrationActivity_ViewBinding(SocialLoginRegistrationActivity target) {
        // With no source given, views are searched in the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SocialLoginRegistrationActivity_ViewBinding(SocialLoginRegistrationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is missing or the
        // view has the wrong type.
        target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
        target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
        target.emailAddress = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'emailAddress'", EditText.class);
        target.mobileNo = Utils.findRequiredViewAsType(source, R.id.mobile_no, "field 'mobileNo'", EditText.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitbtn, "field 'submitBtn'", TextView.class);
        // The progress layout is looked up by an id taken from com.facebook.R, not from the app's
        // R.
        target.progressBarLayout = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBarLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialLoginRegistrationActivity target = this.target;
        // A second unbind call throws, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views, and any later use of them in the activity will
        // fail.
        target.firstName = null;
        target.lastName = null;
        target.emailAddress = null;
        target.mobileNo = null;
        target.submitBtn = null;
        target.progressBarLayout = null;
    }
}
