package com.brirovio.compatlibrary.ZMCertification;

/**
 * Marks the screen that started a ZM (Alipay) face certification; the result comes back through
 * the app's own verification query, not through this listener.
 */
public interface ZMCertificationListenerCompat {
}
