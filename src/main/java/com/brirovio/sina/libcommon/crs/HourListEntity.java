/*
 * An empty class with no fields or methods that does not extend CRSBase.
 */
package com.brirovio.sina.libcommon.crs;

public class HourListEntity {

}
