/*
 * Full-screen player that builds a playlist from the launch URI and plays it. Query pairs
 * url1/title1/type1 up to url4/title4/type4 are read in order, and the activity finishes without
 * showing anything when the URI is absent or yields no complete entry.
 */
package com.selvabex.app.news;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends Activity {

	private VideoRootFrame player;

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		player.pause();
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Uri uri = getIntent().getData();
		if (uri != null) {
			List<VideoInfo> videos = new ArrayList<VideoInfo>();
			// Stops at the first incomplete entry: with entries 1 and 3 complete but title2
			// missing, only entry 1 plays.
			for (int i = 1; i <= 4; i++) {
				String url = uri.getQueryParameter("url" + i);
				String title = uri.getQueryParameter("title" + i);
				String type = uri.getQueryParameter("type" + i);
				if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title) || TextUtils.isEmpty(type)) {
					break;
				}
				VideoInfo v = new VideoInfo();
				v.url = url;
				v.description = title;
				try {
					// The type is matched by uppercasing, so mp4 maps to MP4; a name that matches
					// no constant falls back to MP4.
					v.type = VideoInfo.VideoType.valueOf(type.toUpperCase());
				} catch (Exception ex) {
					v.type = VideoInfo.VideoType.MP4;
					ex.printStackTrace();
				}
				videos.add(v);
			}
			if (videos.size() == 0) {
				// Returns before setContentView, so no layout is inflated.
				finish();
				return;
			} else {
				setContentView(R.layout.activity_video);

				player = (VideoRootFrame) findViewById(R.id.player);
				player.play(videos);
				player.setToggleFullScreenHandler(new UiChangeInterface() {
					@Override
					public void OnChange() {
						// Orientation is picked from the fullscreen state the player reports at
						// the moment the callback runs.
						if (player.isFullScreen()) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						} else {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					}
				});
			}
		} else {
			finish();
		}
	}
}
