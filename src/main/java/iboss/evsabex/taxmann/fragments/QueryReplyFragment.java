/*
 * Shows the reply to one query. onCreateView reads the "AuthorID" and "QueryID" ints from the
 * fragment's arguments and starts an asynchronous Retrofit request with them. The callback then
 * fills a vertical RecyclerView with the single response object when its response code is 1. The
 * post button and the back arrow each swap this screen for another fragment in frame_container.
 * The view fields and apiService are assigned before getAllReply runs, because the request and its
 * callback use them.
 */
package iboss.evsabex.taxmann.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.adapter.QueryReplyAdapter;
import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.QueryReplyResponse;
import iboss.evsabex.taxmann.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryReplyFragment extends Fragment implements View.OnClickListener {

    private Button postQuery;
    private LinearLayout backLayout;
    private ImageView backImg;
    private QueryReplyAdapter queryReplyAdapter;
    private RetrofitEasyApi apiService;
    private Bundle bundle;
    private RecyclerView queryReplyRecyclerView;
    /**
     * Holds at most one element: the whole response object is added as a single item, not split
     * into separate replies.
     */
    private List<QueryReplyResponse> QueryReplyList;
    private Integer authorID;
    private Integer queryID;

    @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_query_reply,null);

        bundle = getArguments();
        backLayout=(LinearLayout)view.findViewById(R.id.top_layout);
        backImg = (ImageView) view.findViewById(R.id.back_id);
        postQuery = (Button)view.findViewById(R.id.post_query);
        queryReplyRecyclerView = (RecyclerView)view.findViewById(R.id.query_reply_list);

        // This must be assigned before getAllReply is called below, since the request is built
        // from it.
        apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        // Bundle.getInt returns 0 for a missing key, so an absent id is sent to the server as 0.
        authorID = bundle.getInt("AuthorID");
        queryID = bundle.getInt("QueryID");

        getAllReply(queryID,authorID);
        Utils.expandTouchArea(backLayout,backImg,15);
        backImg.setOnClickListener(this);
        postQuery.setOnClickListener(this);

       setHasOptionsMenu(true);

        return view;
    }

    private void getAllReply(int queryID,int authorID) {

        Call<QueryReplyResponse> call = apiService.getQueryReplyResponse(queryID,authorID);

        // enqueue returns at once, so onCreateView returns the view before the list is filled. On
        // Android, Retrofit runs these callbacks on the main thread, which lets them touch views
        // directly.
        call.enqueue(new Callback<QueryReplyResponse>() {
            @Override
            public void onResponse(Call<QueryReplyResponse> call, Response<QueryReplyResponse> response) {
                Log.d("Post query",""+response.errorBody());
                // Once the user has left this screen there is nothing to show the answer in.
                if (!isAdded()) return;



                QueryReplyResponse result = response.body();
                // There are three outcomes. A body with code 1 is shown. A body with any other
                // code is only logged, and the list stays as it was. No body, as with an HTTP
                // error status, shows the HTTP status message in a toast.
                if (result != null && result.getResponseCode()==1) {
                    Log.d("Post queryResponse ", "response message : " + result.getResponseMessage());

                    // Each successful response builds a fresh layout manager, list and adapter,
                    // replacing whatever was shown before.
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    queryReplyRecyclerView.setLayoutManager(mLayoutManager);
                    QueryReplyList = new ArrayList<>();
                    QueryReplyList.add(result);
                    queryReplyAdapter = new QueryReplyAdapter(QueryReplyList, getActivity());
                    queryReplyRecyclerView.setAdapter(queryReplyAdapter);
                } else if (result != null ) {
                    Log.d("Post queryResponse ", "response code : " + result.getResponseCode());
                }
                else{
                    // getContext is non-null here because the isAdded check above has already
                    // passed.
                    Toast.makeText(getContext(),""+response.message(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QueryReplyResponse> call, Throwable t) {

                // Network and conversion failures are only logged; the user sees no message and
                // the list stays empty.
                Log.e("post query",t.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        // Only the two ids below are handled; clicks from any other view do nothing.
        switch (v.getId()){

            case R.id.post_query:
                switchFragment(new PostQuery(),"Post Query");
                break;
            case R.id.back_id:
                switchFragment(new QueryPortal(),"QuerPortal");
                break;
        }
    }

    /**
     * replace removes this fragment from frame_container. Because the transaction is not added to
     * the back stack, the system back button will not return here. commit schedules the change
     * rather than running it immediately.
     */
    private void switchFragment(Fragment fragment,String tag) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, tag)
                .commit();
    }

}
