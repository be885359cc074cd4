/*
 * Shows a dialog with no title bar listing sort choices: header rows at positions 0 and 3,
 * Ascending and Descending at 1 and 2, and Name, Date, Size and Duration at 4 to 7. Choosing a
 * non-header row, by tapping either the row or its radio button, saves that position through
 * VideoSortingOrderSave and dismisses the dialog. It then asks the fragment in
 * R.id.frame_container to re-sort using the saved ascending flag and sort order. MyPrefrences
 * decides whether that fragment is cast as the list or the grid fragment. The adapter reads the
 * same saved state to choose which radio buttons are checked.
 */
package com.zennovan.audioextractor.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zr.audioextracter.R;
import com.zennovan.audioextractor.helper.MyPrefrences;
import com.zennovan.audioextractor.helper.VideoSortingOrderSave;
import com.zennovan.audioextractor.ui.VideoGridFragment;
import com.zennovan.audioextractor.ui.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCustomDialog extends DialogFragment {

	/**
	 * Puts the title into the arguments bundle under the key "title".
	 */
	public static MyCustomDialog newInstance(String title) {
		MyCustomDialog frag = new MyCustomDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.fragment_dialog, container);
		ListView lstView = (ListView) rootView.findViewById(R.id.listItemChoose);

		// The adapter gets the dialog so that its radio-button listener can dismiss it.
		DialogListItemAdapter adp = new DialogListItemAdapter(getActivity(),
				getList(), getDialog());

		lstView.setAdapter(adp);
		lstView.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Headers at 0 and 3 do nothing. Any other position is saved as is; getView later
				// compares the saved sort order against positions above 3 and uses the ascending
				// flag for positions 1 and 2.
				if (position != 0 && position != 3){					
					new VideoSortingOrderSave(getActivity())
							.saveOrder(position);
					// The dialog is dismissed first, then the visible fragment is re-sorted from
					// the values just saved.
					getDialog().dismiss();
					// The cast must match the fragment now in frame_container, and this preference
					// tells which kind is shown, list or grid.
					if (new MyPrefrences(getActivity()).isToShowVideoList()) {
						VideoListFragment listFragment = (VideoListFragment)
								getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
						listFragment.sortingOrder(
								new VideoSortingOrderSave(getActivity())
										.getAscendinOrder(),
								new VideoSortingOrderSave(getActivity())
										.getSortingOrder());
					} else {
						VideoGridFragment gridFragment = (VideoGridFragment)
								getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
						gridFragment.sortingOrder(
								new VideoSortingOrderSave(getActivity())
										.getAscendinOrder(),
								new VideoSortingOrderSave(getActivity())
										.getSortingOrder());
					}
				}
			}
		});

		// Hides the title bar; a window feature must be requested before the dialog's content is
		// set, which DialogFragment does after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return rootView;
	}

	/**
	 * The order of these strings fixes the positions that both click handlers and getView rely on,
	 * e.g. "Size" is 6, so choosing it saves 6.
	 */
	private List<String> getList() {

		List<String> list = new ArrayList<String>();

		list.add("Sorting order");
		list.add("Ascending");
		list.add("Descending");
		list.add("Sort by");
		list.add("Name");
		list.add("Date");
		list.add("Size");
		list.add("Duration");

		return list;
	}

	/**
	 * Serves the fixed strings as rows of R.layout.diloag_row, each a radio button with a label.
	 */
	private class DialogListItemAdapter extends BaseAdapter {
		private List<String> videoItems;
		private Context context;
		private Dialog dlg;

		public DialogListItemAdapter(Context _context, List<String> _items,
				Dialog dg) {
			this.context = _context;
			this.videoItems = _items;
			this.dlg = dg;
		}

		@Override
		public int getCount() {

			return videoItems.size();
		}

		@Override
		public Object getItem(int position) {

			return videoItems.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.diloag_row, parent,
						false);
				viewHolder = new ViewHolder();

				viewHolder.radioButton = (RadioButton) convertView
						.findViewById(R.id.radioButton);
				viewHolder.txtTitle = (TextView) convertView
						.findViewById(R.id.txtTitle);
				convertView.setTag(viewHolder);

				// Attached once per inflated row, so the position comes from the button's tag,
				// which getView rewrites on every bind. The radio button takes its own click, so
				// this repeats the row-click logic.
				viewHolder.radioButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// The tag set at the end of getView, e.g. 4 for the "Name" row.
								int pos = (Integer) v.getTag();

								if (pos != 0 && pos != 3) {

									new VideoSortingOrderSave(context)
											.saveOrder(pos);
									dlg.dismiss();
									if (new MyPrefrences(context)
											.isToShowVideoList()) {

										VideoListFragment listFragment = (VideoListFragment)
												getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
											listFragment.sortingOrder(
													new VideoSortingOrderSave(
															getActivity())
															.getAscendinOrder(),
													new VideoSortingOrderSave(
															context)
															.getSortingOrder());
									} else {

										VideoGridFragment gridFragment = (VideoGridFragment) 
												getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
											gridFragment.sortingOrder(
													new VideoSortingOrderSave(
															getActivity())
															.getAscendinOrder(),
													new VideoSortingOrderSave(
															context)
															.getSortingOrder());
									}
								}

							}
						});
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Header rows hide the radio button and use a bold label.
			if (position == 0) {
				viewHolder.radioButton.setVisibility(RadioButton.INVISIBLE);
				viewHolder.txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
			}

			if (position == 3) {
				viewHolder.radioButton.setVisibility(RadioButton.INVISIBLE);
				viewHolder.txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
			}

			viewHolder.txtTitle.setText(this.videoItems.get(position));

			// A sort-key row is checked when the saved sort order equals its position, e.g.
			// Duration at 7 when 7 was saved.
			if (position > 3
					&& new VideoSortingOrderSave(context).getSortingOrder() == position) {

				viewHolder.radioButton.setChecked(true);
			}

			// Only one of rows 1 and 2 is checked from the ascending flag: 1 when it is true, 2
			// when it is false.
			if (position == 1
					&& new VideoSortingOrderSave(context).getAscendinOrder()) {

				viewHolder.radioButton.setChecked(true);
			} else {

				if (position == 2
						&& !new VideoSortingOrderSave(context)
								.getAscendinOrder())
					viewHolder.radioButton.setChecked(true);
			}

			// Gives the click listener the position this row now shows.
			viewHolder.radioButton.setTag(position);
			return convertView;
		}

		private class ViewHolder {
			private TextView txtTitle;
			private RadioButton radioButton;
		}

	}

}
