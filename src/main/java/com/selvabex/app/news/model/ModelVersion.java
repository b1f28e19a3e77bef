/*
 * The portal's latest version. Its code is compared with this build's version code.
 */
package com.selvabex.app.news.model;

public class ModelVersion {
	public int code;
	public String name;
	public String url;
}
