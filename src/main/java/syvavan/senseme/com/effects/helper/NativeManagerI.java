package syvavan.senseme.com.effects.helper;

/**
 * 负责初始化sdk中相关handle
 */
public interface NativeManagerI {
}
