/*
 * Stand-in for appcompat-v7's PopupMenu, which Maven Central does not serve: the platform's
 * PopupMenu, whose OnMenuItemClickListener it inherits.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class PopupMenu extends android.widget.PopupMenu {

	public PopupMenu(Context context, View anchor) {
		super(context, anchor);
	}
}
