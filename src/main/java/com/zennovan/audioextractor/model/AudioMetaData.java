package com.zennovan.audioextractor.model;

import java.io.Serializable;

/**
 * Tag values for one MP3, as MP3MetaDataEdit returns them under "AudioMetaData". Serializable so it
 * can travel as an Intent extra.
 */
public class AudioMetaData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String audioTitle;
	private String audioAlbum;
	private String audioArtist;
	private String audioGenre;
	private String audioYear;
	private byte[] bytArray;

	public String getAudioTitle() {
		return audioTitle;
	}

	public void setAudioTitle(String audioTitle) {
		this.audioTitle = audioTitle;
	}

	public String getAudioAlbum() {
		return audioAlbum;
	}

	public void setAudioAlbum(String audioAlbum) {
		this.audioAlbum = audioAlbum;
	}

	public String getAudioArtist() {
		return audioArtist;
	}

	public void setAudioArtist(String audioArtist) {
		this.audioArtist = audioArtist;
	}

	public String getAudioGenre() {
		return audioGenre;
	}

	public String getAudioYear() {
		return audioYear;
	}

	public byte[] getBytArray() {
		return bytArray;
	}

	public void setBytArray(byte[] bytArray) {
		this.bytArray = bytArray;
	}
}
