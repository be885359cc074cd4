/*
 * Stand-in for the ID3 library that ExtractAudio calls, which no registry serves: its write error.
 */
package org.cmc.music.common;

public class ID3WriteException extends Exception {

	private static final long serialVersionUID = 1L;

	public ID3WriteException(String message) {
		super(message);
	}
}
