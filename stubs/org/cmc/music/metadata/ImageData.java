/*
 * Stand-in for the ID3 library that ExtractAudio calls, which no registry serves: one picture of
 * a tag.
 */
package org.cmc.music.metadata;

public class ImageData {

	public final byte[] imageData;
	public final String mimeType;
	public final String description;
	public final int pictureType;

	public ImageData(byte[] imageData, String mimeType, String description, int pictureType) {
		this.imageData = imageData;
		this.mimeType = mimeType;
		this.description = description;
		this.pictureType = pictureType;
	}
}
