/*
 * Application startup that prepares shared state before any screen runs: it starts cookie syncing,
 * loads or creates a persistent client id, reads the package version, sets the HTTP user agent on
 * the default Ion instance and initializes push. The static getters then expose this state
 * everywhere, so they depend on onCreate having stored the instance first, while the QQ and WeChat
 * SDK handles are created lazily on first request.
 */
package com.selvabex.app.news;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import cn.jpush.android.api.JPushInterface;

import com.koushikdutta.ion.Ion;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.selvabex.app.news.api.Net;

import java.util.UUID;

public class App extends Application {

	/**
	 * Assigned in onCreate; getSharedPreferences and getIWXAPI dereference it, so they fail if
	 * called before then.
	 */
	private static App Instance;
	private static String mClientId;
	private static int mVerCode;
	private static String mVerName;
	private static String mExtendUserAgent = "";
	private static Tencent tencent = null;
	private static IWXAPI iWXAPI = null;

	@Override
	public void onCreate() {
		super.onCreate();

		try {
			CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
			cookieSyncManager.startSync();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Instance = this;
		SharedPreferences sp = getSharedPreferences();
		mClientId = sp.getString("k_clientid", null);
		// An empty stored value counts as missing, and the new UUID is committed at once so every
		// later launch reuses the same id until app data is cleared.
		if (TextUtils.isEmpty(mClientId)) {
			mClientId = UUID.randomUUID().toString();
			sp.edit().putString("k_clientid", mClientId).commit();
		}

		// If the package lookup fails, the version code stays 0 and the version name stays null.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			mVerCode = pi.versionCode;
			mVerName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		mExtendUserAgent = " 90Angel/" + App.getVerCode();
		String userAgent = System.getProperty("http.agent");
		if (userAgent == null) {
			userAgent = "Java" + System.getProperty("java.version");
		}
		try {
			PackageInfo pInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
			mExtendUserAgent = " 90Angel/" + pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
		}
		// Requests made later through the default Ion instance send the base agent followed by the
		// extension.
		Ion.Config conf = Ion.getDefault(this).configure();
		conf.userAgent(userAgent + App.getExtendUserAgent());
		
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

	}

	public static App getInstance() {
		return App.Instance;
	}

	public static String getClientId() {
		return App.mClientId;
	}

	/**
	 * Logged in means the stored cookie is non-empty and contains ".t="; for "a=1; .t=x" this is
	 * true, for "a=1" false.
	 */
	public static boolean isLogin() {
		String cookie = Net.getCookie();
		if (TextUtils.isEmpty(cookie)) {
			return false;
		} else {

			return cookie.contains(".t=");
		}
	}

	public static SharedPreferences getSharedPreferences() {
		return Instance.getSharedPreferences("90Angel", Context.MODE_PRIVATE);
	}

	public static String getVerName() {
		return mVerName;
	}

	public static int getVerCode() {
		return mVerCode;
	}

	public static String getExtendUserAgent() {
		return mExtendUserAgent;
	}

	public static Tencent getTencent() {
		if (tencent != null) {
			return tencent;
		} else {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", App.getInstance());
			return tencent;
		}

	}

	public static IWXAPI getIWXAPI() {
		if (iWXAPI == null) {
			iWXAPI = WXAPIFactory.createWXAPI(Instance, "YOUR_WECHAT_APP_ID", true);
			iWXAPI.registerApp("YOUR_WECHAT_APP_ID");
		}
		return iWXAPI;

	}
}
