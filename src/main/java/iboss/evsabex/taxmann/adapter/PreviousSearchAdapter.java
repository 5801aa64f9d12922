/*
 * Shows up to ten saved searches, each with its text and category, and can reload them from
 * DatabaseHandler. Three views in a row (the row layout, the category text and the cross icon)
 * carry the bind-time position as a tag. Each reports the clicked view with that position to one
 * OnItemClicked callback, so the callback receives which view was tapped. removeAt and updateList
 * change the list and notify the RecyclerView to match.
 */
package iboss.evsabex.taxmann.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.database.DatabaseHandler;
import iboss.evsabex.taxmann.model.FilterResponse;
import iboss.evsabex.taxmann.model.SearchedStrings;

import java.util.List;

/**
 * Adapter for previous search list
 */
public class PreviousSearchAdapter extends RecyclerView.Adapter<PreviousSearchAdapter.ViewHolder> {
    Context context;
    List<SearchedStrings> data;
    FilterResponse filterResponse;

    public OnItemClicked onItemClick;

    public interface OnItemClicked {
        void OnItemClicked(View view, int position);
    }
    private DatabaseHandler db;

    /**
     * onItemClicked may be null; taps on the row layout and the cross icon are then ignored.
     */
    public PreviousSearchAdapter(Context context, List<SearchedStrings> data, DatabaseHandler db, OnItemClicked onItemClicked) {
        this.context = context;
        this.data = data;
        this.db = db;
        this.onItemClick = onItemClicked;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_suggetion_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Text is set only for a non-empty saved search. Otherwise the row is cleared, so a
        // recycled row does not keep its previous text.
        if (data != null && data.size() > 0 && !data.get(position).getPrev_search_text().equalsIgnoreCase("")) {
            holder.text1.setText(data.get(position).getPrev_search_text());
            holder.text2.setText(data.get(position).getPrev_search_cat_txt());

        } else {
            holder.text1.setText("");
            holder.text2.setText("");
        }

        // Tags are reset on every bind, because a recycled row may hold an older position.
        holder.layoutPrevSearch.setTag(position);
        holder.layoutPrevSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (onItemClick != null) {
                    onItemClick.OnItemClicked(v, position);
                }



            }
        });

        holder.crossBtn.setTag(position);
        holder.crossBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (onItemClick != null) {
                    onItemClick.OnItemClicked(v, position);
                }



            }
        });

        holder.text2.setTag(position);
        holder.text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                onItemClick.OnItemClicked(v, position);



            }
        });


    }

    @Override
    public int getItemCount() {
        // Capped at ten rows: with 15 saved searches, only indices 0 to 9 are shown.
        return Math.min(data.size(), 10);
    }


    /**
     * Example: with 12 saved searches, removing row 3 leaves 11, so a row is removed at 3 and one
     * is inserted at 9 to keep ten; rows from 3 on are then rebound so their position tags match
     * again.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        // With more than ten saved searches the count stays at ten: the next one comes in as the
        // last row.
        if (data.size() >= 10) {
            notifyItemInserted(9);
        }
        notifyItemRangeChanged(position, data.size());
    }

    public void updateList() {
        // The list passed to the constructor is emptied here, and data then refers to the new list
        // from the database, so the caller's list stays empty.
        data.clear();
        data = db.getSuggetionlist();
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_txt)
        TextView text1;
        @BindView(R.id.search_cat_txt)
        TextView text2;
        @BindView(R.id.img_cross)
        ImageView crossBtn;
        @BindView(R.id.layout_prev_search)
        RelativeLayout layoutPrevSearch;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }



}
