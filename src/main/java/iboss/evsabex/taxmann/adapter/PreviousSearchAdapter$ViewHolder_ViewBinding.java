/*
 * Binds the four views of a previous-search row into the holder: the search text, its category
 * text, the cross icon and the row layout. Each is found by id and must exist with the stated
 * type. unbind clears all four fields and drops the target first, so calling it a second time
 * throws IllegalStateException.
 */
package iboss.evsabex.taxmann.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsabex.taxmann.R;

public class PreviousSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PreviousSearchAdapter.ViewHolder target;

  @UiThread
  public PreviousSearchAdapter$ViewHolder_ViewBinding(PreviousSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.search_txt, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.search_cat_txt, "field 'text2'", TextView.class);
    target.crossBtn = Utils.findRequiredViewAsType(source, R.id.img_cross, "field 'crossBtn'", ImageView.class);
    target.layoutPrevSearch = Utils.findRequiredViewAsType(source, R.id.layout_prev_search, "field 'layoutPrevSearch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PreviousSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.crossBtn = null;
    target.layoutPrevSearch = null;
  }
}
