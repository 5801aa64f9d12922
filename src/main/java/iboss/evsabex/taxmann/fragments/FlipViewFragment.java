/*
 * Shows news stories one per page in a vertical pager and loads more of them from the top-stories
 * API as the reader reaches either end. onCreateView takes the story list, page number and
 * starting position from MainActivity's static state, then either builds the pager at once or
 * fetches a first batch. The callback in getNewStoriesForPage appends, prepends or replaces each
 * batch according to HAS_LAST_POINTER and hasScreenRefreshed, and builds the adapter on the first
 * batch. PageListener hands each selected page to checkConditionUpdateUI, which requests the next
 * page at the last item and asks MainActivity for the previous page at the first item. The
 * go-to-top button and pull-to-refresh both restart paging from page 1, and onShareClick builds a
 * chooser of mail and selected messaging apps.
 */
package iboss.evsabex.taxmann.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsabex.taxmann.R;
import com.github.barteksc.pdfviewer.PDFView;

import iboss.evsabex.taxmann.adapter.VerticlePagerAdapter;
import iboss.evsabex.taxmann.controller.MainActivity;
import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.AdvertiseResponse;
import iboss.evsabex.taxmann.model.Story;
import iboss.evsabex.taxmann.model.TopStoryResponse;
import iboss.evsabex.taxmann.utils.Constants;
import iboss.evsabex.taxmann.utils.Utils;
import iboss.evsabex.taxmann.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FlipViewFragment extends Fragment implements View.OnClickListener, GestureDetector.OnGestureListener {
    private RetrofitEasyApi apiService;
    /**
     * Highest page number fetched so far; checkConditionUpdateUI raises it by one before each
     * forward request.
     */
    private int pageNo = 1;
    /**
     * The page that go-to-top restarts paging from.
     */
    private int PAGE_No = 1;
    /**
     * Declaring progressBarLayout
     */
    private LinearLayout progressBarLayout;
    /**
     * Declaring pagerAdapter
     */
    public static VerticlePagerAdapter verticlePagerAdapter;
    /**
     * Declaring verticalViewPager
     */
    private VerticalViewPager verticalViewPager;
    private String submenuId;
    private String menuId;
    private String menuTitle;
    private int currentPositionNo;
    private ArrayList<Story> stories = new ArrayList<Story>();
    List<AdvertiseResponse> result = new ArrayList<AdvertiseResponse>();
    private TextView tv_footerTaxmannLink, article, tv_filter;
    private ImageButton backBtn;
    private ImageButton buttonClose, shareImg;
    private PageListener pageListener;
    private ImageView logoTaxmann;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    public static Boolean Check_popUP = false;

    private RelativeLayout detailContentLayout;
    private WebView webView;
    private TextView wvTitle;
    private PDFView pdfView;
    private Button downloadBtn;

    /**
     * Lowest page number loaded; backward paging asks MainActivity for the page below it until it
     * reaches 1.
     */
    private int prevPageIndex = 1;
    private int prevPageIndexSize = 0;
    private TextView dateGrpHeading;
    /**
     * Story count of the first batch the adapter was built with, used to turn an absolute story
     * position into an index in the loaded list.
     */
    private int eachPageSize = 0;
    /**
     * When true the next batch is appended after the loaded stories; when false it is prepended,
     * unless hasScreenRefreshed is set, in which case it replaces them.
     */
    private Boolean HAS_LAST_POINTER = true;
    /**
     * Set to 1000 once the API signals there are no more pages, which turns further forward paging
     * into a toast.
     */
    private int numberOfPages = 0;
    private Boolean hasScreenRefreshed = false;
    MainActivity mainActivity;

    //define vars for fling
    public GestureDetectorCompat mDetector;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = ((MainActivity) getActivity());
        mainActivity.getSupportActionBar().show();

        View view = inflater.inflate(R.layout.fragment_flipview, null);
        verticalViewPager = (VerticalViewPager) view.findViewById(R.id.verticleViewPager);
        progressBarLayout = (LinearLayout) view.findViewById(R.id.progress_bar);
        ((TextView) progressBarLayout.findViewById(R.id.message_text_id)).setText("Loading More Stories");
        progressBarLayout.setVisibility(View.GONE);

        // Gestures are only logged, but the detector needs this fragment as its listener to
        // receive the pager's touches.
        mDetector = new GestureDetectorCompat(getActivity(), FlipViewFragment.this);

        verticalViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mDetector.onTouchEvent(motionEvent);
                // Returning false leaves the touch unconsumed, so the pager still scrolls after
                // the detector has seen the event.
                return false;
            }
        });


        apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        advertiseResponse();

        // Paging continues from the page MainActivity last loaded, and prevPageIndex starts at the
        // same page, so backward paging begins just below it.
        pageNo = MainActivity.PageNo;
        if (MainActivity.hasCameFromListView) {
            Check_popUP = true;

            currentPositionNo = MainActivity.currentStoryPositionNo;
            // The list-view flag stays set only when the chosen position is 1.
            if (currentPositionNo != 1)
                MainActivity.hasCameFromListView = false;
        } else {
            currentPositionNo = 0;
        }

        prevPageIndex = pageNo;
        // stories refers to MainActivity's own list, so batches MainActivity loads on refresh or
        // backward paging land in the list this pager shows.
        stories = MainActivity.storyList;


        detailContentLayout = (RelativeLayout) view.findViewById(R.id.detailContentLayout);
        webView = (WebView) view.findViewById(R.id.detailContent);
        pdfView = (PDFView) view.findViewById(R.id.detailContentPdf);


        shareImg = (ImageButton) view.findViewById(R.id.flip_view_shareBtn);
        downloadBtn = (Button) view.findViewById(R.id.downloadBtn);

        wvTitle = (TextView) view.findViewById(R.id.webview_title);

        buttonClose = (ImageButton) view.findViewById(R.id.buttonClose);
        backBtn = (ImageButton) view.findViewById(R.id.back_btn);
        dateGrpHeading = (TextView) view.findViewById(R.id.date_news_id);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        Bundle bundle = this.getArguments();
        menuId = MainActivity.defaultCategoryId;
        submenuId = bundle.getString(Constants.SUBMENU_ID);
        menuTitle = bundle.getString(Constants.MENU_TITLE);

        buttonClose.setOnClickListener(this);
        backBtn.setOnClickListener(this);


        // The button starts with the go-to-top icon; its click handler switches it to the sync
        // icon and each page scroll switches it back.
        MainActivity.go_to_top.setVisibility(View.VISIBLE);
        MainActivity.go_to_top.setImageResource(R.drawable.go_to_top);
        MainActivity.go_to_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Drops the loaded stories and shows an empty pager on MainActivity's emptied list,
                // which refresh and backward paging also fill. The callback fills that same list
                // because stories refers to it. Paging starts again from the first page.
                // HAS_LAST_POINTER is cleared before the callback runs on the main thread, so the
                // batch goes through the prepend branch.
                stories = null;
                if (stories == null) {
                    stories = MainActivity.storyList;
                    stories.clear();
                    pageNo = PAGE_No;
                    prevPageIndex = PAGE_No;
                    numberOfPages = 0;
                    getNewStoriesForPage(PAGE_No);
                    startFlipView(stories);
                    HAS_LAST_POINTER = false;
                } else {
                    startFlipView();

                }
                MainActivity.go_to_top.setImageResource(R.drawable.ic_sync_black);
            }
        });

        setHasOptionsMenu(true);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Logs the position inside the current page; with position 23, page size 10 and
                // page 3 this gives 23 - 20 = 3.
                Log.v("position", "" + (currentPositionNo - (eachPageSize * (pageNo - 1))));
                // The reloaded first page must not be appended after the stale stories, so the
                // next batch goes through the prepend path.
                HAS_LAST_POINTER = false;
                pageNo = 1;
                numberOfPages = 0;
                // MainActivity does the fetch and is handed the refresh layout, while this
                // fragment resets only its own paging counters.
                mainActivity.getStoryListOfPage(MainActivity.defaultCategoryId, pageNo, null, mSwipeRefreshLayout);

            }
        });

        logoTaxmann = (ImageView) mainActivity.findViewById(R.id.toolbar_title);

        //FOR INITIAL LOADING & FROM LISTVIEW
        if (stories == null) {
            // A fresh empty list with HAS_LAST_POINTER false means the first batch is prepended
            // into nothing, so it arrives in server order; the adapter is then built in the
            // callback.
            stories = new ArrayList<Story>();
            getNewStoriesForPage(pageNo);
            HAS_LAST_POINTER = false;
        } else {
            // The list already holds stories, so the pager is built at once with no request.
            startFlipView();
        }


        return view;
    }


    private void getNewStoriesForPage(final int pageNo) {

        // Both the top-stories call and its callback use the fragment's menuId, which onCreateView
        // took from MainActivity.defaultCategoryId.
        progressBarLayout.setVisibility(View.VISIBLE);
        ((TextView) progressBarLayout.findViewById(R.id.message_text_id)).setText("Loading More Stories");
        apiService.getTopStories(menuId, pageNo).enqueue(new Callback<TopStoryResponse>() {
            @Override
            public void onResponse(Call<TopStoryResponse> call, Response<TopStoryResponse> response) {
                progressBarLayout.setVisibility(View.GONE);
                // Clearing the refresh spinner here also ends a pull-to-refresh that routed into
                // this loader.
                mSwipeRefreshLayout.setRefreshing(false);
                Utils.log("Top story status code: ", "" + response.code());
                // A batch is used only if the body exists, its response code is nonzero and it
                // holds at least one title; otherwise nothing changes besides the hidden progress
                // views.
                if (response.body() != null && response.body().getResponseCode() != 0 && response.body().getLstTitle().size() >= 1) {
                    Story story = response.body().getLstTitle().get(0);

                    // A first entry with no title id marks the end of the feed: numberOfPages
                    // becomes 1000, the batch is dropped and the adapter is left untouched.
                    if (story != null && story.getTitleId() == null) {
                        numberOfPages = 1000;
                        return;
                    }
                    if (HAS_LAST_POINTER) {
                        stories.addAll(response.body().getLstTitle());

                    } else if (hasScreenRefreshed) {

                        hasScreenRefreshed = false;
                        stories.clear();
                        stories.addAll(response.body().getLstTitle());
                        // After a replace the loaded list is a single page, so its size becomes
                        // the page size and the pager jumps back to the story's index within it.
                        eachPageSize = stories.size();
                        verticlePagerAdapter.notifyDataSetChanged();
                        verticalViewPager.setCurrentItem(currentPositionNo - (eachPageSize * (pageNo - 1)));
                        return;
                    } else {

                        // Inserting at index 0 from the last item to the first keeps the batch in
                        // server order: a batch a, b, c is inserted as c, then b, then a, giving
                        // a, b, c followed by the older stories.
                        for (int x = 0; x < response.body().getLstTitle().size(); x++) {
                            stories.add(0, response.body().getLstTitle().get(response.body().getLstTitle().size() - x - 1));
                        }
                    }

                    // The adapter is static, so it outlives this fragment. It is built here only
                    // on the first successful batch for this fragment's pager, and only while the
                    // fragment is still attached to an activity.
                    if (verticalViewPager.getAdapter() == null) {
                        if (getActivity() == null) {
                            return;
                        }
                        eachPageSize = stories.size();
                        verticlePagerAdapter = new VerticlePagerAdapter(getActivity(), result, stories, detailContentLayout, webView, pdfView, wvTitle, dateGrpHeading, downloadBtn, shareImg);
                        verticlePagerAdapter.setCurrentFragment(FlipViewFragment.this);
                        verticalViewPager.setAdapter(verticlePagerAdapter);
                        // currentPositionNo counts from the first story of page 1, so the pages
                        // before pageNo are subtracted: position 23 with 10 stories per page on
                        // page 3 selects item 3.
                        verticalViewPager.setCurrentItem(currentPositionNo - (eachPageSize * (pageNo - 1)));
                        // The listener only needs the batch size to hand to
                        // checkConditionUpdateUI; the page-end test uses the full stories list.
                        pageListener = new PageListener(response.body().getLstTitle().size());
                        verticalViewPager.addOnPageChangeListener(pageListener);

                    } else {

                        verticlePagerAdapter.notifyDataSetChanged();
                        // The adapter and pager already exist, so only the change is announced and
                        // the listener gets the new batch size.
                        pageListener.setSize(response.body().getLstTitle().size());
                    }

                }
            }

            @Override
            public void onFailure(Call<TopStoryResponse> call, Throwable t) {
                progressBarLayout.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                // On failure the list stays as it was and the user can scroll again to retry.
                Log.e("Error", t.toString());

            }
        });

    }

    private void startFlipView() {
        // Builds the pager over stories as they stand, positioned at currentPositionNo with no
        // page offset subtracted, because the whole list is already present.
        verticlePagerAdapter = new VerticlePagerAdapter(getActivity(), result, stories, detailContentLayout, webView, pdfView, wvTitle, dateGrpHeading, downloadBtn, shareImg);
        verticlePagerAdapter.setCurrentFragment(this);
        verticalViewPager.setAdapter(verticlePagerAdapter);
        pageListener = new PageListener(stories.size());
        verticalViewPager.addOnPageChangeListener(pageListener);
        verticalViewPager.setCurrentItem(currentPositionNo);

    }

    /**
     * Used by go-to-top: the pager is rebuilt over the given list, which is empty at that moment
     * and fills when the page-1 request answers, and shows item 0.
     */
    private void startFlipView(ArrayList<Story> listOfStory) {
        verticlePagerAdapter = new VerticlePagerAdapter(getActivity(), result, listOfStory, detailContentLayout, webView, pdfView, wvTitle, dateGrpHeading, downloadBtn, shareImg);
        verticlePagerAdapter.setCurrentFragment(this);
        verticalViewPager.setAdapter(verticlePagerAdapter);
        verticlePagerAdapter.notifyDataSetChanged();
        // The listener of the pager built before is dropped, so each page change is handled once.
        verticalViewPager.removeOnPageChangeListener(pageListener);
        pageListener = new PageListener(listOfStory.size());
        verticalViewPager.addOnPageChangeListener(pageListener);
        verticalViewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {

        if (view == backBtn) {
            // Back first steps through the history of the adapter's shared web view and hides the
            // detail panel only when there is no history left.
            if (canWebViewGoBack()) {
                webViewGoBack();
            } else {
                detailContentLayout.setVisibility(View.GONE);
                mainActivity.bottomBar.setVisibility(View.VISIBLE);
                mainActivity.getSupportActionBar().show();
            }
        } else if (view == buttonClose) {
            detailContentLayout.setVisibility(View.GONE);
            mainActivity.bottomBar.setVisibility(View.VISIBLE);
            mainActivity.getSupportActionBar().show();
        }


        // on back press, navigate back inside the web view
        VerticlePagerAdapter.wv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP keeps one back press from going back twice, once for
                // down and once for up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {

                                webView.goBack();
                                // Returning true consumes the key; with no history the method
                                // returns false and the event reaches the activity.
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });
    }

    // Gesture detection from here

    @Override
    public boolean onDown(MotionEvent motionEvent) {

        Utils.log("onDown", "tapped");

        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v1) {

        Utils.log("onFling", "tapped");
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

        Utils.log("onShowPress", "tapped");

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {

        Utils.log("onSingleTapUp", "tapped");
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v1) {

        Utils.log("onScroll", "tapped");

        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

        Utils.log("onLongPress", "tapped");

    }

    private class PageListener extends
            ViewPager.SimpleOnPageChangeListener {
        /**
         * Starts at the position the fragment opened on and then follows the last selected page.
         */
        private int previousPosition = currentPositionNo;
        private int currentSize;

        public PageListener(int size) {
            currentSize = size;
        }

        private void setSize(int size) {
            currentSize = size;
        }

        @Override
        public void onPageSelected(int position) {
            Log.i("selected position", "position " + position + " array size " + stories.size() + " last page  " + pageNo + " prevIndx " + prevPageIndex);
            // Keeps one page on each side of the current one alive in the pager.
            verticalViewPager.setOffscreenPageLimit(1);
            previousPosition = position;
            //here we decrement or incre based on Positions>
            //for Page
            checkConditionUpdateUI(currentSize, position);
            // Pull-to-refresh is enabled only while the first story is shown.
            if (position == 0) {
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Utils.log("state of page listener", "" + state);
            MainActivity.go_to_top.setImageResource(R.drawable.go_to_top);
            MainActivity.go_to_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on every page selection. Forward paging fires at the last loaded item: with 10
     * stories, selecting position 9 meets 9 >= 10 - 1 and requests page pageNo + 1. Backward
     * paging fires at position 0 while pages below prevPageIndex remain.
     */
    private void checkConditionUpdateUI(int previousSize, int position) {

        //NOTE remove this below condition to make it pretty generic
        if (pageNo == 1) {
            // On page 1 nothing lies below, so the lower bound is pinned to page 1.
            prevPageIndexSize = previousSize;
            prevPageIndex = 1;
        }
        if (position >= stories.size() - 1) {
            // The next batch must go after the loaded stories.
            HAS_LAST_POINTER = true;     //because /user finally moved to last of his list/
            if (numberOfPages == 1000) {
                Toast.makeText(getActivity(), "It is Last Page", Toast.LENGTH_SHORT).show();
            } else {
                pageNo = pageNo + 1;
                // pageNo is raised before the request, so the fragment asks for the next page even
                // if this request later fails or hits the end marker.
                getNewStoriesForPage(pageNo);
            }
        } else if (position < 1 && prevPageIndex > 1) {
            // The earlier page must go before the loaded stories, and MainActivity loads it into
            // the shared list while showing this fragment's progress bar.
            HAS_LAST_POINTER = false;
            prevPageIndex = prevPageIndex - 1;
            mainActivity.getStoryListOfPage(MainActivity.defaultCategoryId, prevPageIndex, progressBarLayout, null);
        }
    }

    public void onShareClick(View v, String msg) {
        Log.v("FlipViewFragment", "share clicked of pager");
        Log.v("FlipViewFragment", "share clicked of pager" + msg);

        // The mail intent is the chooser's main target and carries the text rendered from HTML,
        // while the app-specific intents below carry the raw string.
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);

        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(msg));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "choose Taxmann app for GST");
        emailIntent.setType("message/rfc822");

        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Intent openInChooser = Intent.createChooser(emailIntent, "choose Taxmann app for GST");

        PackageManager packageManager = getActivity().getPackageManager();
        // Lists every activity that accepts a plain-text send, so each app can be tested by its
        // package name.
        List<ResolveInfo> resolvedInfos = packageManager.queryIntentActivities(sendIntent, 0);
        List targetedShareIntents = new ArrayList();

        for (int i = 0; i < resolvedInfos.size(); i++) {
            ResolveInfo resolveInfo = resolvedInfos.get(i);
            String packageName = resolveInfo.activityInfo.packageName;
            // A mail app is pinned as the main intent's package rather than added to the extra
            // list.
            if (packageName.contains("android.email")) {
                emailIntent.setPackage(packageName);
            } else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("google") || packageName.contains("com.whatsapp") || packageName.contains("google plus")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);

                intent.putExtra(Intent.EXTRA_TEXT, msg);

                // The label and icon come from the resolved activity, so each extra chooser entry
                // looks like the app it targets.
                targetedShareIntents.add(new LabeledIntent(intent, packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon));
            }
        }
        // The chooser shows the mail target together with the apps gathered above.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                (LabeledIntent[]) targetedShareIntents.toArray(new LabeledIntent[targetedShareIntents.size()]));
        startActivity(openInChooser);
    }


    public boolean canWebViewGoBack() {
        // The adapter's web view is static and may not exist yet, so a missing view counts as no
        // history.
        if (VerticlePagerAdapter.wv != null && VerticlePagerAdapter.wv.canGoBack()) {
            return true;
        } else {
            return false;
        }
    }

    public void webViewGoBack() {
        if (VerticlePagerAdapter.wv != null && VerticlePagerAdapter.wv.canGoBack()) {
            VerticlePagerAdapter.wv.goBack();
        }
    }

    public void advertiseResponse() {
        apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        // Each ad list received is added to result, the list passed to every adapter built in this
        // fragment; a failed call leaves it unchanged.
        apiService.getAdvertiseResponse().enqueue(new Callback<List<AdvertiseResponse>>() {
            @Override
            public void onResponse(Call<List<AdvertiseResponse>> call, Response<List<AdvertiseResponse>> response) {
                if (response.body() != null) {
                    result.addAll(response.body());
                }

            }

            @Override
            public void onFailure(Call<List<AdvertiseResponse>> call, Throwable t) {

            }
        });
    }

    public static int getPosition() {
        return 1;
    }

}
