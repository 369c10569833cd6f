/*
 * Wraps the private "setting" preferences file for two once-only purchase flags, and create makes
 * a new wrapper on each call. Both flags read false until they are set, and each setter commits
 * synchronously before it returns.
 */
package com.bm.gdxMenu;

import android.content.Context;
import android.content.SharedPreferences;

// 游戏设置：限购商品是否已购买，存于 SharedPreferences
public class GameSetting {
	private SharedPreferences prefs;

	private GameSetting(Context context) {
		prefs = context.getSharedPreferences("setting", 0);
	}

	public static GameSetting create(Context context) {
		return new GameSetting(context);
	}

	public boolean isOnceBuyFirst() {
		return prefs.getBoolean("OnceBuyFirst", false);
	}

	public void setOnceBuyFirst(boolean bought) {
		prefs.edit().putBoolean("OnceBuyFirst", bought).commit();
	}

	public boolean isOnceBuySecond() {
		return prefs.getBoolean("OnceBuySecond", false);
	}

	public void setOnceBuySecond(boolean bought) {
		prefs.edit().putBoolean("OnceBuySecond", bought).commit();
	}
}
