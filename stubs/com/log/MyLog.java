// Stand-in for the log helper: writes what it is given to android.util.Log.
package com.log;

import android.util.Log;

public class MyLog {
	public static void getlog(Object msg) {
		Log.i("MyLog", String.valueOf(msg));
	}
}
