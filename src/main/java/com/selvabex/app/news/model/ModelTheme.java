/*
 * Gson fills these fields from the same-named keys of the theme answer.
 */
package com.selvabex.app.news.model;

public class ModelTheme {
	public String main_logo;
	public String main_logo_url;
}
