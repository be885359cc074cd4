package com.zennovan.audioextractor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zennovan.audioextractor.ui.MainActivity;
import com.zr.audioextracter.R;

import java.io.File;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Does the host's part: the media database, a user's grants, the start, and waiting. */
public final class AppHost {

	private AppHost() {
	}

	/** Registers the media database stand-in and scans the folder into it. */
	public static void scan(File folder) throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media").scan(folder);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Starts MainActivity and waits until its list or grid has its rows. */
	public static ActivityController<MainActivity> start() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		// The storage permission that the first start asks for; scan() granted it as a user would.
		shadowOf(controller.get()).getNextStartedActivity();
		videos(controller.get());
		return controller;
	}

	/** The list or grid in frame_container, once it shows the videos. */
	public static AbsListView videos(MainActivity activity) {
		waitFor(() -> shown(activity) != null && shown(activity).getAdapter() != null);
		return shown(activity);
	}

	private static AbsListView shown(MainActivity activity) {
		Fragment fragment = activity.getSupportFragmentManager()
				.findFragmentById(R.id.frame_container);
		// The support library wraps a fragment's view in a frame of its own.
		return fragment == null || fragment.getView() == null ? null
				: (AbsListView) ((ViewGroup) fragment.getView()).getChildAt(0);
	}

	/** Runs the main looper until the condition holds, for 60 seconds at most. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A video with AAC sound, made by ffmpeg. */
	public static File video(File folder, String name, double seconds) throws Exception {
		File file = new File(folder, name);
		Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
				"testsrc=duration=" + seconds + ":size=64x48:rate=10", "-f", "lavfi", "-i",
				"sine=duration=" + seconds, "-c:v", "mpeg4", "-c:a", "aac", "-shortest",
				file.getPath()).inheritIO().start();
		if (ffmpeg.waitFor() != 0)
			throw new AssertionError("ffmpeg could not make " + file);
		return file;
	}
}
