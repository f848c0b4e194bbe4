/*
 * Loads a web image search for the intent's "query" extra into a full-screen WebView. Both its
 * client and its touch listener get this activity and reach the view through getWebView.
 */
package com.acquasys.controlref.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.listeners.SearchImageTouchListener;
import app.listeners.SearchWebViewClient;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A web image search for the "query" extra; touching an image returns its URL as the result.
 */
public class SearchImageActivity extends Activity
{
	public static final String SEARCH_URL = "https://www.bing.com/images/search?q=";

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new SearchWebViewClient(this));
		webView.setOnTouchListener(new SearchImageTouchListener(this));
		// The query is form-encoded as UTF-8, so spaces become "+", before it is appended to the
		// search address.
		webView.loadUrl(SEARCH_URL + URLEncoder.encode(getIntent().getStringExtra("query"), StandardCharsets.UTF_8));
	}

	public static WebView getWebView(SearchImageActivity activity) { return activity.webView; }
}
