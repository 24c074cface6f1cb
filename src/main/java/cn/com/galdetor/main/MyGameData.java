package cn.com.galdetor.main;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the game's one save string (built by GameConsts.save()) in the app's private storage,
 * so that progress survives a restart.
 */
public class MyGameData {

	public static Context context;

	private static MyGameData instance;

	private String data;

	public static synchronized MyGameData getInstance() {
		if (instance == null) {
			instance = new MyGameData();
		}
		return instance;
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences("MyGameData", Context.MODE_PRIVATE);
	}

	/**
	 * Reads the stored string; null when nothing has been saved yet.
	 */
	public void loadData() {
		data = getPreferences().getString("data", null);
	}

	public String getData() {
		return data;
	}

	public void saveData(String data) {
		this.data = data;
		getPreferences().edit().putString("data", data).commit();
	}
}
