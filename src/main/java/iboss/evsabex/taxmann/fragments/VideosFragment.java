/*
 * Inflates the shared fragment_articles layout and looks up its RecyclerView, but attaches no
 * adapter to it. The inner ArticleAdapter reports its item count and stable ids from articleItems.
 * Its view creation and binding methods produce no views. useResponseData has an empty body.
 */
package iboss.evsabex.taxmann.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsabex.taxmann.R;

import de.hdodenhof.circleimageview.CircleImageView;

import iboss.evsabex.taxmann.adapter.ArticlesAdapter;
import iboss.evsabex.taxmann.controller.Core.AsyncResponse;
import iboss.evsabex.taxmann.model.ArticleItem;

import java.util.ArrayList;

public class VideosFragment extends Fragment implements AsyncResponse {

    RecyclerView articlesList;
    ArrayList<ArticleItem> articleItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_articles, null);

        articlesList = (RecyclerView) view.findViewById(R.id.articles_list);

        return view;
    }

    @Override
    public void useResponseData(String response) {

    }

    /**
     * The holder type is ArticlesAdapter.MyViewHolder from the adapter package, not the
     * MyViewHolder class nested just below.
     */
    class ArticleAdapter extends RecyclerView.Adapter<ArticlesAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public CircleImageView profileImage;

            public MyViewHolder(View itemView) {
                super(itemView);

            }
        }

        @Override
        public ArticlesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(ArticlesAdapter.MyViewHolder holder, int position) {

        }

        @Override
        public long getItemId(int position) {
            // The story id must be a decimal string within long range; for example, "1024" yields
            // 1024L, while "A12" makes parseLong throw NumberFormatException. RecyclerView asks
            // for these ids only when stable ids are enabled.
            return Long.parseLong(articleItems.get(position).getStoryId());
        }

        @Override
        public int getItemCount() {
            // articleItems must be assigned before RecyclerView asks for the count.
            return articleItems.size();
        }
    }
}
