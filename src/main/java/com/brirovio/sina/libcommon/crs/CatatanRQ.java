package com.brirovio.sina.libcommon.crs;

public class CatatanRQ extends CRSBase {

}
