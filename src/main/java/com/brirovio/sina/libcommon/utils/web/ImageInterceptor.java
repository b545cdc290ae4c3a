package com.brirovio.sina.libcommon.utils.web;

public class ImageInterceptor {
}
