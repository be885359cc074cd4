package com.zennovan.audioextractor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;
import com.zennovan.audioextractor.ffmpeg.ExtractAudio;
import com.zennovan.audioextractor.model.AudioMetaData;
import com.zennovan.audioextractor.ui.MP3MetaDataEdit;
import com.zennovan.audioextractor.ui.MainActivity;
import com.zennovan.audioextractor.ui.ProcessAudioActivity;
import com.zennovan.audioextractor.utils.Singleton;
import com.zr.audioextracter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessAudioActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MainActivity main;
	private Intent editIntent;

	@Before
	public void startWithOneVideo() throws Exception {
		AppHost.video(folder.getRoot(), "clip.mp4", 3);
		AppHost.scan(folder.getRoot());
		main = AppHost.start().get();
	}

	/** Taps the video and the option, and starts what the option started. */
	private ProcessAudioActivity choose(int option) {
		AbsListView videos = AppHost.videos(main);
		videos.performItemClick(videos.getChildAt(0), 0, 0);
		AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		return Robolectric.buildActivity(ProcessAudioActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Starts the edit screen that ProcessAudioActivity asked for. */
	private MP3MetaDataEdit edit(ProcessAudioActivity process) {
		editIntent = shadowOf(process).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(MP3MetaDataEdit.class, editIntent).setup().get();
	}

	/** Taps Process and hands the edit screen's result back, as Android would. */
	private void process(ProcessAudioActivity process, MP3MetaDataEdit edit) {
		edit.findViewById(R.id.button2).performClick();
		assertTrue(edit.isFinishing());
		shadowOf(process).receiveResult(editIntent, shadowOf(edit).getResultCode(),
				shadowOf(edit).getResultIntent());
	}

	/** Taps the cover's change button and hands back the file as the picked image. */
	private static void pick(MP3MetaDataEdit edit, File image) {
		edit.findViewById(R.id.imageView3).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The MP3's ID3v2 tag once the job has ended. */
	private static ID3v2 tag(File mp3) throws Exception {
		AppHost.waitFor(() -> !Singleton.getInstance().isMediaConverting());
		return new Mp3File(mp3).getId3v2Tag();
	}

	private static File converted(String name) {
		return new File(Environment.getExternalStorageDirectory(), "ZRMediaConverter/" + name);
	}

	@Test
	public void convertToTaggedMp3() throws Exception {
		ProcessAudioActivity process = choose(0);
		MP3MetaDataEdit edit = edit(process);
		assertEquals("clip", text(edit, R.id.editText));
		((EditText) edit.findViewById(R.id.editText)).setText("Song");
		((EditText) edit.findViewById(R.id.editText2)).setText("Band");
		((EditText) edit.findViewById(R.id.editText3)).setText("Tour");

		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		File cover = folder.newFile("cover.png");
		try (FileOutputStream out = new FileOutputStream(cover)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pick(edit, cover);

		edit.findViewById(R.id.imageView4).performClick();
		PopupMenu bitrates = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(bitrates).getOnMenuItemClickListener()
				.onMenuItemClick(bitrates.getMenu().getItem(2));
		assertEquals("192k", text(edit, R.id.textView11));

		process(process, edit);

		AppHost.waitFor(() -> text(process, R.id.textViewpercentConvert).equals("Song.mp3"));
		assertEquals(" | MP3", text(process, R.id.textViewTp));
		assertEquals("Tour", text(process, R.id.textViewAlbum));
		File mp3 = converted("Song.mp3");
		ID3v2 tag = tag(mp3);
		assertEquals("Song", tag.getTitle());
		assertEquals("Band", tag.getArtist());
		assertEquals("Tour", tag.getAlbum());
		assertNotNull(tag.getAlbumImage());
		assertEquals(192, new Mp3File(mp3).getBitrate());
		Notification done = shadowOf((NotificationManager) main
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
		assertEquals("Done", done.extras.getString(Notification.EXTRA_TEXT));
		assertFalse(Singleton.getInstance().isMediaConverting());
	}

	@Test
	public void emptyFieldsGiveDefaultTags() throws Exception {
		ProcessAudioActivity process = choose(0);
		MP3MetaDataEdit edit = edit(process);
		((EditText) edit.findViewById(R.id.editText2)).setText("Band");
		edit.findViewById(R.id.button).performClick();
		assertEquals("", text(edit, R.id.editText) + text(edit, R.id.editText2));
		// A picked file that is no image leaves the video's thumbnail as the cover.
		pick(edit, folder.newFile("notes.txt"));
		process(process, edit);
		assertNotNull(((AudioMetaData) shadowOf(edit).getResultIntent()
				.getSerializableExtra("AudioMetaData")).getBytArray());

		ID3v2 tag = tag(converted("clip.mp3"));
		assertEquals("clip", tag.getTitle());
		assertEquals("Example Studio", tag.getArtist());
		assertEquals("AudioExtractor", tag.getAlbum());
	}

	@Test
	public void cancelledEditClosesWithoutConverting() {
		ProcessAudioActivity process = choose(0);
		Intent editIntent = shadowOf(process).getNextStartedActivityForResult().intent;
		shadowOf(process).receiveResult(editIntent, Activity.RESULT_CANCELED, null);
		assertTrue(process.isFinishing());
		assertFalse(Singleton.getInstance().isMediaConverting());
	}

	@Test
	public void extractAudioKeepsTheStreamAndNamesItsType() {
		ProcessAudioActivity process = choose(1);
		assertNull(shadowOf(process).getNextStartedActivity());

		AppHost.waitFor(() -> text(process, R.id.textViewpercentConvert).endsWith(".aac"));
		String name = text(process, R.id.textViewpercentConvert);
		assertTrue(name, name.startsWith("clip_mono_"));
		assertTrue(converted(name).isFile());
		assertFalse(converted("clip.aac").exists());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(converted(name).getAbsolutePath(),
				sent.get(sent.size() - 1).getStringExtra("Audfile"));
		assertEquals(" | AAC", text(process, R.id.textViewTp));
		AppHost.waitFor(() -> !Singleton.getInstance().isMediaConverting());
	}

	@Test
	public void existingTemporaryNameSkipsTheJobAndSaysSo() throws Exception {
		folder.newFile("clip.aac");
		choose(1);
		assertFalse(Singleton.getInstance().isMediaConverting());
		assertEquals("clip.aac already exists", ShadowToast.getTextOfLatestToast());
	}

	/** A context that records what ExtractAudio reports of ffmpeg's progress. */
	private static class Progress extends ContextWrapper implements ExtractAudio.MP3ConvertProgress {
		final List<int[]> reports = new CopyOnWriteArrayList<int[]>();

		Progress(Context base) {
			super(base);
		}

		@Override
		public void progress(int timeCurent, int totSeconds) {
			reports.add(new int[] { timeCurent, totSeconds });
		}
	}

	@Test
	public void progressCountsWholeSecondsRoundingUpPastHalf() throws Exception {
		File video = AppHost.video(folder.getRoot(), "long.mp4", 2.6);
		Progress progress = new Progress(RuntimeEnvironment.getApplication());
		new ExtractAudio(progress, video, "libmp3lame", "64k", "long", null);
		AppHost.waitFor(() -> !Singleton.getInstance().isMediaConverting());

		assertArrayEquals(new int[] { 0, 3 }, progress.reports.get(0));
		assertArrayEquals(new int[] { 3, 3 }, progress.reports.get(progress.reports.size() - 1));
	}
}
