/*
 * Looks up the forgot-password screen's progress layout, email field, two buttons and title by id
 * and stores them in its fields, then nulls them again on unbind. The progress layout's id comes
 * from the imported com.facebook.R, while the other four come from the app's own R class written
 * out in full.
 */
package iboss.evsabex.taxmann.controller;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Uses the activity window's decor view as the root, so the lookups cover the whole content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // A missing view or one of another type under any of these ids makes the lookup fail at bind
    // time instead of leaving a null field.
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBarLayout'", LinearLayout.class);
    target.emailidET = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.enterMailId, "field 'emailidET'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.submit_Btn, "field 'submitBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.cancel_Btn, "field 'cancelBtn'", Button.class);
    target.changePswTitle = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.titleForgot, "field 'changePswTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // Clearing the stored target before the fields means a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarLayout = null;
    target.emailidET = null;
    target.submitBtn = null;
    target.cancelBtn = null;
    target.changePswTitle = null;
  }
}
