/*
 * Texture filter that draws its input with TexTransformUtil's vertically flipped coordinates,
 * returned by getTexCoords on every draw, so each output frame is upside down.
 */
package com.fenvilin.showlive.liveactivity.PlayRoom;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.ksyun.media.streamer.util.gles.TexTransformUtil;

import java.nio.FloatBuffer;

public class ImgYFlipFilter extends ImgTexFilter {
    private FloatBuffer  texCoords;
    public ImgYFlipFilter(GLRender glRender) {
        super(glRender);
        texCoords = TexTransformUtil.getVFlipTexCoordsBuf();
    }

    @Override
    protected FloatBuffer getTexCoords() {
        return texCoords;
    }
}
