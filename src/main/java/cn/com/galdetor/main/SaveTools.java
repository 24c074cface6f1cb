package cn.com.galdetor.main;

import android.content.Context;

/**
 * Records, in the app's private storage, the name of the activity the game was started in.
 */
public class SaveTools {

	public static void saveInfo(Context context, String name) {
		context.getSharedPreferences("SaveTools", Context.MODE_PRIVATE).edit()
				.putString("name", name).commit();
	}
}
