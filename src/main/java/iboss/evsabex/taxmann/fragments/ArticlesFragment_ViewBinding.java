/*
 * Connects ArticlesFragment to its inflated layout for ButterKnife. The constructor looks up each
 * required view by id and assigns it to the fragment's package-private field, and unbind nulls the
 * same fields. Once unbind has run, the binding cannot be used again.
 */
package iboss.evsabex.taxmann.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.view.AnimatedExpandableListView;

public class ArticlesFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null once unbind has run.
   */
  private ArticlesFragment target;

  public ArticlesFragment_ViewBinding(ArticlesFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.filterListView = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'filterListView'", RecyclerView.class);
    target.fragTitle = Utils.findRequiredViewAsType(source, R.id.frag_title, "field 'fragTitle'", TextView.class);
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.filter_id, "field 'tv_filter'", ImageView.class);
    target.badge_Img = Utils.findRequiredViewAsType(source, R.id.badge_img, "field 'badge_Img'", ImageView.class);
    target.commentaryList = Utils.findRequiredViewAsType(source, R.id.commentaryList, "field 'commentaryList'", AnimatedExpandableListView.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.grid_popup_element, "field 'filterLayout'", RelativeLayout.class);
    target.transparentLayout = Utils.findRequiredViewAsType(source, R.id.transparent_id, "field 'transparentLayout'", RelativeLayout.class);
    // This id comes from the com.facebook R class, so the layout must contain a view with that id.
    target.progressBarLayout = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBarLayout'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ArticlesFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterListView = null;
    target.fragTitle = null;
    target.tv_filter = null;
    target.badge_Img = null;
    target.commentaryList = null;
    target.filterLayout = null;
    target.transparentLayout = null;
    target.progressBarLayout = null;
    target.mSwipeRefreshLayout = null;
  }
}
