/*
 * Binds the notification fragment's annotated view fields to views in its inflated layout, and
 * later clears them. The constructor looks up each id in the given root view and assigns the cast
 * result to the matching field. unbind nulls those same fields and leaves this binding unusable.
 */
package iboss.evsabex.taxmann.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsabex.taxmann.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  /**
   * Needs the inflated root that contains every id below, and runs on the UI thread.
   */
  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    // Kept so that unbind can reach the same fields later.
    this.target = target;

    // The quoted string names the field in the error raised when a required view is missing or has
    // another type.
    target.clearNotTextV = Utils.findRequiredViewAsType(source, R.id.notif_clear_all, "field 'clearNotTextV'", TextView.class);
    target.settingImgV = Utils.findRequiredViewAsType(source, R.id.notif_setting, "field 'settingImgV'", ImageView.class);
    target.additem = Utils.findRequiredViewAsType(source, R.id.notif_filter_id, "field 'additem'", ImageView.class);
    target.settingListView = Utils.findRequiredViewAsType(source, R.id.setting_listview, "field 'settingListView'", ListView.class);
    target.notificationListView = Utils.findRequiredViewAsType(source, R.id.notification_list, "field 'notificationListView'", RecyclerView.class);
    target.transparentLayout = Utils.findRequiredViewAsType(source, R.id.transparent_id, "field 'transparentLayout'", RelativeLayout.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.grid_popup_element, "field 'settingLayout'", RelativeLayout.class);
  }

  /**
   * Nulls every bound field. A second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated unbind fails at the check above.
    this.target = null;

    target.clearNotTextV = null;
    target.settingImgV = null;
    target.additem = null;
    target.settingListView = null;
    target.notificationListView = null;
    target.transparentLayout = null;
    target.settingLayout = null;
  }
}
