/*
 * Runs the app under Robolectric with native graphics: AppHost fills the media database from a
 * folder, and only then starts MainActivity. The rows its list adapter holds are then printed, and
 * the window's decor view is drawn into a PNG.
 */
package com.zennovan.audioextractor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.zennovan.audioextractor.model.VideoMetaData;
import com.zennovan.audioextractor.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (kept out of the default test run): mvn -B test -Dtest=RunApp -Dvideos=FOLDER
 * scans FOLDER into the media database, starts MainActivity, prints each row it shows and writes a
 * screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		// Without the system property, the folder is "videos" under the working directory.
		AppHost.scan(new File(System.getProperty("videos", "videos")));
		MainActivity activity = AppHost.start().get();

		AbsListView videos = AppHost.videos(activity);
		ListAdapter adapter = videos.getAdapter();
		System.out.println(adapter.getCount() + " videos:");
		for (int i = 0; i < adapter.getCount(); i++) {
			// The cast holds only while the adapter's items are VideoMetaData.
			VideoMetaData video = (VideoMetaData) adapter.getItem(i);
			System.out.println(video.getTitle() + " | " + video.getDuration() + " | "
					+ video.getSize() + " | " + video.getType() + " | " + video.getPath());
		}

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
		// is zero.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target folder must already exist for the stream to open.
		File png = new File("target/screenshot.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png);
	}
}
