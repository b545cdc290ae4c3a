package com.brirovio.sina.libcommon.base;

public class CustomizedMenuDialog {
}
