// Stand-in for the WeChat SDK's API object.
package com.tencent.mm.sdk.openapi;

public class IWXAPI {
	public boolean registerApp(String appId) {
		return true;
	}
}
