/*
 * Checks the main menu through its effects: the stock it seeds in the "player" preferences, which
 * activity the start and shop buttons launch, and the confirm dialog that exit and back raise.
 * Every test needs empty preferences at its start, which holds because Robolectric gives each test
 * a new application.
 */
package melvorio.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bmyy.tpxdw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final SharedPreferences player =
			RuntimeEnvironment.getApplication().getSharedPreferences("player", 0);

	@Test
	public void firstLaunchSeedsStockAndStartShowsIt() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		// A first launch seeds 2005 coins and 3 each of refreshes and tips, and GameActivity then
		// lists them as coins, tips and refreshes.
		assertEquals(2005, player.getInt("Coins", 0));
		assertEquals(3, player.getInt("Refreshs", 0));
		assertEquals(3, player.getInt("Tips", 0));

		menu.findViewById(R.id.but_start).performClick();
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		// Robolectric only records a started intent and does not run it, so GameActivity is built
		// from that intent by hand.
		GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
		// android.R.id.content holds the view given to setContentView, so its first child is the
		// single TextView.
		TextView stock = (TextView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("金币: 2005\n提示: 3\n重排: 3", stock.getText().toString());
	}

	@Test
	public void laterLaunchKeepsStockAndShopOpensMarket() {
		// With stock already stored, a launch leaves it alone, so Coins stays 0 rather than
		// becoming 2005. The -1 default below tells a stored 0 apart from a missing key.
		player.edit().putInt("Coins", 0).putInt("Tips", 5).commit();
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		assertEquals(0, player.getInt("Coins", -1));
		assertEquals(5, player.getInt("Tips", 0));

		menu.findViewById(R.id.but_shop).performClick();
		assertEquals(MarketActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitAndBackAskBeforeClosing() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.but_exit).performClick();
		// The negative button closes the dialog and keeps the menu open. The back key then raises
		// a dialog again, and the positive button finishes the activity.
		clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(menu.isFinishing());

		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}

	/**
	 * Clicks one button of the newest AlertDialog and runs queued main-looper work so the dismiss
	 * takes effect. It then resets the shadow so that the next call cannot pick up this old
	 * dialog.
	 */
	private void clickLatestDialog(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		ShadowAlertDialog.reset();
	}
}
