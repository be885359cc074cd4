package com.zennovan.audioextractor.adapters;

import android.content.Context;

import com.zr.audioextracter.R;
import com.zennovan.audioextractor.model.VideoMetaData;

import java.util.List;

/**
 * The list adapter's binding in a grid cell.
 */
public class VideoGridAdapter extends VideoListAdapter {

	public VideoGridAdapter(Context context, List<VideoMetaData> objects) {
		super(context, R.layout.grid_video, objects);
	}
}
