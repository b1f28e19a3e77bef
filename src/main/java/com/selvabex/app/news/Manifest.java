/*
 * Holds the custom push message permission name as a string constant.
 */
package com.selvabex.app.news;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.selvabex.app.news.permission.JPUSH_MESSAGE";
	}
}
