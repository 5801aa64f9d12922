/*
 * Loads a URL from the fragment's arguments into a web view and keeps every followed link inside
 * that view, showing a progress bar while a tapped link loads.
 */
package iboss.evsabex.taxmann.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.utils.Constants;

public class MenuURLFragment extends Fragment {

	private WebView urlView;
	private String url;
	private ProgressBar progressBar;
	private Bundle bundle;

	public MenuURLFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_menu_url, null);
		bundle = this.getArguments();
		// The arguments must carry a non-null URL under Constants.MENU_URL, because startsWith is
		// called on it below.
		url = bundle.getString(Constants.MENU_URL);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.progressBar1);
		urlView = (WebView) rootView.findViewById(R.id.url_view);
		urlView.setWebViewClient(new MyBrowser());
		urlView.getSettings().setJavaScriptEnabled(true);
		urlView.getSettings().getLoadsImagesAutomatically();
		urlView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		if (!url.startsWith("http://") && !url.startsWith("https://"))
		{
			url = "https://" + url;
		}

		urlView.loadUrl(url);

		return rootView;
	}

	/**
	 * Every link is loaded inside this WebView. Returning true keeps navigation out of an external
	 * browser. The progress bar shows from a tapped link until its page has loaded.
	 */
	public class MyBrowser extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			progressBar.setVisibility(View.VISIBLE);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
		}
	}
}
