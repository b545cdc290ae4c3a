package com.faceunity.wrap.encoder;

/**
 * The recorder a camera view hands its rendered texture to. MagicCameraViewEx only keeps one
 * for whoever records; it starts no recording itself.
 */
public class TextureMovieEncoder {
}
