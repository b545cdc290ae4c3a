package com.brirovio.sina.libcommon.crs.hangup;

public class HangUpSysMsg {
}
