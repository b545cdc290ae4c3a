package com.brirovio.sina.libcommon.web;

public class WebActivity {
}
