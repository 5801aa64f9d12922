/*
 * RecyclerView adapter that lists author names as rows, with one highlighted row tracked in
 * selectedPosition. Clicking a row moves the highlight and rebinds all rows. It then reports the
 * position and the fragment tag given at construction to the hosting activity, which must
 * implement AuthorIDClickListener. The first row starts selected.
 */
package iboss.evsabex.taxmann.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsabex.taxmann.R;

import java.util.List;

public class AuthorListAdapter extends RecyclerView.Adapter<AuthorListAdapter.MyViewHolder> {
    private List<String> authorList;
    /**
     * Starts at 0, so the first row is highlighted before any click; an empty list simply
     * highlights nothing.
     */
    private int selectedPosition = 0;
    private Context mContext;
    private AuthorIDClickListener mListener;
    private String fragmentTag;

    // Notifies the activity of the clicked author.
    private void updateFragment(Integer position, String fragmentTag) {
        mListener.updateAuthorClickListener(position, fragmentTag);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;

        public MyViewHolder(View view) {
            super(view);
            try {
                tv_title = (TextView) view.findViewById(R.id.textTitle);
                tv_title.setTextColor(Color.BLACK);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public AuthorListAdapter(List<String> authorList, Activity mContext, String fragmentTag) {
        this.fragmentTag = fragmentTag;
        this.authorList = authorList;
        this.mContext = mContext;

        // This cast throws ClassCastException at construction if the activity does not implement
        // AuthorIDClickListener.
        mListener = (AuthorIDClickListener) mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.query_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Both branches set background and text color, so a recycled holder never keeps another
        // row's highlight.
        if (selectedPosition == position) {
            holder.tv_title.setBackgroundColor(mContext.getResources().getColor(R.color.blue_button));
            holder.tv_title.setTextColor(Color.WHITE);
        } else {
            holder.tv_title.setBackgroundColor(Color.WHITE);
            holder.tv_title.setTextColor(Color.BLACK);
        }
        try {
            holder.tv_title.setText(authorList.get(position));

            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Every row, "All" at 0 included, selects and reports. position is fixed when
                    // the row is bound.
                    selectedPosition = position;
                    Log.v("tag", authorList.get(position));
                    // Rebinding every row clears the old highlight, and this happens before the
                    // listener is told.
                    notifyDataSetChanged();
                    updateFragment(position, fragmentTag);
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return authorList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    public interface AuthorIDClickListener {
        /**
         * position is the adapter index of the clicked row, and fragmentTag is the tag this
         * adapter was built with, so the receiver can tell which list sent the click.
         */
        public void updateAuthorClickListener(Integer position, String fragmentTag);
    }

}
