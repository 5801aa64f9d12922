/*
 * RecyclerView adapter that shows Story items in one of three row layouts. Commentary rows are
 * used when the menu title equals Constants.COMMENTARY; otherwise isList chooses a list or grid
 * row. Binding sets title and date on every row and hides the inner layout for advertisement
 * stories. Non-commentary rows also load an image through Fresco, and list rows add a category
 * label with a colored dot plus, for article groups, the author image.
 */
package iboss.evsabex.taxmann.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsabex.taxmann.R;
import com.facebook.drawee.view.SimpleDraweeView;

import iboss.evsabex.taxmann.model.Story;
import iboss.evsabex.taxmann.utils.Constants;

import java.util.List;

public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.MyViewHolder> {
    List<Story> stories;
    String menuTitle;
    boolean isList;
    Activity mContext;

    public ArticlesAdapter(List<Story> stories, boolean isList, Activity mContext, String title) {
        this.stories = stories;
        this.isList = isList;
        this.mContext = mContext;
        this.menuTitle = title;
    }

    /**
     * Clears and refills the same list object, so the caller's original list changes too. If items
     * is that very list, clear empties it first and nothing is added back.
     */
    public void swapAdapterItems(List<Story> items) {
        stories.clear();
        stories.addAll(items);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView dateDesc, authorDesig, authorName;
        public TextView shortDescriptionTV;
        public TextView categoryTxt;
        ImageView dotCat;
        public TextView dateGroupTV;
        public SimpleDraweeView draweeView;
        LinearLayout Layout;

        /**
         * An id missing from the inflated layout leaves its field null, and onBindViewHolder
         * catches the resulting NullPointerException.
         */
        public MyViewHolder(View view) {
            super(view);
            try {
                draweeView = (SimpleDraweeView) view.findViewById(R.id.my_image_view);
                shortDescriptionTV = (TextView) view.findViewById(R.id.short_description);
                dateDesc = (TextView) view.findViewById(R.id.date_article);
                dotCat = (ImageView) view.findViewById(R.id.dot_cat);
                categoryTxt = (TextView) view.findViewById(R.id.cat_name);
                Layout = (LinearLayout) view.findViewById(R.id.layout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Commentary takes precedence over isList. Rows are inflated with a null parent, so the
        // layout params on the row's XML root are not applied.
        if (menuTitle.equals(Constants.COMMENTARY)) {
            return new MyViewHolder(mContext.getLayoutInflater().inflate(R.layout.each_row_of_commentary, null));
        } else if (isList == true) {
            return new MyViewHolder(mContext.getLayoutInflater().inflate(R.layout.each_row_of_recyclerview, null));
        } else {
            return new MyViewHolder(mContext.getLayoutInflater().inflate(R.layout.each_row_of_recyclerview_grid, null));

        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {

            // The deep red color becomes a "#RRGGBB" string with alpha masked off, e.g. 0xFFB71C1C
            // gives "#B71C1C".
            String color = String.format("#%06X", (0xFFFFFF & mContext.getResources().getColor(R.color.deep_red_color)));
            holder.shortDescriptionTV.setText(stories.get(position).getTitle());
            holder.dateDesc.setText(stories.get(position).getDate());
            // A null story type, like any null met in this method, is caught below and leaves the
            // row partly bound.
            if (stories.get(position).getStoryType().equalsIgnoreCase("advertisement")) {
                holder.Layout.setVisibility(View.GONE);
            } else {
                holder.Layout.setVisibility(View.VISIBLE);
            }
            if (!menuTitle.equals(Constants.COMMENTARY)) {
                // An empty image URL shows the placeholder, while a null URL leaves whatever image
                // a recycled holder already had.
                if ("".equals(stories.get(position).getImageUrl())) {
                    holder.draweeView.setImageResource((R.drawable.no_image_found));
                } else if (stories.get(position).getImageUrl() != null) {
                    Uri uri = Uri.parse(stories.get(position).getImageUrl());
                    holder.draweeView.setImageURI(uri);
                }

                if (isList == true) {
                    // Null and empty categories both hide the label and the dot, so a recycled row
                    // cannot show a stale category.
                    if (stories.get(position).getCategory() == null) {
                        holder.categoryTxt.setVisibility(View.GONE);
                        holder.dotCat.setVisibility(View.GONE);
                    } else if (stories.get(position).getCategory().equalsIgnoreCase("")) {
                        holder.categoryTxt.setVisibility(View.GONE);
                        holder.dotCat.setVisibility(View.GONE);
                    } else {
                        holder.categoryTxt.setVisibility(View.VISIBLE);
                        holder.dotCat.setVisibility(View.VISIBLE);
                        holder.categoryTxt.setText(stories.get(position).getCategory());
                        // Matching is case-insensitive: GST gets a gray dot, competition, company
                        // and FEMA laws get brown, and anything else gets blue.
                        if (stories.get(position).getCategory().equalsIgnoreCase("GOODS & SERVICES TAX")) {
                            holder.dotCat.setImageResource((R.drawable.dot_cat_gray));
                        } else if (stories.get(position).getCategory().equalsIgnoreCase("COMPETITION LAWS") || stories.get(position).getCategory().equalsIgnoreCase("COMPANY LAWS")
                                || stories.get(position).getCategory().equalsIgnoreCase("FEMA LAWS")) {
                            holder.dotCat.setImageResource((R.drawable.dot_cat_brown));
                        } else {
                            holder.dotCat.setImageResource(R.drawable.dot_category_blue);
                        }
                    }
                    // A heading containing "article" or "Article", but not "ARTICLE", swaps in the
                    // author image for the story image loaded above.
                    if (stories.get(position).getGroupHeading() != null)
                        if (stories.get(position).getGroupHeading().contains("article") || stories.get(position).getGroupHeading().contains("Article")) {
                            holder.dateDesc.setText(stories.get(position).getDate());
                            holder.dateDesc.setVisibility(View.VISIBLE);
                            if ("".equals(stories.get(position).getAuthorImage())) {
                                holder.draweeView.setImageResource((R.drawable.no_image_found));
                            } else if (stories.get(position).getAuthorImage() != null) {
                                Uri uri = Uri.parse(stories.get(position).getAuthorImage());
                                holder.draweeView.setImageURI(uri);
                            }
                        }
                }
            }
        } catch (NullPointerException e) {
            // Only NullPointerException is caught; any other runtime error from binding
            // propagates.
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // The title id is parsed as a long, so a null or non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(stories.get(position).getTitleId());
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }
}
