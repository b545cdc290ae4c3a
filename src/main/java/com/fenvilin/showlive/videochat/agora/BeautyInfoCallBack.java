/*
 * Marker interface with no methods, implemented by BeautyGLSurfaceViewHelper.
 */
package com.fenvilin.showlive.videochat.agora;

public interface BeautyInfoCallBack {

}
