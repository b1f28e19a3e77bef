/*
 * Hosts one fragment picked by the launching Intent's data URI. The last path segment is the
 * fragment's class name, and each query parameter becomes a string argument.
 */
package com.selvabex.app.news;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class GenericActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped on re-creation, because the fragment manager restores the fragment it already
		// added.
		if (savedInstanceState == null) {
			Uri uri = getIntent().getData();
			Bundle args = new Bundle();
			for (String key : uri.getQueryParameterNames()) {
				// A repeated key keeps only its first value. For example, ?a=1&a=2 gives "1".
				args.putString(key, uri.getQueryParameter(key));
			}
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, Fragment.instantiate(this, uri.getLastPathSegment(), args)).commit();
		}
	}
}
