/*
 * Looks up the login screen's views by id and stores them in its fields: the progress layout, two
 * text fields, four text links, the app's own login button, a Google sign-in button and a Facebook
 * login button. The progress layout's id comes from the imported com.facebook.R; every other id is
 * written with the app's own R class. unbind nulls every field and can run only once, since it
 * clears the stored target first and fails if that is already gone.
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
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, which holds the whole layout set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBarLayout'", LinearLayout.class);
    // Each required lookup fails with a message naming the field if the id is absent, so a layout
    // change that drops one of these views breaks binding immediately.
    target.loginWiththirdParty = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.login_with_other, "field 'loginWiththirdParty'", TextView.class);
    target.ed_userId = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.username_id, "field 'ed_userId'", EditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.user_password_id, "field 'ed_password'", EditText.class);
    target.skipBtn = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.skip_app, "field 'skipBtn'", TextView.class);
    target.registrationTV = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.sign_up, "field 'registrationTV'", TextView.class);
    target.forgottenTV = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.forgot_password, "field 'forgottenTV'", TextView.class);
    target.taxmannLoginButton = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.login_in, "field 'taxmannLoginButton'", Button.class);
    // The view under this id must really be a Google SignInButton, and the next one a Facebook
    // LoginButton; any other widget type there makes the lookup fail.
    target.googleSignIn = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.sign_in_button, "field 'googleSignIn'", SignInButton.class);
    target.facebookLogin = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.facebook_login_button, "field 'facebookLogin'", LoginButton.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; code that touches these
    // fields after unbind gets null.
    target.progressBarLayout = null;
    target.loginWiththirdParty = null;
    target.ed_userId = null;
    target.ed_password = null;
    target.skipBtn = null;
    target.registrationTV = null;
    target.forgottenTV = null;
    target.taxmannLoginButton = null;
    target.googleSignIn = null;
    target.facebookLogin = null;
  }
}
