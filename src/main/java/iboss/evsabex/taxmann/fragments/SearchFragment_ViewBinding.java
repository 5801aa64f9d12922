/*
 * Connects SearchFragment's view fields to the views in its inflated layout, and disconnects them
 * again. The constructor looks up each id in source and casts the result to the field's type. The
 * string argument names the field in the error that ButterKnife raises when a required view is
 * missing. unbind nulls every field it set, and it may be called only once. The target fields must
 * be visible from this package for these assignments to compile.
 */
package iboss.evsabex.taxmann.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, and it doubles as the flag showing whether
   * bindings are still live.
   */
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Only this id comes from the imported com.facebook.R; every other id is fully qualified to
    // the app's R. Changing that import changes which id this line looks up.
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBarLayout'", LinearLayout.class);
    target.subCatLayout = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.shapeLayout, "field 'subCatLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.search_list, "field 'recyclerView'", RecyclerView.class);
    target.sugget_layout = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.suggestive_text_layout, "field 'sugget_layout'", LinearLayout.class);
    target.suggestTxt = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.suggest_txt, "field 'suggestTxt'", TextView.class);
    target.searchCount = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.search_count, "field 'searchCount'", TextView.class);
    // These four views are ImageViews despite their spinner and badge names, so the casts would
    // fail if the layout used other widget types.
    target.filterSpn = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.filterSpinner, "field 'filterSpn'", ImageView.class);
    target.badgeFilter = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.badge_filter, "field 'badgeFilter'", ImageView.class);
    target.sortSpn = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.sortSpinner, "field 'sortSpn'", ImageView.class);
    target.badgeSort = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.badge_sort, "field 'badgeSort'", ImageView.class);
    target.clearAll = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.clear_all, "field 'clearAll'", TextView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.horizontalScrollView1, "field 'horizontalScrollView'", HorizontalScrollView.class);
    // These two are bound as plain View, so no cast is applied and any widget type is accepted.
    target.bluelineSeperator = Utils.findRequiredView(source, com.evsabex.taxmann.R.id.lineSeperator, "field 'bluelineSeperator'");
    target.otherHeaderLine = Utils.findRequiredView(source, com.evsabex.taxmann.R.id.line_sep2, "field 'otherHeaderLine'");
    target.filterLayout = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.filter_layout, "field 'filterLayout'", RelativeLayout.class);
    // filterListView is bound as a RecyclerView, while sortingListView below is an android
    // ListView.
    target.filterListView = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.filter_listview, "field 'filterListView'", RecyclerView.class);
    target.sortingListView = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.sort_listview, "field 'sortingListView'", ListView.class);
    target.prev_search_layout = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.previous_search_layout, "field 'prev_search_layout'", RelativeLayout.class);
    target.prev_searchListView = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.prev_search_listview, "field 'prev_searchListView'", RecyclerView.class);
    target.no_history_text = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.no_history, "field 'no_history_text'", TextView.class);
    target.transparentLayout = Utils.findRequiredViewAsType(source, com.evsabex.taxmann.R.id.grid_popup_element, "field 'transparentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before the views are cleared. A second call
    // therefore throws at the check below instead of clearing again.
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment keeps no references to views
    // from the released layout.
    target.progressBarLayout = null;
    target.subCatLayout = null;
    target.recyclerView = null;
    target.sugget_layout = null;
    target.suggestTxt = null;
    target.searchCount = null;
    target.filterSpn = null;
    target.badgeFilter = null;
    target.sortSpn = null;
    target.badgeSort = null;
    target.clearAll = null;
    target.horizontalScrollView = null;
    target.bluelineSeperator = null;
    target.otherHeaderLine = null;
    target.filterLayout = null;
    target.filterListView = null;
    target.sortingListView = null;
    target.prev_search_layout = null;
    target.prev_searchListView = null;
    target.no_history_text = null;
    target.transparentLayout = null;
  }
}
