/*
 * A RecyclerView adapter lists search records, and tapping a row can open a record's full content
 * in a dialog. The tap checks the stored login type; only a TaxmannAccount login goes on to a
 * token request with the stored email and password, and the other logins are offered a login or
 * subscribe dialog instead. A successful token leads to a secure-content request, whose result
 * shows as HTML in a WebView or as a PDF streamed into a PDFView. Page script reaches the adapter
 * through an interface named "taxmann" to open footnotes in a bottom sheet or follow links. Links
 * go to the PDF view or to a new content request. The content fields, the view fields and the
 * progress dialog are overwritten by each request, so the link and PDF handlers always act on the
 * most recently built dialog.
 */
package iboss.evsabex.taxmann.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsabex.taxmann.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import iboss.evsabex.taxmann.controller.LoginActivity;
import iboss.evsabex.taxmann.controller.MainActivity;
import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.DetailContent;
import iboss.evsabex.taxmann.model.FootnoteResponse;
import iboss.evsabex.taxmann.model.SearchRecord;
import iboss.evsabex.taxmann.model.TokenRequest;
import iboss.evsabex.taxmann.model.TokenResponse;
import iboss.evsabex.taxmann.preference.MySharedPrefs;
import iboss.evsabex.taxmann.utils.Constants;
import iboss.evsabex.taxmann.utils.CustomDialogBox;
import iboss.evsabex.taxmann.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing OnLoadCompleteListener lets the adapter pass itself to PDFView.onLoad, so
 * loadComplete can close the progress dialog when a PDF finishes loading.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements OnLoadCompleteListener
{

    /**
     * Kept as passed in, not copied. A null list is treated as empty by getItemCount and
     * onBindViewHolder.
     */
    private List<SearchRecord> moviesList;
    /**
     * This must be an Activity and not a plain Context, because the code calls finish,
     * runOnUiThread and getLayoutInflater on it.
     */
    private Activity mContext;
    /**
     * Built once per adapter from the shared Retrofit client and used for the token, content and
     * footnote requests.
     */
    private RetrofitEasyApi apiService;
    /**
     * Set by the last detail request. loadLinkData reads it to choose the date text.
     */
    DetailContent detailContent;
    /**
     * Set by the last token request, null when its body was empty. A successful one's message is
     * the token, which is also stored; loadLinkData reuses the stored token for follow-up requests.
     */
    TokenResponse tokenResponse;
    /**
     * These view fields are reassigned each time showSecureContent builds a content dialog.
     * loadLinkData and loadPdf read them later, so they point into the latest dialog only.
     */
    TextView wvTitle, dateGrpHeading;
    MainActivity mainActivity;
    /**
     * Holds the body of the latest footnote response, or null when that body was empty.
     */
    FootnoteResponse footnoteResponse;
    PDFView pv;
    WebView wv;
    Button downloadBtn;
    RelativeLayout detailContentLay;
    /**
     * One progress dialog is shared by content loading and PDF loading. Building a content dialog
     * replaces it with a new, unshown instance. From then on, back, close, loadComplete and the
     * loadPdf failure path all dismiss that newer one.
     */
    ProgressDialog prDialog;

    public SearchAdapter(Activity mContext, List<SearchRecord> moviesList) {
        this.moviesList = moviesList;
        this.mContext = mContext;
        apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches the holder's view
     * itself.
     */
    @Override
    public SearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_list_row, parent, false);

        return new SearchAdapter.MyViewHolder(itemView);
    }


    /**
     * Both visibility branches are set explicitly because holders are reused: a row whose subtitle
     * or content is null hides that view, and one that has text shows it again. A null list or
     * null record leaves the holder as it is.
     */
    @Override
    public void onBindViewHolder(final SearchAdapter.MyViewHolder holder, int position) {

        if(moviesList!=null && moviesList.get(position)!=null) {

            SearchRecord list = moviesList.get(position);
            holder.title.setText(list.getTitle());
            if (list.getSubtitles() == null) {
                holder.subTitle.setVisibility(View.GONE);
            } else {
                holder.subTitle.setVisibility(View.VISIBLE);
                holder.subTitle.setText(list.getSubtitles());
            }
            if (list.getContent() == null) {
                holder.content.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(list.getContent());
            }
        }
    }

    @Override
    public int getItemCount() {
        if(moviesList !=null) {
            return moviesList.size();
        } else {
            return 0;
        }
    }

    /**
     * Each holder registers itself as the click listener for its whole row, so a tap anywhere on
     * the row reaches onClick.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title, subTitle, content;
        ProgressBar progressBar;
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.search_title_id);
            subTitle = (TextView) view.findViewById(R.id.search_sub_title_id);
            content= (TextView) view.findViewById(R.id.search_content_id);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // TaxmannAccount, GoogleAccount and FacebookAccount logins go on to callWebService.
            // SkipAccount gets a login prompt, and any other value does nothing.
            if (MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("TaxmannAccount") || MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("GoogleAccount") || MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("FacebookAccount")) {
                try {
                    // This check stops positions past the end of the list. A position of -1, which
                    // RecyclerView reports while the row is detached, still passes it. Then get
                    // throws IndexOutOfBoundsException, which the catch logs.
                    if (getAdapterPosition() <= moviesList.size() - 1) {
                        callWebService(moviesList.get(getAdapterPosition()).getTitleId(), moviesList.get(getAdapterPosition()).getTitle());
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else if (MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("SkipAccount")) {
                // A skipped login can't read content, so the dialog offers Login and Cancel.
                final CustomDialogBox customDialogBox = new CustomDialogBox(mContext, "Message", mContext.getResources().getString(R.string.Please_Login_read_this_story));
                customDialogBox.show();
                final TextView okView = (TextView) customDialogBox.findViewById(R.id.tv_ok);
                okView.setText(R.string.login);
                final TextView btnCancel = (TextView) customDialogBox.findViewById(R.id.tv_cancel);
                btnCancel.setText(R.string.Cancel);
                okView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clearing the login type, skip time, both credentials and the password
                        // logs the user out completely. Finishing this activity after starting
                        // LoginActivity means Back does not return here.
                        MySharedPrefs.INSTANCE.putLoginType(null);
                        MySharedPrefs.INSTANCE.putSkipTime(0);
                        MySharedPrefs.INSTANCE.putUserCredential(null);
                        MySharedPrefs.INSTANCE.putGoogleUserCredential(null);
                        MySharedPrefs.INSTANCE.putPassword(null);
                        customDialogBox.dismiss();
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        mContext.finish();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialogBox.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Of the three login types that onClick lets through, only TaxmannAccount gets past this
     * check. GoogleAccount or FacebookAccount still see the subscribe dialog, whose button logs
     * out and opens LoginActivity.
     */
    private void callWebService(String titleId, String title){
        if (MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("SkipAccount") || MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("GoogleAccount") || MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("FacebookAccount")) {
            final CustomDialogBox customDialogBox = new CustomDialogBox(mContext, "Message", mContext.getResources().getString(R.string.Please_subscriben_read_this_document));
            customDialogBox.show();
            final TextView okView = (TextView) customDialogBox.findViewById(R.id.tv_ok);
            okView.setText(R.string.subscribe);
            final TextView btnCancel = (TextView) customDialogBox.findViewById(R.id.tv_cancel);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MySharedPrefs.INSTANCE.putLoginType(null);
                    MySharedPrefs.INSTANCE.putSkipTime(0);
                    MySharedPrefs.INSTANCE.putUserCredential(null);
                    MySharedPrefs.INSTANCE.putGoogleUserCredential(null);
                    MySharedPrefs.INSTANCE.putPassword(null);
                    customDialogBox.dismiss();
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    mContext.finish();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialogBox.dismiss();
                }
            });
        } else {
            // The token request reuses the stored account's email and the stored password.
            startTokenWebAPI(titleId, MySharedPrefs.INSTANCE.getUserCredential().getEmailid(), MySharedPrefs.INSTANCE.getPassword(), title);
        }
    }


    /**
     * The request runs asynchronously. A response code of 1 means success, and its message is the
     * token. Any other code shows the message as a toast. A null body toasts the HTTP reason
     * phrase.
     */
    private void startTokenWebAPI(final String titleId, String emailId, String password, final String title ){

        TokenRequest tokenRequest = new TokenRequest( emailId, password);
        Call<TokenResponse> call = apiService.getTokenResponse(tokenRequest);
        call.enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                tokenResponse = response.body();
                if(tokenResponse !=null && tokenResponse.getResponseCode()==1) {
                    // The token is stored so that link follow-ups from the page can make content
                    // requests without asking again.
                    MySharedPrefs.INSTANCE.putLoginToken(tokenResponse.getResponseMessage());
                    showSecureContent(titleId, Constants.Content_type, Constants.APP_ID, tokenResponse.getResponseMessage(), title);
                } else if(tokenResponse !=null){
                    Log.d("TAG","response code : "+tokenResponse.getResponseCode());
                    Toast.makeText(mContext, tokenResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(mContext, ""+response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure (Call < TokenResponse > call, Throwable t){
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * The progress dialog is created once and then reused. It can't be dismissed by tapping
     * outside, and it spins the app's own indeterminate drawable.
     */
    public void showSecureContent(String titleId, String ContentType, String appId, String Token, final String titleName) {
        if(prDialog==null) {
            prDialog = ProgressDialog.show(mContext, null, "loading, please wait...");
        } else {
            prDialog.show();
        }
        prDialog.setCanceledOnTouchOutside(false);
        prDialog.setIndeterminate(true);
        prDialog.setIndeterminateDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_dialogg));
        // The service takes the app id before the content type, which is the reverse of this
        // method's parameter order.
        final Call<DetailContent> call = apiService.getSecureContent(titleId, appId, ContentType, Token);
        call.enqueue(new Callback<DetailContent>() {
            @Override
            public void onResponse(Call<DetailContent> call, Response<DetailContent> response) {
                // Any exception while building the view is printed and ends the handling, and the
                // user sees nothing further. A null body toasts the HTTP reason phrase, as the
                // token request does.
                try {
                    int statusCode = response.code();
                    detailContent = response.body();
                    // The progress dialog is dismissed before branching, so every response outcome
                    // clears it.
                    prDialog.dismiss();
                    Utils.log("Get detail status code: ", "" + statusCode + "");
                    // Response code 0 means the account lacks a subscription, so only a Subscribe
                    // button is wired up. Code 2 fetches a new token and tries again. Any other
                    // code builds the content dialog.
                    if (detailContent != null && detailContent.getResponseCode() == 0) {
                        try {
                            final CustomDialogBox customDialogBox = new CustomDialogBox(mContext, "Message", mContext.getResources().getString(R.string.Please_subscriben_read_this_document));
                            customDialogBox.show();
                            final TextView okView = (TextView) customDialogBox.findViewById(R.id.tv_ok);
                            okView.setText(R.string.subscribe);
                            okView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    MySharedPrefs.INSTANCE.putLoginType(null);
                                    MySharedPrefs.INSTANCE.putSkipTime(0);
                                    MySharedPrefs.INSTANCE.putUserCredential(null);
                                    MySharedPrefs.INSTANCE.putGoogleUserCredential(null);
                                    MySharedPrefs.INSTANCE.putPassword(null);
                                    customDialogBox.dismiss();
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    mContext.finish();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (detailContent == null) {
                        Toast.makeText(mContext, ""+response.message(), Toast.LENGTH_SHORT).show();
                    } else if (detailContent.getResponseCode() == 2) {
                        // A fresh token request follows. If it succeeds, it calls
                        // showSecureContent again with the same title id and title.
                        startTokenWebAPI(titleId, MySharedPrefs.INSTANCE.getUserCredential().getEmailid(), MySharedPrefs.INSTANCE.getPassword(), titleName);
                    } else {
                        // This full-screen dialog theme without an action bar holds both the
                        // WebView and the PDFView. The switch below decides which of them is
                        // shown.
                        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_DeviceDefault_DialogWhenLarge_NoActionBar);
                        dialog.setContentView(R.layout.fragment_flipview);
                        wvTitle = (TextView) dialog.findViewById(R.id.webview_title);
                        dateGrpHeading = (TextView) dialog.findViewById(R.id.date_news_id);
                        wvTitle.setVisibility(View.VISIBLE);
                        wvTitle.setTextColor(mContext.getResources().getColor(R.color.black_color));
                        wvTitle.setText(detailContent.getTitle());
                        final ImageButton shareBtn = (ImageButton) dialog.findViewById(R.id.flip_view_shareBtn);
                        ImageButton cancelBtn = (ImageButton) dialog.findViewById(R.id.buttonClose);
                        ImageButton backBtn = (ImageButton) dialog.findViewById(R.id.back_btn);
                        downloadBtn = (Button) dialog.findViewById(R.id.downloadBtn);
                        WebView wv_detail = (WebView) dialog.findViewById(R.id.detailContent);
                        // Kept in a field so that loadLinkData can hide the WebView when a link
                        // opens a PDF.
                        wv = wv_detail;
                        wv_detail.getSettings().setJavaScriptEnabled(true);
                        // Page script calls taxmann.ShowFootNote and taxmann.loadLinkData. Only
                        // the methods marked with @JavascriptInterface are reachable from the
                        // page.
                        wv_detail.addJavascriptInterface(new WebviewJavaScriptInterface(),"taxmann");
                        wv_detail.setWebChromeClient(new WebChromeClient());
                        wv_detail.getSettings().setAllowFileAccess(false);
                        wv_detail.getSettings().setDomStorageEnabled(true);
                        wv_detail.getSettings().setLoadsImagesAutomatically(true);
                        wv_detail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        wv_detail.getSettings().setDisplayZoomControls(true);
                        wv_detail.setVerticalScrollBarEnabled(true);
                        wv_detail.setHorizontalScrollBarEnabled(true);
                        wv_detail.bringToFront();
                        pv = (PDFView) dialog.findViewById(R.id.detailContentPdf);
                        detailContentLay = (RelativeLayout) dialog.findViewById(R.id.detailContentLayout);
                        detailContentLay.setVisibility(View.VISIBLE);
                        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.progress_bar);
                        ll.setVisibility(View.GONE);
                        // A new, unshown progress dialog replaces the shared one here. The back
                        // and close buttons, and later PDF loads, use this instance.
                        prDialog = new ProgressDialog(mContext);
                        prDialog.setMessage("loading, please wait...");
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        // Back and close both dismiss the content dialog and the progress dialog,
                        // so no spinner stays on screen over the list.
                        backBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                prDialog.dismiss();
                            }
                        });
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                prDialog.dismiss();
                            }
                        });
                        // The share button appears only when the content has a shared URL.
                        if (detailContent.getSharedUrl() == null) {
                            shareBtn.setVisibility(View.GONE);
                        } else {
                            shareBtn.setVisibility(View.VISIBLE);
                        }

                        shareBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // detailContent is read when the button is clicked. If a newer
                                // request has replaced the field by then, that content's URL is
                                // shared.
                                onShareClick(v, detailContent.getSharedUrl());
                            }
                        });
                        dialog.show();

                        // HTML and XML render the body text in the WebView. PDF treats the body as
                        // a document URL and streams it. Any other type shows the layout without
                        // loading anything. A null type shows an empty WebView.
                        if(detailContent.getFileType() !=null) {
                            switch (detailContent.getFileType()) {
                                case "HTML":
                                case "XML":
                                    wvTitle.setVisibility(View.VISIBLE);
                                    wvTitle.setText(detailContent.getTitle());
                                    dateGrpHeading.setVisibility(View.VISIBLE);
                                    downloadBtn.setVisibility(View.GONE);
                                    pv.setVisibility(View.GONE);
                                    wv_detail.setVisibility(View.VISIBLE);
                                    wv_detail.bringToFront();
                                    wv_detail.getSettings().setJavaScriptEnabled(true);
                                    // With a null base URL the page has no origin, so relative
                                    // resource paths in the HTML don't resolve to a server.
                                    wv_detail.loadDataWithBaseURL(null, detailContent.getDetailContent(), "text/html", "UTF-8", null);
                                    detailContentLay.setVisibility(View.VISIBLE);
                                    wvTitle.setText(detailContent.getTitle());
                                    Utils.log("see this->",detailContent.getLastUpdated()+" | "+detailContent.getGroupHeading());

                                    if(detailContent.getGroupHeading()!=null) {
                                        if (detailContent.getGroupHeading().contains("article")||detailContent.getGroupHeading().contains("Article")) {
                                            dateGrpHeading.setText(detailContent.getLastUpdated());
                                        } else {
                                            dateGrpHeading.setText(detailContent.getLastUpdated());
                                        }
                                    }

                                    break;

                                // For PDFs the detail content field holds the document's URL, not
                                // markup, and it is passed to loadPdf.
                                case "PDF":
                                    wvTitle.setVisibility(View.INVISIBLE);
                                    dateGrpHeading.setVisibility(View.VISIBLE);
                                    downloadBtn.setVisibility(View.VISIBLE);
                                    pv.setVisibility(View.VISIBLE);
                                    wv_detail.setVisibility(View.GONE);
                                    pv.bringToFront();
                                    if(detailContent.getGroupHeading()!=null) {
                                        if (detailContent.getGroupHeading().contains("article")||detailContent.getGroupHeading().contains("Article")) {
                                            dateGrpHeading.setText(detailContent.getLastUpdated());
                                        } else {
                                            dateGrpHeading.setText(detailContent.getLastUpdated());
                                        }
                                    }

                                    pv.fromFile(null).load();

                                    // The spinner stays up until loadComplete or the loadPdf
                                    // failure path dismisses it.
                                    if (prDialog != null) {
                                        prDialog.show();
                                    } else {
                                        prDialog = ProgressDialog.show(mContext, null, "loading, please wait...");
                                    }
                                    loadPdf(detailContent.getDetailContent());
                                    detailContentLay.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    detailContentLay.setVisibility(View.VISIBLE);
                                    break;
                            }
                        } else {
                            wvTitle.setVisibility(View.VISIBLE);
                            dateGrpHeading.setVisibility(View.VISIBLE);
                            downloadBtn.setVisibility(View.GONE);
                            pv.setVisibility(View.GONE);
                            wv_detail.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DetailContent> call, Throwable t) {
                // Failure clears the spinner and logs the error, with no message to the user.
                prDialog.dismiss();
                Log.e("Error", t.toString());
            }
        });
    }

    // Exposed to the detail page's JavaScript as "taxmann"
    /** Opens the document at fileUrl in the PDF view: the stream on a worker thread, the view on the UI thread. */
    private void loadPdf(final String fileUrl) {
        // Opening the URL stream runs on a new thread because Android forbids network access on
        // the main thread. The PDFView is touched only inside post, which runs on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final InputStream input = new URL(fileUrl).openStream();
                    pv.post(new Runnable() {
                        @Override
                        public void run() {
                            // Annotation rendering is on, and onLoad routes completion to
                            // loadComplete, which dismisses the progress dialog.
                            pv.fromStream(input).enableAnnotationRendering(true)
                                    .onLoad(SearchAdapter.this).load();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    prDialog.dismiss();
                }
            }
        }).start();
    }

    /**
     * WebView calls these methods on its own bridge thread. loadLinkData hops to the UI thread
     * because it changes views. ShowFootNote only queues a Retrofit call, whose callbacks arrive
     * on the main thread on Android.
     */
    public class WebviewJavaScriptInterface{
        @JavascriptInterface
        public void ShowFootNote(String id, String detailTopicText){
            getFootnoteResponse(id, detailTopicText);
        }
        @JavascriptInterface
        public void loadLinkData(final String Id){
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(Id.contains("http://") || Id.contains("https://")) {
                        wvTitle.setVisibility(View.INVISIBLE);
                        dateGrpHeading.setVisibility(View.VISIBLE);
                        downloadBtn.setVisibility(View.VISIBLE);
                        pv.setVisibility(View.VISIBLE);
                        wv.setVisibility(View.GONE);
                        pv.bringToFront();
                        // detailContent still belongs to the content currently on screen, so its
                        // date text is reused for the linked PDF.
                        if(detailContent.getGroupHeading()!=null) {
                            if (detailContent.getGroupHeading().contains("article")||detailContent.getGroupHeading().contains("Article")) {
                                dateGrpHeading.setText(detailContent.getLastUpdated());
                            } else {
                                dateGrpHeading.setText(detailContent.getLastUpdated());
                            }
                        }

                        pv.fromFile(null).load();

                        if (prDialog != null) {
                            prDialog.show();
                        } else {
                            prDialog = ProgressDialog.show(mContext, null, "loading, please wait...");
                        }
                        loadPdf(Id);
                        detailContentLay.setVisibility(View.VISIBLE);
                    }else{
                        // A token is stored here, because this interface is only attached after a
                        // successful token request has led to showSecureContent. The empty title
                        // matches what showSecureContent accepts when no title is known.
                        showSecureContent(Id, Constants.Content_type, Constants.APP_ID, MySharedPrefs.INSTANCE.getLoginToken(), "");
                    }
                }
            });
        }
    }

    /**
     * PDFView calls this once the document has loaded. The page count is not used; the call only
     * ends the spinner.
     */
    @Override
    public void loadComplete(int nbPages) {
        prDialog.dismiss();
    }

    /**
     * The shared URL is sent as plain text through a chooser so the user can pick the receiving
     * app. The view argument is not used.
     */
    public void onShareClick(View view, String sharedUrl){
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, sharedUrl);
        share.setType("text/plain");
        share = Intent.createChooser(share,"Share with ");
        mContext.startActivity(share);
    }

    /**
     * Html.fromHtml turns the footnote markup into styled text for the bottom sheet. The Apply
     * button only closes it.
     */
    public void showFootNotePopup(String currentFoot) {
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(mContext);
        View v = mContext.getLayoutInflater().inflate(R.layout.footnote_popup_layout, null);
        bottomSheet.setContentView(v);
        TextView applyBtn = (TextView) v.findViewById(R.id.apply_btn);
        TextView learnTxt = (TextView) v.findViewById(R.id.txt_learn);
        learnTxt.setText(Html.fromHtml(currentFoot));
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
            }
        });
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from((View) v.getParent());
        // design_bottom_sheet is the support library's container for the sheet. Clearing its
        // background lets the inflated layout's own background show.
        bottomSheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheet.show();
        bottomSheet.setCanceledOnTouchOutside(true);
    }

    /**
     * A response with a null body does nothing. A failed request toasts "failed". Otherwise the
     * content is wrapped in html tags before it is shown in the popup.
     */
    public void getFootnoteResponse(String footnoteId, String topicId) {
        Call<FootnoteResponse> footnoteCall = apiService.getFootnoteResponse(footnoteId, topicId);
        footnoteCall.enqueue(new Callback<FootnoteResponse>() {
            @Override
            public void onResponse(Call<FootnoteResponse> call, Response<FootnoteResponse> response) {
                int statusCode = response.code();
                footnoteResponse = response.body();
                if (footnoteResponse != null) {
                    String footnoteText = "<html>" + footnoteResponse.getContent() + "</html>";
                    showFootNotePopup(footnoteText);
                }
            }

            @Override
            public void onFailure(Call<FootnoteResponse> call, Throwable t) {
                Toast.makeText(mContext, "failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
