package com.zennovan.audioextractor.utils;

/**
 * One shared instance that records whether a conversion is running, so that only one runs at a
 * time.
 */
public class Singleton {

	private static final Singleton instance = new Singleton();

	private volatile boolean mediaConverting;

	public static Singleton getInstance() {
		return instance;
	}

	public void enableMediaConverting() {
		mediaConverting = true;
	}

	public void disableMediaConverting() {
		mediaConverting = false;
	}

	public boolean isMediaConverting() {
		return mediaConverting;
	}
}
