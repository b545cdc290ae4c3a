package com.brirovio.compatlibrary.ZMCertification;

public class ZMCertificationCompat {
}
