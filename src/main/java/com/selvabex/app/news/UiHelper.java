/*
 * Static helpers for navigation and blocking UI: opening URIs in the in-app web screen or the
 * system, launching a fragment through a custom-scheme view intent, showing the splash dialog, and
 * toggling one shared progress dialog held in a static field.
 */
package com.selvabex.app.news;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.selvabex.app.news.api.KV;
import com.selvabex.app.news.fragment.SplashFragment;

import java.util.Map;

public class UiHelper {

	/**
	 * 根据Uri开始相关Activity
	 *
	 * @param uri
	 */
	public static final void startUri(Context c, String uri) {
		// Null or empty input does nothing. Only http and https go to WebActivity; any other
		// scheme, for example tel:, is handed to the system as a view intent.
		if (!TextUtils.isEmpty(uri)) {
			Uri ret = Uri.parse(uri);
			Intent intent;
			if ("http".equals(ret.getScheme()) || "https".equals(ret.getScheme())) {
				intent = new Intent(c, WebActivity.class);
			} else {
				intent = new Intent(Intent.ACTION_VIEW);
			}
			intent.setData(ret);
			c.startActivity(intent);
		}
	}

	public static final <T extends Fragment> void startGenericActivity(Context c, Class<T> f, KV args) {
		// The fragment's full class name becomes the path, and each argument is appended as a
		// query parameter through String.valueOf, so a null value is sent as "null".
		Uri uri = Uri.parse("melvera://90angel/" + f.getName());
		if (args != null && args.size() > 0) {
			Uri.Builder builder = uri.buildUpon();
			for (Map.Entry<String, Object> entry : args.entrySet()) {
				builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
			}
			uri = builder.build();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		c.startActivity(intent);
	}

	public static final <T extends Fragment> void startGenericActivity(Context c, Class<T> f) {
		startGenericActivity(c, f, null);
	}

	public static final void showSplashScreen(FragmentManager fm) {
		SplashFragment splashFragment = new SplashFragment();
		// Not cancelable, so back presses and outside touches cannot dismiss it.
		splashFragment.setCancelable(false);
		splashFragment.show(fm, "splash");
	}

	private static Dialog dlgIndicator = null;

	/**
	 * Uses one shared dialog built on the given context. Hiding it dismisses and drops it,
	 * so the next show builds a new one.
	 */
	public static void indicator(Context c, boolean show) {
		// Repeated show calls reuse the visible dialog; hiding when none exists does nothing.
		if (show) {
			if (dlgIndicator == null) {
				dlgIndicator = new Dialog(c, R.style.Theme_AppCompat_Light_Dialog_MinWidth);
				dlgIndicator.setCancelable(false);
				dlgIndicator.setContentView(R.layout.widget_wheel);
			}
			if (!dlgIndicator.isShowing()) {
				dlgIndicator.show();
			}
		} else {
			if (dlgIndicator != null) {
				dlgIndicator.dismiss();
				dlgIndicator = null;
			}
		}
	}
}
