/*
 * Connects ChangePasswordDialogBox's ButterKnife-annotated fields to the views of its layout, and
 * clears them again on unbind. The one-argument constructor searches the dialog's decor view, so
 * setContentView must already have run. Each lookup throws if a view id is missing or the view has
 * the wrong type.
 */
package iboss.evsabex.taxmann.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.evsabex.taxmann.R;

public class ChangePasswordDialogBox_ViewBinding implements Unbinder {
  private ChangePasswordDialogBox target;

  @UiThread
  public ChangePasswordDialogBox_ViewBinding(ChangePasswordDialogBox target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordDialogBox_ViewBinding(ChangePasswordDialogBox target, View source) {
    this.target = target;

    target.ed_OldPsw = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.old_password, "field 'ed_OldPsw'", EditText.class);
    target.ed_NewPsw = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.new_password, "field 'ed_NewPsw'", EditText.class);
    target.ed_ConfPsw = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.conf_psw, "field 'ed_ConfPsw'", EditText.class);
    target.tv_yesBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.submit_Btn, "field 'tv_yesBtn'", Button.class);
    target.tv_noBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'tv_noBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordDialogBox target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_OldPsw = null;
    target.ed_NewPsw = null;
    target.ed_ConfPsw = null;
    target.tv_yesBtn = null;
    target.tv_noBtn = null;
  }
}
