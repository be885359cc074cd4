package com.zennovan.audioextractor.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.zr.audioextracter.R;
import com.zennovan.audioextractor.model.VideoMetaData;
import com.zennovan.audioextractor.ui.ProcessAudioActivity;

/**
 * Option dialog for one video. setListObject must be called before the dialog is shown, because
 * every choice reads the stored metadata.
 */
public class Mp3SaveCustomDialog extends DialogFragment {

	private VideoMetaData vidsDetails;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// A dialog recreated after a rotation gets its video back from the arguments.
		if (getArguments() != null)
			vidsDetails = (VideoMetaData) getArguments().getSerializable("VideoDetailes");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setItems(R.array.mp3_option, new DialogInterface.OnClickListener() {
				
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				switch (which) {
				case 0:
					Intent i = new Intent(getActivity(),
							ProcessAudioActivity.class);
					i.putExtra("VideoDetailes", vidsDetails);
					startActivity(i);
					break;
				case 1:
					Intent iA = new Intent(getActivity(),
							ProcessAudioActivity.class);
					iA.putExtra("VideoDetailes", vidsDetails);
					iA.putExtra("isAudio", true);
					startActivity(iA);
					break;
				case 2:
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(
							Uri.parse(vidsDetails.getPath()),
							"video/*");
					startActivity(intent);
					break;
				}
			}
		});

		// Create the AlertDialog object and return it
		return builder.create();
	}

	public void setListObject(VideoMetaData videoDetails) {

		vidsDetails = videoDetails;
		Bundle args = new Bundle();
		args.putSerializable("VideoDetailes", videoDetails);
		setArguments(args);
	}
}
