/*
 * Holds one audio item's title, album, path, duration text, type and cover bitmap, each with a
 * plain getter and setter. All fields start null.
 */
package com.zennovan.audioextractor.model;

import android.graphics.Bitmap;

public class AudioInfo {

	private String titile,album;
	private String path;
	private String dur;
	private String typ;
	public String getTitile() {
		return titile;
	}
	public void setTitile(String titile) {
		this.titile = titile;
	}
	public String getAlbum() {
		return album;
	}
	public void setAlbum(String album) {
		this.album = album;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	/**
	 * Holds a reference to the cover image for this item.
	 */
	private Bitmap bmp;

	public String getDur() {
		return dur;
	}
	public void setDur(String dur) {
		this.dur = dur;
	}
	public Bitmap getBmp() {
		return bmp;
	}
	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
	public String getTyp() {
		return typ;
	}
	public void setTyp(String typ) {
		this.typ = typ;
	}
	
}
