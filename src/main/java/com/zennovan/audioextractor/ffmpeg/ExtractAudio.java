/*
 * Extracts or converts a video's audio with ffmpeg on a worker thread, reporting progress through
 * notification id 2 and through the MP3ConvertProgress the passed Context must implement. The
 * constructor stores the tag metadata, marks the Singleton as converting and then calls ffmpegJob.
 * ffmpegJob picks the output name and starts a thread that builds an FFmpegHandler and hands it an
 * FfmpegCallback. The callback parses each ffmpeg output line for the duration, the current time
 * and the audio stream details. On completion it writes ID3 tags to MP3 output, renames extracted
 * audio with a stream suffix, broadcasts the file path and updates the notification. The
 * converting flag is cleared on completion, when the process does not start, when the output
 * already exists and when the handler cannot be built.
 */
package com.zennovan.audioextractor.ffmpeg;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.zr.audioextracter.R;
import com.zennovan.audioextractor.model.AudioMetaData;
import com.zennovan.audioextractor.ui.MainActivity;
import com.zennovan.audioextractor.utils.Singleton;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cmc.music.common.ID3WriteException;
import org.cmc.music.metadata.ImageData;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;
import org.cmc.music.myid3.MyID3;

public class ExtractAudio {

	/**
	 * Replaced on the worker thread by a path in the fixed output folder, and possibly renamed
	 * again in processComplete.
	 */
	protected File audioFile;
	/**
	 * The input name up to its first dot, e.g. "clip.hd.mp4" gives "clip"; it is used for the
	 * temporary name, the rename and the default ID3 title.
	 */
	protected String basename;
	private Context context;
	private boolean isFfmpegRunning = false;
	private NotificationManager aNotificationManager;
	private NotificationCompat.Builder aBuilder;

	private String vfilename;
	/**
	 * Duration and current time arrive on different ffmpeg lines, so both are kept in fields
	 * between calls.
	 */
	private int totSeconds;
	private int currentTime;
	/**
	 * Set when a bitrate is given; it chooses between ID3 tagging for conversions and suffix
	 * renaming for plain extraction.
	 */
	private boolean extrTypeIsMp3Conv;
	private MP3ConvertProgress progress;
	private File f;
	private String fTitle;
	private String audioAlbum;
	private String audioArtist;
	private String audioTitle;
	private String audioGenre;
	private String audioYear;
	private byte[] artwrkByte;
	/**
	 * This interface should be implemented by classes that instantiate (directly or
	 * indirectly) objects of this class.
	 */
	public interface MP3ConvertProgress {
		/**
		 * Called with the seconds processed so far and the total seconds.
		 */
		void progress(int timeCurent, int totSeconds);
	}
	/**
	 * Loads the whole file into memory. A length that does not fit an int throws instead of being
	 * truncated, and the finally block closes the file on both paths.
	 */
	public static byte[] readFile(File file) throws IOException {
		// Open file
		RandomAccessFile f = new RandomAccessFile(file, "r");
		try {
			// Get and check length
			long longlength = f.length();
			int length = (int) longlength;
			if (length != longlength)
				throw new IOException("File size >= 2 GB");
			// Read file and return data
			byte[] data = new byte[length];
			f.readFully(data);
			return data;
		} finally {
			f.close();
		}
	}
	/**
	 * The cast to MP3ConvertProgress runs whether or not metadata is given, despite its
	 * indentation, and fails if the context does not implement the interface.
	 */
	public ExtractAudio(Context context, File fileToConvert, String conType,
			String bitrate, String title, AudioMetaData maData) {
		
		this.context = context;
		this.f = fileToConvert;
		this.fTitle = title;
		
		if(maData!=null)
			initMetaData(maData);
			progress = (MP3ConvertProgress) context;
			Singleton.getInstance().enableMediaConverting();
		// The job starts once the fields its thread reads are set.
		ffmpegJob(context, fileToConvert, conType, bitrate);
	}

	/**
	 * The title falls back to the video title; other fields stay null when absent, and addId3Tags
	 * then uses a default or skips them.
	 */
	private void initMetaData(AudioMetaData maData) {
		
		if(maData.getAudioTitle()!=null)
		{
			audioTitle = maData.getAudioTitle();
		}else
			audioTitle = fTitle;
		
		if(maData.getAudioAlbum()!=null)
			audioAlbum = maData.getAudioAlbum();
		if(maData.getAudioArtist()!=null)
			audioArtist = maData.getAudioArtist();
		if(maData.getAudioGenre()!=null)
			audioGenre = maData.getAudioGenre();
		if(maData.getAudioYear()!=null)
			audioYear = maData.getAudioYear();
		if(maData.getBytArray()!=null)
			artwrkByte = maData.getBytArray();
	}

	/**
	 * Everything before the thread runs on the caller's thread; the thread itself reads the fields
	 * set here and in the constructor.
	 */
	public void ffmpegJob(Context context, File f, String conType,
			final String bitrate) {

		isFfmpegRunning = true;

		vfilename = f.getName();
		aBuilder = new NotificationCompat.Builder(context);

		aNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		aBuilder.setSmallIcon(R.mipmap.ic_launcher);
		aBuilder.setContentTitle(vfilename);

		basename = vfilename.split("\\.")[0];
		String tmpAudioFilename; // the extracted audio file may not be correct
									// file type,
		// it will need to be renamed according to ffmpeg output

		if (bitrate != null) { // for convering to mp3
			extrTypeIsMp3Conv = true;
		
			// For example basename "clip", conType "mp3" and bitrate "128k" give
			// "clip_mp3-128k.mp3".
			tmpAudioFilename = basename + "_" + conType + "-" + bitrate
					+ ".mp3";
		} else { // for extract audio without converting
			extrTypeIsMp3Conv = false;
	
			tmpAudioFilename = basename + ".aac";
		}
		audioFile = new File(f.getParent(), tmpAudioFilename);

		final String filename = tmpAudioFilename;

		// The check looks at the temporary name next to the source video.
		if (!audioFile.exists()) {

			new Thread(new Runnable() {
				public void run() {
					// Toast and Handler creation need a Looper on the calling thread; Looper.loop
					// at the end keeps this thread processing messages.
					Looper.prepare();

					FFmpegHandler ffmpeg = null;
					try {
						ffmpeg = new FFmpegHandler(context);

						String contentText = "Converting...";

						aBuilder.setContentTitle(filename);
						aBuilder.setContentText(contentText);
						aBuilder.setOngoing(true);
						aBuilder.setSmallIcon(R.drawable.ic_extracting_audio);
						// Every update uses id 2, so each one replaces the previous notification.
						aNotificationManager.notify(2, aBuilder.build());

					} catch (IOException e) {

						e.printStackTrace();
						// Without a handler nothing runs, so the job ends here and is no longer
						// converting.
						Singleton.getInstance().disableMediaConverting();
						return;
					}

					final FfmpegCallback shell = new FfmpegCallback();

					try {
						
						File dirPath = new File(Environment
								.getExternalStorageDirectory()
								+ "/ZRMediaConverter");
						if(!dirPath.exists()){
							dirPath.mkdirs();
						}
						// The output goes to the fixed folder, named after the title or after the
						// current time in milliseconds, with .mp3 when converting and .aac
						// otherwise.
						if (bitrate != null) {
							if(fTitle!=null)
								audioFile = new File(dirPath.getAbsolutePath()
									+ "/"+fTitle + ".mp3");
							else
								audioFile = new File(dirPath.getAbsolutePath()
										+ "/"+System.currentTimeMillis() + ".mp3");
						} else {
							if(fTitle!=null)
								audioFile = new File(dirPath.getAbsolutePath()
									+ "/"+fTitle + ".aac");
							else
								audioFile = new File(dirPath.getAbsolutePath()
										+ "/"+System.currentTimeMillis() + ".aac");
						}
						// The shell callback receives ffmpeg's output lines and its completion.
						ffmpeg.extractAudio(f, audioFile, conType, bitrate,
								shell); 
					} catch (IOException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Looper.loop();
				}

			}).start();
		} else {
			isFfmpegRunning = false;
			// Nothing runs, so the skip is told and the app is no longer converting.
			Singleton.getInstance().disableMediaConverting();
			Toast.makeText(context, tmpAudioFilename + " already exists", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * For example "Duration: 00:03:25.48" sets 205 and "time=00:01:02.60" sets 63, so the bar
	 * shows 63 of 205.
	 */
	private void getAudioJobProgress(String line) {
		Pattern totalTimePattern = Pattern.compile("Duration: "
				+ "(..):(..):(..)\\.(..)");
		Matcher totalTimeMatcher = totalTimePattern.matcher(line);
		if (totalTimeMatcher.find()) {
			totSeconds = getTotSeconds(totalTimeMatcher);
		}
		Pattern currentTimePattern = Pattern.compile("time=" + "(..):(..):(..)\\.(..)");
		Matcher currentTimeMatcher = currentTimePattern.matcher(line);
		if (currentTimeMatcher.find()) {
			currentTime = getTotSeconds(currentTimeMatcher);

		}
	
		// Nothing is reported until a Duration line has set a non-zero total, so setProgress never
		// gets a maximum of zero.
		if (totSeconds != 0) {
			aBuilder.setProgress(totSeconds, currentTime, false);
			aNotificationManager.notify(2, aBuilder.build());
			progress.progress(currentTime, totSeconds);	
		}
	}

	@SuppressLint("NewApi")
	private int getTotSeconds(Matcher timeMatcher) {

		int h = Integer.parseInt(timeMatcher.group(1));
		int m = Integer.parseInt(timeMatcher.group(2));
		int s = Integer.parseInt(timeMatcher.group(3));
		int f = Integer.parseInt(timeMatcher.group(4));
		long hToSec = TimeUnit.HOURS.toSeconds(h);
		long mToSec = TimeUnit.MINUTES.toSeconds(m);
		int tot = (int) (hToSec + mToSec + s);
		if (f > 50) {
			tot++;
		}
		return tot;
	}

	/**
	 * ".audio" means no stream line has matched yet, and addSuffixToAudioFile skips the rename
	 * while it stays.
	 */
	private String aSuffix = ".audio";
	private String ogg = "OGG Vorbis";
	private String aac = "AAC (Advanced Audio Codec)";
	private String mp3 = "MP3 (low quality)";

	/**
	 * Only plain extraction builds a suffix. For example codec "vorbis", "stereo" and ", 128 kb"
	 * give "_stereo_128k.ogg". For "stereo (default)", 192k is appended when the video name
	 * contains "hd" and 128k otherwise.
	 */
	private void findAudioSuffix(String line) {
		Pattern audioPattern = Pattern
				.compile("#0:0.*: Audio: (.+), .+?(mono|stereo .default.|stereo)(, .+ kb|)");
		Matcher audioMatcher = audioPattern.matcher(line);

		if (audioMatcher.find()) {
			if (!extrTypeIsMp3Conv) {
				String oggBr = "";
				String st = "";
				if (audioMatcher.group(2).equals("stereo (default)")) {
					st = "stereo";
					if (vfilename.contains("hd")) {
						oggBr = "192k";
					} else {
						oggBr = "128k";
					}
				} else {
					st = audioMatcher.group(2);
				}

				aSuffix = "_" + st + "_"
						+ audioMatcher.group(3).replace(", ", "").replace(" kb", "k") + oggBr
						+ "."
						+ audioMatcher.group(1).replaceFirst(" (.*/.*)", "")
								.replace("vorbis", "ogg");
			}
		}
	
	}


	/**
	 * The rename stays in the same folder; if renameTo fails, the old file is returned.
	 */
	public File addSuffixToAudioFile(String basename, File audioFile) {
		if (!extrTypeIsMp3Conv) {
			if (audioFile.exists() && !aSuffix.equals(".audio")) {

				File newAudioFile = new File(audioFile.getParent(), basename
						+ aSuffix);
				
				boolean b = audioFile.renameTo(newAudioFile);
				if (b) {
					audioFile = newAudioFile;
				}
			}
		}
		return audioFile;
	}

	/**
	 * Nothing is written if reading the existing tags returns null. A null or empty artist, album
	 * or title gets a fixed default, with the title falling back to basename; genre and year are
	 * set only when non-null.
	 */
	public void addId3Tags(File audFile,String artistName, String albumName, String songName, String genreName, String year) throws IOException, ID3WriteException {
		MusicMetadataSet src_set = new MyID3().read( audFile ); // read metadata
		if ( src_set != null ){
		    MusicMetadata meta = new MusicMetadata( "AudioExtractor" );
		    
		    Vector<ImageData> fileList = new Vector<ImageData>();

			    if(artwrkByte!=null){
               ImageData data = new ImageData(artwrkByte,"","",3);
               fileList.add(data);
               meta.setPictureList(fileList);
			    }
                
                if(artistName!=null&&!artistName.isEmpty())
                	meta.setArtist(artistName);
                else
                	meta.setArtist("Example Studio");
                
                if(albumName!=null&&!albumName.isEmpty())
                	meta.setAlbum(albumName);
                else
                	meta.setAlbum("AudioExtractor");           

		        if(songName!=null&&!songName.isEmpty())
                	meta.setSongTitle(songName);
                else
                	meta.setSongTitle(basename);
                
                if(genreName!=null)
                	meta.setGenre(genreName);                    
                
                if(year!=null)
                	meta.setYear(year);


		    new MyID3().update( audFile, src_set, meta);
		}
	}

	/**
	 * Relays ffmpeg output and end-of-process events to the enclosing job.
	 */
	private class FfmpegCallback implements ShellUtils.ShellCallback {
		@Override
		public void shellOut(String line) {

			// Each line goes through both parsers, since one line may carry stream details,
			// duration or time.
			findAudioSuffix(line);
		
			getAudioJobProgress(line);

		}

		@Override
		public void processComplete(int exitValue) { // process complete

			String contentText = "Completed";
			String toastText;
			Intent audioIntent = new Intent(context, MainActivity.class);
			audioIntent.setAction(Intent.ACTION_VIEW);
			audioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Tagging runs before the broadcast and notification, so both tell of a tagged file. It
			// runs only for MP3 conversions, whatever the exit value.
			try {
				// Tagging uses audioFile before any rename, which only applies to non-MP3 output.
				if(extrTypeIsMp3Conv)
				addId3Tags(audioFile, audioArtist, audioAlbum, audioTitle, audioGenre, audioYear);
			} catch (ID3WriteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// A non-zero exit skips the rename, toast, broadcast and tap intent, but the
			// notification is still finalised below.
			if (exitValue == 0) {

				if (!extrTypeIsMp3Conv) { // for extract audio without converting
					toastText = contentText;
				} else { // for convering to mp3

					toastText = contentText;
				}

				audioFile = addSuffixToAudioFile(basename, audioFile);
				Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();

				aBuilder.setContentTitle(audioFile.getName());
				aBuilder.setContentText("Done");
				aBuilder.setOngoing(false);

				PendingIntent intent = PendingIntent.getActivity(
						context,0,
						audioIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				aBuilder.setContentIntent(intent);

				aBuilder.setAutoCancel(true);
				
				// Receivers get the final absolute path, after the rename, in the extra "Audfile".
				Intent announce = new Intent("OnComplete");
				announce.putExtra("Audfile", audioFile.getAbsolutePath());
				context.sendBroadcast(announce);
			}
		
			aBuilder.setProgress(0, 0, false);
			aBuilder.setSmallIcon(R.drawable.ic_extract_done);
			// Cancelling first and then notifying reposts id 2 with its finished state and the
			// done icon.
			aNotificationManager.cancel(2);
			aNotificationManager.notify(2, aBuilder.build());

			isFfmpegRunning = false;
			Singleton.getInstance().disableMediaConverting();
		}

		@Override
		public void processNotStartedCheck(boolean start) {

			aNotificationManager.notify(2, aBuilder.build());
			isFfmpegRunning = false;
			Singleton.getInstance().disableMediaConverting();
		}
	}

}
