package iboss.evsabex.taxmann.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import iboss.evsabex.taxmann.TaxmannApp;

/**
 * The budget tab: shows the budget page whose URL the app fetched at start-up
 * (TaxmannApp.url_budget). Links open inside the same view.
 */
public class BudgetFragment extends Fragment {

    public BudgetFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView budgetView = new WebView(getActivity());
        budgetView.setWebViewClient(new WebViewClient());
        budgetView.getSettings().setJavaScriptEnabled(true);
        budgetView.loadUrl(TaxmannApp.url_budget);
        return budgetView;
    }
}
