/*
 * Wraps one Bundle for chained puts. create returns that same Bundle, not a copy, so later puts
 * still change it.
 */
package com.selvabex.app.news.api;

import android.os.Bundle;

public class BundleBuilder {

	private final Bundle bundle = new Bundle();

	public static BundleBuilder newInstance() {
		return new BundleBuilder();
	}

	public BundleBuilder putInt(String key, int value) {
		bundle.putInt(key, value);
		return this;
	}

	public BundleBuilder putString(String key, String value) {
		bundle.putString(key, value);
		return this;
	}

	public Bundle create() {
		return bundle;
	}
}
