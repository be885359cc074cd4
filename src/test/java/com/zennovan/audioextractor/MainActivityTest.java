package com.zennovan.audioextractor;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennovan.audioextractor.helper.VideoSortingOrderSave;
import com.zennovan.audioextractor.model.VideoMetaData;
import com.zennovan.audioextractor.ui.MainActivity;
import com.zennovan.audioextractor.utils.Singleton;
import com.zr.audioextracter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final VideoSortingOrderSave order = new VideoSortingOrderSave(
			RuntimeEnvironment.getApplication());

	@Before
	public void scanVideos() throws Exception {
		AppHost.video(folder.getRoot(), "beach.mp4", 2);
		AppHost.video(folder.getRoot(), "Alps.mp4", 4);
		AppHost.scan(folder.getRoot());
	}

	private static List<String> titles(AbsListView videos) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < videos.getAdapter().getCount(); i++)
			titles.add(((VideoMetaData) videos.getAdapter().getItem(i)).getTitle());
		return titles;
	}

	private static String text(AbsListView videos, int row, int id) {
		return ((TextView) videos.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsScannedVideosInSavedOrder() {
		order.saveOrder(7);
		order.saveOrder(2);

		AbsListView videos = AppHost.videos(AppHost.start().get());

		assertTrue(videos instanceof ListView);
		assertEquals(asList("Alps", "beach"), titles(videos));
		assertEquals("Alps", text(videos, 0, R.id.textViewTitle));
		assertEquals("0:04", text(videos, 0, R.id.textViewDuration));
		assertTrue(text(videos, 0, R.id.textViewSize).endsWith(" KiB"));
		assertEquals("mp4", text(videos, 0, R.id.textViewType));
	}

	@Test
	public void videoWithoutMimeTypeIsListed() {
		ContentValues row = new ContentValues();
		row.put(MediaStore.Video.Media.TITLE, "untyped");
		row.put(MediaStore.Video.Media.DATA, new File(folder.getRoot(), "untyped").getPath());
		row.put(MediaStore.Video.Media.DURATION, 1000);
		row.put(MediaStore.Video.Media.DATE_ADDED, 1);
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);

		AbsListView videos = AppHost.videos(AppHost.start().get());
		// Sorted by date, the oldest first.
		assertEquals("untyped", titles(videos).get(0));
		assertEquals(3, titles(videos).size());
		assertEquals("", text(videos, 0, R.id.textViewType));
	}

	@Test
	public void listOrGridChoiceIsKeptAtNextStart() {
		ActivityController<MainActivity> first = AppHost.start();
		shadowOf(first.get()).clickMenuItem(R.id.action_view);
		assertTrue(AppHost.videos(first.get()) instanceof GridView);
		first.pause().stop().destroy();

		MainActivity second = AppHost.start().get();
		assertTrue(AppHost.videos(second) instanceof GridView);
		assertEquals(2, AppHost.videos(second).getAdapter().getCount());
		shadowOf(second).clickMenuItem(R.id.action_view);
		assertTrue(AppHost.videos(second) instanceof ListView);
	}

	@Test
	public void switchingViewWhileVideosLoadShowsTheNewView() {
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The list is replaced before it reads the videos, the grid after it read them.
		shadowOf(activity).clickMenuItem(R.id.action_view);
		activity.getSupportFragmentManager().executePendingTransactions();
		background.runAll();
		shadowOf(activity).clickMenuItem(R.id.action_view);
		activity.getSupportFragmentManager().executePendingTransactions();
		background.runAll();
		assertTrue(AppHost.videos(activity) instanceof ListView);
		assertEquals(2, AppHost.videos(activity).getAdapter().getCount());
	}

	@Test
	public void sortDialogSavesTheRowAndResorts() {
		order.saveOrder(7);
		MainActivity activity = AppHost.start().get();
		AbsListView videos = AppHost.videos(activity);
		assertEquals(asList("beach", "Alps"), titles(videos));

		shadowOf(activity).clickMenuItem(R.id.action_sort);
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView rows = (ListView) dialog.findViewById(R.id.listItemChoose);
		rows.performItemClick(rows.getChildAt(3), 3, 3);
		assertTrue(dialog.isShowing());
		assertEquals(7, order.getSortingOrder());

		rows.performItemClick(rows.getChildAt(4), 4, 4);
		assertFalse(dialog.isShowing());
		assertEquals(4, order.getSortingOrder());
		assertEquals(asList("Alps", "beach"), titles(videos));

		shadowOf(activity).clickMenuItem(R.id.action_sort);
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
		ListView again = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listItemChoose);
		again.getChildAt(2).findViewById(R.id.radioButton).performClick();
		assertFalse(order.getAscendinOrder());
		assertEquals(asList("beach", "Alps"), titles(videos));
	}

	@Test
	public void tapOffersOptionsAndPlaysTheVideo() {
		ActivityController<MainActivity> controller = AppHost.start();
		MainActivity activity = controller.get();
		AbsListView videos = AppHost.videos(activity);
		VideoMetaData first = (VideoMetaData) videos.getAdapter().getItem(0);

		videos.performItemClick(videos.getChildAt(0), 0, 0);
		AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(asList("Convert to MP3", "Extract audio", "Play video"),
				asList(shadowOf(options).getItems()));
		shadowOf(options).clickOnItem(2);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(first.getPath(), play.getData().toString());
		assertEquals("video/*", play.getType());

		Singleton.getInstance().enableMediaConverting();
		try {
			videos.performItemClick(videos.getChildAt(0), 0, 0);
			AppHost.waitFor(() -> true);
			assertEquals("Converting in process", ShadowToast.getTextOfLatestToast());
			assertSame(options, ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			Singleton.getInstance().disableMediaConverting();
		}

		// The options shown again after a rotation still play the tapped video.
		videos.performItemClick(videos.getChildAt(0), 0, 0);
		AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != options);
		MainActivity rotated = controller.recreate().get();
		AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getOwnerActivity() == rotated);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(first.getPath(), shadowOf(rotated).getNextStartedActivity().getDataString());
	}

	@Test
	public void moreMenuStartsEmailStoreShareAndMoreApps() {
		MainActivity activity = AppHost.start().get();
		shadowOf(activity).clickMenuItem(R.id.action_more);
		AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();

		shadowOf(more).clickOnItem(0);
		Intent email = shadowOf(activity).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		shadowOf(more).clickOnItem(1);
		assertEquals("market://details?id=com.zr.audioextracter",
				shadowOf(activity).getNextStartedActivity().getDataString());

		shadowOf(more).clickOnItem(2);
		Intent share = shadowOf(activity).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.zr.audioextracter"));

		shadowOf(more).clickOnItem(3);
		assertEquals("http://play.google.com/store/search?q=pub:SampleStudio",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
