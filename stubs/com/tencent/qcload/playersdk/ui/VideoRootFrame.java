// Stand-in for the video player SDK's view (a renderer); a click on it is the full-screen button.
package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.List;

public class VideoRootFrame extends FrameLayout {
	public List<VideoInfo> videos;

	public VideoRootFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows only the first video's description as text; the real SDK player plays the video.
	 */
	public void play(List<VideoInfo> videos) {
		this.videos = videos;
		TextView text = new TextView(getContext());
		text.setText(videos.get(0).description);
		addView(text);
	}

	public void pause() {
	}

	public boolean isFullScreen() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public void setToggleFullScreenHandler(UiChangeInterface handler) {
		setOnClickListener(view -> handler.OnChange());
	}
}
