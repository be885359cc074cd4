/*
 * Shows a toast with the given text, short or long.
 */
package com.zennovan.audioextractor.helper;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

	public MyToast() {
	}

	public void showToastShort(Context ctx, String message) {
		Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(Context ctx, String message) {
		Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
	}
}
