package com.zennovan.audioextractor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zr.audioextracter.R;
import com.zennovan.audioextractor.model.VideoMetaData;

import java.util.List;

/**
 * One row a video: title, duration, size and type. It reads the list it was given, so sorting that
 * list in place shows after notifyDataSetChanged.
 */
public class VideoListAdapter extends ArrayAdapter<VideoMetaData> {

	private static class ViewHolder {
		TextView title;
		TextView duration;
		TextView size;
		TextView type;
	}

	private final int layout;

	public VideoListAdapter(Context context, List<VideoMetaData> objects) {
		this(context, R.layout.row_video, objects);
	}

	protected VideoListAdapter(Context context, int layout, List<VideoMetaData> objects) {
		super(context, layout, objects);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
			holder.duration = (TextView) convertView.findViewById(R.id.textViewDuration);
			holder.size = (TextView) convertView.findViewById(R.id.textViewSize);
			holder.type = (TextView) convertView.findViewById(R.id.textViewType);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VideoMetaData video = getItem(position);
		holder.title.setText(video.getTitle());
		holder.duration.setText(video.getDuration());
		holder.size.setText(video.getSize());
		holder.type.setText(video.getType());
		return convertView;
	}
}
