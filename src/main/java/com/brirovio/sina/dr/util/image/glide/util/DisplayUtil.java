package com.brirovio.sina.dr.util.image.glide.util;

public class DisplayUtil {
}
