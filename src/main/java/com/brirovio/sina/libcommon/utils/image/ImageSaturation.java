package com.brirovio.sina.libcommon.utils.image;

public class ImageSaturation {
}
