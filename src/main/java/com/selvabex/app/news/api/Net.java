/*
 * Makes static calls to the portal's HTTP API through Ion. Each path is appended to BASE, so BASE
 * must end with a slash. BASE is read at call time, so changing it redirects later calls. JSON
 * answers are parsed by Gson into Ret wrappers and handed to the caller's FutureCallback.
 */
package com.selvabex.app.news.api;

import android.content.Context;
import android.webkit.CookieManager;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selvabex.app.news.model.ModelColumn;
import com.selvabex.app.news.model.ModelTheme;
import com.selvabex.app.news.model.ModelVersion;

import java.util.List;

public class Net {

	/** The portal's base address; the system property "portal" sets another. */
	public static String BASE = System.getProperty("portal", "http://portal.example/");

	public static String getCookie() {
		return CookieManager.getInstance().getCookie(BASE);
	}

	/**
	 * The anonymous TypeToken subclass keeps the generic type past erasure. On failure, Ion passes
	 * an exception and a null result.
	 */
	private static <T> void get(Context c, String path, TypeToken<T> type, FutureCallback<T> callback) {
		Ion.with(c).load(BASE + path).as(type).setCallback(callback);
	}

	public static void service_Theme(Context c, FutureCallback<Ret<ModelTheme>> callback) {
		get(c, "api/theme", new TypeToken<Ret<ModelTheme>>() {}, callback);
	}

	/**
	 * For example, id 3 requests BASE + "api/column/3".
	 */
	public static void service_Column(Context c, int id, FutureCallback<Ret<List<ModelColumn>>> callback) {
		get(c, "api/column/" + id, new TypeToken<Ret<List<ModelColumn>>>() {}, callback);
	}

	public static void service_Client(Context c, String id, int ver) {
		// The answer is read as a string and dropped. No callback sees a failure.
		Ion.with(c).load(BASE + "api/client?id=" + id + "&ver=" + ver).asString();
	}

	public static void service_Version(Context c, FutureCallback<Ret<ModelVersion>> callback) {
		get(c, "api/version", new TypeToken<Ret<ModelVersion>>() {}, callback);
	}
}
