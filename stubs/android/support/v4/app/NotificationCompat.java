/*
 * Stand-in for the support library's NotificationCompat: support-v4 r7 on Maven Central has no
 * Builder.setProgress nor build(), so the Builder is the platform's Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

public class NotificationCompat {

	public static class Builder extends Notification.Builder {

		public Builder(Context context) {
			super(context);
		}
	}
}
