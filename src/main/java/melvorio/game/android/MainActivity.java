/*
 * Main menu screen. It animates three buttons that open the game, open the shop, or ask whether to
 * quit. On first launch it seeds the "player" SharedPreferences with 2005 coins, 3 refreshes and 3
 * tips. These are the same keys IAPListener adds to after a purchase.
 */
package melvorio.game.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.bmyy.tpxdw.R;

public class MainActivity extends Activity implements View.OnClickListener {
		private ImageButton btnStart,btnExit,btnShop;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main);
			
			btnStart = findViewById(R.id.but_start);
			btnExit = findViewById(R.id.but_exit);
			btnShop = findViewById(R.id.but_shop);
			
			btnStart.setOnClickListener(this);
			btnExit.setOnClickListener(this);
			btnShop.setOnClickListener(this);
			
			Animation Scale = AnimationUtils.loadAnimation(this, R.anim.scale_anim);
			
			btnStart.startAnimation(Scale);
			btnExit.startAnimation(Scale);
			btnShop.startAnimation(Scale);
			
			// Seeds values only when "Coins" is absent, so existing balances are never reset; the
			// check looks at that one key.
			if (!getSharedPreferences("player", 0).contains("Coins")) {
			    SharedPreferences.Editor editorPlayer = getSharedPreferences("player", 0).edit();
			    editorPlayer.putInt("Coins", 2005);
			    editorPlayer.putInt("Refreshs", 3);
			    editorPlayer.putInt("Tips", 3);
			    editorPlayer.commit();
			}
		}
	
		@Override
		public void onClick(View v) {
			// The exit animation is loaded again on every click.
			Animation ScaleOut = 
				AnimationUtils.loadAnimation(this, R.anim.scale_anim_out);
			
			switch(v.getId())
			{
				case R.id.but_start:					
					btnStart.startAnimation(ScaleOut);
					// The new activity starts at once; the scale-out animation does not delay it.
					startActivity(new Intent(this, GameActivity.class));
					break;
				case R.id.but_shop:
					btnShop.startAnimation(ScaleOut);
					startActivity(new Intent(this, MarketActivity.class));
					break;
				case R.id.but_exit:					
					btnExit.startAnimation(ScaleOut);
					exitGame();
					break;			
			}
		}
	
		@Override
		public boolean onKeyDown(int Keycode,KeyEvent e) {
			boolean flag = false; 
			switch(Keycode){
			// Back shows the quit dialog instead of closing, and returning true consumes the key
			// so the default back handling does not also run.
			case KeyEvent.KEYCODE_BACK:
				exitGame();
				flag = true;
				break;
			default:
				flag = super.onKeyDown(Keycode, e);
			}
			return flag;
		}
	
		private void exitGame()
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定要退出游戏吗?");
			builder.setTitle("提示");
			builder.setIcon(R.drawable.icon);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Finishes only this activity; anything else in the back stack is left as is.
					MainActivity.this.finish();
					
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			// With cancelable off, the back key or a touch outside cannot close the dialog; the
			// user must pick a button.
			builder.setCancelable(false);
			builder.create().show();
		}
}
