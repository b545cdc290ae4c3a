package com.brirovio.sina.libcommon.utils.zhibodateselector;

public class LoopView {
}
