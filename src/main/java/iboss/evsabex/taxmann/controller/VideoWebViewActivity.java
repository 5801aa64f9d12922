package iboss.evsabex.taxmann.controller;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import iboss.evsabex.taxmann.utils.Constants;

/**
 * Plays a video page: opens the URL passed under Constants.OPEN_URL in a full-screen WebView.
 */
public class VideoWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView videoView = new WebView(this);
        videoView.setWebViewClient(new WebViewClient());
        videoView.getSettings().setJavaScriptEnabled(true);
        setContentView(videoView);
        videoView.loadUrl(getIntent().getStringExtra(Constants.OPEN_URL));
    }
}
