/*
 * Reads coins, tips and refreshes from the "player" preferences, each 0 when missing, and shows
 * them on three lines of one 24sp TextView that is the whole content view.
 */
package melvorio.game.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

// 游戏界面：显示玩家的金币、提示和重排数
public class GameActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			SharedPreferences player = getSharedPreferences("player", 0);
			TextView txtStock = new TextView(this);
			txtStock.setTextSize(24);
			txtStock.setText("金币: " + player.getInt("Coins", 0)
					+ "\n提示: " + player.getInt("Tips", 0)
					+ "\n重排: " + player.getInt("Refreshs", 0));
			setContentView(txtStock);
		}
}
