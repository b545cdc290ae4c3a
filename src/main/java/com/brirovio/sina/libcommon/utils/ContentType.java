/*
 * Maps a file's extension to a MIME type, but only for jpg, gif and png.
 */
package com.brirovio.sina.libcommon.utils;

import java.io.File;
import java.util.TreeMap;

public class ContentType {
	private static TreeMap mimeTypes = new TreeMap();

	static {
		mimeTypes.put("jpg", "image/jpeg");
		mimeTypes.put("gif", "image/gif");
		mimeTypes.put("png", "image/png");
	}

	/**
	 * Returns null for a missing file or an unmapped extension. The extension is the lowercased
	 * text after the last dot, so "photo.JPG" gives image/jpeg. A name with no dot uses the whole
	 * name as the extension.
	 */
	public static String getMimeType(File file) {
		if (!file.exists()) {
			return null;
		}
		String fileName = file.getName();
		int pos = fileName.lastIndexOf(".") + 1;
		int max = fileName.length();
		String ext = fileName.substring(pos, max);
		ext = ext.toLowerCase();
		return (String) mimeTypes.get(ext);
	}

}
