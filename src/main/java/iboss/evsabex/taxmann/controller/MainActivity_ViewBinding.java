/*
 * Looks up the main screen's views by id and stores them in its fields: a user image, a shadow
 * layout, an account drop-down image, the frame container, a name text, and then five groups of a
 * container layout, an icon image and a label text each. unbind nulls every one of these fields
 * and can run only once. Every id here comes from the app's own R class.
 */
package iboss.evsabex.taxmann.controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsabex.taxmann.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Delegates to the two-argument constructor with the window's decor view, so lookups search
    // the whole content tree of the activity.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing view or a view of another type under any of these ids makes binding fail with a
    // message naming the field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'imageView'", ImageView.class);
    target.shawdowLayout = Utils.findRequiredViewAsType(source, R.id.shawdow_layout, "field 'shawdowLayout'", RelativeLayout.class);
    target.accountDropDownImg = Utils.findRequiredViewAsType(source, R.id.account_detail_id, "field 'accountDropDownImg'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameLayout'", FrameLayout.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tv_userName'", TextView.class);
    // From here the views come in threes, a container, its icon and its label; adding a group
    // means adding three ids to the layout and three lines here and in unbind.
    target.layoutBudget = Utils.findRequiredViewAsType(source, R.id.layout_budget, "field 'layoutBudget'", LinearLayout.class);
    target.imgBudget = Utils.findRequiredViewAsType(source, R.id.img_budget, "field 'imgBudget'", ImageView.class);
    target.txtBudget = Utils.findRequiredViewAsType(source, R.id.txt_budget, "field 'txtBudget'", TextView.class);
    target.layoutStory = Utils.findRequiredViewAsType(source, R.id.story_layout, "field 'layoutStory'", LinearLayout.class);
    target.imgStory = Utils.findRequiredViewAsType(source, R.id.img_story, "field 'imgStory'", ImageView.class);
    target.txtStory = Utils.findRequiredViewAsType(source, R.id.txt_story, "field 'txtStory'", TextView.class);
    target.layoutListView = Utils.findRequiredViewAsType(source, R.id.layout_listview, "field 'layoutListView'", LinearLayout.class);
    target.imgListView = Utils.findRequiredViewAsType(source, R.id.img_listview, "field 'imgListView'", ImageView.class);
    target.txtListView = Utils.findRequiredViewAsType(source, R.id.txt_listview, "field 'txtListView'", TextView.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    // The search group's label is stored in a field named searchText rather than following the txt
    // prefix of the other groups.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_txt, "field 'searchText'", TextView.class);
    target.layoutNotification = Utils.findRequiredViewAsType(source, R.id.layout_notification, "field 'layoutNotification'", LinearLayout.class);
    target.imgNotif = Utils.findRequiredViewAsType(source, R.id.img_notif, "field 'imgNotif'", ImageView.class);
    target.txtNotif = Utils.findRequiredViewAsType(source, R.id.txt_notif, "field 'txtNotif'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The stored target is cleared first, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null releases the activity's hold on its views; the activity must not
    // use these fields after unbind.
    target.imageView = null;
    target.shawdowLayout = null;
    target.accountDropDownImg = null;
    target.frameLayout = null;
    target.tv_userName = null;
    target.layoutBudget = null;
    target.imgBudget = null;
    target.txtBudget = null;
    target.layoutStory = null;
    target.imgStory = null;
    target.txtStory = null;
    target.layoutListView = null;
    target.imgListView = null;
    target.txtListView = null;
    target.layoutSearch = null;
    target.imgSearch = null;
    target.searchText = null;
    target.layoutNotification = null;
    target.imgNotif = null;
    target.txtNotif = null;
  }
}
