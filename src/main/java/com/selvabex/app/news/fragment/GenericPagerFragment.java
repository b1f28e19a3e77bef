/*
 * Builds a tabbed pager of web pages for one portal column. The column id comes from the
 * arg_column_id argument, and the sub-columns are fetched from the portal. Each sub-column becomes
 * a WebViewFragment page, titled by its name and loading its url. The view is returned at once
 * with an empty pager and filled only when the answer arrives. A failed answer, or one with no
 * data, leaves it empty.
 */
package com.selvabex.app.news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.koushikdutta.async.future.FutureCallback;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.selvabex.app.news.R;
import com.selvabex.app.news.api.BundleBuilder;
import com.selvabex.app.news.api.Net;
import com.selvabex.app.news.api.Ret;
import com.selvabex.app.news.model.ModelColumn;

import java.util.List;

public class GenericPagerFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_pager, container, false);
		// A missing arg_column_id reads as 0, which requests api/column/0.
		Net.service_Column(getActivity(), getArguments().getInt("arg_column_id"), new FutureCallback<Ret<List<ModelColumn>>>() {
			@Override
			public void onCompleted(Exception error, Ret<List<ModelColumn>> ret) {
				if (ret != null && ret.d != null) {
					FragmentPagerItems.Creator pageCreator = FragmentPagerItems.with(view.getContext());
					// Pages follow the portal's order. An empty list gives a pager with no pages.
					for (ModelColumn column : ret.d) {
						pageCreator.add(column.name, WebViewFragment.class, BundleBuilder.newInstance().putString("arg_url", column.url).create());
					}
					ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
					// The child fragment manager is used because the pages are nested inside this
					// fragment. The tab strip below takes its titles from the adapter's page
					// titles.
					pager.setAdapter(new FragmentPagerItemAdapter(getChildFragmentManager(), pageCreator.create()));
					((SmartTabLayout) view.findViewById(R.id.pagertab)).setViewPager(pager);
				}
			}
		});
		return view;
	}
}
