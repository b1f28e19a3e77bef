/*
 * Runs portal actions that depend on app state. registerClient reports the client id and version
 * code. update asks for the latest version and, if it is newer, offers a dialog whose button opens
 * its download URL.
 */
package com.selvabex.app.news.busi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.koushikdutta.async.future.FutureCallback;
import com.selvabex.app.news.App;
import com.selvabex.app.news.api.Net;
import com.selvabex.app.news.api.Ret;
import com.selvabex.app.news.model.ModelVersion;

public class Service {

	public static void registerClient(Context c) {
		Net.service_Client(c, App.getClientId(), App.getVerCode());
	}

	public static void update(final Activity activity) {
		Net.service_Version(activity, new FutureCallback<Ret<ModelVersion>>() {
			@Override
			public void onCompleted(Exception error, Ret<ModelVersion> ret) {
				// Errors, missing data, and an equal or older code all end silently. For example,
				// code 2 against version code 1 shows the dialog, but code 1 does not.
				if (ret != null && ret.d != null && ret.d.code > App.getVerCode()) {
					final ModelVersion version = ret.d;
					new AlertDialog.Builder(activity).setMessage("发现新版本 " + version.name).setPositiveButton("下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog has no other button, so dismissing it does nothing.
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url)));
						}
					}).show();
				}
			}
		});
	}
}
