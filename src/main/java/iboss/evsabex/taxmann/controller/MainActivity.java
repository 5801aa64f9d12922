/*
 * Runs the main screen: a toolbar, a navigation drawer whose menu is fetched over the network, a
 * bottom bar of tabs, and one frame that shows one fragment at a time. Tab taps, drawer menu
 * clicks and picks from the account popup all go through displayView, which builds a fragment by
 * name, fills the shared bundle with its arguments, sets the toolbar views and replaces the frame
 * content. Static fields hold the story list and paging state; getStoryListOfPage fills that list
 * and tells the fragments' adapters to refresh. showDetailContent fetches one item and shows it in
 * a dialog, as HTML in a WebView or as a PDF streamed on a background thread. onBackPressed runs
 * fragment-specific closing steps, then requires two presses within two seconds to exit.
 */
package iboss.evsabex.taxmann.controller;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsabex.taxmann.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import iboss.evsabex.taxmann.TaxmannApp;
import iboss.evsabex.taxmann.adapter.AuthorListAdapter;
import iboss.evsabex.taxmann.adapter.FABAdapter;
import iboss.evsabex.taxmann.adapter.NewMenuListAdapter;
import iboss.evsabex.taxmann.adapter.VerticlePagerAdapter;
import iboss.evsabex.taxmann.database.DatabaseHandler;
import iboss.evsabex.taxmann.fragments.ArticlesFragment;
import iboss.evsabex.taxmann.fragments.BudgetFragment;
import iboss.evsabex.taxmann.fragments.FlipViewFragment;
import iboss.evsabex.taxmann.fragments.MenuURLFragment;
import iboss.evsabex.taxmann.fragments.MyAccountFragment;
import iboss.evsabex.taxmann.fragments.NotificationFragment;
import iboss.evsabex.taxmann.fragments.QueryPortal;
import iboss.evsabex.taxmann.fragments.SearchFragment;
import iboss.evsabex.taxmann.fragments.SettingsFragment;
import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.IOnBackPressed;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.AdvertiseResponse;
import iboss.evsabex.taxmann.model.Budget;
import iboss.evsabex.taxmann.model.CustomMenu;
import iboss.evsabex.taxmann.model.DetailContent;
import iboss.evsabex.taxmann.model.FilterResponse;
import iboss.evsabex.taxmann.model.GetSearchResultRequest;
import iboss.evsabex.taxmann.model.LoginResponse;
import iboss.evsabex.taxmann.model.MenuListResponse;
import iboss.evsabex.taxmann.model.Story;
import iboss.evsabex.taxmann.model.SubMenu;
import iboss.evsabex.taxmann.model.TopStoryResponse;
import iboss.evsabex.taxmann.preference.MySharedPrefs;
import iboss.evsabex.taxmann.utils.Constants;
import iboss.evsabex.taxmann.utils.CustomDialogBox;
import iboss.evsabex.taxmann.utils.Utils;
import iboss.evsabex.taxmann.view.AnimatedExpandableListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the listener for account popup items, PDF load completion, author clicks and
 * drawer menu items, so those adapters and views call back into this activity.
 */
public class MainActivity extends AppCompatActivity implements FABAdapter.FABItemClickListener, OnLoadCompleteListener, AuthorListAdapter.AuthorIDClickListener,NewMenuListAdapter.OnItemClickListener {


    public static int currentStoryPositionNo = 0;
    /**
     * Category passed to the first story request in onCreate.
     */
    public static String defaultCategoryId = "all";
    public static TopStoryResponse stories;
    public static Boolean hasCameFromListView = false;
    /**
     * Page number for the first story fetch and for the Top Stories arguments. Being static, it
     * outlives any one activity instance.
     */
    public static int PageNo = 1;
    /**
     * Shared story list filled by getStoryListOfPage. Page 1 replaces its contents and later pages
     * append, so its order follows the order in which pages were requested.
     */
    public static ArrayList<Story> storyList = new ArrayList<>();
    /**
     * Static handle to the scroll-to-top button; displayView hides it for every screen it opens
     * except Query Portal.
     */
    public static ImageView go_to_top;
    /**
     * True while the drawer is open. The drawer toggle callbacks and showHideDrawer update it, and
     * onBackPressed reads it to decide whether Back closes the drawer.
     */
    private Boolean mSlideState = false;
    @BindView(R.id.user_image)
    ImageView imageView;
    @BindView(R.id.story_layout)
    LinearLayout layoutStory;
    @BindView(R.id.layout_budget)
    LinearLayout layoutBudget;
    @BindView(R.id.layout_listview)
    LinearLayout layoutListView;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_notification)
    LinearLayout layoutNotification;
    @BindView(R.id.frame_container)
    FrameLayout frameLayout;
    /**
     * Overlay whose visibility and stacking order hideShowShadow toggles.
     */
    @BindView(R.id.shawdow_layout)
    RelativeLayout shawdowLayout;
    @BindView(R.id.name)
    TextView tv_userName;
    @BindView(R.id.account_detail_id)
    ImageView accountDropDownImg;
    ActionBarDrawerToggle actionBarDrawerToggle;
    MenuListResponse menuResponseList;
    /**
     * These text and icon pairs form a set of tab views; each select*Page method tints one pair
     * light red and the rest in the default bar colour.
     */
    @BindView(R.id.txt_story)
    TextView txtStory;
    @BindView(R.id.img_story)
    ImageView imgStory;
    @BindView(R.id.txt_budget)
    TextView txtBudget;
    @BindView(R.id.img_budget)
    ImageView imgBudget;
    @BindView(R.id.img_listview)
    ImageView imgListView;
    @BindView(R.id.txt_listview)
    TextView txtListView;
    @BindView(R.id.search_txt)
    TextView searchText;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.txt_notif)
    TextView txtNotif;
    @BindView(R.id.img_notif)
    ImageView imgNotif;
    /**
     * The fragment built by the last displayView call. It is not cleared between calls, so a name
     * that matches no case leaves it holding the previous instance.
     */
    Fragment fragment = null;
    /**
     * Retrofit service made in onCreate; advertiseResponse swaps it for a new instance.
     */
    RetrofitEasyApi apiService;
    /**
     * Filled asynchronously by FilterCategory. Until that response arrives it is null, and that
     * null is what Article view or Search receive as FILTER_ID.
     */
    FilterResponse filterResponse;
    Budget budget;
    /**
     * Drawer list that setUserAccount hides while the account section is open.
     */
    ListView menuList;
    AnimatedExpandableListView listView;
    public BottomBar bottomBar;
    /**
     * Drawer menu list; it gets its adapter only once the menu request succeeds.
     */
    private RecyclerView menuListView;
    private TextView textView;
    private int lastExpandedPosition;
    private NewMenuListAdapter menuListAdapter;
    private List<SubMenu> newMenuList;
    /**
     * The three fixed entries of the account popup. Their titles equal displayView case names,
     * which is how a pick turns into a screen.
     */
    private ArrayList<CustomMenu> filterList;
    /**
     * Toggled on each tap of the account arrow; drives setUserAccount.
     */
    private Boolean IsUserAccountOpened = false;
    /**
     * Progress through the double-press exit: 0 before the first press, 1 after it.
     */
    private int totalBackPressed = 0;
    /**
     * Time in milliseconds of the press that started the current exit window.
     */
    private Long timeIntervalBackPressed = 0l;
    private Toolbar toolbar;
    /**
     * Custom drawer button; its icon switches between the menu lines and a cross as the drawer
     * closes and opens.
     */
    private ImageView drawerBtn;
    private float dip;
    /**
     * Shows a toast for each download-complete broadcast it receives. It is registered at most
     * once, the first time a PDF is opened, and unregistered in onDestroy.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Toast toast = Toast.makeText(MainActivity.this,
                    "Download Complete", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    };
    /**
     * Guards against a second registration and tells onDestroy whether unregistering is needed.
     */
    private boolean downloadReceiverRegistered;
    /**
     * Local store used here only to count saved notifications for the tab badge.
     */
    private DatabaseHandler db;
    private Handler mainHandler;
    /**
     * The activity itself, kept for the anonymous callbacks.
     */
    private Context mContext;
    /**
     * Filled from saved preferences according to the login type and passed on to
     * MyAccountFragment.
     */
    private String LogInUserName, LogInUserEmail, LogInUserPhotoUrl;
    private String loginType;
    /**
     * One bundle shared by every fragment displayView creates. Keys are never removed, so values
     * put for an earlier screen are still present in the arguments of later ones.
     */
    public Bundle bundle;
    /**
     * Progress dialog for PDF loading. loadComplete or the error path dismisses it, and each
     * showDetailContent call replaces it with a new instance.
     */
    ProgressDialog prDialog;
    private NavigationView navigationView;
    DrawerLayout drawer;

    /**
     * Order matters: binding comes first because the steps after it use bound views; the story,
     * menu and filter requests are started here so their data is ready by the time the user opens
     * a screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

         // Must run before tv_userName, imgSearch, layoutBudget or accountDropDownImg are touched
         // below.
         ButterKnife.bind(this);
        mContext = this;
        apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        // First page of stories with no progress views (both null), so storyList starts filling
        // before Top Stories is shown.
        getStoryListOfPage(defaultCategoryId,PageNo,null,null);
        mainHandler = new Handler();
        db = new DatabaseHandler(this);

        // Must be non-null: a switch on a null String throws NullPointerException.
        loginType = MySharedPrefs.INSTANCE.getLoginType();
        tv_userName.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
                "HelveticaLT-Light.ttf"));
        // The search box stays hidden until the Search tab is chosen.
        findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);

        dip = getResources().getDisplayMetrics().density;
        imgSearch.setColorFilter(getResources().getColor(R.color.bottom_bar_text));
        layoutBudget.setVisibility(View.GONE);
        GetSearchResultRequest.getInstance();
        switch (loginType) {
            case "TaxmannAccount":

                LoginResponse loginResponse = MySharedPrefs.INSTANCE.getUserCredential();

                // Both name and email must be present; otherwise the user fields stay null and the
                // greeting keeps its layout text.
                if (loginResponse.getUserName() != null &&
                        loginResponse.getEmailid() != null) {
                    LogInUserName = loginResponse.getUserName();
                    LogInUserEmail = loginResponse.getEmailid();
                    LogInUserPhotoUrl = null;
                    tv_userName.setText("Welcome " + LogInUserName);
                }

                if (LogInUserPhotoUrl != null && LogInUserPhotoUrl.length() > 4) {
                    Uri uri = Uri.parse(LogInUserPhotoUrl);
                    imageView.setImageURI(uri);
                }

                break;
            case "GoogleAccount":
                LoginResponse googleLoginResponse = MySharedPrefs.INSTANCE.getUserCredential();
                LogInUserName = googleLoginResponse.getUserName();
                LogInUserEmail = googleLoginResponse.getEmailid();

                tv_userName.setText("Welcome " + LogInUserName);

                if (LogInUserPhotoUrl != null && LogInUserPhotoUrl.length() > 4) {
                    Uri uri = Uri.parse(LogInUserPhotoUrl);
                    imageView.setImageURI(uri);
                }
                break;
            // Facebook and mobile-number logins leave the greeting and the user fields unchanged.
            case "FacebookAccount":

                break;
            case "MobileNoAccount":
                break;
            // Skipped login: only the greeting changes, and the user fields stay null for My
            // Account.
            case "SkipAccount":
                tv_userName.setText("Welcome Guest");
                break;

        }
        toolbar = findViewById(R.id.tool_bar);
        bottomBar = findViewById(R.id.bottomBar);
        go_to_top = findViewById(R.id.go_to_top_btn);

        // The app-wide flag picks which tab set is loaded. With the first set, a live budget makes
        // tab 0 the default, otherwise tab 1; the other set always starts at tab 0.
        if (TaxmannApp.tabshowing) {
            bottomBar.setItems(R.xml.bottombar_tabs);
            if (TaxmannApp.isBudgetLive) {
                bottomBar.setDefaultTabPosition(0);

            } else {
                bottomBar.setDefaultTabPosition(1);
            }
        } else {
            bottomBar.setItems(R.xml.bottom_tabs);
            bottomBar.setDefaultTabPosition(0);
        }
        // The badge shows how many notifications are stored locally; displayView removes it when
        // the notification screen opens.
        final BottomBarTab notificationTab = bottomBar.getTabWithId(R.id.tab_notification);
        notificationTab.setBadgeBackgroundColor(getResources().getColor(R.color.deep_red_color));
        notificationTab.setBadgeCount(db.getAllNotifications().size());
        toolbar.setTitle(R.string.TAXMANN);


        drawerBtn = (ImageView) toolbar.findViewById(R.id.drawer_btn);
        // The custom button stands in for the toggle's indicator, which is disabled below.
        drawerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHideDrawer();
            }
        });

        // The toolbar becomes the action bar; the title is cleared because a separate title view
        // in the toolbar is shown or hidden per screen.
        setSupportActionBar(toolbar);
        // Keeps the current left inset and sets the right inset to zero.
        toolbar.setContentInsetsAbsolute(toolbar.getContentInsetLeft(), 0);
        getSupportActionBar().setTitle(null);

        menuList = findViewById(R.id.menu_list_view);
        filterList = new ArrayList<>(Arrays.asList(new CustomMenu("1", "My Account", null),
                new CustomMenu("2", "Setting", null), new CustomMenu("3", "Query Portal", null)));

        bundle = new Bundle();
        // When offline, the menu is not requested; the dialog's OK ends the whole process with
        // System.exit(0).
        if (!Utils.haveNetworkConnection(MainActivity.this)) {

            final CustomDialogBox customDialogBox = new CustomDialogBox(MainActivity.this,
                    "No internet connection", "Please check your internet connection");
            customDialogBox.show();
            final TextView okButton = customDialogBox.findViewById(R.id.tv_ok);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialogBox.dismiss();
                    System.exit(0);
                }
            });
        } else {

            // Asynchronous; Retrofit on Android delivers the callback on the main thread, so views
            // can be touched in it directly.
            apiService.getMenuList().enqueue(new Callback<MenuListResponse>() {

                @Override
                public void onResponse(Call<MenuListResponse> call, Response<MenuListResponse> response) {
                    int statusCode = response.code();
                    menuResponseList = response.body();
                    if (menuResponseList != null) {
                        // A response code of 1 is the only one treated as success; any other shows
                        // a toast and leaves the drawer menu empty.
                        if (menuResponseList.getResponseCode() == 1) {
                            newMenuList = menuResponseList.getMenuList();
                            // The recycler view is wired only here, after data arrives, so a
                            // failed or empty response leaves it without an adapter.
                            menuListView = (RecyclerView) findViewById(R.id.menu_recycler_view);
                            menuListAdapter = new NewMenuListAdapter(newMenuList,MainActivity.this);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            menuListView.setLayoutManager(layoutManager);
                            menuListView.setItemAnimator(new DefaultItemAnimator());
                            menuListView.setAdapter(menuListAdapter);
                        } else {

                            Toast.makeText(mContext, "no Menu list available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MenuListResponse> call, Throwable t) {
                    Utils.log("Error", t.toString());
                }
            });

        }

        navigationView = findViewById(R.id.navigation_view);
        drawer = findViewById(R.id.DrawerLayout);
         // The toggle callbacks keep mSlideState, the button icon and the bottom bar in step with
         // the drawer whether it was dragged or opened by code.
         actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
                mSlideState = false;
                drawerBtn.setImageResource(R.drawable.threelinemenu);
                // The closed drawer is made invisible; showHideDrawer makes it visible again
                // before opening it.
                drawer.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
                mSlideState = true;
                drawerBtn.setImageResource(R.drawable.cross_btn);
                bottomBar.setVisibility(View.GONE);
            }
        };

        // The standard indicator is off, so drawerBtn is the only control for the drawer in the
        // toolbar.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // Starts closed: arrow at rest and drawer list visible.
        setUserAccount(IsUserAccountOpened);
        accountDropDownImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the account state and also builds a fresh popup from the three
                // filterList entries, placed under the arrow.
                IsUserAccountOpened = !IsUserAccountOpened;
                setUserAccount(IsUserAccountOpened);
                Log.v("drop", "clicked" + IsUserAccountOpened);
                RecyclerView fabListView = new RecyclerView(mContext);
                fabListView.setLayoutManager(new LinearLayoutManager(mContext));
                // Focusable popup, so it receives key events such as Back while open.
                PopupWindow popup = new PopupWindow(fabListView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                fabListView.setAdapter(new FABAdapter(filterList, MainActivity.this, popup));
                popup.showAsDropDown(view);

            }
        });
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override

            public void onTabSelected(@IdRes int tabId) {

                // Every tab change shows the action bar again, since hideShowToolbar and
                // hideShowToolbar1 may have hidden it.
                getSupportActionBar().show();
                switch (tabId) {
                    case R.id.tab_notification:
                        displayView("Notification");
                        findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
                        findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
                        findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
                        break;
                    case R.id.tab_story:
                        bundle.putString(Constants.CHECKING_MENU_TITLE, "Top Stories");
                        displayView("Top Stories");
                        findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
                        findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
                        findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
                        break;
                    // Besides opening Budget, this hides the whole toolbar view.
                    case R.id.budget:
                        bundle.putString(Constants.CHECKING_MENU_TITLE, "Budget");
                        displayView("Budget");
                        toolbar.setVisibility(View.GONE);
                        findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
                        findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
                        findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
                        break;
                    case R.id.tab_list:
                        bundle.putString(Constants.CHECKING_MENU_TITLE, "Article view");
                        displayView("Article view");
                        findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
                        findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
                        findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
                        break;
                    case R.id.tab_search:
                        displayView("Search");
                        findViewById(R.id.toolbar_title).setVisibility(View.GONE);
                        findViewById(R.id.toolbar_search_id).setVisibility(View.VISIBLE);
                        findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.VISIBLE);
                        break;
                    // This tab opens or closes the drawer instead of showing a screen.
                    case R.id.tab_more:
                        showHideDrawer();
                        break;
                }
            }

        });

        // Reselecting a tab builds a new fragment through displayView, so the screen reloads
        // instead of staying as it was.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_list:
                        bundle.putString(Constants.CHECKING_MENU_TITLE, "Article view");
                        displayView("Article view");
                        break;
                    case R.id.tab_notification:
                        displayView("Notification");
                        break;
                    case R.id.tab_story:
                        bundle.putString(Constants.CHECKING_MENU_TITLE, "Top Stories");
                        displayView("Top Stories");
                        break;
                    case R.id.tab_search:
                        displayView("Search");
                        break;
                    case R.id.tab_more:
                        showHideDrawer();
                        break;
                    case R.id.budget:
                        bundle.putString(Constants.CHECKING_MENU_TITLE, "Budget");
                        displayView("Budget");
                        break;
                }

            }
        });
        // Starts the filter request that supplies FILTER_ID to Article view and Search.
        FilterCategory();
        // A launch intent carrying a "Notification" extra opens the notification screen directly.
        // Position 3 selects the fourth tab in the loaded set.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("Notification") != null) {
            bundle.putString("Notification", getIntent().getExtras().getString("Notification"));
            displayView("Notification");
            bottomBar.selectTabAtPosition(3);
        } else {
            Log.v("notification fragment", "data not found");
        }
    }

    /**
     * Offline, it shows the same exit dialog as onCreate; otherwise it fetches filter data into
     * filterResponse. A failure is only logged, so filterResponse stays null.
     */
    private void FilterCategory() {
        if (!Utils.haveNetworkConnection(MainActivity.this)) {

            final CustomDialogBox customDialogBox = new CustomDialogBox(MainActivity.this,
                    "No internet connection", "Please check your internet connection");
            customDialogBox.show();
            final TextView okButton = customDialogBox.findViewById(R.id.tv_ok);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialogBox.dismiss();
                    System.exit(0);
                }
            });
        } else {
            apiService.getFilterResponse().enqueue(new Callback<FilterResponse>() {

                @Override
                public void onResponse(Call<FilterResponse> call, Response<FilterResponse> response) {

                    filterResponse = response.body();

                    if (filterResponse != null) {

                        int responseCode = filterResponse.getResponseCode();
                    }
                }

                @Override
                public void onFailure(Call<FilterResponse> call, Throwable t) {
                    Utils.log("Error", t.toString());
                }
            });
        }
    }


    /**
     * true means the account section is open: the arrow rotates to -90 degrees and the drawer list
     * is hidden; false restores rotation 0 and shows the list.
     */
    private void setUserAccount(Boolean accountFlag) {
        if (accountFlag) {
            accountDropDownImg.setRotation(-90);
            menuList.setVisibility(View.GONE);
        } else {
            accountDropDownImg.setRotation(0);
            menuList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the registration-reminder check each time the activity becomes visible. Any exception
     * is printed and swallowed, so a failed check does not stop the start.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            checkUserAndAlert();
            Utils.haveNetworkConnection(MainActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity is about to become visible.
    }

    @Override
    public void onStop() {
        super.onStop();
        // The activity is no longer visible (it is now "stopped")

    }

    /**
     * Unregisters only if registered; unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        if (downloadReceiverRegistered) {
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }


    /**
     * Maps a screen name to a fragment. Each case sets the fragment's arguments where needed and
     * the toolbar views it requires, and it may rename viewName, which then serves as the fragment
     * tag. For example "My Account" is tagged "MyAccount" and "Search" is tagged "search".
     */
    public void displayView(String viewName) {
        // Search criteria are reset on every navigation, not only when leaving Search.
        GetSearchResultRequest.getInstance().resetAllValues();
        switch (viewName) {
            case "Budget":
                fragment = new BudgetFragment();
                fragment.setArguments(bundle);
                findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
                findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
                findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
                findViewById(R.id.go_to_top_btn).setVisibility(View.GONE);
                viewName = "Budget";
                break;
            case "Article view":

                fragment = new ArticlesFragment();
                // filterResponse may still be null here if FilterCategory has not yet received a
                // response.
                bundle.putParcelable(Constants.FILTER_ID, filterResponse);
                fragment.setArguments(bundle);
                findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
                findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
                findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
                findViewById(R.id.go_to_top_btn).setVisibility(View.GONE);
                break;
            case "Top Stories":

                fragment = new FlipViewFragment();
                // No story list goes into the arguments; getStoryListOfPage fills the static
                // storyList and notifies FlipViewFragment's adapter instead.
                bundle.putInt(Constants.PAGE_NO, PageNo);
                bundle.putParcelableArrayList(Constants.STORIES, null);
                fragment.setArguments(bundle);
                findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
                findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
                findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
                go_to_top.setVisibility(View.GONE);
                viewName = "Top Stories";
                break;
            case "Notification":

                fragment = new NotificationFragment();
                // Opening the screen removes the unread badge from the tab.
                bottomBar.getTabWithId(R.id.tab_notification).removeBadge();
                go_to_top.setVisibility(View.GONE);
                findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
                findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
                findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
                findViewById(R.id.go_to_top_btn).setVisibility(View.GONE);
                viewName = "Notification";
                break;

            case "My Account":

                fragment = new MyAccountFragment();
                // The user fields may be null, for example after a skipped login.
                bundle.putString("name", LogInUserName);
                bundle.putString("email", LogInUserEmail);
                bundle.putString("imageUri", LogInUserPhotoUrl);
                fragment.setArguments(bundle);
                findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
                findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
                findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
                findViewById(R.id.go_to_top_btn).setVisibility(View.GONE);
                viewName = "MyAccount";
                break;

            case "Search":
                fragment = new SearchFragment();
                bundle.putParcelable(Constants.FILTER_ID,filterResponse );
                fragment.setArguments(bundle);
                findViewById(R.id.toolbar_search_id).setVisibility(View.VISIBLE);
                findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.VISIBLE);
                findViewById(R.id.toolbar_title).setVisibility(View.GONE);
                findViewById(R.id.go_to_top_btn).setVisibility(View.GONE);
                viewName = "search";
                break;

            case "MENU_URL":

                // Reads MENU_URL, which onItemClick put into the shared bundle just before.
                fragment = new MenuURLFragment();
                fragment.setArguments(bundle);
                findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
                findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
                findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
                findViewById(R.id.go_to_top_btn).setVisibility(View.GONE);
                viewName = "MENU_URL";
                break;

            case "Setting":
                fragment = new SettingsFragment();
                findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
                findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
                findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
                findViewById(R.id.go_to_top_btn).setVisibility(View.GONE);
                viewName = "Setting";
                break;

            case "Query Portal":

                fragment = new QueryPortal();
                fragment.setArguments(bundle);
                findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
                findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
                findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
                // The tag "Query Portal" is what updateAuthorClickListener uses to find this
                // fragment again.
                viewName = "Query Portal";
                break;

        }

        // replace without addToBackStack, so this never adds back stack entries; onBackPressed's
        // empty-stack branch handles returning between screens.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment, viewName).commit();
            Log.v("title", viewName);
            // Navigating from the drawer also closes it.
            drawer.closeDrawer(navigationView);
        }

    }


    /**
     * Called when a popup entry is picked. It puts the entry's ids and paging defaults (page 1,
     * position 0, size 25) into the shared bundle, then opens the screen whose name equals the
     * title, e.g. "Setting" opens SettingsFragment.
     */
    @Override
    public void updateFABClickListener(String menuId, String menuTitle, String filterId) {
        bundle.putString(Constants.MENU_ID, menuId);
        bundle.putString(Constants.FILTER_ID, filterId);

        bundle.putString(Constants.MENU_TITLE, menuTitle);

        bundle.putInt(Constants.PAGE_NO, 1);
        bundle.putInt(Constants.POSITION_NO, 0);
        bundle.putInt(Constants.SIZE, 25);
        bundle.putString(Constants.CHECKING_MENU_TITLE, menuTitle);
        displayView(menuTitle);
    }


    @Override
    public void onItemClick(String menuUrl, int position) {

        bundle.putString(Constants.MENU_URL, menuUrl);

        displayView("MENU_URL");
    }

    /**
     * The current fragment's own back handler runs first and processing always continues. Then an
     * open drawer is closed; otherwise, with an empty back stack, fragment-specific steps run
     * before the double-press exit.
     */
    @Override
    public void onBackPressed() {
        Fragment fragmentTobeRemove = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragmentTobeRemove instanceof IOnBackPressed) {
            ((IOnBackPressed) fragmentTobeRemove).onBackPressed();
        }
        int count = getSupportFragmentManager().getBackStackEntryCount();
        Log.v("Total  open fragments ", "" + count);


        // Closing the drawer on Back also selects tab 0.
        if (mSlideState) {
            drawer.closeDrawer(Gravity.LEFT);
            mSlideState = false;
            bottomBar.selectTabAtPosition(0);

        } else {
            if (count < 1) {
                // On Search, Back first closes an open filter/sort panel; only a second Back
                // returns to Top Stories.
                if (fragmentTobeRemove instanceof SearchFragment) {
                    boolean isVisible = ((SearchFragment) fragmentTobeRemove).isFilterSortViewVisible();
                    if (isVisible) {
                        ((SearchFragment) fragmentTobeRemove).hideFilterSortView();
                    } else {

                        displayView("Top Stories");
                        bottomBar.selectTabAtPosition(0);

                    }
                } else if (fragmentTobeRemove instanceof NotificationFragment) {

                    displayView("Top Stories");
                    bottomBar.selectTabAtPosition(0);

                } else if (fragmentTobeRemove instanceof ArticlesFragment
                        && ((ArticlesFragment) fragmentTobeRemove).isFilterViewVisible()) {

                    ((ArticlesFragment) fragmentTobeRemove).hideFilterView();

                } else if (fragmentTobeRemove instanceof FlipViewFragment
                        && FlipViewFragment.verticlePagerAdapter.isPDFHTMLViewVisible()) {
                    // Inside a story's HTML view, Back walks the WebView's history before closing
                    // the view.
                    if(VerticlePagerAdapter.wv.canGoBack())
                        VerticlePagerAdapter.wv.goBack();
                    else
                        FlipViewFragment.verticlePagerAdapter.hidePDFHTMLView();
                } else {
                    if (fragmentTobeRemove instanceof ArticlesFragment) {
                        bottomBar.selectTabAtPosition(0);
                    }

                    // exit only when back is pressed twice within 2 seconds
                    Long tsLong = System.currentTimeMillis();
                    Log.v("curnt", "" + tsLong);
                    Log.v("pre", "" + timeIntervalBackPressed);

                    // Example: first press at t=1000 shows the toast and sets count 1. A second
                    // press at t=2500 passes 1000+2000 >= 2500 and exits. A second press at t=3500
                    // fails that test, so the count resets to 0 and the next press shows the toast
                    // again.
                    if (totalBackPressed == 0) {

                        Toast.makeText(this, "Press Back Button Twice to Exit", Toast.LENGTH_SHORT).show();

                        timeIntervalBackPressed = System.currentTimeMillis();
                        totalBackPressed++;


                    } else if (totalBackPressed == 1 && timeIntervalBackPressed + 2000 >= tsLong) {

                        // finish alone could leave the process running; System.exit(0) ends it.
                        finish();
                        System.exit(0);
                    } else {

                        timeIntervalBackPressed = System.currentTimeMillis();
                        totalBackPressed = 0;
                    }
                }
            } else {

                // Only reached when the back stack has entries; displayView itself never adds any.
                super.onBackPressed();
            }

        }


    }


    /**
     * Lets hosted fragments reach the toolbar.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }


    /**
     * Fetches the item's details, then opens VideoWebViewActivity once any response arrives,
     * whatever its status. The URL handed over in OPEN_URL is a fixed constant.
     */
    public void showVideoContent(String blogId) {

        apiService.getDetailContent(blogId).enqueue(new Callback<DetailContent>() {

            @Override
            public void onResponse(Call<DetailContent> call, Response<DetailContent> response) {
                int statusCode = response.code();
                DetailContent detailContent = response.body();
                Utils.log("Get detail status code: ", "" + statusCode);

                Intent openVideoWebView = new Intent(MainActivity.this,VideoWebViewActivity.class);
                Bundle webUrlBundle = new Bundle();
                webUrlBundle.putString(Constants.OPEN_URL,"https://gst.publisher.example//video-player.aspx?vid=8897392");
                openVideoWebView.putExtras(webUrlBundle);
                startActivity(openVideoWebView);
            }

            @Override
            public void onFailure(Call<DetailContent> call, Throwable t) {

                // On failure nothing opens; the error is only logged.
                Log.e("Error", t.toString());

            }
        });
    }


    /**
     * Fetches one item and shows it in a dialog. The dialog is built and shown first; the
     * content's file type then picks HTML/XML rendering in the WebView, PDF streaming into the PDF
     * view, or an empty layout for anything else.
     */
    public void showDetailContent(String blogId) {

        apiService.getDetailContent(blogId).enqueue(new Callback<DetailContent>() {

            @Override
            public void onResponse(Call<DetailContent> call, Response<DetailContent> response) {
                int statusCode = response.code();
                final DetailContent detailContent = response.body();
                Utils.log("Get detail status code: ", "" + statusCode);

                // Masking drops the alpha byte so the format gives six hex digits, e.g. 0xFFC62828
                // & 0x00FFFFFF = 0x00C62828, formatted as "#C62828".
                int color = getResources().getColor(R.color.deep_red_color) & 0x00ffffff; // Mask out any transparency
                final String hexColor = String.format("#%06X", color);

                int color1 = getResources().getColor(R.color.black_color) & 0x00ffffff; // Mask out any transparency
                final String hexColor1 = String.format("#%06X", color1);

                // The dialog reuses the story page layout, so it has the same title, date,
                // WebView, PDF view and download button.
                final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_DialogWhenLarge_NoActionBar);
                dialog.setContentView(R.layout.fragment_flipview);

                final TextView wvTitle = dialog.findViewById(R.id.webview_title);
                final TextView dateGrpHeading = dialog.findViewById(R.id.date_news_id);

                final ImageButton close = dialog.findViewById(R.id.buttonClose);
                final Button downloadBtn = dialog.findViewById(R.id.downloadBtn);
                final WebView wv = (WebView) dialog.findViewById(R.id.detailContent);
                // JavaScript must be on for the page's links to call the "taxmann" interface
                // below; file access stays off.
                wv.getSettings().setJavaScriptEnabled(true);
                wv.getSettings().setPluginState(WebSettings.PluginState.ON);
                wv.getSettings().setAllowFileAccess(false);
                wv.bringToFront();

                final PDFView pv = (PDFView) dialog.findViewById(R.id.detailContentPdf);
                final RelativeLayout detailContentLay = dialog.findViewById(R.id.detailContentLayout);
                detailContentLay.setVisibility(View.VISIBLE);

                LinearLayout progressBar = (LinearLayout) dialog.findViewById(R.id.progress_bar);
                // The layout's own progress bar is hidden; a ProgressDialog is used instead.
                progressBar.setVisibility(View.GONE);
                // Replaces the field on every call; it is only shown once a PDF starts loading.
                prDialog = new ProgressDialog(MainActivity.this);
                prDialog.setMessage("loading, please wait...");

                // Back or a touch outside the dialog closes it as well as the close button.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

                // Bridge for links in the HTML content; a link to a document opens it in the PDF view
                class WebviewJavaScriptInterface {

                    @JavascriptInterface
                    public void ShowFootNote(String footNoteId, String responseText) {
                    }

                    /**
                     * Called from page JavaScript on a WebView background thread, so every view
                     * change is posted to the UI thread. Only http and https links act; any other
                     * Id is ignored.
                     */
                    @JavascriptInterface
                    public void loadLinkData(final String Id) {

                        runOnUiThread(new Runnable() {
                            public void run() {

                                if (isWebUrl(Id)) {

                                    downloadBtn.setVisibility(View.VISIBLE);
                                    pv.setVisibility(View.VISIBLE);
                                    wv.setVisibility(View.GONE);
                                    wvTitle.setVisibility(View.INVISIBLE);
                                    dateGrpHeading.setVisibility(View.INVISIBLE);

                                    pv.fromFile(null).load();

                                    // Reuses the dialog made when the dialog was built; the else
                                    // branch creates one if the field is null.
                                    if (prDialog != null) {
                                        prDialog.show();
                                    } else {

                                        prDialog = ProgressDialog.show(mContext, null, "loading, please wait...");
                                    }

                                    String url = Id;
                                    if (url.regionMatches(true, 0, "http://", 0, 7)) {
                                        url = "https://" + url.substring(7);
                                    }

                                    Log.v("url", url);
                                    final String pdfUrl = url;
                                    // Android forbids network I/O on the main thread, so the
                                    // stream is opened on a new thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {

                                                final InputStream input = new java.net.URL(pdfUrl).openStream();

                                                // The stream is opened here; the view is set up and loaded on the UI thread.
                                                pv.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        pv.fromStream(input).enableAnnotationRendering(true).
                                                                onLoad(MainActivity.this).load();
                                                    }
                                                });

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                // On failure the progress dialog is dismissed and a
                                                // toast shown, again on the UI thread.
                                                pv.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        prDialog.dismiss();
                                                        Toast.makeText(MainActivity.this, "failed", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            }
                                        }
                                    }).start();


                                    IntentFilter downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                                    // Registration happens at most once per activity, however many
                                    // PDFs are opened.
                                    if (!downloadReceiverRegistered) {
                                        mContext.registerReceiver(downloadReceiver, downloadFilter);
                                        downloadReceiverRegistered = true;
                                    }

                                    // The download uses the link as received, not the
                                    // https-rewritten URL. The system notification stays visible
                                    // on completion, and downloadReceiver adds a toast.
                                    downloadBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Id));
                                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                                long downloadID = downloadManager.enqueue(request);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    detailContentLay.setVisibility(View.VISIBLE);
                                }
                            }

                        });
                    }

                }

                // An error status gives no body; like an unknown file type, the dialog is left as it is.
                if (detailContent == null || detailContent.getFileType() == null) {
                    return;
                }
                // HTML and XML are rendered the same way; any other type except PDF shows the
                // layout with nothing loaded.
                switch (detailContent.getFileType()) {

                    case "HTML":
                    case "XML":
                        wvTitle.setVisibility(View.VISIBLE);
                        dateGrpHeading.setVisibility(View.VISIBLE);

                        downloadBtn.setVisibility(View.GONE);
                        pv.setVisibility(View.GONE);
                        wv.setVisibility(View.VISIBLE);
                        wv.bringToFront();

                        // Exposes loadLinkData and ShowFootNote to page script under the name
                        // "taxmann".
                        wv.addJavascriptInterface(new WebviewJavaScriptInterface(), "taxmann");
                        wv.setWebViewClient(new WebViewClient() {

                            // This client keeps its own progress dialog, separate from the
                            // activity's prDialog. It is created on the first page start and
                            // re-shown on later ones, and each finished page dismisses it.
                            ProgressDialog prDialog;

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                                if (prDialog != null) {
                                    prDialog.show();
                                } else {
                                    prDialog = ProgressDialog.show(MainActivity.this, null, "loading, please wait...");
                                }
                                super.onPageStarted(view, url, favicon);
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                prDialog.dismiss();
                                super.onPageFinished(view, url);
                            }
                        });
                        // The content string is the page markup itself, not a URL.
                        wv.loadData(detailContent.getDetailContent(), "text/html", "UTF-8");
                        detailContentLay.setVisibility(View.VISIBLE);


                        wvTitle.setText(detailContent.getTitle());
                        Utils.log("see this->", detailContent.getLastUpdated() + " | " + detailContent.getGroupHeading());
                        // The date line is set only when a group heading is present; otherwise it
                        // keeps the layout's text.
                        if (detailContent.getGroupHeading() != null) {
                            if (detailContent.getGroupHeading().equalsIgnoreCase("article")) {

                                dateGrpHeading.setText(detailContent.getLastUpdated());
                            } else {
                                dateGrpHeading.setText(detailContent.getLastUpdated());
                            }
                        }
                        break;
                    // Same flow as a PDF link clicked inside HTML, but the URL comes from the
                    // item's content field.
                    case "PDF":
                        downloadBtn.setVisibility(View.VISIBLE);
                        pv.setVisibility(View.VISIBLE);
                        wv.setVisibility(View.GONE);
                        wvTitle.setVisibility(View.INVISIBLE);
                        dateGrpHeading.setVisibility(View.INVISIBLE);

                        pv.fromFile(null).load();

                        if (prDialog != null) {
                            prDialog.show();
                        } else {

                            prDialog = ProgressDialog.show(mContext, null, "loading, please wait...");
                        }

                        String url = detailContent.getDetailContent();
                        if (url.regionMatches(true, 0, "http://", 0, 7)) {
                            url = "https://" + url.substring(7);
                        }

                        Log.v("url", url);
                        final String pdfUrl = url;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    final InputStream input = new java.net.URL(pdfUrl).openStream();

                                    // The stream is opened here; the view is set up and loaded on the UI thread.
                                    pv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            pv.fromStream(input).enableAnnotationRendering(true).
                                                    onLoad(MainActivity.this).load();
                                        }
                                    });

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    pv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            prDialog.dismiss();
                                            Toast.makeText(MainActivity.this, "failed", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }
                        }).start();


                        // Shares the registration flag with the link path, so the receiver is
                        // never registered twice.
                        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                        if (!downloadReceiverRegistered) {
                            MainActivity.this.registerReceiver(downloadReceiver, filter);
                            downloadReceiverRegistered = true;
                        }

                        downloadBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DownloadManager downloadManager = (DownloadManager) MainActivity.this.getSystemService(Context.DOWNLOAD_SERVICE);
                                // Downloads the original content URL, without the https rewrite
                                // used for viewing.
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(detailContent.getDetailContent()));
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                long downloadID = downloadManager.enqueue(request);
                            }
                        });

                        detailContentLay.setVisibility(View.VISIBLE);
                        break;
                    default:
                        detailContentLay.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // prDialog may be left over from an earlier call; it is dismissed if present.
            @Override
            public void onFailure(Call<DetailContent> call, Throwable t) {

                if (prDialog != null) {
                    prDialog.dismiss();
                }
                Log.e("Error", t.toString());

            }
        });
    }


    /**
     * Fetches one page of stories for a category. The progress view and swipe layout may be null
     * and are only touched when given. The PageNo parameter hides the static field of the same
     * name.
     */
    public void getStoryListOfPage(String categoryId, final int PageNo, final LinearLayout loadingProgress, final SwipeRefreshLayout mSwipeRefreshLayout) {

        if (loadingProgress != null)
            loadingProgress.setVisibility(View.VISIBLE);


        apiService.getTopStories(categoryId, PageNo).enqueue(new Callback<TopStoryResponse>() {
            @Override
            public void onResponse(Call<TopStoryResponse> call, Response<TopStoryResponse> response) {

                // Both indicators are cleared on success and on failure, so neither stays
                // spinning.
                if (loadingProgress != null)
                    loadingProgress.setVisibility(View.GONE);

                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);

                int statusCode = response.code();

                Utils.log("Top story status code: ", "" + statusCode);

                // A missing body (for example on an error status) throws inside this block; the
                // catch turns it into a "failed" toast.
                try {
                    // Example: page 1 with 10 stories leaves 10 in the list; page 2 with 10 more
                    // makes 20.
                    if (PageNo == 1) {
                        storyList.clear();
                        storyList.addAll(response.body().getLstTitle());
                    } else {
                        storyList.addAll(response.body().getLstTitle());
                    }

                    // The adapters are static fields of the fragments and exist only once those
                    // fragments have created them, so each is checked before notifying.
                    if (FlipViewFragment.verticlePagerAdapter != null) {
                        FlipViewFragment.verticlePagerAdapter.notifyDataSetChanged();
                    }
                    if (ArticlesFragment.articlesAdapter != null) {
                        ArticlesFragment.articlesAdapter.notifyDataSetChanged();

                        Story story = response.body().getLstTitle().get(0);

                        // A first entry with no title id sets ArticlesFragment.loading to false
                        // and hides the progress view; otherwise loading is set to true.
                        if (story != null && story.getTitleId() == null) {
                            ArticlesFragment.loading = false;
                            loadingProgress.setVisibility(View.GONE);
                        } else {

                            ArticlesFragment.loading = true;
                            // Bottom padding in pixels: a list shorter than 8 stories, e.g. 5,
                            // gets 100; 8 or more get 40.
                            if (storyList.size() < 8)
                                ArticlesFragment.articlesList.setPadding(0, 0, 0, 100);
                            else
                                ArticlesFragment.articlesList.setPadding(0, 0, 0, 40);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<TopStoryResponse> call, Throwable t) {

                // Failures clear the indicators and are only logged, with no toast.
                if (loadingProgress != null)
                    loadingProgress.setVisibility(View.GONE);

                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);

                Log.e("Error", t.toString());

            }
        });

    }

    @Override
    public void loadComplete(int pages) {
        prDialog.dismiss();
    }

    private static boolean isWebUrl(String link) {
        if (link == null) {
            return false;
        }
        String scheme = Uri.parse(link).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }


    public void hideShowShadow() {
        // isShown is true only when the view and all its ancestors are visible. Hiding the overlay
        // brings the drawer and toolbar forward; showing it brings the overlay and then the frame
        // forward.
        if (shawdowLayout.isShown()) {
            shawdowLayout.setVisibility(View.GONE);
            drawer.bringToFront();
            toolbar.bringToFront();
        } else {
            shawdowLayout.setVisibility(View.VISIBLE);
            shawdowLayout.bringToFront();
            frameLayout.bringToFront();
        }
    }

    /**
     * Closing mirrors Back on an open drawer, including selecting tab 0. Opening first makes the
     * drawer visible, since onDrawerClosed left it invisible, and hides the soft keyboard.
     */
    private void showHideDrawer(){
        if (mSlideState) {
            drawer.closeDrawer(Gravity.LEFT);
            mSlideState = false;
            bottomBar.selectTabAtPosition(0);
        } else {
            drawer.setVisibility(View.VISIBLE);
            drawer.openDrawer(Gravity.LEFT);
            getSupportActionBar().show();
            Utils.hideSoftKeyboard(MainActivity.this);
            mSlideState = true;

        }
    }
    /**
     * Toggles the action bar; showing it also shows the bottom bar, while hiding leaves the bottom
     * bar as it is.
     */
    public void hideShowToolbar() {
        if (getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();

        } else {
            getSupportActionBar().show();
            bottomBar.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same toggle as hideShowToolbar but never touches the bottom bar.
     */
    public void hideShowToolbar1() {
        if (getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();

        } else {
            getSupportActionBar().show();


        }
    }

    @Override
    public void updateAuthorClickListener(Integer position, String fragmentTag) {
        QueryPortal fragment = (QueryPortal) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null && fragment.isVisible()) {
            fragment.updateAuthorClickListener(position, fragmentTag);
        }
    }

    /**
     * Tints the budget pair light red and the others in the default bar colour, then opens Budget
     * and sets the title view in place of the search box.
     */
    public  void selectBudgetPage() {
        txtBudget.setTextColor(getResources().getColor(R.color.light_red_color));
        imgBudget.setColorFilter(getResources().getColor(R.color.light_red_color));

        txtStory.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgStory.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        txtListView.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgListView.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        searchText.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgSearch.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        txtNotif.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgNotif.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        bundle.putString(Constants.CHECKING_MENU_TITLE, "Budget");
        displayView("Budget");
        findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
        findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
        findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as selectBudgetPage, highlighting the story pair and opening Top Stories.
     */
    public void selectStoryPage() {

        txtBudget.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgBudget.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        txtStory.setTextColor(getResources().getColor(R.color.light_red_color));
        imgStory.setColorFilter(getResources().getColor(R.color.light_red_color));

        txtListView.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgListView.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        searchText.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgSearch.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        txtNotif.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgNotif.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        bundle.putString(Constants.CHECKING_MENU_TITLE, "Top Stories");
        displayView("Top Stories");
        findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
        findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
        findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
    }


    /**
     * Highlights the list pair and opens Article view.
     */
    public void selectListViewPage(){
        txtBudget.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgBudget.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        txtStory.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgStory.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        txtListView.setTextColor(getResources().getColor(R.color.light_red_color));
        imgListView.setColorFilter(getResources().getColor(R.color.light_red_color));

        searchText.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgSearch.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        txtNotif.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgNotif.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        bundle.putString(Constants.CHECKING_MENU_TITLE, "Article view");
        displayView("Article view");
        findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
        findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
        findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
    }



    /**
     * Highlights the search pair and opens Search, showing the search box in place of the title.
     */
    public void selectSearchPage(){
        txtBudget.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgBudget.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        txtStory.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgStory.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        txtListView.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgListView.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        searchText.setTextColor(getResources().getColor(R.color.light_red_color));
        imgSearch.setColorFilter(getResources().getColor(R.color.light_red_color));

        txtNotif.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgNotif.setColorFilter(getResources().getColor(R.color.bottom_bar_text));
        displayView("Search");
        findViewById(R.id.toolbar_title).setVisibility(View.GONE);
        findViewById(R.id.toolbar_search_id).setVisibility(View.VISIBLE);
        findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.VISIBLE);

    }

    /**
     * Highlights the notification pair and opens the notification screen.
     */
    public void selectNotificationPage(){
        txtBudget.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgBudget.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        txtStory.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgStory.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        txtListView.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgListView.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        searchText.setTextColor(getResources().getColor(R.color.bottom_bar_text));
        imgSearch.setColorFilter(getResources().getColor(R.color.bottom_bar_text));

        txtNotif.setTextColor(getResources().getColor(R.color.light_red_color));
        imgNotif.setColorFilter(getResources().getColor(R.color.light_red_color));

        displayView("Notification");
        findViewById(R.id.toolbar_search_id).setVisibility(View.GONE);
        findViewById(R.id.toolbar_search_text_cross_btn).setVisibility(View.GONE);
        findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
    }

    /**
     * Replaces apiService with a new instance from ApiClient before the call; the response list
     * stays local to the callback, and only a failure shows a toast.
     */
    public void advertiseResponse(){
        apiService =  ApiClient.getClient().create(RetrofitEasyApi.class);
        apiService.getAdvertiseResponse().enqueue(new Callback<List<AdvertiseResponse>>() {

            @Override
            public void onResponse(Call<List<AdvertiseResponse>> call, Response<List<AdvertiseResponse>> response) {
                int statusCode = response.code();
                List<AdvertiseResponse> advertiseResponseList = response.body();

            }

            @Override
            public void onFailure(Call<List<AdvertiseResponse>> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"failed", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * A saved skip time of 0 means no skipped login, so nothing happens. Otherwise, once the skip
     * is at least 15 days old, a dialog with only an OK button appears, e.g. a skip 16 days ago
     * gives 1,382,400,000 ms, which passes the test.
     */
    private void checkUserAndAlert() {
        if (MySharedPrefs.INSTANCE.getSkipTime() != 0L) {
            Long skipTime = MySharedPrefs.INSTANCE.getSkipTime();
            Long currentTime = System.currentTimeMillis();

            // 15 days
            Long timeInterval = 1296000000L;

            if ((currentTime - skipTime) >= timeInterval) {
                final CustomDialogBox customDialogBox = new CustomDialogBox(this,
                        "Please Register !", "Become TaxMann User to access all stories");
                customDialogBox.show();
                final TextView okButton = customDialogBox.findViewById(R.id.tv_ok);
                TextView cancleButton = customDialogBox.findViewById(R.id.tv_cancel);
                cancleButton.setVisibility(View.GONE);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // OK clears the saved login type, both credential sets and the skip time,
                        // then opens the login screen and finishes this activity, so the reminder
                        // does not repeat without a new skip.
                        customDialogBox.dismiss();
                        MySharedPrefs.INSTANCE.putLoginType(null);
                        MySharedPrefs.INSTANCE.putUserCredential(null);
                        MySharedPrefs.INSTANCE.putGoogleUserCredential(null);
                        MySharedPrefs.INSTANCE.putSkipTime(0L);
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        MainActivity.this.finish();

                    }
                });


            }

        }
    }


}
