/*
 * Fills the holder's one text field from its row view by id and clears it again on unbind; an
 * instance can be unbound only once.
 */
package iboss.evsabex.taxmann.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsabex.taxmann.R;

public class SortAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SortAdapter.MyViewHolder target;

  public SortAdapter$MyViewHolder_ViewBinding(SortAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    SortAdapter.MyViewHolder target = this.target;
    // A second unbind finds the target already cleared and fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
