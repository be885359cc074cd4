package com.zennovan.audioextractor.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.zr.audioextracter.R;
import com.zennovan.audioextractor.adapters.AdapterSaveMP3;
import com.zennovan.audioextractor.ffmpeg.ExtractAudio;
import com.zennovan.audioextractor.model.AudioInfo;
import com.zennovan.audioextractor.model.AudioMetaData;
import com.zennovan.audioextractor.model.VideoMetaData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Converts the video of the "VideoDetailes" extra to an MP3 tagged in MP3MetaDataEdit, or with
 * "isAudio" extracts its audio as it is, and shows the conversion as one row.
 */
public class ProcessAudioActivity extends AppCompatActivity implements
		ExtractAudio.MP3ConvertProgress {

	private static final int EDIT_META_DATA = 1;

	private VideoMetaData details;
	private AudioMetaData metaData;
	private final AudioInfo audioInfo = new AudioInfo();
	private final List<AudioInfo> list = new ArrayList<AudioInfo>();
	private AdapterSaveMP3 adapter;

	private final BroadcastReceiver onComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			File audio = new File(intent.getStringExtra("Audfile"));
			String name = audio.getName();
			audioInfo.setTitile(name);
			audioInfo.setTyp(name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.US));
			audioInfo.setDur(details.getDuration());
			if (metaData != null) {
				audioInfo.setAlbum(metaData.getAudioAlbum());
				byte[] cover = metaData.getBytArray();
				if (cover != null)
					audioInfo.setBmp(BitmapFactory.decodeByteArray(cover, 0, cover.length));
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_process_audio);

		details = (VideoMetaData) getIntent().getSerializableExtra("VideoDetailes");

		audioInfo.setTitile(details.getTitle());
		list.add(audioInfo);
		adapter = new AdapterSaveMP3(this, R.layout.row_audio_saved, list);
		((ListView) findViewById(R.id.listViewAudio)).setAdapter(adapter);
		registerReceiver(onComplete, new IntentFilter("OnComplete"));

		if (getIntent().getBooleanExtra("isAudio", false)) {
			new ExtractAudio(this, new File(details.getPath()), "copy", null,
					details.getTitle(), null);
		} else {
			Intent edit = new Intent(this, MP3MetaDataEdit.class);
			edit.putExtra("VideoDetailes", details);
			startActivityForResult(edit, EDIT_META_DATA);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// MP3MetaDataEdit returns its values with RESULT_FIRST_USER; anything else is a cancel.
		if (requestCode != EDIT_META_DATA)
			return;
		if (resultCode != RESULT_FIRST_USER) {
			finish();
			return;
		}
		metaData = (AudioMetaData) data.getSerializableExtra("AudioMetaData");
		String title = metaData.getAudioTitle();
		if (title == null || title.isEmpty())
			title = details.getTitle();
		new ExtractAudio(this, new File(details.getPath()), "libmp3lame",
				data.getStringExtra("Codec"), title, metaData);
	}

	/** Called on ffmpeg's thread for each line that tells how far it is. */
	@Override
	public void progress(final int timeCurent, final int totSeconds) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				audioInfo.setTitile(timeCurent * 100 / totSeconds + "%");
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(onComplete);
		super.onDestroy();
	}
}
