/*
 * Links RegistrationActivity's view fields to the views in its layout and clears them again. The
 * constructors look up each view by id in a source view and check it exists and has the right
 * type. unbind then nulls each field and drops the target, and it can run only once per instance.
 */
package iboss.evsabex.taxmann.controller;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's layout can be
   * found.
   */
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of a different type; the quoted field
    // name is used in that error message.
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBarLayout'", LinearLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.submitBtn, "field 'submitBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    target.cb_termAndCond = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.term_cond_id, "field 'cb_termAndCond'", CheckBox.class);
    target.firstName = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.firstnameET, "field 'firstName'", EditText.class);
    target.lastname = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.lastnameET, "field 'lastname'", EditText.class);
    target.mobileNo = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.mobileNoET, "field 'mobileNo'", EditText.class);
    target.emailId = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.emailET, "field 'emailId'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.password_ET, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.confirmPW, "field 'confirmPassword'", EditText.class);
    target.tv_termsAndCond = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.terms_and_cond_id, "field 'tv_termsAndCond'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.sub_title, "field 'tv_subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this instance no longer refers to the activity.
    this.target = null;

    target.progressBarLayout = null;
    target.submitBtn = null;
    target.cancelBtn = null;
    target.cb_termAndCond = null;
    target.firstName = null;
    target.lastname = null;
    target.mobileNo = null;
    target.emailId = null;
    target.password = null;
    target.confirmPassword = null;
    target.tv_termsAndCond = null;
    target.tv_subtitle = null;
  }
}
