package org.com.faceunity.wrap.gles;

/**
 * GL program and supporting functions for textured 2D shapes.
 */
public class Texture2dProgram {
    /**
     * The kinds of program this class can be set up for.
     */
    public enum ProgramType {
        TEXTURE_2D, TEXTURE_EXT, TEXTURE_EXT_BW, TEXTURE_EXT_FILT
    }

 }
