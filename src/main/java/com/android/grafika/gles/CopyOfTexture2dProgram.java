/*
 * Only holds the ProgramType enum, which lists five texture program kinds.
 */
package com.android.grafika.gles;

public class CopyOfTexture2dProgram {

    public enum ProgramType {
        TEXTURE_2D, TEXTURE_EXT, TEXTURE_EXT_BW, TEXTURE_EXT_FILT, TEXTURE_EXT_BEAUTY
    }
}
