/*
 * Drives a drill-down menu in a single RecyclerView. tempMenuList is a stack of menu levels whose
 * last entry is the level on screen, and menuList is the list the adapter displays, refilled from
 * that entry. A row with sub-category "1" pushes a copy of its sub-menu and shows it, a
 * sub-category "0" row with an empty URL goes back one level, and a "0" row with a URL opens that
 * URL. Rows with prevVal 1 are drawn with a left arrow, and rows with sub-category "1" with a
 * right arrow.
 */
package iboss.evsabex.taxmann.adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsabex.taxmann.R;
import com.facebook.FacebookSdk;

import iboss.evsabex.taxmann.model.SubMenu;

import java.util.ArrayList;
import java.util.List;

/**
 *show list of sub menu at navigation drawer/menu section
 */

public class NewMenuListAdapter extends RecyclerView.Adapter<NewMenuListAdapter.MyViewHolder> {

    private List<SubMenu> menuList;
    /**
     * Stack of levels; index 0 holds the top-level menu.
     */
    private List<List<SubMenu>> tempMenuList;
    private Context mContext;
    private OnItemClickListener mListener;


    public interface OnItemClickListener {
        void onItemClick(String url, int menuId);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private ImageView leftMove, rightMove;

        public MyViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.tv_menu);
            leftMove = (ImageView) view.findViewById(R.id.tvMenu_icon_left_id);
            rightMove = (ImageView) view.findViewById(R.id.tvMenu_icon_right_id);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks branch on the row's sub-category and URL; a row with any other sub-category
            // does nothing.
            int position = getAdapterPosition();
            Log.v("position", position + "");


            if (menuList.get(position).getSubCategory().equalsIgnoreCase("0") && menuList.get(position).getUrl().isEmpty()) {
                // go back to the previous menu level
                tempMenuList.remove(tempMenuList.size() - 1);
                // The level removed was the one on screen, so the new last entry is its parent,
                // which is shown again.
                updateData(tempMenuList.get(tempMenuList.size() - 1));
                Log.v("temp size", tempMenuList.size() + " after");
            } else if (menuList.get(position).getSubCategory().equalsIgnoreCase("0") && !menuList.get(position).getUrl().isEmpty()) {

                // A sub-category "0" row with a URL opens it in a Custom Tab. Where that cannot be
                // launched, the URL goes to the listener, which shows it in the app.
                try {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setStartAnimations(mContext, android.R.anim.slide_out_right, android.R.anim.slide_in_left);
                    builder.setExitAnimations(mContext, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    builder.addDefaultShareMenuItem();
                    builder.setShowTitle(true);
                    builder.setToolbarColor(mContext.getResources().getColor(R.color.deep_red_color));

                    int requestCode = 0;

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setData(Uri.parse(menuList.get(position).getUrl()));

                    PendingIntent.getActivity(
                            FacebookSdk.getApplicationContext(), requestCode, shareIntent, 0);

                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(mContext, Uri.parse(menuList.get(position).getUrl()));

                } catch (Exception e) {
                    e.printStackTrace();
                    // If the Custom Tab fails, the listener gets the URL, with the adapter
                    // position passed as menuId.
                    mListener.onItemClick(menuList.get(position).getUrl(), position);
                }
                Log.v("temp size", tempMenuList.size() + " url");

            } else if (menuList.get(position).getSubCategory().equalsIgnoreCase("1")) {
                List<SubMenu> tempMenu = new ArrayList<>(menuList.get(position).getSubMenuList());
                // Marking the first entry with prevVal 1 gives that row the left arrow and
                // sub-menu colour in onBindViewHolder.
                tempMenu.get(0).setPrevVal(1);
                tempMenuList.add(tempMenu);
                updateData(tempMenu);
                Log.v("temp size", tempMenuList.size() + " next");

            }

        }
    }


    public NewMenuListAdapter(List<SubMenu> menuList, Context context) {
        this.mContext = context;
        // The context must implement OnItemClickListener, otherwise this cast throws
        // ClassCastException.
        this.mListener = (OnItemClickListener) context;
        this.menuList = menuList;
        tempMenuList = new ArrayList<>();
        // The stack keeps its own copy of the top level, because updateData clears and refills
        // menuList, the same list object the caller passed in.
        tempMenuList.add(new ArrayList<>(menuList));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.each_row_of_menu, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null entry returns before any view is set, so the row keeps whatever a previous bind
        // left on it.
        SubMenu menu = menuList.get(position);

        if (menu == null) {
            return;
        }

        holder.title.setText(menu.getTitle());
        // Bold and black are set on every bind and then overridden for back rows, so a recycled
        // row does not keep the sub-menu colour.
        holder.title.setTypeface(null, Typeface.BOLD);
        holder.title.setTextColor(mContext.getResources().getColor(R.color.black_color));

        if (menu != null && menu.getPrevVal()==1) {
            holder.leftMove.setVisibility(View.VISIBLE);
            holder.title.setTextColor(mContext.getResources().getColor(R.color.submenu_color));
        }else {
            holder.leftMove.setVisibility(View.GONE);
        }
        if(menu.getSubCategory().equalsIgnoreCase("1")){
            holder.rightMove.setVisibility(View.VISIBLE);
        }else {
            holder.rightMove.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    public void updateData(List<SubMenu> list) {
        // menuList is refilled in place rather than replaced, so the caller's list reference
        // follows the level on screen; list must not be menuList itself, since clearing would
        // empty it before the copy.
        menuList.clear();
        menuList.addAll(list);
        notifyDataSetChanged();
    }
}
