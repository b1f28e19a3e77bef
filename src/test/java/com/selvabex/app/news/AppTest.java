/*
 * Robolectric tests that drive the app against the local Portal server. Each test starts from
 * setUp, which points Net.BASE at the portal system property and clears the recorded requests.
 * Portal answers arrive on other threads, so await repeatedly runs the main looper until a
 * condition holds.
 */
package com.selvabex.app.news;

import android.app.*;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.*;

import com.koushikdutta.ion.Ion;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.selvabex.app.news.api.*;
import com.selvabex.app.news.fragment.WebViewFragment;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;

import org.apache.cordova.*;
import org.apache.cordova.engine.SystemWebView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import portal.Portal;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Before
	public void setUp() throws Exception {
		// start returns at once if the server is already running, so one server serves every test.
		Portal.start();
		Portal.requests.clear();
		Net.BASE = System.getProperty("portal");
	}

	/**
	 * Runs the main looper and sleeps 10 ms per try. It returns quietly when tries run out, so 500
	 * tries wait at least 5 s and the assertion that follows decides.
	 */
	static void await(Callable<Boolean> done, int tries) throws Exception {
		for (int i = 0; i < tries && !done.call(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Starts MainActivity as the launcher does. */
	static MainActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		// setup runs create, start, resume and visible, so all the startup code has run.
		return buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
	}

	static void assertOpens(String url, Activity activity) {
		// Each call consumes one Intent from the shadow's queue of started activities.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getDataString());
	}

	static String handler(Intent intent) {
		// Asks the manifest which activity would take the Intent, without starting it.
		return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	@Test
	public void startKeepsClientIdAndMakesSdkObjectsOnce() {
		String id = App.getClientId();
		App.getInstance().onCreate();
		assertEquals(id, App.getClientId());
		assertEquals("1.0", App.getVerName());
		assertTrue(Ion.getDefault(App.getInstance()).configure().userAgent().endsWith(" 90Angel/1"));
		// assertSame shows that each getter keeps one object instead of making one per call.
		assertSame(App.getTencent(), App.getTencent());
		assertSame(App.getIWXAPI(), App.getIWXAPI());
	}

	@Test
	public void loginNeedsPortalCookieWithT() {
		// Only a u.t cookie counts as logged in: uid=1 alone does not. Once u.t is set, the main
		// pager opens on index 4.
		assertFalse(App.isLogin());
		CookieManager.getInstance().setCookie(Net.BASE, "uid=1");
		assertFalse(App.isLogin());
		CookieManager.getInstance().setCookie(Net.BASE, "u.t=2");
		assertEquals(4, ((ViewPager) start().findViewById(R.id.viewpager)).getCurrentItem());
	}

	@Test
	public void mainScreenShowsTabsAndSplash() {
		MainActivity activity = start();
		SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
		String[] titles = {"新知", "90TV", "学习", "商务", "天使会"};
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) tabs.getTabAt(i)).getText());
		}
		tabs.getTabAt(3).performClick();
		assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
		// The splash is a dialog that back cannot cancel. It is gone after two seconds of looper
		// time.
		assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("splash"));
	}

	@Test
	public void pushUrlOpensThroughMainActivity() {
		Application app = RuntimeEnvironment.getApplication();
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		// "{}" has no url, so nothing starts. The same Intent is then resent, and putExtra
		// replaces the extra with one that has a url.
		app.sendBroadcast(opened.putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
		shadowOf(getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		app.sendBroadcast(opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"http://portal.example/News/9\"}"));
		shadowOf(getMainLooper()).idle();
		assertOpens("http://portal.example/News/9", buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get());
	}

	@Test
	public void startRegistersAndShowsThemeLogo() throws Exception {
		MainActivity activity = start();
		ImageView logo = activity.findViewById(R.id.main_logo);
		// The logo gets its click listener only once the theme answer is applied.
		await(logo::hasOnClickListeners, 500);
		assertTrue(Portal.requests.contains("GET /api/client?id=" + App.getClientId() + "&ver=1"));
		logo.performClick();
		assertOpens("http://portal.example/Theme", activity);

		// The server has no files under none/, so the theme request gets a 404 and the bundled
		// main_logo is shown.
		Net.BASE += "none/";
		ImageView bundled = start().findViewById(R.id.main_logo);
		await(() -> bundled.getDrawable() != null, 500);
		assertEquals(R.drawable.main_logo, shadowOf(bundled.getDrawable()).getCreatedFromResId());

		Net.BASE = "http://127.0.0.1:8090/alt/";
		ImageView unchanged = start().findViewById(R.id.main_logo);
		await(() -> Portal.requests.contains("GET /alt/logo.gif"), 500);
		// Waits about 300 ms (30 × 10 ms) so a late answer could still land before the null check.
		await(() -> false, 30);
		assertNull(unchanged.getDrawable());
	}

	@Test
	public void offersOnlyNewerVersionAfterTenSeconds() throws Exception {
		MainActivity activity = start();
		// The update check runs only after ten seconds of main-looper time.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 500);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:8090/news.apk", download.getDataString());

		// Clears the last dialog, so the final null check sees only new dialogs.
		ShadowAlertDialog.reset();
		Net.BASE = "http://127.0.0.1:8090/alt/";
		start();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		await(() -> Portal.requests.contains("GET /alt/api/version"), 500);
		await(() -> false, 30);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backTwiceExitsAndUserButtonOpensMemberPage() {
		MainActivity activity = start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back only shows a toast, and the second one finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("连按两次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
		activity.findViewById(R.id.main_user).performClick();
		assertOpens("http://portal.example/Member/Home", activity);
	}

	@Test
	public void startUriAndGenericActivityFollowTheScheme() {
		Activity activity = buildActivity(Activity.class).get();
		UiHelper.startUri(activity, "");
		assertNull(shadowOf(activity).getNextStartedActivity());
		UiHelper.startUri(activity, "melvera://video?url1=a");
		assertEquals(VideoActivity.class.getName(), handler(shadowOf(activity).getNextStartedActivity()));

		KV args = new KV();
		args.put("arg_url", "http://portal.example/x");
		// The fragment class and the KV args travel in an Intent, and GenericActivity turns them
		// back into the fragment's arguments.
		UiHelper.startGenericActivity(activity, WebViewFragment.class, args);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GenericActivity.class.getName(), handler(intent));
		GenericActivity generic = buildActivity(GenericActivity.class, intent).setup().get();
		WebViewFragment page = (WebViewFragment) generic.getSupportFragmentManager().findFragmentById(android.R.id.content);
		assertEquals("http://portal.example/x", page.getArguments().getString("arg_url"));
	}

	@Test
	public void videoPlaysEntriesUpToTheFirstGap() {
		// Entries are read as urlN, titleN, typeN up to the first index with no url. Entry 3 has
		// only a title, so entry 4 is never read, and entry 2's flv comes out as MP4.
		Uri uri = Uri.parse("melvera://video?url1=a&title1=A&type1=hls&url2=b&title2=B&type2=flv&title3=C&url4=d&title4=D&type4=mp4");
		VideoActivity activity = buildActivity(VideoActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().pause().get();
		VideoRootFrame player = activity.findViewById(R.id.player);
		assertEquals("[HLS, MP4]", String.valueOf(player.videos.stream().map(video -> video.type).toList()));
		player.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// With no url1, there is nothing to play and the activity finishes during create.
		assertTrue(buildActivity(VideoActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("melvera://video?title1=One"))).create().get().isFinishing());
	}

	@Test
	public void webActivityLoadsItsUrlAndTakesPageCalls() throws Exception {
		Intent intent = new Intent().setData(Uri.parse("http://portal.example/Vip"));
		WebActivity activity = buildActivity(WebActivity.class, intent).setup().get();
		SystemWebView webView = activity.findViewById(100);
		assertEquals("http://portal.example/Vip", shadowOf(webView).getLastLoadedUrl());
		PluginManager plugins = webView.getCordovaWebView().getPluginManager();
		// exec calls the plugin as page JavaScript would, with a callback id and a JSON argument
		// string.
		plugins.exec("MelveRa", "startUri", "1", "[\"http://portal.example/Member/Home\"]");
		assertOpens("http://portal.example/Member/Home", activity);
		plugins.exec("MelveRa", "indicator", "2", "[true]");
		// A non-null window token shows the indicator dialog was attached.
		assertNotNull(ShadowDialog.getLatestDialog().getWindow().getAttributes().token);
		plugins.exec("MelveRa", "indicator", "3", "[false]");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(plugins.getPlugin("MelveRa").execute("share", "[]", null));
	}

	@Test
	public void columnPageShowsPortalSubColumns() throws Exception {
		MainActivity activity = start();
		ViewPager pager = activity.findViewById(R.id.pager);
		await(() -> pager.getChildCount() > 0, 500);
		assertEquals("财经", pager.getAdapter().getPageTitle(1));
		WebView web = (WebView) pager.getChildAt(0);
		assertEquals("http://portal.example/News/1", shadowOf(web).getLastLoadedUrl());
		// A link followed inside a page opens WebActivity instead of loading in place.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/News/7");
		assertOpens("http://portal.example/News/7", activity);
	}
}
