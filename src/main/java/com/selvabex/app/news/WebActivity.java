package com.selvabex.app.news;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.melvera.MelveRa;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * Shows the page named by the launching Intent's data in a Cordova web view, and answers calls the
 * page makes through the MelveRa bridge. onCreate installs an inflater factory first, then runs
 * super.onCreate, then loads the URL. execute handles startUri and indicator, replies success to
 * both, and returns false for any other action.
 */
public class WebActivity extends CordovaActivity implements MelveRa.CordovaBridge {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The resources hold support appcompat's layouts: build androidx twins of their views.
		getLayoutInflater().setFactory2(new LayoutInflater.Factory2() {
			@Override
			public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
				// For example, android.support.v7.widget.Toolbar is built as
				// androidx.appcompat.widget.Toolbar through its (Context, AttributeSet)
				// constructor. A class with no such twin makes inflation throw.
				if (name.startsWith("android.support.v7.")) {
					try {
						return (View) Class.forName(name.replace("android.support.v7.", "androidx.appcompat.")).getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
				// Because this factory is set before super.onCreate, AppCompat installs none of
				// its own. Every other name must therefore be passed to its delegate here.
				return getDelegate().createView(parent, name, context, attrs);
			}

			@Override
			public View onCreateView(String name, Context context, AttributeSet attrs) {
				return onCreateView(null, name, context, attrs);
			}
		});
		// setFactory2 must run before this call: an inflater takes only one factory, and setting a
		// second throws.
		super.onCreate(savedInstanceState);
		loadUrl(getIntent().getDataString());
	}

	@Override
	public boolean execute(CordovaPlugin plugin, String action, final JSONArray args, CallbackContext callbackContext) {
		if ("startUri".equals(action)) {
			// A missing argument reads as "", which starts nothing.
			UiHelper.startUri(this, args.optString(0));
		} else if ("indicator".equals(action)) {
			// Page calls arrive off the UI thread, where no dialog can be made.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UiHelper.indicator(WebActivity.this, args.optBoolean(0));
				}
			});
		} else {
			return false;
		}
		// For indicator, the reply is sent before the posted dialog change has run.
		callbackContext.success();
		return true;
	}
}
