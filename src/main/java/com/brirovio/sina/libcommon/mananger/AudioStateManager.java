package com.brirovio.sina.libcommon.mananger;

public class AudioStateManager {
}
