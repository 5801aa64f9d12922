/*
 * Binds a list of query records to the rows of a RecyclerView, showing each query's title, text,
 * author and date/time, and shows a reply icon only for queries whose response is available.
 * Tapping that icon packs the current author id and the row's query id into a Bundle. It then
 * swaps a QueryReplyFragment into frame_container and adds the transaction to the back stack, so
 * Back returns to the list. The author id is shared state that updateAuthorID can change after
 * construction, and the click handler reads it when tapped rather than when bound.
 */
package iboss.evsabex.taxmann.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.fragments.QueryReplyFragment;
import iboss.evsabex.taxmann.model.QueryListResponse;

import java.util.List;

public class QueryPortalAdapter extends RecyclerView.Adapter<QueryPortalAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder always see the caller's
     * current list contents.
     */
    private List<QueryListResponse> queryPortalList;
    /**
     * Kept as a Context, but switchFragment casts it back to FragmentActivity, so the Activity
     * passed in must be one or the tap throws ClassCastException.
     */
    private Context mContext;
    private Integer authorID;

    public QueryPortalAdapter(List<QueryListResponse> queryPortalList, Activity mContext, Integer authorID) {
        this.queryPortalList = queryPortalList;
        this.authorID = authorID;
        this.mContext = mContext;
    }

    /**
     * Rows are not rebound here; since the click listener reads the field at tap time, rows
     * already on screen use the new id on their next tap.
     */
    public void updateAuthorID(final Integer authorID) {
        this.authorID = authorID;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.query_portal_row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final QueryListResponse item = queryPortalList.get(position);
        Log.v("query by ", item.getBy());
        holder.tv_title.setText(item.getQueryTitle());
        holder.tv_message.setText(item.getQuery());
        holder.tv_by_name.setText("by "+item.getBy());
        holder.tv_date.setText(" on "+item.getDate() + " at "+item.getTime());
        Log.v("hi", "" + item.getResponseAvailable());
        // Both branches set visibility because holders are recycled; without the else, a row
        // reused from an answered query would keep showing the icon.
        if(item.getResponseAvailable()) {
            holder.replyPortal.setVisibility(View.VISIBLE);
        } else {
            holder.replyPortal.setVisibility(View.GONE);
        }
        // A fresh listener is set on each bind, replacing the one left from the holder's previous
        // row, so the captured item always matches the row shown.
        holder.replyPortal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.v("view response", "reply "+String.valueOf(authorID));
                Bundle bundle = new Bundle();
                // putInt unboxes the Integer, so authorID must be non-null when the icon is tapped
                // or this throws NullPointerException.
                bundle.putInt("AuthorID", authorID);
                bundle.putInt("QueryID", item.getQueryId());
                Fragment queryReplyFragment = new QueryReplyFragment();
                queryReplyFragment.setArguments(bundle);
                switchFragment(queryReplyFragment, "Query Reply");
            }
        });
    }

    @Override
    public int getItemCount() {
        return queryPortalList.size();
    }

    /**
     * addToBackStack before commit lets Back pop the replaced fragment and restore the list;
     * commit schedules the transaction rather than running it immediately.
     */
    private void switchFragment(Fragment fragment, String fragment_title) {
        FragmentActivity ctx = (FragmentActivity) this.mContext;
        FragmentTransaction ft = ctx.getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        ft.replace(R.id.frame_container, fragment, fragment_title);
        ft.commit();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_message;
        private TextView tv_by_name;
        private TextView tv_date;
        private ImageView replyPortal;

        public MyViewHolder(View view) {
            super(view);
            // If a lookup or cast fails, the stack trace is printed and the later fields stay
            // null, which then fails when onBindViewHolder uses them.
            try {
                tv_title = (TextView) view.findViewById(R.id.title_id);
                tv_message = (TextView) view.findViewById(R.id.description_id);
                tv_by_name = (TextView) view.findViewById(R.id.by_name_id);
                tv_date = (TextView) view.findViewById(R.id.date_time_id);
                replyPortal = (ImageView) view.findViewById(R.id.view_query_response);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
