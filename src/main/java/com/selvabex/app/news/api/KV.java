/*
 * A string-keyed map that keeps its entries in insertion order.
 */
package com.selvabex.app.news.api;

import java.util.LinkedHashMap;

public class KV extends LinkedHashMap<String, Object> {
}
