// Stand-in for the video player SDK's full-screen callback.
package com.tencent.qcload.playersdk.ui;

public interface UiChangeInterface {
	void OnChange();
}
