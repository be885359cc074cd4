/*
 * Stand-in for the ID3 library that ExtractAudio calls, which no registry serves: the tag values
 * that MyID3.update writes.
 */
package org.cmc.music.metadata;

import java.util.Vector;

public class MusicMetadata {

	private Vector<ImageData> pictureList = new Vector<ImageData>();
	private String artist, album, songTitle, genre, year;

	/** The name is the tagging program's; no frame takes it. */
	public MusicMetadata(String name) {
	}

	public Vector<ImageData> getPictureList() {
		return pictureList;
	}

	public void setPictureList(Vector<ImageData> pictureList) {
		this.pictureList = pictureList;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getSongTitle() {
		return songTitle;
	}

	public void setSongTitle(String songTitle) {
		this.songTitle = songTitle;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
