package com.brirovio.sina.dr.util.image.glide.progress;

public class ProgressManager {
}
