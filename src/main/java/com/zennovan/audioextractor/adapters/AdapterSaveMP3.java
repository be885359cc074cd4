/*
 * Binds each AudioInfo entry of the list to a row of R.layout.row_audio_saved, showing its title,
 * type, duration, album and cover. Rows are recycled: a ViewHolder made at inflation is kept as
 * the row's tag and reused when the ListView passes the row back in.
 */
package com.zennovan.audioextractor.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zr.audioextracter.R;
import com.zennovan.audioextractor.model.AudioInfo;

import java.util.List;

public class AdapterSaveMP3 extends ArrayAdapter<AudioInfo> {
	
	/**
	 * Holds the row's child views so a recycled row skips the findViewById lookups.
	 */
	private static class ViewHolder {
		TextView title;	
		TextView typ;
		TextView dur;	
		TextView album;
		ImageView img;
	}
	
	/**
	 * Kept so getView can read entries by position.
	 */
	private List<AudioInfo> list
	;
	private Context mTx;
	public AdapterSaveMP3(Context context,
			int resource, List<AudioInfo> objects) {		
		super(context, resource, objects);
		mTx=context;
		list=objects;
	
	}
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row; inflating with attachToRoot false
		// leaves attaching the row to the ListView.
		if (convertView == null) {
			try {
				LayoutInflater inflater = (LayoutInflater) mTx
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.row_audio_saved,
						parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.textViewpercentConvert);
				holder.img = (ImageView) convertView
						.findViewById(R.id.imageViewCover);
				holder.typ = (TextView) convertView
						.findViewById(R.id.textViewTp);
				holder.dur = (TextView) convertView
						.findViewById(R.id.textViewDr);
				holder.album = (TextView) convertView
						.findViewById(R.id.textViewAlbum);
				convertView.setTag(holder);
			} catch (Exception e) {
				System.out.println(e);
			}
		} else {
			// A recycled row already carries the holder that was set as its tag when it was
			// inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getTitile());
		// The type follows a separator, so "MP3" shows as " | MP3".
		holder.typ.setText(" | "+list.get(position).getTyp());
		holder.dur.setText(list.get(position).getDur());
		holder.album.setText(list.get(position).getAlbum());
		// Every field is set on each call because a recycled row still shows the entry it last
		// held; with no bitmap the cover falls back to the default drawable.
		if(list.get(position).getBmp()!=null)
			holder.img.setImageBitmap(list.get(position).getBmp());
		else
		holder.img.setImageResource(R.drawable.ic_mp3_pri);
		
		return convertView;
	}

}
