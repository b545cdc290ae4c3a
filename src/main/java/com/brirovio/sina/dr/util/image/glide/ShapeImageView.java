package com.brirovio.sina.dr.util.image.glide;

public class ShapeImageView {
}
