/*
 * Empty class with no fields or methods of its own.
 */
package com.brirovio.sina.libcommon.info;

public class InfoMsgBase {
}
