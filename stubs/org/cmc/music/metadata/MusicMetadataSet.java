/*
 * Stand-in for the ID3 library that ExtractAudio calls, which no registry serves: an MP3 file as
 * MyID3.read found it.
 */
package org.cmc.music.metadata;

import com.mpatric.mp3agic.Mp3File;

public class MusicMetadataSet {

	public final Mp3File mp3File;

	public MusicMetadataSet(Mp3File mp3File) {
		this.mp3File = mp3File;
	}
}
