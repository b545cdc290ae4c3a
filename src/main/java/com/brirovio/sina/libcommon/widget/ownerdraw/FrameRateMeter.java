package com.brirovio.sina.libcommon.widget.ownerdraw;

public class FrameRateMeter {
}
