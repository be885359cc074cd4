/*
 * Stores one flag, whether to show the video list, in private SharedPreferences. The string
 * "isToShowVideoList" is used both as the file name and as the key. The flag reads true until it
 * is first set.
 */
package com.zennovan.audioextractor.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPrefrences {

	private String listSettings = "isToShowVideoList";

	private Context context;

	public MyPrefrences(Context c) {
		this.context = c;

	}

	public boolean isToShowVideoList() {
		SharedPreferences mPreferences = context.getSharedPreferences(listSettings, Context.MODE_PRIVATE);

		return mPreferences.getBoolean(listSettings, true);
	}

	public void changeVideoListing(boolean b) {
		SharedPreferences mPreferences = context.getSharedPreferences(listSettings, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putBoolean(listSettings, b);
		// commit writes synchronously, so a read right after this call sees the new value.
		editor.commit();
	}
}
