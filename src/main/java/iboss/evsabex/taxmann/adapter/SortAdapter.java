/*
 * Shows a fixed array of strings as tappable rows and highlights the row whose index equals the
 * shared static Constants.Filter_pos. A tap stores the tapped index in that static field, redraws
 * every row so exactly one stays highlighted, and then passes the row view and index to the
 * optional callback. The selection lives in Constants rather than in the adapter, so any code
 * reading Constants.Filter_pos sees the same choice.
 */
package iboss.evsabex.taxmann.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.utils.Constants;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.MyViewHolder> {

    public interface OnItemClicked {
        void OnItemClicked(View view, int position);
    }

    OnItemClicked onItemClick;
    String[] list;
    Context context;


    public SortAdapter(String[] list, Context context, OnItemClicked onItemClick) {
        this.list = list;
        this.context = context;
        this.onItemClick = onItemClick;

    }


    @Override
    public SortAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.text.setText(list[position]);

        // Rows are recycled, so both branches must set a background; otherwise a reused view could
        // keep the highlight from the row it showed before.
        if (Constants.Filter_pos == position) {

            holder.text.setBackgroundResource(R.drawable.list_selector);
        } else {

            holder.text.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The index is stored on the view itself and read back in the click handler below, so the
        // callback receives the index from the tag.
        holder.text.setTag(position);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.Filter_pos = position;
                // Rebinds all rows, which moves the highlight: the old row falls into the white
                // branch and the tapped row gets the selector.
                notifyDataSetChanged();
                int newPostion = (Integer) v.getTag();
                // The callback is optional; with a null listener a tap still changes the selection
                // and redraws.
                if (onItemClick != null) {
                    onItemClick.OnItemClicked(v, newPostion);
                }


            }
        });

    }


    @Override
    public int getItemCount() {
        // The array is required; a null list makes this throw NullPointerException.
        return list.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text1)
        TextView text;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
