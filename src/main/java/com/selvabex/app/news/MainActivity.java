/*
 * Main screen holding a tabbed pager of five fixed sections, some built from a column id and some
 * from a web URL. On creation it wires a custom tab bar to the pager, opens the last tab for
 * logged-in users, then either opens a URL carried by a push intent or shows the splash screen,
 * loads the theme logo, registers the client and runs an update check ten seconds later. The back
 * key only finishes the activity when pressed twice within 800 ms.
 */
package com.selvabex.app.news;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.selvabex.app.news.api.BundleBuilder;
import com.selvabex.app.news.api.Net;
import com.selvabex.app.news.api.Ret;
import com.selvabex.app.news.busi.Service;
import com.selvabex.app.news.fragment.GenericPagerFragment;
import com.selvabex.app.news.fragment.WebViewFragment;
import com.selvabex.app.news.model.ModelTheme;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * One section: its tab icon and title plus the fragment class and arguments for its page.
	 */
	private static class Tab {
		public final int icon;
		public final String title;
		public final Class<? extends Fragment> fragment;
		public final Bundle args;

		public Tab(int icon, String title, Class<? extends Fragment> fragment, Bundle args) {
			this.icon = icon;
			this.title = title;
			this.fragment = fragment;
			this.args = args;
		}
	}

	/**
	 * List order sets both tab positions and pager pages, since createTabView and the page loop
	 * read the same list by position.
	 */
	static List<Tab> Tabs = new ArrayList<Tab>(5);

	static {
		Tabs.add(new Tab(R.drawable.nav_tabnews, "新知", GenericPagerFragment.class, BundleBuilder.newInstance().putInt("arg_column_id", 80001).create()));
		Tabs.add(new Tab(R.drawable.nav_tabvideo, "90TV", GenericPagerFragment.class, BundleBuilder.newInstance().putInt("arg_column_id", 80007).create()));
		Tabs.add(new Tab(R.drawable.nav_tabedu, "学习", WebViewFragment.class, BundleBuilder.newInstance().putString("arg_url", "http://portal.example/Edu").create()));
		Tabs.add(new Tab(R.drawable.nav_tabbusi, "商务", WebViewFragment.class, BundleBuilder.newInstance().putString("arg_url", "http://m.portal.example/b2b/").create()));
		Tabs.add(new Tab(R.drawable.nav_tabangel, "天使会", WebViewFragment.class, BundleBuilder.newInstance().putString("arg_url", "http://portal.example/Vip").create()));
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Time of the last back press; starting at 0 makes the first press always too far apart to
	 * exit.
	 */
	long timeFinish = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		findViewById(R.id.main_user).setOnClickListener(this);

		final ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		final SmartTabLayout tab = (SmartTabLayout) findViewById(R.id.viewpagertab);
		tab.setCustomTabView(new SmartTabLayout.TabProvider() {
			@Override
			public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
				final Tab tb = Tabs.get(position);
				final TextView view = (TextView) getLayoutInflater().inflate(R.layout.nav_tabitem, container, false);
				final Drawable drawable = getResources().getDrawable(tb.icon);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its intrinsic size first.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				view.setCompoundDrawables(null, drawable, null, null);
				view.setText(tb.title);
				return view;
			}
		});
		tab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
			@Override
			public void onTabClicked(int position) {
				// Jumps straight to the page without scroll animation.
				pager.setCurrentItem(position, false);
			}
		});
		FragmentPagerItems.Creator pageCreator = FragmentPagerItems.with(this);
		for (final Tab tb : Tabs) {
			// Tabs without arguments get a fragment with no bundle; every tab listed now has one.
			if (tb.args != null) {
				pageCreator.add(null, tb.fragment, tb.args);
			} else {
				pageCreator.add(null, tb.fragment);
			}
		}
		pager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pageCreator.create()));
		tab.setViewPager(pager);

		if (App.isLogin()) {
			// Selects index 4, the last section, without animation.
			pager.setCurrentItem(Tabs.size() - 1, false);
		}

		// The splash is skipped when the launch intent already opened a push URL.
		if (!handleIntent(getIntent())) {
			UiHelper.showSplashScreen(getSupportFragmentManager());
		}

		checkTheme();

		Service.registerClient(this);
		// Runs the update check 10 000 ms after creation, on the looper of the thread running
		// onCreate.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Service.update(MainActivity.this);
			}
		}, 1000 * 10);
	}

	/**
	 * Replaces the header logo with the theme's animated GIF when the theme service returns one.
	 * If the theme or its logo URL is missing, or the download yields no bytes, the bundled logo
	 * is shown; if GIF decoding throws, the current logo is kept. The logo becomes clickable only
	 * when the theme also gives a link.
	 */
	private void checkTheme() {
		final GifImageView mainLogo = (GifImageView) findViewById(R.id.main_logo);
		final MainActivity activity = this;
		Net.service_Theme(this, new FutureCallback<Ret<ModelTheme>>() {
			@Override
			public void onCompleted(Exception error, Ret<ModelTheme> ret) {
				if (ret != null && ret.d != null && !TextUtils.isEmpty(ret.d.main_logo)) {
					final ModelTheme theme = ret.d;
					Ion.with(activity).load(theme.main_logo).asByteArray().setCallback(new FutureCallback<byte[]>() {
						@Override
						public void onCompleted(Exception error, byte[] bytes) {
							if (bytes != null) {
								try {
									mainLogo.setImageDrawable(new GifDrawableBuilder().from(bytes).build());
									if (!TextUtils.isEmpty(theme.main_logo_url)) {
										mainLogo.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												UiHelper.startUri(activity, theme.main_logo_url);
											}
										});
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else {
								mainLogo.setImageResource(R.drawable.main_logo);
							}
						}
					});
				} else {
					mainLogo.setImageResource(R.drawable.main_logo);
				}
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Returns true only after opening a non-empty URL from the push extra, which lets onCreate
	 * skip the splash.
	 */
	private boolean handleIntent(Intent intent) {
		String url = intent.getStringExtra("JPUSH_URL");
		if (!TextUtils.isEmpty(url)) {
			UiHelper.startUri(this, url);
			return true;
		} else {
			return false;
		}
	}

	Toast toast = null;

	/**
	 * Every back press is consumed. A second press less than 800 ms after the previous one
	 * finishes the activity; otherwise the time is recorded and a short toast is shown, cancelling
	 * any earlier one so they don't pile up.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - timeFinish < 800) {
				if (toast != null) {
					toast.cancel();
				}
				finish();
			} else {
				timeFinish = System.currentTimeMillis();
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(this, "连按两次退出", Toast.LENGTH_SHORT);
				toast.show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Only the user button is handled; it opens the member page in the in-app browser through
		// startUri.
		switch (v.getId()) {
		case R.id.main_user:
			UiHelper.startUri(this, "http://portal.example/Member/Home");
			break;
		}
	}
}
