package com.brirovio.sina.libcommon;

public final class BuildConfig {
}
