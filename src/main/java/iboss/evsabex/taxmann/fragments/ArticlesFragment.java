/*
 * Shows a paged feed of stories, either as a RecyclerView of articles or, when the menu title
 * equals Constants.COMMENTARY, as an animated expandable list whose groups open a detail view. The
 * story list and starting page number come from MainActivity, so the fragment and activity work on
 * one shared list; filter picks, pull-to-refresh and scroll-to-end all request more pages through
 * the activity, while the commentary scroll path uses getNewStoriesForPage. getNewStoriesForPage
 * fetches one page with Retrofit and either appends it to the shared list or replaces the list
 * after a refresh. It then notifies or rebuilds the adapter. onCreateView must run first, since it
 * binds every view field the callbacks and onResume use.
 */
package iboss.evsabex.taxmann.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.TaxmannApp;
import iboss.evsabex.taxmann.adapter.ArticlesAdapter;
import iboss.evsabex.taxmann.adapter.CommentaryAdapter;
import iboss.evsabex.taxmann.adapter.FilterAdapter;
import iboss.evsabex.taxmann.controller.MainActivity;
import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.FilterResponse;
import iboss.evsabex.taxmann.model.FilterTypeResponse;
import iboss.evsabex.taxmann.model.GetSearchResultRequest;
import iboss.evsabex.taxmann.model.Story;
import iboss.evsabex.taxmann.model.TopStoryResponse;
import iboss.evsabex.taxmann.preference.MySharedPrefs;
import iboss.evsabex.taxmann.utils.Constants;
import iboss.evsabex.taxmann.utils.Utils;
import iboss.evsabex.taxmann.view.AnimatedExpandableListView;
import iboss.evsabex.taxmann.view.RecyclerItemClickListener;
import iboss.evsabex.taxmann.view.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment holding the article feed, its filter popup and its paging state; the static loading
 * flag and adapter fields are shared with every other instance.
 */
public class ArticlesFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so every instance shares it. It gates infinite scroll: it is set false when a page
     * request fires and set true again when a response brings a page whose first story has a
     * title id, or when this fragment's own page request fails.
     */
    public static boolean loading = true;
    /**
     * Static and reassigned on every resume and in non-notifying page loads, so it always refers
     * to the adapter most recently attached by any instance.
     */
    public static ArticlesAdapter articlesAdapter;
    /**
     * Static reference to the article RecyclerView; reassigned by each call to onCreateView.
     */
    public static RecyclerView articlesList;
    FilterAdapter adapter;
    ImageView badge_Img;
    float dip;
    RecyclerView filterListView;
    TextView fragTitle;
    ImageView tv_filter;
    GridLayoutManager topGridLayout;
    /**
     * Spacing passed to the linear list decoration; the grid decoration is built with 14 and a
     * true flag instead.
     */
    private static final int VERTICAL_ITEM_SPACE = 2;
    private VerticalSpaceItemDecoration listItemDecoration;
    private VerticalSpaceItemDecoration gridItemDecoration;
    LinearLayoutManager topLayoutManager;
    /**
     * Scratch counters written by both scroll listeners before each end-of-list test; they hold no
     * state between scroll events.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * True selects the linear layout manager and list spacing in onResume, false the two-column
     * grid and grid spacing.
     */
    boolean isList = true;
    /**
     * Same list object as mainActivity.storyList, so clearing or appending here changes the
     * activity's list as well.
     */
    private ArrayList<Story> stories;
    /**
     * Set to the item count of page 1 whenever that page loads.
     */
    private int eachPageSize;
    GetSearchResultRequest getSearchResultRequest;
    /**
     * Starts from the activity's PageNo; increments before each scroll-triggered request, resets
     * to 1 on filter pick or refresh, and is 0 for an empty commentary list.
     */
    private int pageNo = 1;
    /**
     * Category id sent with every page request; starts at the activity's default category and is
     * replaced by the filter selection.
     */
    private String menuId;
    private String submenuId;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Compared with Constants.COMMENTARY to choose between the article list and the commentary
     * list.
     */
    private String checkingMenuTitle = "";
    private View view;
    LinearLayout progressBarLayout;
    AnimatedExpandableListView commentaryList;
    CommentaryAdapter commentaryAdapter;
    private ImageButton btnClose;
    private InputMethodManager imm;
    private ImageView logoTaxmann;
    private ImageButton searchImg;
    /**
     * Reset to 0 on attach and set on each tap, so onResume scrolls back to the last tapped story.
     */
    private int currentPosition;
    /**
     * Group that the next group click collapses; starts at 0.
     */
    private int lastExpandedPosition;
    MainActivity mainActivity;
    public boolean IS_CHECKED = false;
    private Bundle bundle;
    private FilterResponse filterResponse;
    private List<FilterTypeResponse> filterResponseList;
    RelativeLayout filterLayout;
    RelativeLayout transparentLayout;
    private String filterId;
    private String pageTitle;
    private ArrayList<Story> searchedStories = new ArrayList();
    private String searchText ="";
    private String EventID ="";
    private String SubjectID="";
    private String SubSubjectID="";
    private String AuthorID="";
    private String dateFrom="";
    private String dateTo="";

    /**
     * True while the filter popup is open; set by the filter icon and cleared when a filter entry
     * is picked.
     */
    private Boolean IS_POPUP_OPEN = false;
    /**
     * Set by pull-to-refresh so the next successful page response replaces the list instead of
     * appending; every response or failure clears it.
     */
    private Boolean hasScreenRefreshed = false;


    public ArticlesFragment() {

    }

    /**
     * Resets the tap position so a freshly attached fragment scrolls to the top on its first
     * resume.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        currentPosition = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_articles, null);
        // Fills the annotated view fields through ArticlesFragment_ViewBinding; it must come
        // before any of those views is touched below.
        ButterKnife.bind(this, view);
        mainActivity = (MainActivity) getActivity();
        mainActivity.getSupportActionBar().show();
        // Taking the page number and list from the activity lets a returning fragment continue
        // paging where it left off.
        pageNo = mainActivity.PageNo;
        stories = mainActivity.storyList;
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        articlesList = (RecyclerView) view.findViewById(R.id.articles_list);
        bundle = getArguments();
        menuId = mainActivity.defaultCategoryId;

        // The arguments bundle must be present and must carry a CHECKING_MENU_TITLE string, since
        // both are dereferenced without null checks.
        filterResponse = bundle.getParcelable(Constants.FILTER_ID);

        checkingMenuTitle = bundle.getString(Constants.CHECKING_MENU_TITLE);

        fragTitle.setText("Top Stories");

        // Constants.Filter_pos is static, so the badge shows a previously chosen non-zero filter
        // even after the fragment is recreated.
        if (Constants.Filter_pos > 0) {
            badge_Img.setVisibility(View.VISIBLE);
        }
        else {
            badge_Img.setVisibility(View.GONE);
        }

        filterLayout.setVisibility(View.GONE);
        transparentLayout.setVisibility(View.GONE);

        // Tapping the dimmed backdrop closes the keyboard and the popup and brings back the action
        // bar that the filter icon hid.
        transparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                transparentLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                ((MainActivity)getActivity()).getSupportActionBar().show();
            }
        });

        getSearchResultRequest = GetSearchResultRequest.getInstance();

        if (checkingMenuTitle.equals(Constants.COMMENTARY)) {
            articlesList.setVisibility(View.GONE);
            commentaryList.setVisibility(View.VISIBLE);
        } else {
            articlesList.setVisibility(View.VISIBLE);
            commentaryList.setVisibility(View.GONE);
        }

        // Any exception while building the filter list, such as a missing category list, is
        // printed and the filter list is left without an adapter.
        try {

            if (filterResponse != null) {

                // Titles are copied in category order, so adapter position i maps back to category
                // i when an entry is picked.
                String[] filterType = new String[filterResponse.getCategoryList().size()];

                List<String> list = new ArrayList<String>();

                for (int i = 0; i < filterResponse.getCategoryList().size(); i++) {
                    filterType[i] = filterResponse.getCategoryList().get(i).getTitle();
                    list.add(filterType[i]);
                }

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                filterListView.setLayoutManager(linearLayoutManager);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(filterListView.getContext(),
                        linearLayoutManager.getOrientation());


                filterListView.addItemDecoration(dividerItemDecoration);

                // Position 0 is treated as no filter and hides the badge. Picking position 3, for
                // example, stores 3 in Filter_pos, shows the badge, takes menuId from category 3,
                // resets pageNo to 1, clears the shared list and asks the activity for page 1.
                adapter = new FilterAdapter(list, getActivity(), new FilterAdapter.OnItemClicked() {
                    @Override
                    public void OnItemClicked(View itemView, int position) {

                        if (position == 0) {
                            badge_Img.setVisibility(View.GONE);
                        }
                        else {
                            badge_Img.setVisibility(View.VISIBLE);
                        }

                        Constants.Filter_pos = position;

                        adapter.notifyDataSetChanged();
                        filterLayout.setVisibility(View.GONE);
                        transparentLayout.setVisibility(View.GONE);
                        ((MainActivity)getActivity()).getSupportActionBar().show();

                        Log.v("test","hi "+position);
                        IS_POPUP_OPEN = false;

                        menuId = filterResponse.getCategoryList().get(position).getCategoryId();
                        pageNo = 1;
                        MySharedPrefs.INSTANCE.putFilterStatusType(true);
                        // Cleared before the request so the new category's page does not mix with
                        // stories already shown.
                        stories.clear();
                        mainActivity.getStoryListOfPage(menuId, pageNo, progressBarLayout, null);
                    }
                });

                // Stays hidden until the filter icon is tapped.
                filterListView.setVisibility(View.GONE);
                filterListView.setAdapter(adapter);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Opening the filter hides the action bar; the backdrop tap and a filter pick show it
        // again.
        tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IS_POPUP_OPEN = true;
                filterLayout.setVisibility(View.VISIBLE);
                transparentLayout.setVisibility(View.VISIBLE);
                filterListView.setVisibility(View.VISIBLE);
                ((MainActivity)getActivity()).getSupportActionBar().hide();
            }
        });

        // Both layout managers and both decorations are created once here; onResume picks
        // whichever matches isList.
        topLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        topGridLayout = new GridLayoutManager(getActivity(), 2);
        gridItemDecoration = new VerticalSpaceItemDecoration(14, true);
        listItemDecoration = new VerticalSpaceItemDecoration(VERTICAL_ITEM_SPACE, false);


        // An empty list means nothing is loaded yet. Commentary starts at page 0 so that the
        // commentary listener's first increment asks for page 1. The list decoration added here is
        // removed and re-added by onResume, so it never applies twice.
        if (stories.size() == 0) {
            articlesList.setLayoutManager(topLayoutManager);
            if (checkingMenuTitle.equals(Constants.COMMENTARY)) {
                pageNo = 0;
            }
            // Only logged and handed to getNewStoriesForPage, whose request uses menuId and page
            // number only.
            submenuId = "null";
            articlesList.addItemDecoration(listItemDecoration);
        } else {
            // Stories are already there, so the loading indicator is hidden at once.
            progressBarLayout.setVisibility(View.GONE);
        }


        // A tap records the position and current page in the activity, then switches the bottom
        // bar to tab 1 while TaxmannApp.isBudgetLive is true, otherwise to tab 0.
        articlesList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                articlesList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentPosition = position;
                mainActivity.hasCameFromListView = true;
                mainActivity.PageNo = pageNo;
                mainActivity.currentStoryPositionNo = position;

                if (TaxmannApp.isBudgetLive) {
                    mainActivity.bottomBar.selectTabAtPosition(1);
                } else {
                    mainActivity.bottomBar.selectTabAtPosition(0);
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        articlesList.setScrollContainer(false);
        articlesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls test for the end of the list; upward scrolls are only
                // logged.
                if (dy > 0) //check for scroll down
                {
                    if (isList) {
                        visibleItemCount = topLayoutManager.getChildCount();
                        totalItemCount = topLayoutManager.getItemCount();
                        pastVisiblesItems = topLayoutManager.findFirstVisibleItemPosition();
                    } else {
                        visibleItemCount = topGridLayout.getChildCount();
                        totalItemCount = topGridLayout.getItemCount();
                        pastVisiblesItems = topGridLayout.findFirstVisibleItemPosition();
                    }


                    if (loading) {
                        // For example, 5 visible items starting at position 15 in a list of 20
                        // give 5 + 15 >= 20, so paging is switched off, pageNo goes from 2 to 3
                        // and the activity is asked for page 3. No further request fires until
                        // something sets loading back to true.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;

                            Log.v("...", "Last Item Wow !");

                            pageNo++;
                            Log.v("page no", menuId+submenuId+pageNo);
                            mainActivity.getStoryListOfPage(menuId, pageNo, progressBarLayout, null);
                        }
                    }
                } else if (dy < 0) {
                    Log.v("scroll", "scroll up !");
                }
            }
        });


        //Listen to Expandable List View onScroll to detect end of pages
        commentaryList.setOnScrollListener(new AbsListView.OnScrollListener() {


            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalCount) {

                // The totalCount check keeps the test from running while the commentary list is
                // empty.
                if (totalCount > 0) {
                    visibleItemCount = commentaryList.getLastVisiblePosition() - commentaryList.getFirstVisiblePosition();
                    totalItemCount = commentaryList.getCount();
                    pastVisiblesItems = commentaryList.getFirstVisiblePosition();


                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;

                            Log.v("...", "Last Item Wow !");

                            pageNo++;
                            // pageNotifier is true, so a successful response notifies the existing
                            // adapter instead of replacing it.
                            getNewStoriesForPage(menuId, submenuId, pageNo, true);
                        }
                    }
                }

            }

        });

        //Listen to GroupClick to automatically expand Group
        commentaryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Expansion is decided before the previous group collapses. Tapping open group 2
                // leaves it collapsed; tapping group 5 while group 2 is open collapses 2, expands
                // 5 and records 5.
                Boolean isExpand = !commentaryList.isGroupExpanded(groupPosition);
                commentaryList.collapseGroupWithAnimation(lastExpandedPosition);
                if(isExpand) {
                    commentaryList.expandGroupWithAnimation(groupPosition);
                    lastExpandedPosition = groupPosition;
                }
                else{
                    lastExpandedPosition = groupPosition;
                }

                //Parse if has Sub
                if(   stories.get(groupPosition).getSubTitles() != null){
                    if(stories.get(groupPosition).getSubTitles().size() < 1) { //Has no Sub-Titles open Detail instead
                        String detailID = stories.get(groupPosition).getTitleId();
                        mainActivity.showDetailContent(detailID);
                        mainActivity.bottomBar.selectTabAtPosition(1); //Switch to Detail
                    }

                }else{ //Parse Has no Subs
                    String detailID = stories.get(groupPosition).getTitleId();
                    mainActivity.showDetailContent(detailID);
                }


                return true; //make sure this is set to true to prevent auto-collapse


            }

        });

        //Listen to Child Click
        commentaryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // A child tap opens the detail for that subtitle's id; returning false leaves the
            // click unconsumed.
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String detailID = stories.get(groupPosition).getSubTitles().get(childPosition).getSubtitleId();

                mainActivity.showDetailContent(detailID);
                return false;
            }
        });


        setHasOptionsMenu(true);
        // Screen density, read once per view creation.
        dip = getResources().getDisplayMetrics().density;


        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The flag makes the next response replace the shared list. Filter_pos
                        // returns to 0, and the swipe layout is passed in place of the progress
                        // bar.
                        hasScreenRefreshed = true;
                        pageNo = 1;
                        Constants.Filter_pos = 0;
                        mainActivity.getStoryListOfPage(menuId, pageNo, null, mSwipeRefreshLayout);
                        // The filter adapter exists only when the arguments carried a filter
                        // response.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
        );

        logoTaxmann = (ImageView) mainActivity.findViewById(R.id.toolbar_title);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The adapter is rebuilt on every resume over the shared stories list. Both decorations are
        // removed before adding this mode's one so only one spacing applies, however often the
        // fragment resumes. The scroll then restores the last tapped position.
        if (!isList) {
            articlesList.setLayoutManager(topGridLayout);
            articlesAdapter = new ArticlesAdapter(stories, isList, getActivity(), checkingMenuTitle);
            articlesList.setAdapter(articlesAdapter);
            articlesList.removeItemDecoration(listItemDecoration);
            articlesList.removeItemDecoration(gridItemDecoration);
            articlesList.addItemDecoration(gridItemDecoration);
            topGridLayout.scrollToPositionWithOffset(currentPosition, 0);
        } else {
            articlesList.setLayoutManager(topLayoutManager);
            articlesAdapter = new ArticlesAdapter(stories, isList, getActivity(), checkingMenuTitle);
            articlesList.setAdapter(articlesAdapter);
            articlesList.removeItemDecoration(gridItemDecoration);
            articlesList.removeItemDecoration(listItemDecoration);
            articlesList.addItemDecoration(listItemDecoration);
            topLayoutManager.scrollToPositionWithOffset(currentPosition, 0);
        }

    }

    /**
     * Shows the progress bar with a message and requests one page asynchronously. Parameters are
     * final because the callback reads them. pageNotifier true notifies the current adapter; false
     * builds a new adapter on the shared list.
     */
    public void getNewStoriesForPage(final String menuId, final String submenuId,
                                      final int pageNo, final boolean pageNotifier) {

        progressBarLayout.setVisibility(View.VISIBLE);
        ((TextView) progressBarLayout.findViewById(R.id.message_text_id)).setText("Loading More Stories");

        ApiClient.getClient().
                create(RetrofitEasyApi.class).
                getTopStories(menuId, pageNo).
                enqueue(new Callback<TopStoryResponse>() {
                    @Override
                    public void onResponse(Call<TopStoryResponse> call, Response<TopStoryResponse> response) {

                        int statusCode = response.code();
                        Log.v("story response", "came");

                        // A null body or an empty page adds nothing and does not set loading to
                        // true, so paging stays off; the indicators are still reset below.
                        if (response.body() != null && response.body().getLstTitle().size() != 0) {

                            Story firstReturnedStory = response.body().getLstTitle().get(0);

                            // A first story without a title id marks the end of the feed. Paging
                            // stays off; the indicators and the refresh flag are reset before the
                            // method returns.
                            if (firstReturnedStory != null && firstReturnedStory.getTitleId() == null) {
                                loading = false;
                                progressBarLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                                hasScreenRefreshed = false;
                                return;
                            }

                            loading = true;

                            // Only the first story is checked. A page whose first story is already
                            // in the list is not added at all; otherwise a refresh clears and
                            // refills the list and a normal load appends.
                            if (!stories.contains(firstReturnedStory)) {
                                if (hasScreenRefreshed) {
                                    stories.clear();
                                    stories.addAll(response.body().getLstTitle());
                                } else {
                                    stories.addAll(response.body().getLstTitle());
                                }
                            }

                            // Only page 1 sets eachPageSize.
                            if (pageNo == 1) {
                                eachPageSize = response.body().getLstTitle().size();
                            }

                            Utils.log("Get story status code: ", statusCode + "");
                            // Which adapter is touched depends only on checkingMenuTitle, so the
                            // adapter for that mode must already exist when pageNotifier is true.
                            if (pageNotifier) {
                                if (checkingMenuTitle.equals(Constants.COMMENTARY)) {
                                    commentaryAdapter.notifyDataSetChanged();
                                } else {
                                    articlesAdapter.notifyDataSetChanged();

                                }
                            }
                            else {

                                if (checkingMenuTitle.equals(Constants.COMMENTARY)) {
                                    commentaryAdapter = new CommentaryAdapter(stories, getActivity());
                                    commentaryList.setAdapter(commentaryAdapter);
                                }
                                else {
                                    articlesAdapter = new ArticlesAdapter(stories, isList, getActivity(), checkingMenuTitle);
                                    articlesList.setAdapter(articlesAdapter);
                                }
                            }
                        }

                        // Runs after a null, empty or accepted page alike, so the indicators and
                        // refresh flag never stay set past a response.
                        progressBarLayout.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);
                        hasScreenRefreshed = false;

                    }

                    @Override
                    public void onFailure(Call<TopStoryResponse> call, Throwable t) {
                        // On failure the stories are left unchanged. Paging is on again and the page
                        // number steps back, so the next scroll asks for the same page again.
                        Log.e("Error", t.toString());
                        loading = true;
                        // Steps back from the requested page, not from the field. If page 4 fails,
                        // the field becomes 3 even if scrolling changed it in the meantime.
                        ArticlesFragment.this.pageNo = pageNo - 1;
                        progressBarLayout.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);
                        hasScreenRefreshed = false;
                    }

                });

    }


    /**
     * Uses the root view's window token, so it works only after onCreateView has set view and imm.
     */
    public void hideKeyboard() {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * isShown is true only while the popup and every ancestor are visible and attached to a
     * window.
     */
    public boolean isFilterViewVisible() {
        return filterLayout.isShown();
    }

    /**
     * Hides the popup and backdrop but leaves the action bar and IS_POPUP_OPEN as they are, unlike
     * a backdrop tap.
     */
    public void hideFilterView(){
        filterLayout.setVisibility(View.GONE);
        transparentLayout.setVisibility(View.GONE);
    }

    public void justifyListViewHeightBasedOnChildren (ListView listView) {
}

}
