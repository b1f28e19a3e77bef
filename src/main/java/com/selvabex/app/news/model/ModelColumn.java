/*
 * Gson fills these from a sub-column's JSON: the tab title and the page address.
 */
package com.selvabex.app.news.model;

public class ModelColumn {
	public String name;
	public String url;
}
