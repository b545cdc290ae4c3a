package com.brirovio.sina.libcommon.widget;

public class GuideHideListener {
}
