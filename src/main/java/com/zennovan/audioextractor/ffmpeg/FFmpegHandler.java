package com.zennovan.audioextractor.ffmpeg;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the ffmpeg binary found on the PATH and reports its output lines and exit value through a
 * ShellUtils.ShellCallback.
 */
public class FFmpegHandler {

	public FFmpegHandler(Context context) throws IOException {
	}

	/**
	 * Runs "ffmpeg -y -i video -vn -acodec conType [-ab bitrate] audio" and waits for it.
	 */
	public void extractAudio(File video, File audio, String conType, String bitrate,
			ShellUtils.ShellCallback sc) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<String>(Arrays.asList("ffmpeg", "-y", "-i",
				video.getAbsolutePath(), "-vn", "-acodec", conType));
		if (bitrate != null) {
			cmd.add("-ab");
			cmd.add(bitrate);
		}
		cmd.add(audio.getAbsolutePath());

		Process process;
		try {
			process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		} catch (IOException e) {
			sc.processNotStartedCheck(true);
			return;
		}
		// readLine also ends a line at '\r', which ffmpeg puts between its progress reports.
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line;
		while ((line = reader.readLine()) != null) {
			sc.shellOut(line);
		}
		sc.processComplete(process.waitFor());
	}
}
