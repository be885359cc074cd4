/*
 * Describes one video found by GrabAllVideos and travels between screens as a Serializable extra.
 * Its values are set only through the constructor. Four static comparators order lists by title,
 * file size, duration or date added.
 */
package com.zennovan.audioextractor.model;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class VideoMetaData implements Serializable{
	/**
	 * A fixed id keeps serialized instances readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String title = "";
	private String path = "";
	private String duration = "";
	private String type = "";
	private String size = "";
	/**
	 * No constructor argument or setter writes this field, so getThumbPath returns "".
	 */
	private String thumbPath = "";
	/**
	 * Unlike the string fields above, date has no default value, so it can be null.
	 */
	private String date;
	private int id;
	private long durLong;

	public VideoMetaData(String title, String path, String duration, String type, String size,
			String date, int id, long durLong) {
		this.title = title;
		this.path = path;
		this.duration = duration;
		this.type = type;
		this.size = size;
		this.date = date;
		this.id = id;
		this.durLong = durLong;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}

	public String getDuration() {
		return duration;
	}

	public String getType() {
		return type;
	}

	public String getSize() {
		return size;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public String getDate() {
		return date;
	}

	public int getId() {
		return id;
	}

	public long getDurLong() {
		return durLong;
	}
	
	/**
	 * Compares titles ignoring case by lowercasing both. A null title throws NullPointerException.
	 */
	public static Comparator<VideoMetaData> COMPARE_BY_NAME = new Comparator<VideoMetaData>() {

		public int compare(VideoMetaData one, VideoMetaData other) {

			return one.title.toLowerCase().compareTo(other.title.toLowerCase());

		}

	};

	/**
	 * Puts the largest file first. It reads each file's length from disk on every comparison; a
	 * missing file reads as 0 bytes and sorts last.
	 */
	public static Comparator<VideoMetaData> COMPARE_BY_SIZE = new Comparator<VideoMetaData>() {

		public int compare(VideoMetaData one, VideoMetaData other) {
			if (new File(one.getPath()).length() > new File(other.getPath()).length()) {

				return -1;
			} else if (new File(one.getPath()).length() == new File(other.getPath()).length()) {

				return 0;
			} else {
				return 1;
			}

		}

	};

	/**
	 * Puts the longest video first, using the raw millisecond value.
	 */
	public static Comparator<VideoMetaData> COMPARE_BY_DURATION = new Comparator<VideoMetaData>() {

		public int compare(VideoMetaData one, VideoMetaData other) {

			if (one.getDurLong() > other.getDurLong()) {

				return -1;
			} else if (one.getDurLong() == other.getDurLong()) {

				return 0;
			} else {
				return 1;
			}

		}

	};

	/**
	 * Compares the dates as strings, in ascending text order, so "999" sorts after "1000".
	 */
	public static Comparator<VideoMetaData> COMPARE_BY_DATE = new Comparator<VideoMetaData>() {

		public int compare(VideoMetaData one, VideoMetaData other) {

			return one.date.compareTo(other.date);

		}

	};

}
