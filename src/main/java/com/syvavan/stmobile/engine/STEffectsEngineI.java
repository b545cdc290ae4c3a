package com.syvavan.stmobile.engine;

/**
 * 特效引擎：对每帧做人脸和动物检测，供特效渲染使用。
 */
public interface STEffectsEngineI {
}
