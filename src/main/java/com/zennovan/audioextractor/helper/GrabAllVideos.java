/*
 * Reads every video row from external MediaStore storage into a list of VideoMetaData, newest
 * first. Each row's path, title, duration, size, MIME subtype, date added and id become one
 * object. Duration and size also pass through MyUtils formatting.
 */
package com.zennovan.audioextractor.helper;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zennovan.audioextractor.model.VideoMetaData;

import java.util.ArrayList;
import java.util.List;

public class GrabAllVideos {

	public GrabAllVideos() {

	}

	public List<VideoMetaData> grabAllVideos(final Context cTx) {

		final List<VideoMetaData> videoFormat = new ArrayList<VideoMetaData>();

		final String[] mediaColumns = { MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
				MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.MIME_TYPE,MediaStore.Video.Media.DATE_ADDED };

		// Sorted by DATE_TAKEN descending, so the list order is newest first, even though that
		// column isn't read into the objects.
		final Cursor cur = cTx.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null,
				null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
		// A null cursor gives an empty list.
		if (cur!= null) {
			// An empty cursor skips the loop but is still closed below.
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				String absolutePathOfVideo = null;
				do {
					absolutePathOfVideo = cur.getString(cur
							.getColumnIndex(MediaStore.Video.Media.DATA));
					String title = cur.getString(cur
							.getColumnIndex(MediaStore.Video.Media.TITLE));
					// The duration is kept twice: once formatted for display and once as raw
					// milliseconds in durLong, which COMPARE_BY_DURATION uses.
					String dur = MyUtils.getDuraion(cur.getLong(cur
							.getColumnIndex(MediaStore.Video.Media.DURATION)));

					long durLong = cur.getLong(cur
							.getColumnIndex(MediaStore.Video.Media.DURATION));

					String size = MyUtils.humanReadableByteCount(
							cur.getLong(cur
									.getColumnIndex(MediaStore.Video.Media.SIZE)),
							false);
					// Keeps only the subtype of the MIME type, so "video/mp4" becomes "mp4". A
					// null MIME type gives "" and one with no slash is kept whole.
					String mime = cur.getString(cur
							.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
					String type = mime == null ? "" : mime.substring(mime.indexOf('/') + 1);

					// DATE_ADDED is read as text, so VideoMetaData.COMPARE_BY_DATE compares it as
					// a string, not a number.
					String date = cur.getString(cur
							.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

					int id = cur.getInt(cur
							.getColumnIndex(MediaStore.Video.Media._ID));

					VideoMetaData detiles = new VideoMetaData(title,
							absolutePathOfVideo, dur, type, size, date, id,
							durLong);
					videoFormat.add(detiles);
				} while (cur.moveToNext());
			}
			// The cursor is closed only after every row has been copied out.
			cur.close();

		}

		return videoFormat;
	}

}
