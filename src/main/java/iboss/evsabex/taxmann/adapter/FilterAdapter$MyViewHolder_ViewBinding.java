/*
 * Fills the holder's text field with the required TextView found by id in the row view, and on
 * unbind clears that field again; the target reference is dropped first, so a second unbind throws
 * IllegalStateException.
 */
package iboss.evsabex.taxmann.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsabex.taxmann.R;

public class FilterAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FilterAdapter.MyViewHolder target;

  @UiThread
  public FilterAdapter$MyViewHolder_ViewBinding(FilterAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
