/*
 * Binds a list of reply records to RecyclerView rows, each showing the original query's title,
 * author, text and date/time next to the reply text, replier and reply date/time. The holder looks
 * up its views once when a row is inflated. onBindViewHolder then reads the item at the bound
 * position and fills those views, so data flows only from the list to the screen.
 */
package iboss.evsabex.taxmann.adapter;

import android.app.Activity;
import android.content.Context;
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

import iboss.evsabex.taxmann.model.QueryReplyResponse;

import java.util.List;

public class QueryReplyAdapter extends RecyclerView.Adapter<QueryReplyAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private List<QueryReplyResponse> queryPortalList;
    /**
     * Used only by switchFragment, which casts it to FragmentActivity.
     */
    private Context mContext;

    public QueryReplyAdapter(List<QueryReplyResponse> queryPortalList, Activity mContext) {
        this.queryPortalList = queryPortalList;
        this.mContext = mContext;
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.query_reply_row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A null getter value does not throw, since concatenation turns it into "null" and setText
        // accepts null; the catch is reached only when a holder view or the list element is null.
        // Texts set before that point remain, while later views keep whatever a recycled holder
        // last showed.
        try {

            Log.v("view response", "reply123");
            // Each field re-reads the list by position, so all seven views come from the same
            // element only as long as the list is not changed during binding.
            holder.tvTitle.setText(queryPortalList.get(position).getQueryTitle());
            holder.tvQueryBy.setText("by " + queryPortalList.get(position).getBy());
            holder.tvDate.setText(" on "+queryPortalList.get(position).getDate() + " at " + queryPortalList.get(position).getTime());
            holder.tvDescription.setText(queryPortalList.get(position).getQuery());
            holder.tvReplyMsg.setText(queryPortalList.get(position).getResponse());
            holder.tvQueryReplyBy.setText("Replied by " + queryPortalList.get(position).getRepliedBy());
            holder.tvReplyDate.setText(" on " + queryPortalList.get(position).getRepliedDate() + " at " + queryPortalList.get(position).getRepliedTime());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return queryPortalList.size();
    }

    /**
     * Replaces the content of frame_container and pushes it on the back stack, so Back restores
     * the previous screen; the stored context must be a FragmentActivity.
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
        private TextView tvTitle;
        private TextView tvQueryBy;
        private TextView tvDate;
        private TextView tvDescription;
        private TextView tvReplyMsg;
        private TextView tvQueryReplyBy;
        private TextView tvReplyDate;
        private ImageView replyPortal;
        private ImageView imgShare;

        /**
         * The share listener is attached once per inflated row, not per bind, so it is shared by
         * every item this holder later shows and receives no item or position.
         */
        public MyViewHolder(View view) {
            super(view);
            // If a lookup or cast fails, the stack trace is printed and the later fields,
            // including the share listener, stay unset.
            try {
                tvTitle = (TextView) view.findViewById(R.id.title_reply_id);
                tvQueryBy = (TextView) view.findViewById(R.id.query_by_id);
                tvDate = (TextView) view.findViewById(R.id.date_time_query_id);
                tvDescription = (TextView) view.findViewById(R.id.description_reply_id);
                tvReplyMsg = (TextView) view.findViewById(R.id.message_reply_id);
                tvQueryReplyBy = (TextView) view.findViewById(R.id.reply_by_query_id);
                tvReplyDate = (TextView) view.findViewById(R.id.date_time_reply_id);
                replyPortal = (ImageView) view.findViewById(R.id.user_profile_reply_id);
                imgShare = (ImageView) view.findViewById(R.id.share_id);
                imgShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.v("view response", "reply");

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
