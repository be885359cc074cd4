/*
 * onCreate reads the VideoMetaData extra and fills the title and cover from the video's MediaStore
 * thumbnail. Picking a new cover goes out through pickImage and comes back in onActivityResult,
 * which decodes and scales the image. Either way the image is kept in the shared bitmap field. The
 * codec label changes through a popup menu. On process, getMataData packs the text fields and the
 * bitmap, PNG-encoded, into an AudioMetaData, which is returned together with the codec label
 * text.
 */
package com.zennovan.audioextractor.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zr.audioextracter.R;
import com.zennovan.audioextractor.model.AudioMetaData;
import com.zennovan.audioextractor.model.VideoMetaData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Edits the title, album, artist, cover and codec for an extraction. The result is returned to the
 * caller with result code RESULT_FIRST_USER.
 */
@SuppressLint("SimpleDateFormat")
public class MP3MetaDataEdit extends AppCompatActivity {

	private ImageView imgCover, imgChangeBitrate, imgChangeCover;
	private EditText edtTitle, edtArtist, edtAlbum;
	private TextView txtViewCodec;
	private Button btnReset, btnProcess;
	private VideoMetaData details;
	/**
	 * Shared cover image: setValues fills it from the thumbnail, onActivityResult replaces it, and
	 * getMataData encodes it.
	 */
	private Bitmap bitmap;
	/**
	 * Request code that ties pickImage's request to its result in onActivityResult.
	 */
	private static final int SELECT_PICTURE = 1;
	/**
	 * Set only on the pre-KitKat path of onActivityResult.
	 */
	private String selectedImagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_info_dialog);

		getSupportActionBar().hide();

		// Views must be found before listeners are attached to them, and both must happen before
		// setValues writes into them.
		capturingViews();
		listenerOnViews();

		details = (VideoMetaData) getIntent().getSerializableExtra(
				"VideoDetailes");

		// Without the extra, the form starts empty and bitmap stays null, so no cover is returned
		// unless one is picked.
		if (details != null)
			setValues();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu, so the options menu has no items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A cancelled pick or any other result code leaves the cover unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE) {
				
				Uri selectedImageUri = data.getData();
				// Before KitKat the URI is resolved to a file path through getPath. From KitKat
				// on, the image is read through a file descriptor from the content resolver.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					selectedImagePath = getPath(selectedImageUri);
					Bitmap picked = BitmapFactory.decodeFile(selectedImagePath);
					// Scales to the ImageView's current size, which is 0 before layout; a zero
					// width or height throws. A file that can't be decoded keeps the cover.
					if (picked != null) {
						bitmap = Bitmap.createScaledBitmap(picked,
								imgCover.getWidth(), imgCover.getHeight(), false);
						imgCover.setImageBitmap(bitmap);
					}

				} else {

					ParcelFileDescriptor parcelFileDescriptor;
					try {
						parcelFileDescriptor = getContentResolver()
								.openFileDescriptor(selectedImageUri, "r");
						FileDescriptor fileDescriptor = parcelFileDescriptor
								.getFileDescriptor();
						Bitmap picked;
						try {
							picked = BitmapFactory
									.decodeFileDescriptor(fileDescriptor);
						} finally {
							// The descriptor is closed in finally, so it is released even if
							// decoding throws.
							parcelFileDescriptor.close();
						}
						// An image that can't be decoded keeps the cover.
						if (picked != null) {
							bitmap = Bitmap.createScaledBitmap(picked,
									imgCover.getWidth(), imgCover.getHeight(),
									false);
							imgCover.setImageBitmap(bitmap);
						}

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

	private void capturingViews() {

		// Note the id mapping: editText is the title, editText2 the artist and editText3 the
		// album.
		imgCover = (ImageView) findViewById(R.id.imageView2);
		imgChangeCover = (ImageView) findViewById(R.id.imageView3);
		edtTitle = (EditText) findViewById(R.id.editText);
		edtAlbum = (EditText) findViewById(R.id.editText3);
		edtArtist = (EditText) findViewById(R.id.editText2);
		imgChangeBitrate = (ImageView) findViewById(R.id.imageView4);
		txtViewCodec = (TextView) findViewById(R.id.textView11);
		btnReset = (Button) findViewById(R.id.button);
		btnProcess = (Button) findViewById(R.id.button2);

	}

	private void listenerOnViews() {

		imgChangeCover.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				pickImage();
			}
		});

		imgChangeBitrate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				chooseBitrate(v);
			}
		});

		btnReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				resetAllValues();

			}
		});

		btnProcess.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MP3MetaDataEdit.this,
						ProcessAudioActivity.class);

				AudioMetaData metaData = getMataData();
				intent.putExtra("AudioMetaData", metaData);
				intent.putExtra("Codec", txtViewCodec.getText().toString());
				// RESULT_FIRST_USER rather than RESULT_OK; the caller must check for it. The intent's
				// target class is only a label here.
				setResult(RESULT_FIRST_USER, intent);

				finish();

			}
		});

	}

	/**
	 * Clears only the three text fields. The cover bitmap and codec label are kept and still sent
	 * on process.
	 */
	protected void resetAllValues() {

		edtTitle.setText("");
		edtAlbum.setText("");
		edtArtist.setText("");

	}

	/**
	 * Empty text fields are passed as empty strings. The cover is included only when bitmap is
	 * set, as PNG bytes.
	 */
	protected AudioMetaData getMataData() {

		AudioMetaData metaData = new AudioMetaData();

		if (edtTitle.getText().toString() != null)

			metaData.setAudioTitle(edtTitle.getText().toString());
		if (edtAlbum.getText().toString() != null)
			metaData.setAudioAlbum(edtAlbum.getText().toString());
		if (edtArtist.getText().toString() != null)

			metaData.setAudioArtist(edtArtist.getText().toString());
		if (bitmap != null) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 0 has no effect on the result.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
			byte[] bitmapdata = bos.toByteArray();
			if (bitmapdata != null)

				metaData.setBytArray(bitmapdata);

		}

		return metaData;

	}

	protected void chooseBitrate(View v) {

		PopupMenu popupMenuCompat = new PopupMenu(MP3MetaDataEdit.this, v);
		popupMenuCompat.getMenuInflater().inflate(R.menu.popup_menu_bitrate,
				popupMenuCompat.getMenu());

		popupMenuCompat
				.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {

						// The chosen item's title becomes the codec label, which the process
						// button sends as the "Codec" extra. Returning false reports the click as
						// not consumed.
						txtViewCodec.setText(item.getTitle().toString());
						return false;
					}
				});

		popupMenuCompat.show();

	}

	protected void pickImage() {


		// Asks for any image type through a chooser. The result arrives in onActivityResult under
		// SELECT_PICTURE.
		Intent intent = new Intent();

		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);

		startActivityForResult(Intent.createChooser(intent, "Select Picture"),
				SELECT_PICTURE);
	}

	/**
	 * Looks up the file path in the DATA column for the URI. If the query returns no cursor, the
	 * URI's own path is used. A null URI gives null.
	 */
	public String getPath(Uri uri) {

		String s = null;
		if (uri != null) {

			String[] projection = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(uri, projection, null,
					null, null);
			if (cursor != null) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				s = cursor.getString(column_index);
				cursor.close();
			} else
				s = uri.getPath();
		}
		return s;

	}

	/**
	 * Loads the video's MediaStore thumbnail as the starting cover, then prefills the title field.
	 */
	private void setValues() {
		String absoluteThumbPath = null;
		String[] thumbColumns = { MediaStore.Video.Thumbnails.DATA,
				MediaStore.Video.Thumbnails.VIDEO_ID };

		int id = details.getId();

		// Selects thumbnail rows whose video_id matches the video's MediaStore id; only the first
		// row's path is used.
		Cursor cursorThumb = getContentResolver()
				.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
						thumbColumns, "video_id=" + id, null, null);
		if (cursorThumb.moveToFirst()) {
			absoluteThumbPath = cursorThumb.getString(cursorThumb
					.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
		}
		cursorThumb.close();
		if (absoluteThumbPath != null) {

			try {

				// If decoding fails, bitmap becomes null and getWidth below throws. The catch then
				// leaves bitmap null, so no cover is returned.
				bitmap = BitmapFactory.decodeFile(new File(absoluteThumbPath)
						.getAbsolutePath());

				int wdth = bitmap.getWidth();
				int hgt = bitmap.getHeight();
				// Scaling to the bitmap's own width and height keeps its size.
				bitmap = Bitmap.createScaledBitmap(bitmap, wdth, hgt, false);

				// The ImageView loads the thumbnail from its path separately from the bitmap
				// field.
				imgCover.setImageURI(Uri.parse(absoluteThumbPath));

			} catch (Exception e) {
				e.printStackTrace();

			}

		}

		if (details.getTitle() != null) {
			edtTitle.setText(details.getTitle());
			// Puts the cursor at the end of the prefilled title.
			edtTitle.setSelection(edtTitle.getText().length());
		}

	}
}
