/*
 * Builds the pages of a pager from a list of stories, choosing per story between a news card and
 * an advertisement card. Ads are matched against the comma-separated interest ids fetched from the
 * server. A read-more tap fetches the story's detail content and routes it into detail views
 * shared with the host screen: a PDF viewer fed from a URL stream, or a WebView fed HTML markup.
 * Script in that markup calls back through a JavaScript bridge for footnotes and linked documents.
 * While no interest is known, an interest popup opens every twelfth page and posts the chosen
 * category ids. setCurrentFragment must run before the first page is built, and the host activity
 * must be a MainActivity.
 */
package iboss.evsabex.taxmann.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsabex.taxmann.R;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import iboss.evsabex.taxmann.controller.LoginActivity;
import iboss.evsabex.taxmann.controller.MainActivity;
import iboss.evsabex.taxmann.fragments.FlipViewFragment;
import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.AdvertiseResponse;
import iboss.evsabex.taxmann.model.DetailContent;
import iboss.evsabex.taxmann.model.FootnoteResponse;
import iboss.evsabex.taxmann.model.GeneralResponse;
import iboss.evsabex.taxmann.model.GetAreaOfInterest;
import iboss.evsabex.taxmann.model.Story;
import iboss.evsabex.taxmann.model.TitleId;
import iboss.evsabex.taxmann.model.UserInterest;
import iboss.evsabex.taxmann.preference.MySharedPrefs;
import iboss.evsabex.taxmann.utils.CustomDialogBox;
import iboss.evsabex.taxmann.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves both as the pager's adapter and as the PDF viewer's load listener; every PDF load started
 * here is chained to loadComplete, which closes the shared progress dialog once the document is
 * rendered.
 */
public class VerticlePagerAdapter extends PagerAdapter implements OnLoadCompleteListener {
    /**
     * The host activity; later code casts it to MainActivity for the action bar and bottomBar, and
     * calls finish, runOnUiThread and registerReceiver on it, so the constructor must receive a
     * MainActivity for those paths to work.
     */
    Activity mContext;
    String[] mResources = {"To start off lets understand what exactly Android CardView is? Its a new widget for Android, which can be used to display a card sort of a layout in android. As you may know Android material design is inspired from paper and ink concept. Mostly it displays views on top of each other, with shadows. In simple terms, Android CardView is such a view which has all material design properties, most importantly showing shadows according the elevation. The best part about this view is that it extends FrameLayout and it can be displayed on all the platforms of android since it’s available through the Support v7 library. Lets have a look at some of its properties:"
            ,"To start off lets understand what exactly Android CardView is? Its a new widget for Android, which can be used to display a card sort of a layout in android. As you may know Android material design is inspired from paper and ink concept. Mostly it displays views on top of each other, with shadows. In simple terms, Android CardView is such a view which has all material design properties, most importantly showing shadows according the elevation. The best part about this view is that it extends FrameLayout and it can be displayed on all the platforms of android since it’s available through the Support v7 library. Lets have a look at some of its properties:"
            ,"To start off lets understand what exactly Android CardView is? Its a new widget for Android, which can be used to display a card sort of a layout in android. As you may know Android material design is inspired from paper and ink concept. Mostly it displays views on top of each other, with shadows. In simple terms, Android CardView is such a view which has all material design properties, most importantly showing shadows according the elevation. The best part about this view is that it extends FrameLayout and it can be displayed on all the platforms of android since it’s available through the Support v7 library. Lets have a look at some of its properties:"
            ,"To start off lets understand what exactly Android CardView is? Its a new widget for Android, which can be used to display a card sort of a layout in android. As you may know Android material design is inspired from paper and ink concept. Mostly it displays views on top of each other, with shadows. In simple terms, Android CardView is such a view which has all material design properties, most importantly showing shadows according the elevation. The best part about this view is that it extends FrameLayout and it can be displayed on all the platforms of android since it’s available through the Support v7 library. Lets have a look at some of its properties:"
            ,"To start off lets understand what exactly Android CardView is? Its a new widget for Android, which can be used to display a card sort of a layout in android. As you may know Android material design is inspired from paper and ink concept. Mostly it displays views on top of each other, with shadows. In simple terms, Android CardView is such a view which has all material design properties, most importantly showing shadows according the elevation. The best part about this view is that it extends FrameLayout and it can be displayed on all the platforms of android since it’s available through the Support v7 library. Lets have a look at some of its properties:"
            ,"To start off lets understand what exactly Android CardView is? Its a new widget for Android, which can be used to display a card sort of a layout in android. As you may know Android material design is inspired from paper and ink concept. Mostly it displays views on top of each other, with shadows. In simple terms, Android CardView is such a view which has all material design properties, most importantly showing shadows according the elevation. The best part about this view is that it extends FrameLayout and it can be displayed on all the platforms of android since it’s available through the Support v7 library. Lets have a look at some of its properties:"
            ,"To start off lets understand what exactly Android CardView is? Its a new widget for Android, which can be used to display a card sort of a layout in android. As you may know Android material design is inspired from paper and ink concept. Mostly it displays views on top of each other, with shadows. In simple terms, Android CardView is such a view which has all material design properties, most importantly showing shadows according the elevation. The best part about this view is that it extends FrameLayout and it can be displayed on all the platforms of android since it’s available through the Support v7 library. Lets have a look at some of its properties:"};
    LayoutInflater mLayoutInflater;
    /**
     * Pool of advertisements that advertisement pages pick from; it is read only when a story's
     * type is advertisement, and an empty pool leaves the ad image unloaded.
     */
    List<AdvertiseResponse> advertiseResponseList;
    /**
     * Backing list of the pager: its size is the page count and each page position indexes
     * straight into it, so a position and its story always correspond.
     */
    List<Story> stories;
    /**
     * Container of the shared detail views; making it visible opens a story's full content over
     * the cards, and hidePDFHTMLView hides it again.
     */
    RelativeLayout detailContentLayout;
    /**
     * Holds the last footnote fetched; each footnote response overwrites it.
     */
    FootnoteResponse footnoteResponse;
    /**
     * Holds the read-more view of the page built most recently; each page gets its own listener
     * when it is built, so this field only ever points at the newest page.
     */
    private TextView readMore;
    /**
     * Static, so every adapter instance shares one WebView reference and each constructor call
     * replaces the one stored by the previous adapter.
     */
    public static WebView wv;
    /**
     * Fragment that hosts the pager; instantiateItem reads its activity and showDialog reads its
     * Check_popUP flag, so it has to be set before the first page is requested.
     */
    private FlipViewFragment mCurrentFragment;

    /**
     * Category ids chosen in the interest popup, kept as strings; the follow buttons add and
     * remove them by value and postUserInterest joins them with commas.
     */
    ArrayList<String> user_intrest_list  = new ArrayList<>();
    TextView wvTitle, dateGrpHeading;
    /**
     * Shared PDF viewer of the detail layout; every PDF branch streams into this one view,
     * replacing what it showed before.
     */
    PDFView pv;
    private Button downloadBtn;
    /**
     * Retrofit client that instantiateItem, getAreaOfInterest and postUserInterest each recreate;
     * getFootnoteResponse uses whichever instance is current, so a page must have been built
     * before page script asks for a footnote.
     */
    RetrofitEasyApi apiService;
    /**
     * One progress dialog shared by detail loads, PDF streaming and loadComplete; it is created in
     * the constructor and only replaced if it is ever null.
     */
    ProgressDialog prDialog ;
    private ImageButton shareBtn;
    boolean SUBMISSION_SUCCESSFUL = false;
    /**
     * Navigation target of the ad chosen last; it lives on the adapter rather than on a page, so
     * each ad page copies it into its image tag before another page overwrites it.
     */
    String adUrl;
    /**
     * Comma-joined interest ids built by postUserInterest and sent to the server.
     */
    String intrest_value="";
    private ImageButton frgShareBtn;
    private TextView tv_PagerfooterTaxmannLink;
    MainActivity mainActivity;
    Uri uri;

    /**
     * Stores the host's detail views; every page writes into these same views, so only one story's
     * detail can be on screen at a time.
     */
    public VerticlePagerAdapter(final Activity mContext, List<AdvertiseResponse> advertiseResponseList, List<Story> stories
            , RelativeLayout detailContentLayout, WebView wv, PDFView pvRef, TextView wvTitle, TextView dateGrpHeading, Button downloadRef, ImageButton frgShareBtn) {
        this.mContext = mContext;
        this.stories = stories;
        this.detailContentLayout = detailContentLayout;
        this.wv=wv;
        this.pv = pvRef;
        this.advertiseResponseList = advertiseResponseList;
        this.wvTitle=wvTitle;
        this.frgShareBtn = frgShareBtn;
        this.downloadBtn = downloadRef;
        this.dateGrpHeading=dateGrpHeading;
        // The inflater comes from the activity so page layouts are inflated with the activity's
        // theme.
        mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // Created once here so later callbacks can show and dismiss the same instance without
        // building a new dialog each time.
        prDialog = new ProgressDialog(this.mContext);
        prDialog.setMessage("loading, please wait...");
    }

    /**
     * Must be called before the pager requests its first page, because instantiateItem
     * dereferences this fragment right away.
     */
    public void setCurrentFragment(FlipViewFragment mCurrentFragment) {
        this.mCurrentFragment = mCurrentFragment;
    }

    @Override
    public int getCount() {
        return stories.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int pos) {
        View view = mLayoutInflater.inflate(R.layout.content_main, container, false);
        View advertise_view = mLayoutInflater.inflate(R.layout.advertise_layout, container, false);
        // Masks off the alpha byte so the color can go into an HTML font tag; for example a
        // resource value of 0xFFC62828 becomes the string "#C62828".
        String colorCode = String.format("#%06X", (0xFFFFFF & mContext.getResources().getColor(R.color.deep_red_color)));

        SimpleDraweeView itemImage = (SimpleDraweeView) view.findViewById(R.id.mainImage);
        ImageView advertise_img = (ImageView) advertise_view.findViewById(R.id.advertise_img);
        TextView buy_now_textview = (TextView) advertise_view.findViewById(R.id.buy_now);
        // Requires setCurrentFragment to have run and the fragment's activity to be a
        // MainActivity, or this line throws.
        mainActivity = (MainActivity) mCurrentFragment.getActivity();
        apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        // Signed-in users trigger an asynchronous interest fetch on every page build; the result
        // arrives later, so this page's ad choice and popup check still see whatever interest held
        // before.
        if (!MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("SkipAccount") && MySharedPrefs.INSTANCE.getUserCredential()!=null)
        getAreaOfInterest(MySharedPrefs.INSTANCE.getUserCredential().getUser_Id().toString());
        buy_now_textview.setVisibility(View.GONE);
        try{
        // An empty image URL shows the placeholder drawable; a null URL throws inside equals, the
        // catch below absorbs it, and the image view stays unset.
        if(stories.get(pos).getImageUrl().equals("")) {
            itemImage.setImageResource(R.drawable.no_image_found);
        } else if(stories.get(pos).getImageUrl()!=null){
            itemImage.setImageURI(Uri.parse(stories.get(pos).getImageUrl()));
        }} catch(NullPointerException  ne){
            ne.printStackTrace();
        }
        TextView textView = (TextView) view.findViewById(R.id.textView);
        TextView heading_tv = (TextView) view.findViewById(R.id.heading_tv);
        TextView date_tv = (TextView) view.findViewById(R.id.date_tv);
        TextView views_tv = (TextView) view.findViewById(R.id.views_tv);

        heading_tv.setText(stories.get(pos).getTitle());
        date_tv.setText(stories.get(pos).getDate());
        // A missing view count hides the count view instead of showing an empty label.
        if(stories.get(pos).getTotalViews()!=null) {
            views_tv.setText(stories.get(pos).getTotalViews());
        } else views_tv.setVisibility(View.GONE);
        //set Text
        if(stories.get(pos).getGroupHeading()!=null) { //used to display the footer of the front pages
           // Group headings containing a fixed domain string, or equal to Article or News ignoring
           // case, add a colored source label after the date; other headings show the plain date,
           // and a null heading keeps the date set above.
           if(stories.get(pos).getGroupHeading().contains("taxmann.com") || stories.get(pos).getGroupHeading().equalsIgnoreCase("Article") ||
                    stories.get(pos).getGroupHeading().equalsIgnoreCase("News")){
               // Keeps only the part before the first slash; for example the heading "News / Tax"
               // yields the label "News".
               String strBuilder = stories.get(pos).getGroupHeading().split("/") [0].trim();
               date_tv.setText(Html.fromHtml(stories.get(pos).getDate()+""+" | "+"<font color='"+colorCode+"'>"+strBuilder+"</font>"));
           } else { //for other than taxmann.com
             date_tv.setText(stories.get(pos).getDate());
           }
        }
        readMore = (TextView) view.findViewById(R.id.readMore);

        // Lets a long short-description scroll inside its own box; setting even an empty click
        // listener makes the view clickable, so taps on the text are consumed here rather than
        // passed to the parent.
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setText(stories.get(pos).getShortDescription());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // What read-more does depends on the stored login type: the three account types open the
        // detail view, SkipAccount gets a login prompt, and any other value does nothing.
        readMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("TaxmannAccount") ||
                        MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("GoogleAccount") ||
                        MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("FacebookAccount")) {
                    ((MainActivity) mContext).getSupportActionBar().hide();
                    ((MainActivity) mContext).bottomBar.setVisibility(View.GONE);
                    // The story's title id is the key used to query the detail content API.
                    String titleId = stories.get(pos).getTitleId();
                    startWebView(titleId);

                } else if (MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("SkipAccount")) {
                    // Guest users are offered a login instead of the story; the dialog's OK and
                    // cancel views are relabelled after show so the same dialog layout serves this
                    // prompt.
                    CustomDialogBox customDialogBox = new CustomDialogBox(mContext, "Message",
                            mContext.getResources()
                                    .getString(R.string.Please_Login_read_this_story));
                    customDialogBox.show();
                    TextView okBtn = (TextView) customDialogBox.findViewById(R.id.tv_ok);
                    okBtn.setText(R.string.login);
                    TextView cancelBtn = (TextView) customDialogBox.findViewById(R.id.tv_cancel);
                    cancelBtn.setText(R.string.Cancel);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the login screen, then wipes the stored login type, skip time,
                            // password and all credentials, and finishes this activity so it
                            // leaves the back stack.
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            customDialogBox.dismiss();
                            MySharedPrefs.INSTANCE.putLoginType(null);
                            MySharedPrefs.INSTANCE.putSkipTime(0);
                            MySharedPrefs.INSTANCE.putUserCredential(null);
                            MySharedPrefs.INSTANCE.putGoogleUserCredential(null);
                            MySharedPrefs.INSTANCE.putPassword(null);
                            mContext.finish();
                        }
                    });
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customDialogBox.dismiss();
                        }
                    });
                }
            }
        });

        // Hides the bars when the story before this one is an advertisement and shows them
        // otherwise; the pager may build neighbouring pages before they appear, so the bars follow
        // the page built last rather than the visible one.
        if (pos > 0 && stories.get(pos - 1).getStoryType() != null && stories.get(pos - 1).getStoryType().equalsIgnoreCase("advertisement")) {
            ((MainActivity) mContext).getSupportActionBar().hide();
            ((MainActivity) mContext).bottomBar.setVisibility(View.GONE);
        } else {
            ((MainActivity) mContext).getSupportActionBar().show();
            ((MainActivity) mContext).bottomBar.setVisibility(View.VISIBLE);
        }
        // With no known interest, positions 12, 24, 36 and so on open the interest popup as they
        // are built; position 0 is excluded, and positions such as 6 or 13 leave a remainder and
        // open nothing.
        if(pos > 0 ) {
            if (interest == null || interest.equalsIgnoreCase("")) {
                int modulus = pos % 12;
                if (modulus == 0) {
                    showDialog();
                }
            }
        }
        // Advertisement stories get the ad layout; every other story, including one with a null
        // type, gets the news card.
        if(stories.get(pos).getStoryType()!=null && stories.get(pos).getStoryType().equalsIgnoreCase("advertisement")) { //advertise layout
            container.addView(advertise_view);
            // The click target is read from the view's tag rather than from adUrl, because by the
            // time of the tap the field may hold another page's ad.
            advertise_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse((String) view.getTag()));
                    mContext.startActivity(intent);
                    ((MainActivity) mContext).getSupportActionBar().hide();
                    ((MainActivity) mContext).bottomBar.setVisibility(View.GONE);
                }
            });
            // With known interests, ads are kept whose interestedIn equals any interest id
            // ignoring case; for interest "1,3" and ads tagged 1, 3 and 5, the first two qualify
            // and nextInt(2) picks one of them. An ad matching several ids is added once per id.
            if (interest != null && !interest.equalsIgnoreCase("")) { //if interest is not null
                String interst_array[] = interest.split(",");
                List<AdvertiseResponse> interestMatchesList = new ArrayList<>();
                if(advertiseResponseList.size()>0)
                {for (int k=0;k<advertiseResponseList.size();k++){

                    for (int j = 0; j < interst_array.length; j++) {
                        if (interst_array[j].equalsIgnoreCase(advertiseResponseList.get(k).getInterestedIn())) {
                            interestMatchesList.add(advertiseResponseList.get(k));
                        }
                    }
                }
                }
                // When no ad matches, nothing is loaded and adUrl keeps the value left by the
                // previous ad page.
                if(interestMatchesList.isEmpty()==false && interestMatchesList.size() > 0){
                int total_advertise_size = interestMatchesList.size();
                Random rand = new Random();
                int advertise_position = rand.nextInt(total_advertise_size);
                String imgUrl = interestMatchesList.get(advertise_position).getImageUrl();
                adUrl = interestMatchesList.get(advertise_position).getNavigateURL();
                Uri uri = Uri.parse(imgUrl);
                Glide.with(mContext)
                        .load(uri)
                        .placeholder(R.drawable.add_loading)
                        .into(advertise_img);
                }
            } else { //if interest is null
                // Without interests, the ad page shows the story's own image and uses its shared
                // URL as the click target; this branch runs only when the ad pool is non-empty.
                if(advertiseResponseList.isEmpty()==false && advertiseResponseList.size() > 0){
                int total_advertise_size = advertiseResponseList.size();
                Random rand = new Random();
                int advertise_position = rand.nextInt(total_advertise_size);
                Uri uri = Uri.parse(stories.get(pos).getImageUrl());
                adUrl = stories.get(pos).getSharedUrl();
                Glide.with(mContext)
                        .load(uri)
                        .placeholder(R.drawable.add_loading)
                        .into(advertise_img);
                }
            }
            // Snapshots the current adUrl into this page's image so its click listener opens this
            // page's ad.
            advertise_img.setTag(adUrl);
            return advertise_view;
        }else  {
            // News cards are added to the container before being returned, as the pager expects
            // from instantiateItem.
            container.addView(view);
            return view;
        }
    }

    /**
     * Fetches a story's detail content by title id and routes it into the PDF viewer or the
     * WebView of the shared detail layout; Retrofit delivers the callbacks on the main thread on
     * Android, so they can touch views directly.
     */
    private void startWebView(final String titleId) {
        RetrofitEasyApi apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        Log.v("titleId", titleId);
        // The request is asynchronous; every view change below happens in the callbacks.
        Call<DetailContent> call = apiService.getFileContent(new TitleId(titleId));
        call.enqueue(new Callback<DetailContent>() {
            @Override
            public void onResponse(Call<DetailContent> call, final Response<DetailContent> response) {

                int statusCode = response.code();
                final DetailContent detailContent = response.body();
                // Dismissed before anything is parsed, so a dialog left open by an earlier load
                // closes whatever this response holds.
                prDialog.dismiss();
                Utils.log("Get detail status code: ",""+statusCode);
                if (detailContent != null) {
                    Log.v("VerticalPager","share clicked of pager"+detailContent.getSharedUrl());

                    // The fragment's share button is shown only when the content has a shared URL;
                    // its listener captures this response's content, so sharing always uses the
                    // story opened last.
                    if(detailContent.getSharedUrl()  == null) {
                        frgShareBtn.setVisibility(View.GONE);
                    } else {
                        Utils.log("Get detail status code: ",""+detailContent.getSharedUrl());
                        frgShareBtn.setVisibility(View.VISIBLE);
                        frgShareBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onShareClick(view,detailContent);
                            }
                        });
                    }


                    String colorCode = String.format("#%06X", (0xFFFFFF & mContext.getResources().getColor(R.color.deep_red_color)));
                    // The file type picks the viewer: PDF goes to the PDF viewer, HTML and XML to
                    // the WebView; any other non-null type only shows the layout, and a null type
                    // shows a retry toast.
                    if (detailContent != null && detailContent.getFileType() != null) {
                        switch (detailContent.getFileType()) {
                            case "PDF":
                                // PDF mode: download button and PDF viewer visible, WebView gone,
                                // title and date invisible but still occupying their space.
                                downloadBtn.setVisibility(View.VISIBLE);
                                pv.setVisibility(View.VISIBLE);
                                wv.setVisibility(View.GONE);
                                wvTitle.setVisibility(View.INVISIBLE);
                                dateGrpHeading.setVisibility(View.INVISIBLE);
                                pv.fromFile(null).load();
                                // Shows the shared dialog again; it is closed by loadComplete when
                                // rendering ends or by the catch below when the stream cannot be
                                // opened.
                                if (prDialog != null) {
                                    prDialog.show();
                                } else {
                                    prDialog = ProgressDialog.show(mContext, null, "loading, please wait...");
                                }
                                String url = detailContent.getDetailContent();
                                if(url.contains("http://")) {
                                    url="https"+"://"+url.substring(7);
                                }
                                Log.v("url",url);
                                final String doc = url;
                                // The stream is opened on a worker thread because Android rejects
                                // network I/O on the main thread; the open stream is then handed
                                // back to the UI thread through post, where the PDF viewer loads
                                // it and reports to loadComplete.
                                new Thread(new Runnable() {
                                    public void run(){
                                        try{
                                            final InputStream input = new URL(doc).openStream();
                                            pv.post(new Runnable() {
                                                public void run() {
                                                    pv.fromStream(input).enableAnnotationRendering(true)
                                                            .onLoad(VerticlePagerAdapter.this).load();
                                                }
                                            });
                                        }catch(IOException e){
                                            e.printStackTrace();
                                            prDialog.dismiss();
                                        }
                                    }
                                }).start();

                                // Registers the completion receiver with the activity so a toast
                                // appears when a download finishes.
                                IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                                mContext.registerReceiver(downloadReceiver, intentFilter);
                                // The download uses the URL exactly as the response gave it,
                                // without the https rewrite, and DownloadManager shows its own
                                // progress notification.
                                downloadBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                                            DownloadManager.Request request = new DownloadManager.Request(
                                                    Uri.parse(detailContent.getDetailContent())
                                            );
                                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                            manager.enqueue(request);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                //load PDF
                                detailContentLayout.setVisibility(View.VISIBLE);
                                break;
                            // HTML and XML content share the WebView path.
                            case "HTML" :
                            case "XML" :
                                downloadBtn.setVisibility(View.GONE);
                                pv.setVisibility(View.GONE);
                                wv.setVisibility(View.VISIBLE);
                                wvTitle.setVisibility(View.VISIBLE);
                                dateGrpHeading.setVisibility(View.VISIBLE);
                                detailContentLayout.setVisibility(View.VISIBLE);
                                wvTitle.setText(detailContent.getTitle());
                                // This value is only logged; the page is rendered from the content
                                // string itself.
                                String urlHtml = detailContent.getDetailContent();
                                // Exposes WebviewJavaScriptInterface to page script under a fixed
                                // name, so script in the content can call ShowFootNote and
                                // loadLinkData; JavaScript has to be enabled for those calls to
                                // run.
                                wv.addJavascriptInterface(new WebviewJavaScriptInterface(), "taxmann");
                                wv.getSettings().setJavaScriptEnabled(true);
                                wv.getSettings().setDomStorageEnabled(true);
                                wv.getSettings().setLoadsImagesAutomatically(true);
                                wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                wv.getSettings().setDisplayZoomControls(false);
                                wv.setVerticalScrollBarEnabled(true);
                                wv.setHorizontalScrollBarEnabled(true);
                                // Raises the WebView above its siblings in the detail layout so
                                // the PDF viewer cannot cover it.
                                wv.bringToFront();
                                // Remote WebView debugging is turned on only for debuggable builds
                                // and only from API 19, where the static method exists.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                                        && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                                    wv.setWebContentsDebuggingEnabled(true);
                                }
                                Log.v("fragment url",urlHtml);
                                // With a null base URL, the detail content string is rendered as
                                // the page's own HTML markup, decoded as UTF-8.
                                wv.loadDataWithBaseURL(null, (detailContent.getDetailContent()) , "text/html", "UTF-8",null);
                                // This client keeps its own dialog field, which shadows the
                                // adapter's, so WebView page loads never touch the shared
                                // prDialog.
                                wv.setWebViewClient(new WebViewClient() {
                                    ProgressDialog prDialog;
                                    @Override
                                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                        if(prDialog!=null) {
                                            prDialog.show();
                                        } else {
                                            prDialog=ProgressDialog.show(mContext,null, "loading, please wait...");
                                        }
                                        super.onPageStarted(view, url, favicon);
                                    }
                                    @Override
                                    public void onPageFinished(WebView view, String url){
                                        try {
                                            prDialog.dismiss();
                                            super.onPageFinished(view, url);
                                        }catch (Exception ce){
                                            ce.printStackTrace();
                                        }
                                        }

                                    @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            if(!Utils.haveNetworkConnection(mContext)){
                                                view.loadUrl(url);
                                                Toast.makeText(FacebookSdk.getApplicationContext(),"No internet connection!",
                                                        Toast.LENGTH_SHORT).show();
                                                return true;
                                            } else {
                                                return super.shouldOverrideUrlLoading(view, url);
                                            }
                                        }

                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view,
                                                                            WebResourceRequest request) {
                                        if(!Utils.haveNetworkConnection(mContext)){
                                            Toast.makeText(FacebookSdk.getApplicationContext(),"No internet connection!",
                                                    Toast.LENGTH_SHORT).show();
                                            return true;
                                        } else {
                                            return super.shouldOverrideUrlLoading(view, request);
                                        }

                                    }

                                    @Override
                                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                    }
                                    @Override
                                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                    }

                                    @Override
                                    public void onReceivedHttpError(
                                            WebView view, WebResourceRequest request, WebResourceResponse errorRes) {
                                        Log.v("finish","error");
                                    }
                                });
                                Utils.log(detailContent.getLastUpdated(), "| " + detailContent.getGroupHeading());
                                // Whichever branch runs, the date line shows the last-updated
                                // value; with a null heading it keeps the text it had before.
                                if (detailContent.getGroupHeading() != null) {
                                    if (detailContent.getGroupHeading().contains("article") || detailContent.getGroupHeading().contains("Article")) {
                                        dateGrpHeading.setText(detailContent.getLastUpdated());
                                    } else {
                                        dateGrpHeading.setText(detailContent.getLastUpdated());
                                    }
                                }
                                break;
                            default:
                                // Unknown file types reveal the layout without reconfiguring its
                                // views, so it shows whatever the previous detail left there.
                                detailContentLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(mContext, "try again later", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<DetailContent> call, Throwable t) {
                Log.e("Error", t.toString());
                prDialog.dismiss();
            }
        });
    }

    /**
     * Shows a centered toast for each download-complete broadcast it receives; the PDF branches
     * register it every time a PDF is opened.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast toast = Toast.makeText(mContext, "Download Complete", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    };

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    /**
     * Methods here are called by script running in the WebView, on the WebView's background bridge
     * thread rather than the main thread.
     */
    public class WebviewJavaScriptInterface {
        @JavascriptInterface
        public void ShowFootNote(String FootNote_Id, String FootNote_Type) {
            getFootnoteResponse(FootNote_Id, FootNote_Type);
        }
        @JavascriptInterface
        public void loadLinkData(final String Id){
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(Id.contains("http://") || Id.contains("https://")){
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
                        String url = Id;
                        if(url.contains("http://")) {
                            url="https"+"://"+url.substring(7);
                        }
                        Log.v("url",url);
                        final String doc = url;
                        new Thread(new Runnable() {
                            public void run(){
                                try{
                                    final InputStream input = new URL(doc).openStream();
                                    pv.post(new Runnable() {
                                        public void run() {
                                            pv.fromStream(input).enableAnnotationRendering(true)
                                                    .onLoad(VerticlePagerAdapter.this).load();
                                        }
                                    });
                                }catch(IOException e){
                                    e.printStackTrace();
                                    prDialog.dismiss();
                                }
                            }
                        }).start();

                        // The receiver is registered again for each link opened, just as in the
                        // PDF branches of the detail loaders.
                        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                        mContext.registerReceiver(downloadReceiver, intentFilter);
                        downloadBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                                    // The download uses the id exactly as the script passed it,
                                    // without the https rewrite.
                                    DownloadManager.Request request = new DownloadManager.Request(
                                            Uri.parse(Id)
                                    );
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                    manager.enqueue(request);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        //load PDF
                        detailContentLayout.setVisibility(View.VISIBLE);
                    }else{
                        loadLink(Id);
                    }
                }
            });
        }
    }

    /**
     * Shows footnote HTML in a bottom sheet; the apply view closes it, and so does a touch
     * outside.
     */
    public void showFootNotePopup(String footnote) {
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        View view = mContext.getLayoutInflater().inflate(R.layout.footnote_popup_layout, null);
        dialog.setContentView(view);
        TextView applyBtn = (TextView) view.findViewById(R.id.apply_btn);
        TextView footNoteTxtview = (TextView) view.findViewById(R.id.txt_learn);
        footNoteTxtview.setText(Html.fromHtml(footnote));
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // setContentView must come first, because the bottom sheet container is the parent of the
        // inflated content only after it.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());

        // Clears the sheet container's background so only the inflated layout's own background
        // shows through.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /*--This method is used to implements sharing mechanism--*/
    public void onShareClick(View v, DetailContent detailContent) {
        // The text is title, newline, shared URL, a fixed suffix, then the Spanned from fromHtml;
        // concatenating a Spanned into a String keeps only the anchor's visible text, not its
        // link.
        String shareText = detailContent.getTitle() + "\n" + detailContent.getSharedUrl() +
                " via Taxmann.com \n" + Html.fromHtml("<a href=\"https://play.google.com/store/search?q=taxmann\">Play Store</a>");
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT,shareText);
        shareIntent.setType("text/plain");
        // The chooser lets the user pick any app that accepts plain text.
        Intent chooser = Intent.createChooser(shareIntent, "Share with ");
        mContext.startActivity(chooser);
    }

    @Override
    public void loadComplete(int nbPages) {
        prDialog.dismiss();
    }

    /**
     * isShown is true only when the layout and all of its ancestors are visible and it is attached
     * to a window.
     */
    public boolean isPDFHTMLViewVisible() {
        return detailContentLayout.isShown();
    }

    /**
     * Closes the detail layout and restores the action bar and bottom bar that read-more hid.
     */
    public void hidePDFHTMLView() {
        detailContentLayout.setVisibility(View.GONE);
        ((MainActivity) mContext).getSupportActionBar().show();
        ((MainActivity) mContext).bottomBar.setVisibility(View.VISIBLE);
    }
    /**
     * Loads linked content by id through the same detail API as startWebView, for ids page script
     * passes without a URL scheme. Unlike startWebView it shows the dialog before the request,
     * toasts "Not available" on an empty body, installs a default WebChromeClient, and does not
     * bring the WebView to the front.
     */
    private void loadLink(final String j_id){
        // Shown before the request and dismissed in whichever callback runs.
        prDialog.show();
        final RetrofitEasyApi apiS = ApiClient.getClient().create(RetrofitEasyApi.class);
        final Call<DetailContent> call = apiS.getFileContent(new TitleId(j_id));
        call.enqueue(new Callback<DetailContent>() {
            @Override
            public void onResponse(Call<DetailContent> call, final Response<DetailContent> response) {
                int statusCode = response.code();
                final DetailContent detailContent = response.body();
                prDialog.dismiss();
                if (detailContent != null) {
                    Utils.log("Get detail status code: ", "" + statusCode);
                    Log.v("VerticalPager", "share clicked of pager" + detailContent.getSharedUrl());
                }
                // A null body stops here after the toast, because the type switch below also
                // requires non-null content.
                if (detailContent != null) {
                    if (detailContent.getSharedUrl() == null) {
                        frgShareBtn.setVisibility(View.GONE);
                    } else {
                        Utils.log("Get detail status code: ", "" + detailContent.getSharedUrl());
                        frgShareBtn.setVisibility(View.VISIBLE);
                        frgShareBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onShareClick(view, detailContent);
                            }
                        });
                    }
                } else
                    Toast.makeText(mContext, "Not available", Toast.LENGTH_SHORT).show();

                String colorCode = String.format("#%06X", (0xFFFFFF & mContext.getResources().getColor(R.color.deep_red_color)));
                if (detailContent != null && detailContent.getFileType() != null) {
                    switch (detailContent.getFileType()) {
                        case "PDF":
                            downloadBtn.setVisibility(View.VISIBLE);
                            pv.setVisibility(View.VISIBLE);
                            wv.setVisibility(View.GONE);
                            wvTitle.setVisibility(View.INVISIBLE);
                            dateGrpHeading.setVisibility(View.INVISIBLE);
                            // From here the PDF path matches startWebView: reveal the PDF viewer,
                            // stream the https URL on a worker thread, and wire the download
                            // button to the unmodified URL.
                            pv.fromFile(null).load();
                            if (prDialog != null) {
                                prDialog.show();
                            } else {
                                prDialog = ProgressDialog.show(mContext, null, "loading, please wait...");
                            }
                            String url = detailContent.getDetailContent();
                            if (url.contains("http://")) {
                                url = "https" + "://" + url.substring(7);
                            }
                            Log.v("url", url);
                            final String doc = url;
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        final InputStream input = new URL(doc).openStream();
                                        pv.post(new Runnable() {
                                            public void run() {
                                                pv.fromStream(input).enableAnnotationRendering(true)
                                                        .onLoad(VerticlePagerAdapter.this).load();
                                            }
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        prDialog.dismiss();
                                    }
                                }
                            }).start();

                            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                            mContext.registerReceiver(downloadReceiver, intentFilter);
                            downloadBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                                        DownloadManager.Request request = new DownloadManager.Request(
                                                Uri.parse(detailContent.getDetailContent())
                                        );
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                        manager.enqueue(request);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            //load PDF
                            detailContentLayout.setVisibility(View.VISIBLE);
                            break;
                        case "HTML":
                        case "XML":
                            downloadBtn.setVisibility(View.GONE);
                            pv.setVisibility(View.GONE);
                            wv.setVisibility(View.VISIBLE);
                            wvTitle.setVisibility(View.VISIBLE);
                            dateGrpHeading.setVisibility(View.VISIBLE);
                            detailContentLayout.setVisibility(View.VISIBLE);
                            wvTitle.setText(detailContent.getTitle());
                            String urlHtml = detailContent.getDetailContent();
                            wv.addJavascriptInterface(new WebviewJavaScriptInterface(), "taxmann");
                            // A WebChromeClient must be set for the WebView to show JavaScript
                            // alert dialogs; this default one handles them with the platform's
                            // standard behavior.
                            wv.setWebChromeClient(new WebChromeClient());
                            wv.getSettings().setJavaScriptEnabled(true);
                            wv.getSettings().setDomStorageEnabled(true);
                            wv.getSettings().setLoadsImagesAutomatically(true);
                            wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            wv.getSettings().setDisplayZoomControls(false);
                            wv.setVerticalScrollBarEnabled(true);
                            wv.setHorizontalScrollBarEnabled(true);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                                    && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                                wv.setWebContentsDebuggingEnabled(true);
                            }
                            Log.v("fragment url", urlHtml);
                            wv.loadDataWithBaseURL(null, (detailContent.getDetailContent()), "text/html", "UTF-8", null);
                            // Again a separate dialog field shadows the shared one, so page starts
                            // and finishes here manage their own dialog.
                            wv.setWebViewClient(new WebViewClient() {
                                ProgressDialog prDialog;
                                @Override
                                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                    if (prDialog != null) {
                                        prDialog.show();
                                    } else {
                                        prDialog = ProgressDialog.show(mContext, null, "loading, please wait...");
                                    }
                                    super.onPageStarted(view, url, favicon);
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    try {
                                        prDialog.dismiss();
                                        super.onPageFinished(view, url);
                                    }catch (Exception ce){
                                        ce.printStackTrace();
                                    }
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if(!Utils.haveNetworkConnection(mContext)){
                                        Toast.makeText(FacebookSdk.getApplicationContext(),"No internet connection!",
                                                Toast.LENGTH_SHORT).show();
                                        return true;
                                    } else {
                                        return super.shouldOverrideUrlLoading(view, url);
                                    }
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view,
                                                                        WebResourceRequest request) {
                                    // On newer platforms, offline navigation is refused with a
                                    // toast; online the WebView follows the link.
                                    if(!Utils.haveNetworkConnection(mContext)){
                                        Toast.makeText(FacebookSdk.getApplicationContext(),"No internet connection!",
                                                Toast.LENGTH_SHORT).show();
                                        return true;
                                    } else {
                                        return super.shouldOverrideUrlLoading(view, request);
                                    }
                                }

                                @Override
                                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                                }
                                @Override
                                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                                }
                                @Override
                                public void onReceivedHttpError(
                                        WebView view, WebResourceRequest request, WebResourceResponse errorRes) {
                                    Log.v("finish","error");
                                }
                            });
                            Utils.log(detailContent.getLastUpdated(), "| " + detailContent.getGroupHeading());
                            // The date line always receives the last-updated value when a heading
                            // exists, whichever branch is taken.
                            if (detailContent.getGroupHeading() != null) {
                                if (detailContent.getGroupHeading().contains("article") || detailContent.getGroupHeading().contains("Article")) {
                                    dateGrpHeading.setText(detailContent.getLastUpdated());
                                } else {
                                    dateGrpHeading.setText(detailContent.getLastUpdated());
                                }
                            }
                            break;
                        default:
                            // Unknown types only reveal the layout, leaving its views as the last
                            // load set them.
                            detailContentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFailure(Call<DetailContent> call, Throwable t) {
                Log.e("Error", t.toString());
                prDialog.dismiss();
            }
        });
    }

    /**
     * Uses the apiService field, so it needs a page to have been built first. A response code of
     * "0" shows nothing; any other code wraps the content, so "<b>Note</b>" becomes
     * "<html><b>Note</b></html>" before Html.fromHtml renders it. Failures only toast.
     */
    public void getFootnoteResponse(final String footNoteId, final String footNoteType) {
        apiService.getFootnoteResponse(footNoteId, footNoteType).enqueue(new Callback<FootnoteResponse>() {
            @Override
            public void onResponse(Call<FootnoteResponse> call, Response<FootnoteResponse> response) {
                int statusCode = response.code();

                footnoteResponse = response.body();
                if (footnoteResponse != null && !footnoteResponse.getResponseCode().equalsIgnoreCase("0")) {
                    String content = "<html>"+ footnoteResponse.getContent() + "</html>";
                    showFootNotePopup(content);
                }

            }

            @Override
            public void onFailure(Call<FootnoteResponse> call, Throwable t) {
                Toast.makeText(mContext, "failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //method to take screenshot
    private void takeScreenshot() {
        // The file name is the Date's default string form with ".jpg" appended, written to the
        // root of external storage.
        Date now = new Date();
        android.text.format.DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // image naming and path to include sd card
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";

            // create bitmap screen capture
            View v1 = mContext.getWindow().getDecorView().getRootView();
            // The drawing cache is enabled only for the capture; createBitmap copies it first,
            // because disabling the cache afterwards discards the cached bitmap.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            // Quality 100 is the highest JPEG quality the compressor accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    private void openScreenshot(File imageFile) {
        // Builds a view intent for the given file with a file URI and an image wildcard type.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
    }
    /**
     * Replaces apiService and stores the server's comma-separated interest ids, for example "1,3",
     * in interest; a null body leaves the previous value, and a failure only shows a toast through
     * the Facebook SDK's application context.
     */
    public void getAreaOfInterest(final String user_id){
        apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        apiService.getAreaOfInterest(user_id).enqueue(new Callback<GetAreaOfInterest>() {
            @Override
            public void onResponse(Call<GetAreaOfInterest> call, Response<GetAreaOfInterest> response) {
                int statusCode = response.code();
                GetAreaOfInterest interestResponse = response.body();
                if(interestResponse!=null) {
                    interest = interestResponse.getInterest();
                }

            }

            @Override
            public void onFailure(Call<GetAreaOfInterest> call, Throwable t) {
                Toast.makeText(FacebookSdk.getApplicationContext(), "failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Joins the chosen ids with commas and posts them for the user: ["1","9"] builds "1,9," and
     * the trailing comma is cut to give "1,9"; an empty list leaves an empty string.
     */
    public void postUserInterest(final Dialog dialog, final TextView submitBtn, final String user_id) {
        apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        intrest_value = "";
        if(user_intrest_list!=null) {
            for (String s : user_intrest_list) {
                 intrest_value = intrest_value + s + ",";
            }
        }
        if(intrest_value.endsWith(",")) {
            intrest_value = intrest_value.substring(0, intrest_value.length() - 1);
        }
            UserInterest userInterest = new UserInterest(user_id, intrest_value);
            apiService.postUserInterest(userInterest).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    int statusCode = response.code();
                    GeneralResponse generalResponse = response.body();
                    // Only response code 1 counts as success: the local selection is cleared and
                    // submit hidden before the dialog closes. Any other code leaves the dialog
                    // open with the selections intact, and a success does not update interest,
                    // which only getAreaOfInterest sets.
                    if (generalResponse != null && generalResponse.getResponseCode() == 1) {
                        intrest_value = "";
                        submitBtn.setVisibility(View.GONE);
                        user_intrest_list.clear();
                        Toast.makeText(mContext, generalResponse.getResponseMessage(), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    dialog.dismiss();
                    Toast.makeText(FacebookSdk.getApplicationContext(), "failed", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
    }

    /**
     * Following state of the ten popup buttons for the popup now open; submit reads them to
     * require at least one choice.
     */
    boolean isTap1 = false;
    boolean isTap2 = false;
    boolean isTap3 = false;
    boolean isTap4 = false;
    boolean isTap5 = false;
    boolean isTap6 = false;
    boolean isTap7 = false;
    boolean isTap8 = false;
    boolean isTap9 = false;
    boolean isTap10 = false;
    int temp = -1;
    int POS = 0;
    /**
     * Server-provided interest ids; it starts empty, so the twelve-page popup cadence applies
     * until a fetch stores a non-empty value.
     */
    String interest = "";

    /*--This method displays popup to the user ask to gather his interest--*/
    public void showDialog() {
        // Every button of a new popup shows Follow, so no interest starts selected.
        isTap1 = isTap2 = isTap3 = isTap4 = isTap5 = isTap6 = isTap7 = isTap8 = isTap9 = isTap10 = false;
        // Drops ids left from an earlier popup, such as after a failed post, so only this popup's
        // choices are sent.
        user_intrest_list.clear();
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.intrest_popup_layout);
        Window window = dialog.getWindow();
        // Full screen width with wrapped height, on a transparent window so the layout's own
        // rounded background shows.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // When the fragment's Check_popUP flag is set, the popup closes right after it was shown.
        if(mCurrentFragment.Check_popUP==true) {
            dialog.dismiss();
        }
        // Outside taps are ignored, so the popup closes only through skip, cancel, a successful
        // submit or a failed request.
        dialog.setCanceledOnTouchOutside(false);
        final TextView follow1 = (TextView) dialog.findViewById(R.id.follow_1);
        final TextView follow2 = (TextView) dialog.findViewById(R.id.follow_2);
        final TextView follow3 = (TextView) dialog.findViewById(R.id.follow_3);
        final TextView follow4 = (TextView) dialog.findViewById(R.id.follow_4);
        final TextView follow5 = (TextView) dialog.findViewById(R.id.follow_5);
        final TextView follow6 = (TextView) dialog.findViewById(R.id.follow_6);
        final TextView follow7 = (TextView) dialog.findViewById(R.id.follow_7);
        final TextView follow8 = (TextView) dialog.findViewById(R.id.follow_8);
        final TextView follow9 = (TextView) dialog.findViewById(R.id.follow_9);
        final TextView follow10 = (TextView) dialog.findViewById(R.id.follow_10);
        final TextView submitBtn = (TextView) dialog.findViewById(R.id.submitbtn);
        final TextView skipBtn = (TextView) dialog.findViewById(R.id.skip);
        final ImageView cancelDialogBtn = (ImageView) dialog.findViewById(R.id.cancel_dialog);

        skipBtn.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           dialog.dismiss();
                                       }
                                   }
        );
        cancelDialogBtn.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   dialog.dismiss();
                                               }
                                           }
        );
        // Each follow button toggles: the first tap marks it Following and adds its id, a second
        // tap reverts it and removes the id by value. Ids mostly equal the button number, except
        // that follow2 sends "9" and follow9 sends "2".
        follow1.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                if (isTap1 == false) {
                    follow1.setText("Following");
                    user_intrest_list.add("1");
                    follow1.setTextColor(ContextCompat.getColor(mContext,R.color.follow_text));
                    follow1.setBackgroundResource(R.drawable.follow_blanck);
                    isTap1 = true;
                } else {
                    follow1.setText("Follow");
                    follow1.setTextColor(ContextCompat.getColor(mContext,R.color.white_color));
                    follow1.setBackgroundResource(R.drawable.follow_fill);
                    user_intrest_list.remove("1");
                    isTap1 = false;
                }
            }
        });
        // This button's id is "9", not "2".
        follow2.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                if (isTap2 == false) {
                    follow2.setText("Following");
                    follow2.setTextColor(ContextCompat.getColor(mContext,R.color.follow_text));
                    follow2.setBackgroundResource(R.drawable.follow_blanck);
                    user_intrest_list.add("9");
                    isTap2= true;
                } else {
                    follow2.setText("Follow");
                    follow2.setTextColor(ContextCompat.getColor(mContext,R.color.white_color));
                    follow2.setBackgroundResource(R.drawable.follow_fill);
                    user_intrest_list.remove("9");
                    isTap2 = false;
                }
            }
        });
        follow3.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                            if (isTap3 == false) {
                                follow3.setText("Following");
                                follow3.setTextColor(ContextCompat.getColor(mContext,R.color.follow_text));
                                follow3.setBackgroundResource(R.drawable.follow_blanck);
                                user_intrest_list.add("3");
                                isTap3= true;
                            } else {
                                follow3.setText("Follow");
                                follow3.setTextColor(ContextCompat.getColor(mContext,R.color.white_color));
                                follow3.setBackgroundResource(R.drawable.follow_fill);
                                user_intrest_list.remove("3");
                                isTap3 = false;
                            }
            }
        });
        follow4.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                if (isTap4 == false) {
                    follow4.setText("Following");
                    follow4.setTextColor(ContextCompat.getColor(mContext,R.color.follow_text));
                    follow4.setBackgroundResource(R.drawable.follow_blanck);
                    user_intrest_list.add("4");
                    isTap4= true;
                } else {
                    follow4.setText("Follow");
                    follow4.setTextColor(ContextCompat.getColor(mContext,R.color.white_color));
                    follow4.setBackgroundResource(R.drawable.follow_fill);
                    user_intrest_list.remove("4");
                    isTap4 = false;
                }
            }
        });
        follow5.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                if (isTap5 == false) {
                    follow5.setText("Following");
                    follow5.setTextColor(ContextCompat.getColor(mContext,R.color.follow_text));
                    follow5.setBackgroundResource(R.drawable.follow_blanck);
                    user_intrest_list.add("5");
                    isTap5= true;
                } else {
                    follow5.setText("Follow");
                    follow5.setTextColor(ContextCompat.getColor(mContext,R.color.white_color));
                    follow5.setBackgroundResource(R.drawable.follow_fill);
                    user_intrest_list.remove("5");
                    isTap5 = false;
                }
            }
        });
        follow6.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                            if (isTap6 == false) {
                                follow6.setText("Following");
                                follow6.setTextColor(ContextCompat.getColor(mContext,R.color.follow_text));
                                follow6.setBackgroundResource(R.drawable.follow_blanck);
                                user_intrest_list.add("6");
                                isTap6= true;
                            } else {
                                follow6.setText("Follow");
                                follow6.setTextColor(ContextCompat.getColor(mContext,R.color.white_color));
                                follow6.setBackgroundResource(R.drawable.follow_fill);
                                user_intrest_list.remove("6");
                                isTap6 = false;
                            }
            }
        });
        follow7.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                if (isTap7 == false) {
                    follow7.setText("Following");
                    follow7.setTextColor(ContextCompat.getColor(mContext,R.color.follow_text));
                    follow7.setBackgroundResource(R.drawable.follow_blanck);
                    user_intrest_list.add("7");
                    isTap7= true;
                } else {
                    follow7.setText("Follow");
                    follow7.setTextColor(ContextCompat.getColor(mContext,R.color.white_color));
                    follow7.setBackgroundResource(R.drawable.follow_fill);
                    user_intrest_list.remove("7");
                    isTap7 = false;
                }
            }
        });
        follow8.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                if (isTap8 == false) {
                    follow8.setText("Following");
                    follow8.setTextColor(ContextCompat.getColor(mContext,R.color.follow_text));
                    follow8.setBackgroundResource(R.drawable.follow_blanck);
                    user_intrest_list.add("8");
                    isTap8= true;
                } else {
                    follow8.setText("Follow");
                    follow8.setTextColor(ContextCompat.getColor(mContext,R.color.white_color));
                    follow8.setBackgroundResource(R.drawable.follow_fill);
                    user_intrest_list.remove("8");
                    isTap8 = false;
                }
            }
        });
        // This button's id is "2", not "9".
        follow9.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                if (isTap9 == false) {
                    follow9.setText("Following");
                    follow9.setTextColor(ContextCompat.getColor(mContext,R.color.follow_text));
                    follow9.setBackgroundResource(R.drawable.follow_blanck);
                    user_intrest_list.add("2");
                    isTap9= true;
                } else {
                    follow9.setText("Follow");
                    follow9.setTextColor(ContextCompat.getColor(mContext,R.color.white_color));
                    follow9.setBackgroundResource(R.drawable.follow_fill);
                    user_intrest_list.remove("2");
                    isTap9 = false;
                }
            }
        });
        // The id "10" is removed by value as a whole string, so it never collides with "1".
        follow10.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                if (isTap10 == false) {
                    follow10.setText("Following");
                    follow10.setTextColor(ContextCompat.getColor(mContext,R.color.follow_text));
                    follow10.setBackgroundResource(R.drawable.follow_blanck);
                    user_intrest_list.add("10");
                    isTap10= true;
                } else {
                    follow10.setText("Follow");
                    follow10.setTextColor(ContextCompat.getColor(mContext,R.color.white_color));
                    follow10.setBackgroundResource(R.drawable.follow_fill);
                    user_intrest_list.remove("10");
                    isTap10 = false;
                }
            }
        });
        // Guests get the same login prompt as read-more; users with stored credentials must choose
        // at least one category before posting; anyone else only sees a toast.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("SkipAccount")) {
                    CustomDialogBox customDialogBox = new CustomDialogBox(mContext, "Message",
                            mContext.getResources()
                                    .getString(R.string.Please_Login_read_this_story));
                    customDialogBox.show();
                    TextView okBtn = (TextView) customDialogBox.findViewById(R.id.tv_ok);
                    okBtn.setText(R.string.login);
                    TextView cancelBtn = (TextView) customDialogBox.findViewById(R.id.tv_cancel);
                    cancelBtn.setText(R.string.Cancel);
                    okBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            customDialogBox.dismiss();
                            MySharedPrefs.INSTANCE.putLoginType(null);
                            MySharedPrefs.INSTANCE.putSkipTime(0);
                            MySharedPrefs.INSTANCE.putUserCredential(null);
                            MySharedPrefs.INSTANCE.putGoogleUserCredential(null);
                            MySharedPrefs.INSTANCE.putPassword(null);
                            mContext.finish();
                        }
                    });
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customDialogBox.dismiss();
                        }
                    });

                } else if(MySharedPrefs.INSTANCE.getUserCredential()!=null) {

                    // All ten flags false means nothing was chosen, so a toast appears and no
                    // request is sent; for example toggling one button twice leaves its flag false
                    // again.
                    if (isTap1 == false && isTap2 == false && isTap3 == false && isTap4 == false
                            && isTap5 == false && isTap6 == false && isTap7 == false
                            && isTap8 == false && isTap9 == false && isTap10 == false)
                        Toast.makeText(mContext, "Please select atleast one category", Toast.LENGTH_SHORT).show();
                    else
                    postUserInterest(dialog, submitBtn, MySharedPrefs.INSTANCE.getUserCredential().getUser_Id().toString());

                }else {
                    Toast.makeText(mContext, "No Subscription yet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
