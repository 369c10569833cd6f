// Stand-in for the MM billing SDK (billing is not rebuilt here): init succeeds, every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int NOT_PAID = 401;

	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", payCode);
		listener.onBillingFinish(NOT_PAID, info);
	}

	public static String getReason(int code) {
		switch (code) {
		case NOT_PAID:
			return "not paid: billing is a stand-in here";
		default:
			return "unknown code " + code;
		}
	}
}
