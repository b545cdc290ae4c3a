package com.brirovio.sina.libcommon.utils;

public class VerticalDoubleImageSpan {
}
