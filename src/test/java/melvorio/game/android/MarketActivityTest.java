/*
 * Tests the shop: a list of ten rows, buy clicks that place orders by pay code, unpaid answers
 * that credit nothing, and the credit that paid answers bring through IAPListener. Purchase.order
 * answers every order with NOT_PAID (401), so crediting is tested by calling the listener
 * directly.
 */
package melvorio.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.gdxMenu.GameSetting;
import com.bmyy.tpxdw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {
	private final SharedPreferences player =
			RuntimeEnvironment.getApplication().getSharedPreferences("player", 0);

	/**
	 * Asks the adapter for a new row view with a null convertView rather than using an on-screen
	 * child, so no layout pass is needed. Clicks on that row reach whatever handlers getView
	 * attached.
	 */
	private View row(MarketActivity shop, int position) {
		ListView list = shop.findViewById(R.id.list_market);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Clears the log so that only this batch counts, clicks buy on each row in turn and drains the
	 * main looper. It returns, in order, the MyLog lines that start with the pay-code prefix, and
	 * these lines are how the orders are observed.
	 */
	private List<String> buy(MarketActivity shop, int... positions) {
		ShadowLog.clear();
		for (int position : positions) {
			row(shop, position).findViewById(R.id.item_buy).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		List<String> ordered = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyLog")) {
			if (item.msg.startsWith("YOUR_MM_APP_ID")) {
				ordered.add(item.msg);
			}
		}
		return ordered;
	}

	@Test
	public void shopListsTenItemsAndOnceOnlyItemsStayBought() {
		GameSetting setting = GameSetting.create(RuntimeEnvironment.getApplication());
		setting.setOnceBuyFirst(true);
		setting.setOnceBuySecond(true);
		MarketActivity shop = Robolectric.setupActivity(MarketActivity.class);
		assertEquals(10, ((ListView) shop.findViewById(R.id.list_market)).getAdapter().getCount());
		assertEquals("金币X10", ((TextView) row(shop, 0).findViewById(R.id.item_name)).getText());
		assertEquals("15.0 元", ((TextView) row(shop, 9).findViewById(R.id.item_price)).getText());

		// Both flags are set before the shop opens, and the three clicks are expected to log just
		// one order, with suffix 02.
		assertEquals(List.of("YOUR_MM_APP_ID02"), buy(shop, 0, 4, 1));
	}

	@Test
	public void exitButtonAndGoBackLeaveTheShop() {
		MarketActivity shop = Robolectric.setupActivity(MarketActivity.class);
		shop.findViewById(R.id.but_exit).performClick();
		assertTrue(shop.isFinishing());

		shop = Robolectric.setupActivity(MarketActivity.class);
		shop.findViewById(R.id.but_back).performClick();
		assertTrue(shop.isFinishing());
	}

	@Test
	public void buyOrdersPayCodeAndUnpaidAnswerCreditsNothing() {
		MarketActivity shop = Robolectric.setupActivity(MarketActivity.class);
		assertEquals(List.of("YOUR_MM_APP_ID03", "YOUR_MM_APP_ID10"), buy(shop, 2, 9));
		// The immediate NOT_PAID answer makes the listener log an errorcode line under the tag
		// Result, so Coins and Refreshs stay at their default of 0.
		assertTrue(ShadowLog.getLogsForTag("Result").get(0).msg.startsWith("errorcode:"));
		assertEquals(0, player.getInt("Coins", 0));
		assertEquals(0, player.getInt("Refreshs", 0));
	}

	@Test
	public void paidAnswerCreditsByLastTwoDigitsOfPayCode() {
		MarketActivity shop = Robolectric.setupActivity(MarketActivity.class);
		// Feeds answers to the listener without going through Purchase. The expected totals
		// include the 10 coins for suffix 01, the 金币X10 row.
		IAPListener listener = new IAPListener(shop);
		answer(listener, 102, "01");
		answer(listener, 104, "07");
		answer(listener, 1001, "09");
		answer(listener, 102, "05");
		answer(listener, 401, "04");
		assertEquals(10, player.getInt("Coins", 0));
		assertEquals(1030, player.getInt("Tips", 0));
		assertEquals(50, player.getInt("Refreshs", 0));
		// setting is the shop's static GameSetting, so these reads see the flags that the answers
		// above set.
		assertTrue(MarketActivity.setting.isOnceBuyFirst());
		assertTrue(MarketActivity.setting.isOnceBuySecond());
	}

	/**
	 * Builds the info map the same way Purchase.order does, with the full pay code under the key
	 * Paycode.
	 */
	private void answer(IAPListener listener, int code, String item) {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", "YOUR_MM_APP_ID" + item);
		listener.onBillingFinish(code, info);
	}
}
