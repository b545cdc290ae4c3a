/*
 * Declares an empty interface with no methods.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public interface ViewpagerInter {
}
