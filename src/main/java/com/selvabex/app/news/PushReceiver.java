/*
 * Opens a push notification's link. A non-empty "url" in the JSON extra goes to MainActivity as
 * the JPUSH_URL extra. Anything else starts nothing.
 */
package com.selvabex.app.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String url = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)).optString("url");
			if (!TextUtils.isEmpty(url)) {
				Intent main = new Intent(context, MainActivity.class);
				// NEW_TASK is needed because a receiver's context is not an activity. SINGLE_TOP
				// lets a MainActivity already on top take the Intent.
				main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				main.putExtra("JPUSH_URL", url);
				context.startActivity(main);
			}
		} catch (Exception e) {
			// A missing extra or bad JSON ends here and is only printed.
			e.printStackTrace();
		}
	}
}
