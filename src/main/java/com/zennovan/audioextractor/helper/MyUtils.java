package com.zennovan.audioextractor.helper;

import java.util.Locale;

public class MyUtils {

	/**
	 * Formats milliseconds as m:ss, or as h:mm:ss from one hour on.
	 */
	public static String getDuraion(long ms) {
		long seconds = ms / 1000;
		long h = seconds / 3600;
		long m = seconds % 3600 / 60;
		long s = seconds % 60;
		if (h > 0)
			return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
		return String.format(Locale.US, "%d:%02d", m, s);
	}

	/**
	 * Formats a byte count with one decimal, in units of 1000 ("1.5 MB") when si is true, else of
	 * 1024 ("1.5 MiB").
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit)
			return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
}
