package com.brirovio.sina.libcommon.crs;

/**
 * A plain system note (type and content only).
 */
public class CrsSystemNote extends CrsSystemNoteBase {
}
