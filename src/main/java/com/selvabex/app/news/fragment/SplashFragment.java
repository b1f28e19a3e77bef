/*
 * Shows the splash image as a full-screen dialog that closes itself two seconds after its view is
 * made.
 */
package com.selvabex.app.news.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvabex.app.news.R;

public class SplashFragment extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no frame and the full-screen no-title theme, the image covers the whole screen.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar_Fullscreen);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView view = new ImageView(getActivity());
		view.setImageResource(R.drawable.splash);
		// The Handler is bound to the looper of the thread making the view, which is the main
		// thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Allowing state loss lets the dismissal go through even if the activity saved its
				// state during the two seconds. A plain dismiss would throw then.
				dismissAllowingStateLoss();
			}
		}, 2000);
		return view;
	}
}
