/*
 * Web view client for the image search screen that keeps navigation inside the screen's own web
 * view.
 */
package app.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.acquasys.controlref.ui.SearchImageActivity;

public class SearchWebViewClient extends WebViewClient {
    
    public final SearchImageActivity activity;
    
    public SearchWebViewClient( SearchImageActivity activity ) {
        super();
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url ) {
        // Each requested address is loaded into the screen's web view, and returning true marks
        // the load as handled here.
        SearchImageActivity.getWebView(activity).loadUrl(url);
        return true;
    }
}
