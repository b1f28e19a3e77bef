// Stand-in for the video player SDK: one video to play.
package com.tencent.qcload.playersdk.util;

public class VideoInfo {
	public enum VideoType {
		MP4, HLS
	}

	public String url;
	public String description;
	public VideoType type;
}
