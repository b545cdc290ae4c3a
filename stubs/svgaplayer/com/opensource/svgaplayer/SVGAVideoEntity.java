// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served) SVGAVideoEntity: a parsed animation.
// The stand-in renders nothing, so it holds no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    SVGAVideoEntity() {
    }
}
