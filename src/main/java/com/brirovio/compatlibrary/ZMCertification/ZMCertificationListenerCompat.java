package com.brirovio.compatlibrary.ZMCertification;

public interface ZMCertificationListenerCompat {
}
