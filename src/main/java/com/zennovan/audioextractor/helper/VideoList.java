/*
 * Has no fields or behaviour; it has only a public no-argument constructor.
 */
package com.zennovan.audioextractor.helper;

public class VideoList {

	public VideoList() {

	}
}
