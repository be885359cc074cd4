/*
 * Keeps two sort settings in private SharedPreferences: an ascending flag in file and key
 * "AscendingOrder", default true, and a sort-order int in file and key "SortingOrder", default 5.
 * saveOrder maps a chosen menu position onto one of the two.
 */
package com.zennovan.audioextractor.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class VideoSortingOrderSave {

	private Context context;

	public VideoSortingOrderSave(Context context) {

		this.context = context;
	}

	public boolean getAscendinOrder() {

		SharedPreferences mPreferences = context.getSharedPreferences("AscendingOrder",
				Context.MODE_PRIVATE);
		return mPreferences.getBoolean("AscendingOrder", true);

	}

	public void setAscendinOrder(boolean order) {

		SharedPreferences sharedPref = context.getSharedPreferences("AscendingOrder",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("AscendingOrder", order);
		editor.commit();

	}

	public int getSortingOrder() {

		SharedPreferences mPreferences = context.getSharedPreferences("SortingOrder",
				Context.MODE_PRIVATE);
		return mPreferences.getInt("SortingOrder", 5);

	}

	public void setSortingOrder(int sortOrder) {

		SharedPreferences mSharPref = context.getSharedPreferences("SortingOrder", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharPref.edit();
		editor.putInt("SortingOrder", sortOrder);
		editor.commit();

	}

	/**
	 * Position 1 sets ascending and 2 sets descending. Positions above 3 are stored as the sort
	 * order, so saveOrder(5) stores 5. Positions 0 and 3 change neither setting.
	 */
	public void saveOrder(int pos) {

		if (pos > 3) {
			setSortingOrder(pos);
		}

		if (pos == 1) {
			setAscendinOrder(true);

		} else if (pos == 2) {
			setAscendinOrder(false);

		}
	}
}
