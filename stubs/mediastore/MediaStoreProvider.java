/*
 * Stand-in for the device's media database, the MediaStore provider of authority "media", which
 * Robolectric's own provider can't hold: two SQLite tables, videos and their thumbnails, that
 * scan() fills from a folder as Android's media scanner would.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// The rows live in memory and are lost with this provider, unlike MediaStore, which keeps
		// them.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT,"
				+ " _size INTEGER, mime_type TEXT, date_added INTEGER, datetaken INTEGER,"
				+ " duration INTEGER)");
		db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER)");
		return true;
	}

	/**
	 * Adds each file of the folder in which ffprobe finds a video stream and a duration, with a
	 * thumbnail of its first frame written by ffmpeg.
	 */
	public void scan(File folder) throws IOException, InterruptedException {
		File thumbs = new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails");
		thumbs.mkdirs();
		for (File file : folder.listFiles()) {
			String probe = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
					"stream=codec_type:format=duration", "-of", "default=nw=1", file.getPath());
			Matcher duration = Pattern.compile("duration=([0-9.]+)").matcher(probe);
			if (!probe.contains("codec_type=video") || !duration.find())
				continue;
			String name = file.getName();
			int dot = name.lastIndexOf('.');
			ContentValues video = new ContentValues();
			video.put("title", dot > 0 ? name.substring(0, dot) : name);
			video.put("_data", file.getAbsolutePath());
			video.put("_size", file.length());
			video.put("mime_type", "video/" + name.substring(dot + 1).toLowerCase(Locale.US));
			video.put("date_added", file.lastModified() / 1000);
			video.put("datetaken", file.lastModified());
			video.put("duration", Math.round(Double.parseDouble(duration.group(1)) * 1000));
			long id = db.insert("video", null, video);

			File thumb = new File(thumbs, id + ".jpg");
			run("ffmpeg", "-v", "error", "-y", "-i", file.getPath(), "-frames:v", "1",
					thumb.getPath());
			if (thumb.exists()) {
				ContentValues thumbnail = new ContentValues();
				thumbnail.put("_data", thumb.getAbsolutePath());
				thumbnail.put("video_id", id);
				db.insert("thumbnails", null, thumbnail);
			}
		}
	}

	private static String run(String... command) throws IOException, InterruptedException {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes());
		process.waitFor();
		return out;
	}

	/** Video.Thumbnails URIs end in "thumbnails"; every other URI reads the videos. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// A URI ending in a row ID reads the whole table here, unlike MediaStore, which returns
		// only that row.
		String table = "thumbnails".equals(uri.getLastPathSegment()) ? "thumbnails" : "video";
		return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/** Adds a video row as an app that records a video would, with the values it gives. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert("video", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// This stub throws here, whereas MediaStore deletes the matching rows.
		throw new UnsupportedOperationException("scan() fills the media database");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("scan() fills the media database");
	}
}
