package com.selvabex.app.news.api;

/** The portal's answer; its data is in d. */
public class Ret<T> {
	public T d;
}
