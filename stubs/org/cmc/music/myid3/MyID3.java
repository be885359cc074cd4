/*
 * Stand-in for the ID3 library that ExtractAudio calls, which no registry serves: reads an MP3 and
 * writes its ID3v2 tag through mp3agic.
 */
package org.cmc.music.myid3;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.NotSupportedException;
import com.mpatric.mp3agic.UnsupportedTagException;

import org.cmc.music.common.ID3WriteException;
import org.cmc.music.metadata.ImageData;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;

import java.io.File;
import java.io.IOException;

public class MyID3 {

	/** Returns null when the file holds no MPEG audio frames. */
	public MusicMetadataSet read(File file) throws IOException {
		try {
			return new MusicMetadataSet(new Mp3File(file));
		} catch (UnsupportedTagException | InvalidDataException e) {
			return null;
		}
	}

	/** Writes the values that are set over the file's ID3v2 tag, keeping its other frames. */
	public void update(File file, MusicMetadataSet set, MusicMetadata meta)
			throws IOException, ID3WriteException {
		Mp3File mp3 = set.mp3File;
		ID3v2 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : new ID3v24Tag();
		if (meta.getSongTitle() != null)
			tag.setTitle(meta.getSongTitle());
		if (meta.getArtist() != null)
			tag.setArtist(meta.getArtist());
		if (meta.getAlbum() != null)
			tag.setAlbum(meta.getAlbum());
		if (meta.getGenre() != null)
			tag.setGenreDescription(meta.getGenre());
		if (meta.getYear() != null)
			tag.setYear(meta.getYear());
		// ID3v2 implies "image/" where a picture's MIME type is left empty.
		for (ImageData image : meta.getPictureList())
			tag.setAlbumImage(image.imageData,
					image.mimeType.isEmpty() ? "image/" : image.mimeType,
					(byte) image.pictureType, image.description);
		mp3.setId3v2Tag(tag);

		File tagged = new File(file.getPath() + ".tag");
		try {
			mp3.save(tagged.getPath());
		} catch (NotSupportedException e) {
			throw new ID3WriteException(e.getMessage());
		}
		if (!tagged.renameTo(file))
			throw new IOException("Cannot replace " + file);
	}
}
