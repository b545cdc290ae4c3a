package com.brirovio.sina.libcommon.sroom;

public class UrlParam {
}
