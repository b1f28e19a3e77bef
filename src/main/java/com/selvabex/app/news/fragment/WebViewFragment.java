/*
 * Shows one web page with JavaScript on, loading the arg_url argument. Each link the page follows
 * goes to UiHelper.startUri instead of loading in place.
 */
package com.selvabex.app.news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvabex.app.news.UiHelper;

public class WebViewFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				UiHelper.startUri(view.getContext(), url);
				// Returning true stops the WebView from loading the link itself, so this view
				// stays on its first page.
				return true;
			}
		});
		webView.loadUrl(getArguments().getString("arg_url"));
		return webView;
	}
}
