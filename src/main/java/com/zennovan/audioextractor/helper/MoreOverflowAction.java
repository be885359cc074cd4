/*
 * Shows a dialog whose items come from the more_option array. The item's index picks the action: 0
 * opens an email chooser for a support address, 1 opens the app's own store page, 2 shares a
 * promotional text, and 3 views a publisher search. The resource array order must match these case
 * numbers.
 */
package com.zennovan.audioextractor.helper;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zr.audioextracter.R;

public class MoreOverflowAction {

	public MoreOverflowAction() {

	}

	public void showMoreOpt(final Context ctx) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setItems(R.array.more_option,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// ACTION_SEND with the message/rfc822 type limits the chooser to
							// email-capable apps.
							Intent email = new Intent(Intent.ACTION_SEND);
							email.putExtra(Intent.EXTRA_EMAIL,
									new String[] { "support@mail.example" });
							email.setType("message/rfc822");
							ctx.startActivity(
									Intent.createChooser(email,
											"Choose an Email client :"));
							break;

						case 1:
							Intent ii = new Intent(Intent.ACTION_VIEW);
							// The store URI is built from the running app's package name, so it
							// follows whatever package the app is installed under.
							ii.setData(Uri.parse("market://details?id="
									+ ctx.getPackageName()));
							// A device without a store app has nothing to open it with.
							try {
								ctx.startActivity(ii);
							} catch (ActivityNotFoundException e) {

							}
							break;

						case 2: {

							// Any failure while building or starting the share chooser is caught
							// and ignored, so the dialog just closes.
							try {
								Intent i = new Intent(Intent.ACTION_SEND);
								i.setType("text/plain");
								i.putExtra(Intent.EXTRA_SUBJECT,
										"Audio Extractor");
								String sAux1 = "\nAwesome app to convert video to mp3. \n";
								String sAux2 = "Download link url: \n";
								String sAux = sAux1
										+ sAux2
										+ "https://play.google.com/store/apps/details?id=com.zr.audioextracter \n\n";
								i.putExtra(Intent.EXTRA_TEXT, sAux);
								ctx.startActivity(Intent.createChooser(i,
										"choose one"));
							} catch (Exception e) {

							}
							break;

						}

						case 3:
							// This case has no try block, so a device with no viewer for the link
							// lets ActivityNotFoundException reach the caller.
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri
									.parse("http://play.google.com/store/search?q=pub:SampleStudio"));
							ctx.startActivity(i);
							break;
						}
					}
				});

		AlertDialog alertDialog = builder.create();

		alertDialog.show();
	}
}
