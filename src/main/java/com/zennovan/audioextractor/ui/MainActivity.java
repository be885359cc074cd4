package com.zennovan.audioextractor.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.zr.audioextracter.R;
import com.zennovan.audioextractor.dialogs.MyCustomDialog;
import com.zennovan.audioextractor.helper.AdInit;
import com.zennovan.audioextractor.helper.MoreOverflowAction;
import com.zennovan.audioextractor.helper.MyPrefrences;
import com.zennovan.audioextractor.utils.MySharePrefrences;

/**
 * Shows the device's videos as a list or a grid, as MyPrefrences says, with Sort, List/Grid and
 * More in the action bar.
 */
public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AdInit.adjustAdContainer(this);

		showVideos();

		// The storage permission is asked for once, on the first start.
		if (!MySharePrefrences.isPermissionDialogShown(this)) {
			MySharePrefrences.setPermissionDialogShown(this, true);
			requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// The videos are read again now that storage may be readable.
		showVideos();
	}

	/**
	 * Puts the fragment that MyPrefrences names in frame_container; MyCustomDialog casts it by the
	 * same setting.
	 */
	private void showVideos() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, new MyPrefrences(this).isToShowVideoList()
						? new VideoListFragment() : new VideoGridFragment())
				.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_sort:
			MyCustomDialog.newInstance("Sort").show(getSupportFragmentManager(), "sort");
			return true;
		case R.id.action_view:
			MyPrefrences prefrences = new MyPrefrences(this);
			prefrences.changeVideoListing(!prefrences.isToShowVideoList());
			showVideos();
			return true;
		case R.id.action_more:
			new MoreOverflowAction().showMoreOpt(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
