// Stand-in for the pay SDK's log call: writes what it is given to android.util.Log.
package com.zhangzhifupay.zf;

import android.util.Log;

public class ZZFPay2 {
	public static void getlog(String msg) {
		Log.i("ZZFPay2", msg);
	}
}
