/*
 * RecyclerView adapter for the items of a floating-action-button popup menu, each a CustomMenu
 * shown by its title. Clicking a row dismisses the popup passed in. It then sends the item's id,
 * title and filter to the hosting activity, which must implement FABItemClickListener.
 */
package iboss.evsabex.taxmann.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.model.CustomMenu;

import java.util.List;

public class FABAdapter extends RecyclerView.Adapter<FABAdapter.MyViewHolder> {
    private List<CustomMenu> filterList;
    private Context mContext;
    private PopupWindow popup;
    private FABItemClickListener mListener;

    // Notifies the activity of the clicked menu item.
    private void updateFragment(String menuId, String menuTitle, String filterId) {
        mListener.updateFABClickListener(menuId, menuTitle, filterId);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TextView tv_message;

        public MyViewHolder(View view) {
            super(view);
            try {
                // A missing id leaves its field null, and onBindViewHolder catches the resulting
                // NullPointerException.
                tv_message = (TextView) view.findViewById(R.id.tv_menu);
                layout = (LinearLayout) view.findViewById(R.id.row_layout);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public FABAdapter(List<CustomMenu> filterList, Activity mContext, PopupWindow popup) {
        this.filterList = filterList;
        this.mContext = mContext;
        this.popup = popup;

        // This cast throws ClassCastException at construction if the activity does not implement
        // FABItemClickListener.
        mListener = (FABItemClickListener) mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fab_each_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            holder.tv_message.setText(filterList.get(position).getTitle());

            // The listener sits on the row layout, so the whole row is clickable. position is
            // captured at bind time and can be stale if the list changes without a rebind.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup closes before the activity is notified, so the callback runs with
                    // the menu already gone.
                    popup.dismiss();
                    updateFragment(filterList.get(position).getId(), filterList.get(position).getTitle(), filterList.get(position).getFilter());
                    Log.v("tag", filterList.get(position).getTitle());
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    public interface FABItemClickListener {
        public void updateFABClickListener(String menuId, String menuTitle, String filterId);
    }

}
