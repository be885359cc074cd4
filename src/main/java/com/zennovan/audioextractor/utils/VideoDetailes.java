/*
 * Declares a public class with no fields or methods beyond the default constructor.
 */
package com.zennovan.audioextractor.utils;

public class VideoDetailes {
}
