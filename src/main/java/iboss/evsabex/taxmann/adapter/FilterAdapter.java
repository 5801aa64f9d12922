/*
 * Shows a list of strings as RecyclerView rows, one TextView each, and highlights the row whose
 * index equals the shared Constants.Filter_pos. Each row stores its bind-time position as the view
 * tag, and a click hands the clicked view and that position to the OnItemClicked callback given to
 * the constructor.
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

import java.util.List;

/**
 * Adapter to show filter list
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {

    List<String> list;
    Context context;

    OnItemClicked onItemClick;
    public interface OnItemClicked {
        void OnItemClicked(View view, int position);
    }

    /**
     * The callback may be null; clicks are then ignored.
     */
    public FilterAdapter(List<String> list, Context context, OnItemClicked onItemClicked) {
        this.list = list;
        this.context = context;
        this.onItemClick = onItemClicked;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.text.setText(list.get(position));
        // Index 0 is never highlighted: with Filter_pos 0 every row is white, and with Filter_pos
        // 2 only row 2 gets the selector background. The else branch resets a recycled row that
        // was highlighted before.
        if (Constants.Filter_pos == position && position>0)
        {
            holder.text.setBackgroundResource(R.drawable.list_selector);
        }else {
            holder.text.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The tag is read back in the click listener, so the listener needs no captured position.
        holder.text.setTag(position);
        holder.text.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
             int position = (int) v.getTag();
             if (onItemClick != null) {
                 onItemClick.OnItemClicked(v, position);
             }
          }
      });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

       @BindView(R.id.text1)
       TextView text;

        public MyViewHolder(View v) {
            super(v);
              ButterKnife.bind(this, v);
        }

    }


}
