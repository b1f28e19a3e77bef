// Stand-in for the QQ sign-in SDK: an object to hold, with no service behind it.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}
}
